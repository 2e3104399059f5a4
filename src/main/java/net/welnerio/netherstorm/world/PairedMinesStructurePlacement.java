/*
 * Structure placement for the mines that accepts a chunk only when some catacombs candidate maps
 * its mines start onto that chunk, tying mines positions to the catacombs layout. It has no
 * configurable fields, so its codec is a unit codec.
 */
package net.welnerio.netherstorm.world;

import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.welnerio.netherstorm.init.NetherstormModStructurePlacements;

public final class PairedMinesStructurePlacement extends StructurePlacement {
    public static final MapCodec<PairedMinesStructurePlacement> CODEC = MapCodec.unit(PairedMinesStructurePlacement::new);

    /**
     * Zero locate offset, frequency 1.0 so frequency reduction never drops a chunk, the catacombs
     * salt, and no exclusion zone.
     */
    public PairedMinesStructurePlacement() {
        super(
                Vec3i.ZERO,
                StructurePlacement.FrequencyReductionMethod.DEFAULT,
                1.0F,
                PairedCatacombsLayout.SALT,
                Optional.empty()
        );
    }

    @Override
    protected boolean isPlacementChunk(ChunkGeneratorStructureState state, int chunkX, int chunkZ) {
        // The result depends only on the level seed and the chunk coordinates.
        return PairedCatacombsLayout.findCatacombsChunkForMines(state.getLevelSeed(), new ChunkPos(chunkX, chunkZ)).isPresent();
    }

    @Override
    public StructurePlacementType<?> type() {
        return NetherstormModStructurePlacements.PAIRED_MINES.get();
    }
}
