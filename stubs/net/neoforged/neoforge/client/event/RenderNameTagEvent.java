// Stand-in for NeoForge's RenderNameTagEvent: asks listeners whether an entity's name tag is drawn.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.util.TriState;

public class RenderNameTagEvent extends Event {
	private final Entity entity;
	private TriState canRender = TriState.DEFAULT;

	public RenderNameTagEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return this.entity;
	}

	// TRUE forces the tag on, FALSE forces it off, DEFAULT keeps the renderer's own checks.
	public void setCanRender(TriState canRender) {
		this.canRender = canRender;
	}

	public TriState canRender() {
		return this.canRender;
	}
}
