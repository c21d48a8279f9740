// Stand-in for the host API type net.minecraft.network.play.server.STitlePacket (generated skeleton, written from the mod's callers).
package net.minecraft.network.play.server;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.network.IPacket;
import net.minecraft.util.text.ITextComponent;

public class STitlePacket implements IPacket<Object> {
	public STitlePacket(STitlePacket.Type a0, ITextComponent a1) {}
	public STitlePacket() {}
	public enum Type {
		TITLE, SUBTITLE, ACTIONBAR, TIMES, CLEAR, RESET;
	}
}
