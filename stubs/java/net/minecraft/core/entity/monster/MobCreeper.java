package net.minecraft.core.entity.monster;

import net.minecraft.core.world.World;

/**
 * Stand-in for the game's creeper: its fuse fields and the data slots for its fuse state (16) and
 * powered flag (17).
 */
public class MobCreeper extends MobMonster {
    int timeSinceIgnited;
    int lastActiveTime;

    public MobCreeper(World world) {
        super(world);
    }

    public boolean getPowered() {
        return entityData.getByte(17) == 1;
    }

    private void setCreeperState(int state) {
        entityData.set(16, (byte) state);
    }

    private int getCreeperState() {
        return entityData.getByte(16);
    }
}
