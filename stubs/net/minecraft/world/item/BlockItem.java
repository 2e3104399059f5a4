// Stand-in for Minecraft's BlockItem: the item form of a block, which places it.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	/** The block answers this item from then on, as the game does once the item is registered. */
	public BlockItem(Block block, Item.Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	public Block getBlock() {
		return this.block;
	}

	/** Places the block's placement state where the context points, if it may go and stay there. */
	public InteractionResult place(BlockPlaceContext context) {
		if (!context.canPlace()) {
			return InteractionResult.FAIL;
		}
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		BlockState state = this.block.getStateForPlacement(context);
		if (state == null || !state.canSurvive(level, pos) || !level.setBlock(pos, state, 11)) {
			return InteractionResult.FAIL;
		}
		Player player = context.getPlayer();
		// Unlike Minecraft, no place sound plays and no game event is sent.
		this.block.setPlacedBy(level, pos, state, player, context.getItemInHand());
		if (player == null || !player.getAbilities().instabuild) {
			context.getItemInHand().shrink(1);
		}
		return InteractionResult.sidedSuccess(level.isClientSide);
	}
}
