/*
 * Registers layer definitions for seven more client models, alongside the layer handler in
 * NetherstormModEntityRenderers. NeoForge calls both handlers for the same event, so together they
 * cover fourteen layer locations.
 */
package net.welnerio.netherstorm.init;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.welnerio.netherstorm.client.model.Modelblaze_rod_projectile;
import net.welnerio.netherstorm.client.model.Modelgreat_nether_draugr;
import net.welnerio.netherstorm.client.model.Modelnether_draugr;
import net.welnerio.netherstorm.client.model.Modelnether_draugr_fire;
import net.welnerio.netherstorm.client.model.Modelnether_draugr_wither_2;
import net.welnerio.netherstorm.client.model.Modelwither_spider_2;
import net.welnerio.netherstorm.client.model.Modelwither_spider_head;

/**
 * Bound to the client and the mod bus, since this event and the model classes exist only for
 * rendering.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class NetherstormModModels {
	/**
	 * Each pair maps a LAYER_LOCATION to the static method that builds its mesh. The method
	 * reference is stored and called when layers are baked, so no model geometry is built during
	 * this call.
	 */
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(Modelblaze_rod_projectile.LAYER_LOCATION, Modelblaze_rod_projectile::createBodyLayer);
		event.registerLayerDefinition(Modelnether_draugr.LAYER_LOCATION, Modelnether_draugr::createBodyLayer);
		event.registerLayerDefinition(Modelnether_draugr_fire.LAYER_LOCATION, Modelnether_draugr_fire::createBodyLayer);
		event.registerLayerDefinition(Modelnether_draugr_wither_2.LAYER_LOCATION, Modelnether_draugr_wither_2::createBodyLayer);
		event.registerLayerDefinition(Modelwither_spider_2.LAYER_LOCATION, Modelwither_spider_2::createBodyLayer);
		event.registerLayerDefinition(Modelwither_spider_head.LAYER_LOCATION, Modelwither_spider_head::createBodyLayer);
		event.registerLayerDefinition(Modelgreat_nether_draugr.LAYER_LOCATION, Modelgreat_nether_draugr::createBodyLayer);
	}
}
