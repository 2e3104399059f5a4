// Stand-in for Goety's SoundUtil: the summoning sound played at a necromancer's summon.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.init.ModSounds;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public class SoundUtil {
	public static void playNecromancerSummon(Entity entity) {
		entity.level().playSound(null, entity.blockPosition(), ModSounds.SUMMON_SPELL.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
	}
}
