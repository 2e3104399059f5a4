// Stand-in for Mojang's Codec: decodes a plain value (a string, number, boolean, List or Map read from JSON).
package com.mojang.serialization;

import java.util.Map;

@FunctionalInterface
public interface Codec<A> {
	Codec<String> STRING = input -> {
		if (input instanceof String s)
			return s;
		throw new IllegalArgumentException("Not a string: " + input);
	};

	/**
	 * Failures throw here, where Mojang's codecs return an error DataResult instead.
	 */
	A decode(Object input);

	// The value stored under the name in a map.
	default MapCodec<A> fieldOf(String name) {
		return new MapCodec<>() {
			@Override
			public A decode(Map<String, ?> input) {
				if (!input.containsKey(name))
					throw new IllegalArgumentException("No key " + name + " in " + input);
				return Codec.this.decode(input.get(name));
			}
		};
	}
}
