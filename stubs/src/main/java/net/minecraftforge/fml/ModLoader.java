// Stand-in for the mod loading FML does (host API), written from the mod's callers.
package net.minecraftforge.fml;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;

public class ModLoader {
	private static IEventBus modEventBus;

	/** The mod bus of the mod loaded last (lifecycle and registry events are posted on it). */
	public static IEventBus getModEventBus() { return modEventBus; }

	/**
	 * Does what FML does for one mod: makes a fresh mod bus current, constructs the @Mod class, then registers every
	 * {@code @Mod.EventBusSubscriber} class of the mod's package tree whose sides include {@code dist} on its bus.
	 */
	public static Object loadMod(Class<?> modClass, Dist dist) {
		modEventBus = new EventBus();
		Object mod;
		try {
			mod = modClass.getDeclaredConstructor().newInstance();
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		for (String name : classNames(modClass)) {
			Class<?> c;
			try {
				c = Class.forName(name, false, modClass.getClassLoader());
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
			if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist))
				(subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modEventBus : MinecraftForge.EVENT_BUS).register(c);
		}
		return mod;
	}

	/** Names of the classes in the mod class's package and below, read from its code source (a folder or a jar), sorted. */
	private static List<String> classNames(Class<?> modClass) {
		String prefix = modClass.getPackageName().isEmpty() ? "" : modClass.getPackageName().replace('.', '/') + "/";
		List<String> files = new ArrayList<>();
		try {
			Path source = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
			if (Files.isDirectory(source)) {
				try (Stream<Path> walk = Files.walk(source.resolve(prefix))) {
					walk.forEach(p -> files.add(source.relativize(p).toString().replace('\\', '/')));
				}
			} else {
				try (JarFile jar = new JarFile(source.toFile())) {
					jar.stream().forEach(entry -> files.add(entry.getName()));
				}
			}
		} catch (IOException | URISyntaxException e) {
			throw new RuntimeException(e);
		}
		return files.stream().filter(f -> f.startsWith(prefix) && f.endsWith(".class") && !f.endsWith("-info.class"))
				.map(f -> f.substring(0, f.length() - 6).replace('/', '.')).sorted().collect(Collectors.toList());
	}
}
