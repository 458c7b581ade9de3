package net.minecraft.core.entity;

/**
 * Stand-in for the game's synced entity data: numbered slots that each keep the byte set in them.
 */
public class SynchedEntityData {
    private final byte[] slots = new byte[32];

    public void set(int slot, byte value) {
        slots[slot] = value;
    }

    public byte getByte(int slot) {
        return slots[slot];
    }
}
