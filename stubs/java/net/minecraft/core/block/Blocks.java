package net.minecraft.core.block;

/**
 * Stand-in for the game's block list: the blocks the mod and the stand-in world name.
 */
public final class Blocks {
    public static final Block STONE = new Block(1);
    public static final Block GRAVEL = new Block(13);

    private Blocks() {
    }
}
