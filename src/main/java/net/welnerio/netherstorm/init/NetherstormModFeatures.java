/*
 * Declares the mod's world-generation feature types in a deferred register under the netherstorm
 * namespace, each taking no configuration. Nothing is constructed until NeoForge runs the
 * register's suppliers, which needs REGISTRY to be attached to the mod event bus. Until then the
 * holders only carry ids such as netherstorm:glowstone_clusters.
 */
package net.welnerio.netherstorm.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.welnerio.netherstorm.world.feature.BasaltDeltaDecorationFeature;
import net.welnerio.netherstorm.world.feature.GlowstoneClusterFeature;
import net.welnerio.netherstorm.world.feature.HangingWartDecorationFeature;
import net.welnerio.netherstorm.world.feature.NetherForestDecorationFeature;
import net.welnerio.netherstorm.world.feature.QuartzClusterFeature;
import net.welnerio.netherstorm.world.feature.SoulSandValleyDecorationFeature;

public final class NetherstormModFeatures {
   public static final DeferredRegister<Feature<?>> REGISTRY = DeferredRegister.create(Registries.FEATURE, "netherstorm");
   /**
    * One feature class serves both forests. The constructor flag is false here and true for the
    * warped entry, so the two ids yield separate instances of NetherForestDecorationFeature.
    */
   public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> CRIMSON_FOREST_DECORATION = REGISTRY.register("crimson_forest_decoration", () -> new NetherForestDecorationFeature(false));
   public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> WARPED_FOREST_DECORATION = REGISTRY.register("warped_forest_decoration", () -> new NetherForestDecorationFeature(true));
   /**
    * Constructor references act as suppliers, so each feature is created once at registration.
    * Every holder is typed NoneFeatureConfiguration, which any configured feature using these ids
    * must match.
    */
   public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> GLOWSTONE_CLUSTERS = REGISTRY.register("glowstone_clusters", GlowstoneClusterFeature::new);
   public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> QUARTZ_CLUSTERS = REGISTRY.register("quartz_clusters", QuartzClusterFeature::new);
   public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> HANGING_WART_DECORATION = REGISTRY.register("hanging_wart_decoration", HangingWartDecorationFeature::new);
   public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> BASALT_DELTA_DECORATION = REGISTRY.register("basalt_delta_decoration", BasaltDeltaDecorationFeature::new);
   public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> SOUL_SAND_VALLEY_DECORATION = REGISTRY.register("soul_sand_valley_decoration", SoulSandValleyDecorationFeature::new);

   private NetherstormModFeatures() {
   }
}
