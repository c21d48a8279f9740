// Stand-in for the game engine's ClickEvent (what clicking chat text does), written from the mod's callers.
package net.minecraft.util.text.event;

public class ClickEvent {
	private final Action action;
	private final String value;
	public ClickEvent(Action action, String value) { this.action = action; this.value = value; }
	public String toString() { return "ClickEvent{action=" + action + ", value='" + value + "'}"; }
	public enum Action {
		OPEN_URL, OPEN_FILE, RUN_COMMAND, SUGGEST_COMMAND, CHANGE_PAGE, COPY_TO_CLIPBOARD;
	}
}
