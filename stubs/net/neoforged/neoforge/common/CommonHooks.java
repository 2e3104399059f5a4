// Stand-in for NeoForge's CommonHooks: the hooks the game calls into NeoForge that this mod's data
// reaches. The loot modifiers are those the server read from its data packs.
package net.neoforged.neoforge.common;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifierManager;

public final class CommonHooks {
	private static final LootModifierManager LOOT_MODIFIER_MANAGER = new LootModifierManager();

	private CommonHooks() {
	}

	public static LootModifierManager getLootModifierManager() {
		return LOOT_MODIFIER_MANAGER;
	}

	/** Runs every global loot modifier, in order, over the loot the context's table generated. */
	public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
		for (IGlobalLootModifier modifier : LOOT_MODIFIER_MANAGER.getAllLootMods()) {
			generatedLoot = modifier.apply(generatedLoot, context);
		}
		return generatedLoot;
	}
}
