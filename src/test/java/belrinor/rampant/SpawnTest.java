/*
 * Tests what a natural spawn (place, then spawnInit), a tick or loading saved data does to mobs.
 * It covers riders, powered creepers, raised health, strength and speed, slime sizes and the
 * pigman's anger. Rates are checked over many spawns in a seeded world, against bands around the
 * expected count.
 */
package belrinor.rampant;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.monster.MobCreeper;
import net.minecraft.core.entity.monster.MobMonster;
import net.minecraft.core.entity.monster.MobSkeleton;
import net.minecraft.core.entity.monster.MobSlime;
import net.minecraft.core.entity.monster.MobSnowman;
import net.minecraft.core.entity.monster.MobSpider;
import net.minecraft.core.entity.monster.MobZombie;
import net.minecraft.core.entity.monster.MobZombieArmored;
import net.minecraft.core.entity.monster.MobZombiePig;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.world.Difficulty;
import net.minecraft.core.world.World;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import static belrinor.rampant.Scenes.place;
import static belrinor.rampant.Scenes.spawn;
import static belrinor.rampant.Scenes.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * What a natural spawn, a tick or a load does to a mob.
 */
class SpawnTest {
    /**
     * At 1 in 10, 1000 spawns expect 100 riders; the band 70 to 130 allows for chance.
     */
    private static final int SPAWNS = 1000;

    @Test
    void oneSpawnInTenGetsARiderOfAnyKindButNotOnPeaceful() {
        List<Function<World, Mob>> kinds = Arrays.asList(MobCreeper::new, MobSkeleton::new, MobSlime::new,
                MobSnowman::new, MobSpider::new, MobZombie::new);
        for (Function<World, Mob> kind : kinds) {
            World world = world();
            // Entity does not override equals, so the set tracks the very objects spawn returned.
            Set<Entity> spawned = new HashSet<>();
            for (int i = 0; i < SPAWNS; i++) {
                spawned.add(spawn(world, kind.apply(world), 0, 0));
            }
            Set<Class<?>> riderKinds = new HashSet<>();
            // Any entity not spawned directly must be a rider: its vehicle is a spawned mob, and
            // that vehicle's passenger links back to it.
            for (Entity rider : world.entities) {
                if (!spawned.contains(rider)) {
                    assertTrue(spawned.contains(rider.vehicle));
                    assertSame(rider, rider.vehicle.passenger);
                    riderKinds.add(rider.getClass());
                    if (rider instanceof MobSlime) {
                        assertTrue(Arrays.asList(1, 2, 4).contains(((MobSlime) rider).getSlimeSize()));
                    }
                }
            }
            // Every entity beyond the 1000 counts as a rider.
            int riders = world.entities.size() - SPAWNS;
            assertTrue(riders > 70 && riders < 130, riders + " riders");
            // Across 1000 spawns, exactly five rider kinds appear.
            assertEquals(5, riderKinds.size());

            // Same seed on peaceful gives no riders at all, just the 1000 mobs.
            World peaceful = new World(42, Difficulty.PEACEFUL, false);
            for (int i = 0; i < SPAWNS; i++) {
                spawn(peaceful, kind.apply(peaceful), 0, 0);
            }
            assertEquals(SPAWNS, peaceful.entities.size());
        }
    }

    @Test
    void spawnedMobsAreTougherAndStayFast() {
        World world = world();
        MobZombie zombie = spawn(world, new MobZombie(world), 0, 0);
        MobZombieArmored armored = spawn(world, new MobZombieArmored(world), 0, 0);
        MobSnowman snowman = spawn(world, new MobSnowman(world), 0, 0);
        // Twice Mob's 20 health, and 80 for the armored zombie.
        assertEquals(40, zombie.getHealth());
        assertEquals(80, armored.getHealth());
        assertEquals(40, snowman.getHealth());
        List<Mob> fast = Arrays.asList(zombie, armored, snowman, spawn(world, new MobCreeper(world), 0, 0),
                spawn(world, new MobSkeleton(world), 0, 0), spawn(world, new MobSpider(world), 0, 0));
        // Strength and move speed, starting at 2 and 0.7, are checked only after a tick.
        world.tick();
        for (MobMonster strong : Arrays.<MobMonster>asList(zombie, armored, snowman)) {
            assertTrue(strong.attackStrength >= 7);
        }
        for (Mob mob : fast) {
            assertTrue(mob.moveSpeed >= 1, mob.getClass().getSimpleName());
        }
    }

    @Test
    void oneCreeperInTwentyIsPowered() {
        World world = world();
        int powered = 0;
        // 2000 creepers at 1 in 20 expect 100 powered.
        for (int i = 0; i < 2 * SPAWNS; i++) {
            powered += spawn(world, new MobCreeper(world), 0, 0).getPowered() ? 1 : 0;
        }
        assertTrue(powered > 70 && powered < 130, powered + " powered");
    }

    @Test
    void aSkeletonsRiderSitsOnTopOfItsBox() {
        World world = world();
        MobSkeleton skeleton = place(world, new MobSkeleton(world), 0.5, 0.5);
        MobZombie rider = place(world, new MobZombie(world), 0.5, 0.5);
        rider.startRiding(skeleton);
        world.tick();
        // The rider sits a full box height up, where Entity.getRideHeight gives three quarters of
        // it.
        assertEquals(skeleton.y + skeleton.bbHeight, rider.y, 1e-9);
    }

    @Test
    void slimesSpawnAtSizeOneTwoOrFourUnlessSplit() {
        World world = world();
        Set<Integer> sizes = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            MobSlime slime = spawn(world, new MobSlime(world), 0, 0);
            sizes.add(slime.getSlimeSize());
            // Box height is half the size, and the box is as wide as it is high.
            assertEquals(0.5 * slime.getSlimeSize(), slime.bbHeight, 1e-6);
            assertEquals(slime.bb.maxX - slime.bb.minX, slime.bbHeight, 1e-6);
            assertEquals(slime.getMaxHealth(), slime.getHealth());
            assertTrue(slime.speed >= 0.4F);
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 4)), sizes);

        // A slime built with the second argument true and set to size 3 keeps that size through
        // spawnInit.
        MobSlime child = new MobSlime(world, true);
        child.setSlimeSize(3);
        spawn(world, child, 0, 0);
        assertEquals(3, child.getSlimeSize());
    }

    @Test
    void pigmanIsToughOnSpawnAndHuntsOnlyWhenLoadedAngry() {
        World world = world();
        MobZombiePig spawned = spawn(world, new MobZombiePig(world), 0, 0);
        // Speed drops from Mob's 0.3 to 0.2.
        assertEquals(0.2F, spawned.speed);
        assertTrue(spawned.attackStrength >= 7);
        assertEquals(40, spawned.getHealth());

        // Anger 5 and 0 are loaded through readAdditionalSaveData; a tag without the name would
        // also read as 0. The player 3 blocks off becomes the target only when anger is above 0.
        for (int anger : new int[]{5, 0}) {
            World saved = world();
            Player player = place(saved, new Player(saved), 3.5, 0.5);
            MobZombiePig pigman = place(saved, new MobZombiePig(saved), 0.5, 0.5);
            CompoundTag tag = new CompoundTag();
            tag.putShort("Anger", (short) anger);
            pigman.readAdditionalSaveData(tag);
            saved.tick();
            // Loaded pigmen, not only spawned ones, get the speed and strength.
            assertEquals(0.2F, pigman.speed);
            assertTrue(pigman.attackStrength >= 7);
            if (anger > 0) {
                assertSame(player, pigman.target);
            } else {
                assertNull(pigman.target);
            }
        }
    }
}
