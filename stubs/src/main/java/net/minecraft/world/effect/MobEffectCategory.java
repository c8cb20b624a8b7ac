// Stand-in for Minecraft 1.20.1 (not the real game; see README): whether an effect helps or harms.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
