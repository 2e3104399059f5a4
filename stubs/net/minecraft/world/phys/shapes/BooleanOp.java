// Stand-in for Minecraft's BooleanOp: how two shapes combine at a point (inside first, inside second).
package net.minecraft.world.phys.shapes;

@FunctionalInterface
public interface BooleanOp {
	boolean apply(boolean first, boolean second);
}
