// Stand-in for Minecraft 1.20.1 with Forge (not the real game; see README): a server with the overworld,
// the nether and the end, its players and its commands. One tick posts ServerTickEvent START, ticks every
// player, then posts it with phase END.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands;

    public MinecraftServer() {
        levels.put(Level.f_46428_, new ServerLevel(Level.f_46428_, "plains"));
        levels.put(Level.f_46429_, new ServerLevel(Level.f_46429_, "nether_wastes"));
        levels.put(Level.f_46430_, new ServerLevel(Level.f_46430_, "the_end"));
        ServerLifecycleHooks.handleServerAboutToStart(this);
        commands = new Commands();
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Commands getCommands() {
        return commands;
    }

    /** The console: permission level 4, no player. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) {
            player.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
