// Stand-in for NeoForge's GuiLayerManager: the HUD layers by name, in draw order (first drawn lowest).
package net.neoforged.neoforge.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;

public class GuiLayerManager {
	private final List<NamedLayer> layers = new ArrayList<>();

	/**
	 * Two empty layers; NeoForge has every vanilla HUD layer.
	 */
	public GuiLayerManager() {
		// The vanilla layers the mod places against, in vanilla order; the stand-in's draw nothing.
		this.layers.add(new NamedLayer(VanillaGuiLayers.CROSSHAIR, (graphics, deltaTracker) -> {}));
		this.layers.add(new NamedLayer(VanillaGuiLayers.ARMOR_LEVEL, (graphics, deltaTracker) -> {}));
	}

	public List<NamedLayer> layers() {
		return this.layers;
	}

	public record NamedLayer(ResourceLocation name, LayeredDraw.Layer layer) {
	}
}
