// Stand-in for Minecraft's BlockIgnoreProcessor: leaves some blocks of a template unplaced (the filtering is not modelled).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;

public class BlockIgnoreProcessor extends StructureProcessor {
	public static final BlockIgnoreProcessor STRUCTURE_AND_AIR = new BlockIgnoreProcessor();
	/** Reading the ignored block list from data is not modelled: the codec gives the common processor. */
	public static final MapCodec<BlockIgnoreProcessor> CODEC = MapCodec.unit(() -> STRUCTURE_AND_AIR);

	@Override
	protected StructureProcessorType<?> getType() {
		return StructureProcessorType.BLOCK_IGNORE;
	}
}
