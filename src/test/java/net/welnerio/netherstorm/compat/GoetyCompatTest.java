/*
 * Tests the Goety and Jade integration with both mods present. It covers the registered foci and
 * servant spawn eggs, where an egg puts its servant, what an unowned servant leaves when it dies,
 * and which Jade providers attach to the seven servant classes. The server from the single load is
 * kept so that player can build server players, while each test makes its own level. The
 * egg-to-type map and SERVANTS hold the expected values that the assertions compare against.
 */
package net.welnerio.netherstorm.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.welnerio.netherstorm.compat.goety.GoetyIntegration;
import net.welnerio.netherstorm.compat.goety.spell.DoomSkullSpell;
import net.welnerio.netherstorm.compat.goety.spell.NetherDraugrSpell;
import net.welnerio.netherstorm.compat.jade.NetherstormJadePlugin;
import net.welnerio.netherstorm.entity.DoomSkullServantEntity;
import net.welnerio.netherstorm.entity.GreatNetherDraurgServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgAxeServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgBowServantEntity;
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
// only through GoetyServantMixin, which the stand-in host does not apply, so they are unowned here.
class GoetyCompatTest {
	@TempDir
	static Path runDir;

	/**
	 * Exactly these seven classes must be the Jade provider targets.
	 */
	private static final Class<?>[] SERVANTS = {NetherDraurgSwordServantEntity.class, NetherDraurgAxeServantEntity.class, NetherDraurgBowServantEntity.class,
			GreatNetherDraurgServantEntity.class, DoomSkullServantEntity.class, WitherKnightSwordServantEntity.class, WitherKnightHalberdServantEntity.class};

	private static MinecraftServer server;

	@BeforeAll
	static void load() {
		server = StandInLoader.load(Dist.DEDICATED_SERVER, runDir, "goety", "jade").server();
	}

	@Test
	void focusesAndServantEggsAreRegisteredAndListedInTheItemsTab() {
		// Pairs each egg with the entity type it must spawn; Map.of throws on a duplicate key, so
		// no egg is listed twice.
		Map<DeferredHolder<Item, Item>, DeferredHolder<EntityType<?>, ? extends EntityType<?>>> eggs = Map.of(
				GoetyIntegration.NETHER_DRAUGR_SWORD_SERVANT_SPAWN_EGG, NetherstormModEntities.NETHER_DRAURG_SWORD_SERVANT,
				GoetyIntegration.NETHER_DRAUGR_AXE_SERVANT_SPAWN_EGG, NetherstormModEntities.NETHER_DRAURG_AXE_SERVANT,
				GoetyIntegration.NETHER_DRAUGR_BOW_SERVANT_SPAWN_EGG, NetherstormModEntities.NETHER_DRAURG_BOW_SERVANT,
				GoetyIntegration.GREAT_NETHER_DRAUGR_SERVANT_SPAWN_EGG, NetherstormModEntities.GREAT_NETHER_DRAURG_SERVANT,
				GoetyIntegration.DOOM_SKULL_SERVANT_SPAWN_EGG, NetherstormModEntities.DOOM_SKULL_SERVANT,
				GoetyIntegration.WITHER_KNIGHT_SWORD_SERVANT_SPAWN_EGG, NetherstormModEntities.WITHER_KNIGHT_SWORD_SERVANT,
				GoetyIntegration.WITHER_KNIGHT_HALBERD_SERVANT_SPAWN_EGG, NetherstormModEntities.WITHER_KNIGHT_HALBERD_SERVANT);
		// getType on a new stack of the egg gives the type it spawns, and the egg's id is the
		// failure message.
		eggs.forEach((egg, servant) -> assertSame(servant.get(), ((SpawnEggItem) egg.get()).getType(new ItemStack(egg.get())), egg.getId().toString()));
		// Both foci are Goety MagicFocus items whose spell is the mod's own spell class.
		assertInstanceOf(NetherDraugrSpell.class, ((MagicFocus) GoetyIntegration.NETHER_DRAUGR_FOCUS.get()).getSpell());
		assertInstanceOf(DoomSkullSpell.class, ((MagicFocus) GoetyIntegration.DOOM_SKULL_FOCUS.get()).getSpell());

		List<Item> goetyItems = GoetyIntegration.ITEMS.getEntries().stream().<Item>map(DeferredHolder::get).toList();
		// 9 is the seven eggs plus the two foci checked above.
		assertEquals(9, goetyItems.size());
		goetyItems.forEach(item -> assertEquals("netherstorm", BuiltInRegistries.ITEM.getKey(item).getNamespace()));
		// Every Goety item is in the items tab, and none is in the main NETHERSTORM tab.
		assertTrue(listed(NetherstormModTabs.NETHERSTORM_ITEMS.get()).containsAll(goetyItems));
		assertTrue(listed(NetherstormModTabs.NETHERSTORM.get()).stream().noneMatch(goetyItems::contains));
	}

	@Test
	void registeredServantEggSpawnsItsServantOnTheClickedFloor() {
		ServerLevel level = new ServerLevel(Level.OVERWORLD);
		BlockPos floor = new BlockPos(0, 64, 0);
		level.setBlockAndUpdate(floor, Blocks.NETHERRACK.defaultBlockState());
		ServerPlayer user = player(level);
		// Two eggs in the stack, so a count of one afterwards shows that exactly one was used.
		ItemStack eggs = new ItemStack(GoetyIntegration.NETHER_DRAUGR_SWORD_SERVANT_SPAWN_EGG.get(), 2);
		user.setItemInHand(InteractionHand.MAIN_HAND, eggs);

		// Uses the egg on the floor's top face at the block centre, as a right click on the ground
		// does.
		eggs.getItem().useOn(new UseOnContext(user, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(floor), Direction.UP, floor, false)));

		// The floor's box grown by 2 blocks on each side, wide enough to hold a servant standing
		// on top.
		List<NetherDraurgSwordServantEntity> spawned = level.getEntitiesOfClass(NetherDraurgSwordServantEntity.class, new AABB(floor).inflate(2.0D), servant -> true);
		assertEquals(1, spawned.size());
		Vec3 at = spawned.get(0).position();
		// Worked position: the floor at x 0, z 0 gives its centre 0.5, 0.5, and y must be at least
		// 65, on top of the block at 64.
		assertEquals(0.5D, at.x);
		assertEquals(0.5D, at.z);
		assertTrue(at.y >= floor.getY() + 1);
		assertEquals(1, eggs.getCount());
	}

	@Test
	void anUnownedServantDyingKeepsItsDropsAndExperience() {
		ServerLevel level = new ServerLevel(Level.NETHER);
		// A one-element array so the lambda can write to it; -1 means no event was seen.
		int[] experience = {-1};
		// LOWEST priority, so the value recorded is the one left after every other listener has
		// run.
		NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, (LivingExperienceDropEvent event) -> experience[0] = event.getDroppedExperience());
		NetherDraurgSwordServantEntity servant = NetherstormModEntities.NETHER_DRAURG_SWORD_SERVANT.get().create(level);
		level.addFreshEntity(servant);

		// 1000 magic damage kills the servant in one hit.
		servant.hurt(level.damageSources().magic(), 1000.0F);

		// Drops are searched only in the servant's own block space.
		List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(servant.blockPosition()), item -> true);
		assertEquals(1, drops.size());
		assertTrue(drops.get(0).getItem().is(Items.BONE));
		// Worked result: one bone and 50 experience reach the ground and the last listener.
		assertEquals(50, experience[0]);
	}

	@Test
	void jadePluginRegistersGoetysProvidersOnTheSevenServants() {
		Map<Class<?>, Set<Object>> data = new HashMap<>();
		Map<Class<?>, Set<Object>> components = new HashMap<>();
		NetherstormJadePlugin plugin = new NetherstormJadePlugin();
		// Each lambda files providers under their target class; the sets remove duplicates, so a
		// provider registered twice for one class counts once.
		plugin.register((IWailaCommonRegistration) (provider, type) -> data.computeIfAbsent(type, t -> new HashSet<>()).add(provider));
		plugin.registerClient((IWailaClientRegistration) (provider, type) -> components.computeIfAbsent(type, t -> new HashSet<>()).add(provider));

		assertEquals(Set.of(SERVANTS), data.keySet());
		// Server data and client components must have the same providers on the same classes.
		assertEquals(data, components);
		// Four providers for each class.
		data.values().forEach(providers -> assertEquals(4, providers.size()));
	}

	private static List<Item> listed(CreativeModeTab tab) {
		tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, null));
		return tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
	}

	private static ServerPlayer player(ServerLevel level) {
		ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "caster"));
		// Added to the level so the player exists there when it uses an item.
		level.addFreshEntity(player);
		return player;
	}
}
