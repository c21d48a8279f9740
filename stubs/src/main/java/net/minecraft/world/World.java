// Stand-in for the game engine's World (block states by position over a flat default terrain, tile entities, entities, biomes, light, time, crop random ticks, lava hardening by water), written from the mod's callers.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.CropsBlock;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class World implements IWorld, AutoCloseable {
	/** OVERWORLD: the key of the dimension minecraft:overworld */
	public static final RegistryKey<World> field_234918_g_ = RegistryKey.of("dimension", DimensionType.field_242710_a);
	private static final BlockState AIR = Blocks.field_150350_a.func_176223_P(), BEDROCK = Blocks.field_150357_h.func_176223_P(), STONE = Blocks.field_150348_b.func_176223_P(),
			GRASS = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("grass_block")).func_176223_P();
	/** isRemote: false on the server */
	public boolean field_72995_K;
	/** rand */
	public final Random field_73012_v = new Random();
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final Map<ChunkPos, Biome> biomes = new HashMap<>();
	private final RecipeManager recipeManager = new RecipeManager();
	protected final MinecraftServer server;
	private int maxY = 63, skyLight = 15;
	private long gameTime;
	protected long dayTime;

	protected World(MinecraftServer server) { this.server = server; }

	/** The flat default terrain: bedrock at y 0, stone up to 62, grass_block at 63, air elsewhere. */
	private static BlockState terrain(int y) { return y == 0 ? BEDROCK : y > 0 && y < 63 ? STONE : y == 63 ? GRASS : AIR; }

	public synchronized BlockState func_180495_p(BlockPos pos) {
		BlockState state = blocks.get(pos);
		return state != null ? state : terrain(pos.func_177956_o());
	}

	public synchronized TileEntity func_175625_s(BlockPos pos) { return tileEntities.get(pos); }

	/** setBlockState: a block of another kind loses its tile entity and gets the one it makes (chests, signs); flag 1 posts NeighborNotifyEvent. */
	public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
		// lava beside or under water hardens to obsidian (FluidPlaceBlockEvent; canceled: it stays lava)
		if (state.func_177230_c() == ForgeRegistries.BLOCKS.getValue(new ResourceLocation("lava")) && java.util.stream.Stream.of(pos.func_177982_a(1, 0, 0), pos.func_177982_a(-1, 0, 0),
				pos.func_177982_a(0, 0, 1), pos.func_177982_a(0, 0, -1), pos.func_177984_a()).anyMatch(p -> func_180495_p(p).func_185904_a().func_76224_d() && func_180495_p(p).func_177230_c() != state.func_177230_c())) {
			BlockEvent.FluidPlaceBlockEvent event = new BlockEvent.FluidPlaceBlockEvent(this, pos, func_180495_p(pos), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("obsidian")).func_176223_P());
			if (!MinecraftForge.EVENT_BUS.post(event)) return func_180501_a(pos, event.getNewState(), flags);
		}
		synchronized (this) {
			BlockState old = func_180495_p(pos);
			if (old == state) return false;
			blocks.put(pos, state);
			maxY = Math.max(maxY, pos.func_177956_o());
			if (old.func_177230_c() != state.func_177230_c()) {
				tileEntities.remove(pos);
				TileEntity tileEntity = state.func_177230_c().createTileEntity(state, this);
				if (tileEntity != null) {
					tileEntity.func_226984_a_(this, pos);
					tileEntities.put(pos, tileEntity);
				}
			}
		}
		if ((flags & 1) != 0) MinecraftForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(this, pos, state));
		return true;
	}

	public boolean func_217377_a(BlockPos pos, boolean isMoving) { return func_180501_a(pos, AIR, 3); }

	public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
		BlockState state = func_180495_p(pos);
		if (state.func_196958_f()) return false;
		if (dropBlock) Block.func_220075_c(state, this, pos);
		return func_180501_a(pos, AIR, 3);
	}

	/** addEntity: posts EntityJoinWorldEvent first; canceled, the entity is not added. Added to its chunk, it enters it (EnteringChunk). */
	public boolean func_217376_c(Entity entity) {
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
		entity.field_70170_p = this;
		synchronized (this) {
			if (!entities.contains(entity)) entities.add(entity);
		}
		MinecraftForge.EVENT_BUS.post(new EntityEvent.EnteringChunk(entity, entity.field_70176_ah, entity.field_70164_aj, entity.field_70176_ah, entity.field_70164_aj));
		return true;
	}

	/** Takes the entity out of the world (Entity.remove calls this). */
	public synchronized void removeEntity(Entity entity) { entities.remove(entity); }

	/** The living (not removed) entities in the world, in the order they were added. */
	public synchronized List<Entity> getEntities() { return entities.stream().filter(Entity::func_70089_S).collect(Collectors.toList()); }

	@SuppressWarnings("unchecked")
	public synchronized <T extends Entity> List<T> func_217357_a(Class<? extends T> clazz, AxisAlignedBB box) {
		return getEntities().stream().filter(e -> clazz.isInstance(e) && box.contains(e.func_226277_ct_(), e.func_226278_cu_(), e.func_226281_cx_())).map(e -> (T) e).collect(Collectors.toList());
	}

	/** MOTION_BLOCKING(_NO_LEAVES) count solid and liquid blocks (the latter not leaves), the others any non-air block. */
	public synchronized int func_201676_a(Heightmap.Type type, int x, int z) {
		for (int y = maxY; y >= 0; y--) {
			BlockState state = func_180495_p(new BlockPos(x, y, z));
			boolean motion = type == Heightmap.Type.MOTION_BLOCKING || type == Heightmap.Type.MOTION_BLOCKING_NO_LEAVES;
			if (state.func_196958_f() || motion && !state.func_185904_a().func_76230_c() && !state.func_185904_a().func_76224_d()) continue;
			if (type == Heightmap.Type.MOTION_BLOCKING_NO_LEAVES && state.func_177230_c().getTags().contains(new ResourceLocation("leaves"))) continue;
			return y + 1;
		}
		return 0;
	}

	/** getLightFor: sky light is the world's setting where no opaque block is above, else 0; block light is 0. */
	public int func_226658_a_(LightType type, BlockPos pos) {
		if (type != LightType.SKY) return 0;
		synchronized (this) {
			for (int y = maxY; y > pos.func_177956_o(); y--)
				if (func_180495_p(new BlockPos(pos.func_177958_n(), y, pos.func_177952_p())).func_185904_a().func_76218_k()) return 0;
			return skyLight;
		}
	}

	/** Sets the sky light of open sky (default 15). */
	public void setSkyLight(int light) { skyLight = light; }

	/** getBiome: the chunk's biome (minecraft:plains unless set) */
	public synchronized Biome func_226691_t_(BlockPos pos) { return biomes.computeIfAbsent(new ChunkPos(pos), p -> biome("plains")); }

	/** Sets the biome of a chunk, e.g. setBiome(0, 0, "river") or "biomesoplenty:orchard". */
	public synchronized void setBiome(int chunkX, int chunkZ, String name) { biomes.put(new ChunkPos(chunkX, chunkZ), biome(name)); }

	private static Biome biome(String name) {
		ResourceLocation id = new ResourceLocation(name);
		synchronized (ForgeRegistries.BIOMES) {
			Biome biome = ForgeRegistries.BIOMES.getValue(id);
			if (biome == null) ForgeRegistries.BIOMES.register(biome = new Biome().setRegistryName(id));
			return biome;
		}
	}

	public IChunk func_217349_x(BlockPos pos) { return new Chunk(); }

	public boolean func_201670_d() { return field_72995_K; }

	/** getDimensionKey: the overworld */
	public RegistryKey<World> func_234923_W_() { return field_234918_g_; }

	/** getServer */
	public MinecraftServer func_73046_m() { return server; }

	/** getRecipeManager */
	public RecipeManager func_199532_z() { return recipeManager; }

	/** playSound: silent here */
	public void func_184133_a(PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {}

	/** getGameTime: ticks since the world started */
	public long func_82737_E() { return gameTime; }

	/** getDayTime */
	public long func_72820_D() { return dayTime; }

	/** gamerule randomTickSpeed: random ticks a 16x16x16 section gets each tick, so a block gets one with chance randomTickSpeed/4096 */
	public int randomTickSpeed = 3;

	/** One tick: game time and day time go up by one; crops get their random ticks. */
	public void tickTime() {
		gameTime++;
		dayTime++;
		List<BlockPos> crops;
		synchronized (this) {
			crops = randomTickSpeed == 0 ? new ArrayList<>() : blocks.entrySet().stream().filter(e -> e.getValue().func_177230_c() instanceof CropsBlock).map(Map.Entry::getKey).collect(Collectors.toList());
		}
		for (BlockPos pos : crops) {
			BlockState state = func_180495_p(pos);
			if (field_73012_v.nextInt(4096) < randomTickSpeed) ((CropsBlock) state.func_177230_c()).func_225542_b_(state, this, pos, field_73012_v);
		}
	}

	/** isDaytime: from 23000 to 13000 of each 24000-tick day */
	public boolean func_72935_r() {
		long time = dayTime % 24000;
		return time < 13000 || time >= 23000;
	}

	/** isNightTime */
	public boolean func_226690_K_() { return !func_72935_r(); }

	public void close() {}
}
