/*
 * Gives slimes a size roll, a speed floor and a chance of a rider when they spawn. On death, a
 * slime splits into two to six smaller slimes. Touch damage scales with size and needs line of
 * sight. Size lives in data slot 16: setSlimeSize writes it and resizes the box, and getSlimeSize
 * reads it back for remove and playerTouch. The hasSlimeSplit flag marks the smaller slimes, so
 * spawnInit does not re-roll their size.
 */
package belrinor.rampant.mixin.entity;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.monster.Enemy;
import net.minecraft.core.entity.monster.MobCreeper;
import net.minecraft.core.entity.monster.MobSkeleton;
import net.minecraft.core.entity.monster.MobSlime;
import net.minecraft.core.entity.monster.MobZombie;
import net.minecraft.core.entity.monster.MobZombieArmored;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = MobSlime.class, remap = false)
public class EntitySlimeMixin extends Mob implements Enemy {

    /**
     * True for slimes created by splitting, whose size is set by the parent in remove.
     */
    @Shadow
    private final boolean hasSlimeSplit;

    public EntitySlimeMixin(World world, boolean hasSlimeSplit) {
        super(world);
        this.hasSlimeSplit = hasSlimeSplit;
    }

    public void spawnInit() {
        super.spawnInit();
        // Speed is raised to at least 0.4 once, at spawn.
        if (this.speed < 0.4F){
            this.speed = 0.4F;
        }
        // Only slimes that were not split off roll a size: 1, 2 or 4, each with chance 1 in 3.
        if (!hasSlimeSplit) {
            int size = this.random.nextInt(3) + 1;
            if (size == 3) {
                size = 4;
            }
            this.setSlimeSize(size);
        }
        // After the base spawn setup and size roll, one spawn in 10 on a difficulty allowing
        // hostile mobs gets a rider. Pick 0 goes to the skeleton branch, so each of the five kinds
        // has 1 in 5.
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

    @Shadow
    public void setSlimeSize(int size) {
        // Size is stored as a byte in data slot 16, which getSlimeSize reads back.
        this.entityData.set(16, (byte)size);
        // The box is 0.5 per size unit on each side, so size 4 gives 2.0 by 2.0.
        this.setSize(0.5f * size, 0.5f * size);
        // Health is refilled to the maximum on every resize.
        this.setHealthRaw(this.getMaxHealth());
        // Re-applies the current position after the box changes.
        this.setPos(this.x, this.y, this.z);
    }

    @Shadow
    public int getSlimeSize() {
        return entityData.getByte(16);
    }

    @Override
    public void remove() {
        int size = this.getSlimeSize();
        // Splitting happens only on the server, only for size 2 or more, and only when health is 0
        // or below. A size-1 slime, or one removed at positive health, leaves no children.
        if (!this.world.isClientSide && size > 1 && this.getHealth() <= 0) {
            // world.rand gives 0..4, so a split makes 2 to 6 children.
            int splitCount = this.world.rand.nextInt(5) + 2;
            for (int splitIndex = 0; splitIndex < splitCount; splitIndex++) {
                // splitIndex % 2 gives an X factor of -0.5 or 0.5. Integer splitIndex / 2 gives a
                // Z factor of -0.5, 0.5 or 1.5. For size 4 and index 5, the offsets are 0.5 and
                // 1.5 blocks.
                float offsetX = (splitIndex % 2 - 0.5F) * size / 4.0F;
                float offsetZ = (splitIndex / 2 - 0.5F) * size / 4.0F;
                // Children are built with the split flag set, so spawnInit skips their size roll
                // and keeps the halved size.
                MobSlime mobSlime = new MobSlime(this.world, true);
                // Integer halving: 4 becomes 2, and 2 becomes 1.
                mobSlime.setSlimeSize(size / 2);
                mobSlime.moveTo(this.x + offsetX, this.y + 0.5D, this.z + offsetZ, random.nextFloat() * 360.0F, 0.0F);
                this.world.entityJoinedWorld(mobSlime);
            }
        }
        // The base remove runs in every case, after any children join the world.
        super.remove();
    }

    public void playerTouch(Player player) {
        int size = this.getSlimeSize();
        // Both the touch reach and the damage equal the size. A size-4 slime hurts for 4 within 4
        // blocks, and only when it can see the player.
        if (this.canEntityBeSeen(player) && distanceTo(player) < size && player.hurt(this, size, DamageType.COMBAT)) {
            // The attack sound plays only if hurt reports that damage was dealt, with pitch in
            // 0.8..1.2.
            this.world.playSoundAtEntity(null, this, "mob.slimeattack", 1.0F, (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F);
        }
    }


}
