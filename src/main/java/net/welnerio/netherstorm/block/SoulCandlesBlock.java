package net.welnerio.netherstorm.block;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;

/**
 * Nether candles that burn with soul fire; stacking, lighting, snuffing and support are the same.
 */
public class SoulCandlesBlock extends NetherCandlesBlock {
   /**
    * The only override here; every other candle behaviour is inherited unchanged.
    */
   @Override
   protected ParticleOptions flameParticle() {
      return ParticleTypes.SOUL_FIRE_FLAME;
   }
}
