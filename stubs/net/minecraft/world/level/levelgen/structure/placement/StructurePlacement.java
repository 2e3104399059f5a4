// Stand-in for Minecraft's StructurePlacement: decides in which chunks a structure set may start.
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;

public abstract class StructurePlacement {
	private final FrequencyReductionMethod frequencyReductionMethod;
	private final float frequency;
	private final int salt;

	protected StructurePlacement(Vec3i locateOffset, FrequencyReductionMethod frequencyReductionMethod, float frequency, int salt,
			Optional<ExclusionZone> exclusionZone) {
		this.frequencyReductionMethod = frequencyReductionMethod;
		this.frequency = frequency;
		this.salt = salt;
	}

	protected int salt() {
		return this.salt;
	}

	// What the chunk generator asks: the placement's own chunk rule, then the frequency roll.
	// Exclusion zones are not checked (nothing in the mod sets one).
	public boolean isStructureChunk(ChunkGeneratorStructureState state, int chunkX, int chunkZ) {
		if (!isPlacementChunk(state, chunkX, chunkZ))
			return false;
		return this.frequency >= 1.0F
				|| this.frequencyReductionMethod.shouldGenerate(state.getLevelSeed(), this.salt, chunkX, chunkZ, this.frequency);
	}

	protected abstract boolean isPlacementChunk(ChunkGeneratorStructureState state, int chunkX, int chunkZ);

	public abstract StructurePlacementType<?> type();

	public enum FrequencyReductionMethod {
		DEFAULT;

		// A roll seeded by world seed, salt and chunk, passing with the given probability.
		public boolean shouldGenerate(long seed, int salt, int chunkX, int chunkZ, float probability) {
			// Minecraft seeds this roll through setLargeFeatureWithSalt, so with a frequency below
			// 1 other chunks pass here than in the game.
			long mixed = seed ^ salt * 0x9E3779B97F4A7C15L ^ chunkX * 0xC2B2AE3D27D4EB4FL ^ chunkZ * 0x165667B19E3779F9L;
			return new LegacyRandomSource(mixed).nextFloat() < probability;
		}
	}

	// Keeps the structure away from another structure set (the distance is not modelled).
	public record ExclusionZone() {
	}
}
