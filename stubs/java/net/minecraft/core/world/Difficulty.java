package net.minecraft.core.world;

/**
 * Stand-in for the game's difficulty, of which only peaceful lets no hostile mob spawn.
 */
public enum Difficulty {
    /**
     * The game also has easy and hard.
     */
    PEACEFUL, NORMAL;

    public boolean canHostileMobsSpawn() {
        return this != PEACEFUL;
    }
}
