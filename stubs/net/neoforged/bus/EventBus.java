// Stand-in for NeoForge's event bus: dispatches by event type, by priority, honouring cancellation.
package net.neoforged.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;

public class EventBus implements IEventBus {
	private final Class<?> requiredType;
	private final Class<?> refusedType;
	private final List<Listener> listeners = new ArrayList<>();

	/**
	 * @param requiredType every event type listened to must implement it (null: any)
	 * @param refusedType no event type listened to may implement it (null: none refused)
	 */
	public EventBus(Class<?> requiredType, Class<?> refusedType) {
		this.requiredType = requiredType;
		this.refusedType = refusedType;
	}

	private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> handler) {
	}

	@Override
	public void register(Object target) {
		boolean statics = target instanceof Class<?>;
		Class<?> type = statics ? (Class<?>) target : target.getClass();
		for (Method method : type.getDeclaredMethods()) {
			SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
			if (subscribe == null) {
				continue;
			}
			if (Modifier.isStatic(method.getModifiers()) != statics) {
				throw new IllegalArgumentException("Expected @SubscribeEvent method " + method + (statics ? " to be static" : " to not be static")
						+ " because register() was called with " + (statics ? "a class" : "an instance"));
			}
			if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take exactly one Event");
			}
			Class<?> eventType = method.getParameterTypes()[0];
			check(eventType);
			method.setAccessible(true);
			Object receiver = statics ? null : target;
			add(new Listener(eventType, subscribe.priority(), subscribe.receiveCanceled(), event -> invoke(method, receiver, event)));
		}
	}

	private static void invoke(Method method, Object receiver, Event event) {
		try {
			method.invoke(receiver, event);
		} catch (InvocationTargetException thrown) {
			if (thrown.getCause() instanceof RuntimeException runtime) {
				throw runtime;
			}
			if (thrown.getCause() instanceof Error error) {
				throw error;
			}
			throw new RuntimeException(thrown.getCause());
		} catch (IllegalAccessException unreachable) {
			throw new IllegalStateException(unreachable);
		}
	}

	private void check(Class<?> eventType) {
		if (refusedType != null && refusedType.isAssignableFrom(eventType)) {
			throw new IllegalArgumentException(refusedType.getSimpleName() + " events are not allowed on the common NeoForge bus! Use a mod-specific bus instead. (" + eventType.getName() + ")");
		}
		if (requiredType != null && !requiredType.isAssignableFrom(eventType)) {
			throw new IllegalArgumentException("This bus only accepts subclasses of " + requiredType.getSimpleName() + ", which " + eventType.getName() + " is not.");
		}
	}

	@Override
	public <T extends Event> void addListener(Consumer<T> listener) {
		addListener(EventPriority.NORMAL, listener);
	}

	/** The event type of a lambda is not known here: a listener is skipped for events it cannot take. */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
		// NeoForge finds the event type from the lambda when it is added. This stub keeps no type
		// and relies on the cast failing in post.
		add(new Listener(null, priority, false, (Consumer<Event>) listener));
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
		check(eventType);
		add(new Listener(eventType, EventPriority.NORMAL, false, (Consumer<Event>) listener));
	}

	private synchronized void add(Listener listener) {
		listeners.add(listener);
		listeners.sort(Comparator.comparing(Listener::priority));
	}

	public synchronized int listenerCount() {
		return listeners.size();
	}

	@Override
	public <T extends Event> T post(T event) {
		List<Listener> snapshot;
		synchronized (this) {
			snapshot = List.copyOf(listeners);
		}
		for (Listener listener : snapshot) {
			if (listener.type != null && !listener.type.isInstance(event)) {
				continue;
			}
			if (event instanceof ICancellableEvent cancellable && cancellable.isCanceled() && !listener.receiveCanceled) {
				continue;
			}
			if (listener.type != null) {
				listener.handler.accept(event);
				continue;
			}
			try {
				listener.handler.accept(event);
			} catch (ClassCastException wrongType) {
				// The lambda's own cast refused the event: it listens for another type.
				StackTraceElement top = wrongType.getStackTrace().length > 0 ? wrongType.getStackTrace()[0] : null;
				if (top != null && !top.getClassName().equals(EventBus.class.getName()) && !top.getClassName().contains("$$Lambda")) {
					throw wrongType;
				}
			}
		}
		return event;
	}
}
