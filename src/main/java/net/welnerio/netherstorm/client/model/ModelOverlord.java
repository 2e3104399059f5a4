/*
 * Builds the Overlord's cube mesh, poses it each frame from the entity's animation states, and
 * turns two empty anchor parts into world-space points. createBodyLayer defines the part tree, and
 * the constructor looks up parts in it by name. setupAnim resets every part and adds the started
 * keyframe animations and the sweep pitch. When the entity's animation id changes in selected
 * ways, it then eases from the last drawn pose to the new one over a few ticks, keeping per-entity
 * state in a map keyed by entity id. The two position methods read whatever transforms the latest
 * setupAnim left in the shared parts, so they only match an entity that was posed just before.
 */
package net.welnerio.netherstorm.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.client.model.animations.OverlordAnimations;
import net.welnerio.netherstorm.entity.OverlordEntity;

import org.joml.Vector4f;

public final class ModelOverlord extends HierarchicalModel<OverlordEntity> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("netherstorm", "overlord"), "main");
	private final ModelPart root;
	private final ModelPart bone5;
	private final ModelPart bodyTop;
	private final ModelPart rightArm;
	private final ModelPart mace;
	private final ModelPart fireCore;
	private final ModelPart smokeEmitter;
	/**
	 * Every part in the tree, in a fixed order taken once here; captured and blended pose arrays
	 * rely on this order, so row i always belongs to the same part.
	 */
	private final List<ModelPart> animatedParts;
	/**
	 * Blend state per entity id, because one model instance poses every Overlord in turn; entries
	 * are pruned inside setupAnim.
	 */
	private final Map<Integer, PoseTransition> poseTransitions = new HashMap<>();

	/**
	 * getChild throws when a name is missing, so these strings must match createBodyLayer exactly,
	 * including the spelling "right_arn".
	 */
	public ModelOverlord(final ModelPart root) {
		this.root = root;
		this.bone5 = root.getChild("bone5");
		this.bodyTop = this.bone5.getChild("body_top");
		this.rightArm = this.bodyTop.getChild("right_arn");
		this.mace = this.rightArm.getChild("MACE");
		this.fireCore = this.mace.getChild("fire_core");
		this.smokeEmitter = this.bodyTop.getChild("smoke_emitter");
		this.animatedParts = root.getAllParts().toList();
	}

	@Override
	public ModelPart root() {
		return this.root;
	}

	/**
	 * Returns the fire_core anchor in world coordinates, interpolated for partialTick; scale
	 * multiplies the model offset before it is added to the entity position.
	 */
	public Vec3 getFireCoreWorldPosition(
			final OverlordEntity entity,
			final float partialTick,
			final float scale
	) {
		// Starts at identity and applies each ancestor from bone5 down to fire_core; dropping or
		// reordering one would lose that part's offset or rotation, including the current
		// animation.
		final PoseStack stack = new PoseStack();
		this.bone5.translateAndRotate(stack);
		this.bodyTop.translateAndRotate(stack);
		this.rightArm.translateAndRotate(stack);
		this.mace.translateAndRotate(stack);
		this.fireCore.translateAndRotate(stack);

		// Transforms the anchor's origin; translateAndRotate divides part offsets by 16, so the
		// result is already in blocks.
		final Vector4f local = new Vector4f(0.0F, 0.0F, 0.0F, 1.0F).mul(stack.last().pose());

		// Entity facing is derived with: mob_yaw = 180 - body_yaw.
		// Invert model-space X, then apply only that yaw to the local anchor.
		final double localX = -local.x() * scale;
		// Model-space Y grows downward, which is why the return value subtracts localY from a
		// 1.5-block height.
		final double localY = local.y() * scale;
		final double localZ = local.z() * scale;

		// rotLerp interpolates along the shorter arc, so a body yaw crossing the -180/180 seam
		// does not spin the offset around.
		final float bodyYaw = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
		final double yawRadians = (180.0F - bodyYaw) * Mth.DEG_TO_RAD;
		final double cos = Math.cos(yawRadians);
		final double sin = Math.sin(yawRadians);

		// Rotates the mirrored local X/Z about the vertical axis. With bodyYaw 0, yawRadians is
		// pi, so cos is -1 and sin is 0; a model X of 0.5 at scale 2 gives localX -1 and offsetX
		// 1, and a model Z of 0.25 gives offsetZ -0.5.
		final double offsetX = (localX * cos) + (localZ * sin);
		final double offsetZ = (-localX * sin) + (localZ * cos);

		// Example: a model Y of -1 at scale 2 gives localY -2, so the point sits at entity Y plus
		// 3 plus 2, five blocks up.
		return new Vec3(
				Mth.lerp(partialTick, entity.xo, entity.getX()) + offsetX,
				Mth.lerp(partialTick, entity.yo, entity.getY()) + 1.5D * scale - localY,
				Mth.lerp(partialTick, entity.zo, entity.getZ()) + offsetZ
		);
	}

	/**
	 * Same conversion as the fire core, but the chain stops at bodyTop, so arm and mace motion
	 * never move this point.
	 */
	public Vec3 getSmokeEmitterWorldPosition(
			final OverlordEntity entity,
			final float partialTick,
			final float scale
	) {
		final PoseStack stack = new PoseStack();
		this.bone5.translateAndRotate(stack);
		this.bodyTop.translateAndRotate(stack);
		this.smokeEmitter.translateAndRotate(stack);

		final Vector4f local = new Vector4f(0.0F, 0.0F, 0.0F, 1.0F).mul(stack.last().pose());

		// Same world-space conversion as the fire core.
		final double localX = -local.x() * scale;
		final double localY = local.y() * scale;
		final double localZ = local.z() * scale;

		final float bodyYaw = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
		final double yawRadians = (180.0F - bodyYaw) * Mth.DEG_TO_RAD;
		final double cos = Math.cos(yawRadians);
		final double sin = Math.sin(yawRadians);

		final double offsetX = (localX * cos) + (localZ * sin);
		final double offsetZ = (-localX * sin) + (localZ * cos);

		return new Vec3(
				Mth.lerp(partialTick, entity.xo, entity.getX()) + offsetX,
				Mth.lerp(partialTick, entity.yo, entity.getY()) + 1.5D * scale - localY,
				Mth.lerp(partialTick, entity.zo, entity.getZ()) + offsetZ
		);
	}

	/**
	 * Builds the 128x128-textured mesh; addOrReplaceChild replaces any earlier child with the same
	 * name under the same parent.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Parent of both legs and the upper body, so a transform on bone5 moves the whole figure.
		PartDefinition bone5 = partdefinition.addOrReplaceChild("bone5", CubeListBuilder.create(),
				PartPose.offset(-2.5F, 6.0F, -0.5F));

		PartDefinition left_leg = bone5.addOrReplaceChild("left_leg",
				CubeListBuilder.create().texOffs(18, 56).mirror().addBox(-1.5F, 0.0F, -1.5F, 3.0F, 18.0F, 3.0F,
								new CubeDeformation(0.0F)).mirror(false).texOffs(0, 72).mirror().addBox(-2.0F, 0.0F, -2.5F, 4.0F, 11.0F, 5.0F,
								new CubeDeformation(0.3F)).mirror(false).texOffs(66, 19).mirror().addBox(-2.5F, 11.0F, -2.5F, 5.0F, 7.0F, 5.0F,
								new CubeDeformation(0.25F)).mirror(false).texOffs(86, 19).mirror().addBox(-2.5F, 11.0F,
								-2.5F, 5.0F, 7.0F, 5.0F, new CubeDeformation(0.1F)).mirror(false),
				PartPose.offset(5.0F, 0.0F, 0.0F));

		left_leg.addOrReplaceChild("cube_r1",
				CubeListBuilder.create().texOffs(63, 0).mirror().addBox(-1.5F, 0.0F, -2.5F, 4.0F, 11.0F, 5.0F,
								new CubeDeformation(0.5F)).mirror(false).texOffs(0, 56).mirror().addBox(-1.5F, 0.0F,
								-2.5F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.75F)).mirror(false),
				PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.1745F));

		// This name contains a space; the constructor does not look it up, so only animations or
		// other code addressing that exact name reach it.
		PartDefinition right_leg = bone5.addOrReplaceChild("right leg",
				CubeListBuilder.create().texOffs(18, 56).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 18.0F, 3.0F,
								new CubeDeformation(0.0F)).texOffs(0, 72).addBox(-2.0F, 0.0F,
								-2.5F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.3F)).texOffs(66, 19).addBox(-2.5F, 11.0F, -2.5F, 5.0F,
								7.0F, 5.0F, new CubeDeformation(0.26F)).texOffs(86, 19).addBox(-2.5F, 11.0F, -2.5F, 5.0F,
								7.0F, 5.0F, new CubeDeformation(0.1F)),
				PartPose.offset(0.0F, 0.0F, 0.0F));

		right_leg.addOrReplaceChild("cube_r2",
				CubeListBuilder.create().texOffs(63, 0).addBox(-2.5F, 0.0F, -2.5F, 4.0F, 11.0F, 5.0F,
								new CubeDeformation(0.5F)).texOffs(0, 56).addBox(-2.5F, 0.0F,
								-2.5F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.75F)),
				PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.1745F));

		PartDefinition body_top = bone5.addOrReplaceChild("body_top",
				CubeListBuilder.create().texOffs(32, 54).addBox(-4.0F, -3.0F, -3.0F, 8.0F, 3.0F,
								5.0F, new CubeDeformation(0.0F)).texOffs(58, 54).addBox(-4.0F, -3.0F, -3.0F, 8.0F, 3.0F,
								5.0F, new CubeDeformation(0.5F)).texOffs(66, 31).addBox(-1.5F, -8.0F, -1.0F, 3.0F, 5.0F,
								3.0F, new CubeDeformation(0.0F)).texOffs(116, 0).addBox(-1.5F, -7.0F, -2.0F, 3.0F, 3.0F, 3.0F,
								new CubeDeformation(0.0F)).texOffs(32, 20).addBox(-5.0F, -18.0F, -4.0F, 10.0F, 10.0F, 7.0F,
								new CubeDeformation(0.0F)).texOffs(32, 37).addBox(-5.0F, -18.0F,
								-4.0F, 10.0F, 10.0F, 7.0F, new CubeDeformation(0.5F)).texOffs(66, 39).addBox(-2.0F, -4.0F,
								-4.5F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(0, 109).addBox(-6.0F, -20.0F, -5.5F, 12.0F,
								9.0F, 10.0F, new CubeDeformation(0.0F)).texOffs(57, -3).addBox(0.0F, -19.0F, 3.5F, 0.0F,
								11.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offset(2.5F, 0.0F, 0.5F));

		body_top.addOrReplaceChild("bone3",
				CubeListBuilder.create().texOffs(0, 40).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F,
								new CubeDeformation(0.0F)).texOffs(0, 20).addBox(-4.0F, -12.0F, -4.0F, 8.0F, 12.0F, 8.0F,
								new CubeDeformation(0.5F)),
				PartPose.offset(0.0F, -18.0F, -0.5F));

		// Has no cubes and draws nothing; its only use is as a transform anchor for
		// getSmokeEmitterWorldPosition.
		body_top.addOrReplaceChild("smoke_emitter", CubeListBuilder.create(),
				PartPose.offset(0.0F, -5.5F, -0.5F));

		PartDefinition right_arn = body_top.addOrReplaceChild("right_arn",
				CubeListBuilder.create().texOffs(30, 62).addBox(-1.5F, -1.0F, -1.5F, 3.0F, 18.0F, 3.0F,
								new CubeDeformation(0.0F)).texOffs(42, 62).addBox(-2.5F, 8.0F, -2.5F, 5.0F, 8.0F, 5.0F,
								new CubeDeformation(0.25F)).texOffs(42, 75).addBox(-2.5F, 8.0F, -2.5F, 5.0F, 8.0F, 5.0F,
								new CubeDeformation(0.0F)).texOffs(0, 0).addBox(-4.0F, -2.0F, -4.0F, 6.0F, 8.0F, 8.0F,
								new CubeDeformation(0.0F)).texOffs(28, 0).addBox(-4.0F, -2.0F, -4.0F, 6.0F, 8.0F, 8.0F,
								new CubeDeformation(0.5F)),
				PartPose.offset(-7.5F, -17.0F, -0.5F));

		// Child of right_arn, so the mace follows every arm rotation; its own pose adds fixed
		// rotations about X and Z.
		PartDefinition MACE = right_arn.addOrReplaceChild("MACE",
				CubeListBuilder.create().texOffs(102, 124).addBox(-1.0F, -6.75F, -1.0F, 2.0F, 1.0F, 2.0F,
								new CubeDeformation(0.25F)).texOffs(102, 124).addBox(-1.0F, -15.75F, -1.0F, 2.0F,
								1.0F, 2.0F, new CubeDeformation(0.25F)).texOffs(109, 112).addBox(-2.0F, -21.0F, -2.0F, 4.0F, 5.0F, 4.0F,
								new CubeDeformation(0.0F)).texOffs(120, 99).addBox(-5.0F, -24.5F,
								-0.5F, 3.0F, 12.0F, 1.0F, new CubeDeformation(0.0F)).texOffs(120, 99).mirror().addBox(2.0F, -24.5F,
								-0.5F, 3.0F, 12.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false).texOffs(102, 124).addBox(-1.0F, 2.25F,
								-1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.25F)).texOffs(92, 109).addBox(-1.0F,
								-14.75F, -1.0F, 2.0F, 17.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(1.0F, 16.75F, 0.0F, 1.5708F, 0.0F, 1.5708F));

		MACE.addOrReplaceChild("cube_r3",
				CubeListBuilder.create().texOffs(120, 99).mirror().addBox(-1.5F, -6.0F, -0.5F, 3.0F,
								12.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false),
				PartPose.offsetAndRotation(0.0F, -18.5F, -3.5F, 0.0F, 1.5708F, 0.0F));

		MACE.addOrReplaceChild("cube_r4",
				CubeListBuilder.create().texOffs(120, 99).addBox(-1.5F, -6.0F, -0.5F, 3.0F, 12.0F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -18.5F, 3.5F, 0.0F, 1.5708F, 0.0F));

		MACE.addOrReplaceChild("cube_r5",
				CubeListBuilder.create().texOffs(113, 121).addBox(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 5.0F, 0.5F, 0.0F, 0.0F, -0.7854F));

		// Empty anchor near the mace head used by getFireCoreWorldPosition; moving this offset
		// moves where that method reports.
		MACE.addOrReplaceChild("fire_core", CubeListBuilder.create(),
				PartPose.offset(0.0F, -18.5F, 0.0F));

		body_top.addOrReplaceChild("left_arm",
				CubeListBuilder.create().texOffs(30, 62).mirror().addBox(-1.5F, -1.0F, -1.5F, 3.0F, 18.0F, 3.0F,
								new CubeDeformation(0.0F)).mirror(false).texOffs(42, 62).mirror().addBox(-2.5F, 8.0F, -2.5F, 5.0F, 8.0F,
								5.0F, new CubeDeformation(0.25F)).mirror(false).texOffs(42, 75).mirror().addBox(-2.5F, 8.0F,
								-2.5F, 5.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)).mirror(false).texOffs(0, 0).mirror().addBox(-2.0F, -2.0F,
								-4.0F, 6.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).mirror(false),
				PartPose.offset(7.5F, -17.0F, -0.5F));

		// These root-level parts have no cubes, so they draw nothing, but getAllParts still
		// includes them and they take rows in the captured pose arrays.
		partdefinition.addOrReplaceChild("bone2", CubeListBuilder.create(),
				PartPose.offset(2.5F, 6.0F, -0.5F));

		partdefinition.addOrReplaceChild("body_top2", CubeListBuilder.create(),
				PartPose.offset(0.0F, 6.0F, 0.0F));

		partdefinition.addOrReplaceChild("left_arn", CubeListBuilder.create(),
				PartPose.offset(7.5F, -11.0F, -0.5F));

		partdefinition.addOrReplaceChild("MACE2", CubeListBuilder.create(),
				PartPose.offsetAndRotation(22.5F, 5.75F, -0.5F, 1.5708F, 0.0F, -1.5708F));

		// Texture size must cover the largest texOffs plus box size used above, which reach to
		// about 124 on each axis.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	@Override
	public void setupAnim(final OverlordEntity entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch) {
		// The first frame for an entity creates its state with lastAnimation -1, so no blend can
		// start on that frame.
		final PoseTransition transition = this.poseTransitions.computeIfAbsent(entity.getId(), ignored -> new PoseTransition());
		final int animation = entity.getAnimationId();

		// A blend starts only when the id changed, the pair is allowed by shouldSmoothTransition,
		// and a previous pose exists; it snapshots last frame's drawn pose as the start. An
		// unsmoothed change goes to the branch below and drops any blend still running.
		if (transition.lastAnimation != -1 && transition.lastAnimation != animation && this.shouldSmoothTransition(transition.lastAnimation, animation) && transition.lastPose != null) {
			transition.fromPose = copyPose(transition.lastPose);
			transition.transitionStart = ageInTicks;
			// Duration in ticks: 10 when entering animation 7, 3 when entering 9, otherwise 6.
			transition.transitionDuration = animation == 7
					? 10.0f
					: animation == 9
					? 3.0f
					: 6.0f;
		} else if (transition.lastAnimation != animation) {
			transition.fromPose = null;
		}
		transition.lastAnimation = animation;

		// Start from the rest pose every frame, then apply animation channels.
		this.root.getAllParts().forEach(ModelPart::resetPose);
		// Each animate call does something only for a started AnimationState, and keyframe
		// channels add onto the reset pose, so several started states combine.
		this.animate(entity.idleAnimationState, OverlordAnimations.idle, ageInTicks);
		this.animate(entity.blockAnimationState, OverlordAnimations.blocking_still, ageInTicks);
		// The extra argument speeds up playback of the walking animations relative to ageInTicks.
		this.animate(entity.walkAnimationState, OverlordAnimations.walking, ageInTicks, 1.35F);
		this.animate(entity.walkBlockAnimationState, OverlordAnimations.walking_blocking, ageInTicks, 1.2F);
		this.animate(entity.sweepAnimationState, OverlordAnimations.attack_bonk, ageInTicks);
		this.animate(entity.sweepChainAnimationState, OverlordAnimations.attack_bonk_chain, ageInTicks);
		this.animate(entity.slamAnimationState, OverlordAnimations.attack_vertical_heavy, ageInTicks);
		this.animate(entity.summonAnimationState, OverlordAnimations.summoning, ageInTicks);
		this.animate(entity.auraFarmingAnimationState, OverlordAnimations.aura_farming, ageInTicks);
		this.animate(entity.hitAnimationState, OverlordAnimations.hit_reaction, ageInTicks);
		this.animate(entity.staggerAnimationState, OverlordAnimations.stagger, ageInTicks);
		this.animate(entity.deathAnimationState, OverlordAnimations.death, ageInTicks);

		// Applied after the keyframes and before blending, so the sweep pitch is part of the
		// target pose and is eased in too.
		if (animation == 4 || animation == 8) {
			this.bodyTop.xRot += entity.getSweepPitch() * Mth.DEG_TO_RAD;
		}

		if (transition.fromPose != null) {
			// Linear progress is smoothed as 3p² - 2p³. With a 6-tick duration, 1.5 ticks gives p
			// 0.25 and about 0.156, and 3 ticks gives 0.5.
			float progress = Mth.clamp((ageInTicks - transition.transitionStart) / transition.transitionDuration, 0.0f, 1.0f);
			progress = progress * progress * (3.0f - 2.0f * progress);
			this.blendFromPose(transition.fromPose, progress);
			// Once fully blended, the snapshot is released so later frames skip blending.
			if (progress >= 1.0f) {
				transition.fromPose = null;
			}
		}

		// Captured after blending, so a transition that interrupts another one starts from what
		// was actually drawn.
		transition.lastPose = this.capturePose();
		transition.lastSeenGameTime = entity.level().getGameTime();
		// Runs on every frame where tickCount is a multiple of 200, and removes entries not posed
		// for more than 200 game ticks so despawned entities do not stay in the map.
		if (entity.tickCount % 200 == 0) {
			final long now = transition.lastSeenGameTime;
			this.poseTransitions.entrySet().removeIf(entry -> now - entry.getValue().lastSeenGameTime > 200L);
		}
	}

	/**
	 * Smooths whenever the previous id is 4, 5 or 8, or the new id is 7, 9, 10 or 11, except for 4
	 * followed by 8, which snaps. For example, 8 to 4 is smoothed and 4 to 8 is not.
	 */
	private boolean shouldSmoothTransition(final int previousAnimation, final int currentAnimation) {
		if (previousAnimation == 4 && currentAnimation == 8) {
			return false;
		}
		return previousAnimation == 4
				|| previousAnimation == 8
				|| previousAnimation == 5
				|| currentAnimation == 7
				|| currentAnimation == 9
				|| currentAnimation == 10
				|| currentAnimation == 11;
	}

	/**
	 * Six floats per part in animatedParts order: position x, y, z, then rotations x, y, z in
	 * radians.
	 */
	private float[][] capturePose() {
		final float[][] pose = new float[this.animatedParts.size()][6];
		for (int index = 0; index < this.animatedParts.size(); index++) {
			final ModelPart part = this.animatedParts.get(index);
			pose[index][0] = part.x;
			pose[index][1] = part.y;
			pose[index][2] = part.z;
			pose[index][3] = part.xRot;
			pose[index][4] = part.yRot;
			pose[index][5] = part.zRot;
		}
		return pose;
	}

	/**
	 * Clones every row so the blend start cannot change when lastPose is replaced or written
	 * later.
	 */
	private static float[][] copyPose(final float[][] source) {
		final float[][] copy = new float[source.length][];
		for (int index = 0; index < source.length; index++) {
			copy[index] = source[index].clone();
		}
		return copy;
	}

	/**
	 * Moves each part from the snapshot toward its freshly animated value; progress 0 shows the
	 * old pose and 1 leaves the new pose unchanged.
	 */
	private void blendFromPose(final float[][] fromPose, final float progress) {
		for (int index = 0; index < this.animatedParts.size(); index++) {
			final ModelPart part = this.animatedParts.get(index);
			final float[] from = fromPose[index];
			part.x = Mth.lerp(progress, from[0], part.x);
			part.y = Mth.lerp(progress, from[1], part.y);
			part.z = Mth.lerp(progress, from[2], part.z);
			part.xRot = lerpRadians(progress, from[3], part.xRot);
			part.yRot = lerpRadians(progress, from[4], part.yRot);
			part.zRot = lerpRadians(progress, from[5], part.zRot);
		}
	}

	/**
	 * Wraps the difference into [-180, 180) degrees so the turn takes the short way. From 350° to
	 * 10°, the raw -340° becomes 20°, so half progress yields 360°; the result is not re-wrapped.
	 */
	private static float lerpRadians(final float progress, final float from, final float to) {
		final float delta = Mth.wrapDegrees(Mth.RAD_TO_DEG * (to - from)) * Mth.DEG_TO_RAD;
		return from + delta * progress;
	}

	/**
	 * Per-entity blend bookkeeping, read and written only by setupAnim.
	 */
	private static final class PoseTransition {
		/**
		 * -1 means no frame has been posed yet for this entity.
		 */
		private int lastAnimation = -1;
		private float[][] lastPose;
		private float[][] fromPose;
		private float transitionStart;
		private float transitionDuration;
		/**
		 * Level game time of the last setupAnim for this entity, compared against the 200-tick
		 * pruning window.
		 */
		private long lastSeenGameTime;
	}

	/**
	 * Draws the whole tree from root with the caller's transform, light, overlay and packed
	 * colour.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int packedColor) {
		root.render(poseStack, vertexConsumer, packedLight, packedOverlay, packedColor);
	}
}
