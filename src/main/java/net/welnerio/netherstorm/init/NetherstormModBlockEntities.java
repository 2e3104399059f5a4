package net.welnerio.netherstorm.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.welnerio.netherstorm.block.entity.NetherSarcofagusBlockEntity;

/**
 * Block entity types; registered after the blocks, because each type names the blocks it is valid
 * for.
 */
public final class NetherstormModBlockEntities {
	/**
	 * The register has to be added to the mod event bus for these types to exist.
	 */
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "netherstorm");
	/**
	 * The sarcofagus' container and guardian trial; only the sarcofagus block carries it.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<NetherSarcofagusBlockEntity>> NETHER_SARCOFAGUS = REGISTRY.register("nether_sarcofagus",
			() -> BlockEntityType.Builder.of(NetherSarcofagusBlockEntity::new, NetherstormModBlocks.NETHER_SARCOFAGUS.get()).build(null));

	/**
	 * Constants only; never instantiated.
	 */
	private NetherstormModBlockEntities() {
	}
}
