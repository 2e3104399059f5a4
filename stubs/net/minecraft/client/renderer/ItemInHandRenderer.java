// Stand-in for Minecraft's ItemInHandRenderer: draws held items (a client mixin target only).
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
