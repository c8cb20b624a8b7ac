// Stand-in for Forge 47 (not the real loader; see README): which side the game runs as.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
