// Stand-in for Minecraft's StructurePlaceSettings: how a template is turned and bounded when placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructurePlaceSettings {
	private Mirror mirror = Mirror.NONE;
	private Rotation rotation = Rotation.NONE;
	/**
	 * This stub offers no getter for the processors, so added ones change nothing, unlike
	 * Minecraft, which applies them while placing template blocks.
	 */
	private final List<StructureProcessor> processors = new ArrayList<>();
	private BlockPos rotationPivot = BlockPos.ZERO;
	@Nullable
	private BoundingBox boundingBox;

	public StructurePlaceSettings setMirror(Mirror mirror) {
		this.mirror = mirror;
		return this;
	}

	public StructurePlaceSettings setRotation(Rotation rotation) {
		this.rotation = rotation;
		return this;
	}

	public StructurePlaceSettings setRotationPivot(BlockPos rotationPivot) {
		this.rotationPivot = rotationPivot;
		return this;
	}

	public StructurePlaceSettings addProcessor(StructureProcessor processor) {
		this.processors.add(processor);
		return this;
	}

	public StructurePlaceSettings setBoundingBox(BoundingBox boundingBox) {
		this.boundingBox = boundingBox;
		return this;
	}

	public Mirror getMirror() {
		return this.mirror;
	}

	public Rotation getRotation() {
		return this.rotation;
	}

	public BlockPos getRotationPivot() {
		return this.rotationPivot;
	}

	@Nullable
	public BoundingBox getBoundingBox() {
		return this.boundingBox;
	}
}
