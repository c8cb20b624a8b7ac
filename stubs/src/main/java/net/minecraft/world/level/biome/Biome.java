// Stand-in for Minecraft 1.20.1 (not the real game; see README): a biome; the registry gives its name.
package net.minecraft.world.level.biome;

public class Biome {
}
