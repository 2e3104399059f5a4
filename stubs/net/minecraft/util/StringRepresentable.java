// Stand-in for Minecraft's StringRepresentable: the bound of the enums that block state properties
// range over.
package net.minecraft.util;

/**
 * Empty, unlike Minecraft's, which declares getSerializedName.
 */
public interface StringRepresentable {
}
