// Stand-in for Minecraft 1.20.1 (not the real game; see README): a namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** getPath */
    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
