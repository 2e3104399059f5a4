// Stand-in for Minecraft's LookControl: turns the mob's head (yaw) and pitch towards a point,
// at most the given degrees a tick; the look order lasts two ticks.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
	protected final Mob mob;
	protected float yMaxRotSpeed;
	protected float xMaxRotAngle;
	protected int lookAtCooldown;
	protected double wantedX;
	protected double wantedY;
	protected double wantedZ;

	public LookControl(Mob mob) {
		this.mob = mob;
	}

	public void setLookAt(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
		this.setLookAt(entity.getX(), entity.getEyeY(), entity.getZ(), yMaxRotSpeed, xMaxRotAngle);
	}

	public void setLookAt(double x, double y, double z) {
		// These rates are fixed at 10 and 40 degrees here, unlike Minecraft, which uses the mob's
		// own head rotation speed and maximum head pitch.
		this.setLookAt(x, y, z, 10.0F, 40.0F);
	}

	public void setLookAt(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
		this.wantedX = x;
		this.wantedY = y;
		this.wantedZ = z;
		this.yMaxRotSpeed = yMaxRotSpeed;
		this.xMaxRotAngle = xMaxRotAngle;
		this.lookAtCooldown = 2;
	}

	/**
	 * With no order left, the head stays where it is here, unlike Minecraft, which turns it back
	 * towards the body.
	 */
	public void tick() {
		if (this.lookAtCooldown > 0) {
			this.lookAtCooldown--;
			double dx = this.wantedX - this.mob.getX();
			double dy = this.wantedY - this.mob.getEyeY();
			double dz = this.wantedZ - this.mob.getZ();
			double horizontal = Math.sqrt(dx * dx + dz * dz);
			if (horizontal > 1.0E-5D || Math.abs(dy) > 1.0E-5D) {
				float yaw = (float) (Mth.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
				float pitch = (float) -(Mth.atan2(dy, horizontal) * (180.0D / Math.PI));
				this.mob.yHeadRot = Mth.approachDegrees(this.mob.yHeadRot, yaw, this.yMaxRotSpeed);
				this.mob.setXRot(Mth.approachDegrees(this.mob.getXRot(), pitch, this.xMaxRotAngle));
			}
		}
	}
}
