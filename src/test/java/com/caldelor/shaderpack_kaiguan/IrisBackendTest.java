/*
 * Exercises the controller against Iris. toggle flips shaders both ways, and client status reports
 * Iris with the on/off state and the pack read from Iris's config. The payload handler only queues
 * its work and accepts an upper-case action.
 */
package com.caldelor.shaderpack_kaiguan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.ExampleHost;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Run with the Iris stand-in alone on the class path. */
class IrisBackendTest {

    @Test
    void toggleSwitchesIrisAndClientStatusTellsIt(@TempDir File gameDirectory) throws Exception {
        ExampleHost host = new ExampleHost(gameDirectory, "Steve");
        // off comes first to give a known starting state, since Iris's config is one static
        // instance for the whole run.
        host.type("/shaderpack off");
        assertEquals("[YELLOW] 光影模组：Iris，光影已关闭，当前光影包：无", host.type("/shaderpack status").get(0));
        host.type("/shaderpack toggle");
        assertTrue(ShaderController.isEnabled());
        // The pack is set in Iris's own config through reflection, so the next status must read it
        // back from Iris.
        Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
        Object config = api.getMethod("getConfig").invoke(api.getMethod("getInstance").invoke(null));
        config.getClass().getMethod("setShaderPackName", String.class).invoke(config, "BSL");
        assertEquals("[YELLOW] 光影模组：Iris，光影已开启，当前光影包：BSL", host.type("/shaderpack status").get(0));
        host.type("/shaderpack toggle");
        assertFalse(ShaderController.isEnabled());
    }

    @Test
    void handlerQueuesWorkAndMatchesActionWithoutCase() {
        ShaderController.detect();
        ShaderController.disable();
        List<Runnable> mainThread = new ArrayList<>();
        // mainThread::add serves as the payload context, so the enable is only queued; the assert
        // that follows shows nothing has run yet.
        ShaderControlPayload.handleClient(new ShaderControlPayload("ON"), mainThread::add);
        assertFalse(ShaderController.isEnabled());
        mainThread.forEach(Runnable::run);
        assertTrue(ShaderController.isEnabled());
    }
}
