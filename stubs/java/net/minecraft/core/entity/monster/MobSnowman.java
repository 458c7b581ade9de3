package net.minecraft.core.entity.monster;

import net.minecraft.core.world.World;

/**
 * Stand-in for the game's snowman, a plain monster until the mod's mixin changes it.
 */
public class MobSnowman extends MobMonster {
    public MobSnowman(World world) {
        super(world);
    }
}
