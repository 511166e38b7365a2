/*
 * Defines the server-to-client packet that carries one action string, identified by the id
 * shaderpack_kaiguan:control and encoded as UTF-8. handleClient defers its work to the client main
 * thread, runs ShaderController detection on demand and maps the lower-cased action to enable,
 * disable, toggle or reload. Nothing happens when no shader backend is found or the action is
 * unknown.
 */
package com.caldelor.shaderpack_kaiguan;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 服务端 -> 客户端 的自定义数据包，携带要执行的操作。
 *
 * 客户端处理的 action 取值：
 *  - "on"      : 开启光影
 *  - "off"     : 关闭光影
 *  - "toggle"  : 切换
 *  - "reload"  : 重载当前光影包
 * 其他取值（如 "status"、"list"）在客户端不做处理。
 */
public record ShaderControlPayload(String action) implements CustomPacketPayload {

    public static final Type<ShaderControlPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("shaderpack_kaiguan", "control")
    );

    /**
     * The codec writes the record's only component as a UTF-8 string and rebuilds the record from
     * it through the constructor.
     */
    public static final StreamCodec<ByteBuf, ShaderControlPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, ShaderControlPayload::action,
                    ShaderControlPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /** 在客户端主线程处理 */
    public static void handleClient(ShaderControlPayload payload, IPayloadContext context) {
        // enqueueWork moves the body onto the main thread, which ShaderController requires for all
        // of its calls.
        context.enqueueWork(() -> {
            // Only the first call actually probes for a backend; later calls return immediately.
            ShaderController.detect();
            if (!ShaderController.isAvailable()) {
                return;
            }
            // Lower-casing means "ON" or "Toggle" match the cases below.
            String action = payload.action().toLowerCase();
            switch (action) {
                case "on" -> ShaderController.enable();
                case "off" -> ShaderController.disable();
                case "toggle" -> ShaderController.toggle();
                case "reload" -> ShaderController.reload();
                // "status", "list" and any other value land here and are ignored by this handler.
                default -> {
                }
            }
        });
    }
}
