// Stand-in for NeoForge's VanillaGuiLayers: the ids of the vanilla HUD layers this mod places its own against.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
	public static final ResourceLocation CROSSHAIR = ResourceLocation.withDefaultNamespace("crosshair");
	public static final ResourceLocation ARMOR_LEVEL = ResourceLocation.withDefaultNamespace("armor_level");

	private VanillaGuiLayers() {
	}
}
