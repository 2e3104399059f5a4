/*
 * Turns the calling player's WorldEdit cuboid selection into a vanilla structure block, set up in
 * SAVE mode to save exactly that region. register binds the operator-only command to
 * createStructureBlock. createStructureBlock resolves the name, reads the player's WorldEdit
 * selection for the current level and checks each side against the size cap. It then places the
 * block above the selection and fills in its name, offset and size. Each failure sends a message
 * to the source and returns 0.
 */
package net.welnerio.netherstorm.compat.worldedit;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.neoforge.NeoForgeAdapter;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StructureBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.StructureBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.StructureMode;

public final class WorldEditStructureCommand {
    /**
     * A selection longer than this on any axis is rejected, matching the 48x48x48 limit stated in
     * the failure message.
     */
    private static final int MAX_STRUCTURE_SIZE = 48;

    private WorldEditStructureCommand() {
    }

    /**
     * Permission level 2 limits the command to operators. StringArgumentType.string() takes only
     * letters, digits and _ - . + unquoted, so a name with a colon or slash must be typed in
     * quotes.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("nsstructure")
            .requires(source -> source.hasPermission(2))
            .then(Commands.argument("name", StringArgumentType.string())
                .executes(context -> createStructureBlock(context.getSource(), StringArgumentType.getString(context, "name")))));
    }

    /**
     * Returns 1 only when the structure block is both placed and configured; every other path
     * reports a failure and returns 0.
     */
    private static int createStructureBlock(CommandSourceStack source, String rawName) {
        ResourceLocation structureName = parseStructureName(rawName);
        if (structureName == null) {
            source.sendFailure(Component.literal("Nome non valido. Usa nome_struttura oppure namespace:percorso/nome."));
            return 0;
        }

        final ServerPlayer player;
        // Throws when the source is the console or a command block, and a WorldEdit session needs
        // a player.
        try {
            player = source.getPlayerOrException();
        } catch (Exception exception) {
            source.sendFailure(Component.literal("Questo comando deve essere eseguito da un giocatore."));
            return 0;
        }

        ServerLevel level = source.getLevel();
        final Region selection;
        // getSelection throws IncompleteRegionException while pos1 or pos2 is still unset in this
        // world.
        try {
            LocalSession session = WorldEdit.getInstance().getSessionManager().get(NeoForgeAdapter.adaptPlayer(player));
            selection = session.getSelection(NeoForgeAdapter.adapt(level));
        } catch (IncompleteRegionException exception) {
            source.sendFailure(Component.literal("Completa prima una selezione cuboidale WorldEdit con pos1 e pos2."));
            return 0;
        }

        // Selections of any other shape skip this branch and reach the final failure message.
        if (selection instanceof CuboidRegion cuboid) {
            BlockVector3 minimum = cuboid.getMinimumPoint();
            BlockVector3 maximum = cuboid.getMaximumPoint();

            // Both corners are inclusive, hence the +1: min x 10 and max x 57 give 48, the largest
            // accepted size, while max x 58 gives 49 and is rejected.
            int sizeX = maximum.getBlockX() - minimum.getBlockX() + 1;
            int sizeY = maximum.getBlockY() - minimum.getBlockY() + 1;
            int sizeZ = maximum.getBlockZ() - minimum.getBlockZ() + 1;
            if (sizeX > MAX_STRUCTURE_SIZE || sizeY > MAX_STRUCTURE_SIZE || sizeZ > MAX_STRUCTURE_SIZE) {
                source.sendFailure(Component.literal("La selezione misura " + sizeX + "x" + sizeY + "x" + sizeZ
                    + ": uno Structure Block vanilla può salvare al massimo 48x48x48 blocchi."));
                return 0;
            }

            // The structure block goes in pos2's column, one block above the top of the selection,
            // so it never falls inside the selection.
            BlockPos secondPosition = NeoForgeAdapter.toBlockPos(cuboid.getPos2());
            BlockPos structureBlockPosition = new BlockPos(secondPosition.getX(), maximum.getBlockY() + 1, secondPosition.getZ());

            // The structure position is an offset from the Structure Block to the
            // minimum corner of the selected cuboid.
            BlockPos relativePosition = new BlockPos(
                minimum.getBlockX() - structureBlockPosition.getX(),
                minimum.getBlockY() - structureBlockPosition.getY(),
                minimum.getBlockZ() - structureBlockPosition.getZ()
            );

            // Whatever block already stood at that spot is replaced. UPDATE_ALL notifies
            // neighbours and sends the change to clients.
            BlockState structureState = Blocks.STRUCTURE_BLOCK.defaultBlockState().setValue(StructureBlock.MODE, StructureMode.SAVE);
            level.setBlock(structureBlockPosition, structureState, Block.UPDATE_ALL);

            // The instanceof check covers the case where no structure block entity exists at the
            // position after placement.
            BlockEntity blockEntity = level.getBlockEntity(structureBlockPosition);
            if (blockEntity instanceof StructureBlockEntity structureBlock) {
                structureBlock.setMode(StructureMode.SAVE);
                structureBlock.setStructureName(structureName);
                structureBlock.setStructurePos(relativePosition);
                structureBlock.setStructureSize(new Vec3i(sizeX, sizeY, sizeZ));
                structureBlock.setIgnoreEntities(true);
                structureBlock.setShowAir(false);
                structureBlock.setShowBoundingBox(true);
                // setChanged marks the entity for saving, and sendBlockUpdated pushes its new
                // name, offset, size and bounding box to clients.
                structureBlock.setChanged();
                BlockState configuredState = level.getBlockState(structureBlockPosition);
                level.sendBlockUpdated(structureBlockPosition, configuredState, configuredState, Block.UPDATE_ALL);

                // Passing true also broadcasts the message to other operators.
                source.sendSuccess(() -> Component.literal("Structure Block " + structureName
                    + " creato in " + format(structureBlockPosition) + " | offset " + format(relativePosition)
                    + " | dimensioni " + sizeX + "x" + sizeY + "x" + sizeZ), true);
                return 1;
            }

            source.sendFailure(Component.literal("Impossibile configurare lo Structure Block."));
            return 0;
        }

        source.sendFailure(Component.literal("La selezione deve essere cuboidale. Usa //sel cuboid, poi imposta pos1 e pos2."));
        return 0;
    }

    /**
     * A name without a colon gets the netherstorm namespace, so "tower" becomes netherstorm:tower.
     * tryParse returns null for characters an id may not hold, such as uppercase letters, and the
     * caller reports that as an invalid name.
     */
    private static ResourceLocation parseStructureName(String rawName) {
        String qualifiedName = rawName.indexOf(':') >= 0 ? rawName : "netherstorm:" + rawName;
        return ResourceLocation.tryParse(qualifiedName);
    }

    private static String format(Vec3i position) {
        return position.getX() + ", " + position.getY() + ", " + position.getZ();
    }
}
