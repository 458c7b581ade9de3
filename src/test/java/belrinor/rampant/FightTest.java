/*
 * Tests the creeper's fuse, which the tests expect to burn only while a wall hides the player, its
 * leap and its client-side fuse. It then tests the slime's split on death and its hurt on touch.
 * The creeper's fuse counter is package-private state, read through reflection.
 */
package belrinor.rampant;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.monster.MobCreeper;
import net.minecraft.core.entity.monster.MobSlime;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.world.Difficulty;
import net.minecraft.core.world.World;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static belrinor.rampant.Scenes.heard;
import static belrinor.rampant.Scenes.place;
import static belrinor.rampant.Scenes.tick;
import static belrinor.rampant.Scenes.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The creeper's hidden fuse, leap and client fuse, and the slime's split and touch.
 */
class FightTest {
    private static final String FUSE = "sound mob.creeper.fuse from MobCreeper";

    /** A creeper 5 blocks from the player, with a wall between them. */
    private static MobCreeper hiddenCreeper(World world, double distance) {
        place(world, new Player(world), 0.5, 0.5);
        // Stone wall at z 2, x -1 to 4, y 64 to 67, standing between the player and a creeper
        // placed further along +z.
        for (int x = -1; x <= 4; x++) {
            for (int y = 64; y <= 67; y++) {
                world.setBlockId(x, y, 2, Blocks.STONE.id());
            }
        }
        // 0.6 and 0.8 form a unit vector, so the creeper stands exactly distance blocks from the
        // player; 5 gives 3.5, 4.5, and the eye line crosses z 2 at x 1.625, inside the wall.
        return place(world, new MobCreeper(world), 0.5 + 0.6 * distance, 0.5 + 0.8 * distance);
    }

    /**
     * setAccessible is needed because the field is package-private and the test lives in another
     * package.
     */
    private static int fuse(MobCreeper creeper) throws ReflectiveOperationException {
        Field fuse = MobCreeper.class.getDeclaredField("timeSinceIgnited");
        fuse.setAccessible(true);
        return fuse.getInt(creeper);
    }

    @Test
    void aHiddenCreeperCloserThanSevenExplodesAfterFifteenTicks() {
        for (boolean powered : new boolean[]{false, true}) {
            World world = world();
            MobCreeper creeper = hiddenCreeper(world, 5);
            // Slot 17 at 1 is what getPowered reads as powered, and the expected radius goes from
            // 3 to 6.
            creeper.entityData.set(17, (byte) (powered ? 1 : 0));
            // The first tick finds the target, so the fuse burns from the second.
            tick(world, 15);
            assertTrue(world.entities.contains(creeper));
            assertEquals(1, heard(world, FUSE));
            // Built before the final tick from the creeper's last position and box centre height,
            // with Locale.ROOT so the decimal point is a dot whatever the default locale.
            String explosion = String.format(Locale.ROOT, "explosion of radius %.1f at %.2f %.2f %.2f",
                    powered ? 6F : 3F, creeper.x, creeper.y + creeper.bbHeight / 2, creeper.z);
            world.tick();
            assertEquals(explosion, world.events.get(world.events.size() - 1));
            assertFalse(world.entities.contains(creeper));
        }

        // Neither a hidden creeper 7 blocks off nor one in plain view 5 blocks off may record any
        // event in 40 ticks; 2 entities means player and creeper both remain.
        World far = world();
        hiddenCreeper(far, 7);
        World inView = world();
        place(inView, new Player(inView), 0.5, 0.5);
        place(inView, new MobCreeper(inView), 0.5, 5.5);
        for (World world : new World[]{far, inView}) {
            tick(world, 40);
            assertTrue(world.events.isEmpty());
            assertEquals(2, world.entities.size());
        }
    }

    @Test
    void aCreeperLeapsFromTheGroundOnceItsFuseIsPastTwenty() {
        World world = world();
        MobCreeper creeper = hiddenCreeper(world, 5);
        // Twelve ticks leave it on the ground at 64; the thirteenth launches it at 0.8 per tick
        // along the unit vector toward the player, -0.6 and -0.8.
        tick(world, 12);
        assertEquals(64, creeper.y, 1e-9);
        double x = creeper.x, z = creeper.z;
        world.tick();
        assertEquals(-0.6 * 0.8, creeper.xd, 1e-6);
        assertEquals(-0.8 * 0.8, creeper.zd, 1e-6);
        // Entity.tick moves by yd and then, airborne, subtracts 0.08, so rising to 64.5 means a
        // vertical speed of 0.5 at the leap, leaving 0.42 stored.
        assertEquals(64.5, creeper.y, 1e-9);
        assertEquals(x - 0.48, creeper.x, 1e-6);
        assertEquals(z - 0.64, creeper.z, 1e-6);
        double yd = creeper.yd;
        world.tick();
        assertEquals(yd - 0.08, creeper.yd, 1e-9);
    }

    @Test
    void aClientCreeperFollowsTheSyncedStateWithinZeroToThirty() throws ReflectiveOperationException {
        World client = new World(42, Difficulty.NORMAL, true);
        MobCreeper creeper = place(client, new MobCreeper(client), 0.5, 0.5);
        // Slot 16 is the synced fuse state; 1 counts the fuse up by one per tick.
        creeper.entityData.set(16, (byte) 1);
        tick(client, 10);
        assertEquals(10, fuse(creeper));
        tick(client, 30);
        // After 40 lit ticks the counter stands at 30, not 40.
        assertEquals(30, fuse(creeper));
        creeper.entityData.set(16, (byte) -1);
        // State -1 counts down; 40 ticks from 30 would reach -10, but it stops at 0.
        tick(client, 40);
        assertEquals(0, fuse(creeper));
        assertTrue(client.events.isEmpty());
    }

    @Test
    void aKilledSlimeSplitsIntoHalfSizeSlimesAroundIt() {
        World world = world();
        Player player = place(world, new Player(world), 9.5, 9.5);
        MobSlime slime = place(world, new MobSlime(world), 0.5, 0.5);
        slime.setSlimeSize(4);
        assertTrue(slime.hurt(player, 40, DamageType.COMBAT));
        List<Entity> children = new ArrayList<>(world.entities);
        children.remove(player);
        assertFalse(children.contains(slime));
        assertTrue(children.size() >= 2 && children.size() <= 6, children.size() + " children");
        for (Entity child : children) {
            assertEquals(2, ((MobSlime) child).getSlimeSize());
            assertTrue(Math.abs(child.x - slime.x) <= 0.5 && Math.abs(child.z - slime.z) <= 1.5);
        }

        // A size 1 slime killed splits into nothing, and a size 2 slime removed without a hurt
        // leaves nothing either. The entity count therefore stays at the children plus the player.
        MobSlime small = place(world, new MobSlime(world), 20.5, 0.5);
        small.setSlimeSize(1);
        small.hurt(player, 40, DamageType.COMBAT);
        MobSlime despawned = place(world, new MobSlime(world), 30.5, 0.5);
        despawned.setSlimeSize(2);
        despawned.remove();
        assertEquals(children.size() + 1, world.entities.size());
    }

    @Test
    void touchingASlimeHurtsByItsSizeOnlyWhenTheHurtLands() {
        World world = world();
        MobSlime slime = place(world, new MobSlime(world), 0.5, 0.5);
        slime.setSlimeSize(2);
        Player player = place(world, new Player(world), 1.2, 0.5);
        world.tick();
        assertEquals(18, player.getHealth());
        assertEquals(1, heard(world, "sound mob.slimeattack from MobSlime"));
        // A second touch one tick later does not land on the just-hurt player, so neither health
        // nor the sound count changes.
        world.tick();
        assertEquals(18, player.getHealth());
        assertEquals(1, heard(world, "sound mob.slimeattack from MobSlime"));
    }
}
