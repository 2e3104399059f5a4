// Stand-in for Minecraft's StateDefinition: the properties of an owner and its shared states, made
// when first asked for.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
	private final O owner;
	private final List<Property<?>> properties;
	private final Factory<O, S> factory;
	private final Map<List<Comparable<?>>, S> states = new HashMap<>();

	private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
		this.owner = owner;
		this.properties = List.copyOf(properties);
		this.factory = factory;
	}

	public Collection<Property<?>> getProperties() {
		return this.properties;
	}

	@Nullable
	public Property<?> getProperty(String name) {
		for (Property<?> property : this.properties) {
			if (property.getName().equals(name)) {
				return property;
			}
		}
		return null;
	}

	/** The state whose every property has its first possible value. */
	public S any() {
		List<Comparable<?>> values = new ArrayList<>();
		for (Property<?> property : this.properties) {
			values.add(property.getPossibleValues().iterator().next());
		}
		return this.state(values);
	}

	int indexOf(Property<?> property) {
		return this.properties.indexOf(property);
	}

	synchronized S state(List<Comparable<?>> values) {
		List<Comparable<?>> key = List.copyOf(values);
		// States are built and cached the first time each value combination is asked for;
		// Minecraft builds every combination when the definition is created.
		return this.states.computeIfAbsent(key, k -> this.factory.create(this.owner, this, k));
	}

	public interface Factory<O, S> {
		S create(O owner, StateDefinition<O, S> definition, List<Comparable<?>> values);
	}

	public static class Builder<O, S> {
		private final O owner;
		private final List<Property<?>> properties = new ArrayList<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		/**
		 * Property names are not checked to be lowercase identifiers here, while Minecraft rejects
		 * other names.
		 */
		public Builder<O, S> add(Property<?>... added) {
			for (Property<?> property : added) {
				for (Property<?> present : this.properties) {
					if (present.getName().equals(property.getName())) {
						throw new IllegalArgumentException(this.owner + " has duplicate property: " + property.getName());
					}
				}
				if (property.getPossibleValues().size() <= 1) {
					throw new IllegalArgumentException(this.owner + " attempted to use property " + property.getName() + " with <= 1 possible values");
				}
				this.properties.add(property);
			}
			return this;
		}

		public StateDefinition<O, S> create(Factory<O, S> factory) {
			return new StateDefinition<>(this.owner, this.properties, factory);
		}
	}
}
