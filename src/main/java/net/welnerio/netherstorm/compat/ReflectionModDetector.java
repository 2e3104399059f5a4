package net.welnerio.netherstorm.compat;

import java.util.Optional;

import net.neoforged.fml.ModList;

/**
 * Tells whether an optional mod is present: its id must be in the mod list and its anchor class
 * must load. The anchor is looked up by name without initialising it, so no class of the other
 * mod is linked here, and nothing thrown on the way escapes.
 */
public final class ReflectionModDetector {
	private final String modId;
	private final String anchorClassName;
	/**
	 * Null until the mod list exists and the check has run once; afterwards the answer is fixed.
	 */
	private volatile Optional<Class<?>> anchor;

	public ReflectionModDetector(String modId, String anchorClassName) {
		this.modId = modId;
		this.anchorClassName = anchorClassName;
	}

	public boolean isInstalled() {
		return anchorClass().isPresent();
	}

	/**
	 * The anchor class when the mod is installed, otherwise empty.
	 */
	public Optional<Class<?>> anchorClass() {
		// The volatile field is read once, so the null test and the return see the same value. Two
		// threads may both run the check, and each stores a complete answer.
		Optional<Class<?>> value = anchor;
		if (value != null)
			return value;

		ModList modList;
		try {
			modList = ModList.get();
		} catch (RuntimeException | LinkageError unavailable) {
			// A failing ModList lookup is not cached, so a later call tries again.
			return Optional.empty();
		}
		// Asked before the mod list is built: answer no, but check again on the next call.
		if (modList == null)
			return Optional.empty();

		// Starting empty means a mod id missing from the list is cached as not installed.
		value = Optional.empty();
		try {
			if (modList.isLoaded(this.modId))
				value = Optional.of(Class.forName(this.anchorClassName, false, classLoader()));
		} catch (ClassNotFoundException | RuntimeException | LinkageError missing) {
			value = Optional.empty();
		}
		// Only a definite answer reaches this point. A failed anchor load is cached as absent,
		// just as a present one is cached as found.
		anchor = value;
		return value;
	}

	private static ClassLoader classLoader() {
		// The thread's context loader is tried first. This class's own loader is used when the
		// thread has none.
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		return context != null ? context : ReflectionModDetector.class.getClassLoader();
	}
}
