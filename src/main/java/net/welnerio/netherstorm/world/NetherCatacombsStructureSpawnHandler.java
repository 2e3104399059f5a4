/*
 * Adds extra wither skeletons and draurg mobs around players who stand inside the nether_catacombs
 * or nether_catacombs_mines structures in the Nether, and turns newly joining piglins inside those
 * structures into equipped wither skeletons. Each post server tick first empties the queue of
 * piglin replacements. Then, every 80 game ticks on a non-peaceful Nether level, it makes random
 * spawn attempts near each player. Structure pieces are sorted into MINES or CATACOMBS by their
 * element text, and that area, together with depth below Y 16, sets the spawn caps, the mob mix
 * and the wither skeleton gear. Two per-player caches keyed by UUID hold the structure lookup and
 * the monster count between checks.
 */
package net.welnerio.netherstorm.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.welnerio.netherstorm.entity.GreatNetherDraurgEntity;
import net.welnerio.netherstorm.entity.NetherDraurgAxeEntity;
import net.welnerio.netherstorm.entity.NetherDraurgBowEntity;
import net.welnerio.netherstorm.entity.NetherDraurgSwordEntity;
import net.welnerio.netherstorm.init.NetherstormModEntities;
import net.welnerio.netherstorm.init.NetherstormModItems;

@EventBusSubscriber
public class NetherCatacombsStructureSpawnHandler {
	/**
	 * The structure IDs are checked in this order, so a catacombs start is preferred over a mines
	 * start at the same position.
	 */
	private static final ResourceLocation NETHER_CATACOMBS = ResourceLocation.fromNamespaceAndPath("netherstorm", "nether_catacombs");
	private static final ResourceLocation NETHER_CATACOMBS_MINES = ResourceLocation.fromNamespaceAndPath("netherstorm", "nether_catacombs_mines");

	/**
	 * Y values strictly below 16 count as deep, which raises the spawn caps, changes the mob mix
	 * and changes the armor chances.
	 */
	private static final int DEEP_Y_LIMIT = 16;
	/**
	 * Players above Y 32 get no spawns, and candidate positions above 32 are rejected even when
	 * the player is lower.
	 */
	private static final int MAX_SPAWN_Y = 32;

	private static final int CHECK_INTERVAL = 80;
	/**
	 * Half-width of the square spawn area, and the amount the player's bounding box is grown when
	 * counting monsters.
	 */
	private static final int PLAYER_RADIUS = 40;

	private static final int MAX_LOCAL_MONSTERS_MINES = 20;
	private static final int MAX_LOCAL_MONSTERS_CATACOMBS = 28;

	private static final int SPAWN_ATTEMPTS = 14;

	private static final int MAX_MINES_SPAWNS_PER_CHECK = 3;
	private static final int MAX_MINES_DEEP_SPAWNS_PER_CHECK = 4;

	private static final int MAX_CATACOMBS_SPAWNS_PER_CHECK = 5;
	private static final int MAX_CATACOMBS_DEEP_SPAWNS_PER_CHECK = 7;

	/**
	 * Both lifetimes are in game ticks, compared inclusively. With checks 80 ticks apart, an area
	 * entry from the previous check (age 80 ≤ 100) is reused if the player is still in the same
	 * chunk, while a monster count (age 80 > 40) is taken fresh at every check.
	 */
	private static final int AREA_CACHE_LIFETIME = 100;
	private static final int MONSTER_COUNT_CACHE_LIFETIME = 40;

	private static final Map<UUID, CachedAreaData> PLAYER_AREA_CACHE = new HashMap<>();
	private static final Map<UUID, CachedMonsterCount> PLAYER_MONSTER_COUNT_CACHE = new HashMap<>();
	/**
	 * Filled by the join handler and emptied at the start of the next post server tick.
	 */
	private static final Queue<PendingPiglinReplacement> PENDING_PIGLIN_REPLACEMENTS = new ConcurrentLinkedQueue<>();

	/**
	 * NONE means no classified piece box contains the position.
	 */
	private enum PieceArea {
		NONE, MINES, CATACOMBS
	}

	private static class PieceAreaEntry {
		private final BoundingBox box;
		private final PieceArea area;

		private PieceAreaEntry(BoundingBox box, PieceArea area) {
			this.box = box;
			this.area = area;
		}
	}

	/**
	 * One snapshot per player: the chunk it was built in, the area at the player's block, and the
	 * piece boxes of the whole structure start found there, which spawn candidates are later
	 * tested against.
	 */
	private static class CachedAreaData {
		private final long time;
		private final int chunkX;
		private final int chunkZ;
		private final PieceArea playerArea;
		private final List<PieceAreaEntry> pieceAreas;

		private CachedAreaData(long time, int chunkX, int chunkZ, PieceArea playerArea, List<PieceAreaEntry> pieceAreas) {
			this.time = time;
			this.chunkX = chunkX;
			this.chunkZ = chunkZ;
			this.playerArea = playerArea;
			this.pieceAreas = pieceAreas;
		}
	}

	private static class CachedMonsterCount {
		private final long time;
		private final int count;

		private CachedMonsterCount(long time, int count) {
			this.time = time;
			this.count = count;
		}
	}

	/**
	 * Holds the cancelled piglin's position, rotation and area, because the piglin itself never
	 * enters the level.
	 */
	private record PendingPiglinReplacement(ResourceKey<Level> dimension, double x, double y, double z, float yRot, float xRot, PieceArea area) {
	}

	/**
	 * Replacements are drained before the dimension and interval filters, so a queued piglin is
	 * handled on the first post tick after its join.
	 */
	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		drainPendingPiglinReplacements(event);

		for (ServerLevel level : event.getServer().getAllLevels()) {
			if (level.dimension() != Level.NETHER)
				continue;

			if (level.getDifficulty() == Difficulty.PEACEFUL)
				continue;

			// Uses this level's game time, so a spawn check runs at times 80 and 160 but not at
			// 161.
			if (level.getGameTime() % CHECK_INTERVAL != 0)
				continue;

			for (ServerPlayer player : level.players())
				trySpawnNearPlayer(level, player);
		}
	}

	@SubscribeEvent
	public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
		// Only fresh entities are affected; piglins reloaded with their chunks are kept.
		if (event.loadedFromDisk())
			return;

		if (!(event.getLevel() instanceof ServerLevel level))
			return;

		if (!(event.getEntity() instanceof AbstractPiglin) && !(event.getEntity() instanceof ZombifiedPiglin))
			return;

		BlockPos pos = event.getEntity().blockPosition();
		// Builds the structure's full piece list anew for each piglin join; nothing is cached
		// here.
		PieceArea area = getNetherCatacombsPieceAreaAt(level, pos);

		if (area == PieceArea.NONE)
			return;

		// Piglins inside the structure are cancelled and replaced by wither skeletons on the next server tick
		event.setCanceled(true);
		PENDING_PIGLIN_REPLACEMENTS.add(new PendingPiglinReplacement(level.dimension(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), event.getEntity().getYRot(), event.getEntity().getXRot(), area));
	}

	/**
	 * Each entry is removed by poll before its checks run, so a failed check drops it for good
	 * instead of retrying it.
	 */
	private static void drainPendingPiglinReplacements(ServerTickEvent.Post event) {
		PendingPiglinReplacement pending;

		while ((pending = PENDING_PIGLIN_REPLACEMENTS.poll()) != null) {
			ServerLevel level = event.getServer().getLevel(pending.dimension());

			if (level == null)
				continue;

			if (level.getDifficulty() == Difficulty.PEACEFUL)
				continue;

			BlockPos pos = BlockPos.containing(pending.x(), pending.y(), pending.z());

			if (!level.hasChunkAt(pos))
				continue;

			if (StructureSpawnDistance.isTooCloseToAnyPlayer(level, pending.x(), pending.y(), pending.z()))
				continue;

			// create can return null, in which case the piglin is simply gone with no replacement.
			WitherSkeleton replacement = EntityType.WITHER_SKELETON.create(level);

			if (replacement == null)
				continue;

			replacement.moveTo(pending.x(), pending.y(), pending.z(), pending.yRot(), pending.xRot());
			// finalizeSpawn runs before equipWitherSkeleton, which clears the slots first, so the
			// structure gear replaces whatever finalizeSpawn handed out.
			replacement.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.STRUCTURE, null);
			// Uses the area recorded at join time rather than looking it up again.
			equipWitherSkeleton(replacement, pos.getY(), pending.area());
			level.addFreshEntity(replacement);
		}
	}

	private static void trySpawnNearPlayer(ServerLevel level, ServerPlayer player) {
		BlockPos playerPos = player.blockPosition();

		if (playerPos.getY() > MAX_SPAWN_Y)
			return;

		CachedAreaData areaData = getCachedAreaData(level, player);

		if (areaData == null || areaData.playerArea == PieceArea.NONE)
			return;

		// The local cap is checked once, before the loop, and spawns made inside the loop are not
		// counted against it, so 27 nearby monsters in deep catacombs can still grow to 34.
		int maxLocalMonsters = areaData.playerArea == PieceArea.MINES ? MAX_LOCAL_MONSTERS_MINES : MAX_LOCAL_MONSTERS_CATACOMBS;
		int nearbyMonsters = getCachedNearbyMonsterCount(level, player);

		if (nearbyMonsters >= maxLocalMonsters)
			return;

		int maxSpawns = 0;

		// The cap depends on the player's Y, not the candidate's. For example, a player at Y 10 in
		// the catacombs allows 7 spawns per check, and at Y 20 allows 5.
		if (areaData.playerArea == PieceArea.MINES)
			maxSpawns = playerPos.getY() < DEEP_Y_LIMIT ? MAX_MINES_DEEP_SPAWNS_PER_CHECK : MAX_MINES_SPAWNS_PER_CHECK;
		else
			maxSpawns = playerPos.getY() < DEEP_Y_LIMIT ? MAX_CATACOMBS_DEEP_SPAWNS_PER_CHECK : MAX_CATACOMBS_SPAWNS_PER_CHECK;

		int spawned = 0;

		for (int attempt = 0; attempt < SPAWN_ATTEMPTS; attempt++) {
			if (spawned >= maxSpawns)
				break;

			// nextInt(81) gives 0..80, so x and z lie within ±40 of the player, and y lies within
			// ±10.
			int x = playerPos.getX() + level.random.nextInt(PLAYER_RADIUS * 2 + 1) - PLAYER_RADIUS;
			int y = playerPos.getY() + level.random.nextInt(21) - 10;
			int z = playerPos.getZ() + level.random.nextInt(PLAYER_RADIUS * 2 + 1) - PLAYER_RADIUS;

			if (y > MAX_SPAWN_Y)
				continue;

			BlockPos pos = new BlockPos(x, y, z);
			PieceArea spawnArea = getPieceAreaAt(areaData.pieceAreas, pos);

			// A candidate must be inside a piece of the same area type as the player's own piece,
			// so a player in the mines never spawns catacombs mobs.
			if (spawnArea == PieceArea.NONE || spawnArea != areaData.playerArea)
				continue;

			// The +0.5 offsets test the block centre, the same point the mob is later moved to.
			if (StructureSpawnDistance.isTooCloseToAnyPlayer(level, x + 0.5, y, z + 0.5))
				continue;

			if (!isValidSpawnPosition(level, pos))
				continue;

			spawnNetherCatacombsMob(level, pos, spawnArea);
			spawned++;
		}
	}

	private static CachedAreaData getCachedAreaData(ServerLevel level, ServerPlayer player) {
		UUID uuid = player.getUUID();
		BlockPos playerPos = player.blockPosition();
		long gameTime = level.getGameTime();

		CachedAreaData cached = PLAYER_AREA_CACHE.get(uuid);

		// The cached entry is reused only while it is at most 100 ticks old and the player has not
		// changed chunk; otherwise the structure is looked up again.
		if (cached != null && gameTime - cached.time <= AREA_CACHE_LIFETIME && cached.chunkX == player.chunkPosition().x && cached.chunkZ == player.chunkPosition().z)
			return cached;

		StructureStart structureStart = getNetherCatacombsStartAt(level, playerPos);

		if (structureStart == null || !structureStart.isValid()) {
			// The entry is dropped when no structure is found, so stale piece data cannot be
			// reused after the player leaves.
			PLAYER_AREA_CACHE.remove(uuid);
			return null;
		}

		List<PieceAreaEntry> pieceAreas = buildPieceAreaEntries(structureStart);
		// This can be NONE if no piece box holds the player. The result is still cached, and
		// trySpawnNearPlayer then does nothing.
		PieceArea playerArea = getPieceAreaAt(pieceAreas, playerPos);

		CachedAreaData newData = new CachedAreaData(gameTime, player.chunkPosition().x, player.chunkPosition().z, playerArea, pieceAreas);
		PLAYER_AREA_CACHE.put(uuid, newData);

		return newData;
	}

	private static int getCachedNearbyMonsterCount(ServerLevel level, ServerPlayer player) {
		UUID uuid = player.getUUID();
		long gameTime = level.getGameTime();

		CachedMonsterCount cached = PLAYER_MONSTER_COUNT_CACHE.get(uuid);

		if (cached != null && gameTime - cached.time <= MONSTER_COUNT_CACHE_LIFETIME)
			return cached.count;

		// Counts only wither skeletons and the four draurg types, inside a box that reaches 40
		// blocks past the player's box on every axis, vertical included.
		int count = level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(PLAYER_RADIUS), mob -> mob instanceof WitherSkeleton || mob instanceof NetherDraurgSwordEntity || mob instanceof NetherDraurgAxeEntity || mob instanceof NetherDraurgBowEntity || mob instanceof GreatNetherDraurgEntity).size();

		PLAYER_MONSTER_COUNT_CACHE.put(uuid, new CachedMonsterCount(gameTime, count));
		return count;
	}

	private static void spawnNetherCatacombsMob(ServerLevel level, BlockPos pos, PieceArea area) {
		Mob mob = null;

		if (area == PieceArea.MINES)
			mob = createMinesMob(level, pos);
		else if (area == PieceArea.CATACOMBS)
			mob = createCatacombsMob(level, pos);
		else
			return;

		if (mob == null)
			return;

		// The mob is centred on the block and given a random yaw in 0..360 with level pitch.
		mob.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.random.nextFloat() * 360.0F, 0.0F);
		mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.STRUCTURE, null);

		// Only wither skeletons get structure gear; the other types are left as finalizeSpawn made
		// them.
		if (mob instanceof WitherSkeleton witherSkeleton)
			equipWitherSkeleton(witherSkeleton, pos.getY(), area);

		level.addFreshEntity(mob);
	}

	/**
	 * Uses the spawn position's Y. Deep (below 16): 88% wither skeleton, 6% sword, 3% axe, 2.5%
	 * bow, 0.5% great draurg. Otherwise: 96% wither skeleton, 2% sword, 1.5% axe, 0.5% bow, and no
	 * great draurg.
	 */
	private static Mob createMinesMob(ServerLevel level, BlockPos pos) {
		float roll = level.random.nextFloat();

		if (pos.getY() < DEEP_Y_LIMIT) {
			if (roll < 0.88F)
				return EntityType.WITHER_SKELETON.create(level);
			else if (roll < 0.94F)
				return NetherstormModEntities.NETHER_DRAURG_SWORD.get().create(level);
			else if (roll < 0.97F)
				return NetherstormModEntities.NETHER_DRAURG_AXE.get().create(level);
			else if (roll < 0.995F)
				return NetherstormModEntities.NETHER_DRAURG_BOW.get().create(level);
			else
				return NetherstormModEntities.GREAT_NETHER_DRAURG.get().create(level);
		}

		if (roll < 0.96F)
			return EntityType.WITHER_SKELETON.create(level);
		else if (roll < 0.98F)
			return NetherstormModEntities.NETHER_DRAURG_SWORD.get().create(level);
		else if (roll < 0.995F)
			return NetherstormModEntities.NETHER_DRAURG_AXE.get().create(level);
		else
			return NetherstormModEntities.NETHER_DRAURG_BOW.get().create(level);
	}

	/**
	 * Deep: 55% wither skeleton, 17% sword, 14% axe, 10% bow, 4% great draurg. Otherwise: 70%,
	 * 12%, 9%, 7.5% and 1.5% in the same order.
	 */
	private static Mob createCatacombsMob(ServerLevel level, BlockPos pos) {
		float roll = level.random.nextFloat();

		if (pos.getY() < DEEP_Y_LIMIT) {
			if (roll < 0.55F)
				return EntityType.WITHER_SKELETON.create(level);
			else if (roll < 0.72F)
				return NetherstormModEntities.NETHER_DRAURG_SWORD.get().create(level);
			else if (roll < 0.86F)
				return NetherstormModEntities.NETHER_DRAURG_AXE.get().create(level);
			else if (roll < 0.96F)
				return NetherstormModEntities.NETHER_DRAURG_BOW.get().create(level);
			else
				return NetherstormModEntities.GREAT_NETHER_DRAURG.get().create(level);
		}

		if (roll < 0.70F)
			return EntityType.WITHER_SKELETON.create(level);
		else if (roll < 0.82F)
			return NetherstormModEntities.NETHER_DRAURG_SWORD.get().create(level);
		else if (roll < 0.91F)
			return NetherstormModEntities.NETHER_DRAURG_AXE.get().create(level);
		else if (roll < 0.985F)
			return NetherstormModEntities.NETHER_DRAURG_BOW.get().create(level);
		else
			return NetherstormModEntities.GREAT_NETHER_DRAURG.get().create(level);
	}

	/**
	 * Clears the head, armor and main-hand slots, then picks the weapon with one roll. In the
	 * mines it is an 80% sword and 20% axe. Catacombs at Y 16 or above give 70% sword and 30% axe,
	 * and deeper catacombs give 45% axe and 55% sword. The armor chance comes from the area and
	 * from y.
	 */
	private static void equipWitherSkeleton(WitherSkeleton witherSkeleton, int y, PieceArea area) {
		witherSkeleton.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
		witherSkeleton.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
		witherSkeleton.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
		witherSkeleton.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
		witherSkeleton.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);

		float roll = witherSkeleton.getRandom().nextFloat();

		if (area == PieceArea.MINES) {
			if (roll < 0.80F)
				witherSkeleton.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(NetherstormModItems.ANCIENT_SWORD.get()));
			else
				witherSkeleton.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(NetherstormModItems.ANCIENT_AXE.get()));

			equipArmorByChance(witherSkeleton, getMinesArmorChance(y));
		} else {
			if (y >= DEEP_Y_LIMIT) {
				if (roll < 0.70F)
					witherSkeleton.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(NetherstormModItems.ANCIENT_SWORD.get()));
				else
					witherSkeleton.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(NetherstormModItems.ANCIENT_AXE.get()));

				equipArmorByChance(witherSkeleton, getCatacombsUpperArmorChance(y));
			} else {
				if (roll < 0.45F)
					witherSkeleton.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(NetherstormModItems.ANCIENT_AXE.get()));
				else
					witherSkeleton.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(NetherstormModItems.ANCIENT_SWORD.get()));

				equipArmorByChance(witherSkeleton, getCatacombsLowerArmorChance(y));
			}
		}

		// Zero drop chances stop the structure weapon and armor from dropping when the mob dies.
		witherSkeleton.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
		witherSkeleton.setDropChance(EquipmentSlot.HEAD, 0.0F);
		witherSkeleton.setDropChance(EquipmentSlot.CHEST, 0.0F);
		witherSkeleton.setDropChance(EquipmentSlot.LEGS, 0.0F);
		witherSkeleton.setDropChance(EquipmentSlot.FEET, 0.0F);
	}

	/**
	 * Each of the four pieces is rolled on its own, so a chance of 0.5 gives two armor pieces on
	 * average.
	 */
	private static void equipArmorByChance(WitherSkeleton witherSkeleton, float chance) {
		if (witherSkeleton.getRandom().nextFloat() < chance)
			witherSkeleton.setItemSlot(EquipmentSlot.HEAD, new ItemStack(NetherstormModItems.ANCIENT_ARMOR_HELMET.get()));

		if (witherSkeleton.getRandom().nextFloat() < chance)
			witherSkeleton.setItemSlot(EquipmentSlot.CHEST, new ItemStack(NetherstormModItems.ANCIENT_ARMOR_CHESTPLATE.get()));

		if (witherSkeleton.getRandom().nextFloat() < chance)
			witherSkeleton.setItemSlot(EquipmentSlot.LEGS, new ItemStack(NetherstormModItems.ANCIENT_ARMOR_LEGGINGS.get()));

		if (witherSkeleton.getRandom().nextFloat() < chance)
			witherSkeleton.setItemSlot(EquipmentSlot.FEET, new ItemStack(NetherstormModItems.ANCIENT_ARMOR_BOOTS.get()));
	}

	/**
	 * The chance falls above Y 16 and rises below it, clamped to 0.03..0.28. For example, Y 16
	 * gives 0.10 and Y 32 gives 0.052, while Y 15 gives 0.183 and Y 10 gives 0.198; the ceiling of
	 * 0.28 applies from about Y -18 down.
	 */
	private static float getMinesArmorChance(int y) {
		float chance;

		if (y >= DEEP_Y_LIMIT)
			chance = 0.10F - ((y - DEEP_Y_LIMIT) * 0.003F);
		else
			chance = 0.18F + ((DEEP_Y_LIMIT - y) * 0.003F);

		if (chance < 0.03F)
			chance = 0.03F;

		if (chance > 0.28F)
			chance = 0.28F;

		return chance;
	}

	/**
	 * Y 16 gives 0.45 and Y 32 gives 0.386; the 0.18 floor is only reached near Y 84.
	 */
	private static float getCatacombsUpperArmorChance(int y) {
		float chance = 0.45F - ((y - DEEP_Y_LIMIT) * 0.004F);

		if (chance < 0.18F)
			chance = 0.18F;

		if (chance > 0.55F)
			chance = 0.55F;

		return chance;
	}

	/**
	 * Y 10 gives 0.616 and Y 0 gives 0.676; the 0.85 ceiling applies from about Y -30 down.
	 */
	private static float getCatacombsLowerArmorChance(int y) {
		float chance = 0.58F + ((DEEP_Y_LIMIT - y) * 0.006F);

		if (chance < 0.30F)
			chance = 0.30F;

		if (chance > 0.85F)
			chance = 0.85F;

		return chance;
	}

	/**
	 * Needs three stacked air blocks for feet, body and head, plus a non-air, non-lava block
	 * below, before the vanilla empty-spawn-block check for wither skeletons is applied to the
	 * feet block.
	 */
	private static boolean isValidSpawnPosition(ServerLevel level, BlockPos pos) {
		BlockState feet = level.getBlockState(pos);

		if (!feet.isAir())
			return false;

		BlockState below = level.getBlockState(pos.below());

		if (below.isAir())
			return false;

		if (below.is(Blocks.LAVA))
			return false;

		BlockState body = level.getBlockState(pos.above());

		if (!body.isAir())
			return false;

		BlockState head = level.getBlockState(pos.above(2));

		if (!head.isAir())
			return false;

		return NaturalSpawner.isValidEmptySpawnBlock(level, pos, feet, feet.getFluidState(), EntityType.WITHER_SKELETON);
	}

	/**
	 * Returns the first valid start in ID order. A structure missing from the registry is skipped
	 * rather than treated as an error.
	 */
	private static StructureStart getNetherCatacombsStartAt(ServerLevel level, BlockPos pos) {
		for (ResourceLocation structureId : List.of(NETHER_CATACOMBS, NETHER_CATACOMBS_MINES)) {
			Structure structure = level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(structureId);

			if (structure == null)
				continue;

			StructureStart start = level.structureManager().getStructureAt(pos, structure);

			if (start != null && start.isValid())
				return start;
		}

		return null;
	}

	/**
	 * Unlike getNetherCatacombsStartAt, this moves on to the mines structure when a catacombs
	 * start exists but no piece box holds the position.
	 */
	private static PieceArea getNetherCatacombsPieceAreaAt(ServerLevel level, BlockPos pos) {
		for (ResourceLocation structureId : List.of(NETHER_CATACOMBS, NETHER_CATACOMBS_MINES)) {
			Structure structure = level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(structureId);

			if (structure == null)
				continue;

			StructureStart start = level.structureManager().getStructureAt(pos, structure);

			if (start == null || !start.isValid())
				continue;

			List<PieceAreaEntry> pieceAreas = buildPieceAreaEntries(start);
			PieceArea area = getPieceAreaAt(pieceAreas, pos);

			if (area != PieceArea.NONE)
				return area;
		}

		return PieceArea.NONE;
	}

	/**
	 * Entries keep the structure's piece order and skip pieces without a box. Pieces with no
	 * recognised text become CATACOMBS, so a piece is MINES only when its text names it.
	 */
	private static List<PieceAreaEntry> buildPieceAreaEntries(StructureStart start) {
		List<PieceAreaEntry> entries = new ArrayList<>();

		for (StructurePiece piece : start.getPieces()) {
			BoundingBox box = piece.getBoundingBox();

			if (box == null)
				continue;

			PieceArea area = getPieceAreaFromPiece(piece);

			// Pieces that can't be classified by name count as catacombs
			if (area == PieceArea.NONE)
				area = PieceArea.CATACOMBS;

			entries.add(new PieceAreaEntry(box, area));
		}

		return entries;
	}

	/**
	 * The first box that contains the position wins, so overlapping pieces are resolved by piece
	 * order.
	 */
	private static PieceArea getPieceAreaAt(List<PieceAreaEntry> entries, BlockPos pos) {
		for (PieceAreaEntry entry : entries) {
			if (entry.box.isInside(pos))
				return entry.area;
		}

		return PieceArea.NONE;
	}

	/**
	 * Pool pieces are described by their element's text and other pieces by their own. "mines" is
	 * tested first, so text that contains both words counts as MINES. Lowercasing with Locale.ROOT
	 * keeps the match independent of the server locale.
	 */
	private static PieceArea getPieceAreaFromPiece(StructurePiece piece) {
		String pieceText = "";

		if (piece instanceof PoolElementStructurePiece poolPiece && poolPiece.getElement() != null)
			pieceText = poolPiece.getElement().toString();
		else if (piece != null)
			pieceText = piece.toString();

		pieceText = pieceText.toLowerCase(Locale.ROOT);

		if (pieceText.contains("mines"))
			return PieceArea.MINES;

		if (pieceText.contains("catacombs"))
			return PieceArea.CATACOMBS;

		return PieceArea.NONE;
	}
}
