/*
 * Passes every block state given to setBlockState on loaded and generating chunks through
 * BlockSubstitutions.substitute before vanilla stores it. This makes the substitution apply to
 * both player placement and world generation.
 */
package net.welnerio.netherstorm.mixin;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.welnerio.netherstorm.compat.BlockSubstitutions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin({LevelChunk.class, ProtoChunk.class})
public abstract class ChunkBlockSubstitutionMixin {

    @ModifyVariable(method = "setBlockState", at = @At("HEAD"), argsOnly = true)
    private BlockState netherstorm$substituteDuplicateBlock(BlockState state) {
        // The returned state is what the chunk stores; returning the argument unchanged leaves the
        // call as vanilla.
        return BlockSubstitutions.substitute(state);
    }
}
