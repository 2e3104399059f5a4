// Stand-in for Minecraft's ServerLevel: a server-side level whose tick advances the game time and
// runs the block ticks that are due, random ticks, its entities and its block entities' tickers.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level implements WorldGenLevel {
	private static final AABB EVERYWHERE = new AABB(-3.0E7D, -4096.0D, -3.0E7D, 3.0E7D, 4096.0D, 3.0E7D);
	private final StructureManager structureManager = new StructureManager(registryAccess());
	private final ServerChunkCache chunkSource = new ServerChunkCache(this);
	private final DimensionDataStorage dataStorage = new DimensionDataStorage();
	private long seed;
	private MinecraftServer server;

	public ServerLevel(ResourceKey<Level> dimension) {
		super(dimension, false);
	}

	/** A level of a world with the given seed. */
	public ServerLevel(ResourceKey<Level> dimension, long seed) {
		this(dimension);
		this.seed = seed;
	}

	public void setServer(MinecraftServer server) {
		this.server = server;
	}

	@Override
	public MinecraftServer getServer() {
		return this.server;
	}

	@Override
	public long getSeed() {
		return this.seed;
	}

	public StructureManager structureManager() {
		return this.structureManager;
	}

	public ServerChunkCache getChunkSource() {
		return this.chunkSource;
	}

	/** The chunk at these chunk coordinates, loaded first when it is not. */
	public LevelChunk getChunk(int x, int z) {
		return this.chunkSource.getChunk(x, z);
	}

	public LevelChunk getChunkAt(BlockPos pos) {
		return this.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
	}

	public DimensionDataStorage getDataStorage() {
		return this.dataStorage;
	}

	/**
	 * The locate position of the nearest start, within the radius in chunks, of a structure in the
	 * tag; null when there is none. Every start counts, found before or not.
	 */
	@Nullable
	public BlockPos findNearestMapStructure(TagKey<Structure> structureTag, BlockPos pos, int radius, boolean skipKnownStructures) {
		Registry<Structure> structures = this.registryAccess().registryOrThrow(Registries.STRUCTURE);
		ChunkPos center = new ChunkPos(pos);
		for (int ring = 0; ring <= radius; ring++) {
			BlockPos nearest = null;
			for (int dx = -ring; dx <= ring; dx++) {
				for (int dz = -ring; dz <= ring; dz++) {
					if (Math.max(Math.abs(dx), Math.abs(dz)) != ring)
						continue;
					ChunkPos chunk = new ChunkPos(center.x + dx, center.z + dz);
					for (StructureStart start : this.structureManager.startsForStructure(chunk, structure -> TagLoader.contains(structureTag, structures.getKey(structure)))) {
						BlockPos locate = new BlockPos(start.getChunkPos().getMiddleBlockX(), 0, start.getChunkPos().getMiddleBlockZ());
						if (start.getChunkPos().equals(chunk) && (nearest == null || locate.distSqr(pos) < nearest.distSqr(pos)))
							nearest = locate;
					}
				}
			}
			if (nearest != null)
				return nearest;
		}
		return null;
	}

	@Override
	public ServerLevel getLevel() {
		return this;
	}

	/** The entity with this id, if it is in the level. */
	@Nullable
	public Entity getEntity(UUID uuid) {
		for (Entity entity : this.getEntities(null, EVERYWHERE, entity -> uuid.equals(entity.getUUID()))) {
			return entity;
		}
		return null;
	}

	/** Every entity in the level. */
	public Iterable<Entity> getAllEntities() {
		return this.getEntities(null, EVERYWHERE, entity -> true);
	}

	/** The players in this level. */
	public List<ServerPlayer> players() {
		// A new list is built on each call. Minecraft returns its live player list.
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity entity : this.getEntities(null, EVERYWHERE, entity -> entity instanceof ServerPlayer)) {
			players.add((ServerPlayer) entity);
		}
		return players;
	}

	/** One game tick: the time moves on, then each due block tick runs if its block is still there. */
	@SuppressWarnings("unchecked")
	public void tick(BooleanSupplier hasTimeLeft) {
		this.gameTime++;
		this.blockTicks.tick(this.gameTime, (pos, block) -> {
			BlockState state = this.getBlockState(pos);
			if (state.is(block)) {
				state.tick(this, pos, this.random);
			}
		});
		// Then three random positions of each 16x16x16 section holding blocks (the others are all
		// air) get a random tick if their block ticks randomly.
		Set<BlockPos> sections = new HashSet<>();
		for (BlockPos pos : this.blocks.keySet()) {
			sections.add(new BlockPos(pos.getX() & ~15, pos.getY() & ~15, pos.getZ() & ~15));
		}
		// Every section holding blocks ticks here. Minecraft random-ticks only chunks near a
		// player.
		for (BlockPos section : sections) {
			// Always three per section. Minecraft takes the count from the randomTickSpeed game
			// rule, which defaults to 3.
			for (int i = 0; i < 3; i++) {
				BlockPos pos = section.offset(this.random.nextInt(16), this.random.nextInt(16), this.random.nextInt(16));
				BlockState state = this.getBlockState(pos);
				if (state.isRandomlyTicking()) {
					state.randomTick(this, pos, this.random);
				}
			}
		}
		// Then each entity still in the level ticks, followed by its entity tick event.
		for (Entity entity : this.getAllEntities()) {
			if (!entity.isRemoved()) {
				// Only the Post event is sent. NeoForge also posts EntityTickEvent.Pre, which can
				// cancel the tick.
				entity.tick();
				NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
			}
		}
		// Last, each block entity runs the ticker its block gives it, if any.
		for (BlockEntity blockEntity : new ArrayList<>(this.blockEntities.values())) {
			BlockState state = this.getBlockState(blockEntity.getBlockPos());
			if (state.getBlock() instanceof EntityBlock entityBlock) {
				BlockEntityTicker<BlockEntity> ticker = entityBlock.getTicker(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
				if (ticker != null) {
					ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
				}
			}
		}
	}

	/** Particles are not sent by the stand-in; no player receives them. */
	public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist,
			double speed) {
		return 0;
	}
}
