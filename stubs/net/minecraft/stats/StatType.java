// Stand-in for Minecraft's StatType: a kind of statistic kept per value (per item...).
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;

public class StatType<T> {
	private final Map<T, Stat<T>> map = new IdentityHashMap<>();

	public synchronized Stat<T> get(T value) {
		return map.computeIfAbsent(value, v -> new Stat<>());
	}
}
