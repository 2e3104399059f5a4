// Stand-in for Goety's ServantPatrolGoal: walks a servant along its patrol route, point after point.
package com.Polarice3.Goety.common.entities.ai;

import java.util.EnumSet;
import java.util.List;

import com.Polarice3.Goety.api.entities.ally.IServant;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class ServantPatrolGoal extends Goal {
	private final PathfinderMob mob;
	private final double speed;

	public ServantPatrolGoal(PathfinderMob mob, double speed) {
		this.mob = mob;
		this.speed = speed;
		this.setFlags(EnumSet.of(Goal.Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		return this.mob instanceof IServant servant && !servant.isStaying() && !servant.getPatrolRoute().isEmpty();
	}

	@Override
	public void tick() {
		IServant servant = (IServant) this.mob;
		List<GlobalPos> route = servant.getPatrolRoute();
		int index = Math.floorMod(servant.getPatrolIndex(), route.size());
		BlockPos point = route.get(index).pos();
		if (this.mob.blockPosition().distSqr(point) <= 4.0D) {
			servant.setPatrolIndex((index + 1) % route.size());
		} else {
			this.mob.getNavigation().moveTo(point.getX() + 0.5D, point.getY(), point.getZ() + 0.5D, this.speed);
		}
	}
}
