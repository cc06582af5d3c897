/*
 * Drives the mod end to end through the host's text commands and checks what it prints, the files
 * it writes and, through Session.call's reflection, the mod's public static methods. Each test
 * gets its own temporary game directory, and its first run call starts a fresh game there. Setting
 * game to null makes the next run start a new game in the same directory, so the config file and
 * saved world data carry over. Day times follow Minecraft's 24000-tick day, with noon at 6000 and
 * midnight at 18000.
 */
package org.renralia.monsterfrenzy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.GameRules;

import org.junit.jupiter.api.Test;

/** One test for each job in shared/jobs.md, played through the host. */
class JobsTest extends Session {
    @Test
    void loadingRegistersTheConfigTheChannelTheScreenAndTheOverlays() throws Exception {
        // A bare config command only opens and prints the screen, but as the first run it also
        // starts the game, so the output holds the loader's registration lines.
        String out = run("config");
        assertTrue(out.contains("FrenzyEventListener subscribed to the FORGE bus"));
        assertTrue(out.contains("FrenzyManager subscribed to the FORGE bus"));
        assertTrue(out.contains("FrenzyOverlay subscribed to the MOD bus"));
        assertTrue(out.contains("monsterfrenzy:main message 0 is FrenzyStatusPacket"));
        assertTrue(out.contains("monsterfrenzy:main message 1 is FrenzyWarningPacket"));
        assertTrue(Files.exists(dir.resolve("config/monsterfrenzy-common.toml")));
        assertTrue(out.contains("Monster Frenzy Config"));
        assertEquals(List.of("monsterfrenzy_frenzy_overlay", "monsterfrenzy_frenzy_warning"), List.copyOf(game.client.gui.overlays.keySet()));
    }

    @Test
    void configFileGetsEveryValueWithItsCommentAndInvalidOnesCorrected() throws Exception {
        Path file = dir.resolve("config/monsterfrenzy-common.toml");
        Files.createDirectories(file.getParent());
        // Seeds out-of-range and wrongly typed values in a section missing three keys; starting
        // the game must rewrite them all.
        Files.writeString(file, "[monsterfrenzy]\nfrenzyInterval = 500\nfrenzySpawnDistance = 1\nfrenzyMobs = \"x\"\nfrenzyDifficulty = 3\n");
        run();
        String toml = Files.readString(file);
        // An interval of 500 comes back as 100 and a spawn distance of 1 as 4. A bare string where
        // the mob list belongs and a number where the difficulty name belongs are replaced by the
        // list and name shown.
        assertTrue(toml.contains("frenzyInterval = 100"));
        assertTrue(toml.contains("frenzySpawnDistance = 4"));
        assertTrue(toml.contains("frenzyMobs = [\"minecraft:zombie\", \"minecraft:spider\", \"minecraft:creeper\", \"minecraft:skeleton\"]"));
        assertTrue(toml.contains("frenzyDifficulty = \"normal\""));
        assertTrue(toml.contains("frenzyWaves = 5") && toml.contains("frenzyMobCount = 5") && toml.contains("frenzyWarningMessage = \"\""));
        assertEquals(8, count(toml, "#"));
    }

    @Test
    void configScreenSavesToTheFileAndTheModReadsItLive() throws Exception {
        String out = run("config frenzyWaves 3");
        // Main prints each screen entry on its own line starting with two spaces, so seven such
        // lines mean seven entries, one per value in the file.
        assertEquals(7, count(out, "  "));
        assertTrue(out.contains("Frenzy Waves = 3 (Waves of monsters in each frenzy (1-100))"));
        assertTrue(Files.readString(dir.resolve("config/monsterfrenzy-common.toml")).contains("frenzyWaves = 3"));
        // After the interval is set to 1, a frenzy starts on the first tick. The HUD's wave line
        // then shows 3 waves, so the mod reads the newly saved value without a restart.
        assertTrue(run("config frenzyInterval 1", "join Steve", "tick 1", "hud").contains("\"波次 1/3\""));
    }

    @Test
    void warningAtNoonTheDayBeforeReachesEveryNonSpectator() throws Exception {
        run("config frenzyInterval 2", "config frenzyWarningMessage Hide tonight", "join Steve", "join Alex 9 9", "join Ghost");
        // Index 2 is Ghost, the third to join; as a spectator, that player must not get the
        // warning.
        game.server.getPlayerList().getPlayers().get(2).spectator = true;
        // With interval 2 the next frenzy falls on day 1, so the warning is due at day 0's noon,
        // tick 6000; 5999 ticks stop one short.
        assertFalse(run("tick 5999").contains(" gets "));
        // These 200 ticks cross tick 6000; exactly one of each packet per player shows the warning
        // goes out once, not on every tick past noon.
        String out = run("tick 200");
        for (String name : List.of("Steve", "Alex")) {
            assertEquals(1, count(out, name + " gets ClientboundSetTitleTextPacket[text=A Monster Frenzy Approaches]"));
            assertEquals(1, count(out, name + " gets ClientboundSetSubtitleTextPacket[text=The monsters rise at the next dawn]"));
            assertEquals(1, count(out, name + " gets ClientboundSetTitlesAnimationPacket[fadeIn=10, stay=100, fadeOut=10]"));
            assertEquals(1, count(out, name + " chat: Hide tonight"));
        }
        assertFalse(out.contains("Ghost"));
    }

    @Test
    void frenzyStartsAtDawnWithMidnightFrozenAndTheHorn() throws Exception {
        // 23999 ticks end one tick before day 1's dawn. The warning title has gone out, but the
        // default empty warning message gives no chat line, and there is no horn yet.
        String before = run("config frenzyInterval 2", "join Steve", "tick 23999");
        assertTrue(before.contains("ClientboundSetTitleTextPacket"));
        assertFalse(before.contains("chat:") || before.contains("raid.horn"));
        String out = run("tick 1", "tick 100", "hud");
        assertEquals(3, count(out, "Steve hears minecraft:event.raid.horn"));
        assertEquals(1, count(out, "world: sound minecraft:event.raid.horn at (0, 64, 0)"));
        // Day 1 at time 18000 is day time 1 × 24000 + 18000 = 42000. The start sets the clock to
        // that midnight and turns doDaylightCycle off, while game time counts on from 24000 to
        // 24100 with the day time unchanged.
        assertTrue(out.contains("day 1, time 18000, game time 24000, doDaylightCycle false"));
        assertTrue(out.contains("day 1, time 18000, game time 24100, doDaylightCycle false"));
        assertTrue(out.contains("\"波次 1/5\""));
        run("stop");
        assertTrue(game.level.getGameRules().getRule(GameRules.RULE_DAYLIGHT).get());
    }

    @Test
    void wavesSpawnGlowingTaggedMobsOnTheGroundNearPlayersUpToTheTarget() throws Exception {
        run("config frenzyInterval 1", "config frenzyMobCount 3", "config frenzyDifficulty hard", "join Steve 100 -50");
        String first = run("tick 40");
        // The first 40 ticks bring two of the three mobs and the next 200 bring the last, so a
        // wave does not spawn all at once.
        assertEquals(2, count(first, "world: added minecraft:"));
        String rest = run("tick 200");
        assertEquals(1, count(rest, "world: added minecraft:"));
        assertEquals(3, count(first + rest, "[glowing]"));
        for (Mob mob : game.level.getEntitiesOfClass(Mob.class, game.client.player.getBoundingBox().inflate(100))) {
            assertTrue(mob.getPersistentData().getBoolean("monsterfrenzy_mob"));
            assertEquals(64, mob.getY());
            double distance = Math.hypot(mob.getX() - 100, mob.getZ() + 50);
            assertTrue(distance >= 3.3 && distance <= 16.8, "distance " + distance);
        }
        // Killing all three clears wave 1. After the pause, wave 2's target is 3 plus hard's
        // increment of 5, which is 8, with none killed yet.
        assertTrue(run("kill", "tick 201", "hud").contains("\"击杀: 0/8\""));
    }

    @Test
    void onlyTaggedDeathsOutsideThePauseCountAndTheNextWaveComesTenSecondsLater() throws Exception {
        run("config frenzyInterval 1", "config frenzyMobCount 1", "join Steve", "tick 40");
        game.level.addFreshEntity(new Mob("minecraft:zombie", game.level));
        assertTrue(run("kill", "hud").contains("\"击杀: 1/1\""));
        // One tick later the manager has seen the wave cleared and shows a 10-second countdown.
        assertTrue(run("tick 1", "hud").contains("\"下一波: 10秒\""));
        Mob late = new Mob("minecraft:zombie", game.level);
        late.getPersistentData().putBoolean("monsterfrenzy_mob", true);
        game.level.addFreshEntity(late);
        // A tagged mob dying during the pause must leave the finished wave's kill count at 1.
        late.kill();
        assertEquals(1, call("manager.FrenzyManager", "getMobsKilledThisWave"));
        // The horn comes on the 200th tick after the countdown began, which is 10 seconds at 20
        // ticks a second, and not before.
        assertFalse(run("tick 199").contains("raid.horn"));
        assertTrue(run("tick 1").contains("Steve hears minecraft:event.raid.horn"));
    }

    @Test
    void mobsStayWhenThePlayerRunsOffAndACreepersBlastCounts() throws Exception {
        run("config frenzyInterval 1", "config frenzyMobCount 2", "config frenzyMobs minecraft:zombie", "join Steve", "tick 40");
        // A tick spent 1000 blocks away must not remove the wave's mobs; back at the origin, kill
        // still finds both.
        game.client.player.setPos(1000, 64, 0);
        run("tick 1");
        game.client.player.setPos(0, 64, 0);
        assertEquals(2, count(run("kill"), " died"));
        assertTrue(run("hud").contains("\"击杀: 2/2\""));
        game = null;
        run("config frenzyMobCount 1", "config frenzyMobs minecraft:creeper", "join Steve", "tick 40");
        Mob creeper = game.level.getEntitiesOfClass(Mob.class, game.client.player.getBoundingBox().inflate(100)).get(0);
        // Standing on the creeper lets it explode. One tick later the pause has begun, so the
        // blast counted as the wave's kill.
        game.client.player.setPos(creeper.getX(), 64, creeper.getZ());
        assertTrue(run("tick 1", "hud").contains("\"下一波: 10秒\""));
    }

    @Test
    void lastWaveEndsWithFireworksVictoryAndTheDaylightCycleBack() throws Exception {
        run("config frenzyInterval 1", "config frenzyWaves 1", "config frenzyMobCount 1", "join Steve", "join Alex 30 30", "tick 40", "kill", "tick 1");
        String out = run("tick 200", "hud");
        assertEquals(40, count(out, "world: added minecraft:firework_rocket"));
        assertEquals(40, count(out, "with 1 burst(s)"));
        assertTrue(out.contains("Steve chat: The monster frenzy is over. You survived!"));
        assertTrue(out.contains("Alex chat: The monster frenzy is over. You survived!"));
        assertTrue(out.contains("doDaylightCycle true"));
        assertFalse(out.contains("hud:"));
    }

    @Test
    void hudShowsTitleWaveKillsAndProgressOnlyWhileActive() throws Exception {
        assertFalse(run("join Steve", "hud").contains("hud:"));
        String out = run("config frenzyInterval 1", "config frenzyMobCount 4", "tick 40", "kill", "hud");
        assertTrue(out.contains("hud: text \"Monster Frenzy\""));
        assertTrue(out.contains("hud: text \"波次 1/5\""));
        // The render is on a 480 by 270 screen, so x = 240 is its centre; with 2 of 4 kills the
        // red fill ends there.
        assertTrue(out.contains("hud: text \"击杀: 2/4\""));
        assertTrue(out.contains("hud: fill (112, 50) to (240, 58) colour FFAA0000"));
    }

    @Test
    void playerJoiningMidFrenzyGetsTheStatus() throws Exception {
        run("config frenzyInterval 1", "tick 1");
        // The frenzy began before anyone joined, so Steve's HUD can only have its wave line from
        // status sent when he joins.
        assertTrue(run("join Steve", "hud").contains("\"波次 1/5\""));
    }

    @Test
    void lastDayCheckedIsSavedAtStopAndReadBackAtStart() throws Exception {
        // 72000 ticks are three full days, so the saved day is 72000 / 24000 = 3.
        run("tick 72000", "stop");
        Path data = dir.resolve("world/data/monsterfrenzy_data.dat");
        assertTrue(Files.readString(data).contains("\"lastDayChecked\":3"));
        game = null;
        run("tick 24000", "stop");
        assertTrue(Files.readString(data).contains("\"lastDayChecked\":3"));
    }

    @Test
    void otherCodeStartsFindsAndStopsAFrenzyAndShowsTheWarning() throws Exception {
        run("join Steve 5000 5000");
        ServerPlayer steve = game.server.getPlayerList().getPlayers().get(0);
        call("manager.FrenzyManager", "startFrenzy", game.level);
        assertEquals(true, call("manager.FrenzyManager", "isFrenzyActive"));
        assertEquals(1, call("manager.FrenzyManager", "getCurrentWave"));
        assertEquals(5, call("manager.FrenzyManager", "getTotalWaves"));
        assertEquals(5, call("manager.FrenzyManager", "getTargetMobCountThisWave"));
        run("tick 40");
        Mob nearest = game.level.getEntitiesOfClass(Mob.class, steve.getBoundingBox().inflate(500)).stream()
                .min((a, b) -> Double.compare(a.distanceToSqr(steve), b.distanceToSqr(steve))).orElseThrow();
        // BlockPos as used here has no equals, so the two block positions are compared as text.
        assertEquals(nearest.blockPosition().toString(), call("manager.FrenzyManager", "findNearestFrenzyMob", steve).toString());
        call("manager.FrenzyManager", "stopFrenzy", game.level);
        assertEquals(false, call("manager.FrenzyManager", "isFrenzyActive"));
        assertNull(call("manager.FrenzyManager", "findNearestFrenzyMob", steve));
        assertFalse(game.level.entities.toString().contains("glowing"));
        assertTrue(run("tick 1").contains("doDaylightCycle true"));

        call("network.FrenzyPacketHandler", "sendWarningToAllClients", game.server);
        assertTrue(run("hud").contains("hud: text \"A Monster Frenzy Approaches\""));
        // The subtitle is awaited in real time, not in ticks: before the sleep the HUD shows the
        // title, and after it the subtitle.
        Thread.sleep(600);
        // The host's font gives 6 pixels a character, so the 34-character subtitle is 204 wide,
        // and (480 − 204) / 2 = 138 centres it.
        assertTrue(run("hud").contains("hud: text \"The monsters rise at the next dawn\" at (138, 87) colour FFFF5555"));
    }
}
