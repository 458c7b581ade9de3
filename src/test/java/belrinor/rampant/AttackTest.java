/*
 * Tests the skeleton's arrows, the snowman's snowballs and the zombies' melee. Each scenario
 * places a player and a mob on the ground of its own fresh seeded world and ticks it. It then
 * reads the projectiles in the entity list, the counted event strings and the player's health, so
 * nothing carries over from one scenario to the next.
 */
package belrinor.rampant;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.monster.MobMonster;
import net.minecraft.core.entity.monster.MobSkeleton;
import net.minecraft.core.entity.monster.MobSnowman;
import net.minecraft.core.entity.monster.MobZombie;
import net.minecraft.core.entity.monster.MobZombieArmored;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.entity.projectile.ProjectileArrow;
import net.minecraft.core.entity.projectile.ProjectileSnowball;
import net.minecraft.core.world.World;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import static belrinor.rampant.Scenes.heard;
import static belrinor.rampant.Scenes.place;
import static belrinor.rampant.Scenes.tick;
import static belrinor.rampant.Scenes.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The skeleton's arrows, the snowman's snowballs and the zombies' burning melee.
 */
class AttackTest {
    /**
     * Keeps the world's entity order and matches subclasses too; when nothing matches it returns
     * an empty list, so a later get(0) throws.
     */
    private static <T extends Entity> List<T> all(World world, Class<T> kind) {
        List<T> found = new ArrayList<>();
        for (Entity entity : world.entities) {
            if (kind.isInstance(entity)) {
                found.add(kind.cast(entity));
            }
        }
        return found;
    }

    @Test
    void aSkeletonShootsAboveTheHeadFromSixToTenAndBacksAwayWhenCloser() {
        World world = world();
        Player player = place(world, new Player(world), 0.5, 0.5);
        place(world, new MobSkeleton(world), 8.5, 0.5);
        world.tick();
        ProjectileArrow arrow = all(world, ProjectileArrow.class).get(0);
        // Height the arrow would gain over the 8 horizontal blocks if it flew straight: slope yd
        // over horizontal speed, times 8; yd 0.1 at horizontal speed 1 gives 0.8.
        double rise = arrow.yd / Math.hypot(arrow.xd, arrow.zd) * 8;
        assertTrue(arrow.xd < 0 && arrow.y + rise > player.y + player.getHeadHeight());
        assertEquals(1, heard(world, "sound random.bow from MobSkeleton"));
        // One arrow after 10 more ticks and at least two after 20 more put the second shot 11 to
        // 30 ticks after the first.
        tick(world, 10);
        assertEquals(1, all(world, ProjectileArrow.class).size());
        tick(world, 20);
        assertTrue(all(world, ProjectileArrow.class).size() >= 2);

        // At 4 blocks the skeleton must back past 4.2 within 5 ticks, and the single arrow shows
        // it shot once meanwhile.
        World close = world();
        Player target = place(close, new Player(close), 0.5, 0.5);
        MobSkeleton backing = place(close, new MobSkeleton(close), 4.5, 0.5);
        tick(close, 5);
        assertTrue(backing.distanceTo(target) > 4.2F);
        assertEquals(1, all(close, ProjectileArrow.class).size());

        // At 11 blocks, 40 ticks pass with no event of any kind.
        World far = world();
        place(far, new Player(far), 0.5, 0.5);
        place(far, new MobSkeleton(far), 11.5, 0.5);
        tick(far, 40);
        assertTrue(far.events.isEmpty());

        // With no player to hunt, one tick drops speed from Mob's 0.3 to 0.1.
        World alone = world();
        MobSkeleton idle = place(alone, new MobSkeleton(alone), 0.5, 0.5);
        alone.tick();
        assertEquals(0.1F, idle.speed);
    }

    @Test
    void aSnowmanThrowsSnowballsFromFourToTenAndHitsCloser() {
        for (boolean gravel : new boolean[]{false, true}) {
            World world = world();
            place(world, new Player(world), 0.5, 0.5);
            // Gravel replaces the block at 7, 63, 0, right under the snowman's feet at x 7.5, and
            // the snowball's damage goes from 1 to 5.
            if (gravel) {
                world.setBlockId(7, 63, 0, Blocks.GRAVEL.id());
            }
            place(world, new MobSnowman(world), 7.5, 0.5);
            world.tick();
            ProjectileSnowball snowball = all(world, ProjectileSnowball.class).get(0);
            assertEquals(gravel ? 5 : 1, snowball.damage);
            assertTrue(snowball.xd < 0 && snowball.yd > 0);
            assertEquals(1, heard(world, "sound random.bow from MobSnowman"));
            // No second snowball after 9 more ticks but one on the tenth: a throw every 10 ticks.
            tick(world, 9);
            assertEquals(1, all(world, ProjectileSnowball.class).size());
            world.tick();
            assertEquals(2, all(world, ProjectileSnowball.class).size());
        }

        // At 1 block, under the 4 block minimum, the snowman throws nothing and hurts the player
        // instead.
        World world = world();
        Player player = place(world, new Player(world), 0.5, 0.5);
        place(world, new MobSnowman(world), 1.5, 0.5);
        world.tick();
        assertTrue(all(world, ProjectileSnowball.class).isEmpty());
        assertTrue(player.getHealth() < 20);
    }

    @Test
    void zombiesHitCloseTargetsEveryFifteenTicksAndSpreadTheirFire() {
        List<Function<World, MobMonster>> kinds = Arrays.asList(MobZombie::new, MobZombieArmored::new);
        for (Function<World, MobMonster> kind : kinds) {
            World world = world();
            MobMonster zombie = place(world, kind.apply(world), 0.5, 0.5);
            world.tick();
            Player player = place(world, new Player(world), 1.5, 0.5);
            world.tick();
            // The first tick with the player in reach takes 7, 20 down to 13, though MobMonster's
            // attackStrength starts at 2.
            assertEquals(13, player.getHealth());
            assertFalse(player.isOnFire());
            // With the zombie burning for 100 ticks, its next hit, due 15 ticks after the first,
            // must take another 7 and set the player alight.
            zombie.fireHurt();
            tick(world, 14);
            assertEquals(13, player.getHealth());
            world.tick();
            assertEquals(6, player.getHealth());
            assertTrue(player.isOnFire());

            // Two spots out of reach: 3 blocks off on the ground, and straight above, 0.05 over
            // the top of the zombie's box. With Entity's default 1.8 height that second spot is
            // 1.85 away, under MobMonster's 2.0 reach, so the hit must rest on more than distance.
            for (double[] spot : new double[][]{{3.5, 64}, {0.5, 64 + zombie.bbHeight + 0.05}}) {
                World missed = world();
                place(missed, kind.apply(missed), 0.5, 0.5);
                missed.tick();
                Player out = place(missed, new Player(missed), spot[0], 0.5);
                out.setPos(out.x, spot[1], out.z);
                missed.tick();
                assertEquals(20, out.getHealth());
            }
        }
    }
}
