// Stand-in for Mojang's BufferBuilder: counts the vertices added to it; nothing is stored or drawn.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class BufferBuilder implements VertexConsumer {
	private int vertexCount;

	@Override
	public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
		this.vertexCount++;
		return this;
	}

	@Override
	public VertexConsumer setColor(float red, float green, float blue, float alpha) {
		return this;
	}

	@Override
	public VertexConsumer setColor(int red, int green, int blue, int alpha) {
		return this;
	}

	public MeshData buildOrThrow() {
		if (this.vertexCount == 0) {
			throw new IllegalStateException("BufferBuilder was empty");
		}
		return new MeshData();
	}
}
