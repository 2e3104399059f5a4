// Stand-in for Minecraft's FlyingMoveControl: flies straight at the wanted position at the flying
// (or, on the ground, movement) speed, turning at most maxTurn degrees a tick; without an order it
// hovers in place if asked to, else it falls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
	private final int maxTurn;
	private final boolean hoversInPlace;

	public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
		super(mob);
		this.maxTurn = maxTurn;
		this.hoversInPlace = hoversInPlace;
	}

	@Override
	public void tick() {
		if (this.operation == Operation.MOVE_TO) {
			this.operation = Operation.WAIT;
			this.mob.setNoGravity(true);
			double dx = this.wantedX - this.mob.getX();
			double dy = this.wantedY - this.mob.getY();
			double dz = this.wantedZ - this.mob.getZ();
			if (dx * dx + dy * dy + dz * dz < 2.5E-7D) {
				this.mob.setYya(0.0F);
				this.mob.setZza(0.0F);
				return;
			}
			float yaw = (float) (Mth.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
			this.mob.setYRot(this.rotlerp(this.mob.getYRot(), yaw, 90.0F));
			double attribute = this.mob.onGround() ? this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED) : this.mob.getAttributeValue(Attributes.FLYING_SPEED);
			float speed = (float) (this.speedModifier * attribute);
			this.mob.setSpeed(speed);
			double horizontal = Math.sqrt(dx * dx + dz * dz);
			if (Math.abs(dy) > 1.0E-5D || Math.abs(horizontal) > 1.0E-5D) {
				float pitch = (float) -(Mth.atan2(dy, horizontal) * (180.0D / Math.PI));
				this.mob.setXRot(this.rotlerp(this.mob.getXRot(), pitch, this.maxTurn));
				this.mob.setYya(dy > 0.0D ? speed : -speed);
			}
		} else {
			if (!this.hoversInPlace) {
				this.mob.setNoGravity(false);
			}
			this.mob.setYya(0.0F);
			this.mob.setZza(0.0F);
		}
	}
}
