// Stand-in for Minecraft's BakedModel: an item or block model ready to draw (nothing is drawn).
package net.minecraft.client.resources.model;

public interface BakedModel {
}
