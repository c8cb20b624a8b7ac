// Stand-in for Minecraft 1.20.1 (not the real game; see README): a value in saved data.
package net.minecraft.nbt;

public interface Tag {
    /** copy: a deep copy. */
    Tag m_6426_();
}
