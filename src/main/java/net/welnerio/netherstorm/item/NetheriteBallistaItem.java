/*
 * A crossbow-based weapon keeps all of its firing state in the stack's custom-data tag instead of
 * vanilla crossbow charging. Holding use charges it, and blaze-rod ammo is consumed once the
 * charge time is reached. Releasing after that arms it and starts a short delay plus item
 * cooldown. Using it again while armed, once the delay has passed, records a burst: a shot count
 * and snapshotted Impaling and explosive levels. inventoryTick then fires that burst one
 * projectile at a time on the server, spaced a few ticks apart. After the last shot it clears the
 * state and applies a longer cooldown. Each stack also gets a random UUID so other code can tell
 * whether two stacks are the same ballista.
 */
package net.welnerio.netherstorm.item;

import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.welnerio.netherstorm.entity.BlazeRodProjectileEntity;
import net.welnerio.netherstorm.init.NetherstormModEnchantments;

public class NetheriteBallistaItem extends CrossbowItem {
    /**
     * Base charge ticks, cut by 10 per Quick Charge level in getChargeTime.
     */
    public static final int CHARGE_TIME = 60;
    /**
     * Applied to the projectile's velocity after BlazeRodProjectileEntity.shoot has already set
     * it.
     */
    private static final float PROJECTILE_SPEED_MULTIPLIER = 1.75F;
    /**
     * Base damage per projectile before the Impaling bonus of 2.5 per level.
     */
    private static final double PROJECTILE_DAMAGE = 4.0D;
    /**
     * Item cooldown applied when a burst ends.
     */
    private static final int COOLDOWN_TICKS = 25;
    /**
     * Ticks after arming before a burst may start; also given as an item cooldown on release.
     */
    private static final int SHOOT_DELAY_TICKS = 8;
    /**
     * Ticks between shots within one burst.
     */
    private static final int MULTISHOT_DELAY_TICKS = 2;
    private static final int DURABILITY = 930;

    /**
     * Keys inside the stack's custom-data tag. Each holds one part of the charge and burst state
     * shared by use, onUseTick, releaseUsing and inventoryTick.
     */
    private static final String TAG_STACK_ID = "BallistaStackId";
    private static final String TAG_CHARGED = "Charged";
    private static final String TAG_CHARGE_COMPLETE = "ChargeComplete";
    private static final String TAG_CAN_SHOOT_TIME = "CanShootTime";
    private static final String TAG_BURST_REMAINING = "BurstRemaining";
    private static final String TAG_BURST_NEXT_SHOT_TIME = "BurstNextShotTime";
    private static final String TAG_BURST_IMPALING = "BurstImpaling";
    private static final String TAG_BURST_EXPLOSIVE = "BurstExplosive";

    public NetheriteBallistaItem() {
        super(new Item.Properties().durability(DURABILITY).fireResistant().rarity(Rarity.COMMON));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.CROSSBOW;
    }

    @Override
    public int getEnchantmentValue() {
        return 20;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // The very long use duration means holding never times out on its own. onUseTick measures
        // charge progress as this value minus the remaining ticks.
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        ensureStackId(stack);

        // While armed, use never starts a new charge. It begins a burst only on the server, only
        // once the shoot delay has passed, and only if no burst is still running.
        if (isCharged(stack)) {
            if (!world.isClientSide() && player instanceof ServerPlayer serverPlayer) {
                long now = world.getGameTime();
                if (now >= getCanShootTime(stack) && getBurstRemaining(stack) <= 0) {
                    startBurst(world, serverPlayer, stack);
                }
            }
            return InteractionResultHolder.consume(stack);
        }

        // Outside creative mode, charging cannot start without blaze-rod ammo in hand or
        // inventory.
        if (!player.getAbilities().instabuild && findAmmo(player) == ItemStack.EMPTY) {
            return InteractionResultHolder.fail(stack);
        }

        // The completion flag is cleared before charging begins, so the ammo step in onUseTick can
        // run again.
        setChargeComplete(stack, false);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void onUseTick(Level world, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        ensureStackId(stack);

        if (isCharged(stack)) {
            return;
        }

        // Worked example: after 60 ticks held, remaining is 72000 − 60 = 71940, so chargeTicks is
        // 60.
        int chargeTicks = getUseDuration(stack, entity) - remainingUseDuration;
        int chargeTime = getChargeTime(stack, entity);

        // The completion flag makes this block run once per charge, so ammo is taken once even
        // though the hold keeps ticking past the threshold.
        if (chargeTicks >= chargeTime && !isChargeComplete(stack)) {
            if (world.isClientSide()) {
                // The client only marks completion locally; ammo and the sound are handled on the
                // server.
                setChargeComplete(stack, true);
                return;
            }

            if (entity instanceof ServerPlayer player) {
                ItemStack ammoStack = findAmmo(player);

                // If the ammo is gone by the time the charge completes, the hold is cancelled and
                // nothing is loaded.
                if (!player.getAbilities().instabuild && ammoStack == ItemStack.EMPTY) {
                    entity.stopUsingItem();
                    return;
                }

                if (!player.getAbilities().instabuild) {
                    consumeAmmo(player, ammoStack, world);
                }

                setChargeComplete(stack, true);
                world.playSound(
                        null,
                        player.getX(),
                        player.getY(),
                        player.getZ(),
                        SoundEvents.CROSSBOW_LOADING_END.value(),
                        SoundSource.PLAYERS,
                        1.0F,
                        0.8F
                );
            }
        }
    }

    @Override
    public void releaseUsing(ItemStack stack, Level world, LivingEntity entity, int timeLeft) {
        ensureStackId(stack);

        if (world.isClientSide()) {
            return;
        }

        if (!(entity instanceof ServerPlayer player)) {
            return;
        }

        if (!isChargeComplete(stack)) {
            setChargeComplete(stack, false);
            return;
        }

        setBallistaCharged(stack, true);
        setChargeComplete(stack, false);
        setCanShootTime(stack, world.getGameTime() + SHOOT_DELAY_TICKS);
        player.getCooldowns().addCooldown(this, SHOOT_DELAY_TICKS);
    }

    /**
     * Drives a running burst on the server while a player carries the stack. It fires at most one
     * projectile per call, once the stored next-shot time is reached.
     */
    @Override
    public void inventoryTick(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        super.inventoryTick(stack, world, entity, slot, selected);
        ensureStackId(stack);

        if (world.isClientSide()) {
            return;
        }

        if (!(entity instanceof ServerPlayer player)) {
            return;
        }

        int burstRemaining = getBurstRemaining(stack);
        if (burstRemaining <= 0) {
            return;
        }

        if (world.getGameTime() < getBurstNextShotTime(stack)) {
            return;
        }

        shootSingleProjectile(world, player, stack, getBurstImpaling(stack), getBurstExplosive(stack));
        burstRemaining--;

        // After the final shot, all burst and charge keys are reset, so the next use starts a
        // fresh charge, and the longer cooldown begins.
        if (burstRemaining <= 0) {
            setBurstRemaining(stack, 0);
            setBurstNextShotTime(stack, 0L);
            setBurstImpaling(stack, 0);
            setBurstExplosive(stack, 0);
            setBallistaCharged(stack, false);
            setChargeComplete(stack, false);
            setCanShootTime(stack, 0L);
            player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);
        } else {
            setBurstRemaining(stack, burstRemaining);
            // More shots remain, so the next one is scheduled 2 ticks from now.
            setBurstNextShotTime(stack, world.getGameTime() + MULTISHOT_DELAY_TICKS);
        }
    }

    private void startBurst(Level world, ServerPlayer player, ItemStack stack) {
        HolderLookup.RegistryLookup<Enchantment> enchantments =
                player.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);

        int multishotLevel = stack.getEnchantmentLevel(
                enchantments.getOrThrow(Enchantments.MULTISHOT)
        );
        int projectileCount = 1;

        if (multishotLevel > 0) {
            projectileCount = multishotLevel * 3;
        }

        setBurstRemaining(stack, projectileCount);
        setBurstNextShotTime(stack, world.getGameTime());
        setBurstImpaling(stack, stack.getEnchantmentLevel(
                enchantments.getOrThrow(Enchantments.IMPALING)
        ));
        setBurstExplosive(stack, NetherstormModEnchantments
                .explosiveLevel(stack, player.registryAccess()));
    }

    private void shootSingleProjectile(
            Level world,
            ServerPlayer player,
            ItemStack stack,
            int impalingLevel,
            int explosiveLevel
    ) {
        BlazeRodProjectileEntity projectile = BlazeRodProjectileEntity.shoot(
                world,
                player,
                world.getRandom(),
                1.3F,
                1.0D,
                2,
                stack
        );

        // Example: Impaling II gives 4.0 + 2 × 2.5 = 9.0 base damage.
        projectile.setBaseDamage(PROJECTILE_DAMAGE + impalingLevel * 2.5D);
        projectile.setDeltaMovement(projectile.getDeltaMovement().scale(PROJECTILE_SPEED_MULTIPLIER));
        projectile.igniteForSeconds(8.0F);
        projectile.setExplosiveLevel(explosiveLevel);

        // Each projectile costs 1 durability. The slot is offhand only when the offhand holds this
        // exact stack instance; otherwise it is mainhand.
        stack.hurtAndBreak(1, player, player.getOffhandItem() == stack ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND);

        // Projectiles fired in creative mode can be picked up only by creative-mode players.
        if (player.getAbilities().instabuild) {
            projectile.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
        }

        world.playSound(
                null,
                player.getX(),
                player.getY(),
                player.getZ(),
                SoundEvents.CROSSBOW_SHOOT,
                SoundSource.PLAYERS,
                1.0F,
                0.65F
        );
    }

    /**
     * Worked example: Quick Charge III gives 60 − 30 = 30 ticks. Level 5 or higher would go to 10
     * or below and is held at the 10-tick minimum.
     */
    private static int getChargeTime(ItemStack stack, LivingEntity entity) {
        Holder.Reference<Enchantment> quickCharge = entity.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(Enchantments.QUICK_CHARGE);
        int quickChargeLevel = stack.getEnchantmentLevel(quickCharge);
        int chargeTime = CHARGE_TIME - quickChargeLevel * 10;

        if (chargeTime < 10) {
            return 10;
        }

        return chargeTime;
    }

    /**
     * Gives a non-empty stack a random UUID once and keeps it afterwards. customData returns a
     * copy, so the changed tag must be written back with setCustomData.
     */
    public static void ensureStackId(ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }

        CompoundTag tag = customData(stack);
        if (!tag.hasUUID(TAG_STACK_ID)) {
            tag.putUUID(TAG_STACK_ID, UUID.randomUUID());
            setCustomData(stack, tag);
        }
    }

    /**
     * True only when both stacks are non-empty, both carry the id, and the ids are equal.
     */
    public static boolean hasSameStackId(ItemStack firstStack, ItemStack secondStack) {
        if (firstStack.isEmpty() || secondStack.isEmpty()) {
            return false;
        }

        CompoundTag firstTag = customData(firstStack);
        CompoundTag secondTag = customData(secondStack);
        if (firstTag == null || secondTag == null) {
            return false;
        }

        if (firstTag.hasUUID(TAG_STACK_ID) && secondTag.hasUUID(TAG_STACK_ID)) {
            return firstTag.getUUID(TAG_STACK_ID).equals(secondTag.getUUID(TAG_STACK_ID));
        }

        return false;
    }

    /**
     * Getters read a copy of the tag; a missing key reads as false or 0, which is the idle state.
     */
    public static boolean isCharged(ItemStack stack) {
        return customData(stack).getBoolean(TAG_CHARGED);
    }

    public static boolean isChargeComplete(ItemStack stack) {
        return customData(stack).getBoolean(TAG_CHARGE_COMPLETE);
    }

    private static long getCanShootTime(ItemStack stack) {
        return customData(stack).getLong(TAG_CAN_SHOOT_TIME);
    }

    private static int getBurstRemaining(ItemStack stack) {
        return customData(stack).getInt(TAG_BURST_REMAINING);
    }

    private static long getBurstNextShotTime(ItemStack stack) {
        return customData(stack).getLong(TAG_BURST_NEXT_SHOT_TIME);
    }

    private static int getBurstExplosive(ItemStack stack) {
        return customData(stack).getInt(TAG_BURST_EXPLOSIVE);
    }

    private static int getBurstImpaling(ItemStack stack) {
        return customData(stack).getInt(TAG_BURST_IMPALING);
    }

    /**
     * Each setter edits the stored custom-data component through CustomData.update, which writes
     * the change back to the stack.
     */
    private static void setBallistaCharged(ItemStack stack, boolean charged) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, compound -> compound.putBoolean(TAG_CHARGED, charged));
    }

    private static void setChargeComplete(ItemStack stack, boolean complete) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, compound -> compound.putBoolean(TAG_CHARGE_COMPLETE, complete));
    }

    private static void setCanShootTime(ItemStack stack, long time) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, compound -> compound.putLong(TAG_CAN_SHOOT_TIME, time));
    }

    private static void setBurstRemaining(ItemStack stack, int remaining) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, compound -> compound.putInt(TAG_BURST_REMAINING, remaining));
    }

    private static void setBurstNextShotTime(ItemStack stack, long time) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, compound -> compound.putLong(TAG_BURST_NEXT_SHOT_TIME, time));
    }

    private static void setBurstExplosive(ItemStack stack, int level) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, compound -> compound.putInt(TAG_BURST_EXPLOSIVE, level));
    }

    private static void setBurstImpaling(ItemStack stack, int level) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, compound -> compound.putInt(TAG_BURST_IMPALING, level));
    }

    /**
     * copyTag means changes to the returned tag do not reach the stack until it is set again.
     */
    private static CompoundTag customData(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    private static void setCustomData(ItemStack stack, CompoundTag tag) {
        CustomData.set(DataComponents.CUSTOM_DATA, stack, tag);
    }

    /**
     * Damageable ammo loses 1 durability; other ammo shrinks by 1. An emptied stack is removed
     * from the inventory.
     */
    private void consumeAmmo(ServerPlayer player, ItemStack stack, Level world) {
        if (stack.isDamageableItem()) {
            stack.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        } else {
            stack.shrink(1);
            if (stack.isEmpty()) {
                player.getInventory().removeItem(stack);
            }
        }
    }

    @Override
    public boolean useOnRelease(ItemStack stack) {
        return true;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Swapping for another ballista stack skips the re-equip animation. This stack's own tag
        // changes during charging and bursts would otherwise trigger it.
        if (oldStack.getItem() == newStack.getItem()) {
            return false;
        }

        return super.shouldCauseReequipAnimation(oldStack, newStack, slotChanged);
    }

    /**
     * Looks first at the projectile vanilla finds held for the player. If none, it takes the first
     * main-inventory slot holding the blaze-rod projectile item. It returns ItemStack.EMPTY when
     * neither is found.
     */
    private ItemStack findAmmo(Player player) {
        ItemStack stack = ProjectileWeaponItem.getHeldProjectile(
                player,
                e -> e.getItem() == BlazeRodProjectileEntity.PROJECTILE_ITEM.getItem()
        );

        if (stack == ItemStack.EMPTY) {
            for (int i = 0; i < player.getInventory().items.size(); i++) {
                ItemStack candidate = player.getInventory().items.get(i);
                if (candidate != null && candidate.getItem() == BlazeRodProjectileEntity.PROJECTILE_ITEM.getItem()) {
                    stack = candidate;
                    break;
                }
            }
        }

        return stack;
    }
}
