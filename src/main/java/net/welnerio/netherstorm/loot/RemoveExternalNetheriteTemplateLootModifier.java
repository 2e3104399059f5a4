/*
 * A global loot modifier that strips the vanilla netherite upgrade template from generated loot
 * for every table other than the mod's catacomb chest table. It edits the already rolled item list
 * in place and returns it. Like the map modifier, its codec holds only the base loot conditions.
 */
package net.welnerio.netherstorm.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.welnerio.netherstorm.init.NetherstormModLootModifiers;

import org.jetbrains.annotations.NotNull;

/**
 * Removes the vanilla netherite upgrade template from every loot table except the
 * Nether Catacombs chests.
 */
public final class RemoveExternalNetheriteTemplateLootModifier extends LootModifier {

    public static final MapCodec<RemoveExternalNetheriteTemplateLootModifier> CODEC = RecordCodecBuilder.mapCodec(instance ->
            codecStart(instance).apply(instance, RemoveExternalNetheriteTemplateLootModifier::new));

    /**
     * Matched by exact ID; any other table, including other catacomb-like tables, loses its
     * templates.
     */
    private static final ResourceLocation CATACOMBS_LOOT =
            ResourceLocation.fromNamespaceAndPath("netherstorm", "chests/nether_catacombs");

    public RemoveExternalNetheriteTemplateLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @NotNull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot,
                                                 LootContext context) {
        // A null queried ID never equals this ID, so loot rolled without a table ID also loses its
        // templates.
        if (!CATACOMBS_LOOT.equals(context.getQueriedLootTableId())) {
            // removeIf drops every matching stack whatever its count, e.g. a chest rolling two
            // templates ends with none.
            generatedLoot.removeIf(stack -> stack.is(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE));
        }
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return NetherstormModLootModifiers.REMOVE_EXTERNAL_NETHERITE_TEMPLATE.get();
    }
}
