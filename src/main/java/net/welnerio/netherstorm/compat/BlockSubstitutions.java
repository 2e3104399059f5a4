package net.welnerio.netherstorm.compat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.welnerio.netherstorm.compat.supplementaries.SupplementariesSubstitutions;
import net.welnerio.netherstorm.config.NetherstormConfig;

/**
 * Swaps another mod's copy of a Netherstorm block for ours: chunks store our state in its place
 * (ChunkBlockSubstitutionMixin) and its item places ours (BlockItemSubstitutionMixin).
 *
 * The pairs are the built-in ones plus "their_mod:block=netherstorm:block" entries of
 * extra_block_substitutions, all off when substitute_duplicate_blocks is off. They are resolved
 * from the registries on first use and again only when those settings change. A table is never
 * changed once built, so world generation threads share it without locking.
 */
public final class BlockSubstitutions {
	/**
	 * Substitutes must lie in this namespace, and sources outside it; addPair checks both.
	 */
	private static final String OUR_NAMESPACE = "netherstorm";

	/**
	 * Built-in pairs, the other mod's block first: Supplementaries' ash layers are our ash layers.
	 */
	private static final Map<ResourceLocation, ResourceLocation> BUILT_IN = Map.of(
			ResourceLocation.fromNamespaceAndPath(SupplementariesSubstitutions.MOD_ID, "ash"),
			ResourceLocation.fromNamespaceAndPath(OUR_NAMESPACE, "ash_block"));

	/**
	 * volatile, so a table built on one thread is seen by the others. Its maps are immutable
	 * copies made before it is published.
	 */
	private static volatile Table table;

	private BlockSubstitutions() {}

	/**
	 * Our state for a duplicate block, with the values of same-named properties copied (ash
	 * layers=3 stays layers=3); any other state is returned as given.
	 */
	public static BlockState substitute(BlockState state) {
		Table current = table();
		// A null table or a block with no pair hands the state back unchanged.
		Block ours = current == null ? null : current.blocks().get(state.getBlock());
		if (ours == null) {
			return state;
		}
		// Starting from our default means that a property our block lacks, or a value it rejects,
		// keeps our default.
		BlockState result = ours.defaultBlockState();
		for (Property<?> property : state.getProperties()) {
			// Properties are matched by name only. withValue then drops values our property does
			// not allow.
			Property<?> ourProperty = ours.getStateDefinition().getProperty(property.getName());
			if (ourProperty != null) {
				result = withValue(result, ourProperty, state.getValue(property));
			}
		}
		return result;
	}

	/**
	 * Our item for the item of a duplicate block, or null when the item has no substitute.
	 */
	public static Item placementReplacement(Item item) {
		Table current = table();
		// Null both while the config is not loaded and when the item has no pair.
		return current == null ? null : current.items().get(item);
	}

	/**
	 * The table for the current settings, or null while the config is not loaded yet (nothing is
	 * substituted then, and the next call tries again).
	 */
	private static Table table() {
		boolean enabled;
		List<? extends String> extra;
		try {
			enabled = NetherstormConfig.SUBSTITUTE_DUPLICATE_BLOCKS.get();
			extra = NetherstormConfig.EXTRA_BLOCK_SUBSTITUTIONS.get();
		} catch (IllegalStateException notLoaded) {
			return null;
		}
		// A change of enabled alone also rebuilds the table, since a disabled table has no pairs.
		Table current = table;
		// The config hands back the same list until it is reloaded, so this is mostly one compare.
		if (current == null || current.enabled() != enabled || current.extra() != extra && !current.extra().equals(extra)) {
			// Two threads may both build it; they build the same table, and either one is kept.
			current = build(enabled, extra);
			// The table is published only after it is fully built, so readers see the old one or
			// the new one, never half of one.
			table = current;
		}
		return current;
	}

	private static Table build(boolean enabled, List<? extends String> extra) {
		Map<Block, Block> blocks = new HashMap<>();
		Map<Item, Item> items = new HashMap<>();
		if (enabled) {
			// Built-in pairs go in first. An extra entry with the same source block then
			// overwrites the built-in pair.
			BUILT_IN.forEach((theirs, ours) -> addPair(blocks, items, theirs, ours));
			for (String entry : extra) {
				// Split at the first '=', as the config's own check does; spaces around it are allowed.
				int separator = entry.indexOf('=');
				// Entries without '=' or starting with it are skipped. "a:b=c:d=e" gives "c:d=e"
				// as the right side, which tryParse rejects because '=' is not allowed in a path,
				// so the entry adds nothing.
				if (separator > 0) {
					addPair(blocks, items, ResourceLocation.tryParse(entry.substring(0, separator).trim()),
							ResourceLocation.tryParse(entry.substring(separator + 1).trim()));
				}
			}
		}
		// The same extra list is kept, so the next table() call can compare it by reference first.
		return new Table(enabled, extra, Map.copyOf(blocks), Map.copyOf(items));
	}

	/**
	 * A pair counts only when both blocks are registered and the substitute is one of ours, so a
	 * malformed id, a mod that is not installed or a pair pointing elsewhere adds nothing.
	 */
	private static void addPair(Map<Block, Block> blocks, Map<Item, Item> items, ResourceLocation theirs, ResourceLocation ours) {
		// A pair from our namespace into our namespace is refused. containsKey comes first because
		// get falls back to the registry default for an unknown id.
		if (theirs == null || ours == null || !OUR_NAMESPACE.equals(ours.getNamespace()) || OUR_NAMESPACE.equals(theirs.getNamespace())
				|| !BuiltInRegistries.BLOCK.containsKey(theirs) || !BuiltInRegistries.BLOCK.containsKey(ours)) {
			return;
		}
		Block theirBlock = BuiltInRegistries.BLOCK.get(theirs);
		Block ourBlock = BuiltInRegistries.BLOCK.get(ours);
		// The block pair is recorded even when the item pair below is not.
		blocks.put(theirBlock, ourBlock);
		// Blocks without an item (AIR) have nothing to place.
		if (theirBlock.asItem() != Items.AIR && ourBlock.asItem() != Items.AIR) {
			items.put(theirBlock.asItem(), ourBlock.asItem());
		}
	}

	/**
	 * Sets the value only when our property allows it; otherwise our default stays.
	 */
	private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, Comparable<?> value) {
		// For example, a same-named layers property whose range ends below the incoming value
		// keeps our default.
		if (!property.getPossibleValues().contains(value)) {
			return state;
		}
		// A value that passed the check above is one of ours, so the cast holds.
		return state.setValue(property, property.getValueClass().cast(value));
	}

	/**
	 * enabled and extra record the settings this table was built from, and table() compares them
	 * on every call.
	 */
	private record Table(boolean enabled, List<? extends String> extra, Map<Block, Block> blocks, Map<Item, Item> items) {
	}
}
