// Stand-in for Minecraft's StructureStart: a generated structure in one start chunk with its pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.level.ChunkPos;

public final class StructureStart {
	public static final StructureStart INVALID_START = new StructureStart(null, new ChunkPos(0, 0), List.of());
	@Nullable
	private final Structure structure;
	private final ChunkPos chunkPos;
	private final List<StructurePiece> pieces;

	public StructureStart(@Nullable Structure structure, ChunkPos chunkPos, List<StructurePiece> pieces) {
		this.structure = structure;
		this.chunkPos = chunkPos;
		this.pieces = List.copyOf(pieces);
	}

	// A start without pieces is the invalid start.
	public boolean isValid() {
		return !this.pieces.isEmpty();
	}

	public List<StructurePiece> getPieces() {
		return this.pieces;
	}

	@Nullable
	public Structure getStructure() {
		return this.structure;
	}

	public ChunkPos getChunkPos() {
		return this.chunkPos;
	}

	// The box around every piece.
	public BoundingBox getBoundingBox() {
		if (this.pieces.isEmpty())
			throw new IllegalStateException("Invalid start has no bounding box");
		BoundingBox box = this.pieces.get(0).getBoundingBox();
		for (StructurePiece piece : this.pieces)
			box = box.encapsulate(piece.getBoundingBox());
		return box;
	}
}
