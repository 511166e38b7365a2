/*
 * Checks against OptiFine that off writes OFF into Config.shaders and that a later on puts back
 * the pack chosen before it, here BSL.
 */
package com.caldelor.shaderpack_kaiguan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import host.ExampleHost;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Run with the OptiFine stand-in alone on the class path. */
class OptifineBackendTest {

    @Test
    void offRemembersThePackAndOnRestoresIt(@TempDir File gameDirectory) throws Exception {
        ExampleHost host = new ExampleHost(gameDirectory, "Steve");
        host.type("/shaderpack on");
        // With no shaderpack property, Config.shaders starts as OFF, yet after on the pack
        // reported is (internal).
        assertEquals("(internal)", ShaderController.getCurrentPackName());
        Field shaders = Class.forName("net.optifine.Config").getField("shaders");
        // The pack is chosen directly in OptiFine's static field, so off has a real pack to
        // remember.
        shaders.set(null, "BSL");
        host.type("/shaderpack off");
        assertEquals("OFF", shaders.get(null));
        assertFalse(ShaderController.isEnabled());
        host.type("/shaderpack on");
        assertEquals("BSL", ShaderController.getCurrentPackName());
        assertTrue(ShaderController.isEnabled());
    }
}
