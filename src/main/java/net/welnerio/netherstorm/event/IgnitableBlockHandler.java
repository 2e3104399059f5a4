/*
 * Lights decorative netherrack, soul sandstone and skull blocks when a player right-clicks one
 * with flint and steel, replacing each with its charged or lighted counterpart. litVariant picks
 * the replacement block and copySharedProperties carries matching state values across; a block
 * with no mapping leaves the event untouched. Only the server places the new block, plays the
 * ignite sound and wears the tool, while both sides cancel the event so vanilla flint-and-steel
 * handling, such as placing fire, does not also run.
 */
package net.welnerio.netherstorm.event;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.welnerio.netherstorm.init.NetherstormModBlocks;

@EventBusSubscriber(modid = "netherstorm", bus = EventBusSubscriber.Bus.GAME)
public final class IgnitableBlockHandler {
    private IgnitableBlockHandler() {}

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        ItemStack stack = event.getItemStack();
        // There is no hand check here, so flint and steel in either hand can ignite.
        if (!stack.is(Items.FLINT_AND_STEEL)) {
            return;
        }

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState current = level.getBlockState(pos);
        Block replacementBlock = litVariant(current);

        // Returning without cancelling lets an unmapped block get normal flint-and-steel handling.
        if (replacementBlock == null) {
            return;
        }

        if (!level.isClientSide()) {
            level.setBlock(pos, copySharedProperties(current, replacementBlock.defaultBlockState()), Block.UPDATE_ALL);
            // Pitch is randomized in [0.8, 1.2): nextFloat gives a value in [0, 1), which is
            // scaled by 0.4 and offset by 0.8, so 0.5 gives 1.0.
            level.playSound(
                    null,
                    pos,
                    SoundEvents.FLINTANDSTEEL_USE,
                    SoundSource.BLOCKS,
                    1.0F,
                    0.8F + level.random.nextFloat() * 0.4F
            );

            // Creative players (instabuild) use no durability; otherwise one point is taken from
            // the stack in the clicking hand's slot, and hurtAndBreak removes the item once its
            // durability runs out.
            if (!event.getEntity().getAbilities().instabuild) {
                stack.hurtAndBreak(1, event.getEntity(), LivingEntity.getSlotForHand(event.getHand()));
            }
        }

        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide()));
        event.setCanceled(true);
    }

    /**
     * Maps each of twelve unlit blocks to its lit counterpart and returns null for anything else;
     * a state matches at most one branch, so the order of the checks does not matter.
     */
    private static Block litVariant(BlockState state) {
        if (state.is(NetherstormModBlocks.CHISELED_POLISHED_NETHERRACK.get())) {
            return NetherstormModBlocks.CHARGED_CHISELED_POLISHED_NETHERRACK.get();
        }

        if (state.is(NetherstormModBlocks.CARVED_NETHERRACK.get())) {
            return NetherstormModBlocks.CHARGED_CARVED_NETHERRACK.get();
        }

        if (state.is(NetherstormModBlocks.POLISHED_NETHERRACK_BRICKS.get())) {
            return NetherstormModBlocks.CHARGED_POLISHED_NETHERRACK_BRICKS.get();
        }

        if (state.is(NetherstormModBlocks.POLISHED_NETHERRACK_PILLAR.get())) {
            return NetherstormModBlocks.CHARGED_POLISHED_NETHERRACK_PILLAR.get();
        }

        if (state.is(NetherstormModBlocks.CHISELED_SOUL_SANDSTONE.get())) {
            return NetherstormModBlocks.CHARGED_CHISELED_SOUL_SANDSTONE.get();
        }

        if (state.is(NetherstormModBlocks.CARVED_SOUL_SANDSTONE.get())) {
            return NetherstormModBlocks.CHARGED_CARVED_SOUL_SANDSTONE.get();
        }

        if (state.is(NetherstormModBlocks.CUT_SOUL_SANDSTONE_BRICKS.get())) {
            return NetherstormModBlocks.CHARGED_CUT_SOUL_SANDSTONE_BRICKS.get();
        }

        if (state.is(NetherstormModBlocks.SOUL_SANDSTONE_PILLAR.get())) {
            return NetherstormModBlocks.CHARGED_SOUL_SANDSTONE_PILLAR.get();
        }

        if (state.is(NetherstormModBlocks.SKULL_BLOCK.get())) {
            return NetherstormModBlocks.SKULL_BLOCK_LIGHTED.get();
        }

        if (state.is(NetherstormModBlocks.CARVED_SKULL_BLOCK.get())) {
            return NetherstormModBlocks.CARVED_SKULL_BLOCK_LIGHTED.get();
        }

        if (state.is(NetherstormModBlocks.WITHER_SKULL_BLOCK.get())) {
            return NetherstormModBlocks.WITHER_SKULL_BLOCK_LIGHTED.get();
        }

        if (state.is(NetherstormModBlocks.CARVED_WITHER_SKULL_BLOCK.get())) {
            return NetherstormModBlocks.CARVED_WITHER_SKULL_BLOCK_LIGHTED.get();
        }

        return null;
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
     * Copies one property only when the target block defines a property with the same name and
     * value class; otherwise the target state comes back unchanged. For example, a property that
     * exists only on the source is dropped, and the target keeps its default for it. Raw types let
     * a value read from one Property be set on another.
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
