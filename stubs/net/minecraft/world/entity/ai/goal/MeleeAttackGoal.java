// Stand-in for Minecraft's MeleeAttackGoal: a mob walks to its target and hits it whenever its
// widened box reaches the target, at most once every 20 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
	protected final PathfinderMob mob;
	private final double speedModifier;
	private final boolean followingTargetEvenIfNotSeen;
	private int ticksUntilNextPathRecalculation;
	private int ticksUntilNextAttack;

	public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
		this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		// Only a live target is checked here, unlike Minecraft, which also needs a path to the
		// target or the target in reach.
		LivingEntity target = this.mob.getTarget();
		return target != null && target.isAlive();
	}

	@Override
	public boolean canContinueToUse() {
		LivingEntity target = this.mob.getTarget();
		return target != null && target.isAlive() && (this.followingTargetEvenIfNotSeen || this.mob.getSensing().hasLineOfSight(target) || !this.mob.getNavigation().isDone());
	}

	@Override
	public void start() {
		this.mob.getNavigation().moveTo(this.mob.getTarget(), this.speedModifier);
		this.mob.setAggressive(true);
		this.ticksUntilNextPathRecalculation = 0;
		this.ticksUntilNextAttack = 0;
	}

	@Override
	public void stop() {
		this.mob.setAggressive(false);
		this.mob.getNavigation().stop();
	}

	@Override
	public boolean requiresUpdateEveryTick() {
		return true;
	}

	@Override
	public void tick() {
		LivingEntity target = this.mob.getTarget();
		if (target == null) {
			return;
		}
		this.mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
		if (--this.ticksUntilNextPathRecalculation <= 0) {
			this.ticksUntilNextPathRecalculation = 4 + this.mob.getRandom().nextInt(7);
			this.mob.getNavigation().moveTo(target, this.speedModifier);
		}
		this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
		if (this.ticksUntilNextAttack <= 0 && this.mob.getBoundingBox().inflate(0.8D, 0.0D, 0.8D).intersects(target.getBoundingBox())) {
			this.ticksUntilNextAttack = 20;
			// The mob hits without swinging its arm here, unlike Minecraft, which swings the main
			// hand first.
			this.mob.doHurtTarget(target);
		}
	}
}
