// Stand-in for Minecraft's LiquidSettings: whether placed pieces take in liquids (only passed on).
package net.minecraft.world.level.levelgen.structure.templatesystem;

/**
 * This enum has no constants, unlike Minecraft's, so only null can be passed.
 */
public enum LiquidSettings {
}
