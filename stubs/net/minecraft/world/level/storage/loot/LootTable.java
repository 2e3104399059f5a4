// Stand-in for Minecraft's LootTable: a loot table of the data packs, named only as the type of its
// registry key (no tables are loaded here).
package net.minecraft.world.level.storage.loot;

public class LootTable {
}
