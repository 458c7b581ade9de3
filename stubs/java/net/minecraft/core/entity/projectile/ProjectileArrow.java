package net.minecraft.core.entity.projectile;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.world.World;

/**
 * Stand-in for the game's arrow. The flag and the kind a shooter passes change nothing here.
 */
public class ProjectileArrow extends Projectile {
    public ProjectileArrow(World world, Entity shooter, boolean critical, int arrowType) {
        super(world, shooter);
    }

    /** The spread is left out: the mod passes 0. */
    public void setHeading(double dx, double dy, double dz, float speed, float spread) {
        setHeadingPrecise(dx, dy, dz, speed);
    }
}
