package net.welnerio.netherstorm.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * The key the Overlord drops on death. Nothing gives it a use yet; it stacks singly and, being
 * dropped in the Nether, survives fire and lava.
 */
public class FireKeyItem extends Item {
    public FireKeyItem() {
        // fireResistant keeps the dropped key from burning in fire or lava. stacksTo(1) means two
        // keys never merge into one stack.
        super(new Item.Properties().stacksTo(1).fireResistant().rarity(Rarity.RARE));
    }
}
