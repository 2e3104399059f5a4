// Stand-in for Minecraft's StructurePieceType: loads a saved piece of its kind.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

@FunctionalInterface
public interface StructurePieceType {
	StructurePiece load(StructurePieceSerializationContext context, CompoundTag tag);

	/** A template piece kind, loaded with the template manager. */
	@FunctionalInterface
	interface StructureTemplateType extends StructurePieceType {
		StructurePiece load(StructureTemplateManager templateManager, CompoundTag tag);

		@Override
		default StructurePiece load(StructurePieceSerializationContext context, CompoundTag tag) {
			return this.load(context.structureTemplateManager(), tag);
		}
	}
}
