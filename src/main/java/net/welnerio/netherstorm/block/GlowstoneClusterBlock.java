/*
 * Single-block crystal that attaches to any face like an amethyst cluster and breaks when a piston
 * pushes it.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Glowstone crystal growing out of any face, 7 pixels tall, glowing at light level 10.
 */
public class GlowstoneClusterBlock extends AmethystClusterBlock {
	public GlowstoneClusterBlock() {
		// 3 is the inset on each side, so the box spans pixels 3 to 13, ten wide.
		super(7, 3, BlockBehaviour.Properties.of().mapColor(MapColor.SAND).forceSolidOn().noOcclusion().sound(SoundType.GLASS).strength(0.3f)
				.lightLevel(state -> 10).pushReaction(PushReaction.DESTROY));
	}
}
