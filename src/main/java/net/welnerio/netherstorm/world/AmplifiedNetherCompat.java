/*
 * Answers whether the "amplified_nether" mod is loaded, caching the answer in a volatile field
 * after the first lookup.
 */
package net.welnerio.netherstorm.world;

import net.neoforged.fml.ModList;

public final class AmplifiedNetherCompat {
    private static final String MOD_ID = "amplified_nether";
    private static volatile Boolean loaded;

    private AmplifiedNetherCompat() {
    }

    public static boolean isLoaded() {
        Boolean value = loaded;
        if (value == null) {
            var modList = ModList.get();
            // If the mod list is not available yet, false is cached and never rechecked.
            value = modList != null && modList.isLoaded(MOD_ID);
            loaded = value;
        }

        return value;
    }
}
