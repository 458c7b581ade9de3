/*
 * Strengthens creepers: some spawn powered or carrying a rider, and their fuse burns while a
 * nearby target is out of sight, with a leap toward it near the end. spawnInit sets data slot 17,
 * which getPowered reads to pick the blast strength. tick shares timeSinceIgnited with the client,
 * where the state in data slot 16 (written by setCreeperState, read by getCreeperState) drives a
 * clamped copy of the fuse. The base tick runs last, after the fuse, leap and speed changes.
 */
package belrinor.rampant.mixin.entity;

import net.minecraft.core.entity.monster.MobCreeper;
import net.minecraft.core.entity.monster.MobMonster;
import net.minecraft.core.entity.monster.MobSkeleton;
import net.minecraft.core.entity.monster.MobSlime;
import net.minecraft.core.entity.monster.MobZombie;
import net.minecraft.core.entity.monster.MobZombieArmored;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = MobCreeper.class, remap = false)
public class EntityCreeperMixin extends MobMonster {
    /**
     * Ticks since the fuse was lit; the creeper explodes once this reaches 30.
     */
    @Shadow
    int timeSinceIgnited;
    /**
     * Fuse time of the previous tick.
     */
    @Shadow
    int lastActiveTime;

    public EntityCreeperMixin(World world) {
        super(world);
    }

    @Override
    public void spawnInit() {

        // One spawn in 20 sets data slot 17 to 1, which getPowered reads, so that creeper later
        // explodes with strength 6 instead of 3.
        if (this.random.nextInt(20) == 0) {
            this.entityData.set(17, (byte) 1);
        }
        // One spawn in 10 gets a rider, and only on a difficulty that lets hostile mobs spawn;
        // pick 0 falls to the else branch, so each of the five riders has 1 in 5.
        if (this.world.getDifficulty().canHostileMobsSpawn() && this.random.nextInt(10) == 0) {
            int pick = this.random.nextInt(5);

            if (pick == 1) {
                MobCreeper entityrider = new MobCreeper(this.world);
                // Each rider is placed at this creeper's position and yaw with pitch 0 and joined
                // to the world before startRiding mounts it on this creeper.
                entityrider.moveTo(this.x, this.y, this.z, this.yRot, 0f);
                this.world.entityJoinedWorld(entityrider);
                entityrider.startRiding(this);
            } else if (pick == 2) {
                MobSlime entityrider = new MobSlime(this.world);
                entityrider.moveTo(this.x, this.y, this.z, this.yRot, 0f);
                this.world.entityJoinedWorld(entityrider);
                // nextInt(3) + 1 gives 1, 2 or 3, and 3 becomes 4, so the slime rider has size 1,
                // 2 or 4, each with chance 1 in 3.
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

    /**
     * Called every tick so the entity can update its state.
     */
    @Override
    public void tick() {
        // Raises moveSpeed to at least 1 on every tick, before the base tick runs, so any lower
        // value lasts at most until the next tick.
        if (this.moveSpeed < 1) {
            this.moveSpeed = 1;
        }

        // Saves the fuse value from before this tick's changes.
        this.lastActiveTime = this.timeSinceIgnited;
        if (this.target != null) {

            // Once the fuse has burned a while, leap towards the target
            if (this.timeSinceIgnited > 20){
                // The leap is taken only from the ground. The direction is the horizontal unit
                // vector to the target, so each axis becomes (unit * 0.4 + old * 0.2) * 2.
                // Example: target 4 blocks east and xd 0 gives dX/distance = 1 and xd = 0.8, with
                // yd 0.5 giving an upward hop.
                if(this.onGround) {
                    double speed = 0.5D;
                    double dX = this.target.x - this.x;
                    double dZ = this.target.z - this.z;
                    float distance = MathHelper.sqrt(dX * dX + dZ * dZ);
                    this.xd = ((dX / distance * speed * 0.8f + this.xd * 0.2) * 2d);
                    this.zd = ((dZ / distance * speed * 0.8f + this.zd * 0.2) * 2d);
                    this.yd = 0.5d;
                }
            }

            // The fuse advances only while the target cannot be seen and is closer than 7. A
            // visible target, or one at 7 or more, leaves the fuse untouched in this branch.
            if (!canEntityBeSeen(target) && distanceTo(target) < 7.0F) {
                setCreeperState(1);
                int state = getCreeperState();

                // The fuse sound plays on the server only, on the tick the fuse starts from 0.
                if (state > 0 && this.timeSinceIgnited == 0 && !this.world.isClientSide) {
                    this.world.playSoundAtEntity(null, this, "mob.creeper.fuse", 1.0F, 1.0F);
                }
                // Two increments make the fuse rise by 2 per tick. From 0 it reads 22 after 11
                // ticks, so the leap check above passes from the 12th tick on, and it reaches 30
                // on the 15th tick.
                ++this.timeSinceIgnited;
                ++this.timeSinceIgnited;
                if (this.timeSinceIgnited >= 30) {
                    // Powered creepers blast with strength 6 and others with 3, centred at half
                    // the bounding-box height. The creeper is then removed.
                    if (getPowered()) {
                        this.world.createExplosion(this, this.x, this.y + this.bbHeight / 2.0F, this.z, 6f);
                    } else {
                        this.world.createExplosion(this, this.x, this.y + this.bbHeight / 2.0F, this.z, 3f);
                    }
                    this.remove();
                }
            }
        }
        // On the client, the fuse follows the synced state instead. Each tick adds the state and
        // clamps the result to 0..30, so state 1 from 29 gives 30 and stays there, while a
        // negative state lowers the fuse but never below 0.
        if (this.world.isClientSide) {
            int state = getCreeperState();

            if (state > 0 && this.timeSinceIgnited == 0 && !this.world.isClientSide) {
                this.world.playSoundAtEntity(null, this, "mob.creeper.fuse", 1.0F, 1.0F);
            }
            this.timeSinceIgnited += state;
            if (this.timeSinceIgnited < 0) {
                this.timeSinceIgnited = 0;
            }
            if (this.timeSinceIgnited >= 30) {
                this.timeSinceIgnited = 30;
            }
        }
        super.tick();
    }

    /**
     * Returns whether or not the creeper is powered.
     */
    @Shadow
    public boolean getPowered() {
        // Powered means data slot 17 holds exactly 1, the value spawnInit writes.
        return this.entityData.getByte(17) == 1;
    }


    /**
     * Sets the state of the creeper.
     */
    @Shadow
    private void setCreeperState(int state) {
        // The state is cast to a byte in data slot 16, so only its low 8 bits are kept.
        this.entityData.set(16, (byte) state);
    }

    @Shadow
    private int getCreeperState() {
        // Reads slot 16 as a signed byte, so the result lies in -128..127.
        return this.entityData.getByte(16);
    }
}
