/*
 * Client-side tests with the mod loaded for the CLIENT dist. They cover the ballista's item
 * properties during a draw, where the fire cushion HUD layer sits and which values it receives
 * from the network, and how the name tag event treats servants. property calls a registered
 * property function directly, and hud reads FireCushionHud's static fields by reflection, so
 * neither test needs real rendering. The HUD assertions come straight after each sendFireCushion
 * call, so the value has to reach the client HUD within that call.
 */
package net.welnerio.netherstorm.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.client.gui.GuiLayerManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.welnerio.netherstorm.entity.NetherDraurgSwordServantEntity;
import net.welnerio.netherstorm.entity.ServantCombatAccess;
import net.welnerio.netherstorm.init.NetherstormModEntities;
import net.welnerio.netherstorm.init.NetherstormModItems;
import net.welnerio.netherstorm.network.NetherstormNetwork;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetherstormClientTest {
	@TempDir
	static Path runDir;
	static StandInLoader.Loaded loaded;

	@BeforeAll
	static void loadMod() {
		loaded = StandInLoader.load(Dist.CLIENT, runDir);
	}

	private static float property(String name, ItemStack stack, LivingEntity holder) {
		// Looks the property up in the netherstorm namespace and calls it with no level and seed
		// 0; if the name is not registered, getProperty's null result throws here, which is why
		// the first test checks all three names first.
		return ItemProperties.getProperty(stack, ResourceLocation.fromNamespaceAndPath("netherstorm", name)).call(stack, null, holder, 0);
	}

	private static float hud(String field) throws ReflectiveOperationException {
		// getDeclaredField with setAccessible reads the field whatever its visibility; passing
		// null to getFloat requires the field to be static.
		Field value = FireCushionHud.class.getDeclaredField(field);
		value.setAccessible(true);
		return value.getFloat(null);
	}

	@Test
	void clientSetupGivesTheBallistaItsPropertiesAndPullRisesWithTheDrawTime() {
		ClientLevel level = new ClientLevel(Level.OVERWORLD);
		LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "tester"));
		ItemStack ballista = new ItemStack(NetherstormModItems.NETHERITE_BALLISTA.get());
		// A second stack of the same item in the off hand shows that the draw belongs to the stack
		// being used, not to the item type.
		ItemStack other = new ItemStack(NetherstormModItems.NETHERITE_BALLISTA.get());
		player.setItemInHand(InteractionHand.MAIN_HAND, ballista);
		player.setItemInHand(InteractionHand.OFF_HAND, other);
		player.getInventory().items.set(5, new ItemStack(Items.BLAZE_ROD, 3));
		for (String name : List.of("pulling", "pull", "charged")) {
			assertNotNull(ItemProperties.getProperty(ballista, ResourceLocation.fromNamespaceAndPath("netherstorm", name)), name);
		}
		// With no holder, pull is 0; with a holder who is not using the item, pulling is 0.
		assertEquals(0.0F, property("pull", ballista, null));
		assertEquals(0.0F, property("pulling", ballista, player));

		// Starting to use the main-hand stack sets pulling to 1 at once, while pull stays 0 until
		// the player ticks.
		ballista.getItem().use(level, player, InteractionHand.MAIN_HAND);
		assertEquals(0.0F, property("pull", ballista, player));
		assertEquals(1.0F, property("pulling", ballista, player));
		// Each player.tick() moves the use forward by one tick; at tick 90, 90/60 = 1.5 is capped
		// by Math.min to 1.
		for (int tick = 1; tick <= 90; tick++) {
			player.tick();
			if (tick == 15 || tick == 30 || tick == 60 || tick == 90) {
				// A 60-tick draw: a quarter at 15 ticks, half at 30, full from 60 on.
				assertEquals(Math.min(1.0F, tick / 60.0F), property("pull", ballista, player), 1.0E-6F, "tick " + tick);
			}
		}
		// Only the stack being drawn shows the draw; an unloaded ballista shows no charge.
		assertEquals(0.0F, property("pull", other, player));
		assertEquals(0.0F, property("pulling", other, player));
		assertEquals(0.0F, property("charged", ballista, player));
	}

	@Test
	void fireCushionHudSitsUnderTheArmourBarAndTakesTheSyncedValues() throws ReflectiveOperationException {
		// Layers are listed in draw order, and the expected list puts the two netherstorm layers
		// between the vanilla crosshair and armour layers.
		List<GuiLayerManager.NamedLayer> layers = Minecraft.getInstance().gui.getLayerManager().layers();
		assertEquals(List.of("minecraft:crosshair", "netherstorm:eye_of_doom_appearance", "netherstorm:fire_cushion", "minecraft:armor_level"),
				layers.stream().map(layer -> layer.name().toString()).toList());
		// Index 2 is the fire cushion entry in the list just checked, and it must hold
		// FireCushionHud.LAYER itself.
		assertSame(FireCushionHud.LAYER, layers.get(2).layer());

		// This server player is only the target of the sends; each value is read back from the
		// client HUD right after.
		ServerPlayer player = new ServerPlayer(loaded.server(), loaded.server().getLevel(Level.OVERWORLD), new GameProfile(UUID.randomUUID(), "tester"));
		NetherstormNetwork.sendFireCushion(player, 3.0F, 5.0F);
		assertEquals(3.0F, hud("current"));
		assertEquals(5.0F, hud("maximum"));

		// The HUD keeps the amount within 0..maximum and the maximum at least 0.
		NetherstormNetwork.sendFireCushion(player, 7.5F, 5.0F);
		// 7.5 against a maximum of 5 is lowered to 5.
		assertEquals(5.0F, hud("current"));
		// A maximum of -1 becomes 0, and the amount 2 is then lowered to that 0.
		NetherstormNetwork.sendFireCushion(player, 2.0F, -1.0F);
		assertEquals(0.0F, hud("current"));
		assertEquals(0.0F, hud("maximum"));

		// The ring draws from the synced values next to the player's armour bar.
		NetherstormNetwork.sendFireCushion(player, 2.5F, 4.0F);
		Minecraft minecraft = Minecraft.getInstance();
		// A viewer goes on the shared Minecraft instance only for this render, and the finally
		// block resets it to null so a failing render leaves no player for other tests.
		minecraft.player = new LocalPlayer(new ClientLevel(Level.OVERWORLD), new GameProfile(UUID.randomUUID(), "viewer"));
		try {
			// A 320 by 240 canvas and a lambda that returns 0.5 for any argument; the check is
			// that rendering throws nothing.
			layers.get(2).layer().render(new GuiGraphics(320, 240), runsNormally -> 0.5F);
		} finally {
			minecraft.player = null;
		}
	}

	/** What Goety's servant mixin adds to a servant: it knows whether an owner commands it. */
	private static final class GoetyServant extends NetherDraurgSwordServantEntity implements ServantCombatAccess {
		/**
		 * Both overrides return this flag, so an instance is either owned and allowed to attack as
		 * a servant, or neither.
		 */
		private final boolean owned;

		private GoetyServant(Level level, boolean owned) {
			// Built with the sword servant's registered entity type, so listeners see the same
			// type as a real servant.
			super(NetherstormModEntities.NETHER_DRAURG_SWORD_SERVANT.get(), level);
			this.owned = owned;
		}

		@Override
		public boolean netherstorm$isOwnedServant() {
			return this.owned;
		}

		@Override
		public boolean netherstorm$canAttackAsServant(LivingEntity target) {
			return this.owned;
		}
	}

	/**
	 * Posts the event on the NeoForge bus and returns the decision that listeners leave on it.
	 */
	private static TriState nameTag(net.minecraft.world.entity.Entity entity) {
		RenderNameTagEvent event = new RenderNameTagEvent(entity);
		NeoForge.EVENT_BUS.post(event);
		return event.canRender();
	}

	@Test
	void nameTagEventHidesAServantsTagButNotAWildMobs() {
		ClientLevel level = new ClientLevel(Level.NETHER);
		// An owned servant's tag is hidden outright.
		assertEquals(TriState.FALSE, nameTag(new GoetyServant(level, true)));
		GoetyServant unowned = new GoetyServant(level, false);
		assertEquals(TriState.DEFAULT, nameTag(unowned));
		// A name ending in " Servant" hides the tag even without an owner.
		unowned.setCustomName(Component.literal("Ragnar Servant"));
		assertEquals(TriState.FALSE, nameTag(unowned));

		// The non-servant sword mob keeps DEFAULT even with the same custom name, so the name rule
		// applies only to servants.
		net.minecraft.world.entity.Entity wild = NetherstormModEntities.NETHER_DRAURG_SWORD.get().create(level);
		wild.setCustomName(Component.literal("Ragnar Servant"));
		assertEquals(TriState.DEFAULT, nameTag(wild));
	}
}
