package net.minecraft.core.entity;

import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.World;

/**
 * Stand-in for the game's living mob: health, hurt, sight and the plain AI that faces a target,
 * attacks it when in sight and walks along its facing.
 */
public class Mob extends Entity {
    /** The game's base values, below the floors the mod raises them to. */
    public float speed = 0.3F, moveSpeed = 0.7F, moveForward;
    public int attackTime;
    public Entity target;
    public boolean hasAttacked;
    private int health = 20;
    /** Ticks left during which a mob just hurt shrugs off further hurt. */
    private int invulnerableTime;

    public Mob(World world) {
        super(world);
    }

    /** Called by the game for a natural spawn. */
    public void spawnInit() {
    }

    public int getMaxHealth() {
        return 20;
    }

    public void setHealthRaw(int health) {
        this.health = health;
    }

    public int getHealth() {
        return health;
    }

    /** A mob with no health left dies: the game removes it. */
    @Override
    public boolean hurt(Entity attacker, int amount, DamageType type) {
        if (invulnerableTime > 0) {
            return false;
        }
        invulnerableTime = 10;
        health -= amount;
        if (health <= 0) {
            remove();
        }
        return true;
    }

    /** False when a solid block stands on the line between the two entities' eyes. */
    public boolean canEntityBeSeen(Entity other) {
        double eyeY = y + getHeadHeight();
        double dx = other.x - x, dy = other.y + other.getHeadHeight() - eyeY, dz = other.z - z;
        int steps = (int) (Math.sqrt(dx * dx + dy * dy + dz * dz) * 10) + 1;
        for (int step = 1; step < steps; step++) {
            double part = (double) step / steps;
            if (world.getBlockId(MathHelper.floor(x + dx * part), MathHelper.floor(eyeY + dy * part), MathHelper.floor(z + dz * part)) != 0) {
                return false;
            }
        }
        return true;
    }

    /** The target a mob with none takes; plain mobs take none. */
    protected Entity findPlayerToAttack() {
        return null;
    }

    protected void attackEntity(Entity entity, float distance) {
    }

    @Override
    public void tick() {
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        // The client world runs no AI.
        if (!world.isClientSide) {
            if (target != null && target.removed) {
                target = null;
            }
            if (target == null) {
                target = findPlayerToAttack();
            }
            if (attackTime > 0) {
                attackTime--;
            }
            if (target != null) {
                yRot = (float) (Math.atan2(target.z - z, target.x - x) * 180.0D / Math.PI) - 90.0F;
                if (canEntityBeSeen(target)) {
                    attackEntity(target, distanceTo(target));
                }
            }
            double step = moveForward * moveSpeed * speed, facing = Math.toRadians(yRot);
            setPos(x - Math.sin(facing) * step, y, z + Math.cos(facing) * step);
        }
        super.tick();
    }
}
