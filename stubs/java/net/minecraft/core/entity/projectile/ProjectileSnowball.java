package net.minecraft.core.entity.projectile;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.world.World;

/**
 * Stand-in for the game's snowball, which carries the damage it deals.
 */
public class ProjectileSnowball extends Projectile {
    public int damage;

    public ProjectileSnowball(World world, Entity thrower) {
        super(world, thrower);
    }
}
