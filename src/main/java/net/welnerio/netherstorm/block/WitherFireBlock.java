package net.welnerio.netherstorm.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fire that burns only on wither fire base blocks (the block tag netherstorm:wither_fire_base_blocks:
 * corpse sand, charged corpse sand and withered soot), the way soul fire burns on soul sand and soil.
 * BaseFireBlockWitherFireMixin lights it instead of normal fire on those blocks.
 */
public class WitherFireBlock extends BaseFireBlock {
	/**
	 * The tag's contents, not a list in this class, decide where the fire survives; editing the
	 * tag changes the base blocks.
	 */
	public static final TagKey<Block> BASE_BLOCKS = TagKey.create(Registries.BLOCK,
			ResourceLocation.fromNamespaceAndPath("netherstorm", "wither_fire_base_blocks"));
	/**
	 * The codec always yields this exact instance, with no fields to save.
	 */
	private final MapCodec<WitherFireBlock> codec = MapCodec.unit(() -> this);

	public WitherFireBlock(BlockBehaviour.Properties properties) {
		// Burns entities inside it for 2, as hot as soul fire.
		super(properties, 2.0f);
	}

	@Override
	protected MapCodec<? extends BaseFireBlock> codec() {
		return this.codec;
	}

	/**
	 * Static and state-only, so it can test a candidate base block before any fire is placed.
	 */
	public static boolean canSurviveOnBlock(BlockState state) {
		return state.is(BASE_BLOCKS);
	}

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		return canSurviveOnBlock(level.getBlockState(pos.below()));
	}

	/**
	 * Rechecked on a change from any side; defaultBlockState is the only state, as this fire has
	 * no properties.
	 */
	@Override
	protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos,
			BlockPos neighborPos) {
		// Goes out as soon as the block below stops being a wither fire base.
		return this.canSurvive(state, level, pos) ? this.defaultBlockState() : Blocks.AIR.defaultBlockState();
	}

	@Override
	protected boolean canBurn(BlockState state) {
		// True for every state; where the fire may stay is limited by canSurvive instead.
		return true;
	}
}
