package net.welnerio.netherstorm.compat.goety.spell;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Reads a config value for a spell, falling back to the given registration default when the
 * config has not been loaded yet and .get() throws IllegalStateException.
 */
final class GoetyConfigValues {

    private GoetyConfigValues() {
    }

    /**
     * Only IllegalStateException is caught; any other failure from get() still propagates.
     */
    static int get(ModConfigSpec.IntValue configValue, int registrationDefault) {
        try {
            return configValue.get();
        } catch (IllegalStateException ignored) {
            return registrationDefault;
        }
    }
}
