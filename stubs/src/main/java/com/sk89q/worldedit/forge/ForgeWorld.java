// Stand-in for WorldEdit's ForgeWorld (sets blocks in the game world by id), written from the mod's callers.
package com.sk89q.worldedit.forge;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.registries.ForgeRegistries;

public class ForgeWorld implements World {
	private final net.minecraft.world.World world;

	public ForgeWorld(net.minecraft.world.World world) { this.world = world; }

	/** Sets the default state of the block named by the id; its properties ("[facing=...]") are dropped. */
	public boolean setBlock(BlockVector3 p, String blockId) {
		int i = blockId.indexOf('[');
		String id = i < 0 ? blockId : blockId.substring(0, i);
		return world.func_180501_a(new BlockPos(p.getX(), p.getY(), p.getZ()), ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)).func_176223_P(), 3);
	}
}
