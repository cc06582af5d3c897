/*
 * Checks the rules beneath the end-to-end tests, from name parsing and the day schedule to packet
 * bytes and mob-id fallbacks, using the same command-driven host as JobsTest.
 */
package org.renralia.monsterfrenzy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;
import org.renralia.monsterfrenzy.config.ModConfig.Difficulty;
import org.renralia.monsterfrenzy.network.FrenzyStatusPacket;
import org.renralia.monsterfrenzy.network.FrenzyWarningPacket;

/** The rules the jobs rest on. */
class RulesTest extends Session {
    @Test
    void difficultyNamesIgnoreCaseAndUnknownOnesAreNormal() {
        // The increment is how much each wave's target grows. Case is ignored, and an unknown name
        // falls back to normal's 3.
        assertEquals(1, Difficulty.fromString("easy").getIncrement());
        assertEquals(3, Difficulty.fromString("Normal").getIncrement());
        assertEquals(5, Difficulty.fromString("HARD").getIncrement());
        assertEquals(3, Difficulty.fromString("extreme").getIncrement());
    }

    @Test
    void withIntervalThreeFrenziesComeOnDaysTwoFiveAndEightEachWarnedTheNoonBefore() throws Exception {
        run("config frenzyInterval 3", "config frenzyWaves 1", "config frenzyMobCount 1", "join Steve");
        Set<Long> warned = new TreeSet<>();
        Set<Long> started = new TreeSet<>();
        // Each 400-tick step ends with kill, so each one-wave, one-mob frenzy ends and the clock,
        // frozen while it runs, moves on through days 0 to 8.
        while (game.level.getDayTime() < 9 * 24000) {
            String out = run("tick 400", "kill");
            long day = game.level.getDayTime() / 24000;
            if (out.contains("ClientboundSetTitleTextPacket")) {
                warned.add(day);
            }
            if (out.contains("raid.horn")) {
                started.add(day);
            }
        }
        assertEquals(Set.of(1L, 4L, 7L), warned);
        // With interval 3 the frenzies land on days where day + 1 is a multiple of 3, each warned
        // at the noon of the day before.
        assertEquals(Set.of(2L, 5L, 8L), started);
    }

    @Test
    void packetsDecodeToWhatWasEncoded() {
        FriendlyByteBuf sent = new FriendlyByteBuf();
        FrenzyStatusPacket.encode(new FrenzyStatusPacket(true, 2, 5, 3, 8, true, 7L), sent);
        // 26 bytes fits two one-byte booleans, four four-byte ints and one eight-byte long.
        assertEquals(26, sent.readableBytes());
        FriendlyByteBuf again = new FriendlyByteBuf();
        FrenzyStatusPacket.encode(FrenzyStatusPacket.decode(sent), again);
        // decode has read the buffer to its end, so it is rewound before being compared with the
        // re-encoded copy.
        assertEquals(sent.readerIndex(0), again);
        FriendlyByteBuf warning = new FriendlyByteBuf();
        FrenzyWarningPacket.encode(FrenzyWarningPacket.decode(warning), warning);
        assertEquals(0, warning.readableBytes());
    }

    @Test
    void unknownIdsAndTypesThatAreNoMobSpawnNothingAndAnEmptyListSpawnsTheDefaults() throws Exception {
        run("config frenzyInterval 1", "config frenzyMobs minecraft:nope, Not An Id, minecraft:armor_stand", "join Steve");
        assertFalse(run("tick 400").contains("world: added"));
        String out = run("config frenzyMobs ", "tick 40");
        // A trailing space leaves an empty value, which the list entry parses to an empty list;
        // the default mobs then spawn, two in 40 ticks as in JobsTest.
        assertEquals(2, count(out, "world: added minecraft:"));
    }
}
