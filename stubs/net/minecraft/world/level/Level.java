// Stand-in for Minecraft's Level: a map of positions to block states (air where nothing was set),
// block entities, entities, scheduled block ticks and game time. Setting a block runs the old
// state's onRemove and the new state's onPlace and lets the six neighbours update their shape. A
// fresh entity joins unless a listener cancels its join event.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.ticks.LevelTickAccess;
import net.minecraft.world.ticks.LevelTicks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
	public final RandomSource random = RandomSource.create();
	public final boolean isClientSide;
	private final ResourceKey<Level> dimension;
	protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
	protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final DamageSources damageSources = new DamageSources();
	protected final LevelTicks<Block> blockTicks = new LevelTicks<>();
	protected long gameTime;
	private Difficulty difficulty = Difficulty.NORMAL;
	private final GameRules gameRules = new GameRules();
	private final WorldBorder worldBorder = new WorldBorder();
	// Biome per 4x4x4 cell (packed quart position), as a biome source decides them; unset cells have the dimension's default.
	private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
	private final Holder<Biome> defaultBiome;
	private final Map<MapId, MapItemSavedData> maps = new HashMap<>();

	protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
		this.dimension = dimension;
		this.isClientSide = isClientSide;
		this.defaultBiome = new Holder.Reference<>(dimension == NETHER ? Biomes.NETHER_WASTES : Biomes.PLAINS, new Biome(dimension == NETHER ? 2.0F : 0.8F));
	}

	public RegistryAccess registryAccess() {
		return RegistryAccess.game();
	}

	@Override
	public Holder<Biome> getBiome(BlockPos pos) {
		return this.biomes.getOrDefault(BlockPos.asLong(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2), this.defaultBiome);
	}

	/** Sets the biome of the 4x4x4 cell holding the position. */
	public void setBiome(BlockPos pos, Holder<Biome> biome) {
		this.biomes.put(BlockPos.asLong(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2), biome);
	}

	public ResourceKey<Level> dimension() {
		return this.dimension;
	}

	@Override
	public boolean isClientSide() {
		return this.isClientSide;
	}

	@Override
	public RandomSource getRandom() {
		return this.random;
	}

	public long getGameTime() {
		return this.gameTime;
	}

	public DamageSources damageSources() {
		return this.damageSources;
	}

	public Difficulty getDifficulty() {
		return this.difficulty;
	}

	public GameRules getGameRules() {
		return this.gameRules;
	}

	public WorldBorder getWorldBorder() {
		return this.worldBorder;
	}

	public MapId getFreeMapId() {
		// Repeats until setMapData fills the id, whereas the game hands out a new id on every
		// call.
		return new MapId(this.maps.size());
	}

	public void setMapData(MapId id, MapItemSavedData data) {
		this.maps.put(id, data);
	}

	@Nullable
	public MapItemSavedData getMapData(MapId id) {
		return this.maps.get(id);
	}

	// True when no block's collision shape within the box overlaps it.
	public boolean noCollision(@Nullable Entity entity, AABB box) {
		// Only blocks count here; the game also checks hard entities such as boats, and the world
		// border.
		BlockPos min = BlockPos.containing(box.minX, box.minY, box.minZ);
		BlockPos max = BlockPos.containing(box.maxX, box.maxY, box.maxZ);
		for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
			for (AABB part : this.getBlockState(pos).getCollisionShape(this, pos).toAabbs()) {
				if (part.move(pos.getX(), pos.getY(), pos.getZ()).intersects(box)) {
					return false;
				}
			}
		}
		return true;
	}

	/** True when no block collides with the entity where it stands. */
	public boolean noCollision(Entity entity) {
		return this.noCollision(entity, entity.getBoundingBox());
	}

	/** True when no other living entity's box overlaps the entity's box. */
	public boolean isUnobstructed(Entity entity) {
		for (Entity other : this.entities) {
			if (other != entity && other instanceof LivingEntity && !other.isRemoved() && other.getBoundingBox().intersects(entity.getBoundingBox())) {
				return false;
			}
		}
		return true;
	}

	public boolean noCollision(AABB box) {
		return this.noCollision(null, box);
	}

	/** Comparators are not modelled by the stand-in, so no block reads the changed output. */
	public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
	}

	/** The nether spans y 0..255; other dimensions y -64..319. */
	@Override
	public int getMinBuildHeight() {
		return this.dimension == NETHER ? 0 : -64;
	}

	@Override
	public int getHeight() {
		return this.dimension == NETHER ? 256 : 384;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return this.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	@Override
	public FluidState getFluidState(BlockPos pos) {
		return this.getBlockState(pos).getFluidState();
	}

	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
		BlockPos at = pos.immutable();
		BlockState old = this.getBlockState(at);
		if (old == state) {
			return false;
		}
		if (!this.isClientSide) {
			old.onRemove(this, at, state, false);
		}
		if (state.isAir()) {
			this.blocks.remove(at);
		} else {
			this.blocks.put(at, state);
		}
		if (state.getBlock() instanceof EntityBlock entityBlock && !this.blockEntities.containsKey(at)) {
			BlockEntity blockEntity = entityBlock.newBlockEntity(at, state);
			if (blockEntity != null) {
				this.setBlockEntity(blockEntity);
			}
		}
		if (!this.isClientSide) {
			state.onPlace(this, at, old, false);
		}
		// Neighbours only reshape here; neighborChanged is never called, as the game does under
		// UPDATE_NEIGHBORS.
		if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
			for (Direction direction : Direction.values()) {
				BlockPos neighborPos = at.relative(direction);
				BlockState neighbor = this.getBlockState(neighborPos);
				BlockState updated = neighbor.updateShape(direction.getOpposite(), state, this, neighborPos, at);
				if (updated != neighbor) {
					this.setBlock(neighborPos, updated, flags & ~Block.UPDATE_NEIGHBORS, recursionLeft - 1);
				}
			}
		}
		return true;
	}

	@Override
	@Nullable
	public BlockEntity getBlockEntity(BlockPos pos) {
		return this.blockEntities.get(pos);
	}

	public void setBlockEntity(BlockEntity blockEntity) {
		blockEntity.setLevel(this);
		this.blockEntities.put(blockEntity.getBlockPos().immutable(), blockEntity);
	}

	public void removeBlockEntity(BlockPos pos) {
		this.blockEntities.remove(pos);
	}

	/** Tells clients a block changed; there are no clients in the stand-in. */
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
	}

	@Override
	public LevelTickAccess<Block> getBlockTicks() {
		return this.blockTicks;
	}

	@Override
	public void scheduleTick(BlockPos pos, Block block, int delay) {
		this.blockTicks.schedule(pos, block, this.gameTime + delay);
	}

	@Override
	public boolean addFreshEntity(Entity entity) {
		if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) {
			return false;
		}
		this.entities.add(entity);
		return true;
	}

	// Tells the clients that the entity was hurt; the stand-in has no clients.
	public void broadcastDamageEvent(Entity entity, DamageSource source) {
	}

	/** The entity of this level with the given id (Entity.getId), or null. */
	@Nullable
	public Entity getEntity(int id) {
		for (Entity entity : this.entities) {
			if (entity.getId() == id && !entity.isRemoved()) {
				return entity;
			}
		}
		return null;
	}

	@Override
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity entity : this.entities) {
			if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity))) {
				found.add(type.cast(entity));
			}
		}
		return found;
	}

	/** Game events (vibrations) are not heard by anything in the stand-in. */
	public void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, BlockPos pos) {
	}

	// Entity events go to clients; the stand-in has none.
	public void broadcastEntityEvent(Entity entity, byte event) {
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		return this.setBlock(pos, state, Block.UPDATE_ALL);
	}

	public boolean isEmptyBlock(BlockPos pos) {
		return this.getBlockState(pos).isAir();
	}

	// The stand-in keeps every chunk loaded.
	public boolean hasChunkAt(BlockPos pos) {
		return true;
	}

	@Override
	public boolean hasChunk(int chunkX, int chunkZ) {
		return true;
	}

	/** Removes the block (no drops are rolled by the stand-in); false if it was air already. */
	public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
		if (this.getBlockState(pos).isAir()) {
			return false;
		}
		// Air replaces the block even where it held a fluid; the game leaves the fluid's own
		// block.
		return this.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL, 512);
	}

	/**
	 * An explosion: living entities within twice the radius take explosion damage that falls off
	 * with distance and are pushed away. Blocks are never broken by the stand-in, whatever the
	 * interaction asks.
	 */
	public void explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
		double reach = radius * 2.0D;
		Vec3 center = new Vec3(x, y, z);
		for (LivingEntity living : this.getEntitiesOfClass(LivingEntity.class, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach), e -> true)) {
			double distance = Math.sqrt(living.distanceToSqr(center)) / reach;
			if (distance > 1.0D) {
				continue;
			}
			// Cover is ignored: the game scales the impact by how much of the entity the blast
			// reaches, and sets fire when asked.
			double impact = 1.0D - distance;
			living.hurt(this.damageSources.explosion(source, source), (float) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D));
			Vec3 away = living.position().subtract(center);
			if (away.lengthSqr() > 1.0E-8D) {
				living.push(away.normalize().x * impact, away.normalize().y * impact, away.normalize().z * impact);
			}
		}
	}

	public enum ExplosionInteraction {
		NONE,
		BLOCK,
		MOB,
		TNT,
		TRIGGER
	}

	/** The entities other than the one excepted whose box meets the area and that pass the filter. */
	public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
		List<Entity> found = new ArrayList<>();
		for (Entity entity : this.entities) {
			if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(area) && filter.test(entity)) {
				found.add(entity);
			}
		}
		return found;
	}

	/** Sounds are not played by the stand-in. */
	@Override
	public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	/** Sounds are not played by the stand-in. */
	public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	/** Particles are not shown by the stand-in. */
	@Override
	public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
	}

	/** The server running this level; none on the client side. */
	@Nullable
	public MinecraftServer getServer() {
		// Null on the server side too, where the game gives its server.
		return null;
	}
}
