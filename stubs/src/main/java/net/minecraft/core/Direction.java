// Stand-in for Minecraft 1.20.1 (not the real game; see README): the side a capability is asked for.
package net.minecraft.core;

public enum Direction { DOWN, UP, NORTH, SOUTH, WEST, EAST }
