/*
 * A soul sand variant that swallows living entities that are not undead. Their collision box
 * vanishes so they fall in, and each tick inside slows them, pulls them down at a bounded speed
 * and clears their fall distance. On the server it also deals magic damage every tenth tick of the
 * entity's age. On a per-entity cooldown stored in persistent data, it spawns a spirit entity
 * inside the block with soul particles and a sound.
 */
package net.welnerio.netherstorm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.welnerio.netherstorm.entity.HungrySoulSandSpiritEntity;
import net.welnerio.netherstorm.init.NetherstormModEntities;

public final class HungrySoulSandBlock extends Block {
   /**
    * Key in each victim's persistent data that holds the game time at or after which the next
    * spirit may spawn; it travels with the entity, so adjacent blocks share one cooldown.
    */
   private static final String NEXT_ACTIVATION_TAG = "NetherstormHungrySoulSandNextActivation";
   /**
    * Two pixels short of a full block; used for undead, non-living entities and contexts with no
    * entity.
    */
   private static final VoxelShape SAFE_SHAPE = box(0.0, 0.0, 0.0, 16.0, 14.0, 16.0);
   private static final double MAX_SINK_SPEED = -0.045;
   private static final double MIN_SINK_SPEED = -0.012;

   public HungrySoulSandBlock() {
      super(BlockBehaviour.Properties.ofFullCopy(Blocks.SOUL_SAND).strength(0.6F).noOcclusion());
   }

   public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
      // Only a living entity that is not undead gets an empty shape and sinks in; everything else
      // stands on SAFE_SHAPE.
      if (context instanceof EntityCollisionContext entityContext
         && entityContext.getEntity() instanceof LivingEntity living
         && !living.getType().is(EntityTypeTags.UNDEAD)) {
         return Shapes.empty();
      }

      return SAFE_SHAPE;
   }

   public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
      if (!(entity instanceof LivingEntity living) || living.getType().is(EntityTypeTags.UNDEAD)) {
         return;
      }

      Vec3 movement = living.getDeltaMovement();
      living.makeStuckInBlock(state, new Vec3(0.22, 0.55, 0.22));
      // Example: falling at -0.2 gives -0.07 - 0.012 = -0.082, clamped to -0.045; standing still
      // gives -0.012, the upper bound, so a victim keeps sinking.
      double sinkSpeed = Mth.clamp(movement.y * 0.35 - 0.012, -0.045, -0.012);
      living.setDeltaMovement(movement.x * 0.22, sinkSpeed, movement.z * 0.22);
      // hurtMarked makes the server send the changed velocity to the client.
      living.hurtMarked = true;
      living.fallDistance = 0.0F;

      // Movement changes above run on both sides; damage and spawning below run only on the
      // server.
      if (level.isClientSide()) {
         return;
      }

      if (living.tickCount % 10 == 0) {
         living.hurt(level.damageSources().magic(), 1.5F);
      }

      long gameTime = level.getGameTime();
      // A missing key reads as 0, so the first server tick inside spawns a spirit at once. The
      // next spawn is then 16 to 24 ticks away, because nextInt(9) yields 0 to 8.
      long nextActivation = living.getPersistentData().getLong(NEXT_ACTIVATION_TAG);
      if (gameTime >= nextActivation && level instanceof ServerLevel serverLevel) {
         living.getPersistentData().putLong(NEXT_ACTIVATION_TAG, gameTime + 16L + level.random.nextInt(9));
         spawnSpirit(serverLevel, pos, living);
      }
   }

   private static void spawnSpirit(ServerLevel level, BlockPos pos, LivingEntity victim) {
      HungrySoulSandSpiritEntity spirit = new HungrySoulSandSpiritEntity(NetherstormModEntities.HUNGRY_SOUL_SAND_SPIRIT.get(), level);
      // Jitters the victim's position by up to ±0.275 and clamps it into the block's inner
      // 0.18–0.82 span. For example, block x 10 with the victim at 10.9 plus 0.2 gives 11.1, which
      // is clamped to 10.82.
      double x = Mth.clamp(victim.getX() + (level.random.nextDouble() - 0.5) * 0.55, pos.getX() + 0.18, pos.getX() + 0.82);
      double z = Mth.clamp(victim.getZ() + (level.random.nextDouble() - 0.5) * 0.55, pos.getZ() + 0.18, pos.getZ() + 0.82);
      spirit.moveTo(x, pos.getY() + 0.12, z, level.random.nextFloat() * 360.0F, 0.0F);
      level.addFreshEntity(spirit);
      level.sendParticles(ParticleTypes.SOUL, x, pos.getY() + 0.55, z, 5, 0.28, 0.16, 0.28, 0.015);
      // Pitch ranges from 0.78 to 1.13.
      level.playSound(null, pos, SoundEvents.SOUL_ESCAPE.value(), SoundSource.BLOCKS, 0.85F, 0.78F + level.random.nextFloat() * 0.35F);
   }
}
