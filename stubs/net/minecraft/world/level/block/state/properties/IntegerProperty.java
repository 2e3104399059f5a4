// Stand-in for Minecraft's IntegerProperty: a block state property over a closed integer range.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IntegerProperty extends Property<Integer> {
	private final List<Integer> values;

	protected IntegerProperty(String name, int min, int max) {
		super(name, Integer.class);
		if (min < 0 || max <= min) {
			throw new IllegalArgumentException("Bad range " + min + ".." + max + " for property " + name);
		}
		List<Integer> range = new ArrayList<>();
		for (int i = min; i <= max; i++) {
			range.add(i);
		}
		this.values = List.copyOf(range);
	}

	public static IntegerProperty create(String name, int min, int max) {
		return new IntegerProperty(name, min, max);
	}

	@Override
	public Collection<Integer> getPossibleValues() {
		return this.values;
	}
}
