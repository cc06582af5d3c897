// Stand-in of Minecraft's Registry: entries by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new HashMap<>();

    public Registry<T> register(ResourceLocation id, T entry) {
        // A repeated id replaces its entry here, while Minecraft's registries reject duplicates.
        entries.put(id, entry);
        return this;
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(entries.get(id));
    }
}
