// Stand-in for Minecraft's GoalSelector: each tick it stops goals that cannot go on, starts usable
// goals whose flags are free or held by a goal of a higher priority number that can be interrupted,
// and ticks the running goals. A lower priority number wins.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
	private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
	private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

	public void addGoal(int priority, Goal goal) {
		this.availableGoals.add(new WrappedGoal(priority, goal));
	}

	public void tick() {
		for (WrappedGoal wrapped : this.availableGoals) {
			if (wrapped.isRunning() && !wrapped.canContinueToUse()) {
				wrapped.stop();
				this.release(wrapped);
			}
		}
		List<WrappedGoal> byPriority = new ArrayList<>(this.availableGoals);
		byPriority.sort((a, b) -> Integer.compare(a.getPriority(), b.getPriority()));
		for (WrappedGoal wrapped : byPriority) {
			// This stub has no disabled control flags; Minecraft neither starts nor keeps goals
			// whose flags the mob disabled.
			if (!wrapped.isRunning() && this.flagsFreeFor(wrapped) && wrapped.canUse()) {
				for (Goal.Flag flag : wrapped.getFlags()) {
					WrappedGoal holder = this.lockedFlags.get(flag);
					if (holder != null && holder != wrapped) {
						holder.stop();
						this.release(holder);
					}
					this.lockedFlags.put(flag, wrapped);
				}
				wrapped.start();
			}
		}
		for (WrappedGoal wrapped : this.availableGoals) {
			if (wrapped.isRunning()) {
				wrapped.tick();
			}
		}
	}

	private boolean flagsFreeFor(WrappedGoal wrapped) {
		for (Goal.Flag flag : wrapped.getFlags()) {
			WrappedGoal holder = this.lockedFlags.get(flag);
			if (holder != null && holder != wrapped && !holder.canBeReplacedBy(wrapped)) {
				return false;
			}
		}
		return true;
	}

	private void release(WrappedGoal wrapped) {
		this.lockedFlags.values().removeIf(holder -> holder == wrapped);
	}
}
