/*
 * Lets flint and steel light a portal on the server when the player right-clicks a block from the
 * portal_frame_blocks tag. It looks for an empty portal interior next to the clicked block and
 * fills it with portal blocks. It then plays the ignition sound, emits a block-place game event
 * and damages the item by one. Finally it cancels the event with a CONSUME result so no further
 * use handling runs.
 */
package net.welnerio.netherstorm.world;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.portal.PortalShape;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "netherstorm", bus = EventBusSubscriber.Bus.GAME)
public final class PortalIgnitionHandler {
    private static final TagKey<Block> PORTAL_FRAMES = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("netherstorm", "portal_frame_blocks")
    );

    private PortalIgnitionHandler() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        BlockPos framePos = event.getPos();

        // The client returns early, so portal blocks are created and the item is damaged only on
        // the server.
        if (level.isClientSide || !stack.is(Items.FLINT_AND_STEEL) || !level.getBlockState(framePos).is(PORTAL_FRAMES)) {
            return;
        }

        PortalShape shape = findPortalFromFrame(level, framePos, event.getFace());

        // With no frame found, the event is left untouched and normal flint-and-steel use goes
        // ahead.
        if (shape == null) {
            return;
        }

        shape.createPortalBlocks();

        // Pitch varies randomly between 0.8 and 1.2.
        level.playSound(null, framePos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, level.getRandom().nextFloat() * 0.4F + 0.8F);
        level.gameEvent(player, GameEvent.BLOCK_PLACE, framePos);
        stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(event.getHand()));
        event.setCancellationResult(InteractionResult.CONSUME);
        event.setCanceled(true);
    }

    @Nullable
    private static PortalShape findPortalFromFrame(Level level, BlockPos framePos, Direction clickedFace) {
        // The clicked face is tried first, then the other five directions in Direction.values()
        // order; the first shape found wins.
        PortalShape clickedSide = findPortalAt(level, framePos.relative(clickedFace));

        if (clickedSide != null) {
            return clickedSide;
        }

        for (Direction direction : Direction.values()) {
            if (direction == clickedFace) {
                continue;
            }

            PortalShape shape = findPortalAt(level, framePos.relative(direction));

            if (shape != null) {
                return shape;
            }
        }

        return null;
    }

    @Nullable
    private static PortalShape findPortalAt(Level level, BlockPos candidate) {
        // Only an air block can seed a portal search, which keeps solid neighbours from being
        // checked.
        if (!level.getBlockState(candidate).isAir()) {
            return null;
        }

        // The search starts from the X axis, and an empty Optional becomes null.
        return PortalShape.findEmptyPortalShape(level, candidate, Direction.Axis.X).orElse(null);
    }
}
