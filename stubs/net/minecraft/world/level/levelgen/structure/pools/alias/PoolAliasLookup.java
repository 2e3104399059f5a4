// Stand-in for Minecraft's PoolAliasLookup: the pool aliases resolved for one start (only passed on).
package net.minecraft.world.level.levelgen.structure.pools.alias;

import java.util.List;

import net.minecraft.core.BlockPos;

public interface PoolAliasLookup {
	static PoolAliasLookup create(List<PoolAliasBinding> bindings, BlockPos pos, long seed) {
		return new PoolAliasLookup() {
		};
	}
}
