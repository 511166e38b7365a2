/*
 * Controls Iris or OptiFine shaders through reflection, so neither mod is needed at compile time.
 * detect must run before anything else: it tries Iris under two API class names, then OptiFine,
 * caches the reflected handles in static fields and sets backend. Every public operation switches
 * on backend and returns false or null under NONE. Iris is driven through the enable setter on its
 * config object. OptiFine is driven by writing the static Config.shaders string, where "OFF" means
 * disabled, and then reloading; lastOptifinePack remembers the pack to restore. Reflection
 * failures are swallowed and show up as false or null.
 */
package com.caldelor.shaderpack_kaiguan;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;

/**
 * 统一封装不同光影 Mod 的控制 API（Iris / OptiFine），
 * 通过反射在运行时探测，避免强依赖对应模组。
 *
 * 所有方法必须在客户端（渲染 / 游戏主线程）调用。
 */
public final class ShaderController {

    /**
     * Holds the backend that detect found; NONE also covers the case where every probe failed.
     */
    public enum Backend {
        IRIS("Iris"),
        OPTIFINE("OptiFine"),
        NONE("无");

        private final String displayName;

        Backend(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    private static Backend backend = Backend.NONE;
    /**
     * Once this is true, detect never probes again, even if the first probe found nothing.
     */
    private static boolean detected = false;

    // Iris 反射句柄
    private static Object irisConfig;
    private static Method irisAreShadersEnabled;
    private static Method irisSetShadersEnabled;      // setShadersEnabledAndApply，缺失时为 setShadersEnabled
    private static Method irisGetShaderPackName;

    // OptiFine 反射句柄
    private static Field optifineShadersField;        // Config.shaders
    private static Method optifineIsShaders;          // Config.isShaders()
    private static Method optifineReloadShaders;      // Config.reloadShaders()

    // OptiFine 下用于记忆上一次使用的光影名（便于重新开启）
    private static String lastOptifinePack;
    private static final String OF_OFF = "OFF";
    private static final String OF_INTERNAL = "(internal)";

    private ShaderController() {
    }

    /** 第一次调用时探测后端；后续直接返回。 */
    public static synchronized void detect() {
        if (detected) {
            return;
        }
        // The flag is set before probing, so later calls return at once whatever the probes yield.
        detected = true;
        // 优先尝试 Iris
        if (tryDetectIris()) {
            backend = Backend.IRIS;
            return;
        }
        if (tryDetectOptifine()) {
            backend = Backend.OPTIFINE;
            return;
        }
        backend = Backend.NONE;
    }

    private static boolean tryDetectIris() {
        // The two package names are tried in order, and the first one that resolves with usable
        // methods wins.
        if (tryDetectIrisWithClass("net.irisshaders.iris.api.v0.IrisApi")) {
            return true;
        }
        if (tryDetectIrisWithClass("net.coderbot.iris.api.IrisApi")) {
            return true;
        }
        return false;
    }

    private static boolean tryDetectIrisWithClass(String className) {
        try {
            Class<?> irisApiClass = Class.forName(className);
            Method getInstance = irisApiClass.getMethod("getInstance");
            // getInstance is static, hence the null target.
            Object irisApi = getInstance.invoke(null);

            Method getConfig = irisApiClass.getMethod("getConfig");
            // Handles set by a probe that later fails can remain, but they are only used when
            // backend is IRIS.
            irisConfig = getConfig.invoke(irisApi);

            Class<?> configClass = irisConfig.getClass();
            irisAreShadersEnabled = findMethod(configClass, "areShadersEnabled");
            // The setter that also applies the change is preferred; plain setShadersEnabled is the
            // fallback.
            irisSetShadersEnabled = findMethod(configClass, "setShadersEnabledAndApply", boolean.class);
            if (irisSetShadersEnabled == null) {
                irisSetShadersEnabled = findMethod(configClass, "setShadersEnabled", boolean.class);
            }
            irisGetShaderPackName = findMethod(configClass, "getShaderPackName");

            // The pack-name getter is optional; only the state getter and the setter are required.
            return irisAreShadersEnabled != null && irisSetShadersEnabled != null;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean tryDetectOptifine() {
        try {
            Class<?> optifineConfigClass = Class.forName("net.optifine.Config");
            optifineShadersField = findField(optifineConfigClass, "shaders");
            optifineIsShaders = findMethod(optifineConfigClass, "isShaders");
            optifineReloadShaders = findMethod(optifineConfigClass, "reloadShaders");
            // Only the field is required; a null isShaders or reloadShaders is covered by the
            // fallbacks in isEnabled and reloadOptifine.
            return optifineShadersField != null;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static Backend getBackend() {
        return backend;
    }

    public static boolean isAvailable() {
        return backend != Backend.NONE;
    }

    // ==================================================================
    //  公开 API
    // ==================================================================

    /** 是否当前着色器已开启 */
    public static boolean isEnabled() {
        return switch (backend) {
            case IRIS -> invokeBoolean(irisAreShadersEnabled, irisConfig);
            case OPTIFINE -> {
                // Config.isShaders() is used when present; otherwise the field decides, and any
                // non-null value other than "OFF" counts as on, so "(internal)" gives true.
                if (optifineIsShaders != null) {
                    yield invokeBoolean(optifineIsShaders, null);
                }
                String v = getOptifineShadersValue();
                yield v != null && !OF_OFF.equals(v);
            }
            default -> false;
        };
    }

    /** 开启着色器。OptiFine 下恢复上次使用的光影包，没有时切换到内置 shader（"(internal)"） */
    public static boolean enable() {
        return switch (backend) {
            case IRIS -> invokeVoid(irisSetShadersEnabled, irisConfig, true);
            case OPTIFINE -> {
                // If there was no earlier disable, lastOptifinePack is null and the target becomes
                // "(internal)".
                String target = lastOptifinePack;
                if (target == null || OF_OFF.equals(target)) {
                    target = OF_INTERNAL;
                }
                if (!setOptifineShadersValue(target)) {
                    yield false;
                }
                reloadOptifine();
                yield true;
            }
            default -> false;
        };
    }

    /** 关闭着色器。OptiFine 下会把 shaders 设为 "OFF" 并重载 */
    public static boolean disable() {
        return switch (backend) {
            case IRIS -> invokeVoid(irisSetShadersEnabled, irisConfig, false);
            case OPTIFINE -> {
                // 记住当前包名以便重新开启
                String current = getOptifineShadersValue();
                // A name is remembered only while a real pack is active, so disabling twice keeps
                // the earlier name instead of storing "OFF".
                if (current != null && !OF_OFF.equals(current)) {
                    lastOptifinePack = current;
                }
                if (!setOptifineShadersValue(OF_OFF)) {
                    yield false;
                }
                reloadOptifine();
                yield true;
            }
            default -> false;
        };
    }

    /** 切换开关 */
    public static boolean toggle() {
        // If the state read fails, isEnabled returns false, so toggle takes the enable branch.
        return isEnabled() ? disable() : enable();
    }

    /** 重载当前光影包 */
    public static boolean reload() {
        return switch (backend) {
            // Iris reload passes the current state back to the setter, for example true while
            // shaders are on.
            case IRIS -> invokeVoid(irisSetShadersEnabled, irisConfig, isEnabled());
            case OPTIFINE -> {
                // The OptiFine branch always reports true because reloadOptifine swallows its own
                // failures.
                reloadOptifine();
                yield true;
            }
            default -> false;
        };
    }

    /** 当前光影包名称（无法获取时返回 null） */
    public static String getCurrentPackName() {
        return switch (backend) {
            case IRIS -> readIrisPackName();
            case OPTIFINE -> getOptifineShadersValue();
            default -> null;
        };
    }

    /** 当前 shaderpacks 目录下的光影包名列表（目录 / zip 两种形式都算） */
    public static List<String> listShaderPacks() {
        List<String> result = new ArrayList<>();
        try {
            Minecraft mc = Minecraft.getInstance();
            if (mc == null) {
                return result;
            }
            // The directory is resolved against the game directory, for example
            // <gameDir>/shaderpacks.
            File dir = new File(mc.gameDirectory, "shaderpacks");
            if (!dir.isDirectory()) {
                return result;
            }
            File[] files = dir.listFiles();
            if (files == null) {
                return result;
            }
            for (File f : files) {
                // Subdirectories and files ending in .zip in any case, such as "Pack.ZIP", are
                // listed; other files are skipped.
                if (f.isDirectory()) {
                    result.add(f.getName());
                } else if (f.getName().toLowerCase().endsWith(".zip")) {
                    result.add(f.getName());
                }
            }
            // The sort ignores case, so ["beta", "Alpha"] becomes ["Alpha", "beta"].
            result.sort(String.CASE_INSENSITIVE_ORDER);
        } catch (Throwable ignored) {
        }
        return result;
    }

    // ==================================================================
    //  内部反射辅助
    // ==================================================================

    private static String readIrisPackName() {
        if (irisGetShaderPackName == null) {
            return null;
        }
        try {
            Object v = irisGetShaderPackName.invoke(irisConfig);
            // Both an Optional result and a plain value are accepted, and an empty Optional gives
            // null.
            if (v instanceof Optional<?> opt) {
                return opt.map(String::valueOf).orElse(null);
            }
            return v == null ? null : String.valueOf(v);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String getOptifineShadersValue() {
        try {
            // The field is static, hence the null target; any access error becomes null.
            Object v = optifineShadersField.get(null);
            return v == null ? null : String.valueOf(v);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static boolean setOptifineShadersValue(String value) {
        try {
            optifineShadersField.set(null, value);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static void reloadOptifine() {
        // Config.reloadShaders is tried first; invokeVoid returns false both when the handle is
        // null and when the call throws, which moves on to the Shaders class.
        if (invokeVoid(optifineReloadShaders, null)) {
            return;
        }
        // 回退：直接尝试 Shaders.reloadShaderPack / loadShaderPack
        try {
            Class<?> shadersClass = Class.forName("net.optifine.shaders.Shaders");
            Method reload = findMethod(shadersClass, "reloadShaderPack");
            if (invokeVoid(reload, null)) {
                return;
            }
            String name = getOptifineShadersValue();
            // Without any reload method, an "OFF" value uninitialises shaders, and any other
            // non-null name loads that pack by name.
            if (OF_OFF.equals(name)) {
                invokeVoid(findMethod(shadersClass, "uninit"), null);
            } else if (name != null) {
                Method load = findMethod(shadersClass, "loadShaderPack", String.class);
                invokeVoid(load, null, name);
            }
        } catch (Throwable ignored) {
        }
    }

    // ==================================================================
    //  反射小工具
    // ==================================================================

    private static Method findMethod(Class<?> clazz, String name, Class<?>... paramTypes) {
        try {
            // getMethod finds only public methods, inherited ones included, and a missing method
            // yields null instead of an exception.
            return clazz.getMethod(name, paramTypes);
        } catch (NoSuchMethodException ignored) {
            return null;
        }
    }

    private static Field findField(Class<?> clazz, String name) {
        try {
            return clazz.getField(name);
        } catch (NoSuchFieldException ignored) {
            return null;
        }
    }

    /**
     * A null handle and a thrown exception both give false, which lets callers chain fallbacks.
     */
    private static boolean invokeVoid(Method method, Object target, Object... args) {
        if (method == null) {
            return false;
        }
        try {
            method.invoke(target, args);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean invokeBoolean(Method method, Object target, Object... args) {
        if (method == null) {
            return false;
        }
        try {
            Object result = method.invoke(target, args);
            // A non-Boolean result, null included, counts as false.
            return result instanceof Boolean b && b;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
