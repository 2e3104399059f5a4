/*
 * Gold grate with copper grate sounds, hardness 3 and resistance 6 that drops only to the correct
 * tool.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WaterloggedTransparentBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * See-through grate that can hold water, like the copper grates.
 */
public class GoldGrateBlock extends WaterloggedTransparentBlock {
	public GoldGrateBlock() {
		// noOcclusion lets neighbouring faces render through its gaps.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.GOLD).sound(SoundType.COPPER_GRATE).strength(3f, 6f)
				.requiresCorrectToolForDrops().noOcclusion());
	}
}
