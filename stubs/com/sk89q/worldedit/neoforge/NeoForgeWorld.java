// Stand-in for WorldEdit's NeoForgeWorld: a game level as a WorldEdit world (equal for the same level).
package com.sk89q.worldedit.neoforge;

import com.sk89q.worldedit.world.World;

import net.minecraft.server.level.ServerLevel;

public record NeoForgeWorld(ServerLevel level) implements World {
}
