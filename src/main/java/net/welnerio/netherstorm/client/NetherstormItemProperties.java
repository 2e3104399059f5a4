/*
 * Registers three client-side item properties on the netherite ballista that its item models can
 * read: "pulling" (0 or 1), "pull" (progress through a 60-tick charge) and "charged". Registration
 * runs inside enqueueWork, so it happens on the main thread after client setup, not during
 * parallel mod loading. Both pull predicates gate the same way: with no holder or an already
 * charged stack they return 0, a completed charge returns 1, and otherwise only the holder
 * actively using this exact stack gets a nonzero value.
 */
package net.welnerio.netherstorm.client;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.welnerio.netherstorm.init.NetherstormModItems;
import net.welnerio.netherstorm.item.NetheriteBallistaItem;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class NetherstormItemProperties {
	/**
	 * Ticks for a full draw; after 30 ticks of use "pull" reads 30 / 60 = 0.5.
	 */
	private static final float CHARGE_TIME = 60.0F;

	@SubscribeEvent
	public static void clientSetup(FMLClientSetupEvent event) {
		event.enqueueWork(() -> {
			ItemProperties.register(
					NetherstormModItems.NETHERITE_BALLISTA.get(),
					ResourceLocation.fromNamespaceAndPath("netherstorm", "pulling"),
					(stack, level, entity, seed) -> {
						if (entity == null) {
							return 0.0F;
						}

						// Tested before isChargeComplete, so a charged ballista always shows the
						// relaxed pull pose, even if its charge-complete flag is also set.
						if (NetheriteBallistaItem.isCharged(stack)) {
							return 0.0F;
						}

						if (NetheriteBallistaItem.isChargeComplete(stack)) {
							return 1.0F;
						}

						if (!entity.isUsingItem()) {
							return 0.0F;
						}

						ItemStack useItem = entity.getUseItem();
						// Stops a second ballista, held in the other hand while this one is used,
						// from animating too.
						if (!NetheriteBallistaItem.hasSameStackId(useItem, stack)) {
							return 0.0F;
						}

						return 1.0F;
					}
			);

			ItemProperties.register(
					NetherstormModItems.NETHERITE_BALLISTA.get(),
					ResourceLocation.fromNamespaceAndPath("netherstorm", "pull"),
					(stack, level, entity, seed) -> {
						if (entity == null) {
							return 0.0F;
						}

						if (NetheriteBallistaItem.isCharged(stack)) {
							return 0.0F;
						}

						if (NetheriteBallistaItem.isChargeComplete(stack)) {
							return 1.0F;
						}

						if (!entity.isUsingItem()) {
							return 0.0F;
						}

						ItemStack useItem = entity.getUseItem();
						if (!NetheriteBallistaItem.hasSameStackId(useItem, stack)) {
							return 0.0F;
						}

						// Elapsed ticks are the full use duration minus the ticks left, so 45
						// ticks in gives 45 / 60 = 0.75.
						float chargeProgress = (stack.getUseDuration(entity) - entity.getUseItemRemainingTicks()) / CHARGE_TIME;
						// Holding use past 60 ticks would exceed 1, so the value is clamped.
						if (chargeProgress > 1.0F) {
							return 1.0F;
						}
						return chargeProgress;
					}
			);

			ItemProperties.register(
					NetherstormModItems.NETHERITE_BALLISTA.get(),
					ResourceLocation.fromNamespaceAndPath("netherstorm", "charged"),
					(stack, level, entity, seed) -> NetheriteBallistaItem.isCharged(stack) ? 1.0F : 0.0F
			);
		});
	}
}
