// Stand-in for Minecraft's BlockGetter: reads block states, fluids and block entities by position.
package net.minecraft.world.level;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter extends LevelHeightAccessor {
	BlockState getBlockState(BlockPos pos);

	FluidState getFluidState(BlockPos pos);

	@Nullable
	BlockEntity getBlockEntity(BlockPos pos);

	// Walks the blocks the ray passes, in order, and answers the first face of a shape (collision or
	// outline, as the context says; a whole block for a fluid that stops it) the ray enters; a miss
	// at the end point when none does.
	default BlockHitResult clip(ClipContext context) {
		Vec3 from = context.getFrom();
		Vec3 to = context.getTo();
		Vec3 delta = to.subtract(from);
		BlockPos pos = BlockPos.containing(from);
		BlockPos last = BlockPos.containing(to);
		int stepX = (int) Math.signum(delta.x), stepY = (int) Math.signum(delta.y), stepZ = (int) Math.signum(delta.z);
		double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0D / delta.x);
		double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0D / delta.y);
		double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0D / delta.z);
		double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? Math.floor(from.x) + 1 - from.x : from.x - Math.floor(from.x));
		double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? Math.floor(from.y) + 1 - from.y : from.y - Math.floor(from.y));
		double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? Math.floor(from.z) + 1 - from.z : from.z - Math.floor(from.z));
		// The walk gives up after 4096 blocks; Minecraft's has no such cap.
		for (int guard = 0; guard < 4096; guard++) {
			BlockState state = this.getBlockState(pos);
			// A fluid here counts as a whole block and hides the block's own shape; Minecraft
			// clips the fluid's shape and the block's and keeps the nearer hit.
			List<AABB> boxes = context.stopsAtFluid(state) ? List.of(new AABB(0, 0, 0, 1, 1, 1)) : context.getBlockShape(state, this, pos).toAabbs();
			BlockHitResult best = null;
			double bestT = Double.MAX_VALUE;
			for (AABB local : boxes) {
				AABB box = local.move(pos.getX(), pos.getY(), pos.getZ());
				double enter = 0.0D, exit = 1.0D;
				Direction face = null;
				double[][] slabs = {{from.x, delta.x, box.minX, box.maxX}, {from.y, delta.y, box.minY, box.maxY}, {from.z, delta.z, box.minZ, box.maxZ}};
				Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
				boolean missed = false;
				for (int axis = 0; axis < 3 && !missed; axis++) {
					double start = slabs[axis][0], d = slabs[axis][1], min = slabs[axis][2], max = slabs[axis][3];
					if (Math.abs(d) < 1.0E-9D) {
						missed = start < min || start > max;
						continue;
					}
					double t1 = (min - start) / d, t2 = (max - start) / d;
					Direction entryFace = d > 0 ? faces[axis][0] : faces[axis][1];
					if (Math.min(t1, t2) > enter) {
						enter = Math.min(t1, t2);
						face = entryFace;
					}
					exit = Math.min(exit, Math.max(t1, t2));
				}
				if (!missed && enter <= exit && enter < bestT) {
					bestT = enter;
					Vec3 location = from.add(delta.scale(enter));
					best = face == null ? new BlockHitResult(location, Direction.getNearest(-delta.x, -delta.y, -delta.z), pos, true)
							: new BlockHitResult(location, face, pos, false);
				}
			}
			if (best != null) {
				return best;
			}
			if (pos.equals(last)) {
				break;
			}
			if (tMaxX < tMaxY && tMaxX < tMaxZ) {
				if (tMaxX > 1.0D) {
					break;
				}
				pos = pos.offset(stepX, 0, 0);
				tMaxX += tDeltaX;
			} else if (tMaxY < tMaxZ) {
				if (tMaxY > 1.0D) {
					break;
				}
				pos = pos.offset(0, stepY, 0);
				tMaxY += tDeltaY;
			} else {
				if (tMaxZ > 1.0D) {
					break;
				}
				pos = pos.offset(0, 0, stepZ);
				tMaxZ += tDeltaZ;
			}
		}
		// The miss face points along the ray; Minecraft's points back toward the start.
		return BlockHitResult.miss(to, Direction.getNearest(delta.x, delta.y, delta.z), BlockPos.containing(to));
	}
}
