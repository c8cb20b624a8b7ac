// Stand-in for Minecraft 1.20.1 (not the real game; see README): a dimension. Rain, the biome and whether
// the sky is seen hold for the whole level and are set by the host or a test.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class Level {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = dimension("overworld");
    /** NETHER */
    public static final ResourceKey<Level> f_46429_ = dimension("the_nether");
    /** END */
    public static final ResourceKey<Level> f_46430_ = dimension("the_end");

    /** isClientSide */
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private Biome biome;
    public boolean raining;
    public boolean skyVisible = true;

    public Level(ResourceKey<Level> dimension, boolean clientSide, String biome) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        setBiome(biome);
    }

    private static ResourceKey<Level> dimension(String name) {
        return new ResourceKey<>(new ResourceLocation("minecraft", "dimension"), new ResourceLocation("minecraft", name));
    }

    /** Biomes are data: any name is registered the first time a level uses it. */
    public void setBiome(String name) {
        Registry<Biome> biomes = RegistryAccess.BUILTIN.m_175515_(Registries.f_256952_);
        ResourceLocation id = new ResourceLocation("minecraft", name);
        if (biomes.get(id) == null) {
            biomes.register(id, new Biome());
        }
        biome = biomes.get(id);
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** isRainingAt: rain falls on blocks open to the sky */
    public boolean m_46758_(BlockPos pos) {
        return raining && m_45527_(pos);
    }

    /** canSeeSky */
    public boolean m_45527_(BlockPos pos) {
        return skyVisible;
    }

    /** getBiome */
    public Holder<Biome> m_204166_(BlockPos pos) {
        Biome here = biome;
        return () -> here;
    }

    /** registryAccess */
    public RegistryAccess m_9598_() {
        return RegistryAccess.BUILTIN;
    }
}
