// Stand-in for Minecraft's CrossbowItem: a projectile weapon that is drawn, loaded and then fired.
package net.minecraft.world.item;

/**
 * Never loads or fires, unlike Minecraft's crossbow.
 */
public class CrossbowItem extends ProjectileWeaponItem {
	public CrossbowItem(Item.Properties properties) {
		super(properties);
	}
}
