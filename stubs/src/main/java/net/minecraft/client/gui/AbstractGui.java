// Stand-in for the game client's AbstractGui (base of GUI parts; plain), written from the mod's callers.
package net.minecraft.client.gui;

public class AbstractGui {
}
