// Stand-in for the game's dedicated server program: loads the mod as Forge would, fires the lifecycle events, then reads
// one player action a line from standard input, posts the Forge events the game posts for it and prints what players are sent.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.matrix.MatrixStack;
import crates.CrateBlock;
import crates.CrateContainer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.block.BlockState;
import net.minecraft.block.ChestBlock;
import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.projectile.ArrowEntity;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.DoubleSidedInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.Property;
import net.minecraft.state.properties.ChestType;
import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.block.PortalSize;
import net.minecraftforge.event.entity.player.FillBucketEvent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.block.Block;
import net.minecraft.data.DataGenerator;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.event.server.FMLServerStartedEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.event.server.FMLServerStoppingEvent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The constructor reads the arguments and sends every output line both to standard output and to a
 * list. It then loads the mod and posts its registry and setup events on the mod bus. After that
 * it either runs data generation and stops with no world, or builds a world and posts the load and
 * server-start events on the Forge bus. main hands each input line to run, which returns only the
 * lines that action added. act tries world-level words first and otherwise takes the first word as
 * a player name. damage posts attack, hurt, damage and death in turn, stopping when one is
 * canceled.
 */
public class ConsoleServer {
	public final MinecraftServer server = new MinecraftServer();
	public ServerWorld world;
	private final boolean client;
	private final List<String> output = new ArrayList<>();

	/** Args: [--seed N] [--client] [--data DIR]. */
	public ConsoleServer(String... args) throws Exception {
		long seed = defaultSeed();
		String dataDir = null;
		boolean client = false;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--seed")) seed = Long.parseLong(args[++i]);
			else if (args[i].equals("--client")) client = true;
			else if (args[i].equals("--data")) dataDir = args[++i];
		}
		this.client = client;
		MinecraftServer.OUTPUT = line -> { System.out.println(line); output.add(line); };
		ModLoader.loadMod(Class.forName("AlteLor.main"), client ? Dist.CLIENT : Dist.DEDICATED_SERVER);
		IEventBus modBus = ModLoader.getModEventBus();
		modBus.post(new RegistryEvent.Register<>(Block.class, ForgeRegistries.BLOCKS));
		modBus.post(new RegistryEvent.Register<>(Item.class, ForgeRegistries.ITEMS));
		modBus.post(new RegistryEvent.Register<EntityType<?>>((Class) EntityType.class, ForgeRegistries.ENTITIES));
		modBus.post(new EntityAttributeCreationEvent((java.util.Map) AttributeModifierMap.BY_TYPE));
		modBus.post(new FMLCommonSetupEvent());
		if (client) modBus.post(new FMLClientSetupEvent());
		modBus.post(new InterModEnqueueEvent());
		modBus.post(new InterModProcessEvent());
		if (dataDir != null) {
			DataGenerator generator = new DataGenerator(Paths.get(dataDir));
			modBus.post(new GatherDataEvent(generator, new ExistingFileHelper()));
			generator.run();
			return;
		}
		world = new ServerWorld(server, seed);
		server.worlds.put(World.field_234918_g_, world);
		ServerLifecycleHooks.setCurrentServer(server);
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
		MinecraftForge.EVENT_BUS.post(new FMLServerStartingEvent(server));
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.func_195571_aL().func_197054_a()));
		MinecraftForge.EVENT_BUS.post(new FMLServerStartedEvent(server));
	}

	// the world seed the server config lists first
	private static long defaultSeed() throws Exception {
		JsonObject config = JsonParser.parseReader(new InputStreamReader(ConsoleServer.class.getResourceAsStream("/serverConfig.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		return Long.parseLong(config.keySet().stream().filter(k -> k.matches("-?\\d+")).findFirst().orElse("0"));
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer console = new ConsoleServer(args);
		if (console.world == null) return;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			if (line.trim().equals("stop")) break;
			console.run(line);
		}
		console.run("stop");
		System.exit(0); // the mod's worker threads (e.g. MarketItem.saveExecutor) would keep the JVM alive
	}

	/** Does one action line and returns the lines it printed. */
	public List<String> run(String line) {
		int start = output.size();
		try {
			act(line.trim().split(" "), line.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<>(output.subList(start, output.size()));
	}

	private static boolean post(Event event) { return MinecraftForge.EVENT_BUS.post(event); }

	private static BlockPos pos(String[] w, int i) { return new BlockPos(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2])); }

	private static ItemStack stack(String id, String count) {
		return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), count == null ? 1 : Integer.parseInt(count));
	}

	/** Fills an inventory's first slots with the ITEM COUNT pairs that follow X Y Z (words 4 on). */
	private static void fill(IInventory inventory, String[] w) {
		for (int i = 4, slot = 0; i + 1 < w.length; i += 2) inventory.func_70299_a(slot++, stack(w[i], w[i + 1]));
	}

	/** A block id with optional integer properties, e.g. minecraft:wheat[age=7]. */
	private static BlockState state(String id) {
		String[] s = id.split("[\\[=,\\]]");
		BlockState state = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(s[0])).func_176223_P();
		for (int i = 1; i + 1 < s.length; i += 2)
			for (Property<?> property : state.func_235904_r_()) if (property.func_177701_a().equals(s[i])) state = state.func_206870_a((IntegerProperty) property, Integer.parseInt(s[i + 1]));
		return state;
	}

	private Entity entity(String id) {
		if (!id.matches("-?\\d+")) return server.func_184103_al().func_152612_a(id);
		return world.getEntities().stream().filter(e -> e.func_145782_y() == Integer.parseInt(id)).findFirst().orElse(null);
	}

	private void act(String[] w, String line) throws Exception {
		switch (w[0]) {
			case "stop": post(new FMLServerStoppingEvent(server)); return;
			case "join": join(w[1]); return;
			case "op": server.func_184103_al().func_152612_a(w[1]).permissionLevel = 4; return;
			case "setblock": world.func_180501_a(pos(w, 1), state(w[4]), 3); return;
			case "biome": world.setBiome(Integer.parseInt(w[1]), Integer.parseInt(w[2]), w[3]); return;
			case "structure": world.addStructure(ForgeRegistries.STRUCTURE_FEATURES.getValue(new ResourceLocation(w[1])), new BlockPos(Integer.parseInt(w[2]), 0, Integer.parseInt(w[3]))); return;
			case "fall": {
				// an entity (id or player name) lands after falling HEIGHT blocks: farmland below may be trampled (FarmlandTrampleEvent), then fall damage (HEIGHT - 3)
				Entity entity = entity(w[1]);
				float height = Float.parseFloat(w[2]);
				BlockPos below = entity.func_233580_cy_().func_177977_b();
				if (world.func_180495_p(below).func_177230_c() == state("minecraft:farmland").func_177230_c() && world.field_73012_v.nextFloat() < height - 0.5F
						&& !post(new BlockEvent.FarmlandTrampleEvent(world, below, world.func_180495_p(below)))) world.func_180501_a(below, state("minecraft:dirt"), 3);
				// The game rounds fall damage up, so a 4.5-block fall deals 2 there but 1.5 here,
				// where HEIGHT - 3 passes on unrounded.
				if (entity instanceof LivingEntity && height > 3) damage((LivingEntity) entity, DamageSource.field_76379_h, height - 3, null);
				return;
			}
			case "gamerule": if (w[1].equals("randomTickSpeed")) world.randomTickSpeed = Integer.parseInt(w[2]); return;
			case "hud": MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(new MatrixStack(), RenderGameOverlayEvent.ElementType.EXPERIENCE)); return;
			case "sign": {
				BlockPos pos = pos(w, 1);
				// a sign already there (e.g. a wall sign set with setblock) keeps its block and gets the text
				if (!(world.func_175625_s(pos) instanceof SignTileEntity)) world.func_180501_a(pos, state("minecraft:oak_sign"), 3);
				String[] lines = line.split(" ", 5).length > 4 ? line.split(" ", 5)[4].split("\\|") : new String[0];
				for (int i = 0; i < lines.length && i < 4; i++) ((SignTileEntity) world.func_175625_s(pos)).field_145915_a[i] = new StringTextComponent(lines[i]);
				return;
			}
			case "chest": {
				BlockPos pos = pos(w, 1);
				world.func_180501_a(pos, state("minecraft:chest"), 3);
				// next to a single chest at x-1 (both facing north) the two join into a double chest, as placed chests do in the game
				BlockState west = world.func_180495_p(pos.func_177982_a(-1, 0, 0));
				if (west.func_177230_c() instanceof ChestBlock && west.func_177229_b(ChestBlock.field_196314_b) == ChestType.SINGLE) {
					world.func_180501_a(pos.func_177982_a(-1, 0, 0), west.func_206870_a(ChestBlock.field_196314_b, ChestType.LEFT), 3);
					world.func_180501_a(pos, state("minecraft:chest").func_206870_a(ChestBlock.field_196314_b, ChestType.RIGHT), 3);
				}
				fill((IInventory) world.func_175625_s(pos), w);
				return;
			}
			case "crate": { // a crate of the crate mod, filled like a chest
				world.func_180501_a(pos(w, 1), state("crates:crate"), 3);
				fill((IInventory) world.func_175625_s(pos(w, 1)), w);
				return;
			}
			case "spawn": {
				EntityType<?> type = ForgeRegistries.ENTITIES.getValue(new ResourceLocation(w[1]));
				if (type == null) type = EntityType.func_220327_a(w[1]).get();
				Entity entity = type.func_200721_a(world);
				entity.func_70107_b(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
				if (Arrays.asList(w).contains("baby")) ((AgeableEntity) entity).func_70873_a(-24000); // a child, as newly bred
				// "natural": a spawn of the world's own, which CheckSpawn may deny
				if (Arrays.asList(w).contains("natural") && entity instanceof LivingEntity) {
					LivingSpawnEvent.CheckSpawn check = new LivingSpawnEvent.CheckSpawn((LivingEntity) entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
					post(check);
					if (check.getResult() == Event.Result.DENY) { MinecraftServer.OUTPUT.accept("[spawn] " + w[1] + " denied"); return; }
				}
				world.func_217376_c(entity);
				MinecraftServer.OUTPUT.accept("[spawn] " + w[1] + " " + entity.func_145782_y());
				return;
			}
			case "tick": {
				int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
				for (int i = 0; i < n; i++) {
					world.tickTime();
					for (TickEvent.Phase phase : TickEvent.Phase.values()) {
						post(new TickEvent.WorldTickEvent(LogicalSide.SERVER, phase, world));
						for (ServerPlayerEntity p : new ArrayList<>(server.func_184103_al().func_181057_v())) post(new TickEvent.PlayerTickEvent(phase, p));
					}
				}
				return;
			}
		}
		ServerPlayerEntity p = server.func_184103_al().func_152612_a(w[0]);
		if (p == null) { MinecraftServer.OUTPUT.accept("[server] no player " + w[0]); return; }
		String rest = line.substring(w[0].length()).trim();
		if (rest.startsWith("/")) { server.func_195571_aL().handleCommand(p.func_195051_bN(), rest); return; }
		switch (w[1]) {
			case "say": {
				String text = rest.substring(3).trim();
				ServerChatEvent event = new ServerChatEvent(p, text, new StringTextComponent("<" + p.func_195047_I_() + "> " + text));
				if (!post(event)) server.func_184103_al().func_232641_a_(event.getComponent(), null, p.func_110124_au());
				return;
			}
			case "tp": p.func_70634_a(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])); return; // into another chunk: EnteringChunk
			case "give": p.func_191521_c(stack(w[2], w.length > 3 ? w[3] : null)); return;
			case "hold": p.func_184611_a(Hand.MAIN_HAND, stack(w[2], w.length > 3 ? w[3] : null)); return;
			// Only the creative flag changes; the game's gamemode switch also sets flying,
			// invulnerability and the other abilities of the mode.
			case "gamemode": p.field_71075_bZ.field_75098_d = w[2].equals("creative"); return;
			case "slot": p.field_71071_by.func_70299_a(Integer.parseInt(w[2]), stack(w[3], w.length > 4 ? w[4] : null)); return;
			case "break": {
				BlockPos pos = pos(w, 2);
				if (!post(new BlockEvent.BreakEvent(world, pos, world.func_180495_p(pos), p))) world.func_175655_b(pos, true);
				return;
			}
			case "place": {
				BlockPos pos = pos(w, 2);
				BlockState old = world.func_180495_p(pos);
				world.func_180501_a(pos, state(w[5]), 3);
				if (post(new BlockEvent.EntityPlaceEvent(world, pos, world.func_180495_p(pos), p))) world.func_180501_a(pos, old, 3);
				return;
			}
			case "use": {
				BlockPos pos = pos(w, 2);
				if (post(new PlayerInteractEvent.RightClickBlock(p, Hand.MAIN_HAND, pos))) return;
				if (!(world.func_175625_s(pos) instanceof IInventory)) { useItemOn(p, pos); return; }
				IInventory chest = (IInventory) world.func_175625_s(pos);
				BlockState state = world.func_180495_p(pos);
				if (state.func_177230_c() instanceof ChestBlock && state.func_177229_b(ChestBlock.field_196314_b) != ChestType.SINGLE
						&& world.func_175625_s(pos.func_177972_a(ChestBlock.func_196311_i(state))) instanceof IInventory) {
					IInventory other = (IInventory) world.func_175625_s(pos.func_177972_a(ChestBlock.func_196311_i(state)));
					chest = state.func_177229_b(ChestBlock.field_196314_b) == ChestType.RIGHT ? new DoubleSidedInventory(chest, other) : new DoubleSidedInventory(other, chest);
				}
				p.field_71070_bA = state.func_177230_c() instanceof CrateBlock ? new CrateContainer(1, p.field_71071_by, chest) : ChestContainer.open(1, p.field_71071_by, chest);
				return;
			}
			case "hit": post(new PlayerInteractEvent.LeftClickBlock(p, pos(w, 2))); return;
			case "close": post(new PlayerContainerEvent.Close(p, p.field_71070_bA)); p.field_71070_bA = p.field_71069_bz; return;
			case "pickup": { // walks over the item entities within 2 blocks: the pickup event, then each stack goes into the inventory
				for (Entity e : world.getEntities()) {
					if (!(e instanceof ItemEntity) || Math.abs(e.func_226277_ct_() - p.func_226277_ct_()) > 2 || Math.abs(e.func_226281_cx_() - p.func_226281_cx_()) > 2 || post(new EntityItemPickupEvent(p, (ItemEntity) e))) continue;
					p.func_191521_c(((ItemEntity) e).func_92059_d());
					e.func_70106_y();
				}
				return;
			}
			case "drop": { // throws the stack of inventory slot N on the ground at the player's feet
				ItemStack dropped = p.field_71071_by.func_70301_a(Integer.parseInt(w[2]));
				world.func_217376_c(new ItemEntity(world, p.func_226277_ct_(), p.func_226278_cu_(), p.func_226281_cx_(), dropped.func_77946_l()));
				dropped.func_190920_e(0);
				return;
			}
			case "take": { // shift-click slot N of the open container: its stack moves into the inventory
				ItemStack taken = p.field_71070_bA.field_75151_b.get(Integer.parseInt(w[2])).func_75211_c();
				p.func_191521_c(taken.func_77946_l());
				taken.func_190920_e(0);
				return;
			}
			case "useitem": {
				if (!post(new PlayerInteractEvent.RightClickItem(p, Hand.MAIN_HAND)))
					p.func_184614_ca().func_77973_b().func_195939_a(new ItemUseContext(p, Hand.MAIN_HAND, p.func_233580_cy_().func_177977_b()));
				return;
			}
			case "interact": {
				Entity target = entity(w[2]);
				if (!post(new PlayerInteractEvent.EntityInteract(p, Hand.MAIN_HAND, target))) target.func_184230_a(p, Hand.MAIN_HAND);
				return;
			}
			case "attack": {
				Entity target = entity(w[2]);
				// a player's base attack damage 1, plus the held item's main-hand attack damage modifiers
				float amount = 1;
				// No critical hit, enchantment bonus or attack-cooldown scaling is added, all of
				// which the game applies to a player's melee hit.
				for (AttributeModifier modifier : p.func_184614_ca().getAttributeModifiers(EquipmentSlotType.MAINHAND).get(Attributes.field_233823_f_)) amount += modifier.func_111164_d();
				if (post(new AttackEntityEvent(p, target))) return;
				if (target instanceof LivingEntity) damage((LivingEntity) target, DamageSource.func_76365_a(p), amount, p);
				// a hit knocks the item out of a frame; it drops and the player picks it up
				if (target instanceof ItemFrameEntity && !((ItemFrameEntity) target).func_82335_i().func_190926_b()) {
					p.func_191521_c(((ItemFrameEntity) target).func_82335_i());
					((ItemFrameEntity) target).func_82334_a(ItemStack.field_190927_a);
				}
				return;
			}
			case "shoot": { // an arrow from the player hits entity ID: the impact event, then a frame's item drops or a mob is hurt
				Entity target = entity(w[2]);
				ArrowEntity arrow = new ArrowEntity(world, p.func_226277_ct_(), p.func_226278_cu_() + 1.5, p.func_226281_cx_());
				if (post(new ProjectileImpactEvent(arrow, new BlockRayTraceResult(new Vector3d(target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_()), Direction.UP, target.func_233580_cy_(), false)))) return;
				// A fixed 2, where the game's arrow damage follows the arrow's speed and may get a
				// critical bonus.
				if (target instanceof LivingEntity) damage((LivingEntity) target, DamageSource.func_76365_a(p), 2, p);
				if (target instanceof ItemFrameEntity && !((ItemFrameEntity) target).func_82335_i().func_190926_b()) {
					world.func_217376_c(new ItemEntity(world, target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_(), ((ItemFrameEntity) target).func_82335_i()));
					((ItemFrameEntity) target).func_82334_a(ItemStack.field_190927_a);
				}
				return;
			}
			case "die": damage(p, DamageSource.field_76379_h, p.func_110143_aJ(), null); return;
			case "tooltip": { // client only: the client's player hovers over its held item; the item's name, then the lines handlers add
				PlayerEntity self = Minecraft.func_71410_x().field_71439_g;
				if (self == null || !self.func_195047_I_().equals(w[0])) { MinecraftServer.OUTPUT.accept("[server] tooltip: " + w[0] + " is not the client's player"); return; }
				List<ITextComponent> lines = new ArrayList<>(List.of(p.func_184614_ca().func_200301_q()));
				post(new ItemTooltipEvent(p.func_184614_ca(), self, lines));
				for (ITextComponent text : lines) MinecraftServer.OUTPUT.accept("[tooltip] " + text.getString());
				return;
			}
		}
		MinecraftServer.OUTPUT.accept("[server] unknown action: " + line);
	}

	// the held item used on the block at pos, as the game does when the block takes no click: a bucket posts FillBucketEvent
	// and then fills from water or empties above the block; flint and steel lights fire above it, and on obsidian a nether
	// portal (PortalSpawnEvent; the frame's shape is not checked); any other item does its onItemUse
	private void useItemOn(ServerPlayerEntity p, BlockPos pos) {
		ItemStack held = p.func_184614_ca();
		String id = String.valueOf(held.func_77973_b().getRegistryName());
		BlockPos above = pos.func_177984_a();
		if (id.equals("minecraft:bucket") || id.equals("minecraft:water_bucket")) {
			if (post(new FillBucketEvent(p, world, new BlockRayTraceResult(new Vector3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 1, pos.func_177952_p() + 0.5), Direction.UP, pos, false)))) return;
			boolean fill = id.equals("minecraft:bucket");
			if (fill && !world.func_180495_p(pos).func_177230_c().getRegistryName().toString().equals("minecraft:water")) return;
			world.func_180501_a(fill ? pos : above, state(fill ? "minecraft:air" : "minecraft:water"), 3);
			p.func_184611_a(Hand.MAIN_HAND, stack(fill ? "minecraft:water_bucket" : "minecraft:bucket", null));
		} else if (id.equals("minecraft:flint_and_steel")) {
			boolean portal = world.func_180495_p(pos).func_177230_c().getRegistryName().toString().equals("minecraft:obsidian")
					&& !post(new BlockEvent.PortalSpawnEvent(world, above, world.func_180495_p(above), new PortalSize()));
			world.func_180501_a(above, state(portal ? "minecraft:nether_portal" : "minecraft:fire"), 3);
		} else held.func_77973_b().func_195939_a(new ItemUseContext(p, Hand.MAIN_HAND, pos));
	}

	public void join(String name) {
		ServerPlayerEntity p = new ServerPlayerEntity(server, world, name);
		p.func_70107_b(0.5, 64, 0.5);
		// the --client console's own player is the first to join, in the client's copy of the world (remote)
		if (client && Minecraft.func_71410_x().field_71439_g == null) Minecraft.func_71410_x().field_71439_g = new ClientPlayerEntity(new World(server) {{ field_72995_K = true; }}, name);
		server.func_184103_al().addPlayer(p);
		world.func_217376_c(p);
		post(new PlayerEvent.PlayerLoggedInEvent(p));
	}

	/** A killed mob's plain loot and experience, as the game drops them: "EXPERIENCE ITEM COUNT..."; other types and players drop nothing and 1 experience. */
	private static final Map<String, String> LOOT = Map.of("minecraft:zombie", "5 rotten_flesh 1", "minecraft:skeleton", "5 bone 1 arrow 1", "minecraft:creeper", "5 gunpowder 1",
			"minecraft:cow", "2 beef 2 leather 1", "minecraft:pig", "2 porkchop 2", "minecraft:chicken", "2 chicken 1 feather 1");

	// attack, hurt and damage events, then death, drops and experience, and a player's respawn
	private void damage(LivingEntity target, DamageSource source, float amount, PlayerEntity attacker) {
		if (post(new LivingAttackEvent(target, source, amount))) return;
		LivingHurtEvent hurt = new LivingHurtEvent(target, source, amount);
		if (post(hurt)) return;
		LivingDamageEvent damage = new LivingDamageEvent(target, source, hurt.getAmount());
		if (post(damage)) return;
		target.func_70606_j(target.func_110143_aJ() - damage.getAmount());
		if (target.func_110143_aJ() > 0 || post(new LivingDeathEvent(target, source))) return;
		List<ItemEntity> drops = new ArrayList<>();
		String[] loot = LOOT.getOrDefault(target.func_70022_Q(), "1").split(" ");
		for (int i = 1; i + 1 < loot.length; i += 2) drops.add(new ItemEntity(world, target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_(), stack(loot[i], loot[i + 1])));
		if (!post(new LivingDropsEvent(target, source, drops))) drops.forEach(world::func_217376_c);
		// Only the event is posted: no experience orbs appear in the world, where the game spawns
		// them.
		if (attacker != null) post(new LivingExperienceDropEvent(target, attacker, Integer.parseInt(loot[0])));
		if (!(target instanceof ServerPlayerEntity)) { target.func_70106_y(); return; }
		ServerPlayerEntity old = (ServerPlayerEntity) target;
		world.removeEntity(old);
		server.func_184103_al().removePlayer(old);
		ServerPlayerEntity respawned = new ServerPlayerEntity(server, world, old.func_195047_I_());
		// The game respawns a player at their bed or the world spawn; here the spot is always the
		// same.
		respawned.func_70107_b(0.5, 64, 0.5);
		respawned.permissionLevel = old.permissionLevel; // an op stays op (the server's op list)
		post(new PlayerEvent.Clone(respawned, old, true));
		server.func_184103_al().addPlayer(respawned);
		world.func_217376_c(respawned);
	}
}
