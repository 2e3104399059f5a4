// Stand-in for Minecraft's PoolElementStructurePiece: a jigsaw piece placed from a template pool element.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;

public class PoolElementStructurePiece extends StructurePiece {
	protected final StructurePoolElement element;
	protected BlockPos position;
	protected final Rotation rotation;

	public PoolElementStructurePiece(StructurePoolElement element, BlockPos position, int genDepth, Rotation rotation, BoundingBox boundingBox) {
		// No piece type reaches the base class here, unlike Minecraft, where this piece is created
		// with the jigsaw piece type.
		super(boundingBox);
		this.element = element;
		this.position = position;
		this.rotation = rotation;
	}

	public StructurePoolElement getElement() {
		return this.element;
	}

	public BlockPos getPosition() {
		return this.position;
	}

	@Override
	public Rotation getRotation() {
		return this.rotation;
	}

	@Override
	public String toString() {
		return "<" + getClass().getSimpleName() + " | " + this.element + " | " + this.position + " | " + this.rotation + ">";
	}
}
