// Stand-in for NeoForge's @Mod: marks the mod's entry class, which the loader constructs with the mod's bus.
package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();
}
