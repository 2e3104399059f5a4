package net.welnerio.netherstorm.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShovelItem;

/**
 * Shovel of the ancient set, on the shared ancient tier.
 */
public class AncientShovelItem extends ShovelItem {
    public AncientShovelItem() {
        // Worked values: attack damage is 1 + 3 tier bonus + 1.5 = 5.5, and attack speed is 4 − 3
        // = 1.0.
        super(AncientSwordItem.ANCIENT_TIER, new Item.Properties().fireResistant()
                .attributes(ShovelItem.createAttributes(AncientSwordItem.ANCIENT_TIER, 1.5F, -3.0F)));
    }
}
