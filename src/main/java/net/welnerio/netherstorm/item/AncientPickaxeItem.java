package net.welnerio.netherstorm.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;

/**
 * Pickaxe of the ancient set, on the shared ancient tier.
 */
public class AncientPickaxeItem extends PickaxeItem {
    public AncientPickaxeItem() {
        // Worked values: attack damage is 1 + 3 tier bonus + 1 = 5, and attack speed is 4 − 2.8 =
        // 1.2.
        super(AncientSwordItem.ANCIENT_TIER, new Item.Properties().fireResistant()
                .attributes(PickaxeItem.createAttributes(AncientSwordItem.ANCIENT_TIER, 1.0F, -2.8F)));
    }
}
