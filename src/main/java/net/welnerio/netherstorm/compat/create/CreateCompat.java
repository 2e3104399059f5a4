/*
 * Reports whether Create is present and exposes its main class, both answered by a reflection
 * detector built from the mod id and that class name.
 */
package net.welnerio.netherstorm.compat.create;

import java.util.Optional;

import net.welnerio.netherstorm.compat.ReflectionModDetector;

public final class CreateCompat {
	public static final String MOD_ID = "create";

	private static final ReflectionModDetector DETECTOR = new ReflectionModDetector(
			MOD_ID,
			"com.simibubi.create.Create"
	);

	private CreateCompat() {
	}

	public static boolean isInstalled() {
		return DETECTOR.isInstalled();
	}

	public static Optional<Class<?>> mainClass() {
		return DETECTOR.anchorClass();
	}
}
