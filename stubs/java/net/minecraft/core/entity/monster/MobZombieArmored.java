package net.minecraft.core.entity.monster;

import net.minecraft.core.world.World;

/**
 * Stand-in for the game's armored zombie, a plain monster until the mod's mixin changes it.
 */
public class MobZombieArmored extends MobMonster {
    public MobZombieArmored(World world) {
        super(world);
    }
}
