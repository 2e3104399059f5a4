// Stand-in for Minecraft's ColorRGBA: a colour packed into one int.
package net.minecraft.util;

public record ColorRGBA(int rgba) {
}
