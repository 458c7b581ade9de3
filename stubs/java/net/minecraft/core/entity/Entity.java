package net.minecraft.core.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.util.phys.AABB;
import net.minecraft.core.world.World;

import java.util.Random;

/**
 * Stand-in for the game's entity base class: position, velocity, box, riding, fire and the hooks
 * the game calls, each doing the plain thing its name says.
 */
public class Entity {
    public final World world;
    /** Seeded from the world's random, so a run with the same world seed repeats. */
    public final Random random;
    public final SynchedEntityData entityData = new SynchedEntityData();
    public double x, y, z, xd, yd, zd;
    public float yRot;
    public float bbWidth = 0.6F, bbHeight = 1.8F;
    public AABB bb;
    public boolean onGround, removed;
    public Entity vehicle, passenger;
    public int remainingFireTicks;

    public Entity(World world) {
        this.world = world;
        this.random = new Random(world.rand.nextLong());
        setPos(0, 0, 0);
        defineSynchedData();
    }

    /** Declares the entity's data slots once, at construction: slot 0 holds its flags. */
    protected void defineSynchedData() {
        entityData.define(0, (byte) 0);
    }

    public void setSize(float width, float height) {
        bbWidth = width;
        bbHeight = height;
        setPos(x, y, z);
    }

    /** Moves the entity and its box, which stands on y and is centred on x and z. */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        double half = bbWidth / 2.0;
        bb = new AABB(x - half, y, z - half, x + half, y + bbHeight, z + half);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.yRot = yRot;
        setPos(x, y, z);
    }

    public void startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        vehicle.passenger = this;
    }

    /** How far above its own y a vehicle carries its rider. */
    public double getRideHeight() {
        return bbHeight * 0.75;
    }

    public float getHeadHeight() {
        return bbHeight * 0.85F;
    }

    public float distanceTo(Entity other) {
        double dx = other.x - x, dy = other.y - y, dz = other.z - z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** Plain entities take no hurt; mobs do. */
    public boolean hurt(Entity attacker, int amount, DamageType type) {
        return false;
    }

    public void fireHurt() {
        remainingFireTicks = 100;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public void remove() {
        removed = true;
        world.entities.remove(this);
    }

    public void playerTouch(Player player) {
    }

    public void readAdditionalSaveData(CompoundTag tag) {
    }

    /** A rider follows its vehicle; anything else moves by its velocity, falls and lands. */
    public void tick() {
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
        if (vehicle != null && vehicle.removed) {
            vehicle = null;
        }
        if (vehicle != null) {
            setPos(vehicle.x, vehicle.y + vehicle.getRideHeight(), vehicle.z);
            return;
        }
        setPos(x + xd, y + yd, z + zd);
        int below = MathHelper.floor(y - 0.01);
        onGround = yd <= 0 && world.getBlockId(MathHelper.floor(x), below, MathHelper.floor(z)) != 0;
        if (onGround) {
            setPos(x, below + 1, z);
            yd = 0;
            xd *= 0.5;
            zd *= 0.5;
        } else {
            yd -= 0.08;
        }
    }
}
