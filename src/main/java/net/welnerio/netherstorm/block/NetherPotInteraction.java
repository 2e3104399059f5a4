/*
 * A creative-only helper that cycles a block's three boolean loot flags, loot_drop_1 to
 * loot_drop_3, looked up by name so it works on any block whose state declares them. The server
 * writes the new state and plays a sound whose pitch, 1 to 4, shows which step ran. The client
 * only reports success.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

public final class NetherPotInteraction {
	private static final String LOOT_DROP_1 = "loot_drop_1";
	private static final String LOOT_DROP_2 = "loot_drop_2";
	private static final String LOOT_DROP_3 = "loot_drop_3";

	private NetherPotInteraction() {
	}

	public static InteractionResult cycleCreativeLoot(Level level, BlockPos pos, Player player) {
		if (!player.isCreative()) return InteractionResult.PASS;
		if (level.isClientSide()) return InteractionResult.SUCCESS;

		BlockState state = level.getBlockState(pos);
		BooleanProperty first = getBooleanProperty(state, LOOT_DROP_1);
		BooleanProperty second = getBooleanProperty(state, LOOT_DROP_2);
		BooleanProperty third = getBooleanProperty(state, LOOT_DROP_3);
		// A block lacking any of the flags, or holding one as a non-boolean property, is left
		// unchanged.
		if (first == null || second == null || third == null) return InteractionResult.PASS;

		float pitch;
		// The first set flag in order decides the step: 1→2→3→1, and none→1. For example, with
		// flags 1 and 3 both set, flag 1 clears and flag 2 sets, leaving flags 2 and 3 set.
		if (state.getValue(first)) {
			state = state.setValue(first, false).setValue(second, true);
			pitch = 2.0F;
		} else if (state.getValue(second)) {
			state = state.setValue(second, false).setValue(third, true);
			pitch = 3.0F;
		} else if (state.getValue(third)) {
			state = state.setValue(third, false).setValue(first, true);
			pitch = 4.0F;
		} else {
			state = state.setValue(first, true).setValue(second, false).setValue(third, false);
			pitch = 1.0F;
		}

		level.setBlock(pos, state, Block.UPDATE_ALL);
		level.playSound(null, pos, SoundEvents.ALLAY_ITEM_TAKEN, SoundSource.NEUTRAL, 1.0F, pitch);
		return InteractionResult.SUCCESS;
	}

	private static BooleanProperty getBooleanProperty(BlockState state, String name) {
		// Looks the property up on the block's state definition by name; the instanceof check
		// returns null if it is missing or not boolean.
		Property<?> property = state.getBlock().getStateDefinition().getProperty(name);
		return property instanceof BooleanProperty booleanProperty ? booleanProperty : null;
	}
}
