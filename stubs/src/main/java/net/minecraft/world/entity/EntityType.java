// Stand-in of Minecraft's EntityType: makes entities of one kind.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final String id;
    private final BiFunction<String, Level, T> factory;

    public EntityType(String id, BiFunction<String, Level, T> factory) {
        this.id = id;
        this.factory = factory;
    }

    public T create(Level level) {
        return factory.apply(id, level);
    }
}
