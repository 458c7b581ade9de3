/*
 * Makes spiders faster and lets some spawn carrying a rider. tick applies the speed floor after
 * the base tick. spawnInit replaces the base spawn setup with only the rider roll.
 */
package belrinor.rampant.mixin.entity;

import net.minecraft.core.entity.monster.MobCreeper;
import net.minecraft.core.entity.monster.MobMonster;
import net.minecraft.core.entity.monster.MobSkeleton;
import net.minecraft.core.entity.monster.MobSlime;
import net.minecraft.core.entity.monster.MobSpider;
import net.minecraft.core.entity.monster.MobZombie;
import net.minecraft.core.entity.monster.MobZombieArmored;
import net.minecraft.core.world.World;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = MobSpider.class, remap = false)
public abstract class EntitySpiderMixin extends MobMonster {
    public EntitySpiderMixin(World world) {
        super(world);
    }

    @Override
    public void tick() {
        // After the base tick, moveSpeed is raised to at least 1.
        super.tick();
        if (this.moveSpeed < 1) {
            this.moveSpeed = 1;
        }
    }

    @Override
    public void spawnInit() {
        // Does not call the base spawn setup; pick 0 falls to the else branch, so each of the
        // five riders has 1 in 5.
        if (this.world.getDifficulty().canHostileMobsSpawn() && this.random.nextInt(10) == 0) {
            int pick = this.random.nextInt(5);

            if (pick == 1) {
                MobCreeper entityrider = new MobCreeper(this.world);
                // Each rider is placed at the spider's position and yaw with pitch 0 and joined to
                // the world before mounting.
                entityrider.moveTo(this.x, this.y, this.z, this.yRot, 0f);
                this.world.entityJoinedWorld(entityrider);
                entityrider.startRiding(this);
            } else if (pick == 2) {
                MobSlime entityrider = new MobSlime(this.world);
                entityrider.moveTo(this.x, this.y, this.z, this.yRot, 0f);
                this.world.entityJoinedWorld(entityrider);
                // Slime rider size is 1, 2 or 4, each with chance 1 in 3.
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
}
