// Stand-in for Minecraft's Options: the client settings this mod reads.
package net.minecraft.client;

public class Options {
	public boolean hideGui;
}
