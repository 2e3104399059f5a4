// Stand-in for Minecraft's StateHolder: an owner with one value per property. States are shared, so
// setValue hands back the one state with those values, and equal states are the same object.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
	protected final O owner;
	private final StateDefinition<O, S> definition;
	private final List<Comparable<?>> values;

	protected StateHolder(O owner, StateDefinition<O, S> definition, List<Comparable<?>> values) {
		this.owner = owner;
		this.definition = definition;
		this.values = values;
	}

	public Collection<Property<?>> getProperties() {
		return this.definition.getProperties();
	}

	public <T extends Comparable<T>> boolean hasProperty(Property<T> property) {
		// Lookup is by identity, because the stub Property has no equals; in Minecraft, properties
		// are equal when their name, value class and values match.
		return this.definition.indexOf(property) >= 0;
	}

	public <T extends Comparable<T>> T getValue(Property<T> property) {
		int index = this.definition.indexOf(property);
		if (index < 0) {
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.owner);
		}
		return property.getValueClass().cast(this.values.get(index));
	}

	public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
		int index = this.definition.indexOf(property);
		if (index < 0) {
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.owner);
		}
		if (!property.getPossibleValues().contains(value)) {
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this.owner
					+ ", it is not an allowed value");
		}
		List<Comparable<?>> changed = new ArrayList<>(this.values);
		changed.set(index, value);
		return this.definition.state(changed);
	}

	public <T extends Comparable<T>, V extends T> S trySetValue(Property<T> property, V value) {
		return this.hasProperty(property) ? this.setValue(property, value) : this.definition.state(this.values);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(String.valueOf(this.owner));
		if (!this.values.isEmpty()) {
			text.append('[');
			List<Property<?>> properties = List.copyOf(this.getProperties());
			for (int i = 0; i < properties.size(); i++) {
				text.append(i == 0 ? "" : ",").append(properties.get(i).getName()).append('=').append(this.values.get(i));
			}
			text.append(']');
		}
		return text.toString();
	}
}
