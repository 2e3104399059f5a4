// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
	public static final SoundEvent ALLAY_ITEM_TAKEN = create("entity.allay.item_taken");
	public static final SoundEvent CANDLE_EXTINGUISH = create("block.candle.extinguish");
	public static final SoundEvent CANDLE_PLACE = create("block.candle.place");
	public static final SoundEvent FIRE_AMBIENT = create("block.fire.ambient");
	public static final SoundEvent FLINTANDSTEEL_USE = create("item.flintandsteel.use");
	public static final SoundEvent LAVA_POP = create("block.lava.pop");
	public static final SoundEvent CHEST_OPEN = create("block.chest.open");
	public static final SoundEvent BONE_BLOCK_BREAK = create("block.bone_block.break");
	public static final SoundEvent BOTTLE_FILL = create("item.bottle.fill");

	public static final SoundEvent ANVIL_LAND = create("block.anvil.land");
	public static final SoundEvent BLAZE_SHOOT = create("entity.blaze.shoot");
	public static final SoundEvent CROSSBOW_SHOOT = create("item.crossbow.shoot");
	public static final SoundEvent IRON_GOLEM_DAMAGE = create("entity.iron_golem.damage");
	public static final SoundEvent LAVA_AMBIENT = create("block.lava.ambient");
	public static final SoundEvent SHIELD_BLOCK = create("item.shield.block");
	public static final SoundEvent SHIELD_BREAK = create("item.shield.break");
	public static final SoundEvent SKELETON_AMBIENT = create("entity.skeleton.ambient");
	public static final SoundEvent SPIDER_AMBIENT = create("entity.spider.ambient");
	public static final SoundEvent SPIDER_DEATH = create("entity.spider.death");
	public static final SoundEvent SPIDER_HURT = create("entity.spider.hurt");
	public static final SoundEvent SPIDER_STEP = create("entity.spider.step");
	public static final SoundEvent STONE_BREAK = create("block.stone.break");
	public static final SoundEvent WITHER_SHOOT = create("entity.wither.shoot");
	public static final SoundEvent WITHER_SKELETON_AMBIENT = create("entity.wither_skeleton.ambient");
	public static final SoundEvent WITHER_SKELETON_DEATH = create("entity.wither_skeleton.death");
	public static final SoundEvent WITHER_SKELETON_HURT = create("entity.wither_skeleton.hurt");
	public static final SoundEvent WITHER_SKELETON_STEP = create("entity.wither_skeleton.step");
	public static final SoundEvent WITHER_SPAWN = create("entity.wither.spawn");
	public static final SoundEvent ELDER_GUARDIAN_CURSE = create("entity.elder_guardian.curse");
	public static final SoundEvent BLAZE_AMBIENT = create("entity.blaze.ambient");
	public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = register("entity.generic.explode");
	public static final Holder.Reference<SoundEvent> SOUL_ESCAPE = register("particle.soul_escape");
	public static final Holder.Reference<SoundEvent> CROSSBOW_LOADING_END = register("item.crossbow.loading_end");
	public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_NETHERITE = register("item.armor.equip_netherite");

	// A sound the game hands out as a registry holder.
	private static Holder.Reference<SoundEvent> register(String name) {
		ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
		return ((MappedRegistry<SoundEvent>) BuiltInRegistries.SOUND_EVENT).register(id, SoundEvent.createVariableRangeEvent(id));
	}

	/**
	 * Builds the sound without registering it, unlike Minecraft, where these sounds are also
	 * entered in the sound event registry; here they cannot be found there by id.
	 */
	private static SoundEvent create(String name) {
		return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name));
	}
}
