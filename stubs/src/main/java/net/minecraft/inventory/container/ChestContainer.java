// Stand-in for the host API type net.minecraft.inventory.container.ChestContainer (generated skeleton, written from the mod's callers).
package net.minecraft.inventory.container;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;

public class ChestContainer extends Container {
	public ChestContainer(ContainerType<?> a0, int a1, PlayerInventory a2, IInventory a3, int a4) {}
	public ChestContainer() {}
}
