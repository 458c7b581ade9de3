/*
 * Makes armoured zombies tougher: they gain health at spawn, get floors on moveSpeed and
 * attackStrength each tick, and use a melee attack that needs close range and vertical overlap and
 * passes on fire.
 */
package belrinor.rampant.mixin.entity;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.monster.MobMonster;
import net.minecraft.core.entity.monster.MobZombieArmored;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = MobZombieArmored.class, remap = false)
public class EntityZombieArmoredMixin extends MobMonster {
    public EntityZombieArmoredMixin(World world) {
        super(world);
    }

    @Override
    public void spawnInit() {
        super.spawnInit();
        // When the maximum is below 80, the current health is set to 80.
        if (this.getMaxHealth() < 80) {
            this.setHealthRaw(80);
        }
    }

    @Override
    public void tick() {
        // The floors apply after the base tick, so attacks use a strength of at least 7.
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
        // Strikes only when the cooldown is 0 or below, the target is closer than 2, and the two
        // bounding boxes overlap vertically.
        if (this.attackTime <= 0 && distance < 2.0F && entity.bb.maxY > this.bb.minY && entity.bb.minY < this.bb.maxY) {
            // This method sets the 15-count cooldown but never decrements it.
            this.attackTime = 15;
            entity.hurt(this, this.attackStrength, DamageType.COMBAT);
            // A burning zombie also calls fireHurt on the target it hit.
            if (this.isOnFire()){
                entity.fireHurt();
            }
        }
    }
}
