// Stand-in for Minecraft's MapId: the number under which a level keeps a filled map's data.
package net.minecraft.world.level.saveddata.maps;

public record MapId(int id) {
}
