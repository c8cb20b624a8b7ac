/*
 * Carries a single int TC value from server to client. The buffer constructor reads it with
 * readInt in the same order that toBytes writes it. handle queues work that stores the value in
 * ClientTCData, and only on the client dist.
 */
package com.torvilio.network;

import com.torvilio.client.ClientTCData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Packet used to sync the player's TC value from server to client */
public class SyncPlayerTCPacket {
    private int playerTC;
    
    public SyncPlayerTCPacket(int tc) {
        this.playerTC = tc;
    }
    
    public SyncPlayerTCPacket(FriendlyByteBuf buf) {
        this.playerTC = buf.readInt();
    }
    
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(playerTC);
    }
    
    public boolean handle(NetworkEvent.Context context) {
        // enqueueWork defers the store to the main thread instead of running it on the network
        // thread.
        context.enqueueWork(() -> {
            // This runs on client
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientTCData.setClientPlayerTC(playerTC);
            });
        });
        return true;
    }
    
    public int getTC() {
        return playerTC;
    }
}
