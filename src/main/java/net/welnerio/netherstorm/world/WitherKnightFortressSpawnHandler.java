/*
 * Spawns wither knights and doom skulls inside the Nether fortress a player is standing in. Every
 * 20 game ticks in the Nether, when the difficulty is not peaceful and mob spawning is on, each
 * non-spectator player is handled in turn. The fortress around the player is looked up and its
 * non-main piece boxes are cached per player. Pieces within 72 blocks horizontally are picked at
 * random and a column in each is probed for a valid spot. The spot is checked against player
 * distance and sentry spacing, and then a random variant is spawned there.
 */
package net.welnerio.netherstorm.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.welnerio.netherstorm.entity.DoomSkullEntity;
import net.welnerio.netherstorm.entity.WitherKnightBowEntity;
import net.welnerio.netherstorm.entity.WitherKnightHalberdEntity;
import net.welnerio.netherstorm.entity.WitherKnightSwordEntity;
import net.welnerio.netherstorm.entity.ai.WitherKnightSpawnRules;
import net.welnerio.netherstorm.init.NetherstormModEntities;

@EventBusSubscriber
public final class WitherKnightFortressSpawnHandler {
	private static final ResourceLocation FORTRESS_ID = ResourceLocation.fromNamespaceAndPath("minecraft", "fortress");
	private static final String MAIN_TEMPLATE_PREFIX = "netherstorm:nether_fortress_main";
	/**
	 * Measured in game ticks and compared against level game time, so every player in a level is
	 * checked on the same tick.
	 */
	private static final int CHECK_INTERVAL = 20;
	/**
	 * Per check, at most 128 placements are tried and at most 5 spawns succeed; no spawning
	 * happens once 15 sentries are already around the player.
	 */
	private static final int SPAWN_ATTEMPTS = 128;
	private static final int MAX_SPAWNS_PER_CHECK = 5;
	private static final int MAX_LOCAL_KNIGHTS = 15;
	/**
	 * Only the crowding box uses this constant; the piece filter and the spawn distance check
	 * compare against 72 written directly.
	 */
	private static final int PLAYER_RADIUS = 72;
	private static final int MIN_KNIGHT_SEPARATION = 7;
	/**
	 * 100 ticks, so one lookup serves up to five checks while the player stays in the same chunk.
	 */
	private static final int CACHE_LIFETIME = CHECK_INTERVAL * 5;
	private static final float DOOM_SKULL_CHANCE = 0.12F;
	/**
	 * Keyed by player UUID. An entry is removed only when no valid fortress is found at the
	 * player's position, so entries for players who leave remain.
	 */
	private static final Map<UUID, CachedFortress> PLAYER_CACHE = new HashMap<>();

	private WitherKnightFortressSpawnHandler() {
	}

	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		for (ServerLevel level : event.getServer().getAllLevels()) {
			if (level.dimension() != Level.NETHER || level.getDifficulty() == Difficulty.PEACEFUL)
				continue;
			if (!level.getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING))
				continue;
			if (level.getGameTime() % CHECK_INTERVAL != 0L)
				continue;
			for (ServerPlayer player : level.players()) {
				if (!player.isSpectator())
					trySpawnNearPlayer(level, player);
			}
		}
	}

	/**
	 * Skips the player when there is no fortress or it has no secondary pieces, or when 15
	 * sentries are already nearby; otherwise it runs the spawn attempt loop.
	 */
	private static void trySpawnNearPlayer(ServerLevel level, ServerPlayer player) {
		CachedFortress fortress = getCachedFortress(level, player);
		if (fortress == null || fortress.secondaryPieces().isEmpty())
			return;

		AABB localArea = player.getBoundingBox().inflate(PLAYER_RADIUS);
		// The box is inflated by 72 on all three axes, so the count covers a cube, not a sphere.
		// Knights and doom skulls both count.
		int nearby = level.getEntitiesOfClass(Mob.class, localArea, WitherKnightFortressSpawnHandler::isFortressSentry).size();
		if (nearby >= MAX_LOCAL_KNIGHTS)
			return;

		// Keep only pieces whose nearest point lies within the radius on the x/z plane.
		List<BoundingBox> nearbyPieces = new ArrayList<>();
		for (BoundingBox box : fortress.secondaryPieces()) {
			// Clamping gives the box point nearest the player. Example: player at x=100, z=0 and
			// box x 150..180, z -10..10 gives nearest (150, 0), so dx=50, dz=0, and 2500 <= 5184
			// keeps the box. The long math keeps the squares from overflowing.
			int nearestX = Mth.clamp(player.getBlockX(), box.minX(), box.maxX());
			int nearestZ = Mth.clamp(player.getBlockZ(), box.minZ(), box.maxZ());
			long dx = (long) nearestX - player.getBlockX();
			long dz = (long) nearestZ - player.getBlockZ();
			if (dx * dx + dz * dz <= 72L * 72L)
				nearbyPieces.add(box);
		}
		if (nearbyPieces.isEmpty())
			return;

		int spawned = 0;
		// Example: with 12 sentries nearby, at most 3 spawns can happen even though the per-check
		// cap is 5.
		for (int attempt = 0; attempt < SPAWN_ATTEMPTS && spawned < MAX_SPAWNS_PER_CHECK
				&& nearby + spawned < MAX_LOCAL_KNIGHTS; attempt++) {
			// Each nearby piece has an equal chance whatever its size.
			BoundingBox box = nearbyPieces.get(level.random.nextInt(nearbyPieces.size()));
			BlockPos pos = findSpawnPosition(level, box);
			if (pos != null && isSuitableDistance(level, player, pos) && spawnKnight(level, pos))
				spawned++;
		}
	}

	/**
	 * Returns null when the random column's chunk is not loaded or no height in the piece passes
	 * the spawn rules.
	 */
	private static BlockPos findSpawnPosition(ServerLevel level, BoundingBox box) {
		int x = Mth.nextInt(level.random, box.minX(), box.maxX());
		int z = Mth.nextInt(level.random, box.minZ(), box.maxZ());
		BlockPos columnProbe = new BlockPos(x, box.minY() + 1, z);
		if (!level.hasChunkAt(columnProbe))
			return null;

		// Probe the whole vertical range of the piece, starting at a random height and wrapping around.
		int height = Math.max(1, box.maxY() - box.minY());
		int firstOffset = level.random.nextInt(height);
		for (int checked = 0; checked < height; checked++) {
			int y = box.minY() + 1 + (firstOffset + checked) % height;
			BlockPos pos = new BlockPos(x, y, z);
			// The sword knight's rules stand in for all variants; the actual variant is chosen later.
			if (WitherKnightSpawnRules.checkSpawn(NetherstormModEntities.WITHER_KNIGHT_SWORD.get(), level,
					MobSpawnType.STRUCTURE, pos, level.random)) {
				return pos;
			}
		}

		return null;
	}

	/**
	 * A spot passes only if it is loaded, within 72 blocks of this player in 3D, not too close to
	 * any player, and has no sentry within the separation box.
	 */
	private static boolean isSuitableDistance(ServerLevel level, ServerPlayer player, BlockPos pos) {
		if (!level.hasChunkAt(pos))
			return false;
		// Must be within the radius of this player but not too close to any player.
		double distance = player.distanceToSqr(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
		if (distance > 72D * 72D)
			return false;
		if (StructureSpawnDistance.isTooCloseToAnyPlayer(level, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D))
			return false;

		// The block's box inflated by 7 is a 15x15x15 cube around the spot.
		AABB separation = new AABB(pos).inflate(MIN_KNIGHT_SEPARATION);
		return level.getEntitiesOfClass(Mob.class, separation, WitherKnightFortressSpawnHandler::isFortressSentry).isEmpty();
	}

	private static boolean spawnKnight(ServerLevel level, BlockPos pos) {
		// The variant roll is drawn even when a doom skull wins. Among knights, rolls 0-5 give a
		// halberd (60%), 6-8 a sword (30%) and 9 a bow (10%). Overall, halberds come out at 0.88 ×
		// 0.6 = 52.8%.
		int variantRoll = level.random.nextInt(10);
		EntityType<? extends net.minecraft.world.entity.Mob> type = level.random.nextFloat() < DOOM_SKULL_CHANCE ? NetherstormModEntities.DOOM_SKULL.get()
				: variantRoll < 6 ? NetherstormModEntities.WITHER_KNIGHT_HALBERD.get()
						: variantRoll < 9 ? NetherstormModEntities.WITHER_KNIGHT_SWORD.get() : NetherstormModEntities.WITHER_KNIGHT_BOW.get();
		net.minecraft.world.entity.Mob knight = type.create(level);
		if (knight == null)
			return false;

		knight.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, level.random.nextFloat() * 360.0F, 0.0F);
		// The collision test runs before finalizeSpawn, so a rejected mob is never finalized or
		// added, and the attempt simply fails.
		if (!level.noCollision(knight) || !level.isUnobstructed(knight))
			return false;
		knight.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.STRUCTURE, null);
		// Only a successful add counts toward the spawned total.
		return level.addFreshEntity(knight);
	}

	/**
	 * Used both for the local crowding count and for the per-spot separation check.
	 */
	private static boolean isFortressSentry(Mob mob) {
		return mob instanceof DoomSkullEntity || isWitherKnight(mob);
	}

	private static boolean isWitherKnight(Mob mob) {
		return mob instanceof WitherKnightSwordEntity || mob instanceof WitherKnightHalberdEntity || mob instanceof WitherKnightBowEntity;
	}

	private static CachedFortress getCachedFortress(ServerLevel level, ServerPlayer player) {
		long now = level.getGameTime();
		CachedFortress cached = PLAYER_CACHE.get(player.getUUID());
		// Moving to another chunk forces a new lookup even before the entry expires.
		if (cached != null && now - cached.time() <= CACHE_LIFETIME && cached.chunkX() == player.chunkPosition().x
				&& cached.chunkZ() == player.chunkPosition().z) {
			return cached;
		}

		Structure structure = level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(FORTRESS_ID);
		if (structure == null)
			return null;
		StructureStart start = level.structureManager().getStructureAt(player.blockPosition(), structure);
		// A missing or invalid start also drops any old entry, so an expired cache never outlives
		// the fortress.
		if (start == null || !start.isValid()) {
			PLAYER_CACHE.remove(player.getUUID());
			return null;
		}

		List<BoundingBox> secondary = new ArrayList<>();
		for (StructurePiece piece : start.getPieces()) {
			if (piece.getBoundingBox() != null && !isMainPiece(piece))
				secondary.add(piece.getBoundingBox());
		}
		// The copy is immutable, so callers cannot alter the cached list.
		CachedFortress result = new CachedFortress(now, player.chunkPosition().x, player.chunkPosition().z, List.copyOf(secondary));
		PLAYER_CACHE.put(player.getUUID(), result);
		return result;
	}

	/**
	 * A piece counts as main only if it is a pool element piece whose element string, lowercased,
	 * contains the prefix; every other piece is secondary.
	 */
	private static boolean isMainPiece(StructurePiece piece) {
		if (piece instanceof PoolElementStructurePiece poolPiece && poolPiece.getElement() != null)
			return poolPiece.getElement().toString().toLowerCase(Locale.ROOT).contains(MAIN_TEMPLATE_PREFIX);
		return false;
	}

	private record CachedFortress(long time, int chunkX, int chunkZ, List<BoundingBox> secondaryPieces) {
	}
}
