// Stand-in for Minecraft's DoubleTag: one double value.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
	private final double value;

	private DoubleTag(double value) {
		this.value = value;
	}

	public static DoubleTag valueOf(double value) {
		return new DoubleTag(value);
	}

	@Override
	public Number getAsNumber() {
		return this.value;
	}

	@Override
	public byte getId() {
		return TAG_DOUBLE;
	}
}
