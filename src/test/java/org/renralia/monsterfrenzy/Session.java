package org.renralia.monsterfrenzy;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.io.TempDir;

/** Plays through the stand-in host as a user does, in a game directory of its own. */
abstract class Session {
    @TempDir
    Path dir;
    Main game;

    /** Runs the host's commands, starting the game first if it is not running, and gives what they printed. */
    String run(String... commands) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            if (game == null) {
                game = new Main(dir);
            }
            for (String command : commands) {
                game.command(command);
            }
        } finally {
            System.setOut(console);
        }
        return printed.toString(UTF_8);
    }

    /** Calls a public static method of the loaded mod, as other code in the game would. */
    Object call(String type, String method, Object... args) throws Exception {
        Class<?> c = game.mod.mod.getClass().getClassLoader().loadClass("org.renralia.monsterfrenzy." + type);
        for (Method m : c.getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    static long count(String text, String part) {
        return text.lines().filter(line -> line.contains(part)).count();
    }
}
