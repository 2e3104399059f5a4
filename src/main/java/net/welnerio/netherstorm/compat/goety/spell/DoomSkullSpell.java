/*
 * Defines a Goety summon spell that spawns Doom Skull servants around the caster. Cost, cast time,
 * cooldown, summon-down time and servant limit each come from GoetyConfigValues.get, which returns
 * the config entry or the literal default when the config is not loaded yet. SpellResult works out
 * potency and duration from the spell stats plus focus enchantments, then uses the held staff to
 * pick how many skulls to spawn and whether they are greater, calling summon once per skull.
 * summon creates each skull, places it, sets its owner and lifespan, and buffs it before adding it
 * to the level.
 */
package net.welnerio.netherstorm.compat.goety.spell;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.welnerio.netherstorm.config.NetherstormConfig;
import net.welnerio.netherstorm.entity.DoomSkullServantEntity;
import net.welnerio.netherstorm.init.NetherstormModEntities;

/**
 * Doom Skull Focus: summons Doom Skull servants. The Nether Staff summons a greater Doom Skull,
 * the Necro Staff summons two and the Nameless Staff four.
 */
public final class DoomSkullSpell extends SummonSpell {

    @Override
    public int defaultSoulCost() {
        // Configured soul cost, or 18 while the config is not loaded; the getters below follow the
        // same pattern with their own defaults.
        return GoetyConfigValues.get(NetherstormConfig.DOOM_SKULL_FOCUS_SOUL_COST, 18);
    }

    @Override
    public int defaultCastDuration() {
        return GoetyConfigValues.get(NetherstormConfig.DOOM_SKULL_FOCUS_CAST_DURATION, 50);
    }

    @Override
    public int defaultSpellCooldown() {
        return GoetyConfigValues.get(NetherstormConfig.DOOM_SKULL_FOCUS_COOLDOWN, 160);
    }

    @Override
    public int SummonDownDuration() {
        return GoetyConfigValues.get(NetherstormConfig.DOOM_SKULL_FOCUS_SUMMON_DOWN, 80);
    }

    @Override
    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SUMMON.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NETHER;
    }

    @Override
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        return List.of(ModEnchantments.POTENCY, ModEnchantments.DURATION);
    }

    @Override
    public Predicate<LivingEntity> summonPredicate() {
        // Matches every DoomSkullServantEntity, greater or not, since greater is only a flag set
        // on this same class.
        return entity -> entity instanceof DoomSkullServantEntity;
    }

    @Override
    public int summonLimit() {
        return GoetyConfigValues.get(NetherstormConfig.DOOM_SKULL_SERVANT_LIMIT, 16);
    }

    @Override
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        this.commonResult(level, caster);
        // When isShifting is true the cast ends after commonResult, with no skulls, no summon-down
        // and no summon sound.
        if (isShifting(caster)) {
            return;
        }
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            // Duration gains the Duration level plus one; for example, stat duration 1 with
            // Duration II gives 1 + 2 + 1 = 4, which summon later multiplies by the level's summon
            // lifespan.
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }
        boolean greater = staff.is(ModItems.NETHER_STAFF.get());
        int count = 1;
        // Only one of these item checks can match a stack. Any staff other than the Nameless or
        // Necro Staff yields one skull, and that includes the Nether Staff, whose one skull is
        // greater.
        if (staff.is(ModItems.NAMELESS_STAFF.get())) {
            count = 4;
        } else if (staff.is(ModItems.NECRO_STAFF.get())) {
            count = 2;
        }
        for (int j = 0; j < count; j++) {
            this.summon(level, caster, staff, potency, duration, greater);
        }
        this.SummonDown(caster);
        this.playSound(level, caster, ModSounds.SUMMON_SPELL.get());
    }

    private void summon(ServerLevel level, LivingEntity caster, ItemStack staff, int potency, int duration, boolean greater) {
        DoomSkullServantEntity skull = NetherstormModEntities.DOOM_SKULL_SERVANT.get().create(level);
        // The instanceof test also rejects a null result from create, so a type that cannot be
        // created spawns nothing.
        if (skull instanceof IOwned servant) {
            skull.setGreaterDoomSkull(greater);
            servant.setTrueOwner(caster);
            BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), skull, level);
            // Centers the skull on the found block's x and z, 1.25 blocks above its base, facing
            // the caster's yaw with zero pitch.
            skull.moveTo(blockPos.getX() + 0.5D, blockPos.getY() + 1.25D, blockPos.getZ() + 0.5D, caster.getYRot(), 0.0F);
            skull.setPersistenceRequired();
            // Lifespan scales linearly with duration and is set before finalizeSpawn and before
            // the entity is added.
            servant.setLimitedLife(MobUtil.getSummonLifespan(level) * duration);
            skull.finalizeSpawn(level, level.getCurrentDifficultyAt(blockPos), MobSpawnType.MOB_SUMMONED, null);
            this.buffSummon(caster, skull, potency);
            this.SummonSap(caster, skull);
            this.setTarget(caster, skull);
            // uponSummon runs only when the level accepts the entity, while summonAdvancement
            // below runs either way.
            if (level.addFreshEntity(skull)) {
                this.uponSummon(level, caster, staff, skull);
            }
            this.summonAdvancement(caster, skull);
        }
    }
}
