// Stand-in for the host API type net.minecraft.server.management.PlayerList (generated skeleton, written from the mod's callers).
package net.minecraft.server.management;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;

public class PlayerList {
	public List<ServerPlayerEntity> func_181057_v() { return null; }
	public void func_232641_a_(ITextComponent a0, ChatType a1, UUID a2) {}
	public PlayerList() {}
}
