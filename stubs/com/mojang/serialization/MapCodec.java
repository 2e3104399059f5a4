// Stand-in for Mojang's MapCodec: decodes an object from the fields of a map (a JSON object).
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class MapCodec<A> {
	public abstract A decode(Map<String, ?> input);

	// Decodes to a fresh value from the supplier, whatever the map holds.
	public static <A> MapCodec<A> unit(Supplier<A> value) {
		return new MapCodec<>() {
			@Override
			public A decode(Map<String, ?> input) {
				return value.get();
			}
		};
	}

	/**
	 * The getter is ignored; Mojang's builder keeps it for encoding.
	 */
	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(this);
	}
}
