// Stand-in for Minecraft 1.20.1 with Forge (not the real game; see README): the players online, and what
// each name saved when it last left.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** A player of that name joins at the world spawn, with what it saved when it last left. */
    public ServerPlayer login(String name) {
        ServerPlayer player = spawn(name);
        if (saved.containsKey(name)) {
            player.load(saved.get(name));
        }
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** The player leaves; what it is, capabilities included, is saved under its name. */
    public void logout(ServerPlayer player) {
        saved.put(player.m_7755_().getString(), player.save());
        players.remove(player);
    }

    /**
     * After death: the old player is removed, which invalidates its capabilities, and a new player
     * takes its place, with PlayerEvent.Clone posted between them.
     */
    public ServerPlayer respawn(ServerPlayer old) {
        old.invalidateCaps();
        ServerPlayer player = spawn(old.m_7755_().getString());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        players.set(players.indexOf(old), player);
        return player;
    }

    /** On a client, the name this client plays under gets the client's own player too. */
    private ServerPlayer spawn(String name) {
        ServerPlayer player = new ServerPlayer(server, server.getLevel(Level.f_46428_), name);
        player.setPos(0.5, 64, 0.5);
        Minecraft client = Minecraft.m_91087_();
        if (FMLEnvironment.dist == Dist.CLIENT && name.equals(client.user)) {
            client.f_91074_ = new LocalPlayer(player);
        }
        return player;
    }
}
