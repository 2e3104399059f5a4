// Stand-in for Minecraft's StructureTemplateManager: the templates by id. Templates are read from
// data/<namespace>/structure/<path>.nbt; none are shipped here, so every template is the empty one.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
	private final Map<ResourceLocation, StructureTemplate> structureRepository = new ConcurrentHashMap<>();

	public StructureTemplate getOrCreate(ResourceLocation id) {
		return structureRepository.computeIfAbsent(id, ignored -> new StructureTemplate());
	}
}
