/*
 * A global loot modifier that appends at most one map item per roll to piglin bartering or to one
 * of four vanilla bastion chest tables. doApply identifies the table by its queried ID and draws
 * one random float against that table's chance. On success, randomMap picks one of two map items
 * with equal odds. The codec carries only the shared loot conditions, and codec() hands back the
 * registered codec for serialization.
 */
package net.welnerio.netherstorm.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.welnerio.netherstorm.init.NetherstormModItems;
import net.welnerio.netherstorm.init.NetherstormModLootModifiers;

import org.jetbrains.annotations.NotNull;

/**
 * Adds a Nether Fortress or Catacombs elevator map to bastion chests and piglin bartering
 * loot, each with its own chance.
 */
public final class AddNetherMapsLootModifier extends LootModifier {

    /**
     * codecStart reads only the base conditions, so the data file needs no extra fields.
     */
    public static final MapCodec<AddNetherMapsLootModifier> CODEC = RecordCodecBuilder.mapCodec(instance ->
            codecStart(instance).apply(instance, AddNetherMapsLootModifier::new));

    /**
     * Compared against nextFloat in [0, 1): 0.05 is about one barter in twenty, and 0.35 is about
     * seven bastion chests in twenty.
     */
    private static final float PIGLIN_BARTER_CHANCE = 0.05f;
    private static final float BASTION_CHEST_CHANCE = 0.35f;

    private static final ResourceLocation PIGLIN_BARTERING =
            ResourceLocation.fromNamespaceAndPath("minecraft", "gameplay/piglin_bartering");
    /**
     * Exact table IDs; bastion tables added by other sources are not matched.
     */
    private static final Set<ResourceLocation> BASTION_CHESTS = Set.of(
            ResourceLocation.fromNamespaceAndPath("minecraft", "chests/bastion_bridge"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "chests/bastion_hoglin_stable"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "chests/bastion_other"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "chests/bastion_treasure"));

    public AddNetherMapsLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @NotNull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot,
                                                 LootContext context) {
        ResourceLocation table = context.getQueriedLootTableId();
        RandomSource random = context.getRandom();
        // The table test comes first, so a float is drawn only for a matching table, and because
        // the two groups are disjoint at most one map is added.
        if (PIGLIN_BARTERING.equals(table) && random.nextFloat() < PIGLIN_BARTER_CHANCE) {
            generatedLoot.add(randomMap(random));
        } else if (BASTION_CHESTS.contains(table) && random.nextFloat() < BASTION_CHEST_CHANCE) {
            generatedLoot.add(randomMap(random));
        }
        return generatedLoot;
    }

    private static ItemStack randomMap(RandomSource random) {
        // nextBoolean gives each map a 50% share, so a bastion chest yields a given map about
        // 17.5% of the time.
        return new ItemStack(random.nextBoolean()
                ? (ItemLike) NetherstormModItems.CATACOMBS_ELEVATOR_MAP.get()
                : (ItemLike) NetherstormModItems.NETHER_FORTRESS_MAP.get());
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        // Returns the codec held in the mod's loot modifier registry, which must already be
        // registered when this is called.
        return NetherstormModLootModifiers.ADD_NETHER_MAPS.get();
    }
}
