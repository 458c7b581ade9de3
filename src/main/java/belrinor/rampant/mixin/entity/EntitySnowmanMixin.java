/*
 * Turns snowmen into tougher ranged fighters: spawnInit lifts health and may add a rider, and tick
 * keeps floors on moveSpeed and attackStrength. attackEntity throws snowballs at mid range, with
 * extra damage when standing on gravel, and passes close targets to the base melee attack. The
 * snowball cooldown uses attackTime, which this method sets but never decrements.
 */
package belrinor.rampant.mixin.entity;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.monster.MobCreeper;
import net.minecraft.core.entity.monster.MobMonster;
import net.minecraft.core.entity.monster.MobSkeleton;
import net.minecraft.core.entity.monster.MobSlime;
import net.minecraft.core.entity.monster.MobSnowman;
import net.minecraft.core.entity.monster.MobZombie;
import net.minecraft.core.entity.monster.MobZombieArmored;
import net.minecraft.core.entity.projectile.ProjectileSnowball;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = MobSnowman.class, remap = false)
public class EntitySnowmanMixin extends MobMonster {
    public EntitySnowmanMixin(World world) {
        super(world);
    }

    @Override
    public void spawnInit() {
        super.spawnInit();
        // When the maximum is below 40, the current health is set straight to 40.
        if (this.getMaxHealth() < 40) {
            this.setHealthRaw(40);
        }
        // One spawn in 10 on a difficulty allowing hostile mobs gets a rider. Pick 0 goes to the
        // skeleton branch, so each of the five kinds has 1 in 5.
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
    public void tick() {
        // The floors are applied after the base tick, so any lower value from it is overridden
        // before the next tick.
        super.tick();
        if (this.moveSpeed < 1) {
            this.moveSpeed = 1;
        }
        if (this.attackStrength < 7) {
            this.attackStrength = 7;
        }
    }

    @Override
    protected void attackEntity(@NotNull Entity entity, float distance) {
        // Above 4 and below 10 throws snowballs. 4 or less falls to the base attack. 10 or more
        // does nothing here.
        if (distance < 10.0F && distance > 4.0F) {
            double dX = entity.x - this.x;
            double dZ = entity.z - this.z;
            // Throws only when the cooldown is exactly 0.
            if (this.attackTime == 0) {
                if (!this.world.isClientSide) {
                    ProjectileSnowball projectileSnowball = new ProjectileSnowball(this.world, this);
                    // Base snowball damage is 1.
                    projectileSnowball.damage = 1;
                    // Snowballs thrown while standing on gravel hit harder
                    if (this.world.getBlockId(MathHelper.floor(this.x), (int) this.y - 1, MathHelper.floor(this.z)) == Blocks.GRAVEL.id()) {
                        // The gravel check reads the block at the floored x and z, one below the
                        // truncated feet height: the block under the snowman.
                        projectileSnowball.damage = 5;
                    }
                    // Aims 0.2 below head height, relative to the snowball's height, plus 0.2 per
                    // block of horizontal distance. At 5 blocks this is 1.0 higher.
                    double targetY = entity.y + entity.getHeadHeight() - 0.2D - projectileSnowball.y;
                    float dropOffset = MathHelper.sqrt(dX * dX + dZ * dZ) * 0.2F;
                    // A quieter, lower throw sound: volume 0.5 and pitch 0.4 / (0.8..1.2), about
                    // 0.33 to 0.5.
                    this.world.playSoundAtEntity(null, this, "random.bow", 0.5F, 0.4F / (this.random.nextFloat() * 0.4F + 0.8F));
                    this.world.entityJoinedWorld(projectileSnowball);
                    // The heading is set after the snowball has joined the world, at speed 0.7.
                    projectileSnowball.setHeadingPrecise(dX, targetY + dropOffset, dZ, 0.7f);
                }
                // The cooldown is reset to 10, on the client as well.
                this.attackTime = 10;
            }
            // Yaw is set as for the skeleton: atan2 in degrees minus 90, so a target straight
            // along +Z gives 0.
            this.yRot = (float) (Math.atan2(dZ, dX) * 180.0D / Math.PI) - 90.0F;
            this.hasAttacked = true;
        } else if (distance <= 4.0F) {
            // Close targets fall back to the base melee attack.
            super.attackEntity(entity, distance);
        }
    }
}
