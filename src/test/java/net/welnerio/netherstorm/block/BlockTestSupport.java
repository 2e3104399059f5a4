package net.welnerio.netherstorm.block;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Players and clicks for the block tests. */
final class BlockTestSupport {
	private BlockTestSupport() {
	}

	/** A player standing at pos looking north (yaw 180), in survival or creative. */
	static Player player(Level level, BlockPos pos, boolean creative) {
		// Player is abstract. The subclass pins spectator to false and creative to the flag given.
		Player player = new Player(level, pos, 180.0F, new GameProfile(UUID.randomUUID(), "tester")) {
			@Override
			public boolean isSpectator() {
				return false;
			}

			@Override
			public boolean isCreative() {
				return creative;
			}
		};
		// instabuild mirrors the flag for code that reads the abilities rather than isCreative.
		player.getAbilities().instabuild = creative;
		return player;
	}

	/** A click on the given face of the block at pos. */
	static BlockHitResult click(BlockPos pos, Direction face) {
		// The hit lies at the block's centre and is not inside the block.
		return new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
	}
}
