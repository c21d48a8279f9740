// Stand-in for the host API type net.minecraft.util.text.event.ClickEvent (generated skeleton, written from the mod's callers).
package net.minecraft.util.text.event;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class ClickEvent {
	public ClickEvent(ClickEvent.Action a0, String a1) {}
	public ClickEvent() {}
	public enum Action {
		OPEN_URL, OPEN_FILE, RUN_COMMAND, SUGGEST_COMMAND, CHANGE_PAGE, COPY_TO_CLIPBOARD;
	}
}
