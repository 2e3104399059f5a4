// Stand-in for Minecraft's MultiBufferSource: hands out a vertex consumer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType renderType);

	/** Buffers drawn when their batch ends; the stand-in keeps nothing and draws nothing. */
	class BufferSource implements MultiBufferSource {
		BufferSource() {
		}

		@Override
		public VertexConsumer getBuffer(RenderType renderType) {
			return new BufferBuilder();
		}

		public void endBatch(RenderType renderType) {
		}
	}
}
