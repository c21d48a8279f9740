// Stand-in for the host API type net.minecraft.client.entity.player.AbstractClientPlayerEntity (generated skeleton, written from the mod's callers).
package net.minecraft.client.entity.player;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public abstract class AbstractClientPlayerEntity extends net.minecraft.entity.player.PlayerEntity {
	public AbstractClientPlayerEntity() {}
}
