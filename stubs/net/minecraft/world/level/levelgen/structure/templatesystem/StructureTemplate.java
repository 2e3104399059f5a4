// Stand-in for Minecraft's StructureTemplate: the position maths of placing a template (mirror, then turn about a pivot).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.Vec3;

public class StructureTemplate {
	private Vec3i size = Vec3i.ZERO;
	private ListTag palette = new ListTag();
	private ListTag blocks = new ListTag();

	/** The template's extent; a template that was never loaded is empty. */
	public Vec3i getSize() {
		return this.size;
	}

	/** Where the template lands when placed at the position with the settings. */
	public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos startPos) {
		BlockPos first = calculateRelativePosition(settings, BlockPos.ZERO);
		BlockPos last = calculateRelativePosition(settings, new BlockPos(this.size.getX() - 1, this.size.getY() - 1, this.size.getZ() - 1));
		return new BoundingBox(Math.min(first.getX(), last.getX()) + startPos.getX(), Math.min(first.getY(), last.getY()) + startPos.getY(),
				Math.min(first.getZ(), last.getZ()) + startPos.getZ(), Math.max(first.getX(), last.getX()) + startPos.getX(),
				Math.max(first.getY(), last.getY()) + startPos.getY(), Math.max(first.getZ(), last.getZ()) + startPos.getZ());
	}

	/** The template as a structure file: its size, block palette and blocks (none for an empty one). */
	public CompoundTag save(CompoundTag tag) {
		ListTag size = new ListTag();
		size.add(IntTag.valueOf(this.size.getX()));
		size.add(IntTag.valueOf(this.size.getY()));
		size.add(IntTag.valueOf(this.size.getZ()));
		// Unlike Minecraft's save, this writes no entities list and no DataVersion.
		tag.put("size", size);
		tag.put("palette", this.palette);
		tag.put("blocks", this.blocks);
		return tag;
	}

	/**
	 * Reads a structure file: its size, palette and blocks. The stand-in places no template blocks,
	 * so the palette is kept as written and its states are not looked up.
	 */
	public void load(HolderLookup<Block> blockLookup, CompoundTag tag) {
		ListTag size = tag.getList("size", Tag.TAG_INT);
		this.size = new Vec3i(size.getInt(0), size.getInt(1), size.getInt(2));
		this.palette = tag.getList("palette", Tag.TAG_COMPOUND);
		this.blocks = tag.getList("blocks", Tag.TAG_COMPOUND);
	}

	// Where a template-local position lands, relative to the template origin.
	public static BlockPos calculateRelativePosition(StructurePlaceSettings settings, BlockPos local) {
		return transform(local, settings.getMirror(), settings.getRotation(), settings.getRotationPivot());
	}

	public static BlockPos transform(BlockPos pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
		double[] xz = transform(pos.getX(), pos.getZ(), mirror, rotation, pivot);
		return new BlockPos((int) xz[0], pos.getY(), (int) xz[1]);
	}

	public static Vec3 transform(Vec3 pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
		// Vec3 gets the block formula here. Minecraft mirrors to 1 - x and adds 1 when turning, so
		// x 0.5 turned 180 about pivot 0 gives -0.5 here and 0.5 in Minecraft.
		double[] xz = transform(pos.x, pos.z, mirror, rotation, pivot);
		return new Vec3(xz[0], pos.y, xz[1]);
	}

	// Mirroring flips z (LEFT_RIGHT) or x (FRONT_BACK); then the point turns about the pivot column.
	private static double[] transform(double x, double z, Mirror mirror, Rotation rotation, BlockPos pivot) {
		if (mirror == Mirror.LEFT_RIGHT)
			z = -z;
		else if (mirror == Mirror.FRONT_BACK)
			x = -x;
		double dx = x - pivot.getX();
		double dz = z - pivot.getZ();
		double rx;
		double rz;
		switch (rotation) {
			case CLOCKWISE_90 -> {
				rx = -dz;
				rz = dx;
			}
			case CLOCKWISE_180 -> {
				rx = -dx;
				rz = -dz;
			}
			case COUNTERCLOCKWISE_90 -> {
				rx = dz;
				rz = -dx;
			}
			default -> {
				rx = dx;
				rz = dz;
			}
		}
		return new double[] {pivot.getX() + rx, pivot.getZ() + rz};
	}

	// One block of a template: local position, state and block entity data.
	public record StructureBlockInfo(BlockPos pos, BlockState state, @Nullable CompoundTag nbt) {
	}
}
