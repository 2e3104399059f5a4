/*
 * A netherite-grade sword adds fire to every hit it lands. On the server it sets the target alight
 * and deals a second, separate fire-damage hit. Both the burn length and the extra damage grow
 * with the sword's Fire Aspect level. A private anonymous tier fixes durability, mining speed,
 * damage bonus, enchantability and repair material. The constructor builds the attack attributes
 * from that tier, and the tooltip adds two translated lines.
 */
package net.welnerio.netherstorm.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;

public class CrucibleSwordItem extends SwordItem {
    /**
     * Shared tier for this sword. Durability 4095, the 4.5 damage bonus, enchantability 20 and
     * netherite ingot repairs all come from here.
     */
    private static final Tier CRUCIBLE_TIER = new Tier() {
        @Override
        public int getUses() {
            return 4095;
        }

        @Override
        public float getSpeed() {
            return 10.0F;
        }

        @Override
        public float getAttackDamageBonus() {
            return 4.5F;
        }

        @Override
        public TagKey<Block> getIncorrectBlocksForDrops() {
            return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
        }

        public int getLevel() {
            return 4;
        }

        @Override
        public int getEnchantmentValue() {
            return 20;
        }

        @Override
        public Ingredient getRepairIngredient() {
            return Ingredient.of(Items.NETHERITE_INGOT);
        }
    };

    public CrucibleSwordItem() {
        // createAttributes adds the 3 passed here to the tier's 4.5 bonus for the attack damage
        // modifier, and sets attack speed to -2.4.
        super(
                CRUCIBLE_TIER,
                new Item.Properties()
                        .fireResistant()
                        .attributes(SwordItem.createAttributes(CRUCIBLE_TIER, 3, -2.4F))
        );
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The vanilla hit handling runs first, and its result is passed back unchanged; the fire
        // effects below only add to it.
        boolean damaged = super.hurtEnemy(stack, target, attacker);

        // Fire and extra damage are applied only on the logical server, so a hit seen on both
        // sides is not doubled.
        if (!target.level().isClientSide()) {
            Holder.Reference<Enchantment> fireAspect = attacker.registryAccess()
                    .lookupOrThrow(Registries.ENCHANTMENT)
                    .getOrThrow(Enchantments.FIRE_ASPECT);
            // Worked example: no Fire Aspect gives 5.0. Fire Aspect II gives 5.0 + 2 × 2.5 = 10.0.
            float fireDamage = 5.0F + stack.getEnchantmentLevel(fireAspect) * 2.5F;
            target.igniteForSeconds((int) fireDamage);

            // The normal hit has just set invulnerability frames, which would block this second
            // hurt call. They are cleared for this call only and then restored, so later hits keep
            // their usual spacing.
            int originalInvulnerability = target.invulnerableTime;
            target.invulnerableTime = 0;
            target.hurt(target.damageSources().inFire(), fireDamage);
            target.invulnerableTime = originalInvulnerability;
        }

        return damaged;
    }

    @Override
    public void appendHoverText(
            ItemStack stack,
            Item.TooltipContext context,
            List<Component> tooltipComponents,
            TooltipFlag tooltipFlag
    ) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        // Two extra lines follow the vanilla tooltip; the second is styled gray and italic.
        tooltipComponents.add(Component.translatable("item.netherstorm.crucible_sword.description_0"));
        tooltipComponents.add(Component
                .translatable("item.netherstorm.crucible_sword.work_in_progress")
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }
}
