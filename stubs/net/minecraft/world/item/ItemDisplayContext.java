// Stand-in for Minecraft's ItemDisplayContext: where a held or shown item is being drawn.
package net.minecraft.world.item;

/**
 * Minecraft also has first-person, GUI, ground and other contexts.
 */
public enum ItemDisplayContext {
	THIRD_PERSON_LEFT_HAND,
	THIRD_PERSON_RIGHT_HAND
}
