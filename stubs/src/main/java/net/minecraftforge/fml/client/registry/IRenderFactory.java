// Stand-in for the host API type net.minecraftforge.fml.client.registry.IRenderFactory (generated skeleton, written from the mod's callers).
package net.minecraftforge.fml.client.registry;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.Entity;

public interface IRenderFactory<T extends Entity> {
	net.minecraft.client.renderer.entity.EntityRenderer<? super T> createRenderFor(net.minecraft.client.renderer.entity.EntityRendererManager manager);
}
