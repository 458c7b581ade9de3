package net.minecraft.core.world;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.DamageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the game's world: flat stone below y 64, blocks a caller sets, the entities it
 * ticks, and a log of the sounds and explosions it reports.
 */
public class World {
    public final Random rand;
    public final boolean isClientSide;
    public final List<Entity> entities = new ArrayList<>();
    /** What a player would hear and see: sounds and explosions, in order. */
    public final List<String> events = new ArrayList<>();
    private final Difficulty difficulty;
    private final Map<List<Integer>, Integer> blocks = new HashMap<>();

    public World(long seed, Difficulty difficulty, boolean isClientSide) {
        this.rand = new Random(seed);
        this.difficulty = difficulty;
        this.isClientSide = isClientSide;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void entityJoinedWorld(Entity entity) {
        entities.add(entity);
    }

    public int getBlockId(int x, int y, int z) {
        Integer id = blocks.get(Arrays.asList(x, y, z));
        return id != null ? id : y < 64 ? Blocks.STONE.id() : 0;
    }

    public void setBlockId(int x, int y, int z, int id) {
        blocks.put(Arrays.asList(x, y, z), id);
    }

    public Player getNearestPlayer(Entity from, double range) {
        Player nearest = null;
        for (Entity entity : entities) {
            if (entity instanceof Player && from.distanceTo(entity) <= range
                    && (nearest == null || from.distanceTo(entity) < from.distanceTo(nearest))) {
                nearest = (Player) entity;
            }
        }
        return nearest;
    }

    public void playSoundAtEntity(Player player, Entity entity, String sound, float volume, float pitch) {
        events.add("sound " + sound + " from " + entity.getClass().getSimpleName());
    }

    /** Hurts every other entity within the radius. */
    public void createExplosion(Entity source, double x, double y, double z, float radius) {
        events.add(String.format(Locale.ROOT, "explosion of radius %.1f at %.2f %.2f %.2f", radius, x, y, z));
        for (Entity entity : new ArrayList<>(entities)) {
            double dx = entity.x - x, dy = entity.y - y, dz = entity.z - z;
            if (entity != source && Math.sqrt(dx * dx + dy * dy + dz * dz) <= radius) {
                // Each entity in range takes a flat twice the radius and no block breaks; the
                // game's blast breaks blocks and weakens with distance.
                entity.hurt(source, (int) (radius * 2), DamageType.BLAST);
            }
        }
    }

    /** Ticks each entity that was in the world when the tick began and is still in it. */
    public void tick() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.removed) {
                entity.tick();
            }
        }
    }
}
