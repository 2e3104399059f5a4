/*
 * Renders the overlord at 1.071 scale with an emissive overlay and no death tip-over, and emits
 * fire and smoke particles from points on the model. After the normal render, render asks the
 * model for the world positions of a fire core and a smoke emitter and spawns particles there. A
 * map from entity id to the last tick that spawned particles ties particle output to game ticks
 * rather than frame rate. Entries are dropped once the entity dies or starts its death animation.
 */
package net.welnerio.netherstorm.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.client.model.ModelOverlord;
import net.welnerio.netherstorm.entity.OverlordEntity;

public final class OverlordRenderer extends MobRenderer<OverlordEntity, ModelOverlord> {
   private static final float MODEL_SCALE = 1.071F;
   private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("netherstorm", "textures/entities/overlord.png");
   private static final ResourceLocation EMISSIVE = ResourceLocation.fromNamespaceAndPath("netherstorm", "textures/entities/overlord_emissive.png");
   /**
    * The map is keyed by entity id because one renderer instance draws every overlord.
    */
   private final Map<Integer, Integer> lastParticleTick = new HashMap<>();

   public OverlordRenderer(EntityRendererProvider.Context context) {
      super(context, new ModelOverlord(context.bakeLayer(ModelOverlord.LAYER_LOCATION)), 0.8F);
      this.addLayer(new EmissiveTextureLayer<>(this, EMISSIVE));
   }

   @Override
   protected void scale(OverlordEntity entity, PoseStack poseStack, float partialTick) {
      // This is the same 1.071 factor passed to the model's position queries below, so the emitter
      // points line up with the scaled mesh.
      poseStack.scale(1.071F, 1.071F, 1.071F);
   }

   @Override
   public void render(OverlordEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
      if (!entity.isAlive() || entity.deathTime > 0) {
         // Removing the entry stops the particles and keeps the map from holding the ids of dead
         // entities.
         this.lastParticleTick.remove(entity.getId());
      } else {
         // Spawn particles at most once per entity tick, however many frames are rendered
         Integer previousTick = this.lastParticleTick.put(entity.getId(), entity.tickCount);
         // put returns the previous tick, so a second frame within the same tick sees an equal
         // value and skips spawning.
         if (previousTick == null || previousTick != entity.tickCount) {
            Vec3 core = this.model.getFireCoreWorldPosition(entity, partialTick, 1.071F);
            entity.level().addParticle(ParticleTypes.FLAME, core.x, core.y, core.z, 0.0, 0.015, 0.0);
            // Smoke at the core spawns only on even ticks, half as often as the flame.
            if ((entity.tickCount & 1) == 0) {
               entity.level().addParticle(ParticleTypes.SMOKE, core.x, core.y, core.z, 0.0, 0.01, 0.0);
            }

            Vec3 smokeCenter = this.model.getSmokeEmitterWorldPosition(entity, partialTick, 1.071F);
            double radius = 0.25 * 1.071F;
            ThreadLocalRandom random = ThreadLocalRandom.current();

            for (int i = 0; i < 6; i++) {
               // Each of the six attempts spawns with 80% probability, which gives about 4.8 smoke
               // particles per tick on average.
               if (!(random.nextDouble() >= 0.8)) {
                  double angle = random.nextDouble(Math.PI * 2);
                  // Taking the square root spreads points evenly over the disc's area instead of
                  // bunching them at the centre; the radius is 0.25 * 1.071 = 0.26775.
                  double radial = Math.sqrt(random.nextDouble()) * radius;
                  double xOffset = Math.cos(angle) * radial;
                  double zOffset = Math.sin(angle) * radial;
                  // Vertical jitter spans from -radius/2 to +radius/2.
                  double yOffset = (random.nextDouble() - 0.5) * radius;
                  Vec3 direction = new Vec3((random.nextDouble() - 0.5) * 1.0, (random.nextDouble() - 0.5) * 0.1, (random.nextDouble() - 0.5) * 1.0);
                  // This guards normalize against a near-zero vector before the direction is
                  // scaled.
                  if (direction.lengthSqr() < 1.0E-5) {
                     direction = new Vec3(1.0, 0.0, 0.0);
                  }

                  // Speeds range from 0.004 to 0.012; the -0.003 added to y below makes the smoke
                  // drift slightly downward.
                  double speed = 0.004 + random.nextDouble() * 0.008;
                  direction = direction.normalize().scale(speed);
                  entity.level()
                     .addParticle(
                        ParticleTypes.SMOKE,
                        smokeCenter.x + xOffset,
                        smokeCenter.y + yOffset,
                        smokeCenter.z + zOffset,
                        direction.x,
                        direction.y - 0.003,
                        direction.z
                     );
               }
            }
         }
      }
   }

   @Override
   protected float getFlipDegrees(OverlordEntity entity) {
      return 0.0F;
   }

   @Override
   public ResourceLocation getTextureLocation(OverlordEntity entity) {
      return TEXTURE;
   }
}
