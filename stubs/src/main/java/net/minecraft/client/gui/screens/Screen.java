// Stand-in of Minecraft's Screen: a GUI screen with a title.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    public final Component title;

    protected Screen(Component title) {
        this.title = title;
    }
}
