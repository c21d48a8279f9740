// Stand-in for Brigadier's StringReader (host API), written from the mod's callers.
package com.mojang.brigadier;

/** A typed line and a cursor. An argument type reads one word (readUnquotedString) or the rest (getRemaining + setCursor(getTotalLength())). */
public class StringReader {
	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public String getString() { return string; }
	public int getCursor() { return cursor; }
	public void setCursor(int cursor) { this.cursor = cursor; }
	public int getTotalLength() { return string.length(); }
	public String getRemaining() { return string.substring(cursor); }
	public boolean canRead(int length) { return cursor + length <= string.length(); }
	public boolean canRead() { return canRead(1); }
	public char peek() { return string.charAt(cursor); }
	public void skip() { cursor++; }

	/** Reads up to the next space (or the end). */
	public String readUnquotedString() {
		int start = cursor;
		while (canRead() && peek() != ' ') skip();
		return string.substring(start, cursor);
	}
}
