// Stand-in for Minecraft's ModelPart: a named tree of posed parts; rendering draws nothing.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
	public float x;
	public float y;
	public float z;
	public float xRot;
	public float yRot;
	public float zRot;
	public float xScale = 1.0F;
	public float yScale = 1.0F;
	public float zScale = 1.0F;
	public boolean visible = true;
	private final Map<String, ModelPart> children;
	private PartPose initialPose = PartPose.ZERO;

	/**
	 * Takes only the children, while Minecraft's ModelPart also takes the part's cubes.
	 */
	public ModelPart(Map<String, ModelPart> children) {
		this.children = children;
	}

	public ModelPart getChild(String name) {
		ModelPart child = this.children.get(name);
		if (child == null) {
			throw new NoSuchElementException("Can't find part " + name);
		}
		return child;
	}

	public boolean hasChild(String name) {
		return this.children.containsKey(name);
	}

	// This part first, then each child's subtree in the order the children were added.
	public Stream<ModelPart> getAllParts() {
		return Stream.concat(Stream.of(this), this.children.values().stream().flatMap(ModelPart::getAllParts));
	}

	public void setInitialPose(PartPose pose) {
		this.initialPose = pose;
	}

	public void resetPose() {
		this.x = this.initialPose.x();
		this.y = this.initialPose.y();
		this.z = this.initialPose.z();
		this.xRot = this.initialPose.xRot();
		this.yRot = this.initialPose.yRot();
		this.zRot = this.initialPose.zRot();
		this.xScale = 1.0F;
		this.yScale = 1.0F;
		this.zScale = 1.0F;
	}

	public void offsetPos(Vector3f offset) {
		this.x += offset.x();
		this.y += offset.y();
		this.z += offset.z();
	}

	public void offsetRotation(Vector3f offset) {
		this.xRot += offset.x();
		this.yRot += offset.y();
		this.zRot += offset.z();
	}

	// Moves to the pivot (16 model pixels a block), then rotates Z, Y, X and scales.
	public void translateAndRotate(PoseStack poseStack) {
		poseStack.translate(this.x / 16.0F, this.y / 16.0F, this.z / 16.0F);
		if (this.xRot != 0.0F || this.yRot != 0.0F || this.zRot != 0.0F) {
			poseStack.mulPose(new Quaternionf().rotationZYX(this.zRot, this.yRot, this.xRot));
		}
		if (this.xScale != 1.0F || this.yScale != 1.0F || this.zScale != 1.0F) {
			poseStack.scale(this.xScale, this.yScale, this.zScale);
		}
	}

	/**
	 * Draws nothing in this stub, while Minecraft's ModelPart draws its cubes and its children
	 * when it is visible.
	 */
	public void render(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, int color) {
	}
}
