// Stand-in for Minecraft's PathNavigation: no path finding; a path is the straight line of block
// positions from the mob to the target, and following it hands each node in turn to the move
// control until the mob stands within reach of it.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;

public abstract class PathNavigation {
	protected final Mob mob;
	protected final Level level;
	@Nullable
	protected Path path;
	protected double speedModifier;

	protected PathNavigation(Mob mob, Level level) {
		this.mob = mob;
		this.level = level;
	}

	@Nullable
	public Path createPath(double x, double y, double z, int accuracy) {
		return this.createPath(BlockPos.containing(x, y, z), accuracy);
	}

	@Nullable
	public Path createPath(Entity entity, int accuracy) {
		return this.createPath(entity.blockPosition(), accuracy);
	}

	/**
	 * Blocks are ignored and the result is never null here, unlike Minecraft, which routes around
	 * obstacles and returns null when no path exists; accuracy goes unused.
	 */
	@Nullable
	public Path createPath(BlockPos target, int accuracy) {
		BlockPos start = this.mob.blockPosition();
		int steps = Math.max(Math.abs(target.getX() - start.getX()), Math.max(Math.abs(target.getY() - start.getY()), Math.abs(target.getZ() - start.getZ())));
		List<Node> nodes = new ArrayList<>();
		for (int i = 1; i <= steps; i++) {
			double t = (double) i / steps;
			nodes.add(new Node((int) Math.round(start.getX() + (target.getX() - start.getX()) * t), (int) Math.round(start.getY() + (target.getY() - start.getY()) * t),
					(int) Math.round(start.getZ() + (target.getZ() - start.getZ()) * t)));
		}
		return new Path(nodes, true);
	}

	public boolean moveTo(double x, double y, double z, double speed) {
		return this.moveTo(this.createPath(x, y, z, 1), speed);
	}

	public boolean moveTo(Entity entity, double speed) {
		return this.moveTo(this.createPath(entity, 1), speed);
	}

	public boolean moveTo(@Nullable Path path, double speed) {
		if (path == null || path.isDone()) {
			this.path = null;
			return false;
		}
		this.path = path;
		this.speedModifier = speed;
		return true;
	}

	public void tick() {
		if (this.isDone()) {
			return;
		}
		Node next = this.path.getNextNode();
		double dx = next.x + 0.5D - this.mob.getX();
		double dz = next.z + 0.5D - this.mob.getZ();
		double reach = Math.max(0.5D, this.mob.getBbWidth() / 2.0D);
		if (dx * dx + dz * dz < reach * reach && Math.abs(next.y - this.mob.getY()) < 1.0D) {
			this.path.advance();
			if (this.isDone()) {
				return;
			}
			next = this.path.getNextNode();
		}
		this.mob.getMoveControl().setWantedPosition(next.x + 0.5D, next.y, next.z + 0.5D, this.speedModifier);
	}

	public boolean isDone() {
		return this.path == null || this.path.isDone();
	}

	public boolean isInProgress() {
		return !this.isDone();
	}

	public void stop() {
		this.path = null;
	}

	/**
	 * This setting is ignored here, unlike Minecraft, where it lets paths cross water.
	 */
	public void setCanFloat(boolean canFloat) {
	}
}
