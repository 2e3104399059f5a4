/*
 * Defines a short-lived visual entity that cannot be picked or attacked and moves without physics
 * or gravity. On its first tick it records its height as a base; every tick after that places it
 * relative to that base, and the server removes it once its lifetime ends.
 */
package net.welnerio.netherstorm.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public final class HungrySoulSandSpiritEntity extends Entity {
    private static final int LIFETIME = 52;

    /**
     * NaN means the base height has not been captured yet. It is saved only once set, so a
     * reloaded spirit animates from its first height, not its current raised one.
     */
    private double baseY = Double.NaN;

    public HungrySoulSandSpiritEntity(EntityType<? extends HungrySoulSandSpiritEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.setNoGravity(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.baseY = tag.contains("BaseY") ? tag.getDouble("BaseY") : Double.NaN;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (!Double.isNaN(this.baseY)) {
            tag.putDouble("BaseY", this.baseY);
        }
    }

    @Override
    public void tick() {
        super.tick();

        this.noPhysics = true;
        this.setNoGravity(true);

        if (Double.isNaN(this.baseY)) {
            this.baseY = this.getY();
        }

        // Rises out of the ground and sinks back over its lifetime, with a small bob on top
        float progress = Mth.clamp(this.tickCount / (float) LIFETIME, 0.0F, 1.0F);
        // Peaks at 0.58 blocks above base at tick 26 (progress 0.5) and returns to base at tick
        // 52.
        double emergence = Math.sin(progress * Math.PI) * 0.58D;
        // Adding the id offsets the phase, so spirits spawned together do not bob in step.
        double bob = Math.sin((this.tickCount + this.getId() * 3) * 0.38D) * 0.045D;
        this.setPos(this.getX(), this.baseY + emergence + bob, this.getZ());
        this.setYRot(this.getYRot() + 1.4F);

        // Only the server discards the entity, and that removal then reaches clients.
        if (!this.level().isClientSide() && this.tickCount >= LIFETIME) {
            this.discard();
        }
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isAttackable() {
        return false;
    }
}
