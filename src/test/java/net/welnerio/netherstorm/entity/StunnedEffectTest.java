package net.welnerio.netherstorm.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModEntities;
import net.welnerio.netherstorm.init.NetherstormModMobEffects;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StunnedEffectTest {
	@TempDir
	static Path runDir;

	@BeforeAll
	static void loadMod() {
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	@Test
	void stunnedMobNeitherWalksNorJumpsUntilTheStunWearsOff() {
		ServerLevel level = new ServerLevel(Level.NETHER);
		// A stone floor at y 63 from x -8..8 and z -8..24, which covers the whole path to z 20.5.
		for (BlockPos floor : BlockPos.betweenClosed(new BlockPos(-8, 63, -8), new BlockPos(8, 63, 24))) {
			level.setBlockAndUpdate(floor, Blocks.STONE.defaultBlockState());
		}
		NetherDraurgEntity draugr = NetherstormModEntities.NETHER_DRAURG.get().create(level);
		draugr.moveTo(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
		level.addFreshEntity(draugr);

		// The 25 ticks a bow knight's parry stuns its attacker for.
		draugr.addEffect(new MobEffectInstance(NetherstormModMobEffects.STUNNED, 25, 0, false, false, true));
		assertEquals(0.0D, draugr.getAttributeValue(Attributes.MOVEMENT_SPEED));
		assertEquals(0.0D, draugr.getAttributeValue(Attributes.JUMP_STRENGTH));
		// Ordered to walk 20 blocks on, it stays put while the stun lasts.
		for (int tick = 0; tick < 24; tick++) {
			draugr.getMoveControl().setWantedPosition(0.5D, 64.0D, 20.5D, 1.0D);
			draugr.tick();
		}
		// An exact match: not even a fraction of a block of drift is allowed while stunned.
		assertEquals(new Vec3(0.5D, 64.0D, 0.5D), draugr.position());

		// Worn off on the 25th tick: its speed is back and it walks off (its own strolls may steer,
		// even back to where it stood).
		boolean moved = false;
		for (int tick = 0; tick < 20; tick++) {
			draugr.getMoveControl().setWantedPosition(0.5D, 64.0D, 20.5D, 1.0D);
			draugr.tick();
			moved |= draugr.position().subtract(0.5D, 64.0D, 0.5D).horizontalDistance() > 0.1D;
		}
		// 0.28 is the speed once the stun is gone, matched to within 1e-9.
		assertEquals(0.28D, draugr.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9D);
		assertTrue(moved);
	}
}
