/*
 * Loads the mod on the client side once for the class, then builds every entity renderer through
 * EntityRenderers into a static map that the first test reads. That test checks that each entity
 * type the mod registers has a renderer, and that the servant types get specific renderer classes.
 * The second test bakes fourteen model layers from the client's entity model set. For each layer's
 * animation classes it reads the public static AnimationDefinition fields by reflection and checks
 * that every bone a clip moves is in the baked tree. Both tests depend on loadMod having run
 * first.
 */
package net.welnerio.netherstorm.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.client.animation.EyeOfDoomAnimations;
import net.welnerio.netherstorm.client.model.HungrySoulSandMobModel;
import net.welnerio.netherstorm.client.model.ModelDoomSkull;
import net.welnerio.netherstorm.client.model.ModelEyeOfDoom;
import net.welnerio.netherstorm.client.model.ModelOverlord;
import net.welnerio.netherstorm.client.model.ModelWitherKnightBow;
import net.welnerio.netherstorm.client.model.ModelWitherKnightHalberd;
import net.welnerio.netherstorm.client.model.ModelWitherKnightSword;
import net.welnerio.netherstorm.client.model.Modelblaze_rod_projectile;
import net.welnerio.netherstorm.client.model.Modelgreat_nether_draugr;
import net.welnerio.netherstorm.client.model.Modelnether_draugr;
import net.welnerio.netherstorm.client.model.Modelnether_draugr_fire;
import net.welnerio.netherstorm.client.model.Modelnether_draugr_wither_2;
import net.welnerio.netherstorm.client.model.Modelwither_spider_2;
import net.welnerio.netherstorm.client.model.Modelwither_spider_head;
import net.welnerio.netherstorm.client.model.animations.OverlordAnimations;
import net.welnerio.netherstorm.client.model.animations.WitherKnightBowAnimations;
import net.welnerio.netherstorm.client.model.animations.WitherKnightHalberdAnimations;
import net.welnerio.netherstorm.client.model.animations.WitherKnightSwordAnimations;
import net.welnerio.netherstorm.client.model.animations.great_nether_draugrAnimation;
import net.welnerio.netherstorm.client.model.animations.nether_draugrAnimation;
import net.welnerio.netherstorm.client.model.animations.nether_draugr_fireAnimation;
import net.welnerio.netherstorm.client.model.animations.nether_draugr_wither_2Animation;
import net.welnerio.netherstorm.client.model.animations.wither_spider_2Animation;
import net.welnerio.netherstorm.client.renderer.DoomSkullRenderer;
import net.welnerio.netherstorm.client.renderer.GreatNetherDraurgRenderer;
import net.welnerio.netherstorm.client.renderer.NetherDraurgAxeRenderer;
import net.welnerio.netherstorm.client.renderer.NetherDraurgBowRenderer;
import net.welnerio.netherstorm.client.renderer.NetherDraurgSwordRenderer;
import net.welnerio.netherstorm.client.renderer.WitherKnightHalberdRenderer;
import net.welnerio.netherstorm.client.renderer.WitherKnightSwordRenderer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetherstormModEntityRenderersTest {
	@TempDir
	static Path runDir;
	/**
	 * Written once in loadMod and only read afterwards; it is keyed by entity type, so lookups use
	 * the registered type objects.
	 */
	static Map<EntityType<?>, EntityRenderer<?>> renderers;

	@BeforeAll
	static void loadMod() {
		// The load comes first because Minecraft.getInstance(), the entity registry and the model
		// layers used below are all read after it.
		StandInLoader.load(Dist.CLIENT, runDir);
		// What the client does when its resources load: one renderer per registered provider.
		Minecraft minecraft = Minecraft.getInstance();
		// Every provider receives this same context, which carries the client's entity model set
		// and item renderer.
		renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(minecraft.getEntityModels(), minecraft.getItemRenderer()));
	}

	/**
	 * Picks the registered ids whose namespace is "netherstorm", sorts them so the order is
	 * repeatable, and maps each id back to its EntityType.
	 */
	private static List<EntityType<?>> modEntityTypes() {
		return BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> id.getNamespace().equals("netherstorm")).sorted()
				.<EntityType<?>>map(BuiltInRegistries.ENTITY_TYPE::get).toList();
	}

	@Test
	void everyEntityTypeOfTheModGetsARendererBuiltFromItsProvider() {
		List<EntityType<?>> types = modEntityTypes();
		// Pins the count, so an entity type added or removed without updating this test fails here
		// rather than passing unchecked.
		assertEquals(23, types.size());
		for (EntityType<?> type : types) {
			// The message supplier runs only when the assertion fails, and it names the registry
			// key of the type that has no renderer.
			assertNotNull(renderers.get(type), () -> "no renderer for " + EntityType.getKey(type));
		}
		// Servants are drawn by a fresh renderer of their wild mob's kind.
		assertInstanceOf(NetherDraurgSwordRenderer.class, renderers.get(NetherstormModEntities.NETHER_DRAURG_SWORD_SERVANT.get()));
		assertInstanceOf(NetherDraurgAxeRenderer.class, renderers.get(NetherstormModEntities.NETHER_DRAURG_AXE_SERVANT.get()));
		assertInstanceOf(NetherDraurgBowRenderer.class, renderers.get(NetherstormModEntities.NETHER_DRAURG_BOW_SERVANT.get()));
		assertInstanceOf(GreatNetherDraurgRenderer.class, renderers.get(NetherstormModEntities.GREAT_NETHER_DRAURG_SERVANT.get()));
		assertInstanceOf(DoomSkullRenderer.class, renderers.get(NetherstormModEntities.DOOM_SKULL_SERVANT.get()));
		assertInstanceOf(WitherKnightSwordRenderer.class, renderers.get(NetherstormModEntities.WITHER_KNIGHT_SWORD_SERVANT.get()));
		assertInstanceOf(WitherKnightHalberdRenderer.class, renderers.get(NetherstormModEntities.WITHER_KNIGHT_HALBERD_SERVANT.get()));
	}

	/**
	 * Every layer either register names bakes, and every bone its clips move is in the baked tree:
	 * a clip silently skips a bone the model lacks.
	 */
	@Test
	void everyModelLayerOfBothRegistersBakesWithTheBonesItsClipsMove() throws IllegalAccessException {
		// Map.ofEntries throws on a duplicate key, so a layer listed twice fails at this point. An
		// empty list means the layer is only baked and no clips are checked. The map's iteration
		// order is unspecified.
		Map<ModelLayerLocation, List<Class<?>>> layers = Map.ofEntries(
				Map.entry(HungrySoulSandMobModel.LAYER_LOCATION, List.of()),
				Map.entry(ModelDoomSkull.LAYER_LOCATION, List.of()),
				Map.entry(ModelWitherKnightSword.LAYER_LOCATION, List.of(WitherKnightSwordAnimations.class)),
				Map.entry(ModelWitherKnightHalberd.LAYER_LOCATION, List.of(WitherKnightHalberdAnimations.class)),
				Map.entry(ModelWitherKnightBow.LAYER_LOCATION, List.of(WitherKnightBowAnimations.class)),
				Map.entry(ModelOverlord.LAYER_LOCATION, List.of(OverlordAnimations.class)),
				Map.entry(ModelEyeOfDoom.LAYER_LOCATION, List.of(EyeOfDoomAnimations.class)),
				Map.entry(Modelblaze_rod_projectile.LAYER_LOCATION, List.of()),
				Map.entry(Modelnether_draugr.LAYER_LOCATION, List.of(nether_draugrAnimation.class)),
				Map.entry(Modelnether_draugr_fire.LAYER_LOCATION, List.of(nether_draugr_fireAnimation.class)),
				Map.entry(Modelnether_draugr_wither_2.LAYER_LOCATION, List.of(nether_draugr_wither_2Animation.class)),
				Map.entry(Modelwither_spider_2.LAYER_LOCATION, List.of(wither_spider_2Animation.class)),
				Map.entry(Modelwither_spider_head.LAYER_LOCATION, List.of()),
				Map.entry(Modelgreat_nether_draugr.LAYER_LOCATION, List.of(great_nether_draugrAnimation.class)));
		// Guards the count of entries above; because duplicates already throw, 14 here means 14
		// distinct layers.
		assertEquals(14, layers.size());
		for (Map.Entry<ModelLayerLocation, List<Class<?>>> layer : layers.entrySet()) {
			// Bakes a fresh part tree for each layer. The clips are checked against this tree, not
			// against any model instance.
			ModelPart root = Minecraft.getInstance().getEntityModels().bakeLayer(layer.getKey());
			for (Class<?> clips : layer.getValue()) {
				// getFields returns only public fields, so a clip held in a non-public field is
				// never checked.
				for (Field field : clips.getFields()) {
					// Instance fields and fields of other types are skipped; field.get(null) below
					// only works on static fields.
					if (!Modifier.isStatic(field.getModifiers()) || field.getType() != AnimationDefinition.class) {
						continue;
					}
					for (String bone : ((AnimationDefinition) field.get(null)).boneAnimations().keySet()) {
						// "root" passes on its own because it names the baked root itself, not a
						// child. Any other name needs some part in the tree, the root included, to
						// have a direct child with that name. For example, "head" passes if "body"
						// has a child "head".
						assertTrue(bone.equals("root") || root.getAllParts().anyMatch(part -> part.hasChild(bone)),
								() -> layer.getKey() + " has no bone " + bone + " for " + clips.getSimpleName() + "." + field.getName());
					}
				}
			}
		}
		// The renderers tilt "body" straight under the root of these models.
		for (ModelLayerLocation layer : List.of(Modelnether_draugr_fire.LAYER_LOCATION, ModelWitherKnightHalberd.LAYER_LOCATION, ModelWitherKnightBow.LAYER_LOCATION)) {
			// hasChild on the baked root looks only one level down, so a "body" nested deeper than
			// that fails.
			assertTrue(Minecraft.getInstance().getEntityModels().bakeLayer(layer).hasChild("body"), layer::toString);
		}
	}
}
