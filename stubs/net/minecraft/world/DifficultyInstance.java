// Stand-in for Minecraft's DifficultyInstance: the difficulty at a place and time; here only the
// level's difficulty.
package net.minecraft.world;

public class DifficultyInstance {
	private final Difficulty base;

	public DifficultyInstance(Difficulty base) {
		this.base = base;
	}

	public Difficulty getDifficulty() {
		return this.base;
	}
}
