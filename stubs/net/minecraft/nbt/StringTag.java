// Stand-in for Minecraft's StringTag: one string value.
package net.minecraft.nbt;

/**
 * Quotes the value without escaping, unlike Minecraft's StringTag, which escapes quote and
 * backslash characters in its text form.
 */
public final class StringTag implements Tag {
	private final String value;

	private StringTag(String value) {
		this.value = value;
	}

	public static StringTag valueOf(String value) {
		return new StringTag(value);
	}

	public String getAsString() {
		return this.value;
	}

	@Override
	public byte getId() {
		return TAG_STRING;
	}

	@Override
	public Tag copy() {
		return this;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof StringTag s && s.value.equals(this.value);
	}

	@Override
	public int hashCode() {
		return this.value.hashCode();
	}

	@Override
	public String toString() {
		return '"' + this.value + '"';
	}
}
