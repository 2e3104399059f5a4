// Stand-in for NeoForge's RegisterGuiLayersEvent: mods place their HUD layers below or above a named layer.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.GuiLayerManager;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
	private final List<GuiLayerManager.NamedLayer> layers;

	public RegisterGuiLayersEvent(List<GuiLayerManager.NamedLayer> layers) {
		this.layers = layers;
	}

	/** Drawn just before the other layer, so it ends up under it. */
	public void registerBelow(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
		this.layers.add(this.indexOf(other, id), new GuiLayerManager.NamedLayer(id, layer));
	}

	/** Drawn just after the other layer, so it ends up over it. */
	public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
		this.layers.add(this.indexOf(other, id) + 1, new GuiLayerManager.NamedLayer(id, layer));
	}

	private int indexOf(ResourceLocation other, ResourceLocation id) {
		if (this.layers.stream().anyMatch(named -> named.name().equals(id))) {
			throw new IllegalArgumentException("GUI layer " + id + " is already registered");
		}
		for (int index = 0; index < this.layers.size(); index++) {
			if (this.layers.get(index).name().equals(other)) {
				return index;
			}
		}
		throw new IllegalArgumentException("No GUI layer " + other + " to place " + id + " against");
	}
}
