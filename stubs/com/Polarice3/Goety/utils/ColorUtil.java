// Stand-in for Goety's ColorUtil: a particle colour (not kept: the stand-in draws no particles).
package com.Polarice3.Goety.utils;

public class ColorUtil {
	public ColorUtil(int color) {
	}
}
