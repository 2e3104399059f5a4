// Stand-in for Minecraft's SynchedEntityData: an entity's synced values by id. Ids are numbered per
// class, after those its superclasses defined; set() tells the holder when a value changes.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
	private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();
	private final SyncedDataHolder holder;
	private final Object[] values;

	private SynchedEntityData(SyncedDataHolder holder, Object[] values) {
		this.holder = holder;
		this.values = values;
	}

	/**
	 * Sets no limit on ids, unlike Minecraft, which throws once an id would pass 254.
	 */
	public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> owner, EntityDataSerializer<T> serializer) {
		int id = countFor(owner);
		ID_COUNTS.put(owner, id + 1);
		return serializer.createAccessor(id);
	}

	private static int countFor(Class<?> owner) {
		if (owner == null) {
			return 0;
		}
		Integer own = ID_COUNTS.get(owner);
		return own != null ? own : countFor(owner.getSuperclass());
	}

	@SuppressWarnings("unchecked")
	public <T> T get(EntityDataAccessor<T> accessor) {
		return (T) values[accessor.id()];
	}

	public <T> void set(EntityDataAccessor<T> accessor, T value) {
		if (!Objects.equals(values[accessor.id()], value)) {
			values[accessor.id()] = value;
			holder.onSyncedDataUpdated(accessor);
		}
	}

	public static class Builder {
		private final SyncedDataHolder holder;
		private final Map<Integer, Object> values = new HashMap<>();

		public Builder(SyncedDataHolder holder) {
			this.holder = holder;
		}

		public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
			if (values.putIfAbsent(accessor.id(), value) != null) {
				throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + "!");
			}
			return this;
		}

		/**
		 * Leaves an id that was never defined null, unlike Minecraft's build, which throws when
		 * any id below the highest has no value.
		 */
		public SynchedEntityData build() {
			Object[] array = new Object[values.keySet().stream().mapToInt(Integer::intValue).max().orElse(-1) + 1];
			values.forEach((id, value) -> array[id] = value);
			return new SynchedEntityData(holder, array);
		}
	}
}
