// Stand-in for Minecraft's RandomStrollGoal: now and then (one chance in `interval` per tick) an
// idle mob walks to a random spot within 10 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
	protected final PathfinderMob mob;
	protected final double speedModifier;
	protected int interval;
	protected double wantedX;
	protected double wantedY;
	protected double wantedZ;

	public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
		this(mob, speedModifier, 120);
	}

	public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.interval = interval;
		this.setFlags(EnumSet.of(Goal.Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		if (this.mob.getTarget() != null || this.mob.getRandom().nextInt(Math.max(1, this.interval)) != 0) {
			return false;
		}
		// Any offset is taken here, unlike Minecraft, which picks a walkable spot within 10 blocks
		// across and 7 up or down.
		this.wantedX = this.mob.getX() + (this.mob.getRandom().nextInt(21) - 10);
		this.wantedY = this.mob.getY() + (this.mob.getRandom().nextInt(7) - 3);
		this.wantedZ = this.mob.getZ() + (this.mob.getRandom().nextInt(21) - 10);
		return true;
	}

	@Override
	public boolean canContinueToUse() {
		return !this.mob.getNavigation().isDone();
	}

	@Override
	public void start() {
		this.mob.getNavigation().moveTo(this.wantedX, this.wantedY, this.wantedZ, this.speedModifier);
	}

	@Override
	public void stop() {
		this.mob.getNavigation().stop();
	}
}
