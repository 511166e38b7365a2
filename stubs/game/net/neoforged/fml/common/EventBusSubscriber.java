// Stand-in for NeoForge's @EventBusSubscriber: a class whose static listeners the loader registers on the game bus.
package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventBusSubscriber {
    String modid();

    /** The sides the class is registered on. */
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};
}
