// Stand-in for Minecraft's RandomSpreadStructurePlacement: one start per spacing x spacing chunk cell, at a
// seeded offset that keeps starts of neighbouring cells at least `separation` chunks apart.
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldgenRandom;

public class RandomSpreadStructurePlacement extends StructurePlacement {
	public static final MapCodec<RandomSpreadStructurePlacement> CODEC = new MapCodec<>() {
		@Override
		public RandomSpreadStructurePlacement decode(Map<String, ?> input) {
			Object spreadType = input.get("spread_type");
			return new RandomSpreadStructurePlacement(((Number) input.get("spacing")).intValue(), ((Number) input.get("separation")).intValue(),
					spreadType == null ? RandomSpreadType.LINEAR : RandomSpreadType.valueOf(spreadType.toString().toUpperCase(java.util.Locale.ROOT)),
					((Number) input.get("salt")).intValue());
		}
	};
	private final int spacing;
	private final int separation;
	private final RandomSpreadType spreadType;

	public RandomSpreadStructurePlacement(int spacing, int separation, RandomSpreadType spreadType, int salt) {
		super(Vec3i.ZERO, FrequencyReductionMethod.DEFAULT, 1.0F, salt, Optional.empty());
		// This stub throws from the constructor; in Minecraft this check is made by the codec,
		// which reports a decode error instead.
		if (separation >= spacing)
			throw new IllegalArgumentException("Spacing has to be larger than separation");
		this.spacing = spacing;
		this.separation = separation;
		this.spreadType = spreadType;
	}

	// The start chunk of the cell holding the given chunk.
	public ChunkPos getPotentialStructureChunk(long seed, int chunkX, int chunkZ) {
		int cellX = Math.floorDiv(chunkX, this.spacing);
		int cellZ = Math.floorDiv(chunkZ, this.spacing);
		WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
		random.setLargeFeatureWithSalt(seed, cellX, cellZ, salt());
		int limit = this.spacing - this.separation;
		int offsetX = this.spreadType.evaluate(random, limit);
		int offsetZ = this.spreadType.evaluate(random, limit);
		return new ChunkPos(cellX * this.spacing + offsetX, cellZ * this.spacing + offsetZ);
	}

	@Override
	protected boolean isPlacementChunk(ChunkGeneratorStructureState state, int chunkX, int chunkZ) {
		ChunkPos start = getPotentialStructureChunk(state.getLevelSeed(), chunkX, chunkZ);
		return start.x == chunkX && start.z == chunkZ;
	}

	@Override
	public StructurePlacementType<?> type() {
		return StructurePlacementType.RANDOM_SPREAD;
	}
}
