// Stand-in for Forge 47 (not the real loader; see README): which way a message goes.
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_CLIENT, PLAY_TO_SERVER }
