// Stand-in for Minecraft's ItemRenderer: picks the model an item stack is drawn with (one empty model here).
package net.minecraft.client.renderer.entity;

import javax.annotation.Nullable;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
	private static final BakedModel EMPTY = new BakedModel() {
	};

	public BakedModel getModel(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
		return EMPTY;
	}
}
