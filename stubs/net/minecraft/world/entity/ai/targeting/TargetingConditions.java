// Stand-in for Minecraft's TargetingConditions: whether an attacker may pick an entity as a target
// (alive, not itself, attackable and not allied for combat, within range, in sight if asked,
// passing the selector).
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class TargetingConditions {
	private final boolean isCombat;
	private double range = -1.0D;
	private boolean checkLineOfSight = true;
	@Nullable
	private Predicate<LivingEntity> selector;

	private TargetingConditions(boolean isCombat) {
		this.isCombat = isCombat;
	}

	public static TargetingConditions forCombat() {
		return new TargetingConditions(true);
	}

	public TargetingConditions range(double range) {
		this.range = range;
		return this;
	}

	public TargetingConditions ignoreLineOfSight() {
		this.checkLineOfSight = false;
		return this;
	}

	public TargetingConditions selector(@Nullable Predicate<LivingEntity> selector) {
		this.selector = selector;
		return this;
	}

	public boolean test(@Nullable LivingEntity attacker, LivingEntity target) {
		if (attacker == target || !target.isAlive() || target.isSpectator() || this.isCombat && target instanceof Player player && player.isCreative()) {
			return false;
		}
		if (this.selector != null && !this.selector.test(target)) {
			return false;
		}
		if (attacker == null) {
			return true;
		}
		if (this.isCombat && (!attacker.canAttack(target) || attacker.isAlliedTo(target))) {
			return false;
		}
		// Minecraft scales the range by how visible the target is (sneaking, invisibility) before
		// applying the 2-block floor; this stub uses the plain range.
		if (this.range > 0.0D && attacker.distanceToSqr(target) > Math.max(this.range, 2.0D) * Math.max(this.range, 2.0D)) {
			return false;
		}
		return !this.checkLineOfSight || !(attacker instanceof Mob mob) || mob.getSensing().hasLineOfSight(target);
	}
}
