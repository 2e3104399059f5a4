// Stand-in for Mojang's MeshData: the vertices a buffer built, ready to upload (nothing is kept).
package com.mojang.blaze3d.vertex;

public class MeshData {
	MeshData() {
	}
}
