// Stand-in for Minecraft 1.20.1 (not the real game; see README): a reference to a registered value.
package net.minecraft.core;

@FunctionalInterface
public interface Holder<T> {
    /** value */
    T m_203334_();
}
