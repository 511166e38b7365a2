/*
 * Registers, when the client command event fires, a shaderpack root with only status and list
 * under it on the client's dispatcher; the root has no executes of its own, so a bare /shaderpack
 * is not taken here. status calls ShaderController.detect, then reads the backend, the enabled
 * flag and the current pack. list reads the pack list. Both reply only to whoever typed the
 * command, never to operators, and both return 1.
 */
package com.caldelor.shaderpack_kaiguan;

import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

/**
 * 在客户端注册 /shaderpack status 与 /shaderpack list。
 *
 * 其余子命令（on/off/toggle/reload 及无子命令）客户端不认识，交给服务端处理。
 */
@EventBusSubscriber(modid = "shaderpack_kaiguan", value = Dist.CLIENT)
public final class ShaderClientCommands {

    private ShaderClientCommands() {
    }

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("shaderpack")
                        .then(Commands.literal("status").executes(ShaderClientCommands::status))
                        .then(Commands.literal("list").executes(ShaderClientCommands::list))
        );
    }

    private static int status(CommandContext<CommandSourceStack> ctx) {
        ShaderController.detect();
        String pack = ShaderController.getCurrentPackName();
        // A null pack name prints as 无. For example, with no shader mod the reply is
        // 光影模组：无，光影已关闭，当前光影包：无.
        String msg = "光影模组：" + ShaderController.getBackend().getDisplayName()
                + "，光影" + (ShaderController.isEnabled() ? "已开启" : "已关闭")
                + "，当前光影包：" + (pack == null ? "无" : pack);
        ctx.getSource().sendSuccess(() -> Component.literal(msg).withStyle(ChatFormatting.YELLOW), false);
        return 1;
    }

    private static int list(CommandContext<CommandSourceStack> ctx) {
        List<String> packs = ShaderController.listShaderPacks();
        // An empty list gives the no-packs line; otherwise the names are joined by a full-width
        // comma, e.g. Alpha.ZIP，beta，gamma.zip.
        String msg = packs.isEmpty() ? "shaderpacks 文件夹中没有光影包。" : "光影包列表：" + String.join("，", packs);
        ctx.getSource().sendSuccess(() -> Component.literal(msg).withStyle(ChatFormatting.GREEN), false);
        return 1;
    }
}
