package net.welnerio.netherstorm.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.welnerio.netherstorm.init.NetherstormModArmorMaterials;

/**
 * Ancient armor on the "netherstorm:ancient_armor" material. One nested class per piece, so the
 * item register can build each with a no-argument constructor.
 */
public abstract class AncientArmorItem extends ArmorItem {
    /**
     * Durability multiplier per piece type, as for diamond armor.
     */
    private static final int DURABILITY_FACTOR = 33;

    public AncientArmorItem(ArmorItem.Type type, Item.Properties properties) {
        // Worked durability uses the vanilla base per piece times 33: helmet 11 × 33 = 363,
        // chestplate 528, leggings 495, boots 429. fireResistant keeps dropped pieces from
        // burning.
        super(NetherstormModArmorMaterials.ANCIENT, type, properties.fireResistant().durability(type.getDurability(DURABILITY_FACTOR)));
    }

    /**
     * Each piece has to keep a no-argument constructor for the item register.
     */
    public static class Helmet extends AncientArmorItem {
        public Helmet() {
            super(ArmorItem.Type.HELMET, new Item.Properties());
        }
    }

    public static class Chestplate extends AncientArmorItem {
        public Chestplate() {
            super(ArmorItem.Type.CHESTPLATE, new Item.Properties());
        }
    }

    public static class Leggings extends AncientArmorItem {
        public Leggings() {
            super(ArmorItem.Type.LEGGINGS, new Item.Properties());
        }
    }

    public static class Boots extends AncientArmorItem {
        public Boots() {
            super(ArmorItem.Type.BOOTS, new Item.Properties());
        }
    }
}
