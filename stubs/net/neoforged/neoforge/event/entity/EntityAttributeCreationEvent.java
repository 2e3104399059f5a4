// Stand-in for NeoForge's EntityAttributeCreationEvent: a mod gives each of its living entity
// types its attributes; they go to DefaultAttributes, which new entities read.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeCreationEvent extends Event implements IModBusEvent {
	public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
		if (DefaultAttributes.hasSupplier(entity)) {
			throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entity);
		}
		DefaultAttributes.put(entity, map);
	}
}
