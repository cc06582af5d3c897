// Stand-in host: plays Minecraft's part in a single-player game, loads the mod as Forge does, and takes commands from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;

public class Main {
    public final Minecraft client = new Minecraft();
    public final ModLoadingContext mod;
    public final MinecraftServer server;
    public final ServerLevel level;

    public Main(Path gameDir) throws Exception {
        mod = ModLoader.load(gameDir);
        server = new MinecraftServer(gameDir.resolve("world"));
        level = server.getLevel(Level.OVERWORLD);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    /**
     * Minecraft's own Main parses launch options and opens the game window. This one ignores its
     * arguments, plays in a run directory and takes one command per line of standard input,
     * stopping the game when input ends.
     */
    public static void main(String[] args) throws Exception {
        Main game = new Main(Path.of("run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!game.command(line.trim())) {
                    return;
                }
            } catch (RuntimeException e) {
                System.out.println("Cannot run \"" + line + "\": " + e);
            }
        }
        game.command("stop");
    }

    /** Runs one command; false once the game stops. */
    public boolean command(String line) throws IOException {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "join" -> {
                ServerPlayer player = new ServerPlayer(words[1], level, new Connection(client.player == null));
                player.setPos(words.length > 3 ? Double.parseDouble(words[2]) : 0, 64, words.length > 3 ? Double.parseDouble(words[3]) : 0);
                if (client.player == null) {
                    client.player = player;
                }
                server.getPlayerList().placeNewPlayer(player);
            }
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    server.tick();
                }
                System.out.printf("day %d, time %d, game time %d, doDaylightCycle %b%n", level.getDayTime() / 24000,
                        level.getDayTime() % 24000, level.getGameTime(), level.getGameRules().getRule(GameRules.RULE_DAYLIGHT).get());
            }
            case "time" -> level.setDayTime(Long.parseLong(words[1]));
            case "kill" -> List.copyOf(level.entities).forEach(e -> {
                if (e instanceof LivingEntity living && !(e instanceof Player)) {
                    living.kill();
                }
            });
            case "hud" -> client.gui.render(new GuiGraphics(), 480, 270);
            case "config" -> {
                var factory = (ConfigScreenHandler.ConfigScreenFactory) mod.extensions.get(ConfigScreenHandler.ConfigScreenFactory.class).get();
                var screen = (ConfigBuilder.ConfigScreen) factory.screenFunction().apply(client, null);
                if (words.length > 1) {
                    String value = line.substring(line.indexOf(words[1]) + words[1].length()).trim();
                    screen.categories.forEach(c -> c.entries.stream().filter(e -> e.fieldName.key.endsWith(words[1])).forEach(e -> e.setValue(value)));
                    screen.save();
                }
                System.out.println(screen.title);
                screen.categories.forEach(c -> c.entries.forEach(e -> System.out.printf("  %s = %s (%s)%n", e.fieldName, e.value, e.tooltip)));
            }
            case "stop" -> {
                MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
                level.getDataStorage().save();
                return false;
            }
            case "" -> {
            }
            default -> System.out.println("Unknown command: " + line);
        }
        return true;
    }
}
