// Stand-in for Minecraft's MultifaceSpreader: spreads a multiface block to neighbouring faces.
package net.minecraft.world.level.block;

/**
 * This stub only holds the block; nothing spreads.
 */
public class MultifaceSpreader {
	private final MultifaceBlock block;

	public MultifaceSpreader(MultifaceBlock block) {
		this.block = block;
	}
}
