// Stand-in for Minecraft's SlabType: which half of a block a slab fills.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum SlabType implements StringRepresentable {
	TOP,
	BOTTOM,
	DOUBLE;
}
