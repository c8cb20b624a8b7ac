// Stand-in for Minecraft 1.20.1 (not the real game; see README): named values in saved data. Numbers are
// read back as any numeric type, booleans are stored as bytes, as in the game.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    /** putInt */
    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    /** putDouble */
    public void m_128347_(String key, double value) {
        tags.put(key, value);
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    /** put */
    public void m_128365_(String key, Tag value) {
        tags.put(key, value);
    }

    /** contains */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** getInt: 0 when absent */
    public int m_128451_(String key) {
        return tags.get(key) instanceof Number number ? number.intValue() : 0;
    }

    /** getDouble: 0.0 when absent */
    public double m_128459_(String key) {
        return tags.get(key) instanceof Number number ? number.doubleValue() : 0.0;
    }

    /** getBoolean: false when absent */
    public boolean m_128471_(String key) {
        return m_128451_(key) != 0;
    }

    /** getCompound: a new empty tag when absent */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof Tag tag ? tag.m_6426_() : value));
        return copy;
    }
}
