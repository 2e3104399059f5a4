// Stand-in for Minecraft's Gui (with NeoForge's additions): the HUD, its layers and the height the left status bars use.
package net.minecraft.client.gui;

import net.neoforged.neoforge.client.gui.GuiLayerManager;

public class Gui {
	/** Rows already taken on the left above the hotbar (health, armour ...), as NeoForge tracks it. */
	public int leftHeight = 39;
	private final GuiLayerManager layerManager = new GuiLayerManager();

	public GuiLayerManager getLayerManager() {
		return this.layerManager;
	}
}
