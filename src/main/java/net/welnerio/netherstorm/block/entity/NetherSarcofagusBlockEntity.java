/*
 * Runs a 27-slot chest block that also hosts a guardian trial. Spawn eggs stored through
 * addGuardianEgg are turned into persistent mobs around the block once a countdown ends. Defeating
 * every guardian before the trial timer runs out assigns a loot table to the container; letting
 * the timer run out removes the guardians in smoke and keeps the eggs for another attempt.
 * tickServer drives the phases: delay, then a live trial tracked by mob UUIDs. The block state's
 * CHARGED, CHARGED_ACTIVE and OPEN properties mirror each phase. Every trial field is written to
 * NBT and pushed to clients through syncBlock.
 */
package net.welnerio.netherstorm.block.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.welnerio.netherstorm.block.NetherSarcofagusBlock;
import net.welnerio.netherstorm.init.NetherstormModBlockEntities;

public class NetherSarcofagusBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {

	/**
	 * Ticks between a trial being triggered and its guardians spawning; the trial timer does not
	 * run during this wait.
	 */
	private static final int SPAWN_DELAY_TICKS = 60;
	/**
	 * 1800 ticks of fighting time, which is 90 seconds at the standard 20 ticks per second.
	 */
	private static final int TRIAL_DURATION_TICKS = 30 * 60;

	/**
	 * 27 slots match the three-row chest menu opened in createMenu.
	 */
	private NonNullList<ItemStack> stacks = NonNullList.withSize(27, ItemStack.EMPTY);
	/**
	 * One single-count stack per egg added, with duplicates kept, so two eggs of the same type
	 * spawn two guardians.
	 */
	private NonNullList<ItemStack> guardianEggs = NonNullList.create();
	/**
	 * Holds only UUIDs; the mobs are looked up in the level again on each tick.
	 */
	private final List<UUID> activeGuardians = new ArrayList<>();

	private boolean trialActive = false;
	private boolean richLoot = false;
	private int spawnDelay = 0;
	private int trialTimer = 0;

	public NetherSarcofagusBlockEntity(BlockPos position, BlockState state) {
		super(NetherstormModBlockEntities.NETHER_SARCOFAGUS.get(), position, state);
	}

	/**
	 * Ignores anything that is not a spawn egg. The copy is cut to count 1 so each call adds
	 * exactly one guardian. richLoot is only ever OR-ed here, so one rich egg keeps it true until
	 * dischargeAndGenerateLoot resets it.
	 */
	public void addGuardianEgg(ItemStack stack) {
		if (!(stack.getItem() instanceof SpawnEggItem))
			return;
		ItemStack savedStack = stack.copy();
		savedStack.setCount(1);
		this.guardianEggs.add(savedStack);
		this.richLoot = this.richLoot || isRichEgg(savedStack);
		setChanged();
		syncBlock();
	}

	public void tryStartGuardianTrial(Player player) {
		if (this.level == null || this.level.isClientSide)
			return;

		// This check comes before the running-trial check, so a block with no eggs skips the fight
		// and opens with the poor loot table straight away.
		if (this.guardianEggs.isEmpty()) {
			dischargeAndGenerateLoot(false);
			return;
		}

		// A second trigger during the countdown or the fight does nothing, so the timers are not
		// restarted.
		if (this.trialActive || this.spawnDelay > 0)
			return;

		this.spawnDelay = SPAWN_DELAY_TICKS;
		// spawnGuardians sets trialTimer again when the delay ends, so this value is not what the
		// fight starts from.
		this.trialTimer = TRIAL_DURATION_TICKS;

		BlockState state = this.level.getBlockState(this.worldPosition);
		if (state.getBlock() instanceof NetherSarcofagusBlock) {
			this.level.setBlock(this.worldPosition,
					state.setValue(NetherSarcofagusBlock.CHARGED, true)
							.setValue(NetherSarcofagusBlock.CHARGED_ACTIVE, true)
							.setValue(NetherSarcofagusBlock.OPEN, false),
					Block.UPDATE_ALL);
		}
		this.level.playSound(null, this.worldPosition, SoundEvents.WITHER_SKELETON_AMBIENT, SoundSource.BLOCKS, 1.25f,
				0.55f);
		setChanged();
		syncBlock();
	}

	public void playOpenSound() {
		if (this.level == null || this.level.isClientSide)
			return;
		this.level.playSound(null, this.worldPosition, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.8f, 0.35f);
	}

	public void tickServer() {
		// A client-side or missing level fails the pattern match, so only the server advances the
		// trial.
		if (!(this.level instanceof ServerLevel serverLevel))
			return;

		// The early return means trial ticks start only on the tick after spawning. Example:
		// spawnDelay 60 reaches 0 on the 60th call, and the guardians spawn on that call.
		if (this.spawnDelay > 0) {
			this.spawnDelay--;
			if (this.spawnDelay == 0)
				spawnGuardians(serverLevel);
			return;
		}

		if (!this.trialActive)
			return;

		this.trialTimer--;
		// Pruning happens before the empty check, so the tick on which the last guardian dies
		// already hands out loot.
		removeInvalidGuardians(serverLevel);

		// This is tested before the timeout, so killing the last guardian on the final tick still
		// counts as a win.
		if (this.activeGuardians.isEmpty()) {
			dischargeAndGenerateLoot(this.richLoot);
			return;
		}

		// On timeout the eggs and richLoot are kept and CHARGED stays true. Opening remains
		// blocked, and a new tryStartGuardianTrial replays the same guardians.
		if (this.trialTimer <= 0) {
			despawnGuardiansWithSmoke(serverLevel);
			this.trialActive = false;
			this.spawnDelay = 0;
			this.trialTimer = 0;
			this.activeGuardians.clear();

			BlockState state = this.level.getBlockState(this.worldPosition);
			if (state.getBlock() instanceof NetherSarcofagusBlock) {
				this.level.setBlock(this.worldPosition,
						state.setValue(NetherSarcofagusBlock.CHARGED, true)
								.setValue(NetherSarcofagusBlock.CHARGED_ACTIVE, false)
								.setValue(NetherSarcofagusBlock.OPEN, false),
						Block.UPDATE_ALL);
			}

			setChanged();
			syncBlock();
		}
	}

	private void spawnGuardians(ServerLevel serverLevel) {
		this.activeGuardians.clear();
		// Each stored egg spawns through its own entity type at its own searched position. Only
		// results that are Mobs are tracked, and they are marked persistent so they do not
		// despawn.
		for (ItemStack eggStack : this.guardianEggs) {
			if (!(eggStack.getItem() instanceof SpawnEggItem spawnEggItem))
				continue;
			EntityType<?> entityType = spawnEggItem.getType(eggStack);
			BlockPos spawnPos = findSpawnPos(serverLevel, entityType);
			Entity entity = entityType.spawn(serverLevel, eggStack, null, spawnPos, MobSpawnType.SPAWN_EGG, true,
					false);
			if (entity instanceof Mob mob) {
				mob.setPersistenceRequired();
				this.activeGuardians.add(mob.getUUID());
			}
		}

		this.trialActive = true;
		this.trialTimer = TRIAL_DURATION_TICKS;
		// If nothing spawned, the trial is switched off here. Otherwise the next tick would find
		// an empty guardian list and hand out loot without a fight.
		if (this.activeGuardians.isEmpty()) {
			this.trialActive = false;
			BlockState state = this.level.getBlockState(this.worldPosition);
			if (state.getBlock() instanceof NetherSarcofagusBlock) {
				this.level.setBlock(this.worldPosition,
						state.setValue(NetherSarcofagusBlock.CHARGED, true)
								.setValue(NetherSarcofagusBlock.CHARGED_ACTIVE, false)
								.setValue(NetherSarcofagusBlock.OPEN, false),
						Block.UPDATE_ALL);
			}
		}
		setChanged();
		syncBlock();
	}

	// Searches square rings of growing radius around the block for a free spot.
	private BlockPos findSpawnPos(ServerLevel serverLevel, EntityType<?> entityType) {
		BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

		for (int radius = 1; radius <= 3; radius++) {
			List<BlockPos> validPositions = new ArrayList<>();
			for (int x = -radius; x <= radius; x++) {
				for (int z = -radius; z <= radius; z++) {
					// Keeps only cells on the ring's edge. For radius 2, (1,0) is skipped and
					// (2,0) is kept. A ring of radius r has 8r cells, and each is tried at three
					// heights.
					if (Math.abs(x) != radius && Math.abs(z) != radius)
						continue;

					for (int y = -1; y <= 1; y++) {
						mutablePos.set(this.worldPosition.getX() + x, this.worldPosition.getY() + y,
								this.worldPosition.getZ() + z);
						BlockPos candidate = mutablePos.immutable();
						if (isSpawnPosAcceptable(serverLevel, candidate, entityType))
							validPositions.add(candidate);
					}
				}
			}
			// Inner rings win: a random valid spot from the nearest non-empty ring is returned
			// before wider rings are searched.
			if (!validPositions.isEmpty())
				return validPositions.get(serverLevel.random.nextInt(validPositions.size()));
		}

		// If all three rings fail, the spot above the block is tried, and then the block's own
		// position is returned without any check.
		BlockPos fallback = this.worldPosition.above();
		if (isSpawnPosAcceptable(serverLevel, fallback, entityType))
			return fallback;
		return this.worldPosition;
	}

	private boolean isSpawnPosAcceptable(ServerLevel serverLevel, BlockPos pos, EntityType<?> entityType) {
		// Needs a solid floor below the spot, plus four air, fluid-free blocks from the spot
		// upward.
		if (!serverLevel.getWorldBorder().isWithinBounds(pos))
			return false;

		BlockPos floorPos = pos.below();
		if (!serverLevel.getBlockState(floorPos).isSolidRender(serverLevel, floorPos))
			return false;

		for (int i = 0; i < 4; i++) {
			BlockPos checkPos = pos.above(i);
			if (!serverLevel.getBlockState(checkPos).isAir())
				return false;
			if (!serverLevel.getFluidState(checkPos).isEmpty())
				return false;
		}

		EntityDimensions dimensions = entityType.getDimensions();
		// The box is at least 0.6 wide plus a 0.15 margin and at least 4 tall. Example: a 0.7×2.4
		// mob gets a 0.85-wide, 4.0-tall box resting on the spot's floor and centered on the
		// block.
		double width = Math.max(0.6, dimensions.width()) + 0.15;
		double height = Math.max(4.0, dimensions.height());
		double centerX = pos.getX() + 0.5;
		double centerY = pos.getY();
		double centerZ = pos.getZ() + 0.5;
		AABB spawnBox = new AABB(centerX - width * 0.5, centerY, centerZ - width * 0.5, centerX + width * 0.5,
				centerY + height, centerZ + width * 0.5);
		return serverLevel.noCollision(spawnBox);
	}

	private void removeInvalidGuardians(ServerLevel serverLevel) {
		// Drops a UUID when the lookup finds no Mob or a dead one. A guardian that the server
		// level cannot return, such as one in an unloaded area, is dropped as well and counts as
		// beaten.
		this.activeGuardians.removeIf(uuid -> {
			Entity entity = serverLevel.getEntity(uuid);
			return !(entity instanceof Mob) || !entity.isAlive();
		});
	}

	/**
	 * Mobs that cannot be found are skipped. discard removes each remaining mob outright, without
	 * a death or drops, after puffing 24 large-smoke particles at half its height.
	 */
	private void despawnGuardiansWithSmoke(ServerLevel serverLevel) {
		for (UUID uuid : this.activeGuardians) {
			Entity entity = serverLevel.getEntity(uuid);
			if (entity == null)
				continue;
			serverLevel.sendParticles(ParticleTypes.LARGE_SMOKE, entity.getX(),
					entity.getY() + entity.getBbHeight() * 0.5, entity.getZ(), 24, 0.45, 0.45, 0.45, 0.03);
			entity.discard();
		}
	}

	private void dischargeAndGenerateLoot(boolean useRichLoot) {
		if (this.level == null || this.level.isClientSide)
			return;

		// Clears every trial field, eggs included, so the block cannot be charged again until new
		// eggs are added.
		this.trialActive = false;
		this.spawnDelay = 0;
		this.trialTimer = 0;
		this.activeGuardians.clear();
		this.guardianEggs.clear();
		this.richLoot = false;

		ResourceLocation lootTable;
		if (useRichLoot)
			lootTable = ResourceLocation.fromNamespaceAndPath("netherstorm", "nether_tomb_chest_rich");
		else
			lootTable = ResourceLocation.fromNamespaceAndPath("netherstorm", "chests/nether_tomb_poor");
		// Only the table and a random seed are stored here; the items are generated later, when
		// createMenu unpacks the table for the player who opens it.
		this.setLootTable(ResourceKey.create(Registries.LOOT_TABLE, lootTable), this.level.random.nextLong());

		BlockState state = this.level.getBlockState(this.worldPosition);
		if (state.getBlock() instanceof NetherSarcofagusBlock) {
			this.level.setBlock(this.worldPosition,
					state.setValue(NetherSarcofagusBlock.CHARGED, false)
							.setValue(NetherSarcofagusBlock.CHARGED_ACTIVE, false)
							.setValue(NetherSarcofagusBlock.OPEN, true),
					Block.UPDATE_ALL);
		}

		setChanged();
		syncBlock();
	}

	public void startOpen(Player player) {
		if (this.level == null || this.level.isClientSide)
			return;
		BlockState state = this.level.getBlockState(this.worldPosition);
		if (!(state.getBlock() instanceof NetherSarcofagusBlock))
			return;
		// Opening and closing are ignored while the block is charged, so a sealed block never
		// shows as open.
		if (state.getValue(NetherSarcofagusBlock.CHARGED))
			return;
		this.level.setBlock(this.worldPosition,
				state.setValue(NetherSarcofagusBlock.OPEN, true)
						.setValue(NetherSarcofagusBlock.CHARGED, false)
						.setValue(NetherSarcofagusBlock.CHARGED_ACTIVE, false),
				Block.UPDATE_ALL);
	}

	public void stopOpen(Player player) {
		if (this.level == null || this.level.isClientSide)
			return;
		BlockState state = this.level.getBlockState(this.worldPosition);
		if (!(state.getBlock() instanceof NetherSarcofagusBlock))
			return;
		if (state.getValue(NetherSarcofagusBlock.CHARGED))
			return;
		// Mirrors startOpen and only clears OPEN on an uncharged block.
		this.level.setBlock(this.worldPosition,
				state.setValue(NetherSarcofagusBlock.OPEN, false)
						.setValue(NetherSarcofagusBlock.CHARGED, false)
						.setValue(NetherSarcofagusBlock.CHARGED_ACTIVE, false),
				Block.UPDATE_ALL);
	}

	private boolean isRichEgg(ItemStack eggStack) {
		if (!(eggStack.getItem() instanceof SpawnEggItem spawnEggItem))
			return false;
		EntityType<?> entityType = spawnEggItem.getType(eggStack);
		ResourceLocation key = EntityType.getKey(entityType);
		// Matches the registry path in any namespace, and falls back to a substring search of the
		// description id.
		if (key != null && key.getPath().equals("great_nether_draurg"))
			return true;
		return entityType.getDescriptionId().contains("great_nether_draurg");
	}

	private void syncBlock() {
		if (this.level == null)
			return;
		BlockState state = this.level.getBlockState(this.worldPosition);
		// Passing the same state as old and new only asks the client to refresh; the block
		// entity's data then goes out through getUpdatePacket.
		this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_ALL);
	}

	@Override
	protected void loadAdditional(CompoundTag compound, HolderLookup.Provider registries) {
		super.loadAdditional(compound, registries);
		// While a loot table is still pending, no items are read, because the slots fill when the
		// table is unpacked. Otherwise a fresh list of the container size is filled from the tag.
		if (!this.tryLoadLootTable(compound)) {
			this.stacks = NonNullList.withSize(this.getContainerSize(), ItemStack.EMPTY);
			ContainerHelper.loadAllItems(compound, this.stacks, registries);
		}

		this.guardianEggs = NonNullList.create();
		ListTag eggList = compound.getList("GuardianEggs", Tag.TAG_COMPOUND);
		for (int i = 0; i < eggList.size(); i++) {
			// Eggs that parse to an empty stack are dropped instead of spawning nothing later.
			ItemStack savedEgg = ItemStack.parseOptional(registries, eggList.getCompound(i));
			if (!savedEgg.isEmpty())
				this.guardianEggs.add(savedEgg);
		}

		this.activeGuardians.clear();
		// UUIDs are read as int-array tags, the same form saveAdditional writes them in.
		ListTag guardianList = compound.getList("ActiveGuardians", Tag.TAG_INT_ARRAY);
		for (int i = 0; i < guardianList.size(); i++)
			this.activeGuardians.add(NbtUtils.loadUUID(guardianList.get(i)));

		this.trialActive = compound.getBoolean("TrialActive");
		this.richLoot = compound.getBoolean("RichLoot");
		this.spawnDelay = compound.getInt("SpawnDelay");
		this.trialTimer = compound.getInt("TrialTimer");
	}

	@Override
	protected void saveAdditional(CompoundTag compound, HolderLookup.Provider registries) {
		super.saveAdditional(compound, registries);
		// The slots are saved only if no loot table is pending, matching the check in
		// loadAdditional.
		if (!this.trySaveLootTable(compound))
			ContainerHelper.saveAllItems(compound, this.stacks, registries);

		ListTag eggList = new ListTag();
		for (ItemStack eggStack : this.guardianEggs) {
			if (!eggStack.isEmpty())
				eggList.add(eggStack.save(registries));
		}
		compound.put("GuardianEggs", eggList);

		ListTag guardianList = new ListTag();
		for (UUID uuid : this.activeGuardians)
			guardianList.add(NbtUtils.createUUID(uuid));
		compound.put("ActiveGuardians", guardianList);

		// These key names must match those read in loadAdditional, or the trial state resets after
		// a reload.
		compound.putBoolean("TrialActive", this.trialActive);
		compound.putBoolean("RichLoot", this.richLoot);
		compound.putInt("SpawnDelay", this.spawnDelay);
		compound.putInt("TrialTimer", this.trialTimer);
	}

	@Override
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// Sends the full saved state, including eggs and timers, to clients with each update.
		return this.saveWithFullMetadata(registries);
	}

	public int getContainerSize() {
		return stacks.size();
	}

	public boolean isEmpty() {
		for (ItemStack itemstack : this.stacks) {
			if (!itemstack.isEmpty())
				return false;
		}
		return true;
	}

	@Override
	public Component getDefaultName() {
		return Component.literal("nether_sarcofagus");
	}

	@Override
	public int getMaxStackSize() {
		return 64;
	}

	@Override
	public AbstractContainerMenu createMenu(int id, Inventory inventory) {
		// Fills the slots from any pending loot table before the menu shows them.
		this.unpackLootTable(inventory.player);
		return ChestMenu.threeRows(id, inventory, this);
	}

	@Override
	public Component getDisplayName() {
		return Component.literal("Nether Sarcofagus");
	}

	@Override
	protected NonNullList<ItemStack> getItems() {
		return this.stacks;
	}

	@Override
	protected void setItems(NonNullList<ItemStack> stacks) {
		this.stacks = stacks;
	}

	@Override
	public boolean canPlaceItem(int index, ItemStack stack) {
		return true;
	}

	@Override
	public int[] getSlotsForFace(Direction side) {
		// Every side exposes all slots, so automation can insert or extract anywhere.
		return IntStream.range(0, this.getContainerSize()).toArray();
	}

	@Override
	public boolean canPlaceItemThroughFace(int index, ItemStack stack, @Nullable Direction direction) {
		// Delegates to canPlaceItem, which accepts any item in any slot.
		return this.canPlaceItem(index, stack);
	}

	@Override
	public boolean canTakeItemThroughFace(int index, ItemStack stack, Direction direction) {
		return true;
	}
}
