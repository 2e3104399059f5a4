// Stand-in for Minecraft's BlockEntityType: makes one kind of block entity for the blocks it allows.
package net.minecraft.world.level.block.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import com.mojang.datafixers.types.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only the campfire and structure block types are registered in this stub; Minecraft registers one
 * for every block entity kind.
 */
public class BlockEntityType<T extends BlockEntity> {
	public static final BlockEntityType<CampfireBlockEntity> CAMPFIRE = register("campfire",
			new BlockEntityType<>(CampfireBlockEntity::new, Set.of(Blocks.CAMPFIRE, Blocks.SOUL_CAMPFIRE)));
	public static final BlockEntityType<StructureBlockEntity> STRUCTURE_BLOCK = register("structure_block",
			new BlockEntityType<>(StructureBlockEntity::new, Set.of(Blocks.STRUCTURE_BLOCK)));
	private final BlockEntitySupplier<? extends T> factory;
	private Set<Block> validBlocks;

	public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
		this.factory = factory;
		this.validBlocks = validBlocks;
	}

	private static <T extends BlockEntity> BlockEntityType<T> register(String id, BlockEntityType<T> type) {
		return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id), type);
	}

	@Nullable
	public T create(BlockPos pos, BlockState state) {
		return this.factory.create(pos, state);
	}

	public boolean isValid(BlockState state) {
		return this.validBlocks.contains(state.getBlock());
	}

	/** NeoForge's way to let more blocks hold this type (BlockEntityTypeAddBlocksEvent). */
	public void addValidBlocks(Collection<Block> blocks) {
		Set<Block> widened = new HashSet<>(this.validBlocks);
		widened.addAll(blocks);
		this.validBlocks = Set.copyOf(widened);
	}

	public static final class Builder<T extends BlockEntity> {
		private final BlockEntitySupplier<? extends T> factory;
		private final Set<Block> validBlocks;

		private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
			this.factory = factory;
			this.validBlocks = validBlocks;
		}

		public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
			return new Builder<>(factory, Set.of(validBlocks));
		}

		/**
		 * The data-fixer type is dropped here, while Minecraft's builder passes it on to the new
		 * type.
		 */
		public BlockEntityType<T> build(Type<?> dataType) {
			return new BlockEntityType<>(factory, validBlocks);
		}
	}

	@FunctionalInterface
	public interface BlockEntitySupplier<T extends BlockEntity> {
		T create(BlockPos pos, BlockState state);
	}
}
