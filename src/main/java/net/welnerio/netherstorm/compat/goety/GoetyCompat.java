/*
 * Gates the Goety content behind a presence check. bootstrap loads GoetyIntegration by name only
 * when Goety is detected, so classes that import Goety types are not linked otherwise.
 */
package net.welnerio.netherstorm.compat.goety;

import java.util.Optional;

import net.neoforged.bus.api.IEventBus;
import net.welnerio.netherstorm.NetherstormMod;
import net.welnerio.netherstorm.compat.ReflectionModDetector;

public final class GoetyCompat {
	public static final String MOD_ID = "goety";

	private static final ReflectionModDetector DETECTOR = new ReflectionModDetector(
			MOD_ID,
			"com.Polarice3.Goety.Goety"
	);

	private GoetyCompat() {
	}

	public static boolean isInstalled() {
		return DETECTOR.isInstalled();
	}

	public static Optional<Class<?>> mainClass() {
		return DETECTOR.anchorClass();
	}

	public static void bootstrap(IEventBus modBus) {
		if (!isInstalled())
			return;

		try {
			// Passing true runs GoetyIntegration's static initializers, which build the deferred
			// item entries before init attaches them.
			Class<?> integration = Class.forName(
					"net.welnerio.netherstorm.compat.goety.GoetyIntegration",
					true,
					Thread.currentThread().getContextClassLoader()
			);
			integration.getMethod("init", IEventBus.class).invoke(null, modBus);
		} catch (ReflectiveOperationException | LinkageError exception) {
			NetherstormMod.LOGGER.error("Goety is installed but Netherstorm's Goety integration could not initialize", exception);
		}
	}
}
