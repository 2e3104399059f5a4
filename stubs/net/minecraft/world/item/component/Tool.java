// Stand-in for Minecraft's Tool component: the mining rules of a tool (its default mining speed and
// the durability a mined block costs; no block rules are needed here).
package net.minecraft.world.item.component;

public record Tool(float defaultMiningSpeed, int damagePerBlock) {
}
