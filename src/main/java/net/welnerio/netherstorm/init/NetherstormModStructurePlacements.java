/*
 * Registers the structure placement type netherstorm:paired_mines, which lets structure sets use
 * PairedMinesStructurePlacement.
 */
package net.welnerio.netherstorm.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.welnerio.netherstorm.world.PairedMinesStructurePlacement;

public final class NetherstormModStructurePlacements {
	public static final DeferredRegister<StructurePlacementType<?>> REGISTRY = DeferredRegister.create(Registries.STRUCTURE_PLACEMENT, "netherstorm");
	/**
	 * The inner lambda implements StructurePlacementType by returning the placement's CODEC. The
	 * outer lambda defers that until the register is processed.
	 */
	public static final DeferredHolder<StructurePlacementType<?>, StructurePlacementType<PairedMinesStructurePlacement>> PAIRED_MINES =
			REGISTRY.register("paired_mines", () -> () -> PairedMinesStructurePlacement.CODEC);

	private NetherstormModStructurePlacements() {
	}
}
