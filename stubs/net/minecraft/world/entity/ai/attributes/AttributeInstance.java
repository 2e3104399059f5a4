// Stand-in for Minecraft's AttributeInstance: a base value plus modifiers by id; the value is the
// base, plus the ADD_VALUE amounts, plus that sum times each ADD_MULTIPLIED_BASE amount, then
// times (1 + amount) for each ADD_MULTIPLIED_TOTAL, kept within the attribute's bounds.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
	private final Holder<Attribute> attribute;
	private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
	private double baseValue;

	public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
		this.attribute = attribute;
		this.baseValue = baseValue;
	}

	public void setBaseValue(double baseValue) {
		this.baseValue = baseValue;
	}

	public void addOrUpdateTransientModifier(AttributeModifier modifier) {
		this.modifiers.put(modifier.id(), modifier);
	}

	public boolean removeModifier(ResourceLocation id) {
		return this.modifiers.remove(id) != null;
	}

	public double getValue() {
		double value = this.baseValue;
		for (AttributeModifier modifier : this.modifiers.values()) {
			if (modifier.operation() == AttributeModifier.Operation.ADD_VALUE) {
				value += modifier.amount();
			}
		}
		double added = value;
		for (AttributeModifier modifier : this.modifiers.values()) {
			if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) {
				value += added * modifier.amount();
			}
		}
		for (AttributeModifier modifier : this.modifiers.values()) {
			if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) {
				value *= 1.0D + modifier.amount();
			}
		}
		return this.attribute.value().sanitizeValue(value);
	}
}
