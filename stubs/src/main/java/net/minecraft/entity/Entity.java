// Stand-in for the game engine's Entity (id, UUID, type, name, world, position, facing), written from the mod's callers.
package net.minecraft.entity;

import java.util.ArrayDeque;
import java.util.UUID;
import net.minecraft.block.BlockState;
import net.minecraft.command.CommandSource;
import net.minecraft.command.ICommandSource;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class Entity implements ICommandSource {
	private static int lastId;
	private final int id = ++lastId;
	private final EntityType<?> type;
	/** world */
	public World field_70170_p;
	/** ticksExisted */
	public int field_70173_aa;
	/** chunkCoordX, chunkCoordZ: kept in step with the position */
	public int field_70176_ah, field_70164_aj;
	/** rotationYaw (0 = south, 90 = west), rotationPitch (positive = down) */
	public float field_70177_z, field_70125_A;
	protected UUID uuid = UUID.randomUUID();
	private double x, y, z;
	private boolean removed, invisible, sprinting;
	private ITextComponent customName;
	/** chunk entries of teleports not yet posted, the one being posted first */
	private static final ArrayDeque<EntityEvent.EnteringChunk> entering = new ArrayDeque<>();

	public Entity(EntityType<?> type, World world) { this.type = type; this.field_70170_p = world; }

	/** getEntityId */
	public int func_145782_y() { return id; }
	/** getUniqueID */
	public UUID func_110124_au() { return uuid; }
	/** getEntityWorld */
	public World func_130014_f_() { return field_70170_p; }
	/** getType */
	public EntityType<?> func_200600_R() { return type; }
	/** getEntityString: the type id, e.g. "minecraft:zombie" */
	public String func_70022_Q() { return type.id; }
	/** sendMessage: entities other than players ignore it */
	public void func_145747_a(ITextComponent text, UUID sender) {}
	/** getName: the custom name, else the type's translation key */
	public ITextComponent func_200200_C_() { return customName != null ? customName : new TranslationTextComponent(type.func_210760_d()); }
	/** getDisplayName */
	public ITextComponent func_145748_c_() { return func_200200_C_(); }
	/** getScoreboardName */
	public String func_195047_I_() { return uuid.toString(); }
	/** hasCustomName */
	public boolean func_145818_k_() { return customName != null; }
	/** setCustomName */
	public void func_200203_b(ITextComponent name) { customName = name; }
	/** setInvisible */
	public void func_174805_g(boolean b) { invisible = b; }
	/** setSprinting */
	public void func_70031_b(boolean b) { sprinting = b; }
	/** getPosX, getPosY, getPosZ */
	public double func_226277_ct_() { return x; }
	public double func_226278_cu_() { return y; }
	public double func_226281_cx_() { return z; }
	/** getPosition: the block the entity stands in */
	public BlockPos func_233580_cy_() { return new BlockPos(x, y, z); }
	/** setPosition */
	public void func_70107_b(double x, double y, double z) {
		this.x = x; this.y = y; this.z = z;
		field_70176_ah = (int) Math.floor(x) >> 4;
		field_70164_aj = (int) Math.floor(z) >> 4;
	}
	/** setLocationAndAngles */
	public void func_70012_b(double x, double y, double z, float yaw, float pitch) { func_70107_b(x, y, z); field_70177_z = yaw; field_70125_A = pitch; }
	/**
	 * setPositionAndUpdate (teleport): into another chunk the entity enters it (EnteringChunk), as the game posts when the
	 * chunk changes; a teleport that a handler of that event makes enters its chunk after the event, not inside it.
	 */
	public void func_70634_a(double x, double y, double z) {
		int oldX = field_70176_ah, oldZ = field_70164_aj;
		func_70107_b(x, y, z);
		if (oldX == field_70176_ah && oldZ == field_70164_aj) return;
		entering.add(new EntityEvent.EnteringChunk(this, field_70176_ah, field_70164_aj, oldX, oldZ));
		if (entering.size() > 1) return;
		try {
			for (; !entering.isEmpty(); entering.remove()) MinecraftForge.EVENT_BUS.post(entering.peek());
		} finally {
			entering.clear();
		}
	}
	/** teleportKeepLoaded */
	public void func_223102_j(double x, double y, double z) { func_70634_a(x, y, z); }
	/** getHorizontalFacing, from the yaw */
	public Direction func_174811_aO() {
		Direction[] byYaw = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
		return byYaw[(int) Math.floor(field_70177_z / 90.0 + 0.5) & 3];
	}
	/** getEyeHeight */
	public float func_70047_e() { return type.height * 0.85F; }
	/** getBoundingBox */
	public AxisAlignedBB func_174813_aQ() { double w = type.width / 2; return new AxisAlignedBB(x - w, y, z - w, x + w, y + type.height, z + w); }
	/** remove: also out of its world */
	public void func_70106_y() {
		removed = true;
		if (field_70170_p != null) field_70170_p.removeEntity(this);
	}
	/** onKillCommand */
	public void func_174812_G() { func_70106_y(); }
	/** isAlive */
	public boolean func_70089_S() { return !removed; }
	/** tick */
	public void func_70071_h_() { field_70173_aa++; }
	/** getPermissionLevel (for the command source) */
	protected int func_184840_I() { return 0; }
	/** getCommandSource */
	public CommandSource func_195051_bN() { return new CommandSource(this, field_70170_p instanceof ServerWorld ? (ServerWorld) field_70170_p : null, func_184840_I()); }
	/** processInitialInteract */
	public ActionResultType func_184230_a(PlayerEntity player, Hand hand) { return ActionResultType.PASS; }
	/** pick: steps along the look vector from the eyes to the first block that is not air (or a fluid, unless fluids) */
	public RayTraceResult func_213324_a(double distance, float partialTicks, boolean fluids) {
		double yaw = Math.toRadians(field_70177_z), pitch = Math.toRadians(field_70125_A);
		double dx = -Math.sin(yaw) * Math.cos(pitch), dy = -Math.sin(pitch), dz = Math.cos(yaw) * Math.cos(pitch);
		double ey = y + func_70047_e();
		BlockPos last = new BlockPos(x, ey, z);
		for (double d = 0; d <= distance; d += 0.05) {
			Vector3d at = new Vector3d(x + dx * d, ey + dy * d, z + dz * d);
			BlockPos pos = new BlockPos(at);
			BlockState state = field_70170_p.func_180495_p(pos);
			if (!state.func_196958_f() && (fluids || !state.func_185904_a().func_76224_d())) {
				Direction face = pos.func_177958_n() != last.func_177958_n() ? (dx > 0 ? Direction.WEST : Direction.EAST)
						: pos.func_177956_o() != last.func_177956_o() ? (dy > 0 ? Direction.DOWN : Direction.UP) : (dz > 0 ? Direction.NORTH : Direction.SOUTH);
				return new BlockRayTraceResult(at, face, pos, false);
			}
			last = pos;
		}
		Vector3d end = new Vector3d(x + dx * distance, ey + dy * distance, z + dz * distance);
		return BlockRayTraceResult.func_216352_a(end, Direction.UP, new BlockPos(end));
	}
	/** Forge: this entity */
	public Entity getEntity() { return this; }
	public String toString() { return String.format("%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), func_200200_C_().getString(), id, x, y, z); }
}
