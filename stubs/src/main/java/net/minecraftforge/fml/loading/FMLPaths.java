// Stand-in for FML's standard folders, relative to the folder the server runs in.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
	GAMEDIR("."), MODSDIR("mods"), CONFIGDIR("config");
	private final String relative;
	FMLPaths(String relative) { this.relative = relative; }
	public Path get() { return Paths.get(relative).toAbsolutePath().normalize(); }
}
