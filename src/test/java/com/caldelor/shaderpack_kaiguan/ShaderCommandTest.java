/*
 * Checks, with no shader mod present, who receives each payload, what server and client commands
 * reply and return, the payload's wire round trip and id, and how the client lists pack folders.
 */
package com.caldelor.shaderpack_kaiguan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.util.List;
import java.util.Map;

import host.ExampleHost;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server command, the payload and the client commands, run with no shader mod on the class path. */
class ShaderCommandTest {

    @TempDir
    File gameDirectory;

    @Test
    void playerActionGoesToOwnClientOnly() {
        ExampleHost host = new ExampleHost(gameDirectory, "Steve", "Alex");
        // Each action typed in chat by Steve passes through the client dispatcher, which lacks it,
        // to the server. The reply is broadcast to ops, the result is 1, and only Steve, not Alex,
        // gets the payload.
        Map.of("on", "开启", "off", "关闭", "toggle", "切换", "reload", "重载").forEach((action, word) -> assertEquals(List.of(
                "[GREEN] 已向目标玩家发送【" + word + "光影】指令。 [broadcast to ops]", "result: 1",
                "Steve <- ShaderControlPayload[action=" + action + "]"), host.type("/shaderpack " + action)));
    }

    @Test
    void consoleActionGoesToEveryOnlinePlayerOrFailsWithNobody() {
        // From the console the result counts the players reached (2 here), each getting one
        // payload; with nobody online the command fails with result 0.
        assertEquals(List.of("[GREEN] 已向目标玩家发送【关闭光影】指令。 [broadcast to ops]", "result: 2",
                        "Steve <- ShaderControlPayload[action=off]", "Alex <- ShaderControlPayload[action=off]"),
                new ExampleHost(gameDirectory, "Steve", "Alex").type("shaderpack off"));
        assertEquals(List.of("[RED] 没有找到可控制的玩家。", "result: 0"), new ExampleHost(gameDirectory).type("shaderpack on"));
    }

    @Test
    void statusAndListGoToThePlayerAndFailFromTheConsole() {
        ExampleHost host = new ExampleHost(gameDirectory, "Steve");
        // A bare /shaderpack has no executes on the client root, so the server answers it and
        // sends a status payload.
        assertEquals(List.of("[YELLOW] 光影状态需要在客户端查看。请直接在聊天栏输入 /shaderpack status（客户端会处理）或使用 on/off 控制。",
                "result: 1", "Steve <- ShaderControlPayload[action=status]"), host.type("/shaderpack"));
        // false skips the client's commands, so the server's list runs.
        assertEquals(List.of("[GREEN] 已请求客户端列出光影包列表。", "result: 1", "Steve <- ShaderControlPayload[action=list]"),
                host.type("/shaderpack list", false));
        // From the console, status and list fail with 0 because there is no player to send to.
        assertEquals(List.of("[RED] 只能由玩家执行 status。", "result: 0"), host.type("shaderpack"));
        assertEquals(List.of("[RED] 只能由玩家执行 list。", "result: 0"), host.type("shaderpack list"));
    }

    @Test
    void payloadCodecWritesAndReadsItBack() {
        ByteBuf wire = Unpooled.buffer();
        // Chinese text plus a space checks that the codec keeps UTF-8 intact across the wire.
        ShaderControlPayload.STREAM_CODEC.encode(wire, new ShaderControlPayload("重载 reload"));
        assertEquals(new ShaderControlPayload("重载 reload"), ShaderControlPayload.STREAM_CODEC.decode(wire));
        assertEquals("shaderpack_kaiguan:control", ShaderControlPayload.TYPE.id().toString());
    }

    @Test
    void clientStatusWithoutShaderModSaysNone() {
        ExampleHost host = new ExampleHost(gameDirectory, "Steve");
        host.type("/shaderpack on");
        assertEquals(List.of("[YELLOW] 光影模组：无，光影已关闭，当前光影包：无", "result: 1"), host.type("/shaderpack status"));
        assertFalse(ShaderController.enable());
    }

    @Test
    void clientListKeepsFoldersAndZipsSortedWithoutCase() throws Exception {
        ExampleHost host = new ExampleHost(gameDirectory, "Steve");
        // With no shaderpacks folder yet, list gives the empty message.
        assertEquals("[GREEN] shaderpacks 文件夹中没有光影包。", host.type("/shaderpack list").get(0));
        File packs = new File(gameDirectory, "shaderpacks");
        new File(packs, "beta").mkdirs();
        for (String name : List.of("Alpha.ZIP", "gamma.zip", "notes.txt")) {
            new File(packs, name).createNewFile();
        }
        // notes.txt is dropped, the folder beta is kept, and sorting ignores case, putting
        // Alpha.ZIP before beta.
        assertEquals("[GREEN] 光影包列表：Alpha.ZIP，beta，gamma.zip", host.type("/shaderpack list").get(0));
    }
}
