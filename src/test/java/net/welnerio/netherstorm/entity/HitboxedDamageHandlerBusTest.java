package net.welnerio.netherstorm.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import net.neoforged.bus.EventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.IModBusEvent;
import net.welnerio.netherstorm.HitboxedDamageHandler;
import org.junit.jupiter.api.Test;

class HitboxedDamageHandlerBusTest {
	@Test
	void bothHandlerClassesRegisterOnTheBusesTheyNameAndKeepTheirListeners() throws ClassNotFoundException {
		// The mod bus takes only mod-bus events; the game bus refuses them, as NeoForge's does.
		EventBus modBus = new EventBus(IModBusEvent.class, null);
		EventBus gameBus = new EventBus(null, IModBusEvent.class);
		Class<?> gameBusHandlers = Class.forName(HitboxedDamageHandler.class.getName() + "$HitboxedDamageHandlerForgeBusEvents");
		for (Class<?> type : new Class<?>[] {HitboxedDamageHandler.class, gameBusHandlers}) {
			(type.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(type);
		}
		// Common and client setup on the mod bus, server starting on the game bus.
		assertEquals(Map.of("mod", 2, "game", 1), Map.of("mod", modBus.listenerCount(), "game", gameBus.listenerCount()));
	}
}
