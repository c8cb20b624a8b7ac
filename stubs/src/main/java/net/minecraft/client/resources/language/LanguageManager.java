// Stand-in for Minecraft 1.20.1 (not the real game; see README): the language the player picked.
package net.minecraft.client.resources.language;

public class LanguageManager {
    private final String selected = "en_us";

    /** getSelected */
    public String m_264236_() {
        return selected;
    }
}
