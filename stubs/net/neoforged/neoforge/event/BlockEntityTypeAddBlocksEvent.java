// Stand-in for NeoForge's BlockEntityTypeAddBlocksEvent: posted on each mod bus once the registries
// are filled, so mods can let more blocks hold an existing block entity type.
package net.neoforged.neoforge.event;

import java.util.List;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BlockEntityTypeAddBlocksEvent extends Event implements IModBusEvent {
	public void modify(BlockEntityType<?> blockEntityType, Block... blocksToAdd) {
		blockEntityType.addValidBlocks(List.of(blocksToAdd));
	}
}
