package net.minecraft.core.entity.monster;

import net.minecraft.core.world.World;

/**
 * Stand-in for the game's spider, a plain monster until the mod's mixin changes it.
 */
public class MobSpider extends MobMonster {
    public MobSpider(World world) {
        super(world);
    }
}
