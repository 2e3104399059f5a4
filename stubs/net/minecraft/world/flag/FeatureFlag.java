// Stand-in for Minecraft's FeatureFlag: an experimental feature an item can require.
package net.minecraft.world.flag;

public class FeatureFlag {
}
