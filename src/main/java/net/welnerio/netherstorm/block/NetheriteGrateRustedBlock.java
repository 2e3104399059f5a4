/*
 * Grate whose properties match NetheriteGrateBlock exactly: hardness 50, blast resistance 1200,
 * copper grate sound, black map colour and a correct-tool drop rule.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WaterloggedTransparentBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * See-through grate that can hold water, like the copper grates.
 */
public class NetheriteGrateRustedBlock extends WaterloggedTransparentBlock {
	public NetheriteGrateRustedBlock() {
		// Without noOcclusion the block would cull faces that are visible through its holes.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).sound(SoundType.COPPER_GRATE).strength(50f, 1200f)
				.requiresCorrectToolForDrops().noOcclusion());
	}
}
