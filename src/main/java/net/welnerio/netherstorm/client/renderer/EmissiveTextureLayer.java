package net.welnerio.netherstorm.client.renderer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Renders an entity's emissive texture with the eyes render type, so it appears fully lit the
 * way vanilla EyesLayer renders spider eyes, applied to any entity texture.
 */
public final class EmissiveTextureLayer<T extends Entity, M extends EntityModel<T>>
        extends EyesLayer<T, M> {

    private final RenderType renderType;

    public EmissiveTextureLayer(RenderLayerParent<T, M> parent, ResourceLocation emissiveTexture) {
        super(parent);
        // Built once here; renderType() hands back this texture's eyes type instead of EyesLayer's
        // fixed one.
        this.renderType = RenderType.eyes(emissiveTexture);
    }

    @Override
    public RenderType renderType() {
        return renderType;
    }
}
