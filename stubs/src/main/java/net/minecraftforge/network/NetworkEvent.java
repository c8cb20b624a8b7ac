// Stand-in for Forge 47 (not the real loader; see README): what a received message is handled with.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        /** Runs the work on the receiving side's main thread: the stand-in has only that one. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
