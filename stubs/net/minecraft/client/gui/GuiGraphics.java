// Stand-in for Minecraft's GuiGraphics: the scaled screen size and pose a HUD draws with; nothing is drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class GuiGraphics {
	private final int guiWidth;
	private final int guiHeight;
	private final PoseStack pose = new PoseStack();

	public GuiGraphics(int guiWidth, int guiHeight) {
		this.guiWidth = guiWidth;
		this.guiHeight = guiHeight;
	}

	public int guiWidth() {
		return this.guiWidth;
	}

	public int guiHeight() {
		return this.guiHeight;
	}

	public PoseStack pose() {
		return this.pose;
	}

	/**
	 * Draws nothing here; Minecraft's draws the sprite.
	 */
	public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
	}
}
