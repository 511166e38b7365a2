// Stand-in for NeoForge's IPayloadHandler: what the receiving side runs for a payload.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
