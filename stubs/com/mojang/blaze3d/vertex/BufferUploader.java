// Stand-in for Mojang's BufferUploader: would draw built mesh data with the current shader; draws nothing.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
	public static void drawWithShader(MeshData meshData) {
	}
}
