// Stand-in for Minecraft's StructureManager: the structure starts generated in a level, found by chunk or position.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
	private final RegistryAccess registryAccess;
	private final List<StructureStart> starts = new ArrayList<>();

	public StructureManager(RegistryAccess registryAccess) {
		this.registryAccess = registryAccess;
	}

	public RegistryAccess registryAccess() {
		return this.registryAccess;
	}

	// Records a generated start (what structure generation does when a start is placed).
	public void addStart(StructureStart start) {
		if (start.isValid())
			this.starts.add(start);
	}

	// The starts of the matching structures that reach into the chunk column (the chunk's structure references).
	public List<StructureStart> startsForStructure(ChunkPos chunkPos, Predicate<Structure> predicate) {
		BoundingBox column = new BoundingBox(chunkPos.getMinBlockX(), Integer.MIN_VALUE / 2, chunkPos.getMinBlockZ(),
				chunkPos.getMaxBlockX(), Integer.MAX_VALUE / 2, chunkPos.getMaxBlockZ());
		List<StructureStart> found = new ArrayList<>();
		for (StructureStart start : this.starts) {
			if (predicate.test(start.getStructure()) && start.getBoundingBox().intersects(column))
				found.add(start);
		}
		return found;
	}

	// The start of the structure with a piece at the position, or the invalid start.
	public StructureStart getStructureAt(BlockPos pos, Structure structure) {
		for (StructureStart start : this.starts) {
			if (start.getStructure() != structure || !start.getBoundingBox().isInside(pos))
				continue;
			// Vanilla getStructureAt stops at the start's bounding box; this stub also requires a
			// piece to contain pos, as getStructureWithPieceAt does.
			for (StructurePiece piece : start.getPieces()) {
				if (piece.getBoundingBox().isInside(pos))
					return start;
			}
		}
		return StructureStart.INVALID_START;
	}
}
