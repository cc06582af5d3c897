// Stand-in of Minecraft's LivingEntity: has effects; dying posts LivingDeathEvent and takes it out of the world.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private boolean dead;

    public LivingEntity(String name, Level level) {
        super(name, level);
    }

    /**
     * Always true here and replaces any earlier instance of the effect, where Minecraft can refuse
     * an effect or merge it with the present one.
     */
    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean removeEffect(MobEffect effect) {
        boolean removed = effects.remove(effect) != null;
        if (removed) {
            System.out.println(this + " loses " + effect);
        }
        return removed;
    }

    public boolean isDeadOrDying() {
        return dead;
    }

    /** As /kill does. */
    public void kill() {
        dead = true;
        System.out.println(this + " died");
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        remove(RemovalReason.KILLED);
    }

    @Override
    public String toString() {
        return super.toString() + (effects.isEmpty() ? "" : " " + effects.keySet());
    }
}
