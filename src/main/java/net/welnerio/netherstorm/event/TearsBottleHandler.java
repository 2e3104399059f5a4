/*
 * Fills a glass bottle with tears when a player right-clicks crying obsidian, leaving the obsidian
 * in place so it can be used again. The server swaps the item, records the bottle use, plays the
 * fill sound and emits a fluid pickup game event; both sides cancel the event.
 */
package net.welnerio.netherstorm.event;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.welnerio.netherstorm.init.NetherstormModItems;

@EventBusSubscriber(modid = "netherstorm", bus = EventBusSubscriber.Bus.GAME)
public final class TearsBottleHandler {
    private TearsBottleHandler() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        ItemStack stack = event.getItemStack();
        Level level = event.getLevel();

        if (!stack.is(Items.GLASS_BOTTLE) || !level.getBlockState(event.getPos()).is(Blocks.CRYING_OBSIDIAN)) {
            return;
        }

        Player player = event.getEntity();

        if (!level.isClientSide()) {
            ItemStack tears = new ItemStack(NetherstormModItems.TEARS_BOTTLE.get());
            // createFilledResult takes one bottle and returns the tears bottle, or, if bottles
            // remain, keeps them in hand and puts the tears in the inventory (dropping them when
            // it is full); creative players keep their bottle.
            player.setItemInHand(event.getHand(), ItemUtils.createFilledResult(stack, player, tears));
            player.awardStat(Stats.ITEM_USED.get(Items.GLASS_BOTTLE));
            level.playSound(null, event.getPos(), SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
            level.gameEvent(player, GameEvent.FLUID_PICKUP, event.getPos());
        }

        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide()));
        event.setCanceled(true);
    }
}
