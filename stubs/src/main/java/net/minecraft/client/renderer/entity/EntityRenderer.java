// Stand-in for the host API type net.minecraft.client.renderer.entity.EntityRenderer (generated skeleton, written from the mod's callers).
package net.minecraft.client.renderer.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.ResourceLocation;
import net.minecraft.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
	/** getEntityTexture */
	public abstract ResourceLocation func_110775_a(T entity);
	public EntityRenderer() {}
}
