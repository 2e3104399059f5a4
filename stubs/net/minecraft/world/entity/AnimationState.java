// Stand-in for Minecraft's AnimationState: a clip clock started at an entity tick and advanced by render age.
package net.minecraft.world.entity;

import java.util.function.Consumer;

public class AnimationState {
	private boolean started;
	private long lastMillis;
	private long accumulatedMillis;

	public void start(int tickCount) {
		this.started = true;
		this.lastMillis = tickCount * 50L;
		this.accumulatedMillis = 0L;
	}

	public void animateWhen(boolean condition, int tickCount) {
		if (condition) {
			if (!this.started) {
				this.start(tickCount);
			}
		} else {
			this.stop();
		}
	}

	public void stop() {
		this.started = false;
	}

	public void ifStarted(Consumer<AnimationState> action) {
		if (this.started) {
			action.accept(this);
		}
	}

	// Advances the clock by the age elapsed since the last update (50 ms a tick), times speed.
	public void updateTime(float ageInTicks, float speed) {
		if (this.started) {
			long now = (long) Math.floor(ageInTicks * 50.0F);
			this.accumulatedMillis += (long) ((now - this.lastMillis) * speed);
			this.lastMillis = now;
		}
	}

	public long getAccumulatedTime() {
		return this.accumulatedMillis;
	}

	public boolean isStarted() {
		return this.started;
	}
}
