// Stand-in for Minecraft 1.20.1 (not the real game; see README): a player argument, by name or @s.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    /** player */
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    /** getPlayer */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        // For the console, @s gives the player-required error here, while the game instead reports
        // that no player was found.
        if (target.equals("@s")) {
            return context.getSource().m_81375_();
        }
        for (ServerPlayer player : context.getSource().getServer().m_6846_().m_11314_()) {
            if (player.m_7755_().getString().equals(target)) {
                return player;
            }
        }
        throw new CommandSyntaxException("No player was found");
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            String selector = "@" + reader.readUnquotedString();
            if (!selector.equals("@s")) {
                throw new CommandSyntaxException("Unknown selector type '" + selector + "'");
            }
            return selector;
        }
        // Unlike the game, UUIDs and quoted names are not accepted.
        String playerName = reader.readUnquotedString();
        if (playerName.isEmpty()) {
            throw new CommandSyntaxException("Invalid name or UUID");
        }
        return playerName;
    }
}
