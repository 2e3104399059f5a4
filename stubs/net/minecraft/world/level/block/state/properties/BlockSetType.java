// Stand-in for Minecraft's BlockSetType: the family of doors, trapdoors, buttons and plates a block belongs to.
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name) {
	public static final BlockSetType IRON = new BlockSetType("iron");
	public static final BlockSetType GOLD = new BlockSetType("gold");
	public static final BlockSetType STONE = new BlockSetType("stone");
}
