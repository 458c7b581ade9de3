package net.minecraft.core.entity.monster;

import net.minecraft.core.world.World;

/**
 * Stand-in for the game's zombie, a plain monster until the mod's mixin changes it.
 */
public class MobZombie extends MobMonster {
    public MobZombie(World world) {
        super(world);
    }
}
