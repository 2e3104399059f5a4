// Stand-in for Minecraft's JigsawStructure: a structure built from template pools (its fields are read by mixins only).
package net.minecraft.world.level.levelgen.structure.structures;

import net.minecraft.world.level.levelgen.structure.Structure;

public abstract class JigsawStructure extends Structure {
	protected JigsawStructure(Structure.StructureSettings settings) {
		super(settings);
	}
}
