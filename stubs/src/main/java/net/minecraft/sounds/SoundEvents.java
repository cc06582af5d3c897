// Stand-in of Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final Holder<SoundEvent> RAID_HORN =
            new Holder<>(new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "event.raid.horn")));
}
