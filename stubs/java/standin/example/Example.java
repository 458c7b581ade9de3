package standin.example;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.monster.MobCreeper;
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

import java.util.Locale;

/**
 * The example, playing the game's part: a small world with a player and the eight mobs around it,
 * spawned as the game spawns them, ticked for a while. It prints the sounds and explosions as they
 * happen, then every entity left. Started by the stand-in launcher, so its game classes load woven.
 */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        World world = new World(2026, Difficulty.NORMAL, false);
        Player player = new Player(world);
        player.moveTo(0.5, 64, 0.5, 0, 0);
        world.entityJoinedWorld(player);
        // A wall hides the creeper from the player, so its fuse burns.
        for (int x = -1; x <= 1; x++) {
            for (int y = 64; y <= 66; y++) {
                world.setBlockId(x, y, 3, Blocks.STONE.id());
            }
        }
        spawn(world, new MobCreeper(world), 0.5, 5.5);
        spawn(world, new MobSkeleton(world), 8.5, 0.5);
        spawn(world, new MobSnowman(world), -6.5, 0.5);
        spawn(world, new MobZombie(world), 1.5, 1.5);
        spawn(world, new MobZombieArmored(world), -3.5, -3.5);
        spawn(world, new MobSlime(world), 0.5, -0.2);
        spawn(world, new MobSpider(world), 5.5, -5.5);
        spawn(world, new MobZombiePig(world), -5.5, 5.5);

        int reported = 0;
        for (int tick = 1; tick <= 60; tick++) {
            world.tick();
            for (; reported < world.events.size(); reported++) {
                System.out.println("tick " + tick + ": " + world.events.get(reported));
            }
        }
        System.out.println("after 60 ticks:");
        for (Entity entity : world.entities) {
            System.out.printf(Locale.ROOT, "  %s at %.1f %.1f %.1f%s%s%n", entity.getClass().getSimpleName(),
                    entity.x, entity.y, entity.z,
                    entity instanceof Mob ? ", health " + ((Mob) entity).getHealth() : "",
                    entity.vehicle != null ? ", riding a " + entity.vehicle.getClass().getSimpleName() : "");
        }
    }

    private static void spawn(World world, Mob mob, double x, double z) {
        mob.moveTo(x, 64, z, 0, 0);
        world.entityJoinedWorld(mob);
        mob.spawnInit();
    }
}
