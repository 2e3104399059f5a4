// Stand-in for Minecraft's LootTable: a loot table of the data packs (no tables are loaded here, so
// every table is the empty one).
package net.minecraft.world.level.storage.loot;

public class LootTable {
	public static final LootTable EMPTY = new LootTable();
}
