package net.welnerio.netherstorm.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.welnerio.netherstorm.init.NetherstormModPlacements;
import net.welnerio.netherstorm.world.placement.ConfigEnabledPlacement;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigEnabledPlacementTest {
	private static final BlockPos POS = new BlockPos(5, 40, -9);

	@TempDir
	Path runDir;

	// The modifier a placed feature's JSON {"type": "netherstorm:config_enabled", "setting": ...} decodes to.
	private static List<BlockPos> positions(String setting) {
		PlacementModifier modifier = NetherstormModPlacements.CONFIG_ENABLED.get().codec().decode(Map.of("setting", setting));
		PlacementContext context = new PlacementContext(new ServerLevel(Level.NETHER));
		return modifier.getPositions(context, RandomSource.create(1L), POS).toList();
	}

	@Test
	void positionPassesOnlyWhileItsDecorationIsOn() throws Exception {
		// World generation may ask before the config file is read: the decoration then counts as on.
		assertEquals(List.of(POS), new ConfigEnabledPlacement("crimson_moss")
				.getPositions(new PlacementContext(new ServerLevel(Level.NETHER)), RandomSource.create(1L), POS).toList());

		// The admin turned crimson moss off before the game started.
		Files.createDirectories(runDir.resolve("config"));
		Files.writeString(runDir.resolve("config/netherstorm-common.toml"), "[world_decoration]\ncrimson_moss = false\n");
		StandInLoader.load(Dist.DEDICATED_SERVER, runDir);

		assertEquals(List.of(), positions("crimson_moss"));
		assertEquals(List.of(POS), positions("warped_moss"));
		// A name the config does not know counts as on.
		assertEquals(List.of(POS), positions("no_such_decoration"));
	}
}
