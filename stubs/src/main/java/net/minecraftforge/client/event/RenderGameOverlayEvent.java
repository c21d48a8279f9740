// Stand-in for the host API type net.minecraftforge.client.event.RenderGameOverlayEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.client.event;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event {
	public MatrixStack getMatrixStack() { return null; }
	public RenderGameOverlayEvent.ElementType getType() { return null; }
	public RenderGameOverlayEvent() {}
	public enum ElementType {
		ALL, HELMET, PORTAL, CROSSHAIRS, BOSSHEALTH, BOSSINFO, ARMOR, HEALTH, FOOD, AIR, HOTBAR, EXPERIENCE, TEXT, HEALTHMOUNT, JUMPBAR, CHAT, PLAYER_LIST, DEBUG, POTION_ICONS, SUBTITLES, FPS_GRAPH, VIGNETTE;
	}
	public static class Post extends RenderGameOverlayEvent {
		public Post() {}
	}
}
