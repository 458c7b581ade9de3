/*
 * Makes zombies tougher: on spawn they get a health floor and, one time in ten, a random mob
 * riding on them. Every tick their speed and attack strength are raised to fixed minimums, and
 * their melee attack uses a 15-tick cooldown and sets the target on fire while the zombie burns.
 * The overrides are mixed into MobZombie and run as its own methods.
 */
package belrinor.rampant.mixin.entity;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.monster.MobCreeper;
import net.minecraft.core.entity.monster.MobMonster;
import net.minecraft.core.entity.monster.MobSkeleton;
import net.minecraft.core.entity.monster.MobSlime;
import net.minecraft.core.entity.monster.MobZombie;
import net.minecraft.core.entity.monster.MobZombieArmored;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = MobZombie.class, remap = false)
public class EntityZombieMixin extends MobMonster
{
  public EntityZombieMixin(World world) {
    super(world);
  }

  @Override
  public void spawnInit() {
    super.spawnInit();

    // Raises the spawned zombie's health to 40 whenever its max health is below 40.
    if (this.getMaxHealth() < 40) {
      this.setHealthRaw(40);
    }
    if (this.world.getDifficulty().canHostileMobsSpawn()) {
      // One spawn in ten gets a rider, and nextInt(5) then picks which one, with 0 going to the
      // default skeleton, so each of the five rider types has a 1-in-50 chance per spawn.
      if (this.random.nextInt(10) == 0) {
        Entity entityrider;
        int type = this.random.nextInt(5);
        switch (type) {
          case 1:
            entityrider = new MobCreeper(world);
            // Every branch places the rider at the zombie's position and facing with level pitch,
            // adds it to the world, and only then mounts it on this zombie.
            entityrider.moveTo(this.x, this.y, this.z, this.yRot, 0f);
            world.entityJoinedWorld(entityrider);
            entityrider.startRiding(this);
            break;
          case 2:
            entityrider = new MobSlime(world);
            entityrider.moveTo(this.x, this.y, this.z, this.yRot, 0f);
            world.entityJoinedWorld(entityrider);
            // slime sizes are 1, 2 or 4
            int size = this.random.nextInt(3) + 1;
            // nextInt(3)+1 yields 1 to 3, so the third choice is remapped to 4.
            if (size == 3) {
              size = 4;
            }
            ((MobSlime)entityrider).setSlimeSize(size);
            entityrider.startRiding(this);
            break;
          case 3:
            entityrider = new MobZombie(world);
            entityrider.moveTo(this.x, this.y, this.z, this.yRot, 0f);
            world.entityJoinedWorld(entityrider);
            entityrider.startRiding(this);
            break;
          case 4:
            entityrider = new MobZombieArmored(world);
            entityrider.moveTo(this.x, this.y, this.z, this.yRot, 0f);
            world.entityJoinedWorld(entityrider);
            entityrider.startRiding(this);
            break;
          default:
            entityrider = new MobSkeleton(world);
            entityrider.moveTo(this.x, this.y, this.z, this.yRot, 0f);
            world.entityJoinedWorld(entityrider);
            entityrider.startRiding(this);
            break;
        }
      }
    }
  }

  @Override
  public void tick() {
    super.tick();
    // These floors are re-applied after super.tick() on every tick, so anything that lowers speed
    // below 1.0 or attack strength below 7 only lasts until the next tick.
    if (this.moveSpeed < 1.0f) {
      this.moveSpeed = 1.0f;
    }

    if (this.attackStrength < 7) {
      this.attackStrength = 7;
    }
  }

  @Override
  protected void attackEntity(@NotNull Entity entity, float distance) {
    // Replaces the parent attack without calling super. A hit lands only when the cooldown has run
    // out, the target is under 2 blocks away and the two bounding boxes overlap vertically, and
    // each hit starts a new 15-tick cooldown.
    if (this.attackTime <= 0 && distance < 2.0f && entity.bb.maxY > this.bb.minY && entity.bb.minY < this.bb.maxY) {
      this.attackTime = 15;
      entity.hurt(this, attackStrength, DamageType.COMBAT);
      if (isOnFire()) {
        entity.fireHurt();
      }
    }
  }
}
