// Stand-in for the host API type net.minecraftforge.registries.DeferredRegister (generated skeleton, written from the mod's callers).
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;

public class DeferredRegister<T extends IForgeRegistryEntry<T>> {
	public static <B extends IForgeRegistryEntry<B>> DeferredRegister<B> create(IForgeRegistry<B> a0, String a1) { return null; }
	public <I extends T> RegistryObject<I> register(String a0, Supplier<? extends I> a1) { return null; }
	public void register(IEventBus a0) {}
	public DeferredRegister() {}
}
