// Stand-in for the game engine's IWorld (changing blocks and adding entities), written from the mod's callers.
package net.minecraft.world;

import java.util.List;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

public interface IWorld extends IWorldReader {
	/** destroyBlock: replaces it by air, spawning its drops if dropBlock; false when it was air */
	boolean func_175655_b(BlockPos pos, boolean dropBlock);

	/** setBlockState; false when nothing changed */
	boolean func_180501_a(BlockPos pos, BlockState state, int flags);

	/** removeBlock: replaces it by air */
	boolean func_217377_a(BlockPos pos, boolean isMoving);

	/** getEntitiesWithinAABB: entities of that class whose position is in the box */
	<T extends Entity> List<T> func_217357_a(Class<? extends T> clazz, AxisAlignedBB box);

	/** addEntity */
	boolean func_217376_c(Entity entity);
}
