// Stand-in for the host API type net.minecraft.client.renderer.entity.LivingRenderer (generated skeleton, written from the mod's callers).
package net.minecraft.client.renderer.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public abstract class LivingRenderer<T extends net.minecraft.entity.LivingEntity, M extends net.minecraft.client.renderer.entity.model.EntityModel<T>> extends EntityRenderer<T> {
	public LivingRenderer() {}
}
