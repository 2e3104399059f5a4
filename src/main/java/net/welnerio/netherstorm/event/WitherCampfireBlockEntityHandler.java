/*
 * Adds the wither campfire, on the mod bus, to the blocks that the vanilla campfire block entity
 * type accepts, so that placing this block can create a campfire block entity for it.
 */
package net.welnerio.netherstorm.event;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.welnerio.netherstorm.init.NetherstormModBlocks;

@EventBusSubscriber(modid = "netherstorm", bus = EventBusSubscriber.Bus.MOD)
public final class WitherCampfireBlockEntityHandler {
    private WitherCampfireBlockEntityHandler() {}

    @SubscribeEvent
    public static void addWitherCampfire(BlockEntityTypeAddBlocksEvent event) {
        event.modify(BlockEntityType.CAMPFIRE, NetherstormModBlocks.WITHER_CAMPFIRE.get());
    }
}
