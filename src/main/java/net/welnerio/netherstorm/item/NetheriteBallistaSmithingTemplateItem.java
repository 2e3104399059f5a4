/*
 * Defines a smithing template item whose tooltip lines and slot hints are translatable components
 * keyed under the netherstorm namespace. Its empty-slot icons show a crossbow outline in the base
 * slot and the vanilla ingot outline in the addition slot. The arguments follow the
 * SmithingTemplateItem constructor order: applies-to, ingredients, upgrade title, base slot hint,
 * addition slot hint, base icons, addition icons and required feature flags.
 */
package net.welnerio.netherstorm.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlag;
import net.minecraft.world.item.SmithingTemplateItem;

public final class NetheriteBallistaSmithingTemplateItem extends SmithingTemplateItem {

    public NetheriteBallistaSmithingTemplateItem() {
        super(
                description("applies_to", ChatFormatting.BLUE),
                description("ingredients", ChatFormatting.BLUE),
                description("upgrade", ChatFormatting.GRAY),
                description("base_slot_description", null),
                description("additions_slot_description", null),
                List.of(mod("item/empty_slot_crossbow")),
                List.of(minecraft("item/empty_slot_ingot")),
                new FeatureFlag[0]);
    }

    /**
     * Builds the key with makeDescriptionId, which joins the parts and turns slashes into dots,
     * e.g. suffix "upgrade" gives item.netherstorm.smithing_template.netherite_ballista.upgrade.
     */
    private static Component description(String suffix, ChatFormatting color) {
        Component component = Component.translatable(Util.makeDescriptionId("item",
                mod("smithing_template.netherite_ballista." + suffix)));
        // A null color leaves the component unstyled, which is how the two slot hints are passed;
        // otherwise a styled copy is returned.
        return color == null ? component : component.copy().withStyle(color);
    }

    private static ResourceLocation mod(String path) {
        return ResourceLocation.fromNamespaceAndPath("netherstorm", path);
    }

    private static ResourceLocation minecraft(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }
}
