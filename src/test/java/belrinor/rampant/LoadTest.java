/*
 * Checks that each of eight mob classes is defined by the loader class named
 * standin.loader.WeavingClassLoader. Each must also declare a method that Mixin's MixinMerged
 * annotation marks as merged from its matching mod mixin. The mobs are only constructed, never
 * placed or ticked.
 */
package belrinor.rampant;

import net.minecraft.core.entity.monster.MobCreeper;
import net.minecraft.core.entity.monster.MobSkeleton;
import net.minecraft.core.entity.monster.MobSlime;
import net.minecraft.core.entity.monster.MobSnowman;
import net.minecraft.core.entity.monster.MobSpider;
import net.minecraft.core.entity.monster.MobZombie;
import net.minecraft.core.entity.monster.MobZombieArmored;
import net.minecraft.core.entity.monster.MobZombiePig;
import net.minecraft.core.world.Difficulty;
import net.minecraft.core.world.World;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The loader finds the mod by its manifest and weaves each of the eight mixins into its mob.
 */
class LoadTest {
    @Test
    void everyMobCarriesItsMixin() {
        World world = new World(1, Difficulty.NORMAL, false);
        Object[] mobs = {new MobCreeper(world), new MobSkeleton(world), new MobSlime(world), new MobSnowman(world),
                new MobSpider(world), new MobZombie(world), new MobZombieArmored(world), new MobZombiePig(world)};
        for (Object mob : mobs) {
            Class<?> type = mob.getClass();
            assertEquals("standin.loader.WeavingClassLoader", type.getClassLoader().getClass().getName());
            // Drops the first three letters of the simple name, so MobZombiePig needs
            // belrinor.rampant.mixin.entity.EntityZombiePigMixin.
            String mixin = "belrinor.rampant.mixin.entity.Entity" + type.getSimpleName().substring(3) + "Mixin";
            // getDeclaredMethods skips inherited methods, so the merged method must sit on that
            // exact class.
            assertTrue(Arrays.stream(type.getDeclaredMethods()).map(m -> m.getAnnotation(MixinMerged.class))
                    .anyMatch(merged -> merged != null && merged.mixin().equals(mixin)), type + " lacks " + mixin);
        }
    }
}
