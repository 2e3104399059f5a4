/*
 * Lets charged soul sand, charged corpse sand and plain corpse sand form and hold upward bubble
 * columns. Columns rooted on a charged block also lift entities harder. getColumnState and
 * canSurvive are short-circuited for these bases. entityInside then adds lift after the vanilla
 * push once hasChargedRoot has walked down the column and found a charged base. Plain corpse sand
 * gives an ordinary upward column without the extra lift.
 */
package net.welnerio.netherstorm.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BubbleColumnBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.init.NetherstormModBlocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BubbleColumnBlock.class)
public abstract class BubbleColumnBlockMixin {

    /**
     * Bounds the downward walk so very tall columns cost at most 256 lookups; a charged base
     * deeper than that is not found.
     */
    private static final int MAX_ROOT_SEARCH = 256;

    @Inject(method = "getColumnState", at = @At("HEAD"), cancellable = true)
    private static void netherstorm$createChargedColumn(BlockState blockBelow,
                                                        CallbackInfoReturnable<BlockState> cir) {
        // DRAG_DOWN false is the upward column, the same kind vanilla soul sand makes.
        if (netherstorm$isChargedBase(blockBelow)
                || blockBelow.is(NetherstormModBlocks.CORPSE_SAND.get())) {
            cir.setReturnValue(Blocks.BUBBLE_COLUMN.defaultBlockState()
                    .setValue(BubbleColumnBlock.DRAG_DOWN, false));
        }
    }

    @Inject(method = "canSurvive", at = @At("HEAD"), cancellable = true)
    private void netherstorm$allowChargedColumnBase(BlockState state, LevelReader level,
                                                    BlockPos pos,
                                                    CallbackInfoReturnable<Boolean> cir) {
        // Only the block directly below matters here; higher cells stand on bubble column and fall
        // through to the vanilla check.
        BlockState base = level.getBlockState(pos.below());
        if (netherstorm$isChargedBase(base) || base.is(NetherstormModBlocks.CORPSE_SAND.get())) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Runs at TAIL so it overrides whatever vertical speed the vanilla push has just set.
     */
    @Inject(method = "entityInside", at = @At("TAIL"))
    private void netherstorm$applyChargedLift(BlockState state, Level level, BlockPos pos,
                                              Entity entity, CallbackInfo ci) {
        // Downward columns and columns without a charged root keep vanilla behaviour only.
        if (state.getValue(BubbleColumnBlock.DRAG_DOWN) || !netherstorm$hasChargedRoot(level, pos)) {
            return;
        }
        Vec3 movement = entity.getDeltaMovement();
        boolean openSurface = level.getBlockState(pos.above()).isAir();
        // Air above the cell gives a stronger boost. E.g. in the open, a y-speed of 0.1 becomes
        // min(3.2, max(0.48, 0.52)) = 0.52, a y-speed of 3.0 is capped at 3.2, and a y-speed of
        // -0.5 is raised to the 0.48 floor.
        double acceleration = openSurface ? 0.42 : 0.28;
        double cap = openSurface ? 3.2 : 2.0;
        double vertical = Math.min(cap, Math.max(0.48, movement.y + acceleration));
        entity.setDeltaMovement(movement.x, vertical, movement.z);
        // Clears fall distance each tick inside, so a drop made before entering the column does no
        // damage on the next landing.
        entity.resetFallDistance();
    }

    /**
     * Walks down from the cell below: returns true at the first charged base, and false at any
     * other block, below the build floor or after 256 steps.
     */
    private static boolean netherstorm$hasChargedRoot(Level level, BlockPos columnPos) {
        BlockPos.MutableBlockPos cursor = columnPos.mutable().move(0, -1, 0);
        for (int checked = 0;
                checked < MAX_ROOT_SEARCH && cursor.getY() >= level.getMinBuildHeight();
                checked++) {
            BlockState below = level.getBlockState(cursor);
            if (netherstorm$isChargedBase(below)) {
                return true;
            }
            if (!below.is(Blocks.BUBBLE_COLUMN)) {
                return false;
            }
            cursor.move(0, -1, 0);
        }
        return false;
    }

    private static boolean netherstorm$isChargedBase(BlockState state) {
        return state.is(NetherstormModBlocks.CHARGED_SOUL_SAND.get())
                || state.is(NetherstormModBlocks.CHARGED_CORPSE_SAND.get());
    }
}
