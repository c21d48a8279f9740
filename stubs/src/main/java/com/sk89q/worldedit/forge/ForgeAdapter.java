// Stand-in for WorldEdit's ForgeAdapter (wraps a game world for WorldEdit), written from the mod's callers.
package com.sk89q.worldedit.forge;

import com.sk89q.worldedit.world.World;

public class ForgeAdapter {
	public static World adapt(net.minecraft.world.World world) { return new ForgeWorld(world); }
}
