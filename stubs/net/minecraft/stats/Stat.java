// Stand-in for Minecraft's Stat: one statistic, a stat type applied to a value (neither is kept).
package net.minecraft.stats;

public class Stat<T> {
	Stat() {
	}
}
