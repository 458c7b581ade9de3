package net.minecraft.core.entity.monster;

import net.minecraft.core.world.World;

/**
 * Stand-in for the game's skeleton, a plain monster until the mod's mixin changes it.
 */
public class MobSkeleton extends MobMonster {
    public MobSkeleton(World world) {
        super(world);
    }
}
