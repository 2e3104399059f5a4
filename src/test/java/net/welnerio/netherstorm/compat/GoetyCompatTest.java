package net.welnerio.netherstorm.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.welnerio.netherstorm.compat.goety.GoetyIntegration;
import net.welnerio.netherstorm.compat.goety.item.NetherstormServantSpawnEggItem;
import net.welnerio.netherstorm.compat.goety.spell.DoomSkullSpell;
import net.welnerio.netherstorm.compat.goety.spell.NetherDraugrSpell;
import net.welnerio.netherstorm.compat.jade.NetherstormJadePlugin;
import net.welnerio.netherstorm.entity.DoomSkullServantEntity;
import net.welnerio.netherstorm.entity.GreatNetherDraurgServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgAxeServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgBowServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgSwordEntity;
import net.welnerio.netherstorm.entity.NetherDraurgSwordServantEntity;
import net.welnerio.netherstorm.entity.WitherKnightHalberdServantEntity;
import net.welnerio.netherstorm.entity.WitherKnightSwordServantEntity;
import net.welnerio.netherstorm.init.NetherstormModEntities;
import net.welnerio.netherstorm.init.NetherstormModTabs;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;

// The mod loaded once, with Goety and Jade present. The registered servants become Goety servants
// only through GoetyServantMixin, which the stand-in host does not apply: where a job needs an
// owned servant, OwnedSwordServant stands for a servant with the mixin applied.
class GoetyCompatTest {
	@TempDir
	static Path runDir;

	private static final Class<?>[] SERVANTS = {NetherDraurgSwordServantEntity.class, NetherDraurgAxeServantEntity.class, NetherDraurgBowServantEntity.class,
			GreatNetherDraurgServantEntity.class, DoomSkullServantEntity.class, WitherKnightSwordServantEntity.class, WitherKnightHalberdServantEntity.class};

	private static EntityType<OwnedSwordServant> ownedSwordServant;
	private static MinecraftServer server;

	@BeforeAll
	static void load() throws Exception {
		StandInLoader.Loaded loaded = StandInLoader.load(Dist.DEDICATED_SERVER, runDir, "goety", "jade");
		server = loaded.server();
		Path config = runDir.resolve("config/netherstorm-common.toml");
		Files.writeString(config, Files.readString(config).replace("nether_draugr_servant_limit = 12", "nether_draugr_servant_limit = 3"));
		StandInLoader.loadConfigs(loaded.container(), runDir);
		ownedSwordServant = EntityType.Builder.of(OwnedSwordServant::new, MobCategory.MONSTER).build("owned_sword_servant");
		new EntityAttributeCreationEvent().put(ownedSwordServant, NetherDraurgSwordEntity.createAttributes().build());
	}

	@Test
	void focusesAndServantEggsAreRegisteredAndListedInTheItemsTab() {
		Map<DeferredHolder<Item, Item>, DeferredHolder<EntityType<?>, ? extends EntityType<?>>> eggs = Map.of(
				GoetyIntegration.NETHER_DRAUGR_SWORD_SERVANT_SPAWN_EGG, NetherstormModEntities.NETHER_DRAURG_SWORD_SERVANT,
				GoetyIntegration.NETHER_DRAUGR_AXE_SERVANT_SPAWN_EGG, NetherstormModEntities.NETHER_DRAURG_AXE_SERVANT,
				GoetyIntegration.NETHER_DRAUGR_BOW_SERVANT_SPAWN_EGG, NetherstormModEntities.NETHER_DRAURG_BOW_SERVANT,
				GoetyIntegration.GREAT_NETHER_DRAUGR_SERVANT_SPAWN_EGG, NetherstormModEntities.GREAT_NETHER_DRAURG_SERVANT,
				GoetyIntegration.DOOM_SKULL_SERVANT_SPAWN_EGG, NetherstormModEntities.DOOM_SKULL_SERVANT,
				GoetyIntegration.WITHER_KNIGHT_SWORD_SERVANT_SPAWN_EGG, NetherstormModEntities.WITHER_KNIGHT_SWORD_SERVANT,
				GoetyIntegration.WITHER_KNIGHT_HALBERD_SERVANT_SPAWN_EGG, NetherstormModEntities.WITHER_KNIGHT_HALBERD_SERVANT);
		eggs.forEach((egg, servant) -> assertSame(servant.get(), ((SpawnEggItem) egg.get()).getType(new ItemStack(egg.get())), egg.getId().toString()));
		assertInstanceOf(NetherDraugrSpell.class, ((MagicFocus) GoetyIntegration.NETHER_DRAUGR_FOCUS.get()).getSpell());
		assertInstanceOf(DoomSkullSpell.class, ((MagicFocus) GoetyIntegration.DOOM_SKULL_FOCUS.get()).getSpell());

		List<Item> goetyItems = GoetyIntegration.ITEMS.getEntries().stream().<Item>map(DeferredHolder::get).toList();
		assertEquals(9, goetyItems.size());
		goetyItems.forEach(item -> assertEquals("netherstorm", BuiltInRegistries.ITEM.getKey(item).getNamespace()));
		assertTrue(listed(NetherstormModTabs.NETHERSTORM_ITEMS.get()).containsAll(goetyItems));
		assertTrue(listed(NetherstormModTabs.NETHERSTORM.get()).stream().noneMatch(goetyItems::contains));
	}

	@Test
	void servantEggSpawnsAServantOwnedByItsUser() {
		ServerLevel level = new ServerLevel(Level.OVERWORLD);
		BlockPos floor = new BlockPos(0, 64, 0);
		level.setBlockAndUpdate(floor, Blocks.NETHERRACK.defaultBlockState());
		ServerPlayer user = player(level);
		ItemStack eggs = new ItemStack(new NetherstormServantSpawnEggItem(() -> ownedSwordServant, 0, 0, new Item.Properties()), 2);
		user.setItemInHand(InteractionHand.MAIN_HAND, eggs);

		eggs.getItem().useOn(new UseOnContext(user, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(floor), Direction.UP, floor, false)));

		List<OwnedSwordServant> spawned = servants(level, OwnedSwordServant.class);
		assertEquals(1, spawned.size());
		Vec3 at = spawned.get(0).position();
		assertEquals(0.5D, at.x);
		assertEquals(0.5D, at.z);
		assertTrue(at.y >= floor.getY() + 1);
		assertEquals(user.getUUID(), spawned.get(0).getOwnerId());
		assertSame(user, spawned.get(0).getTrueOwner());
		assertEquals(1, eggs.getCount());
	}

	@Test
	void netherDraugrFocusRefusesToCastAtTheConfiguredServantLimit() {
		ServerLevel level = new ServerLevel(Level.NETHER);
		ServerPlayer caster = player(level);
		SummonSpell spell = ((MagicFocus) GoetyIntegration.NETHER_DRAUGR_FOCUS.get()).getSpell();
		addServant(level, null);
		addServant(level, player(level));
		addServant(level, caster);
		addServant(level, caster);
		assertTrue(spell.conditionsMet(level, caster));

		addServant(level, caster);
		assertFalse(spell.conditionsMet(level, caster));
	}

	@Test
	void deadOwnedServantDropsNothingAndNoExperience() {
		ServerLevel level = new ServerLevel(Level.NETHER);
		OwnedSwordServant owned = addServant(level, player(level));
		OwnedSwordServant wild = addServant(level, null);
		for (OwnedSwordServant servant : List.of(owned, wild)) {
			List<ItemEntity> drops = new ArrayList<>(List.of(new ItemEntity(level, 0, 64, 0, new ItemStack(Items.BONE))));
			NeoForge.EVENT_BUS.post(new LivingDropsEvent(servant, level.damageSources().magic(), drops, false));
			LivingExperienceDropEvent experience = NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(servant, null, 5));
			assertEquals(servant == owned ? 0 : 1, drops.size());
			assertEquals(servant == owned ? 0 : 5, experience.getDroppedExperience());
		}
	}

	@Test
	void jadePluginRegistersGoetysProvidersOnTheSevenServants() {
		Map<Class<?>, Set<Object>> data = new HashMap<>();
		Map<Class<?>, Set<Object>> components = new HashMap<>();
		NetherstormJadePlugin plugin = new NetherstormJadePlugin();
		plugin.register((IWailaCommonRegistration) (provider, type) -> data.computeIfAbsent(type, t -> new HashSet<>()).add(provider));
		plugin.registerClient((IWailaClientRegistration) (provider, type) -> components.computeIfAbsent(type, t -> new HashSet<>()).add(provider));

		assertEquals(Set.of(SERVANTS), data.keySet());
		assertEquals(data, components);
		data.values().forEach(providers -> assertEquals(4, providers.size()));
	}

	private static List<Item> listed(CreativeModeTab tab) {
		tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, null));
		return tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
	}

	private static ServerPlayer player(ServerLevel level) {
		ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "caster"));
		level.addFreshEntity(player);
		return player;
	}

	private static OwnedSwordServant addServant(ServerLevel level, Player owner) {
		OwnedSwordServant servant = ownedSwordServant.create(level);
		servant.setTrueOwner(owner);
		level.addFreshEntity(servant);
		return servant;
	}

	private static <T extends Entity> List<T> servants(ServerLevel level, Class<T> type) {
		List<T> found = new ArrayList<>();
		level.getAllEntities().forEach(entity -> {
			if (type.isInstance(entity)) {
				found.add(type.cast(entity));
			}
		});
		return found;
	}

	/** A sword servant with what GoetyServantMixin adds for ownership. */
	static class OwnedSwordServant extends NetherDraurgSwordServantEntity implements IOwned {
		private UUID ownerId;
		private int ownerClientId = -1;
		private boolean hostile;
		private boolean natural;
		private boolean hasLifespan;
		private int lifespan;
		private int summonCheck;

		OwnedSwordServant(EntityType<? extends NetherDraurgSwordServantEntity> type, Level level) {
			super(type, level);
		}

		@Override
		public LivingEntity getTrueOwner() {
			return ownerId != null && level() instanceof ServerLevel server && server.getEntity(ownerId) instanceof LivingEntity owner ? owner : null;
		}

		@Override
		public UUID getOwnerId() {
			return ownerId;
		}

		@Override
		public void setOwnerId(UUID ownerId) {
			this.ownerId = ownerId;
		}

		@Override
		public int getOwnerClientId() {
			return ownerClientId;
		}

		@Override
		public void setOwnerClientId(int ownerClientId) {
			this.ownerClientId = ownerClientId;
		}

		@Override
		public boolean isHostile() {
			return ownerId == null || hostile;
		}

		@Override
		public void setHostile(boolean hostile) {
			this.hostile = hostile;
		}

		@Override
		public boolean isNatural() {
			return natural;
		}

		@Override
		public void setNatural(boolean natural) {
			this.natural = natural;
		}

		@Override
		public boolean hasLifespan() {
			return hasLifespan;
		}

		@Override
		public void setHasLifespan(boolean hasLifespan) {
			this.hasLifespan = hasLifespan;
		}

		@Override
		public int getLifespan() {
			return lifespan;
		}

		@Override
		public void setLifespan(int lifespan) {
			this.lifespan = lifespan;
		}

		@Override
		public int getHasSummonCheck() {
			return summonCheck;
		}

		@Override
		public void setHasSummonCheck(int summonCheck) {
			this.summonCheck = summonCheck;
		}

		@Override
		public void tryKill(Player player) {
			discard();
		}
	}
}
