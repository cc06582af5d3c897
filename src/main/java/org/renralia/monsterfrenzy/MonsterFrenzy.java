/*
 * Forge builds this mod class once at load; its constructor registers the common config spec and
 * calls FrenzyPacketHandler.register, and on the client only it also offers a config screen that
 * ModConfig builds.
 */
package org.renralia.monsterfrenzy;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.renralia.monsterfrenzy.config.ModConfig;
import org.renralia.monsterfrenzy.network.FrenzyPacketHandler;

@Mod("monsterfrenzy")
public class MonsterFrenzy {
    public MonsterFrenzy() {
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
        FrenzyPacketHandler.register();
        // A dedicated server has no screens, so it skips the screen factory.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                    () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> ModConfig.buildConfigScreen(parent)));
        }
    }
}
