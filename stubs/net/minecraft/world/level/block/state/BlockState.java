// Stand-in for Minecraft's BlockState: a block with its property values, answering for its block.
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
	public BlockState(Block owner, StateDefinition<Block, BlockState> definition, List<Comparable<?>> values) {
		super(owner, definition, values);
	}

	public Block getBlock() {
		return this.owner;
	}

	public boolean is(Block block) {
		return this.owner == block;
	}

	/** Tag membership by the block's registry id; a block that is not registered is in no tag. */
	public boolean is(TagKey<Block> tag) {
		return BuiltInRegistries.BLOCK.getResourceKey(this.owner).map(key -> TagLoader.contains(tag, key.location())).orElse(false);
	}

	/** NeoForge's IBlockStateExtension member, answered by the block. */
	public boolean isPortalFrame(BlockGetter level, BlockPos pos) {
		return this.owner.isPortalFrame(this, level, pos);
	}

	public boolean isAir() {
		return this.owner.properties().isAir;
	}

	public FluidState getFluidState() {
		return this.owner.getFluidState(this);
	}

	public boolean hasBlockEntity() {
		return this.owner instanceof EntityBlock;
	}

	public int getLightEmission() {
		return this.owner.properties().lightEmission.applyAsInt(this);
	}

	public float getDestroySpeed(BlockGetter level, BlockPos pos) {
		return this.owner.properties().destroyTime;
	}

	public boolean canSurvive(LevelReader level, BlockPos pos) {
		return this.owner.canSurvive(this, level, pos);
	}

	public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		return this.owner.updateShape(this, direction, neighborState, level, pos, neighborPos);
	}

	public boolean canBeReplaced(BlockPlaceContext context) {
		return this.owner.canBeReplaced(this, context);
	}

	public boolean canBeReplaced() {
		return this.owner.properties().replaceable;
	}

	public BlockState rotate(Rotation rotation) {
		return this.owner.rotate(this, rotation);
	}

	public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		this.owner.onPlace(this, level, pos, oldState, movedByPiston);
	}

	public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		this.owner.onRemove(this, level, pos, newState, movedByPiston);
	}

	/**
	 * Read straight from the properties, so a block cannot vary it by state as Minecraft's blocks
	 * do through their own isRandomlyTicking override.
	 */
	public boolean isRandomlyTicking() {
		return this.owner.properties().isRandomlyTicking;
	}

	public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
		this.owner.randomTick(this, level, pos, random);
	}

	public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
		this.owner.tick(this, level, pos, random);
	}

	public void entityInside(Level level, BlockPos pos, Entity entity) {
		this.owner.entityInside(this, level, pos, entity);
	}

	public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hitResult) {
		return this.owner.useItemOn(stack, this, level, hitResult.getBlockPos(), player, hand, hitResult);
	}

	public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
		return this.owner.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
	}

	public boolean isSignalSource() {
		return this.owner.isSignalSource(this);
	}

	public VoxelShape getShape(BlockGetter level, BlockPos pos) {
		return this.getShape(level, pos, CollisionContext.empty());
	}

	public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
		return this.owner.getShape(this, level, pos, context);
	}

	public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
		return this.getCollisionShape(level, pos, CollisionContext.empty());
	}

	public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
		return this.owner.getCollisionShape(this, level, pos, context);
	}

	public boolean isSolidRender(BlockGetter level, BlockPos pos) {
		return this.owner.properties().canOcclude && isFull(this.getShape(level, pos));
	}

	public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
		return isFull(this.getCollisionShape(level, pos));
	}

	public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction direction) {
		return this.isFaceSturdy(level, pos, direction, SupportType.FULL);
	}

	/**
	 * True when the collision boxes touching the face cover every sixteenth of the face region the
	 * support type asks for.
	 */
	public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction direction, SupportType supportType) {
		List<AABB> boxes = this.getCollisionShape(level, pos).toAabbs();
		// Each sixteenth of the face is tested only at its centre point, so coverage is sampled,
		// whereas Minecraft compares the face shapes exactly.
		for (int u = supportType.from(); u < supportType.to(); u++) {
			for (int v = supportType.from(); v < supportType.to(); v++) {
				double a = (u + 0.5) / 16.0;
				double b = (v + 0.5) / 16.0;
				boolean covered = false;
				for (AABB box : boxes) {
					if (touchesFace(box, direction) && covers(box, direction.getAxis(), a, b)) {
						covered = true;
						break;
					}
				}
				if (!covered) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean touchesFace(AABB box, Direction direction) {
		return switch (direction) {
			case DOWN -> box.minY <= 0;
			case UP -> box.maxY >= 1;
			case NORTH -> box.minZ <= 0;
			case SOUTH -> box.maxZ >= 1;
			case WEST -> box.minX <= 0;
			case EAST -> box.maxX >= 1;
		};
	}

	// a and b are the two coordinates across the face, in axis order (x, y, z without the face axis).
	private static boolean covers(AABB box, Direction.Axis axis, double a, double b) {
		return switch (axis) {
			case X -> box.minY <= a && a <= box.maxY && box.minZ <= b && b <= box.maxZ;
			case Y -> box.minX <= a && a <= box.maxX && box.minZ <= b && b <= box.maxZ;
			case Z -> box.minX <= a && a <= box.maxX && box.minY <= b && b <= box.maxY;
		};
	}

	/**
	 * A shape counts as full only when one of its boxes spans the whole cube; Minecraft checks the
	 * shape as a whole, so a full cube left as several boxes is full there but not here.
	 */
	private static boolean isFull(VoxelShape shape) {
		for (AABB box : shape.toAabbs()) {
			if (box.minX <= 0 && box.minY <= 0 && box.minZ <= 0 && box.maxX >= 1 && box.maxY >= 1 && box.maxZ >= 1) {
				return true;
			}
		}
		return false;
	}
}
