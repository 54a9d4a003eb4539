/*
 * Defines the common config: one integer, points gained per kill, default 1, range 0 to
 * Integer.MAX_VALUE.
 */
package hcr.zbshop.adcen;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * 模组配置：config/hcrzbshop-common.toml
 */
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue POINTS_PER_KILL = BUILDER
            .comment("Points a player gains for each kill")
            .defineInRange("pointsPerKill", 1, 0, Integer.MAX_VALUE);

    /**
     * Built last, after the value is defined on BUILDER.
     */
    static final ModConfigSpec SPEC = BUILDER.build();
}
