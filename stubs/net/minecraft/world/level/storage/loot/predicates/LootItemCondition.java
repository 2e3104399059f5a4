// Stand-in for Minecraft's LootItemCondition: a test a loot roll must pass. No condition types are
// modelled, so only an empty condition list can be read from data.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
}
