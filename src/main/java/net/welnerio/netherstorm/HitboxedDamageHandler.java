/*
 * Resolves melee-style hits for living entities on the server. A box is described in the
 * attacker's facing frame, where local x runs along a sideways axis, y runs up and z runs forward.
 * getRotatedWorldAABB turns it into a world axis-aligned box enclosing the rotated corners.
 * Candidates inside that box are filtered by isValidTarget, sorted nearest-first and then damaged.
 * Players holding a shield toward the attacker count as blocked instead of damaged.
 * dealHitboxDamage stops at the first blocked hit, while dealAreaHitboxDamage re-checks the exact
 * oriented box and keeps going after a block. Both return every entity that was either damaged or
 * blocked.
 */
package net.welnerio.netherstorm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

/**
 * Static methods annotated with SubscribeEvent here receive mod-bus lifecycle events.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class HitboxedDamageHandler {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new HitboxedDamageHandler();
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
	}

	// Simple version: the hitbox is moved forward by forwardOffset and only the main target is hit.
	public static List<LivingEntity> dealHitboxDamage(LivingEntity attacker, LivingEntity mainTarget, float damageAmount, DamageSource damageSource, AABB localHitbox,
			double forwardOffset, boolean hitAllies) {
		// The offset is pure forward motion, and onlyMainTarget is true, so the result holds at
		// most mainTarget, and only when it lies inside the box. There is no line-of-sight check,
		// knockback or fire.
		return dealHitboxDamage(attacker, mainTarget, damageAmount, damageSource, localHitbox, new Vec3(0.0, 0.0, forwardOffset), hitAllies, false, false, 0.0, 0, null, null,
				null, true);
	}

	// Full version:
	// localOffset moves the hitbox in the attacker's local space.
	// extraFilter further restricts which entities can be hit.
	public static List<LivingEntity> dealHitboxDamage(LivingEntity attacker, LivingEntity mainTarget, float damageAmount, DamageSource damageSource, AABB localHitbox,
			Vec3 localOffset, boolean hitAllies, boolean requireLineOfSight, boolean includeMainTargetEvenOutsideBox, double knockbackStrength, int fireSeconds,
			Predicate<LivingEntity> extraFilter, Consumer<LivingEntity> onHit, Consumer<LivingEntity> onBlockedHit, boolean onlyMainTarget) {
		List<LivingEntity> hitEntities = new ArrayList<>();
		// Damage is applied only on the logical server, so client-side calls get an empty list.
		if (attacker == null || attacker.level().isClientSide())
			return hitEntities;

		Level level = attacker.level();

		if (damageSource == null)
			damageSource = attacker.damageSources().mobAttack(attacker);

		// At yaws that are not multiples of 90 degrees, this enclosing box is larger than the
		// rotated box, so entities near its corners can still be hit here.
		AABB worldHitbox = getRotatedWorldAABB(attacker, localHitbox, localOffset);
		List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, worldHitbox, entity -> isValidTarget(attacker, entity, hitAllies, extraFilter));

		// If mainTarget is null, every entity is removed.
		if (onlyMainTarget)
			targets.removeIf(entity -> entity != mainTarget);

		// Optionally include the main target even when it lies outside the hitbox.
		if (includeMainTargetEvenOutsideBox && mainTarget != null && isValidTarget(attacker, mainTarget, hitAllies, extraFilter) && !targets.contains(mainTarget))
			targets.add(mainTarget);

		// Nearest-first order matters because a shield block ends the loop, which spares every
		// target farther away than the blocker.
		targets.sort(Comparator.comparingDouble(entity -> entity.distanceToSqr(attacker)));

		for (LivingEntity target : targets) {
			if (requireLineOfSight && !hasLineOfSight(level, attacker, target))
				continue;

			boolean shieldBlockedThisHit = false;

			if (target instanceof Player player) {
				shieldBlockedThisHit = player.isBlocking() && isShieldFacingAttacker(player, attacker);
			}

			if (shieldBlockedThisHit) {
				if (onBlockedHit != null)
					onBlockedHit.accept(target);
				hitEntities.add(target);
				// The blocker still appears in the returned list even though it took no damage.
				break;
			}

			// hurt returns false when the damage is rejected; callbacks, fire and knockback then
			// do not run, and the target is left out of the result.
			boolean damaged = target.hurt(damageSource, damageAmount);
			if (damaged) {
				if (onHit != null)
					onHit.accept(target);
				if (fireSeconds > 0)
					target.igniteForSeconds(fireSeconds);
				if (knockbackStrength > 0.0)
					applyKnockback(attacker, target, knockbackStrength);
				hitEntities.add(target);
			}
		}

		return hitEntities;
	}

	// Area version:
	// The localHitbox is used as an oriented attack area around the attacker's body.
	public static List<LivingEntity> dealAreaHitboxDamage(LivingEntity attacker, float damageAmount, DamageSource damageSource, AABB localHitbox, boolean requireLineOfSight,
			Predicate<LivingEntity> extraFilter, Consumer<LivingEntity> onHit, Consumer<LivingEntity> onBlockedHit) {
		List<LivingEntity> hitEntities = new ArrayList<>();
		if (attacker == null || attacker.level().isClientSide())
			return hitEntities;

		Level level = attacker.level();

		AABB worldSearchBox = getRotatedWorldAABB(attacker, localHitbox, Vec3.ZERO);
		// Allies are never hit in this version. The broad world box only gathers candidates, and
		// meetsOrientedHitbox then applies the exact rotated bounds.
		List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, worldSearchBox,
				entity -> isValidTarget(attacker, entity, false, extraFilter) && meetsOrientedHitbox(attacker, localHitbox, entity));

		targets.sort(Comparator.comparingDouble(entity -> entity.distanceToSqr(attacker)));

		for (LivingEntity target : targets) {
			if (requireLineOfSight && !hasLineOfSight(level, attacker, target))
				continue;

			// Shields are checked only when onBlockedHit is supplied; otherwise blocking players
			// go straight to hurt. A block skips just that target.
			if (onBlockedHit != null && target instanceof Player player && player.isBlocking() && isShieldFacingAttacker(player, attacker)) {
				onBlockedHit.accept(target);
				hitEntities.add(target);
				continue;
			}

			boolean damaged = target.hurt(damageSource, damageAmount);
			if (damaged) {
				if (onHit != null)
					onHit.accept(target);
				hitEntities.add(target);
			}
		}

		return hitEntities;
	}

	// Oriented hitbox check:
	// - horizontal center offset must be within localHitbox X/Z
	// - vertical range must overlap localHitbox Y
	// - half the entity width is used as tolerance
	private static boolean meetsOrientedHitbox(LivingEntity attacker, AABB localHitbox, LivingEntity target) {
		Vec3 forward = getHorizontalForward(attacker);
		Vec3 right = new Vec3(forward.z, 0.0, -forward.x).normalize();
		// The target's box centre is measured from the attacker's feet and projected onto both
		// horizontal axes.
		Vec3 relative = target.getBoundingBox().getCenter().subtract(attacker.position());
		double halfWidth = target.getBbWidth() * 0.5;
		double side = relative.dot(right);
		double ahead = relative.dot(forward);
		double bottom = target.getBoundingBox().minY - attacker.getY();
		double top = target.getBoundingBox().maxY - attacker.getY();

		// Sideways and forward bounds are widened by half the target's width. With x in [-1, 1], z
		// in [0, 3] and a width of 0.6, a centre 3.2 ahead still passes because 3.2 ≤ 3.3. Height
		// only needs overlap and gets no tolerance.
		return side >= localHitbox.minX - halfWidth && side <= localHitbox.maxX + halfWidth
				&& ahead >= localHitbox.minZ - halfWidth && ahead <= localHitbox.maxZ + halfWidth
				&& top >= localHitbox.minY && bottom <= localHitbox.maxY;
	}

	private static boolean isShieldFacingAttacker(Player player, LivingEntity attacker) {
		Vec3 toAttacker = attacker.position().subtract(player.position());
		// When the two positions coincide there is no direction to compare, so the hit is not
		// blocked.
		if (toAttacker.lengthSqr() < 0.0001)
			return false;

		Vec3 look = player.getLookAngle();
		Vec3 flatLook = new Vec3(look.x, 0.0, look.z).normalize();
		Vec3 flatToAttacker = new Vec3(toAttacker.x, 0.0, toAttacker.z).normalize();
		// Only horizontal directions are compared; a dot product above 0.35 means the attacker is
		// within roughly 69.5 degrees of where the player looks.
		return flatLook.dot(flatToAttacker) > 0.35;
	}

	public static AABB getRotatedWorldAABB(LivingEntity attacker, AABB localHitbox, Vec3 localOffset) {
		Vec3 origin = attacker.position();
		Vec3 forward = getHorizontalForward(attacker);
		Vec3 right = new Vec3(forward.z, 0.0, -forward.x).normalize();
		Vec3 up = new Vec3(0.0, 1.0, 0.0);

		Vec3[] corners = {
			new Vec3(localHitbox.minX, localHitbox.minY, localHitbox.minZ),
			new Vec3(localHitbox.minX, localHitbox.minY, localHitbox.maxZ),
			new Vec3(localHitbox.minX, localHitbox.maxY, localHitbox.minZ),
			new Vec3(localHitbox.minX, localHitbox.maxY, localHitbox.maxZ),
			new Vec3(localHitbox.maxX, localHitbox.minY, localHitbox.minZ),
			new Vec3(localHitbox.maxX, localHitbox.minY, localHitbox.maxZ),
			new Vec3(localHitbox.maxX, localHitbox.maxY, localHitbox.minZ),
			new Vec3(localHitbox.maxX, localHitbox.maxY, localHitbox.maxZ),
		};

		double minX = Double.MAX_VALUE;
		double minY = Double.MAX_VALUE;
		double minZ = Double.MAX_VALUE;
		// -Double.MAX_VALUE is used because Double.MIN_VALUE is the smallest positive double, not
		// the most negative.
		double maxX = -Double.MAX_VALUE;
		double maxY = -Double.MAX_VALUE;
		double maxZ = -Double.MAX_VALUE;

		for (Vec3 corner : corners) {
			Vec3 shiftedCorner = corner.add(localOffset);
			// The offset is added in local space before rotation. For example, yaw 90 gives
			// forward (-1, 0, 0) and local x along (0, 0, 1). A local box of x [-1, 1], z [0, 3]
			// at the origin then spans world x [-3, 0] and z [-1, 1].
			Vec3 worldCorner = origin.add(right.scale(shiftedCorner.x)).add(up.scale(shiftedCorner.y)).add(forward.scale(shiftedCorner.z));
			minX = Math.min(minX, worldCorner.x);
			minY = Math.min(minY, worldCorner.y);
			minZ = Math.min(minZ, worldCorner.z);
			maxX = Math.max(maxX, worldCorner.x);
			maxY = Math.max(maxY, worldCorner.y);
			maxZ = Math.max(maxZ, worldCorner.z);
		}

		return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
	}

	public static Vec3 getHorizontalForward(LivingEntity entity) {
		float yaw = entity.getYRot();
		double radians = Math.toRadians(yaw);
		// Yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0, 0); pitch is ignored.
		double x = -Math.sin(radians);
		double z = Math.cos(radians);
		return new Vec3(x, 0.0, z).normalize();
	}

	private static boolean isValidTarget(LivingEntity attacker, LivingEntity target, boolean hitAllies, Predicate<LivingEntity> extraFilter) {
		// The null check must come first because every later check dereferences target.
		if (target == null)
			return false;
		if (target == attacker)
			return false;
		if (!target.isAlive())
			return false;
		if (target.isSpectator())
			return false;
		if (!hitAllies && attacker.isAlliedTo(target))
			return false;
		if (extraFilter != null && !extraFilter.test(target))
			return false;
		return true;
	}

	private static boolean hasLineOfSight(Level level, LivingEntity attacker, LivingEntity target) {
		Vec3 start = attacker.getEyePosition();
		Vec3 end = target.getEyePosition();
		// The ray runs eye to eye against block collision shapes; fluids are ignored and entities
		// are not tested.
		HitResult result = level.clip(new net.minecraft.world.level.ClipContext(start, end, net.minecraft.world.level.ClipContext.Block.COLLIDER,
				net.minecraft.world.level.ClipContext.Fluid.NONE, attacker));
		return result.getType() == HitResult.Type.MISS;
	}

	private static void applyKnockback(LivingEntity attacker, LivingEntity target, double strength) {
		Vec3 direction = target.position().subtract(attacker.position());
		// Nearly overlapping entities fall back to the attacker's facing, so the push still has a
		// direction.
		if (direction.lengthSqr() < 0.0001)
			direction = getHorizontalForward(attacker);
		direction = new Vec3(direction.x, 0.0, direction.z).normalize();
		target.push(direction.x * strength, 0.15, direction.z * strength);
		// Setting hurtMarked makes the new motion get sent to clients.
		target.hurtMarked = true;
	}

	// Helper for direct damage calls.
	public static DamageSource mobAttackDamageSource(LivingEntity attacker) {
		return attacker.damageSources().mobAttack(attacker);
	}

	public static DamageSource playerAttackDamageSource(LivingEntity attacker) {
		// The attacker must be a Player; any other LivingEntity makes the cast throw
		// ClassCastException.
		return attacker.damageSources().playerAttack((net.minecraft.world.entity.player.Player) attacker);
	}

	public static DamageSource magicDamageSource(LivingEntity attacker) {
		// The attacker is both the direct and the causing entity of the magic damage.
		return attacker.damageSources().indirectMagic(attacker, attacker);
	}

	@EventBusSubscriber // Listens on NeoForge.EVENT_BUS automatically
	private static class HitboxedDamageHandlerForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}
	}
}
