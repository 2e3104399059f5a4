// Stand-in for Goety's Owned: the base of Goety's owned mobs, with the owner-defending target goals.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.api.entities.IOwned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.level.Level;

public abstract class Owned extends PathfinderMob implements IOwned {
	protected Owned(EntityType<? extends Owned> type, Level level) {
		super(type, level);
	}

	/** Targets whatever last hurt the mob's owner. */
	public static class OwnerHurtByTargetGoal extends TargetGoal {
		private LivingEntity attacker;

		public OwnerHurtByTargetGoal(Mob mob) {
			super(mob, false);
		}

		@Override
		public boolean canUse() {
			LivingEntity owner = this.mob instanceof IOwned owned ? owned.getTrueOwner() : null;
			this.attacker = owner == null ? null : owner.getLastHurtByMob();
			return this.attacker != null && this.mob.canAttack(this.attacker);
		}

		@Override
		public void start() {
			this.mob.setTarget(this.attacker);
			super.start();
		}
	}

	/** Targets whatever the mob's owner last hurt. */
	public static class OwnerHurtTargetGoal extends TargetGoal {
		private LivingEntity victim;

		public OwnerHurtTargetGoal(Mob mob) {
			super(mob, false);
		}

		@Override
		public boolean canUse() {
			LivingEntity owner = this.mob instanceof IOwned owned ? owned.getTrueOwner() : null;
			this.victim = owner == null ? null : owner.getLastHurtMob();
			return this.victim != null && this.mob.canAttack(this.victim);
		}

		@Override
		public void start() {
			this.mob.setTarget(this.victim);
			super.start();
		}
	}
}
