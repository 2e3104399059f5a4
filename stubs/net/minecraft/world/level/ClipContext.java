// Stand-in for Minecraft's ClipContext: a ray from one point to another, which block shapes stop
// it (collision or outline) and whether fluids do.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
	private final Vec3 from;
	private final Vec3 to;
	private final Block block;
	private final Fluid fluid;

	public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
		this.from = from;
		this.to = to;
		this.block = block;
		this.fluid = fluid;
	}

	public Vec3 getFrom() {
		return this.from;
	}

	public Vec3 getTo() {
		return this.to;
	}

	public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) {
		// VISUAL gives the outline here, unlike Minecraft.
		return this.block == Block.COLLIDER ? state.getCollisionShape(level, pos) : state.getShape(level, pos);
	}

	public boolean stopsAtFluid(BlockState state) {
		// Any mode but NONE stops at any fluid; Minecraft narrows SOURCE_ONLY, WATER.
		return this.fluid != Fluid.NONE && !state.getFluidState().isEmpty();
	}

	public enum Block {
		COLLIDER,
		OUTLINE,
		VISUAL
	}

	public enum Fluid {
		NONE,
		SOURCE_ONLY,
		ANY,
		WATER
	}
}
