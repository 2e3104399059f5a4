// Stand-in for Goety's SummonTargetGoal: a servant attacks its priority target, or else what its
// owner (when a mob) targets.
package com.Polarice3.Goety.common.entities.ai;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.entities.ally.IServant;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

public class SummonTargetGoal extends TargetGoal {
	private LivingEntity target;

	public SummonTargetGoal(Mob mob) {
		super(mob, false);
	}

	@Override
	public boolean canUse() {
		this.target = this.mob instanceof IServant servant ? servant.getPriorityTarget() : null;
		if (this.target == null && this.mob instanceof IOwned owned && owned.getTrueOwner() instanceof Mob owner) {
			this.target = owner.getTarget();
		}
		return this.target != null && this.mob.canAttack(this.target);
	}

	@Override
	public void start() {
		this.mob.setTarget(this.target);
		super.start();
	}
}
