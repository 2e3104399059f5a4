// Stand-in for Minecraft's StructureBlock: a block with a structure block entity and a mode
// (LOAD when placed).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.StructureBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.StructureMode;

/**
 * Has no use or redstone handling, so the block entity is only created, never opened or triggered
 * as in Minecraft.
 */
public class StructureBlock extends BaseEntityBlock {
	public static final EnumProperty<StructureMode> MODE = EnumProperty.create("mode", StructureMode.class);
	private final MapCodec<StructureBlock> codec = MapCodec.unit(() -> this);

	public StructureBlock(BlockBehaviour.Properties properties) {
		super(properties);
		this.registerDefaultState(this.stateDefinition.any().setValue(MODE, StructureMode.LOAD));
	}

	@Override
	protected MapCodec<? extends StructureBlock> codec() {
		return this.codec;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(MODE);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new StructureBlockEntity(pos, state);
	}
}
