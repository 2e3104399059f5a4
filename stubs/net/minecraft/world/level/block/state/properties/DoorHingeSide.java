// Stand-in for Minecraft's DoorHingeSide: the side a door hinges on.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoorHingeSide implements StringRepresentable {
	LEFT,
	RIGHT;
}
