/*
 * Builds two Forge config specs, one common and one client, each by letting its holder class
 * register entries on a fresh builder before build() seals it. Every choice is stored as a string
 * rather than as the enums declared here, so readers compare the text themselves. The stabilizer
 * effect, for instance, treats any pressure_mod_physic value other than "simple" (ignoring case)
 * as the realistic path, and it reads the interval entries per effect level and converts them to
 * ticks.
 */
package com.torvilio.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class PMConfig {
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final Common COMMON;

    static {
        // Common must be constructed before build(), since its constructor defines the entries the
        // spec will contain.
        final ForgeConfigSpec.Builder commonBuilder = new ForgeConfigSpec.Builder();
        COMMON = new Common(commonBuilder);
        COMMON_SPEC = commonBuilder.build();
    }

    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final Client CLIENT;

    static {
        final ForgeConfigSpec.Builder clientBuilder = new ForgeConfigSpec.Builder();
        CLIENT = new Client(clientBuilder);
        CLIENT_SPEC = clientBuilder.build();
    }

    public enum ModsCompatibility { AUTO, OFF }

    public enum LanguageMode {
        AUTO, ENG, RUS
    }

    /**
     * Holds only the console language choice, a free string defaulting to "auto"; no validator is
     * given, so values outside auto, eng and rus are not rejected here.
     */
    public static class Client {
        public final ForgeConfigSpec.ConfigValue<String> language;
        
        Client(ForgeConfigSpec.Builder builder) {
            builder.comment("Client configuration for TorviLio");
            language = builder.comment("Language selection for console messages: auto (detect client), eng, rus")
                    .define("language", "auto");
        }
    }

    public enum PressurePhysic { SIMPLE, REALISTIC }

    public static class Common {
        public final ForgeConfigSpec.ConfigValue<String> modsCompatibility;
        public final ForgeConfigSpec.ConfigValue<String> pressurePhysic;
        public final ForgeConfigSpec.ConfigValue<String> creativeModePressure;
        

        /**
         * Each range is 1 to Integer.MAX_VALUE seconds; the defaults of 60, 45 and 30 become 1200,
         * 900 and 600 ticks in the stabilizer.
         */
        public final ForgeConfigSpec.IntValue pressureStabilizerLevel1Interval;
        public final ForgeConfigSpec.IntValue pressureStabilizerLevel2Interval;
        public final ForgeConfigSpec.IntValue pressureStabilizerLevel3Interval;

        // Particle toggle for custom mod effects
        public final ForgeConfigSpec.ConfigValue<Boolean> customEffectsParticles;

        Common(ForgeConfigSpec.Builder builder) {
            builder.comment("Common configuration for TorviLio");

            modsCompatibility = builder.comment("Mods compatibility checks: auto = check at startup once, off = do nothing")
                    .define("mods_compatibility", "auto");

            pressurePhysic = builder.comment("Physics model: simple or realistic (realistic mode is in beata)")
                    .define("pressure_mod_physic", "simple");

            // Defaults to "off"; like the other string choices, it is not validated.
            creativeModePressure = builder.comment("Whether pressure affects Creative Mode players: on/off")
                    .define("creative_mode_pressure", "off");

            // Pressure Stabilizer: configurable interval (seconds) for periodic TC updates per level
            pressureStabilizerLevel1Interval = builder.comment("Interval (in seconds) between Pressure Stabilizer ticks for level 1")
                    .defineInRange("pressure_stabilizer.level_1.interval", 60, 1, Integer.MAX_VALUE);

            pressureStabilizerLevel2Interval = builder.comment("Interval (in seconds) between Pressure Stabilizer ticks for level 2")
                    .defineInRange("pressure_stabilizer.level_2.interval", 45, 1, Integer.MAX_VALUE);

            pressureStabilizerLevel3Interval = builder.comment("Interval (in seconds) between Pressure Stabilizer ticks for level 3")
                    .defineInRange("pressure_stabilizer.level_3.interval", 30, 1, Integer.MAX_VALUE);

            // Particles toggle
            customEffectsParticles = builder.comment("Enable or disable particles for custom mod effects: true = on, false = off")
                    .define("custom_effects_particles", false);
        }
    }
}
