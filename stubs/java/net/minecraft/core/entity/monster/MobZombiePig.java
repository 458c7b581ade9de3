package net.minecraft.core.entity.monster;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.world.World;

/**
 * Stand-in for the game's zombie pigman: neutral while its anger is 0, hunting players above it.
 */
public class MobZombiePig extends MobMonster {
    private int angerLevel;

    public MobZombiePig(World world) {
        super(world);
    }

    @Override
    protected Entity findPlayerToAttack() {
        return angerLevel > 0 ? super.findPlayerToAttack() : null;
    }
}
