/*
 * Uses two deferred registers to declare the piglin camp structure type and its piece type. Both
 * registers must be attached to the mod event bus for either entry to exist.
 */
package net.welnerio.netherstorm.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.welnerio.netherstorm.world.structure.PiglinCampPiece;
import net.welnerio.netherstorm.world.structure.PiglinCampStructure;

public final class NetherstormModStructures {
	public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES = DeferredRegister.create(Registries.STRUCTURE_TYPE, "netherstorm");
	public static final DeferredRegister<StructurePieceType> PIECE_TYPES = DeferredRegister.create(Registries.STRUCTURE_PIECE, "netherstorm");
	public static final DeferredHolder<StructureType<?>, StructureType<PiglinCampStructure>> PIGLIN_CAMP =
			STRUCTURE_TYPES.register("piglin_camp", () -> () -> PiglinCampStructure.CODEC);
	/**
	 * The cast selects the template-based piece loader, so PiglinCampPiece::new is matched against
	 * that interface's load method. That method receives the structure template manager and the
	 * saved tag when a piece is read back.
	 */
	public static final DeferredHolder<StructurePieceType, StructurePieceType> PIGLIN_CAMP_PIECE =
			PIECE_TYPES.register("piglin_camp_piece", () -> (StructurePieceType.StructureTemplateType) PiglinCampPiece::new);

	private NetherstormModStructures() {
	}
}
