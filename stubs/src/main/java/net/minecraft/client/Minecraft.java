// Stand-in of Minecraft's client: the one instance holds the client's player, its font and the in-game GUI.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public class Minecraft {
    private static Minecraft instance;
    public Player player;
    public final Font font = new Font();
    public final ForgeGui gui = new ForgeGui();

    /** A new game's client; it becomes the instance. */
    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }
}
