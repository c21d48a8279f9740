/*
 * Tests the trade buildings of alice's city Romeville, made by EconomyCity's city(). Chests, trade
 * good frames and crates are placed and then opened, closed, hit or broken by console lines. Each
 * test reads the effect from chest contents through count(x, z, item), from alice's inventory
 * through held, from her gold through coins, from city bonus sums, or from database rows once the
 * saver has run. The fish trap tests use their own player finn or bob, and bought-plot rules
 * decide who may break a trap crate.
 */
package AlteLor;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.util.math.BlockPos;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Bank, blacksmith, library, market, trade goods and fish traps: chests, frames, crates and commands in alice's city. */
class TradeTest extends EconomyCity {
	// how many of item alice carries
	private static int held(String item) {
		// Walks every inventory slot and adds the stack size of each slot whose item's registry
		// name equals item exactly.
		net.minecraft.entity.player.PlayerInventory inventory = server.server.func_184103_al().func_152612_a("alice").field_71071_by;
		int n = 0;
		for (int i = 0; i < inventory.func_70302_i_(); i++) {
			if (item.equals(inventory.func_70301_a(i).func_77973_b().getRegistryName().toString())) n += inventory.func_70301_a(i).func_190916_E();
		}
		return n;
	}

	private static int coins() {
		return Player.getByName("alice").getGold();
	}

	@Test
	void bankBuysOresFromAClosedChest() throws Exception {
		city();
		build("bank", 126, 126);
		// 10 iron ingots, 5 gold ingots and 3 dirt in a chest inside the bank.
		chest(2024, 2020, "x", "minecraft:iron_ingot 10 minecraft:gold_ingot 5 minecraft:dirt 3");
		int coins = coins();
		List<String> out = run("alice tp 2020 64 2026", "alice use 2025 65 2020", "alice close", "alice /admin saver");
		// Iron sells at 10 each, 10 for 100. The total rise of 200 means the 5 gold ingots also
		// brought 100, the amount the log row records.
		assertTrue(printed(out, "Sold 10 iron_ingot for 100 coins"), out.toString());
		assertEquals(coins + 200, coins());
		assertEquals(0, count(2024, 2020, "minecraft:iron_ingot"));
		assertEquals(3, count(2024, 2020, "minecraft:dirt"));
		assertEquals(1, count("select count(*) from generalLogs where eventType = 'bankSale' and var2 = 'gold_ingot' and var3 = '100'"));
		// a chest outside the bank sells nothing
		chest(2024, 2036, "x", "minecraft:iron_ingot 10");
		run("alice tp 2020 64 2040", "alice use 2025 65 2036", "alice close");
		// A chest outside the bank keeps all 10 ingots.
		assertEquals(10, count(2024, 2036, "minecraft:iron_ingot"));
		// a single chest's container ends with the player's own slots, which are not sold
		run("chest 2028 65 2026 minecraft:gold_ingot 1", "alice slot 9 minecraft:iron_ingot 10", "alice tp 2020 64 2026", "alice use 2028 65 2026", "alice close");
		// The single chest's container holds the player's inventory after the chest slots, so a
		// sale from those slots would have taken these 10 ingots.
		assertEquals(10, held("minecraft:iron_ingot"));
	}

	@Test
	void blacksmithSmeltsOreIntoIngotsWhenItsTimeIsUp() throws Exception {
		city();
		// The OUTPUT chest exists before the blacksmith is built, and the smelted ingots land in
		// it.
		chest(2036, 2026, "OUTPUT", "");
		build("blacksmith", 127, 126);
		chest(2036, 2020, "x", "minecraft:iron_ore 2 minecraft:stone 1");
		run("alice /policy select sweatyman");
		double hammers = City.getByName("Romeville").getBonusSum("hammers");
		List<String> out = run("alice tp 2040 64 2030", "alice use 2037 65 2020", "alice close", "alice /admin jobs hourlyrunbuildings");
		assertTrue(printed(out, "Blacksmith will finish smelting in 1 minutes"), out.toString());
		// The city's hammers bonus sum rises by exactly 100 during these steps.
		assertEquals(hammers + 100, City.getByName("Romeville").getBonusSum("hammers"));
		assertEquals(0, count(2036, 2020, "minecraft:iron_ore") + count(2036, 2020, "minecraft:stone"));
		out = run("alice use 2037 65 2020");
		assertTrue(printed(out, "Blacksmith is still working on 2 iron_ore"), out.toString());
		Thread.sleep(21000);
		out = run("alice use 2037 65 2020");
		assertTrue(printed(out, "They will complete their smelting in 0 minutes"), out.toString());
		// The two iron ore end as 3 iron ingots in OUTPUT once the 21-second wait has passed.
		assertEquals(3, count(2036, 2026, "minecraft:iron_ingot"));
		// a single chest leaves the player's own ore and other items in their inventory
		run("chest 2044 65 2030 minecraft:iron_ore 1", "alice slot 9 minecraft:iron_ore 5", "alice slot 10 minecraft:cobblestone 3", "alice use 2044 65 2030", "alice close");
		// Only the single chest's ore is taken; the 5 ore and 3 cobblestone in alice's own slots
		// stay with her.
		assertEquals(5, held("minecraft:iron_ore"));
		assertEquals(3, held("minecraft:cobblestone"));
	}

	@Test
	void libraryShowsAndSellsEnchantments() {
		city();
		build("library", 128, 126);
		chest(2052, 2020, "x", "");
		run("alice tp 2056 64 2026", "alice use 2053 65 2020");
		// Opening the library's chest fills it with two enchanted books on display.
		assertEquals(2, count(2052, 2020, "minecraft:enchanted_book"));
		int coins = coins();
		List<String> out = run("alice hold minecraft:diamond_pickaxe", "alice /library buy efficiency");
		assertTrue(printed(out, "Applied your enchantment efficiency"), out.toString());
		assertEquals(1, EnchantmentHelper.func_82781_a(server.server.func_184103_al().func_152612_a("alice").func_184614_ca()).get(Enchantments.field_185305_q).intValue());
		// Efficiency level 1 costs 500 coins.
		assertEquals(coins - 500, coins());
		// names it does not offer, items it cannot enchant, and outside the library
		assertTrue(printed(run("alice /library buy protection"), "did not find a enchantment named protection"));
		assertTrue(printed(run("alice hold minecraft:dirt", "alice /library buy unbreaking"), "Cannot apply that enchantment unbreaking"));
		// The refused buys charge nothing.
		assertEquals(coins - 500, coins());
		assertTrue(printed(run("alice tp 2056 64 2040", "alice /library buy efficiency"), "must be standing inside library"));
	}

	@Test
	void marketBuysAndSellsAtItsPrices() throws Exception {
		city();
		chest(2068, 2020, "MARKET1", "");
		build("market", 129, 126);
		run("alice tp 2072 64 2030", "alice use 2068 65 2020");
		// Opening the market chest fills it with display items, one carrot among them.
		assertEquals(1, count(2068, 2020, "minecraft:carrot"));
		// a display item taken out is stripped from the inventory on close
		run("alice take 0");
		// Display slot 0 holds wheat, and taking it puts 1 wheat in alice's inventory until she
		// closes the chest.
		assertEquals(1, held("minecraft:wheat"));
		run("alice close");
		assertEquals(0, held("minecraft:wheat"));
		// and one thrown on the ground is stripped when picked up
		run("alice use 2068 65 2020", "alice take 0");
		net.minecraft.entity.player.PlayerInventory inventory = server.server.func_184103_al().func_152612_a("alice").field_71071_by;
		// Searches for the slot that holds the taken wheat so that exactly that stack is dropped.
		int slot = 0;
		while (!inventory.func_70301_a(slot).func_77973_b().getRegistryName().toString().equals("minecraft:wheat")) slot++;
		run("alice drop " + slot, "alice close");
		assertTrue(server.world.getEntities().stream().anyMatch(e -> e instanceof ItemEntity && ((ItemEntity) e).func_92059_d().func_77973_b().getRegistryName().toString().equals("minecraft:wheat")));
		run("alice pickup");
		assertEquals(0, held("minecraft:wheat"));
		chest(2068, 2026, "x", "minecraft:wheat 64 minecraft:dirt 2");
		int coins = coins();
		List<String> out = run("alice use 2069 65 2026", "alice close", "alice /admin saver");
		// 64 wheat at a buy price of 3 is 192 coins. The dirt is not a market item and stays.
		assertTrue(printed(out, "Sold 64 wheat at 3 for 192 coins"), out.toString());
		assertEquals(coins + 192, coins());
		assertEquals(2, count(2068, 2026, "minecraft:dirt"));
		// Selling raised wheat's stock to 320.
		assertTrue(printed(run("alice /market info"), "name=wheat --- my sale price = 5 --- my buy price = 3 --- amount = 320"));
		out = run("alice /market buy 10 wheat");
		assertTrue(printed(out, "Bought 10 wheat for 50"), out.toString());
		// 10 wheat at a sale price of 5 is 50, so alice is up 192 - 50 = 142.
		assertEquals(coins + 142, coins());
		assertTrue(printed(run("alice /market buy 10 nothing"), "Market item not found"));
		// a buy over several stacks costs the price it was checked at, though the price rises on the way
		assertTrue(printed(run("alice /market buy 150 carrot"), "Bought 150 carrot for 750"));
		// the admin price change and the daily drift (stock halves)
		assertTrue(printed(run("alice /admin market changeprice minecraft:wheat 9"), "from 3 to new price of 9"));
		run("alice /admin toggle marketdemandincreases", "alice /admin jobs marketdailyadjust");
		// The buy left 310 wheat, and halving gives 155. With the buy price at 9, the sale price
		// is 11, the same gap of 2 as the earlier 3 and 5.
		assertTrue(printed(run("alice /market info"), "name=wheat --- my sale price = 11 --- my buy price = 9 --- amount = 155"));
	}

	@Test
	void tradeGoodFromAnOutpostBuffsTheCityFromATownhallFrame() {
		city();
		// The Gold trade good is placed where alice stands, and the TRADEGOOD sign marks the frame
		// at 2092,66,2028. The outpost in chunk 130,126 then claims it.
		run("alice tp 2088 64 2024", "alice /admin tradegoods placeHere Gold", "setblock 2092 66 2028 minecraft:oak_wall_sign", "sign 2092 66 2028 TRADEGOOD");
		build("tradeoutpost", 130, 126);
		City city = City.getByName("Romeville");
		double income = city.getBonusSum("tradeGoodIncomePercent");
		// Hitting the outpost's frame hands alice the trade good item, which she then puts in the
		// townhall frame.
		List<String> out = run("alice tp 2008 64 2040", "alice tp 2090 64 2030", "alice attack " + frame(2092, 66, 2028));
		assertTrue(printed(out, "Trade Good: Gold"), out.toString());
		out = run("alice tp 2008 64 2024", "alice interact " + frame(2004, 66, 2020));
		assertTrue(printed(out, "Adding buff: richtrade"), out.toString());
		// The richtrade buff adds 10 to the trade good income percent.
		assertEquals(income + 10, city.getBonusSum("tradeGoodIncomePercent"));
		assertTrue(printed(run("alice /admin jobs hourlyrun"), "Romeville Hourly Job: Trade income earned"));
		// the city's id list also holds an id that ends in this good's id, which stays
		int id = TradeGood.get("130,126").getId();
		// The list holds "1" followed by the id, then 5, then the id itself, so removal must match
		// whole entries, not endings.
		city.setTradeGoodIdList("1" + id + ",5," + id + ",");
		// knocking it out of the frame takes the buff away; plain items and the trade column's own frame are refused
		out = run("alice attack " + frame(2004, 66, 2020));
		assertTrue(printed(out, "Removing buff: richtrade"), out.toString());
		assertEquals("1" + id + ",5,", city.getTradeGoodIdList());
		assertEquals(income, city.getBonusSum("tradeGoodIncomePercent"));
		assertTrue(printed(run("alice hold minecraft:gold_ingot", "alice interact " + frame(2004, 66, 2020)), "Not a trade good, cant use here"));
		// The frame at 2088,67,2023 is the trade column's own frame; the outpost's frame is the
		// one at 2092,66,2028.
		assertTrue(printed(run("alice attack " + frame(2088, 67, 2023)), "Cannot pull off of unclaimed trade post"));
		// arrows never knock an item out of a frame
		run("alice shoot " + frame(2088, 67, 2023));
		// After the shot, the frame's item stack is still not empty.
		assertFalse(((ItemFrameEntity) server.world.getEntities().stream().filter(e -> e.func_145782_y() == frame(2088, 67, 2023)).findFirst().get()).func_82335_i().func_190926_b());
	}

	@Test
	void fishTrapIsSetInABaitedCrateInRiverWaterFedHourlyAndGoneWithItsCrate() throws Exception {
		// finn is a level-1 hunter, so a second trap already breaks the level / 3 rule.
		run("join finn", "op finn", "crate 165 64 165", "finn tp 165 64 168");
		new PlayerRole(0, Player.getByName("finn").getId(), "hunter", 1);
		// refused: not in a river or ocean chunk, no bait, a second trap in the chunk, more than level / 3 traps
		List<String> out = run("setblock 166 64 165 minecraft:water", "finn use 165 64 165", "finn close", "biome 10 10 river", "finn use 165 64 165", "finn close",
				"crate 165 64 165 minecraft:porkchop 3", "finn use 165 64 165", "finn close", "crate 170 64 165 minecraft:chicken 1", "setblock 170 65 165 minecraft:water",
				"finn use 170 64 165", "finn close", "biome 11 10 ocean", "crate 181 64 165 minecraft:chicken 1", "setblock 181 65 165 minecraft:water", "finn use 181 64 165", "finn close");
		// The replies come in script order. The crate is first outside river water, then in a
		// river chunk without bait, then baited with 3 porkchop and set. A second crate in the
		// same chunk is refused, and a crate in the new ocean chunk 11,10 is refused for trap
		// count.
		for (String reply : new String[]{"needs to be in a river or ocean biome", "did not find proper fish bait", "Setting fish trap here now", "already have a fishing block here", "Too many fish traps"})
			assertTrue(printed(out, reply), reply + " " + out);
		run("finn /admin saver", "finn /admin jobs hourlyrun");
		assertEquals(1, count("select count(*) from trapBlocks where type = 'fish' and x = 165 and y = 64 and z = 165"));
		IInventory crate = (IInventory) server.world.func_175625_s(new BlockPos(165, 64, 165));
		// The hourly run ate one bait, 3 to 2, and put a tropical fish in slot 1.
		assertEquals(2, crate.func_70301_a(0).func_190916_E());
		assertEquals("minecraft:tropical_fish", crate.func_70301_a(1).func_77973_b().getRegistryName().toString());
		run("finn break 165 64 165");
		// Breaking the crate removes its trapBlocks row.
		assertEquals(0, count("select count(*) from trapBlocks where x = 165"));
	}

	@Test
	void aRefusedBreakOfATrapCrateInABoughtPlotKeepsTheTrap() {
		city();
		new PlayerRole(0, Player.getByName("alice").getId(), "hunter", 1);
		List<String> out = run("biome 131 126 river", "crate 2100 64 2024 minecraft:chicken 1", "setblock 2100 65 2024 minecraft:water", "alice tp 2100 64 2028",
				"alice use 2100 64 2024", "alice close", "join bob", "bob break 2100 64 2024");
		assertTrue(printed(out, "Setting fish trap here now"), out.toString());
		assertEquals("crates:crate", server.world.func_180495_p(new BlockPos(2100, 64, 2024)).func_177230_c().getRegistryName().toString());
		// The trap stays registered for its chunk along with the crate block.
		assertNotNull(TrapBlock.get("131,126"));
	}
}
