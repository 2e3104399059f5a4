// Stand-in for Minecraft's ChunkPos: a 16x16 column position with its block bounds and long packing.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

public class ChunkPos {
	public final int x;
	public final int z;

	public ChunkPos(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public ChunkPos(BlockPos pos) {
		this(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ()));
	}

	public static long asLong(int x, int z) {
		return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32);
	}

	public static int getX(long packed) {
		return (int) packed;
	}

	public static int getZ(long packed) {
		return (int) (packed >>> 32);
	}

	public long toLong() {
		return asLong(this.x, this.z);
	}

	public int getMinBlockX() {
		return this.x << 4;
	}

	public int getMinBlockZ() {
		return this.z << 4;
	}

	public int getMaxBlockX() {
		return (this.x << 4) + 15;
	}

	public int getMaxBlockZ() {
		return (this.z << 4) + 15;
	}

	public int getMiddleBlockX() {
		return (this.x << 4) + 7;
	}

	public int getMiddleBlockZ() {
		return (this.z << 4) + 7;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ChunkPos c && c.x == this.x && c.z == this.z;
	}

	@Override
	public int hashCode() {
		// Minecraft's ChunkPos hashes with a linear congruential mix; this stub's simpler sum
		// still agrees with equals.
		return 31 * this.x + this.z;
	}

	@Override
	public String toString() {
		return "[" + this.x + ", " + this.z + "]";
	}
}
