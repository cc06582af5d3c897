// Stand-in of Minecraft's Mob: despawns, unless persistence is required, when players are in its level but none within 128 blocks.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private boolean persistenceRequired;

    public Mob(String name, Level level) {
        super(name, level);
    }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    @Override
    public void tick() {
        if (!persistenceRequired && level().entities.stream().anyMatch(e -> e instanceof Player)
                && level().entities.stream().noneMatch(e -> e instanceof Player && distanceToSqr(e) <= 128 * 128)) {
            System.out.println(this + " despawns");
            discard();
        }
    }
}
