package net.welnerio.netherstorm.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Sword of the ancient set worn by the catacomb wither skeletons. The set's tier lives here and is
 * shared by the ancient tools; it repairs with ancient debris, like the ancient armor.
 */
public class AncientSwordItem extends SwordItem {
    /**
     * Diamond-level drops and damage, with the armor material's enchantability of 15.
     */
    public static final Tier ANCIENT_TIER = new Tier() {
        @Override
        public int getUses() {
            // These are diamond's uses, and every ancient tool shares this tier.
            return 1561;
        }

        @Override
        public float getSpeed() {
            return 8.0F;
        }

        @Override
        public float getAttackDamageBonus() {
            // This bonus is added to every tool's own base damage. For example, the sword's 1 + 3
            // + 3 gives 7.
            return 3.0F;
        }

        @Override
        public TagKey<Block> getIncorrectBlocksForDrops() {
            // Blocks that need better than a diamond tool drop nothing when mined with ancient
            // tools.
            return BlockTags.INCORRECT_FOR_DIAMOND_TOOL;
        }

        @Override
        public int getEnchantmentValue() {
            return 15;
        }

        @Override
        public Ingredient getRepairIngredient() {
            return Ingredient.of(new ItemStack(Blocks.ANCIENT_DEBRIS));
        }
    };

    public AncientSwordItem() {
        // Worked values: attack damage is 1 + 3 tier bonus + 3 = 7, and attack speed is 4 − 2.4 =
        // 1.6, the same as a diamond sword.
        super(ANCIENT_TIER, new Item.Properties().fireResistant().attributes(SwordItem.createAttributes(ANCIENT_TIER, 3, -2.4F)));
    }
}
