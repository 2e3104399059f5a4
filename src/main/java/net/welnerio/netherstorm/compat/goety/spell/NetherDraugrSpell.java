/*
 * Defines a Goety summon spell that spawns Nether Draugr servants of four entity types. Its config
 * getters, its potency and duration math and its early return when shifting match the Doom Skull
 * spell. Here, though, the staff decides which entity types appear rather than how many copies of
 * one type. selectSummons returns a list of types, and SpellResult calls summon once per entry.
 * summon creates each mob from its type, places it at a found spot and lowers it to the ground,
 * then sets owner, lifespan, spawn data, buffs and target before adding it to the level.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.welnerio.netherstorm.config.NetherstormConfig;
import net.welnerio.netherstorm.entity.GreatNetherDraurgServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgAxeServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgBowServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgSwordServantEntity;
import net.welnerio.netherstorm.init.NetherstormModEntities;

/**
 * Nether Draugr Focus: summons Nether Draugr servants. The Nether Staff summons the Great Nether
 * Draugr; otherwise the variants are shuffled and one is summoned, two with the Necro Staff, or
 * all three with the Nameless Staff.
 */
public final class NetherDraugrSpell extends SummonSpell {

    @Override
    public int defaultSoulCost() {
        // Configured soul cost, or 24 before the config loads; the other getters use the same
        // fallback with their own defaults.
        return GoetyConfigValues.get(NetherstormConfig.NETHER_DRAUGR_FOCUS_SOUL_COST, 24);
    }

    @Override
    public int defaultCastDuration() {
        return GoetyConfigValues.get(NetherstormConfig.NETHER_DRAUGR_FOCUS_CAST_DURATION, 60);
    }

    @Override
    public int defaultSpellCooldown() {
        return GoetyConfigValues.get(NetherstormConfig.NETHER_DRAUGR_FOCUS_COOLDOWN, 200);
    }

    @Override
    public int SummonDownDuration() {
        return GoetyConfigValues.get(NetherstormConfig.NETHER_DRAUGR_FOCUS_SUMMON_DOWN, 100);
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
        // Matches any of the four servant classes this spell can create: the three regular
        // variants and the Great Nether Draugr.
        return entity -> entity instanceof NetherDraurgSwordServantEntity
                || entity instanceof NetherDraurgAxeServantEntity
                || entity instanceof NetherDraurgBowServantEntity
                || entity instanceof GreatNetherDraurgServantEntity;
    }

    @Override
    public int summonLimit() {
        return GoetyConfigValues.get(NetherstormConfig.NETHER_DRAUGR_SERVANT_LIMIT, 12);
    }

    @Override
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        this.commonResult(level, caster);
        if (isShifting(caster)) {
            return;
        }
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }
        // The length of the returned list sets how many servants spawn: one, two or three.
        for (EntityType<? extends Mob> summon : selectSummons(level, staff)) {
            this.summon(level, caster, staff, summon, potency, duration);
        }
        this.SummonDown(caster);
        this.playSound(level, caster, ModSounds.SUMMON_SPELL.get());
    }

    /**
     * Returns the entity types to spawn for this staff. The Nether Staff returns before any random
     * draw, so it always gets exactly one Great Nether Draugr.
     */
    private static List<EntityType<? extends Mob>> selectSummons(ServerLevel level, ItemStack staff) {
        if (staff.is(ModItems.NETHER_STAFF.get())) {
            return List.of(NetherstormModEntities.GREAT_NETHER_DRAURG_SERVANT.get());
        }
        List<EntityType<? extends Mob>> allVariants = new ArrayList<>(List.of(
                NetherstormModEntities.NETHER_DRAURG_SWORD_SERVANT.get(),
                NetherstormModEntities.NETHER_DRAURG_AXE_SERVANT.get(),
                NetherstormModEntities.NETHER_DRAURG_BOW_SERVANT.get()
        ));
        // Collections.shuffle takes a java.util.Random, so one is seeded from the level's random
        // source. Each cast therefore draws a fresh order, such as [axe, sword, bow].
        Collections.shuffle(allVariants, new Random(level.random.nextLong()));
        if (staff.is(ModItems.NAMELESS_STAFF.get())) {
            // The Nameless Staff gets all three variants, so its shuffled order affects only spawn
            // order.
            return allVariants;
        }
        if (staff.is(ModItems.NECRO_STAFF.get())) {
            // Takes the first two of the shuffled order, for example axe and sword from the order
            // above. The result is a subList view backed by allVariants.
            return allVariants.subList(0, 2);
        }
        // Any other staff gets a single random variant.
        return allVariants.subList(0, 1);
    }

    private void summon(ServerLevel level, LivingEntity caster, ItemStack staff, EntityType<? extends Mob> summonType, int potency, int duration) {
        Mob summon = summonType.create(level);
        // A null from create, or a type that is not IOwned, fails this test and spawns nothing.
        if (summon instanceof IOwned servant) {
            servant.setTrueOwner(caster);
            BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), summon, level);
            // Unlike the Doom Skull, the mob is placed at the block position itself and then moved
            // down onto the ground.
            summon.moveTo(blockPos, caster.getYRot(), 0.0F);
            MobUtil.moveDownToGround(summon);
            summon.setPersistenceRequired();
            servant.setLimitedLife(MobUtil.getSummonLifespan(level) * duration);
            summon.finalizeSpawn(level, level.getCurrentDifficultyAt(blockPos), MobSpawnType.MOB_SUMMONED, null);
            this.buffSummon(caster, summon, potency);
            this.SummonSap(caster, summon);
            this.setTarget(caster, summon);
            // uponSummon depends on the level accepting the entity, while summonAdvancement still
            // runs when it does not.
            if (level.addFreshEntity(summon)) {
                this.uponSummon(level, caster, staff, summon);
            }
            this.summonAdvancement(caster, summon);
        }
    }
}
