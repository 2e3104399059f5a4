// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with a read and a write index.
package net.minecraft.network;

import java.util.Arrays;

/**
 * Holds its own byte array, where Minecraft's FriendlyByteBuf wraps a Netty ByteBuf.
 */
public class FriendlyByteBuf {
	private byte[] bytes = new byte[16];
	private int readerIndex;
	private int writerIndex;

	public FriendlyByteBuf writeInt(int value) {
		if (writerIndex + 4 > bytes.length) {
			bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + 4));
		}
		for (int shift = 24; shift >= 0; shift -= 8) {
			bytes[writerIndex++] = (byte) (value >>> shift);
		}
		return this;
	}

	public int readInt() {
		if (readerIndex + 4 > writerIndex) {
			throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(4) exceeds writerIndex(" + writerIndex + ")");
		}
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value = value << 8 | bytes[readerIndex++] & 0xFF;
		}
		return value;
	}

	public FriendlyByteBuf writeFloat(float value) {
		return writeInt(Float.floatToIntBits(value));
	}

	public float readFloat() {
		return Float.intBitsToFloat(readInt());
	}
}
