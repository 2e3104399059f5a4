/*
 * Wires up the mod's client rendering on the mod event bus, and only on the client dist. During
 * client setup it assigns the cutout render layer to a list of decorative blocks and to every
 * block in both carpet maps. It places the two HUD layers relative to vanilla ones, and it
 * attaches sprite-based providers to the mod's particle types. The HUD layers registered here draw
 * only if FireCushionHud.update or EyeOfDoomOverlay.show supply them with state.
 */
package net.welnerio.netherstorm.client;

import net.minecraft.client.particle.FlameParticle;
import net.minecraft.client.particle.SoulParticle;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import net.welnerio.netherstorm.init.NetherstormModParticles;

@EventBusSubscriber(modid = "netherstorm", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class NetherstormClient {
    private NetherstormClient() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers these calls to the main thread after the parallel setup stage, so the
        // render-layer map is not written from a setup worker.
        event.enqueueWork(() -> {
            // The cutout layer either draws a texture pixel fully or discards it, so transparent
            // gaps in these block textures show the world behind them. Any new block with such
            // gaps needs its own line here.
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.CRIMSON_VEIN.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.WARPED_VEIN.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.LONG_CRIMSON_HANGING_WART.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.SHORT_CRIMSON_HANGING_WART.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.LONG_WARPED_HANGING_WART.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.SHORT_WARPED_HANGING_WART.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.CRYING_LANTERN.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.CRIMSON_LANTERN.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.WARPED_LANTERN.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.GLOWSTONE_CLUSTER.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.WITHER_FIRE.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.WITHER_CAMPFIRE.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.WITHER_TORCH.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.WITHER_WALL_TORCH.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.CRYING_TORCH.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.CRYING_WALL_TORCH.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.COSMIC_TORCH.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.COSMIC_WALL_TORCH.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.WITHER_LANTERN.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.ENDER_EYE_LANTERN.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(NetherstormModBlocks.WITHER_CANDLES.get(), RenderType.cutout());
            // Every entry of both carpet maps is covered, so carpets added to those maps pick up
            // the layer without editing this class.
            NetherstormModBlocks.LEATHER_CARPETS.values().forEach(block ->
                    ItemBlockRenderTypes.setRenderLayer(block.get(), RenderType.cutout()));
            NetherstormModBlocks.VERTICAL_LEATHER_CARPETS.values().forEach(block ->
                    ItemBlockRenderTypes.setRenderLayer(block.get(), RenderType.cutout()));
        });
    }

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // Being placed before the armor layer decides what minecraft.gui.leftHeight holds when
        // FireCushionHud positions its ring. Moving this registration shifts the ring vertically.
        event.registerBelow(VanillaGuiLayers.ARMOR_LEVEL,
                ResourceLocation.fromNamespaceAndPath("netherstorm", "fire_cushion"), FireCushionHud.LAYER);
        // Drawing above the crosshair lets the eye cover it while the appearance lasts.
        event.registerAbove(VanillaGuiLayers.CROSSHAIR,
                ResourceLocation.fromNamespaceAndPath("netherstorm", "eye_of_doom_appearance"),
                EyeOfDoomOverlay.LAYER);
    }

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // The three flame particle types reuse the vanilla flame behaviour with their own sprite
        // sets, and the soul type reuses the vanilla soul behaviour.
        event.registerSpriteSet(NetherstormModParticles.WITHER_FLAME, FlameParticle.Provider::new);
        event.registerSpriteSet(NetherstormModParticles.CRYING_FLAME, FlameParticle.Provider::new);
        event.registerSpriteSet(NetherstormModParticles.COSMIC_FLAME, FlameParticle.Provider::new);
        event.registerSpriteSet(NetherstormModParticles.WITHER_SOUL, SoulParticle.Provider::new);
    }
}
