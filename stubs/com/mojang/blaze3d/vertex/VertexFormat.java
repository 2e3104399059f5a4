// Stand-in for Mojang's VertexFormat: names the layout of a vertex and how vertices form shapes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
	private final String name;

	VertexFormat(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return this.name;
	}

	public enum Mode {
		TRIANGLE_STRIP,
		QUADS
	}
}
