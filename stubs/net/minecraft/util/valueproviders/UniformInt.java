// Stand-in for Minecraft's UniformInt: an int drawn evenly from min to max (never drawn from here).
package net.minecraft.util.valueproviders;

public class UniformInt extends IntProvider {
	private UniformInt() {
	}

	public static UniformInt of(int minInclusive, int maxInclusive) {
		// The bounds are dropped here, unlike Minecraft, which keeps them.
		return new UniformInt();
	}
}
