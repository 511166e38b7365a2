/*
 * The loader constructs this entry class with the mod bus. When RegisterPayloadHandlersEvent
 * fires, it registers ShaderControlPayload to travel from server to client under version "1",
 * coded by STREAM_CODEC and run by handleClient.
 */
package com.caldelor.shaderpack_kaiguan;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * 模组入口：注册服务端 -> 客户端的 ShaderControlPayload。
 */
@Mod("shaderpack_kaiguan")
public final class ShaderpackKaiguan {

    public ShaderpackKaiguan(IEventBus modBus) {
        modBus.addListener(RegisterPayloadHandlersEvent.class, event -> event.registrar("1")
                .playToClient(ShaderControlPayload.TYPE, ShaderControlPayload.STREAM_CODEC, ShaderControlPayload::handleClient));
    }
}
