/*
 * Spawns flame particles, with occasional smoke, at a jittered point tied to a held item when it
 * is rendered in either third-person hand. emit() is given the pose stack of that item render. It
 * throttles calls per holder and hand, pushes the core point through the item's display transform,
 * and adds the resulting offset to the camera position to get a world position.
 */
package net.welnerio.netherstorm.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.ClientHooks;

import org.joml.Vector3f;

public final class NetheriteMaceFireCore {
    private static final float CORE_X = 0.5F;
    private static final float CORE_Y = 1.25F;
    private static final float CORE_Z = 0.5F;
    private static final float CORE_SPREAD = 0.125F;
    /**
     * The key is holder id × 2, plus 1 for the left hand, so entity 7 uses 15 for its left hand
     * and 14 for its right. The value is the last game tick seen for that key.
     */
    private static final Map<Integer, Long> LAST_TICK = new HashMap<>();

    private NetheriteMaceFireCore() {
    }

    public static void emit(LivingEntity holder, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand,
                            PoseStack pose) {
        if (displayContext != ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                && displayContext != ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
            return;
        }

        Level level = holder.level();
        long tick = level.getGameTime();
        // At most one emission per holder and hand each game tick
        Long lastTick = LAST_TICK.put(holder.getId() * 2 + (leftHand ? 1 : 0), tick);
        if (lastTick != null && lastTick == tick) {
            return;
        }

        RandomSource random = level.random;
        // Half of the remaining calls spawn nothing.
        if (random.nextInt(2) != 0) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        BakedModel model = minecraft.getItemRenderer().getModel(stack, level, holder, holder.getId());
        // Each axis is jittered by up to ±0.125 around (0.5, 1.25, 0.5) in model units.
        Vector3f core = new Vector3f(
                CORE_X + (random.nextFloat() * 2.0F - 1.0F) * CORE_SPREAD,
                CORE_Y + (random.nextFloat() * 2.0F - 1.0F) * CORE_SPREAD,
                CORE_Z + (random.nextFloat() * 2.0F - 1.0F) * CORE_SPREAD
        );
        pose.pushPose();
        ClientHooks.handleCameraTransforms(pose, model, displayContext, leftHand);
        // This is the same half-block recentring that item rendering applies before drawing a
        // model.
        pose.translate(-0.5F, -0.5F, -0.5F);
        pose.last().pose().transformPosition(core);
        // Pushing and popping leaves the caller's pose stack exactly as it was given.
        pose.popPose();

        Camera camera = minecraft.gameRenderer.getMainCamera();
        Vec3 position = camera.getPosition().add(core.x, core.y, core.z);
        // A point more than 3 blocks (9 squared) from the holder's eyes is dropped.
        if (position.distanceToSqr(holder.getEyePosition()) > 9.0D) {
            return;
        }

        level.addParticle(ParticleTypes.FLAME, position.x, position.y, position.z, 0.0D, 0.012D, 0.0D);
        // One call in five also adds smoke slightly above the flame.
        if (random.nextInt(5) == 0) {
            level.addParticle(ParticleTypes.SMOKE, position.x, position.y + 0.05D, position.z, 0.0D, 0.02D, 0.0D);
        }
    }
}
