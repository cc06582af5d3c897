/*
 * Runs a timed, wave-based monster frenzy in the overworld. On each server tick,
 * checkFrenzySchedule starts a frenzy on set days, and tick spawns tagged, glowing mobs near
 * players every 40 ticks until the wave's target is reached. Once every mob is spawned and killed,
 * tick waits 200 ticks and then starts the next wave. Death and discard events raise the kill
 * count for tagged mobs, and after the last wave fireworks are launched and the frenzy is stopped.
 * Changes of wave, kill count or waiting state are pushed to clients as status packets, and a
 * saved day counter marks the last day the schedule's flags were reset.
 */
package org.renralia.monsterfrenzy.manager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.renralia.monsterfrenzy.config.ModConfig;
import org.renralia.monsterfrenzy.network.FrenzyPacketHandler;
import org.renralia.monsterfrenzy.network.FrenzyStatusPacket;

@Mod.EventBusSubscriber(modid = "monsterfrenzy")
public class FrenzyManager {
    /**
     * All state here is static and held in memory. Only frenzyData's day counter is saved, so a
     * frenzy ends when the server stops, and after a restart both daily flags are false.
     */
    private static FrenzyData frenzyData;
    /**
     * Tested first by tick, the schedule check and both kill listeners; startFrenzy and stopFrenzy
     * return early when it already holds the value they would set.
     */
    private static boolean isFrenzyActive = false;
    private static int currentWave = 0; // 当前波次
    private static int totalWaves = 0; // 总波次数
    private static int mobsSpawnedThisWave = 0; // 本波已生成怪物数
    private static int mobsKilledThisWave = 0; // 本波已击杀怪物数
    private static int targetMobCountThisWave = 0; // 本波目标怪物数
    private static long lastWaveTime = 0; // 上一波开始或进入等待的时间
    private static boolean waitingForNextWave = false; // 是否在等待下一波
    private static final long WAVE_COOLDOWN_TICKS = 200; // 波次间隔（10秒 = 200 ticks）
    /**
     * Key in each mob's persistent data; a true value is how spawned mobs are recognised for kill
     * counting, the nearest-mob search and glow removal.
     */
    private static final String FRENZY_MOB_TAG = "monsterfrenzy_mob"; // 狂热怪物标签
    private static boolean warnedToday = false; // 今天是否已经警告过
    private static boolean frenzyStartedToday = false; // 今天是否已经开始过嗜血

    // 检查事件是否正在进行
    public static boolean isFrenzyActive() {
        return isFrenzyActive;
    }

    // 获取当前波次
    public static int getCurrentWave() {
        return currentWave;
    }

    // 获取总波次
    public static int getTotalWaves() {
        return totalWaves;
    }

    // 获取本波已击杀数
    public static int getMobsKilledThisWave() {
        return mobsKilledThisWave;
    }

    // 获取本波目标数
    public static int getTargetMobCountThisWave() {
        return targetMobCountThisWave;
    }

    // 是否在等待下一波
    public static boolean isWaitingForNextWave() {
        return waitingForNextWave;
    }

    // 获取距离下一波的剩余时间（秒）
    public static long getTimeUntilNextWave(ServerLevel level) {
        if (!waitingForNextWave) return 0;
        long currentTime = level.getGameTime();
        // Integer division rounds down to whole seconds: a wait that began at 1000, checked at
        // 1050, gives (1000 + 200 - 1050) / 20 = 7. Once the cooldown has passed, the negative
        // result is clamped to 0.
        return Math.max(0, (lastWaveTime + WAVE_COOLDOWN_TICKS - currentTime) / 20);
    }

    // 查找玩家最近的嗜血怪物
    public static BlockPos findNearestFrenzyMob(ServerPlayer player) {
        // 搜索范围：玩家周围500格
        double minDistance = Double.MAX_VALUE;
        BlockPos nearestPos = null;
        // The box reaches 500 blocks beyond the player's bounding box on each axis, so mobs
        // farther out are not considered, and null is returned when no tagged mob is in range.
        AABB area = player.getBoundingBox().inflate(500.0);
        
        for (Mob mob : player.level().getEntitiesOfClass(Mob.class, area)) {
            if (mob.isDeadOrDying()) continue;
            
            // 通过 NBT 标签检查是否是狂热怪物
            CompoundTag tag = mob.getPersistentData();
            if (!tag.getBoolean(FRENZY_MOB_TAG)) continue;
            
            // Squared distance is enough to pick the smallest and avoids a square root.
            double distance = mob.distanceToSqr(player);
            if (distance < minDistance) {
                minDistance = distance;
                nearestPos = mob.blockPosition();
            }
        }
        
        return nearestPos;
    }

    // 启动嗜血事件
    public static void startFrenzy(ServerLevel level) {
        // A second start while one is running is ignored, so wave counters are never reset
        // mid-frenzy.
        if (isFrenzyActive) {
            return;
        }
        
        isFrenzyActive = true;
        currentWave = 0;
        // Read once here, so a config change takes effect only at the next frenzy.
        totalWaves = ModConfig.FRENZY_WAVES.get();
        mobsSpawnedThisWave = 0;
        mobsKilledThisWave = 0;
        targetMobCountThisWave = 0; // 第一波开始时才设置
        lastWaveTime = level.getGameTime();
        waitingForNextWave = false;
        
        // 将时间设为当天的午夜
        level.setDayTime(level.getDayTime() / 24000L * 24000L + 18000L);
        
        // 冻结昼夜循环
        level.getGameRules().getRule(GameRules.RULE_DAYLIGHT).set(false, level.getServer());
        
        // 发送开始状态包
        sendStatusPacket(level.getServer());
        
        // 开始第一波
        startNextWave(level);
    }

    /**
     * 停止嗜血事件
     */
    public static void stopFrenzy(ServerLevel level) {
        // Returns early when no frenzy is running, so the server-stopping hook does not switch the
        // daylight cycle on when this code never switched it off.
        if (!isFrenzyActive) {
            return;
        }
        
        // 移除所有狂热怪物的发光效果
        removeGlowingFromFrenzyMobs(level);
        
        // Glow and tags are cleared before the counters are reset, and resetting first means the
        // packet sent below reports an inactive frenzy with zero counts.
        isFrenzyActive = false;
        currentWave = 0;
        totalWaves = 0;
        mobsSpawnedThisWave = 0;
        mobsKilledThisWave = 0; // 重置击杀数（事件结束时应该重置）
        targetMobCountThisWave = 0; // 重置本波目标数
        waitingForNextWave = false;
        
        // 恢复昼夜循环
        level.getGameRules().getRule(GameRules.RULE_DAYLIGHT).set(true, level.getServer());
        
        // 发送停止状态包
        sendStatusPacket(level.getServer());
    }

    // 移除所有狂热怪物的发光效果
    private static void removeGlowingFromFrenzyMobs(ServerLevel level) {
        // 搜索范围：水平方向为整个世界，竖直方向为建筑高度上下限，再向外扩展3000格
        AABB area = new AABB(
            -Level.MAX_LEVEL_SIZE, level.getMinBuildHeight(), -Level.MAX_LEVEL_SIZE,
            Level.MAX_LEVEL_SIZE, level.getMaxBuildHeight(), Level.MAX_LEVEL_SIZE
        ).inflate(3000.0);
        
        // The tag is cleared along with the glow so leftover mobs are neither counted as kills nor
        // found by the nearest-mob search in a later frenzy.
        for (Mob mob : level.getEntitiesOfClass(Mob.class, area)) {
            CompoundTag tag = mob.getPersistentData();
            if (tag.getBoolean(FRENZY_MOB_TAG)) {
                // 移除发光效果
                mob.removeEffect(MobEffects.GLOWING);
                // 移除标签
                tag.putBoolean(FRENZY_MOB_TAG, false);
            }
        }
    }

    // 发送状态包到客户端
    private static void sendStatusPacket(MinecraftServer server) {
        // Skipped without a server; otherwise the packet carries a snapshot of every counter, so
        // it must be sent after they are updated.
        if (server == null) return;
        FrenzyPacketHandler.sendToAllClients(
            new FrenzyStatusPacket(
                isFrenzyActive,
                currentWave,
                totalWaves,
                mobsKilledThisWave,
                targetMobCountThisWave,
                waitingForNextWave,
                getTimeUntilNextWave(server.getLevel(Level.OVERWORLD))
            ),
            server
        );
    }

    // 开始下一波
    private static void startNextWave(ServerLevel level) {
        if (!isFrenzyActive) {
            return;
        }
        
        // 如果已经完成所有波次，结束事件
        if (currentWave >= totalWaves) {
            // Reached when the cooldown after the last wave ends: with 3 waves, clearing wave 3
            // leaves currentWave at 3 >= 3, so fireworks fire and the frenzy stops instead of
            // starting a fourth wave. A configured total of 0 ends the frenzy on the same call
            // that starts it.
            celebrateFrenzyEnd(level);
            stopFrenzy(level);
            return;
        }
        
        // 开始新一波
        currentWave++;
        mobsSpawnedThisWave = 0;
        // Kills are reset for each wave, so the count shown to clients restarts at zero.
        mobsKilledThisWave = 0;
        targetMobCountThisWave = getMobCountPerWave(currentWave); // 根据当前波次设置累加的目标怪物数
        // Marks the wave's start; tick overwrites it when the wave is cleared and the cooldown
        // begins.
        lastWaveTime = level.getGameTime();
        waitingForNextWave = false;
        
        // 播放raid_horn音效（所有玩家）
        playRaidHornSound(level);
        
        sendStatusPacket(level.getServer());
    }

    // 播放raid_horn音效（所有玩家）
    private static void playRaidHornSound(ServerLevel level) {
        // Spectators are left out here, as in the other player loops.
        List<ServerPlayer> players = level.getPlayers(p -> !p.isSpectator());
        for (ServerPlayer player : players) {
            // 依次以音调1.0、0.8、1.2向玩家播放raid_horn
            player.playNotifySound(SoundEvents.RAID_HORN.get(), SoundSource.AMBIENT, 1.0f, 1.0f);
            player.playNotifySound(SoundEvents.RAID_HORN.get(), SoundSource.AMBIENT, 1.0f, 0.8f);
            player.playNotifySound(SoundEvents.RAID_HORN.get(), SoundSource.AMBIENT, 1.0f, 1.2f);
            
            // 在玩家位置再播放一次世界音效
            level.playSound(null, player.blockPosition(), 
                    SoundEvents.RAID_HORN.get(), SoundSource.AMBIENT, 1.0f, 1.0f);
        }
    }

    // 庆祝嗜血事件结束
    private static void celebrateFrenzyEnd(ServerLevel level) {
        List<ServerPlayer> players = level.getPlayers(p -> !p.isSpectator());
        for (ServerPlayer player : players) {
            // 在玩家周围生成烟花（每个玩家生成20个）
            BlockPos playerPos = player.blockPosition();
            // Twenty rockets per player: x and z get Gaussian offsets with a spread of 5 blocks,
            // and y lies 5 to 15 blocks above the player.
            for (int i = 0; i < 20; i++) {
                // 烟花生成在玩家上方5-15格处，水平方向随机偏移
                double x = playerPos.getX() + level.getRandom().nextGaussian() * 5;
                double y = playerPos.getY() + 5 + level.getRandom().nextDouble() * 10;
                double z = playerPos.getZ() + level.getRandom().nextGaussian() * 5;
                
                // 创建烟花实体
                FireworkRocketEntity firework = new FireworkRocketEntity(level, x, y, z, createFireworkItem());
                // Each rocket gets its own freshly built item stack from createFireworkItem.
                level.addFreshEntity(firework);
            }
            
            // 发送胜利消息
            player.sendSystemMessage(Component.translatable("monsterfrenzy.frenzy.victory"));
        }
    }

    // 创建烟花物品
    private static ItemStack createFireworkItem() {
        // Builds the rocket's effect by hand as NBT under the Fireworks key: a single explosion
        // with colour lists, trail and flicker, and a flight value of 1.
        ItemStack firework = new ItemStack(Items.FIREWORK_ROCKET);
        CompoundTag tag = new CompoundTag();
        CompoundTag fireworks = new CompoundTag();
        
        // 创建烟花效果
        CompoundTag explosion = new CompoundTag();
        explosion.putByte("Type", (byte) 4); // 4 = 爆裂型
        explosion.putIntArray("Colors", new int[]{0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF}); // 多彩颜色
        explosion.putIntArray("FadeColors", new int[]{0xFFFFFF}); // 褪色颜色
        explosion.putBoolean("Trail", true); // 拖尾
        explosion.putBoolean("Flicker", true); // 闪烁
        
        ListTag explosions = new ListTag();
        explosions.add(explosion);
        fireworks.put("Explosions", explosions);
        fireworks.putByte("Flight", (byte) 1); // 飞行时间
        
        tag.put("Fireworks", fireworks);
        firework.setTag(tag);
        
        return firework;
    }

    // 每tick调用一次，检查是否应该生成怪物或开始下一波
    public static void tick(ServerLevel level) {
        if (!isFrenzyActive) {
            return;
        }
        
        long currentTime = level.getGameTime();
        
        // 检查是否正在等待下一波
        if (waitingForNextWave) {
            // The cooldown counts from the moment the wave was cleared: a wave cleared at tick
            // 5000 leads to the next wave on the first tick at or after 5200.
            if (currentTime - lastWaveTime >= WAVE_COOLDOWN_TICKS) {
                // 等待结束，开始下一波
                startNextWave(level);
            }
            // 每秒发送一次状态更新（让客户端知道倒计时）
            if (currentTime % 20 == 0) {
                sendStatusPacket(level.getServer());
            }
            // Returning here means no spawning and no clear check happen during the cooldown.
            return;
        }
        
        // 如果本波还没达到目标数量，生成怪物
        if (mobsSpawnedThisWave < targetMobCountThisWave) {
            // 每次生成1-2只怪物
            if (currentTime % 40 == 0) { // 每2秒尝试生成一次
                // Attempts happen only on game times divisible by 40, and each adds at most two
                // mobs; a target of 5 needs at least three attempts (2 + 2 + 1), so 80 ticks or
                // more.
                spawnMobs(level);
            }
        }
        
        // 检查是否应该开始下一波（本波怪物已全部生成且全部被击杀）
        if (mobsKilledThisWave >= targetMobCountThisWave && mobsSpawnedThisWave >= targetMobCountThisWave) {
            // 等待一段时间后开始下一波
            waitingForNextWave = true;
            // A wave counts as cleared only once every mob has been spawned and at least that many
            // tagged kills are counted, and a target of 0 clears it at once. The next tick takes
            // the waiting branch, so this block runs once per wave.
            lastWaveTime = level.getGameTime(); // 设置等待开始时间
            
            // 发送状态包到客户端（进入等待状态）
            sendStatusPacket(level.getServer());
        }
        
        // 每20 tick（1秒）发送一次状态更新（同步击杀数和倒计时）
        if (currentTime % 20 == 0) {
            // Keeps the client's kill count and countdown in step even on ticks where no kill
            // event fired.
            sendStatusPacket(level.getServer());
        }
    }

    // 监听怪物死亡事件
    @SubscribeEvent
    public static void onMobDeath(LivingDeathEvent event) {
        // Kills during the cooldown are ignored here and in the discard listener, so they do not
        // carry over into the next wave's count.
        if (!isFrenzyActive || waitingForNextWave) {
            return;
        }
        
        if (!(event.getEntity() instanceof Mob)) {
            return;
        }
        
        Mob mob = (Mob) event.getEntity();
        if (!(mob.level() instanceof ServerLevel)) {
            return;
        }
        
        ServerLevel level = (ServerLevel) mob.level();
        
        // 通过 NBT 标签检查是否是狂热怪物
        CompoundTag tag = mob.getPersistentData();
        // Any mob that still carries the tag counts, including one spawned in an earlier wave of
        // this frenzy.
        if (tag.getBoolean(FRENZY_MOB_TAG)) {
            mobsKilledThisWave++;
            
            // 发送状态更新包
            sendStatusPacket(level.getServer());
        }
    }

    // 监听怪物未经死亡被移除（如苦力怕爆炸）
    @SubscribeEvent
    public static void onMobDiscarded(EntityLeaveLevelEvent event) {
        // A creeper that explodes is discarded without a death event; it counts as a kill here.
        if (isFrenzyActive && !waitingForNextWave && event.getEntity() instanceof Mob
                && event.getEntity().getRemovalReason() == Entity.RemovalReason.DISCARDED
                && event.getEntity().getPersistentData().getBoolean(FRENZY_MOB_TAG)) {
            // Mobs removed for any other reason, such as unloading, are not counted here.
            mobsKilledThisWave++;
            sendStatusPacket(event.getLevel().getServer());
        }
    }

    // 计算每波的怪物数量（累加方式）
    // 第1波 = 基础值，第2波 = 基础值 + 增量，第3波 = 基础值 + 2*增量，以此类推
    private static int getMobCountPerWave(int wave) {
        int baseCount = ModConfig.FRENZY_MOB_COUNT.get();
        int increment = ModConfig.getDifficultyIncrement(); // 每波增加的怪物数
        // Example: a base of 10 and an increment of 5 give wave 3 = 10 + 2 * 5 = 20.
        return baseCount + (wave - 1) * increment; // wave从1开始，所以wave=1时增量为0
    }

    // 生成怪物
    private static void spawnMobs(ServerLevel level) {
        // 获取所有非旁观者玩家
        List<ServerPlayer> players = level.getPlayers(p -> !p.isSpectator());
        // With no eligible player nothing spawns and the spawned count stays the same, so the
        // attempt repeats at the next 40-tick boundary.
        if (players.isEmpty()) {
            return;
        }
        
        // 获取配置的怪物列表
        List<String> mobIds = new ArrayList<>(ModConfig.FRENZY_MOBS.get());
        // An empty configured list falls back to the default mob list.
        if (mobIds.isEmpty()) {
            // 如果配置为空，使用默认怪物
            mobIds = new ArrayList<>(ModConfig.DEFAULT_MOBS);
        }
        
        RandomSource random = level.getRandom();
        
        // 每次生成1-2只怪物
        int mobsToSpawn = Math.min(2, targetMobCountThisWave - mobsSpawnedThisWave);
        
        // 获取生成距离配置
        int maxDistance = ModConfig.FRENZY_SPAWN_DISTANCE.get();
        
        // Only successful spawns raise the counter, so a failed try is not repeated in this call
        // but left to the next attempt.
        for (int i = 0; i < mobsToSpawn && mobsSpawnedThisWave < targetMobCountThisWave; i++) {
            // 随机选择一个玩家
            ServerPlayer player = players.get(random.nextInt(players.size()));
            
            // 在玩家周围随机位置生成怪物（4-maxDistance格范围内）
            double angle = random.nextDouble() * Math.PI * 2;
            // With a spawn distance of 24, the mob lands 4 to 24 blocks away horizontally, in a
            // random direction.
            double distance = 4 + random.nextDouble() * (maxDistance - 4); // 最小4格，最大maxDistance格
            double x = player.getX() + Math.cos(angle) * distance;
            double z = player.getZ() + Math.sin(angle) * distance;
            double y = player.getY();
            
            // 找到地面位置（向下搜索）
            BlockPos spawnPos = BlockPos.containing(x, y, z);
            // Walks down from the player's height to the first solid block; if the start block is
            // already solid, the mob goes one block above it. A column with no solid block above
            // the minimum build height is skipped.
            while (!level.getBlockState(spawnPos).isSolid() && spawnPos.getY() > level.getMinBuildHeight()) {
                spawnPos = spawnPos.below();
            }
            
            // 确保找到有效的生成位置
            if (spawnPos.getY() > level.getMinBuildHeight()) {
                spawnPos = spawnPos.above(); // 在固体方块之上生成
                
                // 随机选择一个怪物（用于决定生成哪种怪物）
                String mobId = mobIds.get(random.nextInt(mobIds.size()));
                // Entity types not found in the registry, and types that do not create a Mob, are
                // skipped and do not count as spawned.
                ResourceLocation mobLoc = ResourceLocation.tryParse(mobId);
                
                // 从ID创建实体
                EntityType<?> entityType = level.registryAccess()
                        .registryOrThrow(Registries.ENTITY_TYPE)
                        .getOptional(mobLoc)
                        .orElse(null);
                
                if (entityType != null) {
                    Entity entity = entityType.create(level);
                    if (entity instanceof Mob) {
                        Mob mob = (Mob) entity;
                        
                        // 设置位置
                        mob.setPos(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5);
                        
                        // 不会因远离玩家而消失
                        mob.setPersistenceRequired();

                        // 添加发光效果（无限时间）
                        mob.addEffect(new MobEffectInstance(MobEffects.GLOWING, Integer.MAX_VALUE, 0, false, false));
                        
                        // 通过 NBT 标签标记为狂热怪物
                        CompoundTag tag = mob.getPersistentData();
                        // This tag is what the kill listeners, the nearest-mob search and glow
                        // removal look for; without it the mob would never count toward the wave.
                        tag.putBoolean(FRENZY_MOB_TAG, true);
                        
                        // 生成实体到世界
                        level.addFreshEntity(mob);
                        // Counted only after the entity has been handed to the level.
                        mobsSpawnedThisWave++;
                    }
                }
            }
        }
    }

    /**
     * With interval 3, the frenzy starts in the first 100 ticks of days 2, 5 and 8. The warning
     * comes at noon on days 1, 4 and 7, the day before. The daily flags stop either one firing
     * twice within its window. An interval of 0 throws ArithmeticException, which the tick
     * listener catches and prints.
     */
    public static void checkFrenzySchedule(ServerLevel level) {
        if (isFrenzyActive) {
            // 如果事件正在进行，不检查定时任务
            return;
        }
        if (frenzyData == null) {
            return;
        }
        
        // Example: a day time of 53000 gives day 2, at time 5000 within that day.
        long dayTime = level.getDayTime() % 24000L;
        long dayNumber = level.getDayTime() / 24000L;
        int interval = ModConfig.FRENZY_INTERVAL.get();
        
        // 重置每日标志（新的一天开始）
        if (dayNumber > frenzyData.lastDayChecked) {
            // Each new day resets both flags once, and storing the day and marking the data dirty
            // gets it written with the world save.
            frenzyData.lastDayChecked = dayNumber;
            frenzyData.setDirty();
            warnedToday = false;
            frenzyStartedToday = false;
        }
        
        // 检查是否应该开始嗜血事件（新的一天开始时，间隔天数到达）
        if (!frenzyStartedToday && (dayNumber + 1) % interval == 0 && dayTime >= 0 && dayTime < 100) {
            // 新的一天开始时，开始嗜血事件
            frenzyStartedToday = true;
            // startFrenzy moves the clock to 18000 within the same day, so the day counter does
            // not advance; being an else chain, no warning is checked on a tick that started a
            // frenzy.
            startFrenzy(level);
        }
        // 检查是否应该警告（嗜血事件开始前一天）
        else if (!warnedToday && (dayNumber + 2) % interval == 0 && dayTime >= 6000 && dayTime < 6100) {
            // 警告在正午（dayTime 6000-6100）
            notifyPlayersOfUpcomingFrenzy(level);
            warnedToday = true;
        }
    }

    /**
     * Shows every non-spectator in the overworld a title and subtitle with a fade-in, stay and
     * fade-out of 10, 100 and 10 ticks, and adds the configured chat message only when it is
     * non-empty.
     */
    private static void notifyPlayersOfUpcomingFrenzy(ServerLevel level) {
        List<ServerPlayer> players = level.getPlayers(p -> !p.isSpectator());
        for (ServerPlayer player : players) {
            // 发送标题
            player.connection.send(new ClientboundSetTitleTextPacket(
                Component.translatable("monsterfrenzy.frenzy.upcoming")
            ));
            // 发送副标题
            player.connection.send(new ClientboundSetSubtitleTextPacket(
                Component.translatable("monsterfrenzy.frenzy.upcoming.sub")
            ));
            // 设置标题显示时间（淡入、显示、淡出）
            player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 100, 10));

            // 同时在聊天框显示一条消息
            String warningMessage = ModConfig.FRENZY_WARNING_MESSAGE.get();
            if (warningMessage != null && !warningMessage.isEmpty()) {
                player.sendSystemMessage(Component.literal(warningMessage));
            }
        }
    }

    /**
     * Loads the day counter from overworld storage or creates a new one; until this runs,
     * frenzyData is null and the schedule check does nothing.
     */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        ServerLevel level = event.getServer().getLevel(Level.OVERWORLD);
        if (level != null) {
            frenzyData =
                    level.getDataStorage()
                            .computeIfAbsent(FrenzyData::load, FrenzyData::new, "monsterfrenzy_data");
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // The frenzy is not saved, so it ends here and the daylight cycle is saved switched on.
        ServerLevel level = event.getServer().getLevel(Level.OVERWORLD);
        if (level != null) {
            stopFrenzy(level);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // A packet is sent only to a player who logs in during a frenzy, to that player alone,
        // with the current wave, kills and countdown.
        if (event.getEntity() instanceof ServerPlayer && isFrenzyActive) {
            // 玩家登录时，发送当前狂热事件状态
            ServerPlayer player = (ServerPlayer) event.getEntity();
            FrenzyPacketHandler.sendToClient(new FrenzyStatusPacket(
                true,
                currentWave,
                totalWaves,
                mobsKilledThisWave, // 发送当前击杀数
                targetMobCountThisWave, // 发送当前目标数
                waitingForNextWave,
                getTimeUntilNextWave(player.serverLevel())
            ), player);
        }
    }

    /**
     * Saved world data holding only the last day on which the schedule reset its daily flags,
     * stored under the lastDayChecked key.
     */
    public static class FrenzyData extends SavedData {
        public long lastDayChecked = 0;

        /**
         * Used by computeIfAbsent when no saved data exists, so the counter starts at 0.
         */
        public FrenzyData() {
        }

        /**
         * Reading a tag that lacks the key yields 0, the same as a new instance.
         */
        public FrenzyData(CompoundTag tag) {
            this.lastDayChecked = tag.getLong("lastDayChecked");
        }

        public static FrenzyData load(CompoundTag tag) {
            return new FrenzyData(tag);
        }

        @Override
        public CompoundTag save(CompoundTag tag) {
            tag.putLong("lastDayChecked", lastDayChecked);
            return tag;
        }
    }
}
