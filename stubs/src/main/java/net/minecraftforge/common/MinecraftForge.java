// Stand-in of Forge's MinecraftForge: the game bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** Not final here: the stand-in loader gives each new game a new bus. */
    public static IEventBus EVENT_BUS = new EventBus();
}
