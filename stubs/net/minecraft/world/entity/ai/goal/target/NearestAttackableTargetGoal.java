// Stand-in for Minecraft's NearestAttackableTargetGoal: now and then (one chance in the interval
// per tick) a mob picks the nearest entity of a type in its search box that the targeting
// conditions accept.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
	protected final Class<T> targetType;
	protected final int randomInterval;
	@Nullable
	protected LivingEntity target;
	protected TargetingConditions targetConditions;

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
		this(mob, targetType, 10, mustSee, false, null);
	}

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> targetPredicate) {
		super(mob, mustSee, mustReach);
		this.targetType = targetType;
		// The interval is kept as given here, unlike Minecraft, which halves it (rounded up) for
		// goals not updated every tick.
		this.randomInterval = randomInterval;
		this.setFlags(EnumSet.of(Goal.Flag.TARGET));
		this.targetConditions = TargetingConditions.forCombat().range(this.getFollowDistance()).selector(targetPredicate);
		if (!mustSee) {
			this.targetConditions.ignoreLineOfSight();
		}
	}

	@Override
	public boolean canUse() {
		if (this.randomInterval > 0 && this.mob.getRandom().nextInt(this.randomInterval) != 0) {
			return false;
		}
		this.findTarget();
		return this.target != null;
	}

	protected AABB getTargetSearchArea(double distance) {
		return this.mob.getBoundingBox().inflate(distance, 4.0D, distance);
	}

	protected void findTarget() {
		this.target = this.mob.level().getEntitiesOfClass(this.targetType, this.getTargetSearchArea(this.getFollowDistance()), entity -> this.targetConditions.test(this.mob, entity))
				.stream().min(Comparator.comparingDouble(entity -> entity.distanceToSqr(this.mob.getX(), this.mob.getEyeY(), this.mob.getZ()))).orElse(null);
	}

	@Override
	public void start() {
		this.mob.setTarget(this.target);
		super.start();
	}
}
