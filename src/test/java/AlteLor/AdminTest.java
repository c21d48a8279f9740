/*
 * Drives the /admin command tree and /wiki through scripted console lines. Each test joins players
 * and makes one an operator, then sends commands with run(). It checks the printed lines, the
 * in-memory Player, City, Civ, Building, MarketItem and TradeGood objects, and database rows
 * counted with count(). Several commands flip static switches on main or the managers, so a test
 * that toggles one flips it back, keeping later tests on the default values. Generators advance
 * only while the world ticks, so tickUntil() keeps ticking until their busy flag clears or a
 * wall-clock limit runs out.
 */
package AlteLor;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import static org.junit.jupiter.api.Assertions.*;

/** The /admin tools (player, city/civ, jobs, toggles, generators, schematics, test and mob tools) and /wiki. */
class AdminTest extends ServerTest {

	/** NAME founds civ CIV with city CITY at x, z and stands in its townhall (the chunk south of x, z). */
	static List<String> civ(String name, String civ, String city, int x, int z) {
		// The player gets four gold ingots, operator rights and 50000 coins before founding. The
		// chat line after /civ create names the city. The last teleport moves 16 blocks south, one
		// chunk, e.g. from 3000,64,3000 to 3000,64,3016, where the townhall stands.
		List<String> out = run("join " + name, name + " give minecraft:gold_ingot 4", "op " + name, name + " /admin pay " + name + " 50000",
				name + " tp " + x + " 64 " + z, name + " /civ create " + civ, name + " say " + city, name + " tp " + x + " 64 " + (z + 16));
		// The whole command output is the failure message, so a refused founding shows its printed
		// reason.
		assertNotNull(City.getByName(city), out.toString());
		return out;
	}

	static String block(int x, int y, int z) {
		// Reads the block state at the position in the test world and returns its block's registry
		// name, such as minecraft:glowstone, so assertions compare plain strings.
		return ((BlockState) server.world.func_180495_p(new BlockPos(x, y, z))).func_177230_c().getRegistryName().toString();
	}

	@Test
	void playerAdministration() throws Exception {
		// ann is the operator who issues every command; ben is only the target.
		run("join ann", "op ann", "join ben");
		// The commands run in one batch; movetocity to Spawn is what later puts ben in city 1 and
		// civ 1.
		List<String> out = run("ann /admin pay ben 700", "ann /admin player topcoins", "ann /admin player togglescreenshots ben",
				"ann /admin player movetocity ben Spawn", "ann /admin player setlevel ben 5", "ann /admin player setskillpoints ben 7",
				"ann /admin player subscriptionLevelSet ben gold", "ann /admin player staffRoleSet ben Mod");
		assertTrue(printed(out, "Player ben was given 700 coins"), out.toString());
		// The topcoins listing prints the amount, two spaces, then the player, so ben's 700 coins
		// appear as "700 coins  Player: ben".
		assertTrue(printed(out, "700 coins  Player: ben"), out.toString());
		Player ben = Player.getByName("ben");
		// Screenshot watching is set per player: only the named target changes, and the operator
		// keeps false.
		assertTrue(ben.isScreenShotOnWatch());
		assertFalse(Player.getByName("ann").isScreenShotOnWatch());
		assertEquals(1, ben.getCityId());
		assertEquals(1, ben.getCivId());
		assertEquals("Mod", ben.getStaffRole());
		assertEquals("gold", ben.getSubscriptionLevel());
		// The row check shows that pay, setlevel, setskillpoints and movetocity reach the players
		// table, not only the cached Player.
		assertEquals(1, count("select count(*) from players where name = 'ben' and gold = 700 and level = 5 and skillPoints = 7 and cityId = 1"));
		// The role change is made between two saver runs, so the players row is checked only after
		// the new role has been saved.
		run("ann /admin saver", "ann /admin player staffRoleSet ben Admin", "ann /admin saver");
		assertEquals(1, count("select count(*) from players where name = 'ben' and staffRole = 'Admin'"));
		// toggleLoginAlerts is a static switch shared by all tests. The old value is read first so
		// the printed new value can be predicted, e.g. false prints "Toggling login alerts =
		// true".
		boolean alerts = main.toggleLoginAlerts;
		assertTrue(printed(run("ann /admin player toggleloginalerts"), "Toggling login alerts = " + !alerts));
		// A second toggle puts the switch back, which the final assertion confirms.
		run("ann /admin player toggleloginalerts");
		assertEquals(alerts, main.toggleLoginAlerts);
	}

	@Test
	void adminCommandsNeedAnOperatorAndCheckTheirArguments() {
		// Neither player is an operator when dex sends his pay; cora is made one only afterwards.
		run("join cora", "join dex");
		run("dex /admin pay dex 900");
		// A non-operator's pay has no effect, so dex's gold stays 0.
		assertEquals(0, Player.getByName("dex").getGold());
		run("op cora");
		// Each refusal names what is wrong: an unknown player, a non-numeric amount, an unknown or
		// missing city, an unknown tech or civ, a tech the civ lacks, or a caller standing in no
		// building.
		assertTrue(printed(run("cora /admin pay nobody 5"), "Cant find player nobody"));
		assertTrue(printed(run("cora /admin pay dex lots"), "Bad command, try /admin pay NAME 1000"));
		assertTrue(printed(run("cora /admin player movetocity dex Nowhere"), "Cant find city Nowhere"));
		assertTrue(printed(run("cora /admin player movetocity dex"), "Need to add name and city."));
		assertTrue(printed(run("cora /admin city addculture Nowhere 5"), "Cant find city Nowhere"));
		assertTrue(printed(run("cora /admin civ givetech Spawn nonsense"), "Cant find tech nonsense"));
		assertTrue(printed(run("cora /admin civ givetech Nowhere masonry"), "Cant find civ Nowhere"));
		assertTrue(printed(run("cora /admin civ removetech Spawn pulleysandgears"), "Civ Spawn does not have the tech pulleysandgears"));
		assertTrue(printed(run("cora /admin build complete"), "Stand in a building and run this command."));
		// Negative amounts are not refused: paying -300 leaves dex at -300 gold.
		run("cora /admin pay dex -300");
		assertEquals(-300, Player.getByName("dex").getGold());
	}

	@Test
	void cityCivAndBuildingAdministration() throws Exception {
		// Founding at 3000,3000 leaves eve standing in the new townhall, which getBuildingInside()
		// then returns.
		civ("eve", "Carth", "Carthville", 3000, 3000);
		Building townhall = Player.getByName("eve").getBuildingInside();
		// A new townhall starts unfinished; build complete finishes it, and disable and enable set
		// and clear its disabled flag.
		assertFalse(townhall.isComplete());
		run("eve /admin build complete");
		assertTrue(townhall.isComplete());
		run("eve /admin build disable");
		assertTrue(townhall.isDisabled());
		run("eve /admin build enable");
		assertFalse(townhall.isDisabled());
		City city = City.getByName("Carthville");
		// Culture is read before the change so the check holds whatever the city starts with:
		// exactly 5000 is added.
		int culture = city.getCulturePoints();
		run("eve /admin city addculture Carthville 5000");
		assertEquals(culture + 5000, city.getCulturePoints());
		assertTrue(printed(run("eve /admin city setlevel Carthville 2"), "Admin Set the city Carthville level now to 2"));
		assertEquals(2, city.getLevel());
		assertTrue(printed(run("eve /admin city setupgradelevel Carthville townhall 3"), "Set the max level now to 3"));
		Civ civ = Civ.getByName("Carth");
		run("eve /admin civ givetech Carth masonry");
		assertTrue(civ.knowsTech("masonry"));
		// removetech reports the removed tech by name, and knowsTech then returns false.
		assertTrue(printed(run("eve /admin civ removetech Carth masonry"), "Civ Carth has the tech removed now = masonry"));
		assertFalse(civ.knowsTech("masonry"));
		// saver runs first so the count reads Carth's techs as written to the database.
		run("eve /admin saver");
		assertEquals(1, count("select count(*) from civTechs T join civs C on C.id = T.civId where C.name = 'Carth' and T.timeCompleted = '0000-00-00 00:00:00'"));
		// The list is filled directly so the reset has something to clear; afterwards it is the
		// empty string.
		civ.setCottageFoodsList("bread");
		run("eve /admin civ cottageFoodsReset Carth");
		assertEquals("", civ.getCottageFoodsList());
	}

	@Test
	void jobTriggersRunTheTimerJobs() throws Exception {
		run("join fay", "op fay");
		// One batch fires every timer job by hand. The job for a single building is refused
		// because fay stands in no building.
		List<String> out = run("fay /admin jobs 5minuterun", "fay /admin jobs hourlyrun", "fay /admin jobs hourlyrunbuildings",
				"fay /admin jobs runHourlyJobsBuildingsThisBuilding", "fay /admin jobs dailyrun");
		assertTrue(printed(out, "[all] Hourly Civ checks starting now..."), out.toString());
		assertTrue(printed(out, "[all] Daily Civ checks starting now..."), out.toString());
		assertTrue(printed(out, "Stand in a building and run this command."), out.toString());
		// Both log tables must gain rows, showing the jobs wrote civ logs and market logs.
		assertTrue(count("select count(*) from civsLogs") > 0);
		assertTrue(count("select count(*) from marketItemsLogs") > 0);
		MarketItem wheat = MarketItem.get("minecraft:wheat");
		// Stock and price are read before the adjust, so the check is relative. With demand
		// increases off, 64 wheat becomes 32 by integer halving (65 also gives 32), at the same
		// sale price.
		int amount = wheat.getAmount(), price = wheat.getSalePrice();
		// With demand increases off the daily market adjust halves the stock and leaves prices
		assertTrue(printed(run("fay /admin toggle marketdemandincreases"), "value = false"));
		run("fay /admin jobs marketdailyadjust");
		// The switch is toggled back before the assertions so a failing check cannot leave demand
		// increases off for later tests.
		run("fay /admin toggle marketdemandincreases");
		assertEquals(amount / 2, wheat.getAmount());
		assertEquals(price, wheat.getSalePrice());
		assertTrue(main.marketDemandIncreaseToggle);
	}

	@Test
	void togglesChangeWhatBuildingNeeds() {
		// Founded at -3000,-3000, the townhall lies one chunk south of that point.
		civ("gus", "Gaul", "Gaulville", -3000, -3000);
		run("gus /admin build complete");
		// standing in the townhall chunk, the house goes in the chunk to the south (bought first)
		run("gus tp -3000 64 -2970", "gus /plot buy", "gus tp -3000 100 -2984");
		// With both switches on, the attempt is refused for missing ground support and missing
		// city coins.
		List<String> out = run("gus /build house");
		assertTrue(printed(out, "Not enough ground support"), out.toString());
		assertTrue(printed(out, "Not enough coins in city"), out.toString());
		// Each toggle prints its new value; with validation and item requirements off, the same
		// house starts.
		assertTrue(printed(run("gus /admin toggle buildingvalidation"), "value = false"));
		assertTrue(printed(run("gus /admin toggle builditemsrequired"), "value = false"));
		out = run("gus /build house");
		// Both switches are restored before the asserts, so they are on again even if an assertion
		// fails.
		run("gus /admin toggle buildingvalidation", "gus /admin toggle builditemsrequired");
		assertTrue(printed(out, "Construction of house has started"), out.toString());
		assertTrue(main.buildingValidationRequired && main.buildingItemsRequired);
	}

	/** Ticks until done or 40 seconds of wall clock pass (the generators step on wall-clock seconds). */
	static List<String> tickUntil(java.util.function.BooleanSupplier done) {
		List<String> out = new ArrayList<>();
		// The deadline is 40000 ms of wall clock. Each pass runs 2000 ticks and keeps their
		// output, and the loop stops as soon as done() holds. A generator that never finishes
		// fails the next assertion instead of hanging the run.
		long end = System.currentTimeMillis() + 40000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) out.addAll(run("tick 2000"));
		return out;
	}

	@Test
	void tradeGoodsPlaceFindGenerateAndRemove() throws Exception {
		run("join hal", "op hal", "hal tp 5000 64 5000");
		// An unknown trade good type is refused by name. Gold then places its good at the caller's
		// position, with glowstone four blocks up at y 68.
		assertTrue(printed(run("hal /admin tradegoods placeHere Spice"), "Unable to find trade good type with name=Spice"));
		run("hal /admin tradegoods placeHere Gold");
		assertEquals("minecraft:glowstone", block(5000, 68, 5000));
		// near 2 finds the good just placed at 5000 64 5000, and the table holds one row for it.
		assertTrue(printed(run("hal /admin tradegoods near 2"), "Found near: Gold at 5000 64 5000"));
		assertEquals(1, count("select count(*) from tradeGoods where x = 5000 and z = 5000"));
		// random ticks off: the stand-in world would scan all its blocks for crops on every tick
		run("gamerule randomTickSpeed 0", "hal /admin tradegoods generate");
		tickUntil(() -> !TradeGoodsManager.generateTradesFlag);
		run("gamerule randomTickSpeed 3");
		assertFalse(TradeGoodsManager.generateTradesFlag);
		// placed counts every generated good plus the manual Gold one; more than 100 are expected.
		int placed = TradeGood.getTradeGoods().size();
		assertTrue(placed > 100, "placed " + placed);
		// Any good away from x 5000 is a generated one, and it must have bedrock at its own
		// position.
		TradeGood some = TradeGood.getTradeGoods().values().stream().filter(t -> t.getX() != 5000).findFirst().get();
		assertEquals("minecraft:bedrock", block(some.getX(), some.getY(), some.getZ()));
		// remove reports the same count and empties both the map and the table. It also clears the
		// blocks at each position and four above, and leaves no item frames in the world.
		assertTrue(printed(run("hal /admin tradegoods remove"), "Removed " + placed + " trade goods now."));
		assertEquals(0, TradeGood.getTradeGoods().size());
		assertEquals(0, count("select count(*) from tradeGoods"));
		assertEquals("minecraft:air", block(5000, 64, 5000));
		assertEquals("minecraft:air", block(some.getX(), some.getY() + 4, some.getZ()));
		assertTrue(server.world.getEntities().stream().noneMatch(e -> e instanceof ItemFrameEntity));
	}

	@Test
	void gemsStructureMapperAndAutomapperFinishOnTheirOwn() throws Exception {
		run("join ida", "op ida", "ida tp 1500 64 -3500");
		// choosebiomes writes 28 gem biome rows. The first one's biome is then painted over chunks
		// 92..115 by -221..-198, which contain ida's chunk at 1500,-3500.
		run("ida /admin gems choosebiomes");
		assertEquals(28, count("select count(*) from gemBiomes"));
		GemBiome gemBiome = GemsManager.gemBiomes.get(0);
		// the test run covers 21 x 21 chunks from the caller; they are made the first gem's biome
		for (int x = 92; x <= 115; x++) for (int z = -221; z <= -198; z++) run("biome " + x + " " + z + " " + gemBiome.biome);
		run("ida /admin gems generateTest");
		// generateTest works across ticks, and tickUntil waits for its flag to clear.
		tickUntil(() -> !GemsManager.generateGemsFlag);
		assertFalse(GemsManager.generateGemsFlag);
		boolean ore = false;
		// The ore search spans blocks 1472..1855 by -3536..-3169, exactly the painted chunks
		// (92*16 = 1472, 116*16 = 1856). It stays within 10 levels of the gem biome's y level and
		// stops at the first block whose name ends in _ore.
		for (int y = gemBiome.yLevel - 10; y < gemBiome.yLevel + 10 && !ore; y++)
			for (int x = 1472; x < 1856 && !ore; x++) for (int z = -3536; z < -3168 && !ore; z++) ore = block(x, y, z).endsWith("_ore");
		assertTrue(ore);

		run("structure village 96 64", "structure mineshaft -50 120");
		// Two structures are placed first. The mapper with 400 prints how many structures it will
		// go through, then works across ticks until mapLoggerFlag clears.
		assertTrue(printed(run("ida /admin structureMapper 400"), "Amount of structures to go through: 18"));
		List<String> out = tickUntil(() -> !StructureMapperManager.mapLoggerFlag);
		assertFalse(StructureMapperManager.mapLoggerFlag);
		assertTrue(printed(out, "Gathering structures finished!"), out.toString());
		run("ida /admin structureMapper gatherData");
		tickUntil(() -> !StructureMapperManager.gatherDataFlag);
		// After gatherData the mineshaft is stored with its coordinates and the village with y 64.
		assertEquals(1, count("select count(*) from structures where type = 'mineshaft' and x = -50 and z = 120"));
		assertEquals(1, count("select count(*) from structures where type = 'village' and y = 64"));
		// clearStructureList empties the list: it removes two entries the first time and finds
		// nothing the second time.
		assertTrue(printed(run("ida /admin structureMapper clearStructureList"), "Removing 2 structures"));
		assertTrue(printed(run("ida /admin structureMapper clearStructureList"), "There is nothing in the structureList"));
		// A new mineshaft and a run of 100 are enough for the mapper to find it again.
		run("structure mineshaft 20 20", "ida /admin structureMapper 100");
		out = tickUntil(() -> !StructureMapperManager.mapLoggerFlag);
		assertTrue(printed(out, "Found: 1 minecraft:mineshaft"), out.toString());

		// automapper 2 acts on the joined mapwalker01: after three ticks he has moved from x 3940
		// to x -3980. A second automapper 2 prints value=false.
		run("join mapwalker01", "mapwalker01 tp 3940 80 0", "ida /admin automapper 2", "tick 3");
		assertEquals(-3980, (int) Player.getByName("mapwalker01").getPlayerEntity().func_226277_ct_());
		assertTrue(printed(run("ida /admin automapper 2"), "value=false"));
	}

	/** A Sponge schematic (version 2) of a column: stone under gold_block. */
	static void writeSchematic(Path file) throws Exception {
		// The file is gzip-compressed NBT: tag 10 opens a compound, 2 is a short, 3 an int, 7 a
		// byte array and 0 closes a compound. The root compound has an empty name.
		Files.createDirectories(file.getParent());
		try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file.toFile())))) {
			out.writeByte(10); out.writeUTF("");
			// The region is 1 wide, 2 high and 1 long, so it holds exactly two blocks.
			for (String dim : new String[]{"Width", "Height", "Length"}) { out.writeByte(2); out.writeUTF(dim); out.writeShort(dim.equals("Height") ? 2 : 1); }
			out.writeByte(10); out.writeUTF("Palette");
			// The palette maps stone to index 0 and gold_block to index 1.
			out.writeByte(3); out.writeUTF("minecraft:stone"); out.writeInt(0);
			out.writeByte(3); out.writeUTF("minecraft:gold_block"); out.writeInt(1);
			out.writeByte(0);
			// BlockData lists the two blocks bottom up as indexes 0 and 1: stone below and
			// gold_block above.
			out.writeByte(7); out.writeUTF("BlockData"); out.writeInt(2); out.write(new byte[]{0, 1});
			out.writeByte(0);
		}
	}

	@Test
	void builderDrawsASchematicByLayers() throws Exception {
		// The file is written where the builder looks schematics up by name. It is deleted in
		// finally even when an assertion fails.
		Path schematic = Paths.get("config/worldedit/schematics/admintestcolumn.schem");
		writeSchematic(schematic);
		try {
			// facing south from chunk (437, 437) the start block is the north-west corner of chunk (437, 438)
			run("join jon", "op jon", "jon tp 7000 80 7000", "jon /admin builder3 draw admintestcolumn 50");
			// The first draw places only the bottom stone; the second draw adds the gold_block at
			// y 81.
			assertEquals("minecraft:stone", block(6992, 80, 7008));
			assertEquals("minecraft:air", block(6992, 81, 7008));
			run("jon /admin builder3 draw admintestcolumn");
			assertEquals("minecraft:gold_block", block(6992, 81, 7008));
			run("jon /admin builder3 save admintestcolumn");
		} finally {
			Files.delete(schematic);
		}
	}

	@Test
	void killHostileMobsSparesLycanites() {
		// A zombie-based monster type is registered under a non-vanilla namespace so the kill
		// command can be checked against it.
		EntityType<ZombieEntity> ghoul = EntityType.Builder.<ZombieEntity>func_220322_a(ZombieEntity::new, EntityClassification.MONSTER).func_206830_a("lycanitesmobs:ghoul");
		ghoul.setRegistryName(new ResourceLocation("lycanitesmobs:ghoul"));
		ForgeRegistries.ENTITIES.register(ghoul);
		run("join kim", "op kim", "kim tp 8000 64 8000");
		// The third word of each spawn reply is the entity's numeric id, kept for alive().
		String zombie = run("spawn minecraft:zombie 8003 64 8000").get(0).split(" ")[2];
		String lycan = run("spawn lycanitesmobs:ghoul 8000 64 8003").get(0).split(" ")[2];
		String far = run("spawn minecraft:zombie 8030 64 8000").get(0).split(" ")[2];
		// With radius 10 around 8000,64,8000, the zombie 3 blocks away dies and the ghoul 3 blocks
		// away survives. The zombie 30 blocks away is out of range.
		List<String> out = run("kim /admin mobs KillHostileMobs 10");
		assertTrue(printed(out, "Killed Mob: zombie"), out.toString());
		assertFalse(printed(out, "ghoul"), out.toString());
		assertFalse(alive(zombie));
		assertTrue(alive(lycan));
		assertTrue(alive(far));
	}

	static boolean alive(String id) {
		// Parses the id as an int and looks it up among the world's current entities, so a killed
		// mob no longer matches.
		return server.world.getEntities().stream().anyMatch(e -> e.func_145782_y() == Integer.parseInt(id));
	}

	@Test
	void wikiGivesAndSaysClickableLinks() {
		List<ITextComponent> got = new ArrayList<>();
		// The player subclass records every chat component it receives before passing it on, so
		// the click actions of the links can be inspected.
		ServerPlayerEntity lou = new ServerPlayerEntity(server.server, server.world, "lou") {
			public void func_145747_a(ITextComponent text, UUID sender) { got.add(text); super.func_145747_a(text, sender); }
		};
		// The player is added to the player list and the world, and the login event is posted, as
		// for a joining player.
		server.server.func_184103_al().addPlayer(lou);
		server.world.func_217376_c(lou);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(lou));
		run("lou /wiki map", "lou /wiki techtree", "lou /wiki Townhall");
		// The first message shows the link text while its click event opens the map image. The
		// second and third messages carry the tech tree page and the wiki page titled Townhall.
		assertEquals("Map link: map", got.get(0).getString());
		assertTrue(got.get(0).toString().contains("OPEN_URL, value='http://civ-site.example/projects/altelor/map.png'"), got.get(0).toString());
		assertTrue(got.get(1).toString().contains("altelor/techTree.php"));
		assertTrue(got.get(2).toString().contains("civwiki/index.php?title=Townhall"));
		// wiki say sends the link to everyone, prefixed with the sender's name.
		assertTrue(printed(run("lou /wiki say Townhall"), "[all] lou> Wiki link: Townhall"));
	}
}
