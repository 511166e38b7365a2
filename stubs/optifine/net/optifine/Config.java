// Stand-in for OptiFine's Config: the chosen shader pack ("OFF" or "(internal)" too; at start, the system property
// shaderpack, else "OFF") and the one that the last reload loaded.
package net.optifine;

public class Config {
    public static String shaders = System.getProperty("shaderpack", "OFF");
    private static String loaded = shaders;

    public static boolean isShaders() {
        return !"OFF".equals(loaded);
    }

    public static void reloadShaders() {
        loaded = shaders;
        System.out.println("[OptiFine] loaded shaders: " + loaded);
    }
}
