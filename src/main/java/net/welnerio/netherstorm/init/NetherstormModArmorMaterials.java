/*
 * Registers one armor material, keyed ancient_armor in the netherstorm namespace, through a
 * deferred register. The register's supplier builds the material only when the armor-material
 * registry is populated, not when the class loads.
 */
package net.welnerio.netherstorm.init;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class NetherstormModArmorMaterials {
    public static final DeferredRegister<ArmorMaterial> REGISTRY = DeferredRegister.create(Registries.ARMOR_MATERIAL, "netherstorm");

    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> ANCIENT = REGISTRY.register("ancient_armor", () -> {
        // Defense per piece gives 3 + 7 + 6 + 2 = 18 for a full helmet-to-boots set. BODY is
        // filled too, so a lookup for that slot finds 7 rather than no entry.
        EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);

        defense.put(ArmorItem.Type.BOOTS, 2);
        defense.put(ArmorItem.Type.LEGGINGS, 6);
        defense.put(ArmorItem.Type.CHESTPLATE, 7);
        defense.put(ArmorItem.Type.HELMET, 3);
        defense.put(ArmorItem.Type.BODY, 7);

        // Arguments in order are the defense map, enchantability 15, the netherite equip sound, a
        // repair ingredient of ancient debris, one texture layer, then toughness and knockback
        // resistance, both 0. The ingredient is wrapped in a supplier, so the debris block is read
        // only when repair is checked.
        return new ArmorMaterial(
            defense,
            15,
            SoundEvents.ARMOR_EQUIP_NETHERITE,
            () -> Ingredient.of(new ItemStack(Blocks.ANCIENT_DEBRIS)),
            List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("netherstorm", "ancient_netherite_armor"))),
            0.0F,
            0.0F
        );
    });

    private NetherstormModArmorMaterials() {
    }
}
