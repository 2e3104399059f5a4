// Stand-in for Minecraft's ItemCooldowns: per item, the tick until which it cannot be used.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/**
 * Nothing here reports a cooldown, unlike Minecraft's isOnCooldown.
 */
public class ItemCooldowns {
	private final Map<Item, Integer> cooldowns = new HashMap<>();
	private int tickCount;

	public void addCooldown(Item item, int ticks) {
		this.cooldowns.put(item, this.tickCount + ticks);
	}

	public void tick() {
		this.tickCount++;
		this.cooldowns.values().removeIf(end -> end <= this.tickCount);
	}
}
