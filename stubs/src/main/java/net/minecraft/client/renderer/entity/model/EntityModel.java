// Stand-in for the host API type net.minecraft.client.renderer.entity.model.EntityModel (generated skeleton, written from the mod's callers).
package net.minecraft.client.renderer.entity.model;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.Entity;

public abstract class EntityModel<T extends Entity> {
	public EntityModel() {}
}
