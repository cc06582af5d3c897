/*
 * Declares the mod's settings as a Forge config spec, built once in the static initializer with
 * seven entries nested under a "monsterfrenzy" section. buildConfigScreen offers a Cloth Config
 * screen over the same values: each entry starts from the current spec value, and its save
 * consumer writes back into the spec before SPEC.save() persists it. Difficulty is stored as a
 * lowercase string and mapped through the Difficulty enum to a per-wave increment, with unknown
 * names falling back to NORMAL.
 */
package org.renralia.monsterfrenzy.config;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    /**
     * Used only by the static block below; defines must all happen before build() produces SPEC.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue FRENZY_INTERVAL;
    public static final ForgeConfigSpec.IntValue FRENZY_WAVES;
    public static final ForgeConfigSpec.IntValue FRENZY_MOB_COUNT;
    public static final ForgeConfigSpec.IntValue FRENZY_SPAWN_DISTANCE;
    /**
     * Stored as free text rather than an enum, so any string can appear in the file; readers go
     * through Difficulty.fromString.
     */
    public static final ForgeConfigSpec.ConfigValue<String> FRENZY_DIFFICULTY;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> FRENZY_MOBS;
    public static final ForgeConfigSpec.ConfigValue<String> FRENZY_WARNING_MESSAGE;

    /**
     * Entity registry names used as the default spawn list for both the spec and the screen's
     * reset value.
     */
    public static final List<String> DEFAULT_MOBS = Lists.newArrayList(
            "minecraft:zombie",
            "minecraft:spider",
            "minecraft:creeper",
            "minecraft:skeleton"
    );

    /**
     * Default is empty; the spec entry's own comment documents an empty value as sending no chat
     * message.
     */
    public static final String DEFAULT_WARNING_MESSAGE = "";

    public static final String DEFAULT_DIFFICULTY = "normal";

    /**
     * Each constant carries the per-wave increment returned by getDifficultyIncrement: 1, 3 or 5.
     */
    public enum Difficulty {
        EASY(1),
        NORMAL(3),
        HARD(5);

        private final int increment;

        Difficulty(int increment) {
            this.increment = increment;
        }

        public int getIncrement() {
            return increment;
        }

        /**
         * Matching ignores case through toUpperCase, so "Hard" maps to HARD; an unknown name such
         * as "extreme" makes valueOf throw, and the catch returns NORMAL.
         */
        public static Difficulty fromString(String name) {
            try {
                return Difficulty.valueOf(name.toUpperCase());
            } catch (IllegalArgumentException e) {
                return NORMAL;
            }
        }
    }

    static {
        // push opens the section and pop below closes it, so every key defined between them lives
        // under "monsterfrenzy".
        BUILDER.comment("怪物狂潮配置").push("monsterfrenzy");

        FRENZY_INTERVAL = BUILDER
                .comment("狂潮来临天数 - 每隔多少天来一次狂潮 (1-100)")
                .defineInRange("frenzyInterval", 10, 1, 100);

        FRENZY_WAVES = BUILDER
                .comment("狂潮波次 - 每次狂潮生成多少波怪物 (1-100)")
                .defineInRange("frenzyWaves", 5, 1, 100);

        FRENZY_MOB_COUNT = BUILDER
                .comment("每次狂潮生成的怪物数量 - 每波生成的基础怪物数量 (1-100)")
                .defineInRange("frenzyMobCount", 5, 1, 100);

        FRENZY_SPAWN_DISTANCE = BUILDER
                .comment("生物生成时距玩家的距离 - 最大生成距离 (4-32)")
                .defineInRange("frenzySpawnDistance", 16, 4, 32);

        FRENZY_DIFFICULTY = BUILDER
                .comment("狂潮难度 - 简单(easy)每波+1, 普通(normal)每波+3, 困难(hard)每波+5")
                .define("frenzyDifficulty", DEFAULT_DIFFICULTY);

        FRENZY_MOBS = BUILDER
                .comment("狂潮时生成的生物 - 生物的注册名列表")
                .defineListAllowEmpty("frenzyMobs", DEFAULT_MOBS, o -> o instanceof String);

        FRENZY_WARNING_MESSAGE = BUILDER
                .comment("尸潮来临文字 - 在尸潮来临前一天将会在聊天栏发送的内容，空代表不发送")
                .define("frenzyWarningMessage", DEFAULT_WARNING_MESSAGE);

        BUILDER.pop();

        // Runs last so the spec includes every entry defined above.
        SPEC = BUILDER.build();
    }

    public static Screen buildConfigScreen(Screen parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("monsterfrenzy.config.title"))
                .setSavingRunnable(() -> {
                    // Persists the spec after the screen's save consumers have written their
                    // values into it.
                    SPEC.save();
                });

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        ConfigCategory category = builder.getOrCreateCategory(Component.translatable("monsterfrenzy.config.category"));

        // Slider bounds and defaults repeat the literals from the spec definitions, so a changed
        // range or default must be updated in both places.
        category.addEntry(entryBuilder
                .startIntSlider(Component.translatable("monsterfrenzy.config.frenzyInterval"), FRENZY_INTERVAL.get(), 1, 100)
                .setDefaultValue(10)
                .setTooltip(Component.translatable("monsterfrenzy.config.frenzyInterval.tooltip"))
                .setSaveConsumer(FRENZY_INTERVAL::set)
                .build());

        category.addEntry(entryBuilder
                .startIntSlider(Component.translatable("monsterfrenzy.config.frenzyWaves"), FRENZY_WAVES.get(), 1, 100)
                .setDefaultValue(5)
                .setTooltip(Component.translatable("monsterfrenzy.config.frenzyWaves.tooltip"))
                .setSaveConsumer(FRENZY_WAVES::set)
                .build());

        category.addEntry(entryBuilder
                .startIntSlider(Component.translatable("monsterfrenzy.config.frenzyMobCount"), FRENZY_MOB_COUNT.get(), 1, 100)
                .setDefaultValue(5)
                .setTooltip(Component.translatable("monsterfrenzy.config.frenzyMobCount.tooltip"))
                .setSaveConsumer(FRENZY_MOB_COUNT::set)
                .build());

        category.addEntry(entryBuilder
                .startIntSlider(Component.translatable("monsterfrenzy.config.frenzySpawnDistance"), FRENZY_SPAWN_DISTANCE.get(), 4, 32)
                .setDefaultValue(16)
                .setTooltip(Component.translatable("monsterfrenzy.config.frenzySpawnDistance.tooltip"))
                .setSaveConsumer(FRENZY_SPAWN_DISTANCE::set)
                .build());

        category.addEntry(entryBuilder
                .startEnumSelector(Component.translatable("monsterfrenzy.config.frenzyDifficulty"), Difficulty.class, Difficulty.fromString(FRENZY_DIFFICULTY.get()))
                .setDefaultValue(Difficulty.NORMAL)
                .setTooltip(Component.translatable("monsterfrenzy.config.frenzyDifficulty.tooltip"))
                .setSaveConsumer(difficulty -> FRENZY_DIFFICULTY.set(difficulty.name().toLowerCase()))
                .build());

        // Hands the list widget a mutable copy, so edits reach the config only through the save
        // consumer.
        List<String> currentMobs = new ArrayList<>(FRENZY_MOBS.get());
        category.addEntry(entryBuilder
                .startStrList(Component.translatable("monsterfrenzy.config.frenzyMobs"), currentMobs)
                .setDefaultValue(new ArrayList<>(DEFAULT_MOBS))
                .setTooltip(Component.translatable("monsterfrenzy.config.frenzyMobs.tooltip"))
                .setSaveConsumer(newValue -> FRENZY_MOBS.set(newValue))
                .build());

        category.addEntry(entryBuilder
                .startStrField(Component.translatable("monsterfrenzy.config.frenzyWarningMessage"), FRENZY_WARNING_MESSAGE.get())
                .setDefaultValue(DEFAULT_WARNING_MESSAGE)
                .setTooltip(Component.translatable("monsterfrenzy.config.frenzyWarningMessage.tooltip"))
                .setSaveConsumer(FRENZY_WARNING_MESSAGE::set)
                .build());

        return builder.build();
    }

    /**
     * Reads the stored string each call; "hard" gives 5, and any unrecognised value gives NORMAL's
     * 3.
     */
    public static int getDifficultyIncrement() {
        return Difficulty.fromString(FRENZY_DIFFICULTY.get()).getIncrement();
    }
}
