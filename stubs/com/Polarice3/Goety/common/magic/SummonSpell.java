// Stand-in for Goety's SummonSpell: a spell that summons servants; a cast runs SpellResult.
package com.Polarice3.Goety.common.magic;

import java.util.List;
import java.util.function.Predicate;

import com.Polarice3.Goety.api.magic.SpellType;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public abstract class SummonSpell {
	public abstract int defaultSoulCost();

	public abstract int defaultCastDuration();

	public abstract int defaultSpellCooldown();

	public abstract int SummonDownDuration();

	public abstract SoundEvent CastingSound();

	public abstract SpellType getSpellType();

	public abstract List<ResourceKey<Enchantment>> acceptedEnchantments();

	public abstract Predicate<LivingEntity> summonPredicate();

	public abstract int summonLimit();

	public abstract void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat spellStat);

	/** The effects every cast has, sneaking or not (none in the stand-in). */
	public void commonResult(ServerLevel level, LivingEntity caster) {
	}

	public boolean isShifting(LivingEntity caster) {
		return caster.isShiftKeyDown();
	}

	/** Starts the summon cooldown (not modelled: the stand-in's staffs check no cooldown). */
	public void SummonDown(LivingEntity caster) {
	}

	public void playSound(ServerLevel level, LivingEntity caster, SoundEvent sound) {
		level.playSound(null, caster.blockPosition(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
	}

	/** Strengthens a summon by potency (no buff in the stand-in). */
	public void buffSummon(LivingEntity caster, Mob summon, int potency) {
	}

	/** Soul-sapping enchantment effects on a summon (none in the stand-in). */
	public void SummonSap(LivingEntity caster, Mob summon) {
	}

	/** The summon takes on the caster's target when the caster is a mob with one. */
	public void setTarget(LivingEntity caster, Mob summon) {
		if (caster instanceof Mob mob && mob.getTarget() != null) {
			summon.setTarget(mob.getTarget());
		}
	}

	/** Runs once a summon has joined the level (nothing more in the stand-in). */
	public void uponSummon(ServerLevel level, LivingEntity caster, ItemStack staff, Mob summon) {
	}

	/** Grants the caster's summoning advancement (none in the stand-in). */
	public void summonAdvancement(LivingEntity caster, LivingEntity summon) {
	}
}
