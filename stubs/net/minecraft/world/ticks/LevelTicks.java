// Stand-in for Minecraft's LevelTicks: at most one waiting tick per position and type, run in
// trigger-time order, then in the order they were scheduled.
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;

public class LevelTicks<T> implements LevelTickAccess<T> {
	private record Key<T>(BlockPos pos, T type) {
	}

	private final Map<Key<T>, Long> waiting = new LinkedHashMap<>();

	/** Returns false, keeping the earlier tick, when one already waits for this position and type. */
	public boolean schedule(BlockPos pos, T type, long triggerTime) {
		return this.waiting.putIfAbsent(new Key<>(pos.immutable(), type), triggerTime) == null;
	}

	@Override
	public boolean hasScheduledTick(BlockPos pos, T type) {
		return this.waiting.containsKey(new Key<>(pos.immutable(), type));
	}

	/** Takes out every tick due by the time and runs it; ticks they schedule wait for a later run. */
	public void tick(long time, BiConsumer<BlockPos, T> runner) {
		List<Map.Entry<Key<T>, Long>> due = new ArrayList<>();
		for (Map.Entry<Key<T>, Long> entry : this.waiting.entrySet()) {
			if (entry.getValue() <= time) {
				due.add(entry);
			}
		}
		// Minecraft also orders equal trigger times by tick priority; this stub has no priority.
		// The stable sort keeps the scheduling order.
		due.sort(Map.Entry.comparingByValue());
		for (Map.Entry<Key<T>, Long> entry : due) {
			this.waiting.remove(entry.getKey());
		}
		for (Map.Entry<Key<T>, Long> entry : due) {
			runner.accept(entry.getKey().pos(), entry.getKey().type());
		}
	}
}
