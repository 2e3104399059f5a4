/*
 * Draws the eye mob with a cycling eight-frame texture and a full-bright eye layer, then adds a
 * translucent cone of light cast from the eye, a glowing disc where the cone's centre ray meets a
 * block, and flame, smoke and lava particles. The cone is built in world space from block raycasts
 * and cached per entity. Each frame, the cached rays are rotated from the cached axis to an aim
 * direction interpolated between ticks, so the cone follows the eye smoothly between rebuilds.
 * Three weak maps hold the per-entity cache, the aim samples and the last particle tick, so
 * entries can be dropped once the entity is otherwise unreferenced.
 */
package net.welnerio.netherstorm.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.client.ShaderState;
import net.welnerio.netherstorm.client.model.ModelEyeOfDoom;
import net.welnerio.netherstorm.entity.EyeOfDoomEntity;

public final class EyeOfDoomRenderer extends MobRenderer<EyeOfDoomEntity, ModelEyeOfDoom> {
	/**
	 * Each texture frame is held for FRAME_TIME ticks, so one full cycle of FRAME_COUNT frames
	 * lasts 40 ticks.
	 */
	private static final int FRAME_COUNT = 8;
	private static final int FRAME_TIME = 5;
	/**
	 * Without a shader pack, cone and corona alphas are scaled by 0.72; with one they use full
	 * strength.
	 */
	private static final float VANILLA_PROJECTION_BRIGHTNESS = 0.72F;
	private static final float PROJECTION_OPACITY = 0.30F;
	private static final double PROJECTION_RANGE = 100.0D;
	/**
	 * Distance from the eye centre where every shell ray starts, and also the shortest length a
	 * ray cut by a close hit can have.
	 */
	private static final double PROJECTION_NEAR = 0.42D;
	/**
	 * Each cone side is split into this many quads along its length so that alpha can ramp with
	 * distance.
	 */
	private static final int PROJECTION_SEGMENTS = 5;
	private static final int IMPACT_SIDES = 32;
	private static final ResourceLocation[] FRAMES = new ResourceLocation[FRAME_COUNT];
	static {
		for (int frame = 0; frame < FRAME_COUNT; frame++)
			FRAMES[frame] = ResourceLocation.fromNamespaceAndPath("netherstorm", "textures/entity/eye_of_doom/eye_of_doom_" + frame + ".png");
	}

	/**
	 * Render can run several times per tick, so this records the tick that last spawned particles
	 * for each entity.
	 */
	private final Map<EyeOfDoomEntity, Integer> lastParticleTick = new WeakHashMap<>();
	/**
	 * Cached ring rays and lengths, rebuilt once the cached tick is two or more ticks old.
	 */
	private final Map<EyeOfDoomEntity, ProjectionGeometry> projectionCache = new WeakHashMap<>();
	private final Map<EyeOfDoomEntity, AimInterpolation> aimInterpolation = new WeakHashMap<>();

	public EyeOfDoomRenderer(EntityRendererProvider.Context context) {
		super(context, new ModelEyeOfDoom(context.bakeLayer(ModelEyeOfDoom.LAYER_LOCATION)), 0.5F);
		addLayer(new EmissiveEyeLayer(this));
	}

	public static ResourceLocation frameTexture(EyeOfDoomEntity entity) {
		return frameTextureAtTick(entity.tickCount);
	}

	/**
	 * The tick is divided by FRAME_TIME before floorMod wraps it, so the index stays in 0..7 even
	 * for a negative quotient; for example, tick 43 gives 43/5 = 8 and frame 0, and tick 12 gives
	 * frame 2.
	 */
	public static ResourceLocation frameTextureAtTick(int tick) {
		return FRAMES[Math.floorMod(tick / FRAME_TIME, FRAME_COUNT)];
	}

	@Override
	public ResourceLocation getTextureLocation(EyeOfDoomEntity entity) {
		return frameTexture(entity);
	}

	@Override
	public void render(EyeOfDoomEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
		spawnLongRangeParticles(entity);
		super.render(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
		renderProjection(entity, partialTick, poseStack, buffers);
	}

	@Override
	public boolean shouldRender(EyeOfDoomEntity entity, Frustum frustum, double camX, double camY, double camZ) {
		// The entity's own distance check runs first, so a distant eye is culled even if its cone
		// would otherwise be in view.
		if (!entity.shouldRenderAtSqrDistance(entity.distanceToSqr(camX, camY, camZ))) return false;
		if (super.shouldRender(entity, frustum, camX, camY, camZ)) return true;
		// When the body is outside the frustum, a box around the entity's block, grown by the
		// projection range plus two blocks, is tested instead, so the cone can still be drawn
		// while the eye itself is off screen.
		return frustum.isVisible(new AABB(entity.blockPosition()).inflate(PROJECTION_RANGE + 2.0D));
	}

	private void renderProjection(EyeOfDoomEntity entity, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
		if (!(entity.level() instanceof ClientLevel level) || !entity.isAlive()) return;
		ProjectionGeometry geometry = projectionCache.get(entity);
		// Raycasts run at most every second tick; for example, geometry built at tick 10 is reused
		// at tick 11 and rebuilt at tick 12.
		if (geometry == null || entity.tickCount - geometry.tick() >= 2) {
			geometry = buildProjectionGeometry(entity, level);
			projectionCache.put(entity, geometry);
		}

		VertexConsumer consumer = buffers.getBuffer(NetherstormRenderTypes.eyeOfDoomProjection());
		// Vertices are placed relative to the entity's position, so the cone starts at the eye
		// centre's height above it with no horizontal offset.
		Vec3 origin = new Vec3(0.0D, entity.getEyeCenter().y - entity.getY(), 0.0D);
		Vec3 renderAxis = interpolatedEyeDirection(entity, partialTick);
		for (ProjectionRing ring : geometry.rings()){
			// Each side joins ray side to ray side+1, and the modulo closes the shell between the
			// last ray and the first.
			for (int side = 0; side < ring.sides(); side++) emitProjectionShellSide(poseStack, consumer, origin, ring, side, (side + 1) % ring.sides(), geometry.axis(), renderAxis);
		}

		// The corona uses the cached hit point, so it moves only when the geometry is rebuilt, not
		// with the interpolated aim.
		if(geometry.impact() != null) renderImpactCorona(entity, poseStack, consumer, geometry.impact());
	}

	private ProjectionGeometry buildProjectionGeometry(EyeOfDoomEntity entity, ClientLevel level) {
		Vec3 origin = entity.getEyeCenter();
		Vec3 axis = entity.getEyeDirection().normalize();
		// The reference switches to the X axis when the aim is nearly vertical, which keeps the
		// cross product away from zero length; right and up then form an orthonormal basis around
		// the axis.
		Vec3 referenceUp = Math.abs(axis.y) < 0.94D ? new Vec3(0.0D, 1.0D, 0.0D) : new Vec3(1.0D, 0.0D, 0.0D);
		Vec3 right = axis.cross(referenceUp).normalize();
		Vec3 up = right.cross(axis).normalize();
		// The wider rings reuse the central beam's ray lengths instead of casting their own rays.
		List<ProjectionRing> rings = new ArrayList<>(5);
		float brightness = ShaderState.isShaderPackActive() ? 1.0F : VANILLA_PROJECTION_BRIGHTNESS;
		// Without a shader pack this is 0.72 × 0.30 = 0.216, so the beam alpha is floor(42 ×
		// 0.216) = 9 and each outer ring floors to 1 or 0 and is clamped to 1; with a shader pack
		// the beam gets 12 and the rings get 2, 1, 1 and 1.
		float coneBrightness = brightness * PROJECTION_OPACITY;
		// The outer rings must keep 48 sides like this beam, because they index its lengths array
		// ray by ray.
		ProjectionRing beam = buildProjectionRing(entity, level, origin, axis, right, up, 30.0D, 48, 0xFF, 0x92, 0x3A, scaledAlpha(42, coneBrightness), null);
		rings.add(beam);
		rings.add(buildProjectionRing(entity, level, origin, axis, right, up, 31.5D, 48, 0xFF, 0x76, 0x24, scaledAlpha(7, coneBrightness), beam.lengths()));
		rings.add(buildProjectionRing(entity, level, origin, axis, right, up, 33.0D, 48, 0xFF, 0x69, 0x1E, scaledAlpha(5, coneBrightness), beam.lengths()));
		rings.add(buildProjectionRing(entity, level, origin, axis, right, up, 34.5D, 48, 0xFF, 0x5C, 0x19, scaledAlpha(3, coneBrightness), beam.lengths()));
		rings.add(buildProjectionRing(entity, level, origin, axis, right, up, 36.0D, 48, 0xFF, 0x50, 0x14, scaledAlpha(1, coneBrightness), beam.lengths()));
		// A separate ray along the exact axis decides the corona, since every ring ray leans at
		// least 30 degrees off the axis.
		BlockHitResult centralHit = level.clip(new ClipContext(origin, origin.add(axis.scale(PROJECTION_RANGE)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
		// On a block hit, the corona centre is lifted 0.025 blocks off the face along its normal
		// so that it sits just in front of the surface; a miss leaves no corona.
		ProjectionImpact impact = centralHit.getType() == HitResult.Type.BLOCK
				? new ProjectionImpact(centralHit.getLocation().add(Vec3.atLowerCornerOf(centralHit.getDirection().getNormal()).scale(0.025D)), Vec3.atLowerCornerOf(centralHit.getDirection().getNormal()))
				: null;
		return new ProjectionGeometry(entity.tickCount, origin, axis, rings, impact);
	}

	private ProjectionRing buildProjectionRing(EyeOfDoomEntity entity, ClientLevel level, Vec3 origin, Vec3 axis, Vec3 right, Vec3 up, double halfAngleDegrees, int sides, int red, int green, int blue, int alpha, double[] inheritedLengths) {
		int rayCount = sides;
		Vec3[] rays = new Vec3[rayCount];
		double[] lengths = new double[rayCount];
		double coneAngle = Math.toRadians(halfAngleDegrees);
		double forwardScale = Math.cos(coneAngle);
		double radialScale = Math.sin(coneAngle);
		for (int ray = 0; ray < rayCount; ray++) {
			double angle = 6.2831854820251465D * ray / rayCount;
			Vec3 radial = right.scale(Math.cos(angle)).add(up.scale(Math.sin(angle)));
			// The axis part scaled by cos and the radial unit vector scaled by sin of the half
			// angle tilt each ray exactly that far from the axis.
			Vec3 direction = axis.scale(forwardScale).add(radial.scale(radialScale)).normalize();
			rays[ray] = direction;
			// inheritedLengths must hold at least rayCount entries, because it is indexed with
			// this ring's ray numbers.
			if (inheritedLengths != null) lengths[ray] = inheritedLengths[ray];
			else {
				BlockHitResult hit = level.clip(new ClipContext(origin, origin.add(direction.scale(PROJECTION_RANGE)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
				// A hit shortens the ray to 0.035 blocks before the hit point, but never below
				// PROJECTION_NEAR; a hit 10 blocks away gives 9.965, and one 0.3 blocks away gives
				// 0.42.
				lengths[ray] = hit.getType() == HitResult.Type.BLOCK
						? Math.max(PROJECTION_NEAR, origin.distanceTo(hit.getLocation()) - 0.035D)
						: PROJECTION_RANGE;
			}
		}
		return new ProjectionRing(sides, rays, lengths, red, green, blue, alpha);
	}

	/**
	 * Both cached rays are turned by the rotation that takes the cached axis onto the render axis,
	 * so the cone tracks the interpolated aim without new raycasts while keeping the cached
	 * lengths.
	 */
	private static void emitProjectionShellSide(PoseStack poseStack, VertexConsumer consumer, Vec3 origin, ProjectionRing ring, int firstRay, int secondRay, Vec3 cachedAxis, Vec3 renderAxis) {
		Vec3 first = rotateDirection(ring.rays()[firstRay], cachedAxis, renderAxis);
		Vec3 second = rotateDirection(ring.rays()[secondRay], cachedAxis, renderAxis);
		double firstLength = ring.lengths()[firstRay];
		double secondLength = ring.lengths()[secondRay];
		for (int segment = 0; segment < PROJECTION_SEGMENTS; segment++) {
			// Segment bounds are fractions of the span from PROJECTION_NEAR to the ray length, so
			// a 10.42-block ray splits at 0.42, 2.42, 4.42, 6.42, 8.42 and 10.42.
			double start = segment / (double) PROJECTION_SEGMENTS;
			double end = (segment + 1) / (double) PROJECTION_SEGMENTS;
			Vec3 firstStart = origin.add(first.scale(Mth.lerp(start, PROJECTION_NEAR, firstLength)));
			Vec3 firstEnd = origin.add(first.scale(Mth.lerp(end, PROJECTION_NEAR, firstLength)));
			Vec3 secondEnd = origin.add(second.scale(Mth.lerp(end, PROJECTION_NEAR, secondLength)));
			Vec3 secondStart = origin.add(second.scale(Mth.lerp(start, PROJECTION_NEAR, secondLength)));
			int startAlpha = projectionAlpha(ring.alpha(), start);
			int endAlpha = projectionAlpha(ring.alpha(), end);
			// Each segment is one quad: first-start, first-end, second-end, second-start, with the
			// start pair sharing startAlpha and the end pair sharing endAlpha.
			projectionVertex(poseStack, consumer, firstStart, ring, startAlpha);
			projectionVertex(poseStack, consumer, firstEnd, ring, endAlpha);
			projectionVertex(poseStack, consumer, secondEnd, ring, endAlpha);
			projectionVertex(poseStack, consumer, secondStart, ring, startAlpha);
		}
	}

	/**
	 * Alpha rises from 0.85 to 1.40 times the base along the ray, never dropping below 1; for base
	 * 9 that is floor(7.65) = 7 at the eye and floor(12.6) = 12 at the far end.
	 */
	private static int projectionAlpha(int baseAlpha, double progress) {
		return Math.max(1, Mth.floor(baseAlpha * (0.85D + progress * 0.55D)));
	}

	/**
	 * The minimum of 1 keeps scaling from making a ring fully transparent.
	 */
	private static int scaledAlpha(int alpha, float brightness) {
		return Math.max(1, Mth.floor(alpha * brightness));
	}

	private static void projectionVertex(PoseStack poseStack, VertexConsumer consumer, Vec3 point, ProjectionRing ring, int alpha) {
		coloredVertex(poseStack, consumer, point, ring.red(), ring.green(), ring.blue(), alpha);
	}

	private void renderImpactCorona(EyeOfDoomEntity entity, PoseStack poseStack, VertexConsumer consumer, ProjectionImpact impact) {
		// The hit point becomes an offset from the entity position, matching the pose the shell is
		// drawn in.
		Vec3 center = impact.position().subtract(entity.position());
		Vec3 normal = impact.normal();
		Vec3 reference = Math.abs(normal.y) < 0.9D ? new Vec3(0.0D, 1.0D, 0.0D) : new Vec3(1.0D, 0.0D, 0.0D);
		Vec3 right = normal.cross(reference).normalize();
		Vec3 up = right.cross(normal).normalize();
		// Five radii give four bands, each drawn as IMPACT_SIDES quads from an inner radius to an
		// outer one; the final alpha of 0 fades the outer edge out.
		double[] radii = { 0.04D, 0.75D, 1.55D, 2.45D, 3.45D };
		float brightness = ShaderState.isShaderPackActive() ? 1.0F : VANILLA_PROJECTION_BRIGHTNESS;
		// Without a shader pack, the inner edges get 56, 44, 28 and 12.
		int[] alphas = { scaledAlpha(78, brightness), scaledAlpha(62, brightness), scaledAlpha(40, brightness), scaledAlpha(18, brightness), 0 };
		for (int band = 0; band < radii.length - 1; band++)
			for (int side = 0; side < IMPACT_SIDES; side++) {
				double firstAngle = 6.2831854820251465D * side / IMPACT_SIDES;
				double secondAngle = 6.2831854820251465D * (side + 1) / IMPACT_SIDES;
				Vec3 firstDirection = right.scale(Math.cos(firstAngle)).add(up.scale(Math.sin(firstAngle)));
				Vec3 secondDirection = right.scale(Math.cos(secondAngle)).add(up.scale(Math.sin(secondAngle)));
				// Inner vertices use the lighter orange and outer ones the deeper orange, so
				// colour shifts across each band as well as alpha.
				coloredVertex(poseStack, consumer, center.add(firstDirection.scale(radii[band])), 255, 151, 62, alphas[band]);
				coloredVertex(poseStack, consumer, center.add(firstDirection.scale(radii[band + 1])), 255, 123, 40, alphas[band + 1]);
				coloredVertex(poseStack, consumer, center.add(secondDirection.scale(radii[band + 1])), 255, 123, 40, alphas[band + 1]);
				coloredVertex(poseStack, consumer, center.add(secondDirection.scale(radii[band])), 255, 151, 62, alphas[band]);
			}
	}

	private Vec3 interpolatedEyeDirection(EyeOfDoomEntity entity, float partialTick) {
		// The first sample sets the previous and current angles alike, so the first frame shows no
		// interpolation.
		AimInterpolation aim = aimInterpolation.computeIfAbsent(entity, ignored -> new AimInterpolation(entity.tickCount, entity.getEyeYaw(), entity.getEyePitch()));
		// Samples advance only when tickCount changes; if several ticks pass between renders, the
		// lerp still starts from the last sampled angles.
		if (aim.tick != entity.tickCount) {
			aim.tick = entity.tickCount;
			aim.previousYaw = aim.yaw;
			aim.previousPitch = aim.pitch;
			aim.yaw = entity.getEyeYaw();
			aim.pitch = entity.getEyePitch();
		}
		// rotLerp takes the short way around for yaw, so going from 350 to 10 degrees passes
		// through 0; pitch uses a plain lerp.
		float yaw = Mth.rotLerp(partialTick, aim.previousYaw, aim.yaw);
		float pitch = Mth.lerp(partialTick, aim.previousPitch, aim.pitch);
		float yawRadians = -yaw * Mth.DEG_TO_RAD - (float) Math.PI;
		float pitchRadians = -pitch * Mth.DEG_TO_RAD;
		float horizontal = -Mth.cos(pitchRadians);
		// Yaw 0 with pitch 0 gives (0, 0, 1), yaw 90 gives (-1, 0, 0), and pitch 90 points
		// straight down at (0, -1, 0).
		return new Vec3(Mth.sin(yawRadians) * horizontal, Mth.sin(pitchRadians), Mth.cos(yawRadians) * horizontal).normalize();
	}

	/**
	 * Rotates vector about the unit normal of from and to by the angle between them, using
	 * Rodrigues' formula; from and to are expected to be unit vectors.
	 */
	private static Vec3 rotateDirection(Vec3 vector, Vec3 from, Vec3 to) {
		double cosine = Mth.clamp(from.dot(to), -1.0D, 1.0D);
		Vec3 cross = from.cross(to);
		double sine = cross.length();
		// Near-parallel axes return the vector unchanged, and opposite axes do too, because their
		// cross product is also near zero.
		if (sine < 1.0E-6D) return vector;
		Vec3 axis = cross.scale(1.0D / sine);
		return vector.scale(cosine).add(axis.cross(vector).scale(sine)).add(axis.scale(axis.dot(vector) * (1.0D - cosine))).normalize();
	}

	private static void coloredVertex(PoseStack poseStack, VertexConsumer consumer, Vec3 point, int red, int green, int blue, int alpha) {
		consumer.addVertex(poseStack.last().pose(), (float) point.x, (float) point.y, (float) point.z).setColor(red, green, blue, alpha);
	}

	/**
	 * tick records when the raycasts ran, and axis is the aim the rays were built around, which is
	 * the reference for later rotation.
	 */
	private record ProjectionGeometry(int tick, Vec3 origin, Vec3 axis, List<ProjectionRing> rings, ProjectionImpact impact) {}
	/**
	 * rays and lengths are parallel arrays with one entry per side.
	 */
	private record ProjectionRing(int sides, Vec3[] rays, double[] lengths, int red, int green, int blue, int alpha) {}
	private record ProjectionImpact(Vec3 position, Vec3 normal) {}

	private static final class AimInterpolation {
		private int tick;
		private float previousYaw;
		private float previousPitch;
		private float yaw;
		private float pitch;

		private AimInterpolation(int tick, float yaw, float pitch) {
			this.tick = tick;
			this.previousYaw = yaw;
			this.previousPitch = pitch;
			this.yaw = yaw;
			this.pitch = pitch;
		}
	}

	private void spawnLongRangeParticles(EyeOfDoomEntity entity) {
		if (!(entity.level() instanceof ClientLevel level)) return;
		Integer previousTick = lastParticleTick.get(entity);
		// Only the first render call of each tick spawns particles.
		if (previousTick != null && previousTick == entity.tickCount) return;
		lastParticleTick.put(entity, entity.tickCount);
		Vec3 center = entity.getEyeCenter();
		// Flames circle the eye centre at a radius of 0.65 to 1.37 blocks, spread 0.725 blocks
		// above and below it, and drift outward.
		for (int flame = 0; flame < 2; flame++) {
			double angle = entity.getRandom().nextDouble() * 6.2831854820251465D;
			double radius = 0.65D + entity.getRandom().nextDouble() * 0.72D;
			level.addAlwaysVisibleParticle(ParticleTypes.FLAME,
					center.x + Math.cos(angle) * radius,
					center.y + (entity.getRandom().nextDouble() - 0.5D) * 1.45D,
					center.z + Math.sin(angle) * radius,
					Math.cos(angle) * 0.025D, 0.008D, Math.sin(angle) * 0.025D);
		}
		// Smoke appears on even ticks in a 1.8 by 1.5 by 1.8 block box, and a lava particle
		// appears every seventh tick.
		if (entity.tickCount % 2 == 0)
			level.addAlwaysVisibleParticle(ParticleTypes.LARGE_SMOKE,
					center.x + (entity.getRandom().nextDouble() - 0.5D) * 1.8D,
					center.y + (entity.getRandom().nextDouble() - 0.5D) * 1.5D,
					center.z + (entity.getRandom().nextDouble() - 0.5D) * 1.8D,
					(entity.getRandom().nextDouble() - 0.5D) * 0.025D, 0.008D, (entity.getRandom().nextDouble() - 0.5D) * 0.025D);
		if (entity.tickCount % 7 == 0)
			level.addAlwaysVisibleParticle(ParticleTypes.LAVA, center.x, center.y, center.z, 0.0D, 0.0D, 0.0D);
	}

	private static final class EmissiveEyeLayer extends RenderLayer<EyeOfDoomEntity, ModelEyeOfDoom> {
		private EmissiveEyeLayer(EyeOfDoomRenderer renderer) { super(renderer); }

		@Override
		public void render(PoseStack poseStack, MultiBufferSource buffers, int packedLight, EyeOfDoomEntity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
			VertexConsumer consumer = buffers.getBuffer(RenderType.eyes(frameTexture(entity)));
			// The eye part is redrawn with the same animation frame in the eyes render type at
			// full packed light, with a white tint and no overlay, so it glows regardless of world
			// light.
			getParentModel().renderEye(poseStack, consumer, 0xF000F0, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
		}
	}
}
