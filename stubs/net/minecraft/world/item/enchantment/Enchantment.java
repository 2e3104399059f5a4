// Stand-in for Minecraft's Enchantment: in 1.21 a data-driven registry value (see RegistryAccess),
// known by its id.
package net.minecraft.world.item.enchantment;

public final class Enchantment {
}
