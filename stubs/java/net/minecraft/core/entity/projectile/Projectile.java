package net.minecraft.core.entity.projectile;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.world.World;

/**
 * Stand-in for the game's thrown and shot things: they start at the thrower's eye and fly by the
 * velocity their heading gives them.
 */
public class Projectile extends Entity {
    public Projectile(World world, Entity thrower) {
        super(world);
        setPos(thrower.x, thrower.y + thrower.getHeadHeight(), thrower.z);
    }

    /** Velocity along the given direction, normalised, times the speed. */
    public void setHeadingPrecise(double dx, double dy, double dz, float speed) {
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        xd = dx / length * speed;
        yd = dy / length * speed;
        zd = dz / length * speed;
    }
}
