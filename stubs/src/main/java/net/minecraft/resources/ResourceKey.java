// Stand-in for Minecraft 1.20.1 (not the real game; see README): an id within one registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registryName, ResourceLocation location) {
    /** location */
    public ResourceLocation m_135782_() {
        return location;
    }
}
