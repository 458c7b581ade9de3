package net.minecraft.core.entity.monster;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.world.World;

/**
 * Stand-in for the game's hostile mob: hunts the nearest player within 16 blocks and hits a target
 * within reach.
 */
public class MobMonster extends Mob implements Enemy {
    public int attackStrength = 2;

    public MobMonster(World world) {
        super(world);
    }

    @Override
    protected Entity findPlayerToAttack() {
        return world.getNearestPlayer(this, 16);
    }

    /** The plain melee attack. */
    @Override
    protected void attackEntity(Entity entity, float distance) {
        if (attackTime <= 0 && distance < 2.0F) {
            attackTime = 20;
            entity.hurt(this, attackStrength, DamageType.COMBAT);
        }
    }
}
