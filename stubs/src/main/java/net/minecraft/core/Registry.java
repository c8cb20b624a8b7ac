// Stand-in for Minecraft 1.20.1 (not the real game; see README): registered values by id, in order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Unlike the game's registries, this one never freezes, so registering is allowed at any time.
     */
    public void register(ResourceLocation id, T value) {
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        }
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    /** getResourceKey */
    public Optional<ResourceKey<T>> m_7854_(T value) {
        return entries.entrySet().stream().filter(entry -> entry.getValue() == value).findFirst()
                .map(entry -> new ResourceKey<>(key.location(), entry.getKey()));
    }
}
