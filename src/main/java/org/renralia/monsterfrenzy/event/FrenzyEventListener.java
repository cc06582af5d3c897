/*
 * Drives the frenzy from the server clock: at the end phase of each server tick it fetches the
 * overworld and calls the manager's schedule check and then its per-tick update, skipping the tick
 * when there is no server or overworld.
 */
package org.renralia.monsterfrenzy.event;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.renralia.monsterfrenzy.manager.FrenzyManager;

@Mod.EventBusSubscriber(modid = "monsterfrenzy")
public class FrenzyEventListener {

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // Any exception is printed and dropped here, so a failure partway through an update
            // never reaches the server loop.
            try {
                if (event.getServer() != null) {
                    ServerLevel overworld = event.getServer().getLevel(Level.OVERWORLD);
                    if (overworld != null) {
                        // 每tick执行一次
                        FrenzyManager.checkFrenzySchedule(overworld);
                        // Runs after the schedule check, so a frenzy started on this tick is also
                        // updated on this same tick.
                        FrenzyManager.tick(overworld);
                    }
                }
            } catch (Exception e) {
                // 记录错误，不中断服务器
                e.printStackTrace();
            }
        }
    }
}
