// Stand-in of Minecraft's Level: a flat world, solid from the bottom (y -64) to y 63 and air above, with its time, game rules and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
    public static final int MAX_LEVEL_SIZE = 30000000;
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));
    public final List<Entity> entities = new ArrayList<>();
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    /**
     * A fixed seed, so every run draws the same numbers, unlike Minecraft's level random.
     */
    private final RandomSource random = new RandomSource(20);
    private final RegistryAccess registryAccess;
    private long dayTime;
    private long gameTime;

    public Level(MinecraftServer server) {
        this.server = server;
        Registry<EntityType<?>> entityTypes = new Registry<>();
        // Only these five entity types are registered in this stub, unlike Minecraft's full
        // registry.
        for (String mob : List.of("zombie", "spider", "creeper", "skeleton")) {
            entityTypes.register(ResourceLocation.tryParse(mob), new EntityType<>("minecraft:" + mob, mob.equals("creeper") ? Creeper::new : Mob::new));
        }
        entityTypes.register(ResourceLocation.tryParse("armor_stand"), new EntityType<>("minecraft:armor_stand", LivingEntity::new));
        registryAccess = new RegistryAccess(Map.of(Registries.ENTITY_TYPE, entityTypes));
    }

    /** One tick: game time always, day time while doDaylightCycle is on, then each entity's own. */
    public void tick() {
        gameTime++;
        if (gameRules.getRule(GameRules.RULE_DAYLIGHT).get()) {
            dayTime++;
        }
        List.copyOf(entities).forEach(Entity::tick);
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public long getGameTime() {
        return gameTime;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public RandomSource getRandom() {
        return random;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public int getMinBuildHeight() {
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    public BlockState getBlockState(BlockPos pos) {
        return pos.getY() >= getMinBuildHeight() && pos.getY() < 64 ? BlockState.STONE : BlockState.AIR;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        // Tests only each entity's position against the box, where Minecraft takes entities whose
        // bounding box intersects it.
        return entities.stream().filter(type::isInstance).filter(e -> box.contains(e.getX(), e.getY(), e.getZ())).map(type::cast).toList();
    }

    /**
     * Always succeeds here, while Forge can refuse an entity when its join event is cancelled.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        System.out.println("world: added " + entity);
        return true;
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.printf("world: sound %s at %s (%s, volume %.1f, pitch %.1f)%n", sound.location(), pos, source, volume, pitch);
    }
}
