// Stand-in for the host API type net.minecraftforge.fml.client.registry.RenderingRegistry (generated skeleton, written from the mod's callers).
package net.minecraftforge.fml.client.registry;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

public class RenderingRegistry {
	public static <T extends Entity> void registerEntityRenderingHandler(EntityType<T> a0, IRenderFactory<? super T> a1) {}
	public RenderingRegistry() {}
}
