// Stand-in for Minecraft's GameRules: the boolean rules the mod reads, each true by default.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
	public static final Key<BooleanValue> RULE_MOBGRIEFING = new Key<>("mobGriefing");
	public static final Key<BooleanValue> RULE_DOMOBSPAWNING = new Key<>("doMobSpawning");
	private final Map<Key<?>, Boolean> values = new HashMap<>();

	public boolean getBoolean(Key<BooleanValue> key) {
		return this.values.getOrDefault(key, true);
	}

	public record Key<T>(String id) {
	}

	public static class BooleanValue {
	}
}
