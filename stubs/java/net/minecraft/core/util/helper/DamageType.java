package net.minecraft.core.util.helper;

/**
 * Stand-in for the game's kinds of damage.
 */
public enum DamageType {
    /**
     * The game has more kinds of damage than these two.
     */
    COMBAT, BLAST
}
