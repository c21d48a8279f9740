// Stand-in for the host API type net.minecraftforge.event.RegistryEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RegistryEvent<T extends IForgeRegistryEntry<T>> extends GenericEvent<T> {
	public RegistryEvent() {}
	public static class Register<T extends IForgeRegistryEntry<T>> extends RegistryEvent<T> {
		public IForgeRegistry<T> getRegistry() { return null; }
		public Register() {}
	}
}
