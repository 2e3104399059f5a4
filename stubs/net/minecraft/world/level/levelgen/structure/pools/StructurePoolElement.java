// Stand-in for Minecraft's StructurePoolElement: one entry of a template pool; its text names the template.
package net.minecraft.world.level.levelgen.structure.pools;

public abstract class StructurePoolElement {
	@Override
	public abstract String toString();
}
