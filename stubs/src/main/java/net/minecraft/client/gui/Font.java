// Stand-in for Minecraft 1.20.1 (not the real game; see README): the font text is drawn with.
package net.minecraft.client.gui;

public class Font {
}
