/*
 * Tests /nsstructure, which reads the player's WorldEdit selection and places a save-mode
 * structure block above it, set to save that region under a netherstorm or given id. Commands run
 * through one static dispatcher filled once at load, while each test has its own overworld level
 * and a message list that its command sources write feedback into. select sets a player's two
 * corners in that level, source wraps the player at permission level 2, and assertRefused checks a
 * refusal.
 */
package net.welnerio.netherstorm.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.neoforge.NeoForgeAdapter;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StructureBlock;
import net.minecraft.world.level.block.entity.StructureBlockEntity;
import net.minecraft.world.level.block.state.properties.StructureMode;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The mod loaded once, with WorldEdit present; /nsstructure comes from the command registration event.
class WorldEditStructureCommandTest {
	@TempDir
	static Path runDir;

	/**
	 * Shared by both tests; the command is registered into it once in load.
	 */
	private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
	private static MinecraftServer server;
	/**
	 * Collects feedback sent to any source this test builds, so refusals can be counted.
	 */
	private final List<Component> messages = new ArrayList<>();
	private final ServerLevel level = new ServerLevel(Level.OVERWORLD);

	@BeforeAll
	static void load() {
		server = StandInLoader.load(Dist.DEDICATED_SERVER, runDir, "worldedit").server();
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
	}

	@Test
	void placesASaveModeStructureBlockAboveTheSelection() throws CommandSyntaxException {
		ServerPlayer player = player();
		// Corners (14,70,12) and (10,64,10) span x 10 to 14, y 64 to 70 and z 10 to 12, a box 5 by
		// 7 by 3.
		LocalSession session = select(player, BlockVector3.at(14, 70, 12), BlockVector3.at(10, 64, 10));

		// A successful run returns 1.
		assertEquals(1, DISPATCHER.execute("nsstructure tower", source(player)));

		// pos2 is the lower corner, so the block goes in its column above the selection's top.
		BlockPos at = new BlockPos(10, 71, 10);
		assertEquals(StructureMode.SAVE, level.getBlockState(at).getValue(StructureBlock.MODE));
		StructureBlockEntity structure = assertInstanceOf(StructureBlockEntity.class, level.getBlockEntity(at));
		assertEquals("netherstorm:tower", structure.getStructureName());
		assertEquals(StructureMode.SAVE, structure.getMode());
		// Relative to the block at (10,71,10), the region starts at (0,-7,0): 71 - 7 = 64, and x
		// and z are 0 because the block sits at the region's lowest corner.
		assertEquals(new BlockPos(0, -7, 0), structure.getStructurePos());
		// The 5 by 7 by 3 size follows from the corners above.
		assertEquals(new Vec3i(5, 7, 3), structure.getStructureSize());
		assertTrue(structure.isIgnoreEntities());
		assertFalse(structure.getShowAir());
		assertTrue(structure.getShowBoundingBox());

		// A namespaced name is kept as given.
		session.selectSecondary(NeoForgeAdapter.adapt(level), BlockVector3.at(20, 64, 20));
		// Only the second corner moves, to (20,64,20); the top stays at 70, so the block goes to
		// (20,71,20), in the second corner's column.
		assertEquals(1, DISPATCHER.execute("nsstructure \"othermod:ruins/big\"", source(player)));
		StructureBlockEntity other = assertInstanceOf(StructureBlockEntity.class, level.getBlockEntity(new BlockPos(20, 71, 20)));
		assertEquals("othermod:ruins/big", other.getStructureName());
		// Worked offset to the region's lowest corner (14,64,12): 14 - 20 = -6, 64 - 71 = -7 and
		// 12 - 20 = -8.
		assertEquals(new BlockPos(-6, -7, -8), other.getStructurePos());
	}

	@Test
	void refusesOversizedOrIncompleteSelectionsInvalidNamesAndNonPlayers() throws CommandSyntaxException {
		ServerPlayer player = player();
		// 0 to 48 on x is 49 blocks, one too many, so the command is refused and (48,65,0) stays
		// empty.
		select(player, BlockVector3.at(0, 64, 0), BlockVector3.at(48, 64, 0));
		assertRefused("nsstructure big", source(player), new BlockPos(48, 65, 0));

		// 0 to 47 on x and z and 64 to 111 on y is exactly 48 blocks on each axis.
		select(player, BlockVector3.at(0, 64, 0), BlockVector3.at(47, 111, 47));
		// The selection fits, so this refusal comes from the name alone.
		assertRefused("nsstructure Not_Valid", source(player), new BlockPos(47, 112, 47));
		// Permission 4 meets the requirement, yet a source with no player entity still gets 0 and
		// one message rather than an exception.
		assertRefused("nsstructure cube", new CommandSourceStack(messages::add, level, 4, null), new BlockPos(47, 112, 47));
		// 48 blocks on each axis is the most a structure block saves.
		assertEquals(1, DISPATCHER.execute("nsstructure cube", source(player)));

		ServerPlayer unselected = player();
		// Only the first corner is set for this new player, so the selection is incomplete.
		WorldEdit.getInstance().getSessionManager().get(NeoForgeAdapter.adaptPlayer(unselected)).selectPrimary(NeoForgeAdapter.adapt(level), BlockVector3.at(5, 64, 5));
		assertRefused("nsstructure tower", source(unselected), new BlockPos(5, 65, 5));

		// Below permission level 2 the command is not there at all.
		assertThrows(CommandSyntaxException.class, () -> DISPATCHER.execute("nsstructure tower", new CommandSourceStack(messages::add, level, 0, player)));
	}

	private void assertRefused(String command, CommandSourceStack source, BlockPos structureBlockWouldBeAt) throws CommandSyntaxException {
		messages.clear();
		// A refusal returns 0 instead of throwing, and sends exactly one message.
		assertEquals(0, DISPATCHER.execute(command, source));
		assertEquals(1, messages.size());
		// The position the block would hold had the command succeeded.
		assertFalse(level.getBlockState(structureBlockWouldBeAt).is(Blocks.STRUCTURE_BLOCK));
	}

	private LocalSession select(ServerPlayer player, BlockVector3 pos1, BlockVector3 pos2) {
		LocalSession session = WorldEdit.getInstance().getSessionManager().get(NeoForgeAdapter.adaptPlayer(player));
		session.selectPrimary(NeoForgeAdapter.adapt(level), pos1);
		session.selectSecondary(NeoForgeAdapter.adapt(level), pos2);
		return session;
	}

	private CommandSourceStack source(ServerPlayer player) {
		// Level 2 is enough to run the command, while the first test shows that level 0 is not.
		return new CommandSourceStack(messages::add, level, 2, player);
	}

	private ServerPlayer player() {
		// A random UUID gives each new player its own identity, so the player who has not made a
		// selection starts without the earlier player's corners.
		ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "builder"));
		level.addFreshEntity(player);
		return player;
	}
}
