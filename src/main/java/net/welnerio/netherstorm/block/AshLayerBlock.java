package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Layers of ash, one to eight like snow layers. It has no random ticks, so unlike snow it never
 * melts, even in the bright light next to basalt delta lava.
 */
public class AshLayerBlock extends SnowLayerBlock {
	public AshLayerBlock() {
		// Strength 0.1 breaks it almost instantly, and PushReaction.DESTROY makes a piston break
		// the layer rather than push it.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY).replaceable().strength(0.1f).sound(SoundType.SAND)
				.pushReaction(PushReaction.DESTROY));
	}
}
