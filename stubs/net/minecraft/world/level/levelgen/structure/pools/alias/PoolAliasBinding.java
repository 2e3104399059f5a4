// Stand-in for Minecraft's PoolAliasBinding: a structure's pool alias rule (only passed on).
package net.minecraft.world.level.levelgen.structure.pools.alias;

public interface PoolAliasBinding {
}
