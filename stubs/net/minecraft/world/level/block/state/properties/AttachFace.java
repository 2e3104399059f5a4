// Stand-in for Minecraft's AttachFace: the face a button or lever hangs on.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum AttachFace implements StringRepresentable {
	FLOOR,
	WALL,
	CEILING;
}
