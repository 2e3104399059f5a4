// Stand-in for Minecraft's EquipmentSlotGroup: the slots an item's attribute modifiers apply in.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
	/**
	 * Only MAINHAND here; Minecraft also has ANY, HAND, ARMOR and others.
	 */
	MAINHAND
}
