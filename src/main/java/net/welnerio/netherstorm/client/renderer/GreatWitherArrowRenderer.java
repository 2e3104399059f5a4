package net.welnerio.netherstorm.client.renderer;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.welnerio.netherstorm.entity.GreatWitherArrowEntity;

/**
 * Drawn like a vanilla arrow, with its own texture; no model layer is registered for it.
 */
public final class GreatWitherArrowRenderer extends ArrowRenderer<GreatWitherArrowEntity> {
	/**
	 * ArrowRenderer draws its own arrow geometry and takes only the texture from here, so this
	 * file is read in the vanilla arrow layout.
	 */
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("netherstorm", "textures/entities/great_wither_arrow.png");

	public GreatWitherArrowRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation getTextureLocation(GreatWitherArrowEntity entity) {
		return TEXTURE;
	}
}
