// Stand-in for Minecraft's TorchBlock: a standing torch (its flame particles are not modelled).
package net.minecraft.world.level.block;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Unlike Minecraft's torch, this one survives without a block beneath.
 */
public class TorchBlock extends Block {
	public TorchBlock(SimpleParticleType flameParticle, BlockBehaviour.Properties properties) {
		super(properties);
	}
}
