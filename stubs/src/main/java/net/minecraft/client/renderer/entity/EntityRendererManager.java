// Stand-in for the host API type net.minecraft.client.renderer.entity.EntityRendererManager (generated skeleton, written from the mod's callers).
package net.minecraft.client.renderer.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class EntityRendererManager {
	public EntityRendererManager() {}
}
