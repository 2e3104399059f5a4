// Stand-in for Minecraft's FireBlock: plain fire, which stays on a block with a sturdy top.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * canBurn is always true here, and canSurvive ignores the flammable neighbours that also let
 * Minecraft's fire stay.
 */
public class FireBlock extends BaseFireBlock {
	private final MapCodec<FireBlock> codec = MapCodec.unit(() -> this);

	public FireBlock(BlockBehaviour.Properties properties) {
		super(properties, 1.0F);
	}

	@Override
	protected MapCodec<? extends FireBlock> codec() {
		return this.codec;
	}

	@Override
	protected boolean canBurn(BlockState state) {
		return true;
	}

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		BlockPos below = pos.below();
		return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
	}
}
