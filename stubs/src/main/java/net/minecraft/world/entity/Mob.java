// Stand-in of Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(String name, Level level) {
        super(name, level);
    }
}
