// Stand-in for Goety's Summoned: the base of Goety's servants, with the follow and wander goals.
package com.Polarice3.Goety.common.entities.ally;

import java.util.EnumSet;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.level.Level;

public abstract class Summoned extends Owned implements IServant {
	protected Summoned(EntityType<? extends Summoned> type, Level level) {
		super(type, level);
	}

	/** Walks back to the owner once farther than the start distance, until within the stop distance. */
	public static class FollowOwnerGoal extends Goal {
		private final PathfinderMob mob;
		private final double speed;
		private final float startDistance;
		private final float stopDistance;
		private LivingEntity owner;

		public FollowOwnerGoal(PathfinderMob mob, double speed, float startDistance, float stopDistance) {
			this.mob = mob;
			this.speed = speed;
			this.startDistance = startDistance;
			this.stopDistance = stopDistance;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			this.owner = this.mob instanceof IOwned owned ? owned.getTrueOwner() : null;
			boolean staying = this.mob instanceof IServant servant && servant.isStaying();
			return this.owner != null && !staying && this.mob.distanceToSqr(this.owner) > this.startDistance * this.startDistance;
		}

		@Override
		public boolean canContinueToUse() {
			return this.owner != null && this.owner.isAlive() && this.mob.distanceToSqr(this.owner) > this.stopDistance * this.stopDistance;
		}

		@Override
		public void tick() {
			this.mob.getNavigation().moveTo(this.owner, this.speed);
		}

		@Override
		public void stop() {
			this.owner = null;
			this.mob.getNavigation().stop();
		}
	}

	/** Strolls about, unless the servant is told to stay. */
	public static class WanderGoal extends RandomStrollGoal {
		public WanderGoal(PathfinderMob mob, double speed) {
			super(mob, speed);
		}

		@Override
		public boolean canUse() {
			return !(this.mob instanceof IServant servant && servant.isStaying()) && super.canUse();
		}
	}
}
