// Stand-in of Minecraft's Creeper: explodes when a player is within 3 blocks, and is discarded without dying.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Creeper extends Mob {
    public Creeper(String name, Level level) {
        super(name, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().entities.contains(this) && level().entities.stream().anyMatch(e -> e instanceof Player && distanceToSqr(e) <= 3 * 3)) {
            System.out.println(this + " explodes");
            discard();
        }
    }
}
