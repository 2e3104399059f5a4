/*
 * Registers the codecs NeoForge uses to decode the mod's two global loot modifiers, keyed as
 * netherstorm:remove_external_netherite_template and netherstorm:add_nether_maps.
 */
package net.welnerio.netherstorm.init;

import com.mojang.serialization.MapCodec;

import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.welnerio.netherstorm.loot.AddNetherMapsLootModifier;
import net.welnerio.netherstorm.loot.RemoveExternalNetheriteTemplateLootModifier;

public final class NetherstormModLootModifiers {
   public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> REGISTRY = DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "netherstorm");
   /**
    * The supplier hands over the existing static CODEC rather than building one, so the registry
    * entry and the class field are the same object. The key is what a loot modifier's type field
    * must name.
    */
   public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<RemoveExternalNetheriteTemplateLootModifier>> REMOVE_EXTERNAL_NETHERITE_TEMPLATE = REGISTRY.register(
      "remove_external_netherite_template", () -> RemoveExternalNetheriteTemplateLootModifier.CODEC
   );
   public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<AddNetherMapsLootModifier>> ADD_NETHER_MAPS = REGISTRY.register(
      "add_nether_maps", () -> AddNetherMapsLootModifier.CODEC
   );

   private NetherstormModLootModifiers() {
   }
}
