// Stand-in for Goety's ColorUtil: a particle colour.
package com.Polarice3.Goety.utils;

public class ColorUtil {
	private final int color;

	public ColorUtil(int color) {
		this.color = color;
	}
}
