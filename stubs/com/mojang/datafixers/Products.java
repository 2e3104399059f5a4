// Stand-in for Mojang's Products: the grouped fields of a record codec, applied to the record constructor.
package com.mojang.datafixers;

import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class Products {
	private Products() {
	}

	public static final class P1<F, T1> {
		private final RecordCodecBuilder<?, T1> f1;

		public P1(RecordCodecBuilder<?, T1> f1) {
			this.f1 = f1;
		}

		public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, Function<T1, R> constructor) {
			MapCodec<R> codec = new MapCodec<>() {
				@Override
				public R decode(Map<String, ?> input) {
					return constructor.apply(P1.this.f1.decodeField(input));
				}
			};
			return new RecordCodecBuilder<>(codec);
		}
	}
}
