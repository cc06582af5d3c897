// Stand-in of Cloth Config's ConfigBuilder: gathers categories of entries into a screen that lists and saves them.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private Component title = Component.literal("");
    private Runnable savingRunnable = () -> {
    };

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    /** There are no other screens here to go back to. */
    public ConfigBuilder setParentScreen(Screen parent) {
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        return categories.computeIfAbsent(name.getString(), key -> new ConfigCategory(name));
    }

    public ConfigScreen build() {
        return new ConfigScreen(this);
    }

    public static class ConfigScreen extends Screen {
        public final List<ConfigCategory> categories;
        private final Runnable savingRunnable;

        ConfigScreen(ConfigBuilder builder) {
            super(builder.title);
            categories = List.copyOf(builder.categories.values());
            savingRunnable = builder.savingRunnable;
        }

        /** The Save button: each entry's save consumer, then the saving runnable. */
        public void save() {
            categories.forEach(category -> category.entries.forEach(AbstractConfigListEntry::save));
            savingRunnable.run();
        }
    }
}
