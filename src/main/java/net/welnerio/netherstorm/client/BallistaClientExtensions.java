/*
 * Gives the netherite ballista item a client-side arm pose. At mod startup on the client, one
 * shared instance is registered as the item's extension, and the game then asks it for a pose
 * whenever a holder of that item is rendered.
 */
package net.welnerio.netherstorm.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.welnerio.netherstorm.init.NetherstormModItems;
import net.welnerio.netherstorm.item.NetheriteBallistaItem;

@EventBusSubscriber(modid = "netherstorm", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BallistaClientExtensions implements IClientItemExtensions {
    private static final BallistaClientExtensions INSTANCE = new BallistaClientExtensions();

    private BallistaClientExtensions() {
    }

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        // The registry entry is resolved here, so the item must already be registered when this
        // client event fires.
        event.registerItem(INSTANCE, NetherstormModItems.NETHERITE_BALLISTA.get());
    }

    @Override
    public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack itemStack) {
        // While the holder is mid-swing or the stack is not charged, null hands the choice back to
        // the default pose logic; otherwise the holder takes the crossbow-hold aim.
        if (!entity.swinging && NetheriteBallistaItem.isCharged(itemStack)) {
            return HumanoidModel.ArmPose.CROSSBOW_HOLD;
        }
        return null;
    }
}
