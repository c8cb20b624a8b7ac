// Stand-in for Minecraft 1.20.1 (not the real game; see README): how a use went.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS }
