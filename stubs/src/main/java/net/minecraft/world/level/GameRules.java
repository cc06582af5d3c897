// Stand-in of Minecraft's GameRules: only doDaylightCycle, on by default.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>("doDaylightCycle");
    private final Map<Key<?>, Object> rules = Map.of(RULE_DAYLIGHT, new BooleanValue());

    @SuppressWarnings("unchecked")
    public <T> T getRule(Key<T> key) {
        return (T) rules.get(key);
    }

    public record Key<T>(String id) {
    }

    public static class BooleanValue {
        private boolean value = true;

        public boolean get() {
            return value;
        }

        /**
         * The server argument is ignored here; Minecraft uses it to announce the change.
         */
        public void set(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }
}
