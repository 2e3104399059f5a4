// Stand-in for Minecraft's StructurePiece: one placed part of a structure start, with its box.
package net.minecraft.world.level.levelgen.structure;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
	protected BoundingBox boundingBox;

	protected StructurePiece(BoundingBox boundingBox) {
		this.boundingBox = boundingBox;
	}

	protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) {
		// Type and genDepth are dropped, whereas Minecraft stores them.
		this(boundingBox);
	}

	public BoundingBox getBoundingBox() {
		return this.boundingBox;
	}

	@Nullable
	public Rotation getRotation() {
		return null;
	}
}
