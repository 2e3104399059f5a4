// Stand-in for Minecraft's HumanoidModel: only the arm poses an item can ask for.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public abstract class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
	public enum ArmPose {
		CROSSBOW_HOLD
	}
}
