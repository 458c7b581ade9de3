package net.minecraft.core.block;

/**
 * Stand-in for the game's block type, known here by its id alone.
 */
public final class Block {
    private final int id;

    Block(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }
}
