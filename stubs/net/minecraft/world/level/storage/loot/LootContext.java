// Stand-in for Minecraft's LootContext: what a loot table is being rolled for (the table's id, as
// NeoForge adds it, and the random source).
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class LootContext {
	private final RandomSource random;
	private final ResourceLocation queriedLootTableId;

	public LootContext(RandomSource random, ResourceLocation queriedLootTableId) {
		this.random = random;
		this.queriedLootTableId = queriedLootTableId;
	}

	public RandomSource getRandom() {
		return random;
	}

	public ResourceLocation getQueriedLootTableId() {
		return queriedLootTableId;
	}
}
