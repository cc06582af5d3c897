// Stand-in of Minecraft's BlockState: a block is solid or not.
package net.minecraft.world.level.block.state;

public record BlockState(boolean isSolid) {
    public static final BlockState AIR = new BlockState(false);
    public static final BlockState STONE = new BlockState(true);
}
