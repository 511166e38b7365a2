// Stand-in for NeoForge's IPayloadContext: queues a payload's work on the receiver's main thread.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadContext {
    void enqueueWork(Runnable task);
}
