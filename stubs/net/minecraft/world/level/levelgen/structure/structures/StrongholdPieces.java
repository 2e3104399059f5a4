// Stand-in for Minecraft's StrongholdPieces: only the portal room piece, a mixin target.
package net.minecraft.world.level.levelgen.structure.structures;

import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public class StrongholdPieces {
	public abstract static class PortalRoom extends StructurePiece {
		protected PortalRoom(BoundingBox boundingBox) {
			super(boundingBox);
		}
	}
}
