// Stand-in of Minecraft's GuiGraphics: reports each rectangle and text it is asked to draw.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public void fill(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("hud: fill (%d, %d) to (%d, %d) colour %08X%n", x1, y1, x2, y2, color);
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        System.out.printf("hud: text \"%s\" at (%d, %d) colour %08X%n", text, x, y, color);
    }
}
