package net.minecraft.core.util.helper;

/**
 * Stand-in for the game's math helpers.
 */
public final class MathHelper {
    private MathHelper() {
    }

    public static float sqrt(double value) {
        return (float) Math.sqrt(value);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }
}
