// Stand-in for Minecraft's EntityModelSet: bakes the part tree of a registered model layer.
package net.minecraft.client.model.geom;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.neoforged.neoforge.client.ClientHooks;

public class EntityModelSet {
	public ModelPart bakeLayer(ModelLayerLocation layerLocation) {
		LayerDefinition definition = ClientHooks.layerDefinition(layerLocation);
		if (definition == null) {
			throw new IllegalArgumentException("No model for layer " + layerLocation);
		}
		return definition.bakeRoot();
	}
}
