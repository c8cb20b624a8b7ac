/*
 * Creates the mod's one SimpleChannel, torvilio:main, and registers its packet types on it.
 * register() must run before any SyncPlayerTCPacket is sent.
 */
package com.torvilio.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** Register and manage network communication */
public class TorviLioNetwork {
    private static final String PROTOCOL_VERSION = "1";
    
    /**
     * Both accept predicates require exactly "1", so a peer that reports any other protocol
     * version is refused.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("torvilio", "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );
    
    private static int packetId = 0;
    
    public static void register() {
        // packetId++ gives this packet id 0 and leaves 1 for the next type registered.
        INSTANCE.messageBuilder(SyncPlayerTCPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncPlayerTCPacket::new)
                .encoder(SyncPlayerTCPacket::toBytes)
                .consumerMainThread((packet, context) -> packet.handle(context.get()))
                .add();
    }
}
