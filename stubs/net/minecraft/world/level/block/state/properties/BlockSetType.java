// Stand-in for Minecraft's BlockSetType: what a family of doors, trapdoors, buttons and plates can do.
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name, boolean canOpenByHand, boolean canButtonBeActivatedByArrows, PressurePlateSensitivity pressurePlateSensitivity) {
	public static final BlockSetType IRON = new BlockSetType("iron", false, false, PressurePlateSensitivity.EVERYTHING);
	public static final BlockSetType GOLD = new BlockSetType("gold", false, true, PressurePlateSensitivity.EVERYTHING);
	public static final BlockSetType STONE = new BlockSetType("stone", true, false, PressurePlateSensitivity.MOBS);

	public enum PressurePlateSensitivity {
		EVERYTHING,
		MOBS
	}
}
