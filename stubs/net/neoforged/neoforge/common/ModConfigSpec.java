// Stand-in for NeoForge's ModConfigSpec: a tree of typed values with defaults, comments and checks.
// Values answer only once a config file has been loaded into the spec (see ConfigTracker).
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
	private final List<ConfigValue<?>> values;
	private final List<Section> sections;
	private volatile CommentedConfig loaded;

	private ModConfigSpec(List<ConfigValue<?>> values, List<Section> sections) {
		this.values = values;
		this.sections = sections;
	}

	private record Section(List<String> path, String comment) {
	}

	public boolean isLoaded() {
		return loaded != null;
	}

	/** Fills in what is missing or wrong in the given config; answers the number of changes made. */
	@Override
	public int correct(CommentedConfig config) {
		// Keys the spec does not define stay in the config here, while NeoForge's correction
		// removes them and counts each removal as a change.
		int changes = 0;
		for (Section section : sections) {
			if (section.comment != null) {
				config.setComment(section.path, section.comment);
			}
		}
		for (ConfigValue<?> value : values) {
			Object raw = config.get(value.path);
			Object corrected = value.correct(raw);
			if (corrected != raw) {
				config.set(value.path, corrected);
				changes++;
			}
			if (value.comment != null) {
				config.setComment(value.path, value.comment);
			}
		}
		return changes;
	}

	@Override
	public void acceptConfig(CommentedConfig config) {
		this.loaded = config;
	}

	public static class Builder {
		private final List<String> currentPath = new ArrayList<>();
		private final List<String> pendingComment = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private final List<Section> sections = new ArrayList<>();

		public Builder comment(String... comment) {
			pendingComment.addAll(List.of(comment));
			return this;
		}

		public Builder push(String name) {
			currentPath.add(name);
			sections.add(new Section(List.copyOf(currentPath), takeComment()));
			return this;
		}

		public Builder pop() {
			if (currentPath.isEmpty()) {
				throw new IllegalArgumentException("Attempted to pop past the root of the config");
			}
			currentPath.remove(currentPath.size() - 1);
			return this;
		}

		private String takeComment() {
			String comment = pendingComment.isEmpty() ? null : String.join("\n", pendingComment);
			pendingComment.clear();
			return comment;
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			return value;
		}

		private List<String> path(String name) {
			List<String> path = new ArrayList<>(currentPath);
			path.add(name);
			return List.copyOf(path);
		}

		public BooleanValue define(String name, boolean defaultValue) {
			return add(new BooleanValue(this, path(name), defaultValue));
		}

		public IntValue defineInRange(String name, int defaultValue, int min, int max) {
			return add(new IntValue(this, path(name), defaultValue, min, max));
		}

		public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
			return add(new DoubleValue(this, path(name), defaultValue, min, max));
		}

		public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
			return add(new ListValue<>(this, path(name), defaultValue, elementValidator));
		}

		public ModConfigSpec build() {
			if (!currentPath.isEmpty()) {
				throw new IllegalStateException("Config builder has unpopped sections: " + currentPath);
			}
			ModConfigSpec spec = new ModConfigSpec(List.copyOf(values), List.copyOf(sections));
			values.forEach(value -> value.spec = spec);
			return spec;
		}
	}

	public static class ConfigValue<T> {
		final List<String> path;
		final T defaultValue;
		final String comment;
		private final Predicate<Object> valid;
		ModConfigSpec spec;

		ConfigValue(Builder builder, List<String> path, T defaultValue, Predicate<Object> valid) {
			this.path = path;
			this.defaultValue = defaultValue;
			this.comment = builder.takeComment();
			this.valid = valid;
		}

		/** The stored value when it passes the checks, else the value that replaces it. */
		Object correct(Object raw) {
			return valid.test(raw) ? raw : defaultValue;
		}

		protected Object raw() {
			CommentedConfig config = spec == null ? null : spec.loaded;
			if (config == null) {
				throw new IllegalStateException("Cannot get config value before config is loaded.");
			}
			Object raw = config.get(path);
			return raw == null ? defaultValue : raw;
		}

		/**
		 * Reads the loaded config on every call, while NeoForge caches the value until the config
		 * is reloaded.
		 */
		@SuppressWarnings("unchecked")
		public T get() {
			return (T) raw();
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(Builder builder, List<String> path, boolean defaultValue) {
			super(builder, path, defaultValue, raw -> raw instanceof Boolean);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		private final int min;
		private final int max;

		IntValue(Builder builder, List<String> path, int defaultValue, int min, int max) {
			super(builder, path, defaultValue, raw -> raw instanceof Integer i && i >= min && i <= max);
			this.min = min;
			this.max = max;
		}

		@Override
		Object correct(Object raw) {
			if (raw instanceof Integer || raw instanceof Long) {
				long value = ((Number) raw).longValue();
				return value < min ? min : value > max ? max : raw instanceof Integer ? raw : (int) value;
			}
			return defaultValue;
		}

		@Override
		public Integer get() {
			return ((Number) raw()).intValue();
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		private final double min;
		private final double max;

		DoubleValue(Builder builder, List<String> path, double defaultValue, double min, double max) {
			super(builder, path, defaultValue, raw -> raw instanceof Double d && d >= min && d <= max);
			this.min = min;
			this.max = max;
		}

		@Override
		Object correct(Object raw) {
			if (raw instanceof Number number) {
				double value = number.doubleValue();
				return value < min ? min : value > max ? max : raw instanceof Double ? raw : value;
			}
			return defaultValue;
		}

		@Override
		public Double get() {
			return ((Number) raw()).doubleValue();
		}
	}

	public static class ListValue<T> extends ConfigValue<List<? extends T>> {
		private final Predicate<Object> elementValidator;

		ListValue(Builder builder, List<String> path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
			super(builder, path, defaultValue, raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator));
			this.elementValidator = elementValidator;
		}

		/** A list keeps its valid entries; the entries that fail the check are dropped. */
		@Override
		Object correct(Object raw) {
			if (!(raw instanceof List<?> list)) {
				return new ArrayList<>(defaultValue);
			}
			return list.stream().allMatch(elementValidator) ? raw : new ArrayList<>(list.stream().filter(elementValidator).toList());
		}
	}
}
