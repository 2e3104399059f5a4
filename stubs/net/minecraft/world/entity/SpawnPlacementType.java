// Stand-in for Minecraft's SpawnPlacementType: where a natural spawn of a type may stand.
package net.minecraft.world.entity;

public interface SpawnPlacementType {
}
