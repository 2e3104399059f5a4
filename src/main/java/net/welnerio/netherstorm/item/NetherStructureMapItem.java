/*
 * Hands the player a map marked at the nearest structure in a configured tag, but only when used
 * in the Nether on the server. The item's use searches outward from the player and builds an
 * explorer-style map centred on the result. It decorates the map with this item's marker and
 * returns it in place of the held locator. When the elevator flag is set, the target is refined.
 * The catacombs structure start gives a chunk, PairedCatacombsLayout turns that chunk and the
 * seed's rotation into the chunk of the paired mines start, and the mines pieces are scanned for
 * the elevator template. Any failed step along that chain falls back to the position the search
 * found.
 */
package net.welnerio.netherstorm.item;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.welnerio.netherstorm.world.PairedCatacombsLayout;

public final class NetherStructureMapItem extends Item {
    /**
     * Search radius in chunks, passed straight to findNearestMapStructure.
     */
    private static final int SEARCH_RADIUS_CHUNKS = 128;
    /**
     * Map scale: each step doubles the blocks per map pixel, so 2 means 4 blocks per pixel.
     */
    private static final byte MAP_ZOOM = 2;
    /**
     * Registry ids used only by the elevator lookup. If either structure is not registered, the
     * lookup returns the searched position.
     */
    private static final ResourceLocation MINES_ID = ResourceLocation.fromNamespaceAndPath("netherstorm", "nether_catacombs_mines");
    private static final ResourceLocation CATACOMBS_ID = ResourceLocation.fromNamespaceAndPath("netherstorm", "nether_catacombs");
    private final TagKey<Structure> destination;
    private final Holder<MapDecorationType> marker;
    private final boolean targetCatacombsElevator;

    public NetherStructureMapItem(ResourceLocation destinationTag, Holder<MapDecorationType> marker, boolean targetCatacombsElevator) {
        super(new Item.Properties().stacksTo(1));
        this.destination = TagKey.create(Registries.STRUCTURE, destinationTag);
        this.marker = marker;
        this.targetCatacombsElevator = targetCatacombsElevator;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack locator = player.getItemInHand(hand);
        // The client just passes; all searching and map creation happens on the server.
        if (level.isClientSide) {
            return InteractionResultHolder.pass(locator);
        }
        // Any level that is not the server-side Nether fails with an action-bar message and leaves
        // the locator in hand.
        if (!(level instanceof ServerLevel server) || server.dimension() != Level.NETHER) {
            player.displayClientMessage(Component.translatable("message.netherstorm.map.nether_only"), true);
            return InteractionResultHolder.fail(locator);
        }

        // The false argument means structures that were already found before are not skipped.
        BlockPos located = server.findNearestMapStructure(this.destination, player.blockPosition(), SEARCH_RADIUS_CHUNKS, false);
        if (located == null) {
            player.displayClientMessage(Component.translatable("message.netherstorm.map.not_found"), true);
            return InteractionResultHolder.fail(locator);
        }

        BlockPos target = this.targetCatacombsElevator ? findMainElevator(server, located) : located;
        // The map is centred on the final target and tracks the holder's position, including when
        // they are off the map.
        ItemStack map = MapItem.create(server, target.getX(), target.getZ(), MAP_ZOOM, true, true);
        // Fills the blank map with biome colours, the way explorer maps are pre-drawn.
        MapItem.renderBiomePreviewMap(server, map);
        MapItemSavedData.addTargetDecoration(map, target, "+", this.marker);
        // The map takes the locator's translated name as its custom name.
        map.set(DataComponents.CUSTOM_NAME, Component.translatable(this.getDescriptionId()));
        player.awardStat(Stats.ITEM_USED.get(this));
        // The returned map becomes the stack in the hand. Because the locator stacks to 1, using
        // it swaps it for the map.
        return InteractionResultHolder.sidedSuccess(map, false);
    }

    /**
     * Returns the elevator's position, or the given catacombs position whenever a structure, start
     * or matching piece is missing.
     */
    private static BlockPos findMainElevator(ServerLevel level, BlockPos catacombsPosition) {
        Registry<Structure> structures = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        Structure catacombs = structures.get(CATACOMBS_ID);
        Structure mines = structures.get(MINES_ID);
        if (catacombs == null || mines == null) {
            return catacombsPosition;
        }

        // Loads the chunk at the found position before the structure manager is asked for the
        // start there.
        level.getChunkAt(catacombsPosition);
        StructureStart catacombsStart = level.structureManager().getStructureAt(catacombsPosition, catacombs);
        // When no valid start covers the position, the position's own chunk stands in as the
        // catacombs chunk for the layout maths.
        ChunkPos catacombsChunk = catacombsStart != null && catacombsStart.isValid() ? catacombsStart.getChunkPos() : new ChunkPos(catacombsPosition);
        // The rotation depends on the world seed and the catacombs chunk. The mines start chunk is
        // derived from the catacombs chunk using that rotation, so both must be computed in this
        // order.
        Rotation rotation = PairedCatacombsLayout.rotationFor(level.getSeed(), catacombsChunk);
        ChunkPos minesChunk = PairedCatacombsLayout.minesStartChunk(catacombsChunk, rotation);

        LevelChunk startChunk = level.getChunk(minesChunk.x, minesChunk.z);
        // Reads the mines start stored in that chunk; a missing or invalid start falls back to the
        // catacombs position.
        StructureStart start = startChunk.getStartForStructure(mines);
        if (start == null || !start.isValid()) {
            return catacombsPosition;
        }

        BlockPos variantFallback = null;
        // An exact template match returns at once. The first piece whose template only starts with
        // the elevator prefix is kept as a fallback. Example: with pieces "…_final_b" then
        // "…_final", the second piece's centre is returned.
        for (StructurePiece piece : start.getPieces()) {
            // Only pool-element pieces with an element carry a template id to test; any other
            // piece is skipped.
            if (!(piece instanceof PoolElementStructurePiece poolPiece) || poolPiece.getElement() == null) {
                continue;
            }
            String template = templateId(poolPiece);
            if (!template.startsWith("netherstorm:mines_upper_elevator_final")) {
                continue;
            }
            BlockPos center = horizontalCenter(piece.getBoundingBox());
            if (template.equals("netherstorm:mines_upper_elevator_final")) {
                return center;
            }
            if (variantFallback == null) {
                variantFallback = center;
            }
        }
        return variantFallback != null ? variantFallback : catacombsPosition;
    }

    private static BlockPos horizontalCenter(BoundingBox box) {
        // Integer average of the horizontal bounds at the box's top Y. Example: minX 10, maxX 15
        // gives X 12.
        return new BlockPos((box.minX() + box.maxX()) / 2, box.maxY(), (box.minZ() + box.maxZ()) / 2);
    }

    /**
     * Pulls a template id out of the element's text form. It lowercases the text and cuts from the
     * first "netherstorm:" up to the first comma, closing bracket, parenthesis or whitespace. For
     * text holding "netherstorm:foo]" the result is "netherstorm:foo". With no namespace it
     * returns an empty string, which fails the caller's prefix test.
     */
    private static String templateId(PoolElementStructurePiece piece) {
        String text = piece.getElement().toString().toLowerCase(Locale.ROOT);
        int start = text.indexOf("netherstorm:");
        if (start < 0) {
            return "";
        }
        int end = start;
        while (end < text.length()) {
            char c = text.charAt(end);
            if (c == ',' || c == '}' || c == ']' || c == ')' || Character.isWhitespace(c)) {
                break;
            }
            end++;
        }
        return text.substring(start, end);
    }
}
