/*
 * Registers the /shaderpack command tree and turns each subcommand into a ShaderControlPayload
 * packet sent to one or more clients. The on, off, toggle and reload subcommands go through
 * sendAction, which picks targets with getTargetPlayers, sends one packet per target and reports
 * how many were reached. The status and list subcommands work only when a player runs them, and
 * they send to that player alone. Each executor returns a Brigadier result count, with 0 meaning
 * failure.
 */
package com.caldelor.shaderpack_kaiguan;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * 注册 /shaderpack 命令。
 *
 * shaderpack status  —— 向执行者的客户端发送 status 指令（无子命令时也执行此项）
 * shaderpack on      —— 开启
 * shaderpack off     —— 关闭
 * shaderpack toggle  —— 切换
 * shaderpack reload  —— 重载当前光影包
 * shaderpack list    —— 向执行者的客户端发送 list 指令
 *
 * on/off/toggle/reload 的作用对象：执行命令的玩家自己；在控制台（无玩家上下文）时作用于所有在线玩家。
 */
@EventBusSubscriber(modid = "shaderpack_kaiguan")
public final class ShaderCommandHandler {

    private ShaderCommandHandler() {
    }

    /**
     * The EventBusSubscriber annotation hooks this in, so it runs each time NeoForge builds the
     * command dispatcher.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("shaderpack")
                        .requires(source -> source.hasPermission(0))
                        .then(Commands.literal("on").executes(ctx -> sendAction(ctx, "on")))
                        .then(Commands.literal("off").executes(ctx -> sendAction(ctx, "off")))
                        .then(Commands.literal("toggle").executes(ctx -> sendAction(ctx, "toggle")))
                        .then(Commands.literal("reload").executes(ctx -> sendAction(ctx, "reload")))
                        .then(Commands.literal("status")
                                .executes(ShaderCommandHandler::status))
                        .then(Commands.literal("list")
                                .executes(ShaderCommandHandler::list))
                        .executes(ShaderCommandHandler::status)
        );
    }

    private static int sendAction(CommandContext<CommandSourceStack> ctx, String action) {
        CommandSourceStack source = ctx.getSource();
        Collection<ServerPlayer> targets = getTargetPlayers(source);
        // The target list can only be empty for a non-player source when nobody is online, for
        // example the console on an empty server.
        if (targets.isEmpty()) {
            source.sendFailure(Component.literal("没有找到可控制的玩家。").withStyle(ChatFormatting.RED));
            return 0;
        }
        for (ServerPlayer player : targets) {
            PacketDistributor.sendToPlayer(player, new ShaderControlPayload(action));
        }
        // The registered literals pass only these four actions, so the default text is not reached
        // from this command tree.
        String msg = switch (action) {
            case "on" -> "已向目标玩家发送【开启光影】指令。";
            case "off" -> "已向目标玩家发送【关闭光影】指令。";
            case "toggle" -> "已向目标玩家发送【切换光影】指令。";
            case "reload" -> "已向目标玩家发送【重载光影】指令。";
            default -> "已发送指令。";
        };
        // Passing true also broadcasts the feedback to operators, whereas status and list pass
        // false.
        source.sendSuccess(() -> Component.literal(msg).withStyle(ChatFormatting.GREEN), true);
        // The count of reached players becomes the command result, for example 3 when the console
        // runs it with three players online.
        return targets.size();
    }

    private static int status(CommandContext<CommandSourceStack> ctx) {
        // Unlike sendAction, a non-player source gets no fallback to all online players here.
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            ctx.getSource().sendSuccess(() -> Component.literal(
                    "光影状态需要在客户端查看。请直接在聊天栏输入 /shaderpack status（客户端会处理）或使用 on/off 控制。"
            ).withStyle(ChatFormatting.YELLOW), false);
            // 同时向该玩家的客户端发送 status 指令
            PacketDistributor.sendToPlayer(player, new ShaderControlPayload("status"));
            return 1;
        }
        ctx.getSource().sendFailure(Component.literal("只能由玩家执行 status。").withStyle(ChatFormatting.RED));
        return 0;
    }

    private static int list(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            PacketDistributor.sendToPlayer(player, new ShaderControlPayload("list"));
            ctx.getSource().sendSuccess(() -> Component.literal("已请求客户端列出光影包列表。").withStyle(ChatFormatting.GREEN), false);
            return 1;
        }
        ctx.getSource().sendFailure(Component.literal("只能由玩家执行 list。").withStyle(ChatFormatting.RED));
        return 0;
    }

    /** 若从玩家执行命令：目标=自己；否则目标=全体在线玩家 */
    private static Collection<ServerPlayer> getTargetPlayers(CommandSourceStack source) {
        // A player who runs the command affects only themselves, even when others are online.
        if (source.getEntity() instanceof ServerPlayer self) {
            return List.of(self);
        }
        return source.getServer().getPlayerList().getPlayers();
    }
}
