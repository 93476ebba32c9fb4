package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's defaulted registry: entries in registration order, the default for an unknown id. */
public class Registry<T> {
    private final Map<ResourceKey<T>, T> entries = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
    private final T defaultValue;

    public Registry(ResourceLocation defaultId, T defaultValue) {
        this.defaultValue = defaultValue;
        register(defaultId, defaultValue);
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (entries.putIfAbsent(new ResourceKey<>(id), value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        keys.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        return getOptional(id).orElse(defaultValue);
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(entries.get(new ResourceKey<T>(id)));
    }

    /**
     * A value that was never registered gives null here, unlike Minecraft's defaulted registry,
     * which gives the default id.
     */
    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return entries.entrySet();
    }
}
