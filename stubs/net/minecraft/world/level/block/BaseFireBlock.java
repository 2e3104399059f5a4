// Stand-in for Minecraft's BaseFireBlock: a fire block and where fire may be placed.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseFireBlock extends Block {
	public BaseFireBlock(BlockBehaviour.Properties properties, float fireDamage) {
		super(properties);
	}

	protected abstract MapCodec<? extends BaseFireBlock> codec();

	protected abstract boolean canBurn(BlockState state);

	// The fire a placement at pos creates (the stand-in has only plain fire).
	public static BlockState getState(BlockGetter level, BlockPos pos) {
		return Blocks.FIRE.defaultBlockState();
	}

	// Fire may go where the block is air and the fire placed there could stay.
	public static boolean canBePlacedAt(Level level, BlockPos pos, Direction direction) {
		// Vanilla also allows air where the fire would light a nether portal.
		return level.getBlockState(pos).isAir() && getState(level, pos).canSurvive(level, pos);
	}
}
