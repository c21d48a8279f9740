/*
 * Drives a running game server through text commands given to run, then checks the printed lines,
 * database rows, live inventories, entity health and coin balances. It covers the player record
 * and login alerts, info and ranking, chat routing, paying, equipment rules on closing a
 * container, and mage, fighter and hunter perks. The webhook helper starts a local HTTP receiver,
 * points both alert URLs at it for the duration of a block, and returns the bodies it received.
 * The civ helper founds a civ with its first city through the same command path a player would
 * use. The entity, slot, item and spawn helpers turn names and ids into live game objects, so
 * assertions can read real state rather than only printed text.
 */
package AlteLor;

import com.sun.net.httpserver.HttpServer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Item;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The player record, info and ranking, chat, pay, equipment gating and class perks. */
class PlayerTest extends ServerTest {
	/** A local stand-in for the discord webhooks: collects the bodies posted to it while it runs. */
	static List<String> webhook(Runnable during) throws Exception {
		// Bodies are appended in arrival order and the list is returned only after the receiver
		// has been stopped.
		List<String> posts = new ArrayList<>();
		// Port 0 lets the operating system choose a free port, which is read back from getAddress
		// when the URLs are built, so no fixed port can clash.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			posts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// Status 204 with length -1 sends no response body, and closing the exchange ends the
			// request so the sender is not left waiting.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		http.start();
		// Both alert URLs point at the same receiver, so login alerts and relayed game chat land
		// in one list; the trailing slash matches the "/" context.
		main.civAlertsDiscordUrl = main.gameChatDiscordUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		try {
			during.run();
		} finally {
			// This runs in finally so that an assertion failing inside during does not leave later
			// tests posting to a stopped receiver.
			main.civAlertsDiscordUrl = main.gameChatDiscordUrl = "";
			http.stop(0);
		}
		return posts;
	}

	static PlayerEntity entity(String name) {
		// Looks up the online player by name through the server's player list, so callers join the
		// name first.
		return server.server.func_184103_al().func_152612_a(name);
	}

	static ItemStack slot(String name, int slot) {
		// Reads the live inventory stack at the given index, using the same slot numbers as the
		// "slot" command.
		return entity(name).field_71071_by.func_70301_a(slot);
	}

	/** Founds civ CIV with city CITY, the founder standing at x,z (800+ blocks from Spawn and other civs). */
	static List<String> civ(String name, String civ, String city, int x, int z) {
		// The order matters: op comes before the admin pay, the gold ingots and coins fund the
		// founding, and the tp sets where the civ is created. The city name is sent as the chat
		// line that follows /civ create.
		return run("join " + name, "op " + name, name + " give minecraft:gold_ingot 4", name + " /admin pay " + name + " 50000",
				name + " tp " + x + " 64 " + z, name + " /civ create " + civ, name + " say " + city);
	}

	@Test
	void firstJoinCreatesTheRecordAndLoginAlertsCanBeToggled() throws Exception {
		// /admin saver runs before the count, so the newly created record is in the players table
		// when it is queried.
		List<String> posts = webhook(() -> run("join hal", "op hal", "hal /admin saver"));
		assertEquals(1, count("select count(*) from players where name = 'hal'"));
		assertTrue(posts.stream().anyMatch(p -> p.contains("PlayerLogin: hal")), posts.toString());
		// The toggle set by hal silences hana's join, so it acts server-wide; the finally toggles
		// it back so later joins alert again.
		run("hal /admin player toggleloginalerts");
		try {
			posts = webhook(() -> run("join hana"));
			assertTrue(posts.isEmpty(), posts.toString());
			// With alerts off, the join still creates the player and binds its entity.
			assertNotNull(Player.getByName("hana").getPlayerEntity());
		} finally {
			run("hal /admin player toggleloginalerts");
		}
	}

	@Test
	void infoOnANamedPlayerAndLevelsFromTheFiveMinuteJob() {
		List<String> out = run("join ivy", "join ike", "ike /player info ivy");
		assertTrue(printed(out, "[ike] -------------------- Player Info: ivy"), out.toString());
		assertTrue(printed(run("ike /player info nobody"), "[ike] Cant find player nobody"));
		// a player who has not moved since the last run gains nothing; one who has gains a level, then experience
		out = run("op ivy", "ivy tp 30 64 30", "ivy /admin jobs 5minuterun", "ivy tp 40 64 30", "ivy /admin jobs 5minuterun", "ivy /admin jobs 5minuterun", "ike /player info ivy");
		assertTrue(printed(out, "ivy HAS LEVELED UP IN EXPERIENCE, woot, moving to next level =1."), out.toString());
		assertTrue(printed(out, "[ike]   Experience: 5 Next Level: 300"), out.toString());
		assertTrue(printed(out, "[ike]   Time Online: 10 minutes"), out.toString());
		assertTrue(printed(run("ike /player top"), "Player: ivy"));
		assertTrue(printed(run("ike /player"), "[ike] Player commands:"));
	}

	@Test
	void playersAreRankedByExperienceAtStart() throws Exception {
		// setlevel 20 plus a move and a job run give rex stored experience, and saver persists it
		// so a freshly started console can rank from it.
		run("join rex", "op rex", "rex /admin player setlevel rex 20", "rex tp 50 64 50", "rex /admin jobs 5minuterun", "rex /admin saver");
		// console starts a new run from the current directory with an empty argument list; rank is
		// worked out at start from the saved records, which puts rex first.
		List<String> out = console(Paths.get("."), List.of(), "join rex", "rex /player info");
		assertTrue(printed(out, "[rex]   Rank: 1"), out.toString());
	}

	@Test
	void chatCarriesRoleAndCivAndCivChatStaysInTheCiv() throws Exception {
		civ("cleo", "Carthage", "Byrsa", 2000, 2000);
		// cato belongs to no civ, so his chat carries no civ tag and /cc is refused.
		List<String> out = run("join cato", "cato say hello", "cato /cc");
		assertTrue(printed(out, "[all] §6 cato> §ehello"), out.toString());
		assertTrue(printed(out, "[cato] Cant join civ chat til you join a team."), out.toString());
		// Setting the staff role and chatting inside webhook captures the relayed message, whose
		// body holds "cleo> hi all" without the colour codes shown in game.
		List<String> posts = webhook(() -> {
			List<String> said = run("cleo /admin player staffRoleSet cleo [Mod]", "cleo say hi all");
			assertTrue(printed(said, "[all] [Mod] (CAR) §6cleo> §ehi all"), said.toString());
		});
		assertTrue(posts.stream().anyMatch(p -> p.contains("cleo> hi all")), posts.toString());
		// /cc switches cleo to civ chat, and the message reaches only members of Carthage; cleo is
		// its only one, so neither [all] nor [cato] gets it.
		out = run("cleo /cc", "cleo say our secret");
		assertTrue(printed(out, "[cleo] cleo: CIV> §bour secret"), out.toString());
		assertFalse(printed(out, "[all]"), out.toString());
		assertFalse(printed(out, "[cato]"), out.toString());
		// "/player chat civ" switches civ chat off again, so the next line goes to everyone with
		// the role and the (CAR) tag.
		out = run("cleo /player chat civ", "cleo say public");
		assertTrue(printed(out, "Civ chat is toggled off."), out.toString());
		assertTrue(printed(out, "[all] [Mod] (CAR) §6cleo> §epublic"), out.toString());
	}

	@Test
	void payMovesCoinsOnlyWhenTheRulesAllow() {
		// pam is opped before the admin pay, giving her 1000 coins to send.
		run("join pam", "join pete", "op pam", "pam /admin pay pam 1000");
		List<String> out = run("pam /player pay pete 300");
		assertTrue(printed(out, "[pam] Player pete was given 300 coins"), out.toString());
		assertTrue(printed(out, "[pete] Player pete was given 300 coins"), out.toString());
		assertEquals(700, Player.getByName("pam").getGold());
		assertEquals(300, Player.getByName("pete").getGold());
		// 301 is one coin more than pete's 300, which tests the exact limit.
		assertTrue(printed(run("pete /player pay pam 301"), "You do not have enough coins on you."));
		assertTrue(printed(run("pam /player pay nobody 10"), "Cant find player nobody"));
		assertTrue(printed(run("pam /player pay pete lots"), "Bad command"));
		// A non-numeric amount gives "Bad command" and zero is refused; the balances asserted next
		// show that none of the refused pays moved any coins.
		assertTrue(printed(run("pam /player pay pete 0"), "Just no dude."));
		assertEquals(700, Player.getByName("pam").getGold());
		assertEquals(300, Player.getByName("pete").getGold());
	}

	@Test
	void closingAContainerTakesOffGearTheCivCannotUseYet() {
		// The setup puts boots in 36, a helmet in 39 and a shield in 40, a sword and a bow in
		// hotbar slots 0 and 1, and a second sword in slot 10; "gus close" triggers the check.
		List<String> out = run("join gus", "gus slot 36 minecraft:iron_boots", "gus slot 0 minecraft:diamond_sword", "gus slot 1 minecraft:bow",
				"gus slot 40 minecraft:shield", "gus slot 39 minecraft:netherite_helmet", "gus slot 10 minecraft:diamond_sword", "gus close");
		assertTrue(printed(out, "Item not allowed until tech known: iron_boots needs ironworking research."), out.toString());
		assertTrue(printed(out, "Item not allowed until tech known: diamond_sword needs diamondworking research."), out.toString());
		assertTrue(printed(out, "Item not allowed until tech known: netherite_helmet needs netheriteworking research."), out.toString());
		assertTrue(printed(out, "Bows not allowed until a fighter/hunter level."), out.toString());
		assertTrue(printed(out, "Shields not allowed until a fighter high level."), out.toString());
		// The armour slots and the offhand are emptied by the check.
		for (int s : new int[]{36, 39, 40}) assertTrue(slot("gus", s).func_190926_b(), "slot " + s);
		// armour taken off goes to the first free slots, a sword from the hotbar to slot 27; swords elsewhere stay
		assertEquals(item("iron_boots"), slot("gus", 0).func_77973_b());
		// Once the hotbar sword has moved to 27 and the bow has left slot 1, the boots and then
		// the helmet fill slots 0 and 1. The sword in slot 10 lies outside the hotbar and stays
		// where it is.
		assertEquals(item("netherite_helmet"), slot("gus", 1).func_77973_b());
		assertEquals(item("diamond_sword"), slot("gus", 10).func_77973_b());
		assertEquals(item("diamond_sword"), slot("gus", 27).func_77973_b());

		// the tech known: iron gear stays on, but not on a mage; a market display item is taken away
		civ("gwen", "Gaul", "Alesia", -2000, 2000);
		// givetech grants ironworking directly, so the iron boots and iron sword pass on the next
		// close.
		run("gwen /admin civ givetech Gaul ironworking");
		out = run("gwen slot 36 minecraft:iron_boots", "gwen slot 0 minecraft:iron_sword", "gwen close");
		assertFalse(printed(out, "[gwen] Item not allowed"), out.toString());
		assertFalse(slot("gwen", 36).func_190926_b());
		// Constructing the role is enough to make gwen a level 1 mage for the next close.
		new PlayerRole(0, Player.getByName("gwen").getId(), "mage", 1);
		ItemStack display = new ItemStack(item("apple"), 1);
		ListNBT lore = new ListNBT();
		// The lore line "Amount: 5 " stored under the display tag is what the apple carries as a
		// market display item.
		lore.add(StringNBT.func_229705_a_("{\"text\":\"Amount: 5 \"}"));
		display.func_190925_c("display").func_218657_a("Lore", lore);
		entity("gwen").field_71071_by.func_70299_a(5, display);
		// One close both refuses the chainmail for the mage and removes the display apple from
		// slot 5.
		out = run("gwen slot 37 minecraft:chainmail_leggings", "gwen close");
		assertTrue(printed(out, "[gwen] Mages cannot wear metal armor."), out.toString());
		assertTrue(slot("gwen", 37).func_190926_b());
		assertTrue(slot("gwen", 5).func_190926_b());
	}

	@Test
	void mageChargesAreCastOnlyFromTheirMageLevel() {
		run("join moe", "join mia");
		// mia is a level 5 mage, and moe has no role at all.
		new PlayerRole(0, Player.getByName("mia").getId(), "mage", 5);
		assertTrue(printed(run("moe hold lycanitesmobs:whirlwindcharge", "moe useitem"), "[moe] Cannot cast spells you are not a mage!"));
		List<String> out = run("mia hold lycanitesmobs:whirlwindcharge", "mia useitem", "mia hold lycanitesmobs:hellfireballcharge", "mia useitem");
		// A whirlwind charge (set 1) is allowed at level 5, so no refusal appears for it; a
		// hellfire charge is set 4 and needs level 20.
		assertFalse(printed(out, "charge set 1"), out.toString());
		assertTrue(printed(out, "[mia] Cannot cast charge set 4 spells until level 20!"), out.toString());
	}

	@Test
	void fighterAndHunterPerksInCombat() {
		run("join fay", "join fox", "join hub");
		int fay = Player.getByName("fay").getId();
		new PlayerRole(0, fay, "fighter", 4);
		new PlayerRole(0, Player.getByName("hub").getId(), "hunter", 2);
		// spawn returns the live entity, so the health checks read real state.
		LivingEntity zombie = spawn("minecraft:zombie 300 64 300");
		run("fay attack " + zombie.func_145782_y());
		// A fist hit does 1, and fighter level 4 adds 4 / 4 = 1, so 2 is lost. fox has no role, so
		// his hit adds 1 more, making 3 below maximum.
		assertEquals(zombie.func_110138_aP() - 2, zombie.func_110143_aJ(), 0.001);  // 1 + level 4 / 4
		run("fox attack " + zombie.func_145782_y());
		assertEquals(zombie.func_110138_aP() - 3, zombie.func_110143_aJ(), 0.001);

		// defence gives back half of a hit no bigger than level / 4
		entity("fay").func_70606_j(10);
		// fox's fist hit of 1 is no bigger than level 4 / 4 = 1, so half of it (0.5) is given
		// back: 10 − 1 + 0.5 = 9.5.
		run("fox attack " + entity("fay").func_145782_y());
		assertEquals(9.5, entity("fay").func_110143_aJ(), 0.001);

		// a hunter is paid experience times hunter level for a kill
		LivingEntity cow = spawn("minecraft:zombie 310 64 300");
		List<String> out = new ArrayList<>();
		// The loop makes at most 20 hits and stops once health reaches 0, gathering all printed
		// lines so the kill message is among them.
		for (int i = 0; i < 20 && cow.func_110143_aJ() > 0; i++) out.addAll(run("hub attack " + cow.func_145782_y()));
		// 5 experience × hunter level 2 = 10 coins.
		assertTrue(printed(out, "[hub] Hunter coins earned: 10"), out.toString());  // a zombie's 5 experience

		// killMoney: a fighter of level 3+ takes up to 30000 a level from the player killed
		run("op fox", "fox /admin pay fox 200000");
		// At 1 health one hit from fay kills fox; fighter level 4 × 30000 = 120000 is taken,
		// leaving 200000 − 120000 = 80000.
		entity("fox").func_70606_j(1);
		out = run("fay attack " + entity("fox").func_145782_y());
		assertTrue(printed(out, "[fay] You have taken 120000 from the corpse."), out.toString());
		assertTrue(printed(out, "[fox] You have lost 120000 from your corpse."), out.toString());
		assertEquals(80000, Player.getByName("fox").getGold());
	}

	@Test
	void huntersGetAnExtraOfEachMobDrop() {
		run("join hana");
		new PlayerRole(0, Player.getByName("hana").getId(), "hunter", 24);
		LivingEntity cow = spawn("minecraft:cow 330 64 300");
		// Drop counters are read before the fight, so only the difference caused by this kill is
		// asserted.
		long beef = CropsTest.drops("minecraft:beef"), leather = CropsTest.drops("minecraft:leather");
		for (int i = 0; i < 40 && cow.func_110143_aJ() > 0; i++) run("hana attack " + cow.func_145782_y());
		// A level 24 hunter gets one extra of each drop type: 2 beef become 3, and 1 leather
		// becomes 2.
		assertEquals(3, CropsTest.drops("minecraft:beef") - beef, "a cow's 2 beef and one more");
		assertEquals(2, CropsTest.drops("minecraft:leather") - leather);
	}

	static Item item(String id) {
		// Only vanilla ids are resolved, because the "minecraft:" prefix is added to every id
		// passed in.
		return ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:" + id));
	}

	static LivingEntity spawn(String typeAndPos) {
		// The first line printed by spawn ends with the entity id; the greedy regex strips
		// everything up to the last space. get() throws if no entity has that id.
		String id = run("spawn " + typeAndPos).get(0).replaceAll(".* ", "");
		return (LivingEntity) server.world.getEntities().stream().filter(e -> e.func_145782_y() == Integer.parseInt(id)).findFirst().get();
	}
}
