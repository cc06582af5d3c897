// Stand-in of Forge's in-game GUI: draws the registered overlays in their order.
package net.minecraftforge.client.gui.overlay;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;

public class ForgeGui {
    public final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();

    public void render(GuiGraphics graphics, int screenWidth, int screenHeight) {
        overlays.values().forEach(overlay -> overlay.render(this, graphics, 0, screenWidth, screenHeight));
    }
}
