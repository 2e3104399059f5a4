/*
 * Registers four sound events, each with a location identical to its registry id, for example
 * netherstorm:jump.
 */
package net.welnerio.netherstorm.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class NetherstormModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(Registries.SOUND_EVENT, "netherstorm");
	/**
	 * createVariableRangeEvent sets no fixed range, so how far the sound carries scales with the
	 * volume it is played at. The path string repeats the registry name, so renaming one without
	 * the other splits the event id from the sound location.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> JUMP = REGISTRY.register("jump",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("netherstorm", "jump")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SHIELD_BASH = REGISTRY.register("shield_bash",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("netherstorm", "shield_bash")));
	public static final DeferredHolder<SoundEvent, SoundEvent> WEAPON_SWING_STEEL = REGISTRY.register("weapon_swing_steel",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("netherstorm", "weapon_swing_steel")));
	public static final DeferredHolder<SoundEvent, SoundEvent> WEAPON_SWING_LOW_GUARD = REGISTRY.register("weapon_swing_low_guard",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("netherstorm", "weapon_swing_low_guard")));
}
