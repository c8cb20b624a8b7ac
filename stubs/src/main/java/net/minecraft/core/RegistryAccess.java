// Stand-in for Minecraft 1.20.1 (not the real game; see README): the registries. The stand-in has one set
// for the whole process.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public static final RegistryAccess BUILTIN = new RegistryAccess();

    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    private RegistryAccess() {
        add(Registries.f_256913_);
        add(Registries.f_256929_);
        add(Registries.f_256952_);
        add(Registries.f_279569_);
    }

    private <T> void add(ResourceKey<Registry<T>> key) {
        registries.put(key, new Registry<>(key));
    }

    /** registryOrThrow */
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key.location());
        }
        return (Registry<E>) registry;
    }
}
