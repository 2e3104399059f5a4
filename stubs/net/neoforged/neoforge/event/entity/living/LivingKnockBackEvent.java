// Stand-in for NeoForge's LivingKnockBackEvent: a living entity is about to be knocked back;
// cancelling leaves it in place.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingKnockBackEvent extends LivingEvent implements ICancellableEvent {
	public LivingKnockBackEvent(LivingEntity entity) {
		super(entity);
	}
}
