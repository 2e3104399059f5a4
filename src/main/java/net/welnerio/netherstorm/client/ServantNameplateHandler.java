/*
 * Hides the client-rendered nameplate of entities that implement ServantCombatAccess when they
 * report being an owned servant or their custom name ends in " Servant". For any other entity the
 * event is left untouched, so vanilla nameplate rules still apply.
 */
package net.welnerio.netherstorm.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.util.TriState;
import net.welnerio.netherstorm.entity.ServantCombatAccess;

@EventBusSubscriber(modid = "netherstorm", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public final class ServantNameplateHandler {
	private ServantNameplateHandler() {
	}

	@SubscribeEvent
	public static void hideServantNameplate(RenderNameTagEvent event) {
		if (!(event.getEntity() instanceof ServantCombatAccess servant)) {
			return;
		}
		// Either test alone hides the tag; the suffix is case-sensitive and includes the space, so
		// a name of just "Servant" doesn't match.
		boolean servantName = event.getEntity().getCustomName() != null
				&& event.getEntity().getCustomName().getString().endsWith(" Servant");
		if (servant.netherstorm$isOwnedServant() || servantName) {
			event.setCanRender(TriState.FALSE);
		}
	}
}
