// Stand-in for Minecraft's LevelHeightAccessor: the lowest block y and the build height.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
	int getHeight();

	int getMinBuildHeight();

	default int getMaxBuildHeight() {
		return this.getMinBuildHeight() + this.getHeight();
	}
}
