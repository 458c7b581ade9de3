package net.minecraft.core.entity;

/**
 * Stand-in for the game's synced entity data: numbered slots that each keep the byte set in them.
 * Like the game's, it refuses to declare a slot twice.
 */
public class SynchedEntityData {
    private final byte[] slots = new byte[32];
    private final boolean[] defined = new boolean[32];

    public void define(int slot, byte value) {
        if (defined[slot]) {
            throw new IllegalArgumentException("Duplicate id value for " + slot + "!");
        }
        defined[slot] = true;
        slots[slot] = value;
    }

    public void set(int slot, byte value) {
        slots[slot] = value;
    }

    public byte getByte(int slot) {
        return slots[slot];
    }
}
