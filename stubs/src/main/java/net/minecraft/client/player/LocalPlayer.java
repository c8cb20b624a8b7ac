// Stand-in for Minecraft 1.20.1 (not the real game; see README): the client's own player. It holds the
// same item stacks as the server's player of its name.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(ServerPlayer player) {
        super(new Level(player.m_9236_().m_46472_(), true, "plains"), player.m_7755_().getString());
        shareItems(player);
    }
}
