/*
 * Strengthens zombie pigmen: spawning sets speed 0.2, health at least 40 and attack strength at
 * least 7. Loading from save data restores anger and re-applies the speed and attack values.
 */
package belrinor.rampant.mixin.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.entity.monster.MobMonster;
import net.minecraft.core.entity.monster.MobZombiePig;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = MobZombiePig.class, remap = false)
public class EntityZombiePigMixin extends MobMonster
{
  public EntityZombiePigMixin(World world) {
    super(world);
  }

  /**
   * Shadows the target's private anger field, so the load code writes the real field.
   */
  @Shadow
  private int angerLevel = 0;

  @Override
  public void readAdditionalSaveData(@NotNull CompoundTag compoundTag) {
    super.readAdditionalSaveData(compoundTag);
    // Anger is read back from the "Anger" short tag, and the speed and attack floors are applied
    // here too, so reloaded entities keep them.
    this.angerLevel = compoundTag.getShort("Anger");
    this.speed = 0.2f;

    if (this.attackStrength < 7) {
      this.attackStrength = 7;
    }
  }

  @Override
  public void spawnInit() {
    super.spawnInit();
    speed = 0.2f;
    if (this.getMaxHealth() < 40) {
      this.setHealthRaw(40);
    }
    if (this.attackStrength < 7) {
      this.attackStrength = 7;
    }
  }
}
