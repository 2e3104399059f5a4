/*
 * A thin, replaceable, non-colliding growth that can cover any face of its block, in the map
 * colour passed in.
 */
package net.welnerio.netherstorm.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.MultifaceSpreader;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class NetherVeinBlock extends MultifaceBlock {
	/**
	 * Each instance owns one spreader built on itself, which getSpreader returns.
	 */
	private final MultifaceSpreader spreader = new MultifaceSpreader(this);
	/**
	 * The codec yields this same block instance rather than building a new one.
	 */
	private final MapCodec<NetherVeinBlock> codec = MapCodec.unit(() -> this);

	public NetherVeinBlock(MapColor color) {
		super(BlockBehaviour.Properties.of().mapColor(color).replaceable().noCollission().noOcclusion().strength(0.1F).sound(SoundType.WART_BLOCK));
	}

	protected MapCodec<? extends MultifaceBlock> codec() {
		return this.codec;
	}

	/**
	 * Returning true lets a face sit in every direction.
	 */
	protected boolean isFaceSupported(Direction direction) {
		return true;
	}

	public MultifaceSpreader getSpreader() {
		return this.spreader;
	}
}
