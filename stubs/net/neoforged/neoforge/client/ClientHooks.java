// Stand-in for NeoForge's ClientHooks: client helpers; only what this mod and the client stand-ins call.
package net.neoforged.neoforge.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;

public class ClientHooks {
	private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYER_DEFINITIONS = new HashMap<>();

	// Would apply the model's display transform for the context; stand-in models have none.
	public static BakedModel handleCameraTransforms(PoseStack poseStack, BakedModel model, ItemDisplayContext context, boolean leftHand) {
		return model;
	}

	/** Keeps a mod's layer definition for the entity model set; each layer may be defined once. */
	public static void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
		if (LAYER_DEFINITIONS.putIfAbsent(layerLocation, supplier) != null) {
			throw new IllegalArgumentException("Duplicate layer definition " + layerLocation);
		}
	}

	/** The definition registered for the layer, built afresh, or null when none was registered. */
	@Nullable
	public static LayerDefinition layerDefinition(ModelLayerLocation layerLocation) {
		Supplier<LayerDefinition> supplier = LAYER_DEFINITIONS.get(layerLocation);
		return supplier == null ? null : supplier.get();
	}
}
