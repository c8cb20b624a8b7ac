// Stand-in for Minecraft 1.20.1 (not the real game; see README): the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /** FLAME */
    public static final ParticleOptions f_123744_ = named("flame");
    /** HAPPY_VILLAGER */
    public static final ParticleOptions f_123748_ = named("happy_villager");
    /** PORTAL */
    public static final ParticleOptions f_123760_ = named("portal");
    /** SNOWFLAKE */
    public static final ParticleOptions f_175821_ = named("snowflake");

    private ParticleTypes() {
    }

    private static ParticleOptions named(String name) {
        return new ParticleOptions() {
            @Override
            public String toString() {
                return "minecraft:" + name;
            }
        };
    }
}
