// Stand-in for Minecraft's Tool component: the mining rules of a tool (none are modelled: nothing reads them).
package net.minecraft.world.item.component;

public record Tool() {
}
