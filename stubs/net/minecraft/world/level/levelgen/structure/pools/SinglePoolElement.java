// Stand-in for Minecraft's SinglePoolElement: a pool element placing one template, written Single[Left[<id>]].
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.resources.ResourceLocation;

public class SinglePoolElement extends StructurePoolElement {
	protected final ResourceLocation template;

	public SinglePoolElement(ResourceLocation template) {
		this.template = template;
	}

	@Override
	public String toString() {
		return "Single[Left[" + this.template + "]]";
	}
}
