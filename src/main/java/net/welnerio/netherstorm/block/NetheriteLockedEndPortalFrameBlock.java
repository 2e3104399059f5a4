package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * End portal frame sealed with netherite. The stronghold mixins put one into each portal ring, with
 * the FACING of the frame it replaces, so the portal cannot be opened. It cannot be broken.
 */
public class NetheriteLockedEndPortalFrameBlock extends Block {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
	/**
	 * The box has a full 16x16 footprint and is 13 of 16 pixels tall (0.8125 of a block). It
	 * serves both the outline and collision.
	 */
	private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 13, 16);

	public NetheriteLockedEndPortalFrameBlock() {
		// Unbreakable and blast proof, like the end portal frame; lit at level 1 as the frame is.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).sound(SoundType.NETHERITE_BLOCK).lightLevel(s -> 1)
				.strength(-1f, 3600000f));
		// NORTH applies only to states made without a placement context. Placement and structure
		// code set the real facing.
		this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		// FACING must be registered here. Otherwise the setValue calls in this class would throw,
		// because the property is not part of the state.
		builder.add(FACING);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// The frame faces the player, the opposite of the direction they look, as the vanilla
		// frame does.
		return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	@Override
	public BlockState rotate(BlockState state, Rotation rot) {
		// Keeps FACING consistent when a structure or template containing the frame is rotated.
		return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
	}

	@Override
	public BlockState mirror(BlockState state, Mirror mirrorIn) {
		// A mirror turns into the rotation that flips FACING on the mirrored axis. For example,
		// FRONT_BACK turns EAST to WEST and leaves NORTH unchanged.
		return state.rotate(mirrorIn.getRotation(state.getValue(FACING)));
	}
}
