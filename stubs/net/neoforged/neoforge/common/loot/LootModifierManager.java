// Stand-in for NeoForge's LootModifierManager: the global loot modifiers of the data packs, in the
// order data/neoforge/loot_modifiers/global_loot_modifiers.json lists them, each read from
// data/<namespace>/loot_modifiers/<path>.json through the codec registered for its "type".
package net.neoforged.neoforge.common.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.MapCodec;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Reads the global list and decodes each entry it names through the codec registered for that
 * entry's type. Unlike NeoForge, which logs a bad entry and skips it, this stub throws when a
 * listed file is missing or its type is unknown.
 */
public class LootModifierManager extends SimpleJsonResourceReloadListener {
	private static final ResourceLocation GLOBAL_LIST = ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers");
	private List<IGlobalLootModifier> lootModifiers = List.of();

	public LootModifierManager() {
		super("loot_modifiers");
	}

	@Override
	protected void apply(Map<ResourceLocation, Object> files) {
		List<IGlobalLootModifier> modifiers = new ArrayList<>();
		if (files.get(GLOBAL_LIST) instanceof Map<?, ?> list && list.get("entries") instanceof List<?> entries) {
			for (Object entry : entries) {
				ResourceLocation id = ResourceLocation.parse((String) entry);
				if (!(files.get(id) instanceof Map<?, ?> json)) {
					throw new IllegalStateException("Missing global loot modifier " + id);
				}
				MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(ResourceLocation.parse((String) json.get("type")));
				if (codec == null) {
					throw new IllegalStateException("Unknown global loot modifier type in " + id + ": " + json.get("type"));
				}
				@SuppressWarnings("unchecked")
				Map<String, ?> fields = (Map<String, ?>) json;
				modifiers.add(codec.decode(fields));
			}
		}
		this.lootModifiers = List.copyOf(modifiers);
	}

	public List<IGlobalLootModifier> getAllLootMods() {
		return this.lootModifiers;
	}
}
