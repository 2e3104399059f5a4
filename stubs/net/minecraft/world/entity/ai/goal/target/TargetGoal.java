// Stand-in for Minecraft's TargetGoal: keeps a mob's target while it stays valid and within follow
// range (and in sight, if asked); clears it when the goal stops.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
	protected final Mob mob;
	protected final boolean mustSee;
	private final boolean mustReach;
	@Nullable
	protected LivingEntity targetMob;
	private int unseenTicks;

	public TargetGoal(Mob mob, boolean mustSee) {
		this(mob, mustSee, false);
	}

	public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
		this.mob = mob;
		this.mustSee = mustSee;
		this.mustReach = mustReach;
	}

	@Override
	public boolean canContinueToUse() {
		LivingEntity target = this.mob.getTarget();
		if (target == null) {
			target = this.targetMob;
		}
		if (target == null || !this.mob.canAttack(target) || this.mob.isAlliedTo(target)) {
			return false;
		}
		double range = this.getFollowDistance();
		if (this.mob.distanceToSqr(target) > range * range) {
			return false;
		}
		if (this.mustSee) {
			if (this.mob.getSensing().hasLineOfSight(target)) {
				this.unseenTicks = 0;
			} else if (++this.unseenTicks > 60) {
				return false;
			}
		}
		this.mob.setTarget(target);
		return true;
	}

	protected double getFollowDistance() {
		return this.mob.getAttributeValue(Attributes.FOLLOW_RANGE);
	}

	@Override
	public void start() {
		this.unseenTicks = 0;
	}

	@Override
	public void stop() {
		this.mob.setTarget(null);
		this.targetMob = null;
	}

	protected boolean canAttack(@Nullable LivingEntity target, TargetingConditions conditions) {
		// Any created path counts as reach here, unlike Minecraft, which also keeps the target
		// inside the mob's home restriction.
		return target != null && conditions.test(this.mob, target) && (!this.mustReach || this.mob.getNavigation().createPath(target, 0) != null);
	}
}
