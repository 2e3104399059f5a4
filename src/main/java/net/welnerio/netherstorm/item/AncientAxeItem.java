package net.welnerio.netherstorm.item;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;

/**
 * Axe of the ancient set, on the shared ancient tier.
 */
public class AncientAxeItem extends AxeItem {
    public AncientAxeItem() {
        // Worked values: attack damage is 1 + 3 tier bonus + 5 = 9, and attack speed is 4 − 3 =
        // 1.0.
        super(AncientSwordItem.ANCIENT_TIER, new Item.Properties().fireResistant()
                .attributes(AxeItem.createAttributes(AncientSwordItem.ANCIENT_TIER, 5.0F, -3.0F)));
    }
}
