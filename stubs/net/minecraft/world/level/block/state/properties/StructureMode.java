// Stand-in for Minecraft's StructureMode: what a structure block does.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum StructureMode implements StringRepresentable {
	SAVE,
	LOAD,
	CORNER,
	DATA;
}
