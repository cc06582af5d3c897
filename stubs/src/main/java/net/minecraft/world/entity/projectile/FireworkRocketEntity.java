// Stand-in of Minecraft's FireworkRocketEntity: reads its bursts as Minecraft does, from the list "Explosions" in the stack's "Fireworks" tag.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Entity {
    private final int bursts;

    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        super("minecraft:firework_rocket", level);
        setPos(x, y, z);
        CompoundTag tag = stack.getTag();
        bursts = tag == null ? 0 : tag.getCompound("Fireworks").getList("Explosions", 10).size();
    }

    @Override
    public String toString() {
        return super.toString() + " with " + bursts + " burst(s)";
    }
}
