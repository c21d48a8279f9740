// Stand-in for the host API type net.minecraft.entity.player.PlayerAbilities (generated skeleton, written from the mod's callers).
package net.minecraft.entity.player;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class PlayerAbilities {
	public boolean field_75098_d;
	public PlayerAbilities() {}
}
