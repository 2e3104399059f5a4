// Stand-in for Minecraft's Structure: a structure kind, found by id in the structure registry.
package net.minecraft.world.level.levelgen.structure;

import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
	/**
	 * Settings are ignored, whereas Minecraft stores them.
	 */
	protected Structure(StructureSettings settings) {
	}

	protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

	public abstract StructureType<?> type();

	// The data-driven settings of a structure (biomes, step, spawns, terrain adaptation are not modelled).
	public record StructureSettings() {
	}

	// Where and for which world a start is being looked for.
	public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, BiomeSource biomeSource, RandomState randomState,
			StructureTemplateManager structureTemplateManager, WorldgenRandom random, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor) {
	}

	// A found start position, and how its pieces are laid out.
	public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
	}

	// A codec for a structure kind whose data holds only the common settings.
	public static <S extends Structure> MapCodec<S> simpleCodec(Function<StructureSettings, S> factory) {
		return new MapCodec<>() {
			@Override
			public S decode(Map<String, ?> input) {
				// The input is ignored, whereas Minecraft decodes the settings from it.
				return factory.apply(new StructureSettings());
			}
		};
	}
}
