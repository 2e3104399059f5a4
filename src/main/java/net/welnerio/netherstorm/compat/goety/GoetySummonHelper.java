/*
 * Spawns one servant for a Goety summon spell. It creates the entity, adds the caster's
 * focus-enchantment bonuses to potency and duration, binds the owner, places the entity near the
 * caster and sets a limited lifespan. It then runs the spell's buff, sap and target hooks. The
 * post-summon hooks run only if adding to the level succeeded, and the result reports that.
 */
package net.welnerio.netherstorm.compat.goety;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;

public final class GoetySummonHelper {
	private GoetySummonHelper() {
	}

	public static boolean summonFromSpell(SummonSpell spell, ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat spellStat, EntityType<? extends Mob> type) {
		Mob mob = type.create(level);
		// A type whose entity is not IOwned, or a null create result, returns false before any
		// stats or placement are applied.
		if (!(mob instanceof IOwned servant))
			return false;

		int potency = spellStat.getPotency();
		int duration = spellStat.getDuration();
		if (WandUtil.enchantedFocus(caster)) {
			potency += WandUtil.getPotencyLevel(caster);
			// Adds the DURATION enchantment level plus one. For example, a base duration of 1 with
			// enchantment level 2 becomes 1 + 2 + 1 = 4.
			duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
		}

		servant.setTrueOwner(caster);
		BlockPos summonPos = BlockFinder.SummonRadius(caster.blockPosition(), mob, level);
		mob.moveTo(summonPos, caster.getYRot(), 0.0F);
		MobUtil.moveDownToGround(mob);
		mob.setPersistenceRequired();
		// The lifespan scales linearly: with duration 4, the servant lives four times the level's
		// base summon lifespan.
		servant.setLimitedLife(MobUtil.getSummonLifespan(level) * duration);
		// Runs after positioning so that difficulty is sampled at the summon position.
		mob.finalizeSpawn(level, level.getCurrentDifficultyAt(summonPos), MobSpawnType.MOB_SUMMONED, null);
		spell.buffSummon(caster, mob, potency);
		spell.SummonSap(caster, mob);
		spell.setTarget(caster, mob);
		// If the level rejects the entity, the hooks and advancement are skipped and the method
		// returns false.
		if (level.addFreshEntity(mob)) {
			spell.uponSummon(level, caster, staff, mob);
			spell.summonAdvancement(caster, mob);
			return true;
		}
		return false;
	}
}
