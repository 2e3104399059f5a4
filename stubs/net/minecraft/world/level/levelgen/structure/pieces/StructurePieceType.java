// Stand-in for Minecraft's StructurePieceType: a registered kind of structure piece.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public interface StructurePieceType {
	/** A template piece kind, loaded with the template manager. */
	@FunctionalInterface
	interface StructureTemplateType extends StructurePieceType {
		StructurePiece load(StructureTemplateManager templateManager, CompoundTag tag);
	}
}
