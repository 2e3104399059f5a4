// Stand-in for Goety's ModSounds: the sounds the mod plays.
package com.Polarice3.Goety.init;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class ModSounds {
	public static final Supplier<SoundEvent> PREPARE_SUMMON = sound("prepare_summon");
	public static final Supplier<SoundEvent> SUMMON_SPELL = sound("summon_spell");
	public static final Supplier<SoundEvent> VANGUARD_SUMMON = sound("vanguard_summon");

	private static Supplier<SoundEvent> sound(String name) {
		SoundEvent sound = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("goety", name));
		return () -> sound;
	}
}
