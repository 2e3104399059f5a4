// Stand-in for Mojang's DefaultVertexFormat: the built-in vertex layouts this mod names.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
	public static final VertexFormat POSITION_COLOR = new VertexFormat("position_color");
}
