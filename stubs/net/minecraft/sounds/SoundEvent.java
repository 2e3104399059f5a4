// Stand-in for Minecraft's SoundEvent: a sound (its id is not kept).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
	private SoundEvent() {
	}

	public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
		// The id is dropped, unlike Minecraft, which keeps it.
		return new SoundEvent();
	}
}
