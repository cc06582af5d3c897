// Stand-in of Minecraft's ServerLevel: a level on the server, with its players and saved data.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, Path dataFolder) {
        super(server);
        dataStorage = new DimensionDataStorage(dataFolder);
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).filter(filter).toList();
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }
}
