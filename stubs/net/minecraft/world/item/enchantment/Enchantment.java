// Stand-in for Minecraft's Enchantment: in 1.21 a data-driven registry value (see RegistryAccess).
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description) {
}
