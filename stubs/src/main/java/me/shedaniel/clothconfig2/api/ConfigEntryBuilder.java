// Stand-in of Cloth Config's ConfigEntryBuilder: starts the entries ModConfig uses.
package me.shedaniel.clothconfig2.api;

import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    /** The slider stops at its ends. */
    public AbstractConfigListEntry<Integer> startIntSlider(Component fieldName, int value, int min, int max) {
        return new AbstractConfigListEntry<>(fieldName, value, text -> Math.max(min, Math.min(max, Integer.parseInt(text))));
    }

    public <T extends Enum<T>> AbstractConfigListEntry<T> startEnumSelector(Component fieldName, Class<T> type, T value) {
        // A typed name is upper-cased and must match a constant exactly, or valueOf throws; Cloth
        // Config's selector instead cycles through the constants.
        return new AbstractConfigListEntry<>(fieldName, value, text -> Enum.valueOf(type, text.toUpperCase()));
    }

    /** Typed as one comma-separated line. */
    public AbstractConfigListEntry<List<String>> startStrList(Component fieldName, List<String> value) {
        return new AbstractConfigListEntry<>(fieldName, value,
                text -> Arrays.stream(text.split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList());
    }

    public AbstractConfigListEntry<String> startStrField(Component fieldName, String value) {
        return new AbstractConfigListEntry<>(fieldName, value, text -> text);
    }
}
