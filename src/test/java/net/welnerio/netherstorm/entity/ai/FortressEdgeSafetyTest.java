package net.welnerio.netherstorm.entity.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.entity.WitherKnightSwordEntity;
import net.welnerio.netherstorm.init.NetherstormModEntities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// FortressEdgeSafetyMixin hands every entity move to protectMovement; the stand-in host applies no
// mixins, so the test calls it as the mixin does.
class FortressEdgeSafetyTest {
	@TempDir
	static Path runDir;

	@BeforeAll
	static void loadMod() {
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	@Test
	void chasingDefenderStopsAtAFortressLedgeButWalksOnSupportedGround() {
		ServerLevel level = new ServerLevel(Level.NETHER);
		// A nether brick walkway along x = 0..2 ending over a long drop.
		for (int x = 0; x <= 2; x++) {
			level.setBlockAndUpdate(new BlockPos(x, 63, 0), Blocks.NETHER_BRICKS.defaultBlockState());
		}
		WitherKnightSwordEntity knight = NetherstormModEntities.WITHER_KNIGHT_SWORD.get().create(level);
		knight.moveTo(2.5D, 64.0D, 0.5D, 0.0F, 0.0F);
		// The knight stands on the walkway's last block, x 2, with open air at x 3.
		knight.setOnGround(true);
		level.addFreshEntity(knight);
		// Both moves keep the same -0.08 downward part, so only the horizontal part can be held
		// back.
		Vec3 towardLedge = new Vec3(0.2D, -0.08D, 0.0D);
		Vec3 alongWalkway = new Vec3(-0.2D, -0.08D, 0.0D);

		// Without a target nothing is held back.
		assertEquals(towardLedge, FortressEdgeSafety.protectMovement(knight, towardLedge));

		Piglin target = EntityType.PIGLIN.create(level);
		// Below and beyond the ledge, so the chase leads straight over the drop.
		target.moveTo(8.5D, 60.0D, 0.5D, 0.0F, 0.0F);
		knight.setTarget(target);
		// Only the x step toward the drop is zeroed; the -0.08 is kept.
		assertEquals(new Vec3(0.0D, -0.08D, 0.0D), FortressEdgeSafety.protectMovement(knight, towardLedge));
		assertEquals(alongWalkway, FortressEdgeSafety.protectMovement(knight, alongWalkway));

		// A drop of up to three blocks onto solid ground is allowed.
		level.setBlockAndUpdate(new BlockPos(3, 61, 0), Blocks.NETHER_BRICKS.defaultBlockState());
		assertEquals(towardLedge, FortressEdgeSafety.protectMovement(knight, towardLedge));
	}
}
