// Stand-in for Minecraft's Util: the helpers the mod calls.
package net.minecraft;

import net.minecraft.resources.ResourceLocation;

public final class Util {
	private Util() {
	}

	/** "item" and netherstorm:a/b give "item.netherstorm.a.b". */
	public static String makeDescriptionId(String type, ResourceLocation id) {
		return type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
	}
}
