// Stand-in for Minecraft's CompoundTag: named tags kept in a map; getters give a default when the key is missing.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

public class CompoundTag implements Tag {
	/**
	 * Keys keep insertion order here; Minecraft's compound uses a hash map, so its order is not
	 * fixed.
	 */
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	@Nullable
	public Tag put(String key, Tag value) {
		return this.tags.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		put(key, ByteTag.valueOf((byte) (value ? 1 : 0)));
	}

	public void putByte(String key, byte value) {
		put(key, ByteTag.valueOf(value));
	}

	public void putInt(String key, int value) {
		put(key, IntTag.valueOf(value));
	}

	public void putLong(String key, long value) {
		put(key, LongTag.valueOf(value));
	}

	public void putFloat(String key, float value) {
		put(key, FloatTag.valueOf(value));
	}

	public void putDouble(String key, double value) {
		put(key, DoubleTag.valueOf(value));
	}

	public void putString(String key, String value) {
		put(key, StringTag.valueOf(value));
	}

	public void putLongArray(String key, long[] value) {
		put(key, new LongArrayTag(value));
	}

	public void putIntArray(String key, int[] value) {
		put(key, new IntArrayTag(value));
	}

	public void putUUID(String key, UUID value) {
		put(key, NbtUtils.createUUID(value));
	}

	public boolean contains(String key) {
		return this.tags.containsKey(key);
	}

	// True when the key holds a tag of the type id (TAG_ANY_NUMERIC matches every number).
	public boolean contains(String key, int type) {
		Tag tag = this.tags.get(key);
		if (tag == null)
			return false;
		return tag.getId() == type || type == TAG_ANY_NUMERIC && tag instanceof NumericTag;
	}

	public boolean hasUUID(String key) {
		return this.tags.get(key) instanceof IntArrayTag t && t.getAsIntArray().length == 4;
	}

	public UUID getUUID(String key) {
		return NbtUtils.loadUUID(this.tags.get(key));
	}

	private Number number(String key) {
		return this.tags.get(key) instanceof NumericTag n ? n.getAsNumber() : 0;
	}

	public boolean getBoolean(String key) {
		return number(key).byteValue() != 0;
	}

	public byte getByte(String key) {
		return number(key).byteValue();
	}

	public int getInt(String key) {
		return number(key).intValue();
	}

	public long getLong(String key) {
		return number(key).longValue();
	}

	public float getFloat(String key) {
		return number(key).floatValue();
	}

	public double getDouble(String key) {
		return number(key).doubleValue();
	}

	public String getString(String key) {
		return this.tags.get(key) instanceof StringTag s ? s.getAsString() : "";
	}

	public int[] getIntArray(String key) {
		return this.tags.get(key) instanceof IntArrayTag t ? t.getAsIntArray() : new int[0];
	}

	public long[] getLongArray(String key) {
		return this.tags.get(key) instanceof LongArrayTag t ? t.getAsLongArray() : new long[0];
	}

	public CompoundTag getCompound(String key) {
		return this.tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	// The list under the key when its elements have the type id (or it is empty); otherwise an empty list.
	public ListTag getList(String key, int elementType) {
		if (this.tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == elementType))
			return list;
		return new ListTag();
	}

	public void remove(String key) {
		this.tags.remove(key);
	}

	public boolean isEmpty() {
		return this.tags.isEmpty();
	}

	@Override
	public byte getId() {
		return TAG_COMPOUND;
	}

	@Override
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		this.tags.forEach((k, v) -> copy.put(k, v.copy()));
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag c && c.tags.equals(this.tags);
	}

	@Override
	public int hashCode() {
		return this.tags.hashCode();
	}

	/**
	 * Gives Java map text such as {name=...}, not the SNBT text Minecraft's tag prints.
	 */
	@Override
	public String toString() {
		return this.tags.toString();
	}
}
