package net.minecraft.core.entity.monster;

/**
 * Stand-in for the game's marker of hostile mobs.
 */
public interface Enemy {
}
