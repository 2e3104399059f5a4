package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Flat carpet with the wool sound; every colour shares this class, which the id and assets tell
 * apart.
 */
public class LeatherCarpetBlock extends CarpetBlock {
	public LeatherCarpetBlock() {
		// Hardness 0.1 makes it break almost at once, and lava can set it alight. Every colour
		// gets the brown map colour.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(0.1f).sound(SoundType.WOOL).ignitedByLava());
	}
}
