// Stand-in for Minecraft's CampfireBlockEntity: the block entity of campfires.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds no items, unlike Minecraft's.
 */
public class CampfireBlockEntity extends BlockEntity {
	public CampfireBlockEntity(BlockPos pos, BlockState state) {
		super(BlockEntityType.CAMPFIRE, pos, state);
	}
}
