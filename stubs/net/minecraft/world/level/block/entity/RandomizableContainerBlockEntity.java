// Stand-in for Minecraft's RandomizableContainerBlockEntity: a container that may wait for a loot
// table to fill it when first opened. No loot tables are loaded here, so unpacking fills nothing.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Reading a slot does not unpack the loot table here, unlike Minecraft's.
 */
public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
	@Nullable
	protected ResourceKey<LootTable> lootTable;
	protected long lootTableSeed;

	protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
		super(type, pos, blockState);
	}

	public void setLootTable(@Nullable ResourceKey<LootTable> lootTable, long seed) {
		this.lootTable = lootTable;
		this.lootTableSeed = seed;
	}

	protected boolean tryLoadLootTable(CompoundTag tag) {
		if (tag.contains("LootTable", 8)) {
			setLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse(tag.getString("LootTable"))), tag.getLong("LootTableSeed"));
			return true;
		}
		return false;
	}

	protected boolean trySaveLootTable(CompoundTag tag) {
		if (lootTable == null) {
			return false;
		}
		tag.putString("LootTable", lootTable.location().toString());
		if (lootTableSeed != 0L) {
			tag.putLong("LootTableSeed", lootTableSeed);
		}
		return true;
	}

	/** Rolls the loot table into the slots (every table is empty here) and forgets it. */
	public void unpackLootTable(@Nullable Player player) {
		if (lootTable != null && level != null && !level.isClientSide()) {
			lootTable = null;
			setChanged();
		}
	}
}
