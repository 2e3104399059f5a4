// Stand-in for WorldEdit's World: a world a selection is made in.
package com.sk89q.worldedit.world;

public interface World {
}
