/*
 * Makes skeletons faster and lets some spawn with a rider. It also changes their attack: arrows
 * fly at mid range, and at close range the skeleton backs away while still firing. tick sets the
 * movement floors before the base tick. attackEntity keeps its own attackTime cooldown, which it
 * decrements on each call. getRideHeight puts riders on top of the bounding box.
 */
package belrinor.rampant.mixin.entity;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.monster.MobCreeper;
import net.minecraft.core.entity.monster.MobMonster;
import net.minecraft.core.entity.monster.MobSkeleton;
import net.minecraft.core.entity.monster.MobSlime;
import net.minecraft.core.entity.monster.MobZombie;
import net.minecraft.core.entity.monster.MobZombieArmored;
import net.minecraft.core.entity.projectile.ProjectileArrow;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = MobSkeleton.class, remap = false)
public class EntitySkeletonMixin extends MobMonster {
    public EntitySkeletonMixin(World world) {
        super(world);
    }

    @Override
    public void tick() {
        // moveSpeed is kept at 1 or more each tick, before the base tick. This also undoes the
        // negative value attackEntity sets when backing off.
        if (this.moveSpeed < 1) {
            this.moveSpeed = 1;
        }
        // speed is set to 0.1 on any tick with no target. Nothing here raises it again once a
        // target appears.
        if (this.target == null) {
            this.speed = 0.1f;
        }
        super.tick();
    }

    @Override
    public void spawnInit() {
        // Calls the base spawn setup before the 1 in 10 rider roll; pick 0 goes to the else
        // branch, so each of the five riders has 1 in 5.
        super.spawnInit();
        if (this.world.getDifficulty().canHostileMobsSpawn() && this.random.nextInt(10) == 0) {
            int pick = this.random.nextInt(5);

            if (pick == 1) {
                MobCreeper entityrider = new MobCreeper(this.world);
                entityrider.moveTo(this.x, this.y, this.z, this.yRot, 0f);
                this.world.entityJoinedWorld(entityrider);
                entityrider.startRiding(this);
            } else if (pick == 2) {
                MobSlime entityrider = new MobSlime(this.world);
                entityrider.moveTo(this.x, this.y, this.z, this.yRot, 0f);
                this.world.entityJoinedWorld(entityrider);
                // Slime rider size is 1, 2 or 4, each with chance 1 in 3, because a roll of 3
                // becomes 4.
                int size = this.random.nextInt(3) + 1;
                if (size == 3) {
                    size = 4;
                }
                entityrider.setSlimeSize(size);
                entityrider.startRiding(this);
            } else if (pick == 3) {
                MobZombie entityrider = new MobZombie(this.world);
                entityrider.moveTo(this.x, this.y, this.z, this.yRot, 0f);
                this.world.entityJoinedWorld(entityrider);
                entityrider.startRiding(this);
            } else if (pick == 4) {
                MobZombieArmored entityrider = new MobZombieArmored(this.world);
                entityrider.moveTo(this.x, this.y, this.z, this.yRot, 0f);
                this.world.entityJoinedWorld(entityrider);
                entityrider.startRiding(this);
            } else {
                MobSkeleton entityrider = new MobSkeleton(this.world);
                entityrider.moveTo(this.x, this.y, this.z, this.yRot, 0f);
                this.world.entityJoinedWorld(entityrider);
                entityrider.startRiding(this);
            }
        }
    }

    @Override
    protected void attackEntity(@NotNull Entity entity, float distance) {
        // attackTime drops on every call, whatever the distance, so the cooldown keeps running
        // down even when the target is out of range. Shots fire once it is 0 or below.
        this.attackTime--;
        // Distance bands: above 6 and below 10 shoots and turns to face the target. 6 or less
        // backs away and shoots without turning. 10 or more only runs the cooldown.
        if (distance < 10.0F && distance > 6.0F) {
            double dX = entity.x - this.x;
            double dZ = entity.z - this.z;
            if (this.attackTime <= 0) {
                if (!this.world.isClientSide) {
                    ProjectileArrow arrow = new ProjectileArrow(this.world, this, false, 0);
                    // Aims at 0.2 below head height, relative to the arrow's spawn height, then
                    // adds 0.2 per block of horizontal distance to allow for drop. A target 8
                    // blocks away is aimed 1.6 higher.
                    double targetY = entity.y + entity.getHeadHeight() - 0.2D - arrow.y;
                    float dropOffset = MathHelper.sqrt(dX * dX + dZ * dZ) * 0.2F;
                    // Bow pitch is 1 / (0.8..1.2), so it ranges from about 0.83 to 1.25.
                    this.world.playSoundAtEntity(null, this, "random.bow", 1.0F, 1.0F / (this.random.nextFloat() * 0.4F + 0.8F));
                    arrow.setHeading(dX, targetY + dropOffset, dZ, 0.7f, 0.0F);
                    this.world.entityJoinedWorld(arrow);
                }
                // The 30-call cooldown is reset on the client too, where no arrow is spawned, so
                // both sides keep the same count.
                this.attackTime = 30;
            }
            // Yaw is atan2(dZ, dX) in degrees minus 90. A target straight along +Z (dX 0, dZ 1)
            // gives 90 - 90 = 0.
            this.yRot = (float) (Math.atan2(dZ, dX) * 180.0D / Math.PI) - 90.0F;
            this.hasAttacked = true;
        } else if (distance <= 6.0F) {
            // Back away from close targets while still shooting
            this.moveForward = 1.0F;
            // moveSpeed -1 with forward input 1 is what backs the skeleton away. tick raises
            // moveSpeed to 1 again before the next base tick.
            this.moveSpeed = -1.0F;
            double dX = entity.x - this.x;
            double dZ = entity.z - this.z;
            // Same shot and 30-call cooldown as the mid band, but yRot is left unchanged here.
            if (this.attackTime <= 0) {
                if (!this.world.isClientSide) {
                    ProjectileArrow arrow = new ProjectileArrow(this.world, this, false, 0);
                    double targetY = entity.y + entity.getHeadHeight() - 0.2D - arrow.y;
                    float dropOffset = MathHelper.sqrt(dX * dX + dZ * dZ) * 0.2F;
                    this.world.playSoundAtEntity(null, this, "random.bow", 1.0F, 1.0F / (this.random.nextFloat() * 0.4F + 0.8F));
                    arrow.setHeading(dX, targetY + dropOffset, dZ, 0.7f, 0.0F);
                    this.world.entityJoinedWorld(arrow);
                }
                this.attackTime = 30;
            }
        }
    }

    public double getRideHeight() {
        // Riders are mounted at the full bounding-box height.
        return this.bbHeight;
    }
}
