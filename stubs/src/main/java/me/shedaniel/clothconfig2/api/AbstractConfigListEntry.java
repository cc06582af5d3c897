// Stand-in of a Cloth Config entry, which is also its own builder: keeps the field name, value, default, tooltip and save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class AbstractConfigListEntry<T> {
    public final Component fieldName;
    private final Function<String, T> parser;
    public T value;
    public T defaultValue;
    public Component tooltip;
    private Consumer<T> saveConsumer = v -> {
    };

    AbstractConfigListEntry(Component fieldName, T value, Function<String, T> parser) {
        this.fieldName = fieldName;
        this.value = value;
        this.parser = parser;
    }

    public AbstractConfigListEntry<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public AbstractConfigListEntry<T> setTooltip(Component tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public AbstractConfigListEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public AbstractConfigListEntry<T> build() {
        return this;
    }

    /** What the player types or picks in the entry's widget. */
    public void setValue(String text) {
        value = parser.apply(text);
    }

    public void save() {
        saveConsumer.accept(value);
    }
}
