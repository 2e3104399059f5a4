// Stand-in for Minecraft's StructureProcessor: changes a template's blocks as a whole as it is placed (finalizeProcessing).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class StructureProcessor {
	public List<StructureTemplate.StructureBlockInfo> finalizeProcessing(ServerLevelAccessor level, BlockPos offset, BlockPos pivot,
			List<StructureTemplate.StructureBlockInfo> originalBlockInfos, List<StructureTemplate.StructureBlockInfo> processedBlockInfos, StructurePlaceSettings settings) {
		return processedBlockInfos;
	}

	protected abstract StructureProcessorType<?> getType();
}
