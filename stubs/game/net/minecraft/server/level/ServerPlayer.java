// Stand-in for Minecraft's ServerPlayer: an online player, whose client may run in this process.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
    public final String name;
    /** Whether this player's client is the one in this process, which runs the payloads sent to it. */
    public final boolean local;
    /** The payloads that reached this player's client, decoded. */
    public final List<CustomPacketPayload> received = new ArrayList<>();

    public ServerPlayer(String name, boolean local) {
        this.name = name;
        this.local = local;
    }
}
