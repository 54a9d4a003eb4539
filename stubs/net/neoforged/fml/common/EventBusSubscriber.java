// Stand-in for FML's @EventBusSubscriber (part of the host): a class whose static listeners the loader
// registers on the game bus or its mod's bus. AUTOMATIC picks the mod bus when every listener takes an
// IModBusEvent, else the game bus.
package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventBusSubscriber {
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

    String modid() default "";

    Bus bus() default Bus.AUTOMATIC;

    enum Bus {
        GAME,
        MOD,
        AUTOMATIC
    }
}
