// Stand-in for Minecraft's StructureProcessorType: names a processor kind by its codec.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;

@FunctionalInterface
public interface StructureProcessorType<P extends StructureProcessor> {
	StructureProcessorType<BlockIgnoreProcessor> BLOCK_IGNORE = () -> BlockIgnoreProcessor.CODEC;

	MapCodec<P> codec();
}
