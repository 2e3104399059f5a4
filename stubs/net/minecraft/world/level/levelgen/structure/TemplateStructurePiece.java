// Stand-in for Minecraft's TemplateStructurePiece: a piece that places one structure template.
package net.minecraft.world.level.levelgen.structure;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class TemplateStructurePiece extends StructurePiece {
	protected final String templateName;
	protected StructureTemplate template;
	protected StructurePlaceSettings placeSettings;
	protected BlockPos templatePosition;

	public TemplateStructurePiece(StructurePieceType type, int genDepth, StructureTemplateManager templateManager, ResourceLocation location, String templateName,
			StructurePlaceSettings placeSettings, BlockPos templatePosition) {
		// Unlike Minecraft, neither constructor here sets the piece's orientation to north after
		// the base constructor runs.
		super(type, genDepth, templateManager.getOrCreate(location).getBoundingBox(placeSettings, templatePosition));
		this.templateName = templateName;
		this.templatePosition = templatePosition;
		this.template = templateManager.getOrCreate(location);
		this.placeSettings = placeSettings;
	}

	/** Loads a saved piece: template name and position from the tag, settings from the factory. */
	public TemplateStructurePiece(StructurePieceType type, CompoundTag tag, StructureTemplateManager templateManager,
			Function<ResourceLocation, StructurePlaceSettings> settingsFactory) {
		super(type, tag.getInt("GD"), null);
		this.templateName = tag.getString("Template");
		this.templatePosition = new BlockPos(tag.getInt("TPX"), tag.getInt("TPY"), tag.getInt("TPZ"));
		ResourceLocation location = this.makeTemplateLocation();
		this.template = templateManager.getOrCreate(location);
		this.placeSettings = settingsFactory.apply(location);
		this.boundingBox = this.template.getBoundingBox(this.placeSettings, this.templatePosition);
	}

	protected ResourceLocation makeTemplateLocation() {
		return ResourceLocation.parse(this.templateName);
	}

	protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
		tag.putInt("TPX", this.templatePosition.getX());
		tag.putInt("TPY", this.templatePosition.getY());
		tag.putInt("TPZ", this.templatePosition.getZ());
		tag.putString("Template", this.templateName);
	}

	/** Called for each data marker structure block of the template. */
	protected abstract void handleDataMarker(String name, BlockPos pos, ServerLevelAccessor level, RandomSource random, BoundingBox box);

	/**
	 * Places the part of the template inside the chunk's box. The stand-in's templates hold no
	 * blocks, so only the piece's box is brought up to date.
	 */
	public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox box,
			ChunkPos chunkPos, BlockPos pos) {
		// No blocks are placed and handleDataMarker is never called here, unlike Minecraft, which
		// places the template clipped to this box and calls it for each data-mode structure block
		// found.
		this.placeSettings.setBoundingBox(box);
		this.boundingBox = this.template.getBoundingBox(this.placeSettings, this.templatePosition);
	}
}
