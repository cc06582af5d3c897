// Stand-in of Minecraft's Component: a literal text, or a key looked up in the loaded language.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public class Component implements FormattedText {
    /** Key to text; the stand-in loader fills it from the mod's assets/<modid>/lang/en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    public final String key;
    private final boolean translate;

    private Component(String key, boolean translate) {
        this.key = key;
        this.translate = translate;
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    /** A missing key shows as the key itself, as in Minecraft. */
    @Override
    public String getString() {
        return translate ? LANGUAGE.getOrDefault(key, key) : key;
    }

    @Override
    public String toString() {
        return getString();
    }
}
