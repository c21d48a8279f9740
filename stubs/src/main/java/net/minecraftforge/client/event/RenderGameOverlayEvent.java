// Stand-in for Forge's RenderGameOverlayEvent (a HUD element is drawn, client side; host API), written from the mod's callers.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event {
	private final MatrixStack matrixStack;
	private final ElementType type;

	public RenderGameOverlayEvent(MatrixStack matrixStack, ElementType type) {
		this.matrixStack = matrixStack;
		this.type = type;
	}

	public MatrixStack getMatrixStack() { return matrixStack; }
	public RenderGameOverlayEvent.ElementType getType() { return type; }

	public enum ElementType {
		ALL, HELMET, PORTAL, CROSSHAIRS, BOSSHEALTH, BOSSINFO, ARMOR, HEALTH, FOOD, AIR, HOTBAR, EXPERIENCE, TEXT, HEALTHMOUNT, JUMPBAR, CHAT, PLAYER_LIST, DEBUG, POTION_ICONS, SUBTITLES, FPS_GRAPH, VIGNETTE
	}

	/** After the element {@code type} is drawn. */
	public static class Post extends RenderGameOverlayEvent {
		public Post(MatrixStack matrixStack, ElementType type) { super(matrixStack, type); }
	}
}
