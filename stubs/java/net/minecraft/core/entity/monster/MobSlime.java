package net.minecraft.core.entity.monster;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

/**
 * Stand-in for the game's slime: its size in data slot 16 and whether it came from a split.
 */
public class MobSlime extends Mob implements Enemy {
    private final boolean hasSlimeSplit;

    public MobSlime(World world) {
        this(world, false);
    }

    public MobSlime(World world, boolean hasSlimeSplit) {
        super(world);
        this.hasSlimeSplit = hasSlimeSplit;
    }

    /** Half a block of box per size step, and full health. */
    public void setSlimeSize(int size) {
        entityData.set(16, (byte) size);
        setSize(0.5F * size, 0.5F * size);
        setHealthRaw(getMaxHealth());
        setPos(x, y, z);
    }

    public int getSlimeSize() {
        return entityData.getByte(16);
    }
}
