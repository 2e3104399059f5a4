// Stand-in for Minecraft's SmithingTemplateItem: a smithing template with its descriptions and slot icons.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlag;

public class SmithingTemplateItem extends Item {
	/**
	 * Every argument is dropped; Minecraft shows them in tooltips.
	 */
	public SmithingTemplateItem(Component appliesTo, Component ingredients, Component upgradeDescription, Component baseSlotDescription,
			Component additionsSlotDescription, List<ResourceLocation> baseSlotEmptyIcons, List<ResourceLocation> additionalSlotEmptyIcons,
			FeatureFlag... requiredFeatures) {
		super(new Item.Properties());
	}
}
