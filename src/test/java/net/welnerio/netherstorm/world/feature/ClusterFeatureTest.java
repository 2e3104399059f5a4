package net.welnerio.netherstorm.world.feature;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModBlocks;
import net.welnerio.netherstorm.init.NetherstormModFeatures;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClusterFeatureTest {
	@TempDir
	static Path runDir;

	@BeforeAll
	static void loadMod() {
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);
	}

	@Test
	void glowstoneClustersGrowOutOfFreeGlowstoneFacesInsideTheChunkOnly() {
		ServerLevel level = new ServerLevel(Level.NETHER);
		// A glowstone row along the chunk's east edge, every other block, each with six free faces.
		for (int z = 0; z < 16; z += 2) {
			level.setBlockAndUpdate(new BlockPos(15, 80, z), Blocks.GLOWSTONE.defaultBlockState());
		}

		boolean placed = NetherstormModFeatures.GLOWSTONE_CLUSTERS.get()
				.place(new FeaturePlaceContext<>(level, RandomSource.create(42L), new BlockPos(8, 0, 8), NoneFeatureConfiguration.INSTANCE));

		int clusters = 0;
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(13, 78, -2), new BlockPos(17, 82, 17))) {
			BlockState state = level.getBlockState(pos);
			if (!state.is(NetherstormModBlocks.GLOWSTONE_CLUSTER.get()))
				continue;
			clusters++;
			// Each cluster faces away from the glowstone it grows on, and none crosses into the next chunk.
			Direction facing = state.getValue(DirectionalBlock.FACING);
			assertTrue(level.getBlockState(pos.relative(facing.getOpposite())).is(Blocks.GLOWSTONE), pos + " " + facing);
			assertTrue(pos.getX() <= 15 && pos.getZ() >= 0 && pos.getZ() <= 15, pos.toString());
		}
		// About one in eight of the 39 free sides inside the chunk.
		assertTrue(placed);
		assertTrue(clusters > 0 && clusters < 20, "clusters: " + clusters);
	}
}
