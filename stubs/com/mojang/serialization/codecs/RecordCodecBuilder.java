// Stand-in for Mojang's RecordCodecBuilder: builds a MapCodec of a record from its field codecs and constructor.
package com.mojang.serialization.codecs;

import java.util.Map;
import java.util.function.Function;

import com.mojang.datafixers.Products;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
	private final MapCodec<F> field;

	public RecordCodecBuilder(MapCodec<F> field) {
		this.field = field;
	}

	public F decodeField(Map<String, ?> input) {
		return this.field.decode(input);
	}

	/**
	 * This codec only decodes; Mojang's record codecs also encode.
	 */
	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
		RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
		return new MapCodec<>() {
			@Override
			public O decode(Map<String, ?> input) {
				return record.decodeField(input);
			}
		};
	}

	// Type marker, as in the real builder.
	public static final class Mu<O> {
		private Mu() {
		}
	}

	public static final class Instance<O> {
		public <F1> Products.P1<Mu<O>, F1> group(RecordCodecBuilder<O, F1> f1) {
			return new Products.P1<>(f1);
		}
	}
}
