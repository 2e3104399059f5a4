// Stand-in for Minecraft's StructureBlockEntity: the settings of a structure block.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.StructureBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.StructureMode;

/**
 * No saveAdditional override writes these settings here, so saved data holds only id and position;
 * Minecraft's version saves and loads them, along with rotation, mirror, integrity and more.
 */
public class StructureBlockEntity extends BlockEntity {
	private ResourceLocation structureName;
	private BlockPos structurePos = new BlockPos(0, 1, 0);
	private Vec3i structureSize = Vec3i.ZERO;
	private StructureMode mode;
	private boolean ignoreEntities = true;
	private boolean showAir;
	private boolean showBoundingBox = true;

	public StructureBlockEntity(BlockPos pos, BlockState state) {
		super(BlockEntityType.STRUCTURE_BLOCK, pos, state);
		this.mode = state.getValue(StructureBlock.MODE);
	}

	public String getStructureName() {
		return this.structureName == null ? "" : this.structureName.toString();
	}

	public void setStructureName(ResourceLocation structureName) {
		this.structureName = structureName;
	}

	public BlockPos getStructurePos() {
		return this.structurePos;
	}

	public void setStructurePos(BlockPos structurePos) {
		this.structurePos = structurePos;
	}

	public Vec3i getStructureSize() {
		return this.structureSize;
	}

	public void setStructureSize(Vec3i structureSize) {
		this.structureSize = structureSize;
	}

	public StructureMode getMode() {
		return this.mode;
	}

	public void setMode(StructureMode mode) {
		this.mode = mode;
	}

	public boolean isIgnoreEntities() {
		return this.ignoreEntities;
	}

	public void setIgnoreEntities(boolean ignoreEntities) {
		this.ignoreEntities = ignoreEntities;
	}

	public boolean getShowAir() {
		return this.showAir;
	}

	public void setShowAir(boolean showAir) {
		this.showAir = showAir;
	}

	public boolean getShowBoundingBox() {
		return this.showBoundingBox;
	}

	public void setShowBoundingBox(boolean showBoundingBox) {
		this.showBoundingBox = showBoundingBox;
	}
}
