/*
 * Names the explosive enchantment by resource key and reads its level from an item stack. The key
 * is resolved through whichever registry lookup the caller passes in.
 */
package net.welnerio.netherstorm.init;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.common.extensions.IItemStackExtension;

public final class NetherstormModEnchantments {
    public static final ResourceKey<Enchantment> EXPLOSIVE =
        ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("netherstorm", "explosive"));

    private NetherstormModEnchantments() {
    }

    /**
     * Yields 0 when the lookup lacks the enchantment registry or the explosive entry. Otherwise it
     * returns the stack's level for that holder through the NeoForge extension method, which is 0
     * on a stack without the enchantment.
     */
    public static int explosiveLevel(ItemStack stack, HolderLookup.Provider registries) {
        return registries.lookup(Registries.ENCHANTMENT)
            .flatMap(enchantments -> enchantments.get(EXPLOSIVE))
            .map(((IItemStackExtension) stack)::getEnchantmentLevel)
            .orElse(0);
    }
}
