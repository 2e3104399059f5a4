package net.welnerio.netherstorm.block;

import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Campfire burning with wither fire. Like the soul campfire it throws no lava sparks and burns
 * entities standing in it for 2. It keeps the vanilla campfire block entity, which
 * WitherCampfireBlockEntityHandler allows for it.
 */
public class WitherCampfireBlock extends CampfireBlock {
	public WitherCampfireBlock(BlockBehaviour.Properties properties) {
		// Properties come from the caller; this class fixes only the sparks and the fire damage.
		super(false, 2, properties);
	}
}
