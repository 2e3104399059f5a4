/*
 * Turns an axe right-click on a bone block into a skull block, and on a skull block into a carved
 * skull block, each time dropping one bone meal. The handler claims the interaction on both sides
 * so the axe's own use is skipped, but only the server changes the block, plays the sound and
 * spawns the item. The swap goes through copySharedProperties, which keeps the state values that
 * both blocks define.
 */
package net.welnerio.netherstorm.event;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.welnerio.netherstorm.init.NetherstormModBlocks;

@EventBusSubscriber(modid = "netherstorm")
public final class BoneBlockCarvingHandler {
    private BoneBlockCarvingHandler() {}

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Off-hand clicks are ignored; any item in the axes tag counts.
        if (event.getHand() != InteractionHand.MAIN_HAND || !event.getItemStack().is(ItemTags.AXES)) {
            return;
        }

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState currentState = level.getBlockState(pos);
        BlockState replacement;

        if (currentState.is(Blocks.BONE_BLOCK)) {
            replacement = NetherstormModBlocks.SKULL_BLOCK.get().defaultBlockState();
        } else if (currentState.is(NetherstormModBlocks.SKULL_BLOCK.get())) {
            replacement = NetherstormModBlocks.CARVED_SKULL_BLOCK.get().defaultBlockState();
        } else {
            return;
        }

        // Cancelled on both sides before the client check so neither side runs the axe's normal
        // use; sidedSuccess yields SUCCESS on the client and CONSUME on the server.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide()));

        if (level.isClientSide()) {
            return;
        }

        level.setBlock(pos, copySharedProperties(currentState, replacement), Block.UPDATE_ALL);
        level.playSound(null, pos, SoundEvents.BONE_BLOCK_BREAK, SoundSource.BLOCKS, 0.5F, 2.0F);

        // X and Z fall at random within the block's column, e.g. 12 + 0.37 for x = 12, while Y is
        // the block's base; the item can't be picked up for 10 ticks.
        ItemEntity boneMeal = new ItemEntity(
                level,
                pos.getX() + level.random.nextDouble(),
                pos.getY(),
                pos.getZ() + level.random.nextDouble(),
                new ItemStack(Items.BONE_MEAL)
        );
        boneMeal.setPickUpDelay(10);
        level.addFreshEntity(boneMeal);
    }

    // Carries over every property the target block shares with the source by name and value type.
    private static BlockState copySharedProperties(BlockState source, BlockState target) {
        BlockState updated = target;

        for (Property<?> property : source.getProperties()) {
            updated = copyProperty(source, updated, property);
        }

        return updated;
    }

    /**
     * Looks the source property up on the target by name and copies its value only when both value
     * classes match; otherwise the target comes back unchanged. Raw Property types let a value
     * read from one property be passed to another whose generic type the compiler cannot link.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static <T extends Comparable<T>> BlockState copyProperty(BlockState source, BlockState target, Property sourceProperty) {
        Property targetProperty = target.getBlock().getStateDefinition().getProperty(sourceProperty.getName());

        if (targetProperty == null || !targetProperty.getValueClass().equals(sourceProperty.getValueClass())) {
            return target;
        }

        return target.setValue(targetProperty, (T) source.getValue(sourceProperty));
    }
}
