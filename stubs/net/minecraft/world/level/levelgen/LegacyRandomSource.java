// Stand-in for Minecraft's LegacyRandomSource: a 48-bit linear congruential generator (the java.util.Random recurrence).
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class LegacyRandomSource implements RandomSource {
	private static final long MULTIPLIER = 0x5DEECE66DL;
	private static final long INCREMENT = 0xBL;
	private static final long MASK = (1L << 48) - 1L;
	/**
	 * The seed is a plain field, so concurrent stepping goes unnoticed; Minecraft keeps it
	 * atomically and throws when two threads step it at once.
	 */
	private long seed;
	private double nextGaussian;
	private boolean haveNextGaussian;

	public LegacyRandomSource(long seed) {
		setSeed(seed);
	}

	@Override
	public void setSeed(long seed) {
		this.seed = (seed ^ MULTIPLIER) & MASK;
		this.haveNextGaussian = false;
	}

	private int next(int bits) {
		this.seed = this.seed * MULTIPLIER + INCREMENT & MASK;
		return (int) (this.seed >> (48 - bits));
	}

	@Override
	public int nextInt(int bound) {
		if (bound <= 0)
			throw new IllegalArgumentException("Bound must be positive");
		if ((bound & -bound) == bound)
			return (int) ((long) bound * next(31) >> 31);
		int bits;
		int value;
		do {
			bits = next(31);
			value = bits % bound;
		} while (bits - value + (bound - 1) < 0);
		return value;
	}

	@Override
	public long nextLong() {
		return ((long) next(32) << 32) + next(32);
	}

	@Override
	public boolean nextBoolean() {
		return next(1) != 0;
	}

	@Override
	public float nextFloat() {
		return next(24) / (float) (1 << 24);
	}

	@Override
	public double nextDouble() {
		return (((long) next(26) << 27) + next(27)) * 0x1.0p-53;
	}

	@Override
	public double nextGaussian() {
		if (this.haveNextGaussian) {
			this.haveNextGaussian = false;
			return this.nextGaussian;
		}
		double v1;
		double v2;
		double s;
		do {
			v1 = 2.0D * nextDouble() - 1.0D;
			v2 = 2.0D * nextDouble() - 1.0D;
			s = v1 * v1 + v2 * v2;
		} while (s >= 1.0D || s == 0.0D);
		double multiplier = Math.sqrt(-2.0D * Math.log(s) / s);
		this.nextGaussian = v2 * multiplier;
		this.haveNextGaussian = true;
		return v1 * multiplier;
	}
}
