// Stand-in for the host API type net.minecraft.entity.merchant.villager.VillagerEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity.merchant.villager;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class VillagerEntity extends AbstractVillagerEntity {
	public VillagerEntity() {}
}
