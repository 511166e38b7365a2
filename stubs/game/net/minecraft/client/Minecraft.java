// Stand-in for Minecraft's client: the one instance and its game directory, which the host sets.
package net.minecraft.client;

import java.io.File;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public File gameDirectory = new File(".");

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
