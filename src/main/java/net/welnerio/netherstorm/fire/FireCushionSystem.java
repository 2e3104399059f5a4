/*
 * Gives living entities a latent fire cushion that absorbs fire damage after armor, stored in the
 * entity's persistent NBT under one compound. The cushion's maximum comes from configured per-item
 * armor values plus worn Fire Protection levels. Damage, Fire Aspect hits and consumed items drain
 * or refill the stored value, and a per-tick handler regenerates it once enough ticks have passed
 * since the last fire damage. Every change to a server player's value goes through a deduplicated
 * network sync. The mechanic turns off entirely when the config disables it.
 */
package net.welnerio.netherstorm.fire;

import java.util.stream.StreamSupport;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.welnerio.netherstorm.config.NetherstormConfig;
import net.welnerio.netherstorm.network.NetherstormNetwork;

@EventBusSubscriber(modid = "netherstorm")
public final class FireCushionSystem {
    /**
     * NBT keys inside the ROOT compound, which holds all cushion state for one entity; FLAME_LEVEL
     * is stored on arrows instead.
     */
    private static final String ROOT = "NetherstormFireCushion";
    private static final String CURRENT = "Current";
    private static final String INITIALIZED = "Initialized";
    private static final String RECOVERY = "Recovery";
    private static final String LAST_FIRE_DAMAGE = "LastFireDamage";
    private static final String PROTECTED_TICK = "ProtectedTick";
    private static final String FLAME_LEVEL = "NetherstormFlameLevel";
    private static final String LAST_SYNCED_CURRENT = "LastSyncedCurrent";
    private static final String LAST_SYNCED_MAXIMUM = "LastSyncedMaximum";
    /**
     * Ticks that must pass after the last fire damage before regeneration resumes.
     */
    private static final int RECOVERY_DELAY_TICKS = 20;
    private static final float EPSILON = 0.0001F;

    private FireCushionSystem() { }

    public static boolean isFireDamage(final DamageSource source) {
        return source.is(DamageTypeTags.IS_FIRE);
    }

    public static boolean canUseRework(final LivingEntity entity, final DamageSource source) {
        return NetherstormConfig.enabled() && isFireDamage(source) && !entity.fireImmune();
    }

    public static float getMaximum(final LivingEntity entity) {
        if (!NetherstormConfig.enabled()) return 0;
        float maximum = 0;
        int fireProtectionLevels = 0;
        for (final ItemStack armor : entity.getArmorSlots()) {
            if (armor.isEmpty()) continue;
            maximum += configuredValue(armor);
            fireProtectionLevels += armor.getEnchantmentLevel(enchantment(entity, Enchantments.FIRE_PROTECTION));
        }
        // Integer division rounds Fire Protection up in steps of four, so 1–4 levels add 1 and 5
        // levels add (5+3)/4 = 2.
        maximum += (fireProtectionLevels + 3) / 4;
        return Math.max(0, maximum);
    }

    public static float getAvailable(final LivingEntity entity) {
        final float maximum = getMaximum(entity);
        if (maximum <= 0) return 0;
        final CompoundTag data = data(entity);
        initializeIfNeeded(data, maximum);
        // Clamping keeps a stale stored value within the current maximum, for example after a
        // piece of armor is removed.
        return Mth.clamp(data.getFloat(CURRENT), 0, maximum);
    }

    public static boolean shouldBlockIgnition(final LivingEntity entity) {
        return NetherstormConfig.enabled() && !entity.fireImmune() && getAvailable(entity) > EPSILON;
    }

    public static boolean wasProtectedThisTick(final LivingEntity entity) {
        // True only during the same game tick in which absorbReducedFireDamage fully soaked a hit.
        return NetherstormConfig.enabled() && data(entity).getLong(PROTECTED_TICK) == entity.level().getGameTime();
    }

    public static boolean consumeEnchantmentCushion(final LivingEntity entity, final int levels) {
        if (!NetherstormConfig.enabled() || entity.fireImmune() || levels <= 0) return false;
        final float maximum = getMaximum(entity);
        if (maximum <= 0) return false;
        final CompoundTag data = data(entity);
        initializeIfNeeded(data, maximum);
        float available = Mth.clamp(data.getFloat(CURRENT), 0, maximum);
        if (available <= EPSILON) return false;
        // Each enchantment level costs one whole point, so Fire Aspect II against a cushion of 3
        // leaves 1.
        available = Math.max(0, available - levels);
        data.putFloat(CURRENT, available);
        data.putDouble(RECOVERY, 0);
        data.putLong(LAST_FIRE_DAMAGE, entity.level().getGameTime());
        syncPlayer(entity, available, maximum, false);
        // If this hit empties the cushion, it returns false so the caller sets the target on fire,
        // even though the points were still spent.
        if (available <= EPSILON) return false;
        entity.setRemainingFireTicks(0);
        return true;
    }

    /** Adds only latent capacity. It never heals Minecraft's normal life bar. */
    public static boolean restoreCushion(final LivingEntity entity, final float amount) {
        if (!NetherstormConfig.enabled() || amount <= EPSILON) return false;
        final float maximum = getMaximum(entity);
        if (maximum <= 0) return false;
        final CompoundTag data = data(entity);
        initializeIfNeeded(data, maximum);
        final float current = Mth.clamp(data.getFloat(CURRENT), 0, maximum);
        // Returns false when already full, so the caller can tell that nothing was restored.
        if (current + EPSILON >= maximum) return false;
        final float newValue = Math.min(maximum, current + amount);
        data.putFloat(CURRENT, newValue);
        data.putDouble(RECOVERY, 0);
        syncPlayer(entity, newValue, maximum, false);
        return true;
    }

    public static void rememberFlameLevel(final AbstractArrow arrow, final int level) {
        if (level > 0) arrow.getPersistentData().putInt(FLAME_LEVEL, level);
    }

    public static int getFlameLevel(final AbstractArrow arrow) {
        return Math.max(0, arrow.getPersistentData().getInt(FLAME_LEVEL));
    }

    /**
     * Runs at lowest priority so it sees the damage amount after other listeners have changed it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(final LivingDamageEvent.Pre event) {
        final LivingEntity target = event.getEntity();
        if (target.level().isClientSide) return;

        // Requires the damage source's entity to also be its direct entity, which limits this to
        // direct hits and leaves out projectiles.
        if (!target.fireImmune()
                && event.getSource().getEntity() instanceof final LivingEntity attacker
                && event.getSource().getDirectEntity() == attacker) {
            final int fireAspect = EnchantmentHelper.getEnchantmentLevel(enchantment(attacker, Enchantments.FIRE_ASPECT), attacker);
            if (fireAspect > 0) {
                // A cushion that survives the hit puts out the flames; otherwise the target burns
                // for four seconds per Fire Aspect level.
                if (consumeEnchantmentCushion(target, fireAspect)) target.setRemainingFireTicks(0);
                else target.igniteForSeconds(fireAspect * 4);
            }
        }

        if (canUseRework(target, event.getSource())) {
            float reducedDamage = event.getNewDamage();
            // Fire Resistance halves the damage before the cushion takes any, unless the source
            // bypasses effects.
            if (!event.getSource().is(DamageTypeTags.BYPASSES_EFFECTS) && target.hasEffect(MobEffects.FIRE_RESISTANCE)) {
                reducedDamage *= 0.5F;
            }
            event.setNewDamage(absorbReducedFireDamage(target, event.getSource(), reducedDamage));
        }
    }

    /**
     * Fire protection has already been applied by Minecraft. The returned value is intentionally the
     * remainder after the latent cushion is exhausted, never the full pre-armor or pre-absorption value.
     */
    public static float absorbReducedFireDamage(final LivingEntity target, final DamageSource source,
            final float reducedDamage) {
        if (!canUseRework(target, source)) return reducedDamage;
        float damage = Math.max(0, reducedDamage);
        final float maximum = getMaximum(target);
        final CompoundTag fireData = data(target);
        initializeIfNeeded(fireData, maximum);
        float available = Mth.clamp(fireData.getFloat(CURRENT), 0, maximum);
        // The recovery timer and its progress reset on every fire hit, even when there is nothing
        // left to absorb.
        fireData.putLong(LAST_FIRE_DAMAGE, target.level().getGameTime());
        fireData.putDouble(RECOVERY, 0);
        final boolean absorbedAny = available > EPSILON && damage > EPSILON;
        if (absorbedAny) {
            // With 3 points available and 5 damage, 3 points are absorbed and 2 are returned; with
            // 4 available and 2.5 damage, 1.5 points remain and 0 is returned.
            final float absorbed = Math.min(available, damage);
            available -= absorbed;
            damage -= absorbed;
            fireData.putFloat(CURRENT, Math.max(0, available));
            target.setRemainingFireTicks(0);
            syncPlayer(target, available, maximum, false);
        }
        // A hit soaked completely is stamped with the current tick, which onLivingKnockback uses
        // to cancel that hit's knockback.
        if (absorbedAny && damage <= EPSILON) {
            fireData.putLong(PROTECTED_TICK, target.level().getGameTime());
            target.setRemainingFireTicks(0);
        }
        return damage;
    }

    @SubscribeEvent
    public static void onLivingKnockback(final LivingKnockBackEvent event) {
        if (wasProtectedThisTick(event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLivingTick(final EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof final LivingEntity entity) || entity.level().isClientSide || !NetherstormConfig.enabled()) return;
        final float maximum = getMaximum(entity);
        // Sending zero to a player whose gear provides no cushion clears the value on the client.
        if (maximum <= 0) {
            syncPlayer(entity, 0, 0, false);
            return;
        }
        final CompoundTag data = data(entity);
        initializeIfNeeded(data, maximum);
        float current = Math.max(0, data.getFloat(CURRENT));
        // A value at or above the maximum, for example after the maximum shrank, is reset to
        // exactly the maximum.
        if (current >= maximum) {
            data.putFloat(CURRENT, maximum);
            data.putDouble(RECOVERY, 0);
            syncPlayer(entity, maximum, maximum, false);
            return;
        }
        final long gameTime = entity.level().getGameTime();
        // Regeneration waits until RECOVERY_DELAY_TICKS have passed since the last fire damage.
        if (gameTime - data.getLong(LAST_FIRE_DAMAGE) < RECOVERY_DELAY_TICKS) {
            syncPlayer(entity, current, maximum, false);
            return;
        }
        // Fractional progress builds up across ticks, and only whole points are added: progress
        // 1.3 adds 1 point and keeps 0.3.
        double progress = data.getDouble(RECOVERY) + recoveryPerTick(entity);
        if (progress >= 1.0D) {
            final int recovered = (int) Math.floor(progress);
            current = Math.min(maximum, current + recovered);
            progress -= recovered;
            data.putFloat(CURRENT, current);
        }
        // Leftover progress is dropped once the cushion is full, so it never carries over past the
        // maximum.
        data.putDouble(RECOVERY, current >= maximum ? 0 : progress);
        syncPlayer(entity, current, maximum, false);
    }

    @SubscribeEvent
    public static void onItemUseFinished(final LivingEntityUseItemEvent.Finish event) {
        final LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide || !NetherstormConfig.enabled()) return;
        final ItemStack consumed = event.getItem();
        final boolean enchantedApple = consumed.is(Items.ENCHANTED_GOLDEN_APPLE);
        final PotionContents potionContents = consumed.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        // Only plain potion items count, and only when one of their effects is Fire Resistance.
        final boolean fireResistancePotion = consumed.is(Items.POTION) && StreamSupport.stream(potionContents.getAllEffects().spliterator(), false)
                .anyMatch(effect -> effect.getEffect().equals(MobEffects.FIRE_RESISTANCE));
        if (enchantedApple || fireResistancePotion) restoreCushion(entity, 1.0F);
    }

    @SubscribeEvent
    public static void onPlayerLogin(final PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof final ServerPlayer player)) return;
        final float maximum = getMaximum(player);
        // A forced sync sends the stored value at login even if it matches the last value sent.
        syncPlayer(player, maximum > 0 ? getAvailable(player) : 0, maximum, true);
    }

    @SubscribeEvent
    public static void onPlayerClone(final PlayerEvent.Clone event) {
        // Death clones skip the copy, so the new entity starts without cushion state and is filled
        // to maximum the first time it is read.
        if (event.isWasDeath()) return;
        final CompoundTag oldRoot = event.getOriginal().getPersistentData();
        if (oldRoot.contains(ROOT, Tag.TAG_COMPOUND)) {
            event.getEntity().getPersistentData().put(ROOT, oldRoot.getCompound(ROOT).copy());
        }
    }

    @SubscribeEvent
    public static void onItemTooltip(final ItemTooltipEvent event) {
        if (!NetherstormConfig.enabled()) return;
        final float cushion = configuredValue(event.getItemStack());
        if (cushion <= EPSILON) return;
        // Whole numbers are shown without a decimal part: 2.0 becomes "2", while 2.5 stays "2.5".
        final String displayed = cushion == (int) cushion ? Integer.toString((int) cushion) : Float.toString(cushion);
        event.getToolTip().add(Component.translatable("tooltip.netherstorm.fire_cushion", displayed)
                .withStyle(ChatFormatting.GOLD));
    }

    private static double recoveryPerTick(final LivingEntity entity) {
        final float temperature = entity.level().getBiome(entity.blockPosition()).value().getBaseTemperature();
        // Base temperature is scaled into 0..1 with a divisor of 2, so 0.8 gives 0.4 and anything
        // at 2 or above gives 1.
        final double normalizedHeat = Mth.clamp(temperature / 2.0F, 0.0D, 1.0D);
        // Hotter biomes recover more slowly: heat 0 needs 100 ticks per point, heat 0.4 needs 540,
        // and heat 1 needs 1200.
        final double ticksPerPoint = 100.0D + 1_100.0D * normalizedHeat;
        final double environmentalMultiplier;
        // Powder snow or freezing recovers ten times faster and water, rain or bubbles five times
        // faster, with the colder condition checked first.
        if (entity.isInPowderSnow || entity.getTicksFrozen() > 0) environmentalMultiplier = 10.0D;
        else if (entity.isInWaterRainOrBubble()) environmentalMultiplier = 5.0D;
        else environmentalMultiplier = 1.0D;
        int fireProtectionLevels = 0;
        for (final ItemStack armor : entity.getArmorSlots()) {
            fireProtectionLevels += armor.getEnchantmentLevel(enchantment(entity, Enchantments.FIRE_PROTECTION));
        }
        // Each Fire Protection level adds 2.5%, so four levels at heat 0.4 on dry land give 1.1 /
        // 540 points per tick.
        return environmentalMultiplier * (1.0D + fireProtectionLevels * 0.025D) / ticksPerPoint;
    }

    private static float configuredValue(final ItemStack stack) {
        final ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemId == null) return 0;
        final String wanted = itemId.toString();
        for (final String entry : NetherstormConfig.ARMOR_FIRE_CUSHION.get()) {
            // Entries have the form item id, '=', then a number, split at the last '='; an entry
            // with nothing before the '=' is skipped.
            final int separator = entry.lastIndexOf('=');
            if (separator <= 0 || !wanted.equals(entry.substring(0, separator).trim())) continue;
            try {
                // The first matching entry decides the value, negatives become 0, and an
                // unparsable number returns 0 without trying later entries.
                return Math.max(0, Float.parseFloat(entry.substring(separator + 1).trim()));
            } catch (final NumberFormatException ignored) {
                return 0;
            }
        }
        return 0;
    }

    private static Holder<Enchantment> enchantment(final LivingEntity entity, final ResourceKey<Enchantment> key) {
        return entity.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key);
    }

    private static CompoundTag data(final LivingEntity entity) {
        final CompoundTag persistent = entity.getPersistentData();
        // The root compound is created on first use, and the returned child is the stored tag, so
        // writes to it persist on the entity.
        if (!persistent.contains(ROOT, Tag.TAG_COMPOUND)) persistent.put(ROOT, new CompoundTag());
        return persistent.getCompound(ROOT);
    }

    private static void syncPlayer(final LivingEntity entity, final float current, final float maximum, final boolean force) {
        if (!(entity instanceof final ServerPlayer player)) return;
        final CompoundTag fireData = data(entity);
        // Unless forced, a packet is sent only when current or maximum differs by more than
        // EPSILON from the last values sent, which are recorded in the entity's own data.
        if (!force && fireData.contains(LAST_SYNCED_CURRENT)
                && fireData.contains(LAST_SYNCED_MAXIMUM)
                && Math.abs(fireData.getFloat(LAST_SYNCED_CURRENT) - current) <= EPSILON
                && Math.abs(fireData.getFloat(LAST_SYNCED_MAXIMUM) - maximum) <= EPSILON) return;
        fireData.putFloat(LAST_SYNCED_CURRENT, current);
        fireData.putFloat(LAST_SYNCED_MAXIMUM, maximum);
        NetherstormNetwork.sendFireCushion(player, current, maximum);
    }

    private static void initializeIfNeeded(final CompoundTag data, final float maximum) {
        if (maximum <= 0 || data.getBoolean(INITIALIZED)) return;
        data.putBoolean(INITIALIZED, true);
        data.putFloat(CURRENT, maximum);
        data.putDouble(RECOVERY, 0);
        // Long.MIN_VALUE / 2 makes gameTime minus this value large and positive without
        // overflowing, so a freshly initialized cushion is never held back by the recovery delay.
        data.putLong(LAST_FIRE_DAMAGE, Long.MIN_VALUE / 2L);
    }
}
