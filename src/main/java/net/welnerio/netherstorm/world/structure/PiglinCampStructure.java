/*
 * Picks a random piglin camp template and rotation for a chunk, then tests whether the terrain at
 * the chunk centre can hold it. Nine points across the rotated footprint are probed with
 * findOpenSurface, which scans each base noise column downward for a sturdy, dry floor with air
 * above. The camp is placed only if at least seven probes succeed, their heights differ by at most
 * eight blocks, and their median lies within the floor band. The resulting stub adds one
 * PiglinCampPiece centred on that median height.
 */
package net.welnerio.netherstorm.world.structure;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.welnerio.netherstorm.init.NetherstormModStructures;

public final class PiglinCampStructure extends Structure {
	public static final MapCodec<PiglinCampStructure> CODEC = PiglinCampStructure.simpleCodec(PiglinCampStructure::new);
	private static final int MIN_FLOOR_Y = 41;
	private static final int MAX_FLOOR_Y = 71;
	private static final int MAX_TERRAIN_VARIATION = 8;
	private static final int MIN_VALID_SAMPLES = 7;
	private static final int SAMPLE_INSET = 3;
	private static final int CAMP_COUNT = 12;
	private static final ResourceLocation[] CAMPS = new ResourceLocation[CAMP_COUNT];
	static {
		for (int index = 0; index < CAMP_COUNT; index++) {
			// Template paths are numbered from 1 to 12, while array indices run from 0.
			CAMPS[index] = ResourceLocation.fromNamespaceAndPath("netherstorm", "piglin_camps_" + (index + 1));
		}
	}

	public PiglinCampStructure(Structure.StructureSettings settings) {
		super(settings);
	}

	@Override
	protected Optional<Structure.GenerationStub> findGenerationPoint(Structure.GenerationContext context) {
		RandomSource random = context.random();
		ResourceLocation template = CAMPS[random.nextInt(CAMPS.length)];
		Rotation rotation = Rotation.getRandom(random);
		Vec3i size = context.structureTemplateManager().getOrCreate(template).getSize();
		// A template with zero width or depth cannot be sampled, so no stub is produced.
		if (size.getX() == 0 || size.getZ() == 0) {
			return Optional.empty();
		}
		// Quarter turns swap the footprint's x and z extents, so the probe offsets follow the
		// rotated shape.
		boolean swapped = rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90;
		// For example, a 20x14 template rotated 90 degrees gives halfX = 14/2-3 = 4 and halfZ =
		// 20/2-3 = 7. The inset keeps the probes off the footprint edges.
		int halfX = (swapped ? size.getZ() : size.getX()) / 2 - SAMPLE_INSET;
		int halfZ = (swapped ? size.getX() : size.getZ()) / 2 - SAMPLE_INSET;
		int centerX = context.chunkPos().getMiddleBlockX();
		int centerZ = context.chunkPos().getMiddleBlockZ();
		// Sample a 3x3 grid across the rotated footprint
		List<Integer> heights = new ArrayList<>(9);
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				OptionalInt surface = findOpenSurface(context, centerX + dx * halfX, centerZ + dz * halfZ);
				if (surface.isPresent()) {
					heights.add(surface.getAsInt());
				}
			}
		}
		// At most two of the nine probes may fail to find an open surface.
		if (heights.size() < MIN_VALID_SAMPLES) {
			return Optional.empty();
		}
		heights.sort(Integer::compare);
		if (heights.get(heights.size() - 1) - heights.get(0) > MAX_TERRAIN_VARIATION) {
			return Optional.empty();
		}
		// The sorted list gives the median: index 3 of 7 samples or index 4 of 9, and the upper
		// middle value when there are 8.
		int floorY = heights.get(heights.size() / 2);
		if (floorY < MIN_FLOOR_Y || floorY > MAX_FLOOR_Y) {
			return Optional.empty();
		}
		BlockPos center = new BlockPos(centerX, floorY, centerZ);
		return Optional.of(new Structure.GenerationStub(center,
				builder -> builder.addPiece(new PiglinCampPiece(context.structureTemplateManager(), template, center, rotation))));
	}

	private static OptionalInt findOpenSurface(Structure.GenerationContext context, int x, int z) {
		NoiseColumn column = context.chunkGenerator().getBaseColumn(x, z, context.heightAccessor(), context.randomState());
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(x, 0, z);
		// Scanning top-down returns the highest qualifying floor within the band.
		for (int y = MAX_FLOOR_Y; y >= MIN_FLOOR_Y; y--) {
			BlockState floor = column.getBlock(y);
			if (floor.isAir() || !floor.getFluidState().isEmpty() || floor.is(Blocks.BEDROCK) || !floor.isFaceSturdy(EmptyBlockGetter.INSTANCE, cursor.setY(y), Direction.UP)) {
				continue;
			}
			boolean open = true;
			// The floor also needs four air blocks above it, otherwise the scan continues lower.
			for (int above = 1; above <= 4; above++) {
				if (!column.getBlock(y + above).isAir()) {
					open = false;
					break;
				}
			}
			if (open) {
				return OptionalInt.of(y);
			}
		}
		return OptionalInt.empty();
	}

	@Override
	public StructureType<?> type() {
		return NetherstormModStructures.PIGLIN_CAMP.get();
	}
}
