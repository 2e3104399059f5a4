package net.welnerio.netherstorm.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.welnerio.netherstorm.client.model.Modelwither_spider_head;
import net.welnerio.netherstorm.entity.WitherSpiderHeadEntity;

/**
 * Renders the flying head the wither spider launches, glowing like the spider it comes from.
 */
public class WitherSpiderHeadRenderer extends MobRenderer<WitherSpiderHeadEntity, Modelwither_spider_head<WitherSpiderHeadEntity>> {
    public WitherSpiderHeadRenderer(EntityRendererProvider.Context context) {
        // 0.3 is the shadow radius of the small head.
        super(context, new Modelwither_spider_head<>(context.bakeLayer(Modelwither_spider_head.LAYER_LOCATION)), 0.3f);
        // The emissive texture is fixed here at construction and is separate from the base texture
        // returned below.
        this.addLayer(new EmissiveTextureLayer<>(this, ResourceLocation.parse("netherstorm:textures/entities/wither_spider_head_emissive.png")));
    }

    @Override
    public ResourceLocation getTextureLocation(WitherSpiderHeadEntity entity) {
        return ResourceLocation.parse("netherstorm:textures/entities/wither_spider_head.png");
    }
}
