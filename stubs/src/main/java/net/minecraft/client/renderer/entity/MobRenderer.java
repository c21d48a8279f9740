// Stand-in for the host API type net.minecraft.client.renderer.entity.MobRenderer (generated skeleton, written from the mod's callers).
package net.minecraft.client.renderer.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.MobEntity;

public abstract class MobRenderer<T extends MobEntity, M extends EntityModel<T>> extends LivingRenderer<T, M> {
	public MobRenderer(EntityRendererManager a0, M a1, float a2) {}
	public MobRenderer() {}
}
