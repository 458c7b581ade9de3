package net.minecraft.core.entity.player;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

import java.util.ArrayList;

/**
 * Stand-in for the game's player: a mob that touches every entity its box meets.
 */
public class Player extends Mob {
    public Player(World world) {
        super(world);
    }

    @Override
    public void tick() {
        super.tick();
        for (Entity entity : new ArrayList<>(world.entities)) {
            if (entity != this && entity.bb.intersects(bb)) {
                entity.playerTouch(this);
            }
        }
    }
}
