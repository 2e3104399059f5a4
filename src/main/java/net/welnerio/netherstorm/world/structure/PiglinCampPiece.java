/*
 * Places a piglin camp template, reshapes the Nether terrain around it and spawns piglin guards.
 * The constructors keep the template's own box and widen the piece's bounding box for the slope
 * ring, fill and clearance. postProcess runs per chunk and first decides, once per piece, whether
 * another structure start is nearby; if so it does nothing. Otherwise it builds a distance grid
 * from the template's bottom footprint on first use, carves and fills this chunk's terrain by that
 * distance, places the template, restores the widened box and spawns this chunk's share of guards.
 */
package net.welnerio.netherstorm.world.structure;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.TemplateStructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import net.welnerio.netherstorm.init.NetherstormModStructures;

/**
 * Template piece for a piglin camp.
 *
 * <p>The terrain around the template's bottom-layer footprint is shaped by a distance field: footprint
 * columns are cleared above the floor and filled below it, nearby columns slope towards the surrounding
 * ground. After the template is placed, piglin guards spawn on the camp's floor.
 */
public final class PiglinCampPiece extends TemplateStructurePiece {
	/** Cells around the building where terrain rises to the surrounding ground. */
	private static final int SLOPE_MARGIN = 8;

	/** How far below the floor netherrack is filled in. */
	private static final int FOUNDATION_DEPTH = 14;

	/** Extra blocks cleared above the template's top. */
	private static final int CLEARANCE_ABOVE = 3;

	/** Base number of guards per camp. */
	private static final int MIN_GUARDS = 8;
	/**
	 * MIN_GUARDS is raised by a position seed modulo this value, so a camp gets 8, 9 or 10 guards.
	 */
	private static final int EXTRA_GUARDS = 3;

	/**
	 * Marks positions outside the grid and cells not yet reached; adding 1 or 1.414 to
	 * Float.MAX_VALUE leaves it unchanged, so unreached cells stay above SLOPE_MARGIN.
	 */
	private static final float OUTSIDE = Float.MAX_VALUE;

	/**
	 * ARMOR_SLOTS and GOLD_ARMOR are parallel: index i pairs a slot with the golden item worn in
	 * it.
	 */
	private static final EquipmentSlot[] ARMOR_SLOTS = {
			EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
	};
	private static final Item[] GOLD_ARMOR = {
			Items.GOLDEN_HELMET, Items.GOLDEN_CHESTPLATE, Items.GOLDEN_LEGGINGS, Items.GOLDEN_BOOTS
	};

	/** Packed {@code x << 16 | z} bottom-layer columns per template, parsed once. */
	private static final Map<ResourceLocation, int[]> FOOTPRINTS = new ConcurrentHashMap<>();

	/** Template bounds before expansion. */
	private final BoundingBox templateBox;

	/** Result of the overlap check, computed once. */
	private Boolean blockedByOtherStructure;

	/** Distance in columns from the footprint; {@code 0} is under the building. */
	private float[] distance;
	/**
	 * Origin and size of the distance grid in world X/Z, set with distance by ensureFootprint; the
	 * grid covers the template box plus SLOPE_MARGIN on every side.
	 */
	private int areaMinX;
	private int areaMinZ;
	private int areaSizeX;
	private int areaSizeZ;
	/** Columns under the building; the guard count derives from this footprint. */
	private int footprintColumns;

	/**
	 * Centers the template on center and captures the unexpanded box before widening boundingBox;
	 * assigning in the other order would lose the template bounds.
	 */
	public PiglinCampPiece(
			final StructureTemplateManager templateManager,
			final ResourceLocation id,
			final BlockPos center,
			final Rotation rotation
	) {
		super(
				NetherstormModStructures.PIGLIN_CAMP_PIECE.get(), 0, templateManager, id, id.toString(),
				makeSettings(templateManager, id, rotation), originFor(templateManager, id, center)
		);
		this.templateBox = this.boundingBox;
		this.boundingBox = expanded(this.templateBox);
	}

	/**
	 * Rebuilds a saved piece from its Rot entry and recomputes the template box; without a Blocked
	 * entry the field stays null and the overlap check runs again on the next postProcess.
	 */
	public PiglinCampPiece(final StructureTemplateManager templateManager, final CompoundTag tag) {
		super(
				NetherstormModStructures.PIGLIN_CAMP_PIECE.get(), tag, templateManager,
				id -> makeSettings(templateManager, id, Rotation.valueOf(tag.getString("Rot")))
		);
		this.templateBox = this.template.getBoundingBox(this.placeSettings, this.templatePosition);
		this.boundingBox = expanded(this.templateBox);
		if (tag.contains("Blocked")) {
			this.blockedByOtherStructure = tag.getBoolean("Blocked");
		}
	}

	/**
	 * The pivot is the template's horizontal middle, matching the half-size shift in originFor, so
	 * a rotated camp stays centered; a size of 15 by 10 gives pivot (7, 0, 5). Template air and
	 * structure blocks are skipped when placing.
	 */
	private static StructurePlaceSettings makeSettings(
			final StructureTemplateManager templateManager,
			final ResourceLocation id,
			final Rotation rotation
	) {
		final Vec3i size = templateManager.getOrCreate(id).getSize();
		return new StructurePlaceSettings()
				.setMirror(Mirror.NONE)
				.setRotation(rotation)
				.setRotationPivot(new BlockPos(size.getX() / 2, 0, size.getZ() / 2))
				.addProcessor(BlockIgnoreProcessor.STRUCTURE_AND_AIR);
	}

	private static BlockPos originFor(
			final StructureTemplateManager templateManager,
			final ResourceLocation id,
			final BlockPos center
	) {
		final Vec3i size = templateManager.getOrCreate(id).getSize();
		return center.offset(-size.getX() / 2, 0, -size.getZ() / 2);
	}

	/**
	 * Example: a template box spanning X 100 to 114 and Y 64 to 72 becomes X 92 to 122 and Y 50 to
	 * 75.
	 */
	private static BoundingBox expanded(final BoundingBox box) {
		return new BoundingBox(
				box.minX() - SLOPE_MARGIN, box.minY() - FOUNDATION_DEPTH, box.minZ() - SLOPE_MARGIN,
				box.maxX() + SLOPE_MARGIN, box.maxY() + CLEARANCE_ABOVE, box.maxZ() + SLOPE_MARGIN
		);
	}

	@Override
	protected void addAdditionalSaveData(final StructurePieceSerializationContext context, final CompoundTag tag) {
		super.addAdditionalSaveData(context, tag);
		// The rotation is saved so the loading constructor can rebuild the same placement
		// settings.
		tag.putString("Rot", this.placeSettings.getRotation().name());
		if (this.blockedByOtherStructure != null) {
			tag.putBoolean("Blocked", this.blockedByOtherStructure);
		}
	}

	@Override
	protected void handleDataMarker(
			final String metadata,
			final BlockPos pos,
			final ServerLevelAccessor level,
			final RandomSource random,
			final BoundingBox box
	) {
		// Data markers are ignored.
	}

	@Override
	public void postProcess(
			final WorldGenLevel level,
			final StructureManager structureManager,
			final ChunkGenerator generator,
			final RandomSource random,
			final BoundingBox chunkBox,
			final ChunkPos containingChunk,
			final BlockPos referencePos
	) {
		// The lock keeps two callers from running the check and writing the cached result at the
		// same time.
		synchronized (this) {
			if (this.blockedByOtherStructure == null) {
				// Cached on the piece and saved with it, so the overlap check runs once, on the first
				// chunk decorated, and every chunk the piece touches gets the same result.
				this.blockedByOtherStructure = this.overlapsOtherStructure(containingChunk, structureManager);
			}
		}
		if (this.blockedByOtherStructure) {
			return;
		}

		this.ensureFootprint();
		// A template with no bottom blocks gets no terrain work, template or guards; this also
		// keeps spawnGuards from dividing by zero.
		if (this.footprintColumns == 0) {
			return;
		}

		this.shapeTerrain(level, chunkBox);

		// The template pass may replace the bounding box; keep the expanded one.
		final BoundingBox grounding = this.boundingBox;
		super.postProcess(level, structureManager, generator, random, chunkBox, containingChunk, referencePos);
		this.boundingBox = grounding;

		this.spawnGuards(level, random, chunkBox);
	}

	/** True if another valid structure start lies in a covered chunk next to the one being decorated. */
	private boolean overlapsOtherStructure(final ChunkPos decorating, final StructureManager structureManager) {
		final BoundingBox camp = this.templateBox;
		// Walks the chunks covered by the unexpanded template box; a shift by 4 turns block
		// coordinates into chunk coordinates.
		for (int x = camp.minX() >> 4; x <= camp.maxX() >> 4; x++) {
			for (int z = camp.minZ() >> 4; z <= camp.maxZ() >> 4; z++) {
				// Only chunks within one chunk of the decorating chunk, diagonals included, are
				// queried: a camp spanning chunks 4 to 7, decorated at chunk 5, checks chunks 4 to
				// 6.
				if (Math.max(Math.abs(x - decorating.x), Math.abs(z - decorating.z)) <= 1) {
					for (final StructureStart start : structureManager.startsForStructure(new ChunkPos(x, z), s -> true)) {
						// A start holding this very piece is the camp's own start and does not
						// count.
						if (start.isValid() && start.getPieces().stream().noneMatch(piece -> piece == this)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private synchronized void ensureFootprint() {
		if (this.distance != null) return;

		// Footprints are cached per template location and shared across pieces, so each template's
		// NBT is parsed once.
		final int[] footprint = FOOTPRINTS.computeIfAbsent(makeTemplateLocation(), location -> readFootprint(this.template));
		this.areaMinX = this.templateBox.minX() - SLOPE_MARGIN;
		this.areaMinZ = this.templateBox.minZ() - SLOPE_MARGIN;
		this.areaSizeX = this.templateBox.getXSpan() + SLOPE_MARGIN * 2;
		this.areaSizeZ = this.templateBox.getZSpan() + SLOPE_MARGIN * 2;

		final float[] grid = new float[this.areaSizeX * this.areaSizeZ];
		Arrays.fill(grid, OUTSIDE);
		int footprint2D = 0;
		for (final int column : footprint) {
			// Unpacks the upper 16 bits as X and the lower 16 as Z, then rotates the local column
			// and moves it to world space.
			final BlockPos local = new BlockPos(column >> 16, 0, column & 0xFFFF);
			final BlockPos world = StructureTemplate.calculateRelativePosition(this.placeSettings, local).offset(this.templatePosition);
			final int index = this.index(world.getX(), world.getZ());
			// Positions outside the grid are skipped, and the zero check counts a world column
			// once even if two packed columns land on it.
			if (index >= 0 && grid[index] != 0.0F) {
				grid[index] = 0.0F;
				footprint2D++;
			}
		}

		chamfer(grid, this.areaSizeX, this.areaSizeZ);
		this.distance = grid;
		this.footprintColumns = footprint2D;
	}

	/** Bottom-layer template columns holding a non-air block, packed as {@code x << 16 | z}. */
	private static int[] readFootprint(final StructureTemplate template) {
		// The template is saved to NBT to read its raw palette and block list; a single palette is
		// used if present, otherwise the first of several.
		final CompoundTag data = template.save(new CompoundTag());
		final ListTag palette = data.contains("palette", Tag.TAG_LIST)
				? data.getList("palette", Tag.TAG_COMPOUND)
				: data.getList("palettes", Tag.TAG_LIST).getList(0);
		// Flags palette entries for air, structure voids and structure blocks, whose positions are
		// left out of the footprint; state indexes outside the palette are ignored.
		final boolean[] notTerrain = new boolean[palette.size()];
		for (int i = 0; i < palette.size(); i++) {
			final String name = palette.getCompound(i).getString("Name");
			notTerrain[i] = name.equals("minecraft:air")
					|| name.equals("minecraft:structure_void")
					|| name.equals("minecraft:structure_block");
		}

		final Set<Integer> columns = new HashSet<>();
		final ListTag blocks = data.getList("blocks", Tag.TAG_COMPOUND);
		for (int i = 0; i < blocks.size(); i++) {
			final CompoundTag piece = blocks.getCompound(i);
			final ListTag position = piece.getList("pos", Tag.TAG_INT);
			// Only the two bottom layers count toward the footprint.
			if (position.getInt(1) > 1) continue;

			final int state = piece.getInt("state");
			if (state >= 0 && state < notTerrain.length && !notTerrain[state]) {
				// Example: local X 3, Z 5 packs to 3 << 16 | 5 = 196613; the set drops the
				// duplicate from the second layer.
				columns.add(position.getInt(0) << 16 | position.getInt(2));
			}
		}
		return columns.stream().mapToInt(Integer::intValue).toArray();
	}

	/** Two-pass chamfer distance transform, computed in place. */
	private static void chamfer(final float[] grid, final int sizeX, final int sizeZ) {
		// Forward pass: each cell takes the least of its own value and its left, upper and two
		// upper-diagonal neighbours plus 1, or 1.414 for diagonals.
		for (int z = 0; z < sizeZ; z++) {
			for (int x = 0; x < sizeX; x++) {
				final int index = z * sizeX + x;
				float value = grid[index];
				if (x > 0) value = Math.min(value, grid[index - 1] + 1.0F);
				if (z > 0) {
					value = Math.min(value, grid[index - sizeX] + 1.0F);
					if (x > 0) value = Math.min(value, grid[index - sizeX - 1] + 1.41421356F);
					if (x < sizeX - 1) value = Math.min(value, grid[index - sizeX + 1] + 1.41421356F);
				}
				grid[index] = value;
			}
		}
		// The backward pass repeats this from the opposite corner so distances spread to every
		// side; a cell diagonal to the footprint ends at 1.414, two cells straight out at 2.
		for (int z = sizeZ - 1; z >= 0; z--) {
			for (int x = sizeX - 1; x >= 0; x--) {
				final int index = z * sizeX + x;
				float value = grid[index];
				if (x < sizeX - 1) value = Math.min(value, grid[index + 1] + 1.0F);
				if (z < sizeZ - 1) {
					value = Math.min(value, grid[index + sizeX] + 1.0F);
					if (x < sizeX - 1) value = Math.min(value, grid[index + sizeX + 1] + 1.41421356F);
					if (x > 0) value = Math.min(value, grid[index + sizeX - 1] + 1.41421356F);
				}
				grid[index] = value;
			}
		}
	}

	private int index(final int x, final int z) {
		final int localX = x - this.areaMinX;
		final int localZ = z - this.areaMinZ;
		// Returns -1 for columns outside the grid; inside, cells are stored row by row along X.
		if (localX < 0 || localZ < 0 || localX >= this.areaSizeX || localZ >= this.areaSizeZ) {
			return -1;
		}
		return localZ * this.areaSizeX + localX;
	}

	private float distanceAt(final int x, final int z) {
		final int index = this.index(x, z);
		return index < 0 ? OUTSIDE : this.distance[index];
	}

	private void shapeTerrain(final WorldGenLevel level, final BoundingBox chunkBox) {
		final int floorY = this.templatePosition.getY();
		final int clearTop = Math.min(chunkBox.maxY(), this.templateBox.maxY() + CLEARANCE_ABOVE);
		final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		for (int x = chunkBox.minX(); x <= chunkBox.maxX(); x++) {
			for (int z = chunkBox.minZ(); z <= chunkBox.maxZ(); z++) {
				final float from = this.distanceAt(x, z);
				// Columns farther than SLOPE_MARGIN, and any outside the grid, are left untouched.
				if (from > SLOPE_MARGIN) continue;

				if (from == 0.0F) {
					// Clear everything above the floor except bedrock.
					for (int y = floorY + 1; y <= clearTop; y++) {
						final BlockState state = level.getBlockState(pos.set(x, y, z));
						if (!state.isAir() && !state.is(Blocks.BEDROCK)) {
							level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
						}
					}
					fillDown(level, pos, x, floorY, z, FOUNDATION_DEPTH);
					continue;
				}

				// Ground rises about one block per column of distance: distance 1 gives rise 0,
				// 1.414 gives 1, 8 gives 7, plus one where jitter adds it.
				final int rise = (int) Math.ceil(from) - 1 + jitter(x, z);
				// Only natural terrain is cut above the slope surface, so other blocks in the
				// slope ring stay.
				for (int y = floorY + rise + 1; y <= clearTop; y++) {
					final BlockState state = level.getBlockState(pos.set(x, y, z));
					if (isClearableTerrain(state)) {
						level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
					}
				}
				// Depth grows with rise so every fill ends 13 below the floor, as under the
				// footprint: rise 3 fills from floorY + 3 down to floorY - 13.
				fillDown(level, pos, x, floorY + rise, z, FOUNDATION_DEPTH + rise);
			}
		}
	}

	private static void fillDown(
			final WorldGenLevel level,
			final BlockPos.MutableBlockPos pos,
			final int x,
			final int top,
			final int z,
			final int depth
	) {
		// Fills downward through air, fluids, fire and replaceable blocks, placing at most depth
		// blocks and stopping at the first other block.
		for (int y = top; y > top - depth; y--) {
			final BlockState existing = level.getBlockState(pos.set(x, y, z));
			if (!existing.isAir() && existing.getFluidState().isEmpty()
					&& !existing.is(BlockTags.FIRE) && !existing.is(BlockTags.REPLACEABLE)) {
				break;
			}
			level.setBlock(pos, Blocks.NETHERRACK.defaultBlockState(), Block.UPDATE_CLIENTS);
		}
	}

	/** One in four columns rises by one extra block; deterministic, so neighboring chunks agree. */
	private static int jitter(final int x, final int z) {
		return (Mth.getSeed(x, 0, z) >>> 20 & 3L) == 0L ? 1 : 0;
	}

	private static boolean isClearableTerrain(final BlockState state) {
		// Natural Nether terrain that may be cut away around the camp.
		return state.is(BlockTags.BASE_STONE_NETHER)
				|| state.is(BlockTags.NYLIUM)
				|| state.is(BlockTags.FIRE)
				|| state.is(BlockTags.REPLACEABLE)
				|| state.is(Blocks.NETHER_QUARTZ_ORE)
				|| state.is(Blocks.NETHER_GOLD_ORE)
				|| state.is(Blocks.ANCIENT_DEBRIS)
				|| state.is(Blocks.GRAVEL)
				|| state.is(Blocks.MAGMA_BLOCK)
				|| state.is(Blocks.SOUL_SAND)
				|| state.is(Blocks.SOUL_SOIL)
				|| state.is(Blocks.LAVA)
				|| state.is(NetherstormModBlocks.BASALT_IRON_ORE.get())
				|| state.is(NetherstormModBlocks.ASH_BASALT.get())
				|| state.is(NetherstormModBlocks.ASH_SAND.get());
	}

	private void spawnGuards(final WorldGenLevel level, final RandomSource random, final BoundingBox chunkBox) {
		// Counts footprint columns in this chunk; a chunk with none spawns nothing.
		int chunkCells = 0;
		for (int x = chunkBox.minX(); x <= chunkBox.maxX(); x++) {
			for (int z = chunkBox.minZ(); z <= chunkBox.maxZ(); z++) {
				if (this.distanceAt(x, z) == 0.0F) chunkCells++;
			}
		}
		if (chunkCells == 0) return;

		// The total is fixed per camp by its template position and split across chunks by their
		// share of footprint columns.
		final int total = MIN_GUARDS + (int) Math.floorMod(Mth.getSeed(this.templatePosition), (long) EXTRA_GUARDS);
		final double share = (double) total * chunkCells / this.footprintColumns;
		// The fraction becomes a chance of one more guard: total 9 with 40 of 150 columns gives
		// share 2.4, so 2 guards plus a 40% chance of a third.
		final int count = (int) share + (random.nextDouble() < share - Math.floor(share) ? 1 : 0);

		for (int i = 0; i < count; i++) {
			final BlockPos spot = this.findGuardPosition(level, random, chunkBox);
			// If no spot is found, the remaining guards of this chunk are dropped.
			if (spot == null) return;
			spawnGuard(level, random, spot, random.nextBoolean() ? Items.CROSSBOW : Items.GOLDEN_SWORD);
		}
	}

	/** A random footprint column in this chunk with two air blocks above a sturdy floor. */
	private BlockPos findGuardPosition(final WorldGenLevel level, final RandomSource random, final BoundingBox chunkBox) {
		final int floorY = this.templatePosition.getY();
		// Tries up to 64 random columns of the chunk; on a footprint column it returns the lowest
		// Y from floorY + 1 to the template top with two empty blocks over a sturdy top face.
		for (int attempt = 0; attempt < 64; attempt++) {
			final int x = chunkBox.minX() + random.nextInt(chunkBox.getXSpan());
			final int z = chunkBox.minZ() + random.nextInt(chunkBox.getZSpan());
			if (this.distanceAt(x, z) != 0.0F) continue;

			for (int y = floorY + 1; y <= this.templateBox.maxY(); y++) {
				final BlockPos pos = new BlockPos(x, y, z);
				if (level.isEmptyBlock(pos) && level.isEmptyBlock(pos.above())
						&& level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP)) {
					return pos;
				}
			}
		}
		return null;
	}

	private static void spawnGuard(final WorldGenLevel level, final RandomSource random, final BlockPos pos, final Item weapon) {
		final Piglin piglin = EntityType.PIGLIN.create(level.getLevel());
		if (piglin == null) return;

		piglin.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, random.nextFloat() * 360.0F, 0.0F);
		piglin.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.STRUCTURE, null);
		// These are set after finalizeSpawn, so the adult state, weapon and armour override
		// whatever it chose.
		piglin.setBaby(false);
		piglin.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(weapon));
		equipRandomGoldArmor(piglin, random);
		piglin.setPersistenceRequired();
		level.addFreshEntityWithPassengers(piglin);
	}

	private static void equipRandomGoldArmor(final Piglin piglin, final RandomSource random) {
		// Wears 0 to 4 pieces: the slot indexes are shuffled and the first pieces slots get their
		// matching golden item, so pieces 2 with order 3, 0 gives boots and a helmet.
		final int pieces = random.nextInt(GOLD_ARMOR.length + 1);
		final int[] indexes = {0, 1, 2, 3};
		for (int i = indexes.length - 1; i > 0; i--) {
			final int swap = random.nextInt(i + 1);
			final int value = indexes[i];
			indexes[i] = indexes[swap];
			indexes[swap] = value;
		}
		for (int i = 0; i < pieces; i++) {
			final int slot = indexes[i];
			piglin.setItemSlot(ARMOR_SLOTS[slot], new ItemStack(GOLD_ARMOR[slot]));
		}
	}
}
