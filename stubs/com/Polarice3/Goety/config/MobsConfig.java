// Stand-in for Goety's MobsConfig: the setting the mod reads (Goety's own config, loaded by Goety).
package com.Polarice3.Goety.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class MobsConfig {
	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
	public static final ModConfigSpec.BooleanValue NecromancerSummonsLife = BUILDER.define("necromancerSummonsLife", true);
}
