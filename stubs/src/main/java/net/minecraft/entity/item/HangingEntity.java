// Stand-in for the game engine's HangingEntity (an entity hung on a block face), written from the mod's callers.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class HangingEntity extends Entity {
	protected BlockPos hangingPosition;
	protected Direction facing = Direction.SOUTH;
	protected HangingEntity(EntityType<? extends HangingEntity> type, World world) { super(type, world); }
	protected HangingEntity(EntityType<? extends HangingEntity> type, World world, BlockPos pos, Direction facing) {
		this(type, world);
		this.hangingPosition = pos;
		this.facing = facing;
		func_70107_b(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5);
	}
	/** getHangingPosition */
	public BlockPos func_174857_n() { return hangingPosition != null ? hangingPosition : func_233580_cy_(); }
	/** getHorizontalFacing: the way the hung entity faces */
	public Direction func_174811_aO() { return facing; }
}
