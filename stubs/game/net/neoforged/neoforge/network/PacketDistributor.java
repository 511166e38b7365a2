// Stand-in for NeoForge's PacketDistributor: sends a registered payload to one player's client.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        var send = PayloadRegistrar.PLAY_TO_CLIENT.get(payload.type());
        if (send == null) {
            throw new IllegalStateException("Unregistered payload type: " + payload.type().id());
        }
        // Runs the in-process route from PayloadRegistrar, whereas NeoForge sends over the
        // player's connection.
        send.accept(player, payload);
    }
}
