// Stand-in for Minecraft's GameRenderer: holds the main camera and the built-in shaders.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
	private static final ShaderInstance POSITION_COLOR_SHADER = new ShaderInstance("position_color");
	private final Camera mainCamera = new Camera();

	public Camera getMainCamera() {
		return this.mainCamera;
	}

	public static ShaderInstance getPositionColorShader() {
		return POSITION_COLOR_SHADER;
	}
}
