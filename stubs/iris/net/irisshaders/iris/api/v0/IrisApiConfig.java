// Stand-in for Iris's config: whether shaders are on and the chosen pack (at start, the system property shaderpack).
package net.irisshaders.iris.api.v0;

import java.util.Optional;

public class IrisApiConfig {
    private boolean shadersEnabled;
    private String shaderPackName = System.getProperty("shaderpack");

    public boolean areShadersEnabled() {
        return shadersEnabled;
    }

    /** Switches shaders and applies the chosen pack, or none, at once. */
    public void setShadersEnabledAndApply(boolean enabled) {
        shadersEnabled = enabled;
        System.out.println("[Iris] shaders " + (enabled ? "on, pack: " + shaderPackName : "off"));
    }

    public Optional<String> getShaderPackName() {
        return Optional.ofNullable(shaderPackName);
    }

    public void setShaderPackName(String name) {
        shaderPackName = name;
    }
}
