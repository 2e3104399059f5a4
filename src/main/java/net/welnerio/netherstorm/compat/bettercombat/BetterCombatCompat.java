/*
 * Checks, through reflection, whether an item stack counts as an axe-type weapon under Better
 * Combat, without linking against that mod at compile time. The static initializer resolves two
 * method handles once, and only if the detector reports the mod. isAxeWeapon calls those handles
 * for each stack and treats any failure as "not an axe".
 */
package net.welnerio.netherstorm.compat.bettercombat;

import java.lang.reflect.Method;
import java.util.Locale;

import net.minecraft.world.item.ItemStack;
import net.welnerio.netherstorm.compat.ReflectionModDetector;

public final class BetterCombatCompat {
	public static final String MOD_ID = "bettercombat";

	private static final ReflectionModDetector DETECTOR = new ReflectionModDetector(
			MOD_ID,
			"net.bettercombat.logic.WeaponRegistry"
	);

	/**
	 * Null when the mod is absent or lookup failed. The catch clears both handles together, so
	 * CATEGORY is non-null exactly when this is, which is why isAxeWeapon checks only this one.
	 */
	private static final Method GET_ATTRIBUTES;
	private static final Method CATEGORY;

	static {
		Method getAttributes = null;
		Method category = null;

		if (DETECTOR.isInstalled()) {
			try {
				Class<?> registry = DETECTOR.anchorClass().orElseThrow();
				getAttributes = registry.getMethod("getAttributes", ItemStack.class);
				// Looked up on the declared return type of getAttributes, so it must be a public
				// no-argument method on that type.
				category = getAttributes.getReturnType().getMethod("category");
			} catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
				getAttributes = null;
				category = null;
			}
		}

		GET_ATTRIBUTES = getAttributes;
		CATEGORY = category;
	}

	private BetterCombatCompat() {
	}

	public static boolean isInstalled() {
		return DETECTOR.isInstalled();
	}

	public static boolean isAxeWeapon(ItemStack stack) {
		if (GET_ATTRIBUTES == null || stack.isEmpty())
			return false;

		try {
			Object attributes = GET_ATTRIBUTES.invoke(null, stack);
			if (attributes == null)
				return false;

			Object category = CATEGORY.invoke(attributes);
			if (!(category instanceof String name))
				return false;

			// Locale.ROOT keeps the lowercasing independent of the default locale.
			String normalized = name.toLowerCase(Locale.ROOT);
			// "double_axe" gives true; "pickaxe" contains "axe" but is excluded, so it gives
			// false.
			return normalized.contains("axe") && !normalized.contains("pickaxe");
		} catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
			return false;
		}
	}
}
