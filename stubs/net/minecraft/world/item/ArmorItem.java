// Stand-in for Minecraft's ArmorItem: a piece of armor of a material, for one body part.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

/**
 * Material and type are dropped; Minecraft's ArmorItem keeps both.
 */
public class ArmorItem extends Item {
	public ArmorItem(Holder<ArmorMaterial> material, Type type, Item.Properties properties) {
		super(properties);
	}

	public enum Type {
		HELMET(11),
		CHESTPLATE(16),
		LEGGINGS(15),
		BOOTS(13),
		BODY(16);

		private final int unitDurability;

		Type(int unitDurability) {
			this.unitDurability = unitDurability;
		}

		/** The durability of this piece for a material's durability factor. */
		public int getDurability(int durabilityFactor) {
			return unitDurability * durabilityFactor;
		}
	}
}
