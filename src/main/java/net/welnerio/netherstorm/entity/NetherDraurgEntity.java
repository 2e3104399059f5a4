/*
 * Defines a draugr mob that fights in melee, never despawns and takes no fire or wither damage.
 * The constructor fixes its step height, experience and persistence, and registerGoals fills the
 * movement and target selectors that drive its behaviour. Only the client tick moves
 * animationState0, which the renderer reads. The sounds are vanilla wither skeleton events looked
 * up by id, and createAttributes supplies the base stats for the entity type.
 */
package net.welnerio.netherstorm.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The plain draugr: an undead melee fighter without shield, attack clips or special moves. It
 * shares the axe draugr's model and texture, and its renderer only plays idle and walk.
 */
public class NetherDraurgEntity extends Monster {
	/**
	 * Updated only on the client, in tick; on the server it is never started.
	 */
	public final AnimationState animationState0 = new AnimationState();

	public NetherDraurgEntity(EntityType<? extends NetherDraurgEntity> type, Level world) {
		super(type, world);
		// The step height of 0.6 lets the mob walk up slabs and similar low blocks, as its
		// siblings do.
		this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(0.6F);
		// Experience dropped when a player kills it.
		this.xpReward = 50;
		this.setNoAi(false);
		// This and removeWhenFarAway returning false keep the mob loaded once spawned, however far
		// players go.
		this.setPersistenceRequired();
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		// Lower numbers win when goals clash, so staying afloat in liquid takes precedence over
		// attacking or strolling.
		this.goalSelector.addGoal(0, new FloatGoal(this));
		// Chases at 1.1 times base speed; the false means it does not keep its path to a target it
		// cannot see.
		this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.1, false));
		// Walks at 0.8 times base speed, starting a stroll on average once per 40 ticks while
		// idle.
		this.goalSelector.addGoal(5, new RandomStrollGoal(this, 0.8, 40));
		this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
		// Retaliation comes first. After that, players, iron golems, piglins and hoglins are
		// targeted in that order, as for the other draugrs.
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
		this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, AbstractPiglin.class, true));
		this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(this, Hoglin.class, true));
	}

	@Override
	public void tick() {
		super.tick();
		if (this.level().isClientSide()) {
			// The idle clip runs the whole life; the renderer blends walking over it by gait.
			this.animationState0.animateWhen(this.isAlive(), this.tickCount);
		}
	}

	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHitIn) {
		super.dropCustomDeathLoot(level, source, recentlyHitIn);
		// One bone on top of whatever the entity's loot table drops through super.
		this.spawnAtLocation(new ItemStack(Items.BONE));
	}

	public SoundEvent getAmbientSound() {
		// An id without a namespace parses as minecraft, so each call fetches the vanilla wither
		// skeleton event from the registry.
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.ambient"));
	}

	public void playStepSound(BlockPos pos, BlockState blockIn) {
		// Quiet steps at volume 0.15, pitched down to 0.65 like the voice.
		this.playSound(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.step")), 0.15F, 0.65F);
	}

	public SoundEvent getHurtSound(DamageSource ds) {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.hurt"));
	}

	public SoundEvent getDeathSound() {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.wither_skeleton.death"));
	}

	public float getVoicePitch() {
		return 0.65F;
	}

	@Override
	public boolean hurt(DamageSource damagesource, float amount) {
		// Like its siblings it ignores fire and wither damage.
		if (damagesource.is(DamageTypes.IN_FIRE) || damagesource.is(DamageTypes.WITHER) || damagesource.is(DamageTypes.WITHER_SKULL)) {
			return false;
		}
		return super.hurt(damagesource, amount);
	}

	@Override
	public boolean fireImmune() {
		return true;
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from the generic mob defaults and overrides them: for example 30 health with 10
		// armor, and 14 melee damage.
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.28);
		builder = builder.add(Attributes.MAX_HEALTH, 30.0);
		builder = builder.add(Attributes.ARMOR, 10.0);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 14.0);
		// Targets are only sought within 24 blocks.
		builder = builder.add(Attributes.FOLLOW_RANGE, 24.0);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.1);
		builder = builder.add(Attributes.ATTACK_KNOCKBACK, 0.2);
		return builder;
	}
}
