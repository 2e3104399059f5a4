package net.welnerio.netherstorm.item;

import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;

/**
 * Hoe of the ancient set, on the shared ancient tier.
 */
public class AncientHoeItem extends HoeItem {
    public AncientHoeItem() {
        // Worked values: damage is 1 + 3 − 3 = 1, and attack speed is 4 + 0 = 4.0.
        super(AncientSwordItem.ANCIENT_TIER, new Item.Properties().fireResistant()
                .attributes(HoeItem.createAttributes(AncientSwordItem.ANCIENT_TIER, -3.0F, 0.0F)));
    }
}
