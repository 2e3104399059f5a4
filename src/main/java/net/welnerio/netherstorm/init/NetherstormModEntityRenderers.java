/*
 * Wires the mod's entity types to their client renderers and registers baked model layers for
 * seven models. NeoForge fires both events on the mod bus during client setup. Each handler maps a
 * registered type, fetched through its holder, to a factory that takes a renderer context. Servant
 * entity types get new instances of the renderer classes used by their plain counterparts, passed
 * through a generic cast helper. Every holder must already be registered when these events fire,
 * because get() is called inside the handlers.
 */
package net.welnerio.netherstorm.init;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.welnerio.netherstorm.client.model.HungrySoulSandMobModel;
import net.welnerio.netherstorm.client.model.ModelDoomSkull;
import net.welnerio.netherstorm.client.model.ModelEyeOfDoom;
import net.welnerio.netherstorm.client.model.ModelOverlord;
import net.welnerio.netherstorm.client.model.ModelWitherKnightBow;
import net.welnerio.netherstorm.client.model.ModelWitherKnightHalberd;
import net.welnerio.netherstorm.client.model.ModelWitherKnightSword;
import net.welnerio.netherstorm.client.renderer.BlazeRodProjectileRenderer;
import net.welnerio.netherstorm.client.renderer.DoomSkullRenderer;
import net.welnerio.netherstorm.client.renderer.EyeOfDoomRenderer;
import net.welnerio.netherstorm.client.renderer.GreatNetherDraurgRenderer;
import net.welnerio.netherstorm.client.renderer.GreatWitherArrowRenderer;
import net.welnerio.netherstorm.client.renderer.HungrySoulSandSpiritRenderer;
import net.welnerio.netherstorm.client.renderer.NetherDraurgAxeRenderer;
import net.welnerio.netherstorm.client.renderer.NetherDraurgBowRenderer;
import net.welnerio.netherstorm.client.renderer.NetherDraurgRenderer;
import net.welnerio.netherstorm.client.renderer.NetherDraurgSwordRenderer;
import net.welnerio.netherstorm.client.renderer.OverlordRenderer;
import net.welnerio.netherstorm.client.renderer.WitherKnightBowRenderer;
import net.welnerio.netherstorm.client.renderer.WitherKnightHalberdRenderer;
import net.welnerio.netherstorm.client.renderer.WitherKnightSwordRenderer;
import net.welnerio.netherstorm.client.renderer.WitherSpiderHeadRenderer;
import net.welnerio.netherstorm.client.renderer.WitherSpiderRenderer;

/**
 * Client-only and on the mod bus, so these handlers are registered only on the physical client,
 * where the renderer and model classes exist.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class NetherstormModEntityRenderers {
	/**
	 * The raw EntityType casts drop the generic parameter, so each renderer's constructor
	 * reference is accepted whatever entity class that renderer is typed for. The factories are
	 * stored and run later, when renderers are built, not during this call. Order does not matter
	 * here, and each type gets exactly one entry.
	 */
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer((EntityType) NetherstormModEntities.BLAZE_ROD_PROJECTILE.get(), BlazeRodProjectileRenderer::new);
		event.registerEntityRenderer((EntityType) NetherstormModEntities.NETHER_DRAURG.get(), NetherDraurgRenderer::new);
		event.registerEntityRenderer((EntityType) NetherstormModEntities.NETHER_DRAURG_AXE.get(), NetherDraurgAxeRenderer::new);
		event.registerEntityRenderer((EntityType) NetherstormModEntities.NETHER_DRAURG_SWORD.get(), NetherDraurgSwordRenderer::new);
		event.registerEntityRenderer((EntityType) NetherstormModEntities.GREAT_NETHER_DRAURG.get(), GreatNetherDraurgRenderer::new);
		event.registerEntityRenderer((EntityType) NetherstormModEntities.NETHER_DRAURG_BOW.get(), NetherDraurgBowRenderer::new);
		event.registerEntityRenderer((EntityType) NetherstormModEntities.WITHER_SPIDER.get(), WitherSpiderRenderer::new);
		event.registerEntityRenderer((EntityType) NetherstormModEntities.WITHER_SPIDER_HEAD.get(), WitherSpiderHeadRenderer::new);
		event.registerEntityRenderer((EntityType) NetherstormModEntities.DOOM_SKULL.get(), DoomSkullRenderer::new);
		event.registerEntityRenderer((EntityType) NetherstormModEntities.WITHER_KNIGHT_SWORD.get(), WitherKnightSwordRenderer::new);
		event.registerEntityRenderer((EntityType) NetherstormModEntities.WITHER_KNIGHT_HALBERD.get(), WitherKnightHalberdRenderer::new);
		event.registerEntityRenderer((EntityType) NetherstormModEntities.WITHER_KNIGHT_BOW.get(), WitherKnightBowRenderer::new);
		// Servant variants reuse the plain renderer class. For example,
		// NETHER_DRAURG_SWORD_SERVANT gets its own NetherDraurgSwordRenderer built from the same
		// context, and sameRenderer only retypes it so the lambda's return type matches the
		// servant's entity type.
		event.registerEntityRenderer((EntityType) NetherstormModEntities.NETHER_DRAURG_SWORD_SERVANT.get(), context -> sameRenderer(new NetherDraurgSwordRenderer(context)));
		event.registerEntityRenderer((EntityType) NetherstormModEntities.NETHER_DRAURG_AXE_SERVANT.get(), context -> sameRenderer(new NetherDraurgAxeRenderer(context)));
		event.registerEntityRenderer((EntityType) NetherstormModEntities.NETHER_DRAURG_BOW_SERVANT.get(), context -> sameRenderer(new NetherDraurgBowRenderer(context)));
		event.registerEntityRenderer((EntityType) NetherstormModEntities.GREAT_NETHER_DRAURG_SERVANT.get(), context -> sameRenderer(new GreatNetherDraurgRenderer(context)));
		event.registerEntityRenderer((EntityType) NetherstormModEntities.DOOM_SKULL_SERVANT.get(), context -> sameRenderer(new DoomSkullRenderer(context)));
		event.registerEntityRenderer((EntityType) NetherstormModEntities.WITHER_KNIGHT_SWORD_SERVANT.get(), context -> sameRenderer(new WitherKnightSwordRenderer(context)));
		event.registerEntityRenderer((EntityType) NetherstormModEntities.WITHER_KNIGHT_HALBERD_SERVANT.get(), context -> sameRenderer(new WitherKnightHalberdRenderer(context)));
		event.registerEntityRenderer((EntityType) NetherstormModEntities.OVERLORD.get(), OverlordRenderer::new);
		event.registerEntityRenderer((EntityType) NetherstormModEntities.EYE_OF_DOOM.get(), EyeOfDoomRenderer::new);
		event.registerEntityRenderer((EntityType) NetherstormModEntities.GREAT_WITHER_ARROW.get(), GreatWitherArrowRenderer::new);
		event.registerEntityRenderer((EntityType) NetherstormModEntities.HUNGRY_SOUL_SAND_SPIRIT.get(), HungrySoulSandSpiritRenderer::new);
	}

	// Reuses an existing renderer for a related entity type (servant variants)
	private static <T extends Entity> EntityRenderer<T> sameRenderer(EntityRenderer<?> renderer) {
		// The cast is unchecked and erased at runtime, so it always succeeds. The compiler no
		// longer checks that the servant entity fits what the wrapped renderer expects.
		return (EntityRenderer<T>) renderer;
	}

	/**
	 * Registers the mesh builder for each model's LAYER_LOCATION so a renderer can bake that model
	 * from the context's model set. NetherstormModModels handles the same event for seven other
	 * models, so a location must be registered in one of the two handlers.
	 */
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(HungrySoulSandMobModel.LAYER_LOCATION, HungrySoulSandMobModel::createBodyLayer);
		event.registerLayerDefinition(ModelDoomSkull.LAYER_LOCATION, ModelDoomSkull::createBodyLayer);
		event.registerLayerDefinition(ModelWitherKnightSword.LAYER_LOCATION, ModelWitherKnightSword::createBodyLayer);
		event.registerLayerDefinition(ModelWitherKnightHalberd.LAYER_LOCATION, ModelWitherKnightHalberd::createBodyLayer);
		event.registerLayerDefinition(ModelWitherKnightBow.LAYER_LOCATION, ModelWitherKnightBow::createBodyLayer);
		event.registerLayerDefinition(ModelOverlord.LAYER_LOCATION, ModelOverlord::createBodyLayer);
		event.registerLayerDefinition(ModelEyeOfDoom.LAYER_LOCATION, ModelEyeOfDoom::createBodyLayer);
	}
}
