// Stand-in for Minecraft's FloatTag: one float value.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
	private final float value;

	private FloatTag(float value) {
		this.value = value;
	}

	public static FloatTag valueOf(float value) {
		return new FloatTag(value);
	}

	@Override
	public Number getAsNumber() {
		return this.value;
	}

	@Override
	public byte getId() {
		return TAG_FLOAT;
	}
}
