/*
 * Registers two structure processor types, netherstorm:nether_fortress_foundation and
 * netherstorm:nether_fortress_air_bubble, each of which only supplies the codec for its processor
 * class.
 */
package net.welnerio.netherstorm.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.welnerio.netherstorm.world.processor.NetherFortressAirBubbleProcessor;
import net.welnerio.netherstorm.world.processor.NetherFortressFoundationProcessor;

public final class NetherstormModStructureProcessors {
	public static final DeferredRegister<StructureProcessorType<?>> REGISTRY = DeferredRegister.create(Registries.STRUCTURE_PROCESSOR, "netherstorm");
	/**
	 * The outer supplier runs at registration. The inner lambda is the StructureProcessorType
	 * whose codec() returns the processor's static CODEC, which is how processor lists name and
	 * decode it.
	 */
	public static final DeferredHolder<StructureProcessorType<?>, StructureProcessorType<NetherFortressFoundationProcessor>> NETHER_FORTRESS_FOUNDATION =
			REGISTRY.register("nether_fortress_foundation", () -> () -> NetherFortressFoundationProcessor.CODEC);
	public static final DeferredHolder<StructureProcessorType<?>, StructureProcessorType<NetherFortressAirBubbleProcessor>> NETHER_FORTRESS_AIR_BUBBLE =
			REGISTRY.register("nether_fortress_air_bubble", () -> () -> NetherFortressAirBubbleProcessor.CODEC);

	private NetherstormModStructureProcessors() {
	}
}
