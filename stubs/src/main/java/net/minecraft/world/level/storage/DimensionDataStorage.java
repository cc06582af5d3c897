// Stand-in of Minecraft's DimensionDataStorage: each SavedData in <name>.dat in the world's data folder (as JSON here, where Minecraft writes NBT).
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import com.google.gson.Gson;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private static final Gson GSON = new Gson();
    private final Path folder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = folder.resolve(n + ".dat");
            try {
                return Files.exists(file) ? load.apply(GSON.fromJson(Files.readString(file), CompoundTag.class)) : create.get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes the data marked dirty. */
    public void save() throws IOException {
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            if (entry.getValue().isDirty()) {
                Files.createDirectories(folder);
                Path file = folder.resolve(entry.getKey() + ".dat");
                // The tag is written as it is, where Minecraft wraps it under "data" with a data
                // version and logs, rather than throws, a failed write.
                Files.writeString(file, GSON.toJson(entry.getValue().save(new CompoundTag())));
                entry.getValue().setDirty(false);
                System.out.println("saved " + file);
            }
        }
    }
}
