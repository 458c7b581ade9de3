package belrinor.rampant;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.Difficulty;
import net.minecraft.core.world.World;

import java.util.Collections;

/**
 * What the tests set up as the game would: a seeded world, entities placed on its ground at y 64
 * and joined to it, natural spawns, and ticks.
 */
final class Scenes {
    private Scenes() {
    }

    static World world() {
        // The fixed seed 42 repeats each run, and every entity's random is seeded from the
        // world's.
        return new World(42, Difficulty.NORMAL, false);
    }

    static <T extends Entity> T place(World world, T entity, double x, double z) {
        // Stands the entity at y 64 with zero rotation, before it joins the world.
        entity.moveTo(x, 64, z, 0, 0);
        world.entityJoinedWorld(entity);
        return entity;
    }

    static <T extends Mob> T spawn(World world, T mob, double x, double z) {
        // The natural-spawn hook runs only after the mob has joined, so anything it adds lands in
        // the same world.
        place(world, mob, x, z).spawnInit();
        return mob;
    }

    static void tick(World world, int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.tick();
        }
    }

    static int heard(World world, String event) {
        // Counts exact matches of the event string only.
        return Collections.frequency(world.events, event);
    }
}
