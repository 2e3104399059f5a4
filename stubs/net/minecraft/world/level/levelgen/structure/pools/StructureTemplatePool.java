// Stand-in for Minecraft's StructureTemplatePool: a named pool of elements (only passed around by the mod).
package net.minecraft.world.level.levelgen.structure.pools;

public class StructureTemplatePool {
}
