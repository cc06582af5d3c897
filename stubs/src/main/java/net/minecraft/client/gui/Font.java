// Stand-in of Minecraft's Font: every character is 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public int width(FormattedText text) {
        return width(text.getString());
    }

    public int width(String text) {
        return text.length() * 6;
    }
}
