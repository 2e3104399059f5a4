// Stand-in for Minecraft's IntProvider: a source of ints (only passed along here, never drawn from).
package net.minecraft.util.valueproviders;

public abstract class IntProvider {
}
