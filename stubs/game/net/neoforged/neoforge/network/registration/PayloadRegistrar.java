// Stand-in for NeoForge's PayloadRegistrar: keeps, for each payload type, how it crosses the wire and what the client runs.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** For each registered type: sends a payload of it to a player, as the network and that player's client would. */
    public static final Map<CustomPacketPayload.Type<?>, BiConsumer<ServerPlayer, CustomPacketPayload>> PLAY_TO_CLIENT = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        PLAY_TO_CLIENT.put(type, (player, payload) -> {
            ByteBuf wire = Unpooled.buffer();
            codec.encode(wire, (T) payload);
            T received = codec.decode(wire);
            player.received.add(received);
            // Only the client in this process runs the handler; the work it queues runs at once on this, its main thread.
            if (player.local) {
                handler.handle(received, Runnable::run);
            }
        });
        return this;
    }
}
