// Stand-in for Minecraft's MoveControl: turns a wanted position or a strafe into the mob's facing,
// speed and forward/sideways input for the tick, then waits for the next order.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
	protected final Mob mob;
	protected double wantedX;
	protected double wantedY;
	protected double wantedZ;
	protected double speedModifier;
	protected float strafeForwards;
	protected float strafeRight;
	protected Operation operation = Operation.WAIT;

	public MoveControl(Mob mob) {
		this.mob = mob;
	}

	public boolean hasWanted() {
		return this.operation == Operation.MOVE_TO;
	}

	public void setWantedPosition(double x, double y, double z, double speed) {
		this.wantedX = x;
		this.wantedY = y;
		this.wantedZ = z;
		this.speedModifier = speed;
		if (this.operation != Operation.JUMPING) {
			this.operation = Operation.MOVE_TO;
		}
	}

	public void strafe(float forward, float right) {
		this.operation = Operation.STRAFE;
		this.strafeForwards = forward;
		this.strafeRight = right;
		this.speedModifier = 0.25D;
	}

	public void tick() {
		// Strafe input is passed on unchanged here, unlike Minecraft, which scales it to the speed
		// and walks straight ahead when the sideways spot can't be walked on.
		if (this.operation == Operation.STRAFE) {
			float speed = (float) (this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
			this.mob.setSpeed(speed);
			this.mob.setZza(this.strafeForwards);
			this.mob.setXxa(this.strafeRight);
			this.operation = Operation.WAIT;
		} else if (this.operation == Operation.MOVE_TO) {
			this.operation = Operation.WAIT;
			double dx = this.wantedX - this.mob.getX();
			double dy = this.wantedY - this.mob.getY();
			double dz = this.wantedZ - this.mob.getZ();
			if (dx * dx + dy * dy + dz * dz < 2.5E-7D) {
				this.mob.setZza(0.0F);
				return;
			}
			float yaw = (float) (Mth.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
			this.mob.setYRot(this.rotlerp(this.mob.getYRot(), yaw, 90.0F));
			this.mob.setSpeed((float) (this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
			// Jumping here never sets the operation to JUMPING, unlike Minecraft, which keeps that
			// state until the mob lands.
			if (dy > this.mob.maxUpStep() && dx * dx + dz * dz < Math.max(1.0F, this.mob.getBbWidth())) {
				this.mob.getJumpControl().jump();
			}
		} else {
			this.mob.setZza(0.0F);
		}
	}

	// Turns from current towards target by at most maxChange degrees.
	protected float rotlerp(float current, float target, float maxChange) {
		float change = Mth.clamp(Mth.wrapDegrees(target - current), -maxChange, maxChange);
		float result = current + change;
		if (result < 0.0F) {
			result += 360.0F;
		} else if (result > 360.0F) {
			result -= 360.0F;
		}
		return result;
	}

	public enum Operation {
		WAIT,
		MOVE_TO,
		STRAFE,
		JUMPING
	}
}
