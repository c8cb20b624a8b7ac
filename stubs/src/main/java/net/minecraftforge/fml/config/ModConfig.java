// Stand-in for Forge 47 (not the real loader; see README): the kinds of config.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
}
