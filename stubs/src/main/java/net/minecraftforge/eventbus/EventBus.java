// Stand-in for the Forge event bus implementation behind IEventBus (host API), written from the mod's callers.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
	/** Kept in priority order, registration order inside one priority; a post walks a snapshot. */
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();
	private final Set<Object> targets = Collections.newSetFromMap(new IdentityHashMap<>());

	private static final class Listener {
		final EventPriority priority;
		final boolean receiveCanceled;
		final Class<?> type;
		final Class<?> generic;
		final Consumer<Event> handler;

		Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Class<?> generic, Consumer<Event> handler) {
			this.priority = priority;
			this.receiveCanceled = receiveCanceled;
			this.type = type;
			this.generic = generic;
			this.handler = handler;
		}

		boolean wants(Event event) {
			if (!type.isInstance(event)) return false;
			return generic == null || event instanceof GenericEvent && generic.equals(raw(((GenericEvent<?>) event).getGenericType()));
		}
	}

	@Override
	public void register(Object target) {
		if (!targets.add(target)) return;
		boolean isClass = target instanceof Class;
		Method[] methods = (isClass ? (Class<?>) target : target.getClass()).getMethods();
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		for (Method method : methods) {
			SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
			if (subscribe == null || Modifier.isStatic(method.getModifiers()) != isClass) continue;
			method.setAccessible(true);
			Object receiver = isClass ? null : target;
			add(new Listener(subscribe.priority(), subscribe.receiveCanceled(), method.getParameterTypes()[0],
					genericFilter(method.getGenericParameterTypes()[0]), event -> invoke(method, receiver, event)));
		}
	}

	@Override
	public <T extends Event> void addListener(Consumer<T> consumer) {
		addListener(EventPriority.NORMAL, consumer);
	}

	/**
	 * The event type of a lambda or method reference cannot be read by reflection, so the listener is offered
	 * every event; the ClassCastException of the lambda's own cast (thrown before the target method runs)
	 * means "not my type" and is remembered per event class.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
		Consumer<Event> target = (Consumer<Event>) consumer;
		Set<Class<?>> rejected = Collections.newSetFromMap(new IdentityHashMap<>());
		add(new Listener(priority, false, Event.class, null, event -> {
			if (rejected.contains(event.getClass())) return;
			try {
				offer(target, event);
			} catch (ClassCastException e) {
				if (!castOf(e, target)) throw e;
				rejected.add(event.getClass());
			}
		}));
	}

	private static void offer(Consumer<Event> target, Event event) {
		target.accept(event);
	}

	/** True when the exception comes from the lambda class's cast: its top frame is that class (hidden frames shown) or offer() itself (hidden frames omitted, or no trace at all). */
	private static boolean castOf(ClassCastException e, Consumer<Event> target) {
		StackTraceElement[] trace = e.getStackTrace();
		if (trace.length == 0) return true;
		StackTraceElement top = trace[0];
		return top.getClassName().equals(target.getClass().getName())
				|| top.getClassName().equals(EventBus.class.getName()) && top.getMethodName().equals("offer");
	}

	@Override
	public boolean post(Event event) {
		for (Listener listener : listeners) {
			if (event.isCanceled() && !listener.receiveCanceled) continue;
			if (listener.wants(event)) listener.handler.accept(event);
		}
		return event.isCanceled();
	}

	private synchronized void add(Listener listener) {
		int i = 0;
		while (i < listeners.size() && listeners.get(i).priority.compareTo(listener.priority) <= 0) i++;
		listeners.add(i, listener);
	}

	private static void invoke(Method method, Object receiver, Event event) {
		try {
			method.invoke(receiver, event);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) throw (RuntimeException) cause;
			if (cause instanceof Error) throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** For a parameter like {@code RegistryEvent.Register<Block>}: the raw class of the type argument, else null (no filter). */
	private static Class<?> genericFilter(Type parameter) {
		if (!(parameter instanceof ParameterizedType) || !GenericEvent.class.isAssignableFrom(raw(parameter))) return null;
		return raw(((ParameterizedType) parameter).getActualTypeArguments()[0]);
	}

	private static Class<?> raw(Type type) {
		if (type instanceof Class) return (Class<?>) type;
		if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
		return null;
	}
}
