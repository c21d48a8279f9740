/*
 * Tests priest spells, thief skills and the help and perk commands for roles, all on the
 * in-process server from ServerTest. Helpers build civs through console lines, grant a role level
 * by constructing a PlayerRole, and look players up by name. near counts entities of a type
 * standing next to a target. The tests check printed replies, entity health and effects, gold
 * moved between players and cities, stolen items, and rows that the saver writes.
 */
package AlteLor;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.Effects;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Priest spells, thief skills and the role commands. Levels are given as the barracks would store them. */
class RoleTest extends ServerTest {
	/**
	 * Looks up the live server entity for an online player by name.
	 */
	static PlayerEntity entity(String name) {
		return server.server.func_184103_al().func_152612_a(name);
	}

	static Player role(String name, String role, int level) {
		Player player = Player.getByName(name);
		// The new PlayerRole is discarded, so the test relies on its constructor recording the
		// role for the player.
		new PlayerRole(0, player.getId(), role, level);
		return player;
	}

	static List<String> civ(String name, String civ, String city, int x, int z) {
		// Joins and ops the player, gives 4 gold ingots and 50000 coins, moves them to x,z and
		// creates the civ. The final say line answers the prompt with the city's name.
		return run("join " + name, "op " + name, name + " give minecraft:gold_ingot 4", name + " /admin pay " + name + " 50000",
				name + " tp " + x + " 64 " + z, name + " /civ create " + civ, name + " say " + city);
	}

	static long near(Class<? extends Entity> type, PlayerEntity target) {
		// "Next to" means the sum of the two horizontal coordinate differences is under 2; height
		// is not compared.
		return server.world.getEntities().stream().filter(e -> type.isInstance(e) && Math.abs(e.func_226277_ct_() - target.func_226277_ct_()) + Math.abs(e.func_226281_cx_() - target.func_226281_cx_()) < 2).count();
	}

	@Test
	void priestSpellsWithTheirCooldowns() throws Exception {
		civ("paul", "Pergamon", "Attalia", 2000, -2000);
		// pia and pax belong to no civ and stand 3 and 5 blocks from paul.
		run("join pia", "pia tp 2003 64 -2000", "join pax", "pax tp 2005 64 -2000");
		assertTrue(printed(run("paul /priest heal pia"), "Cannot use priest heal spell... need priest level"));
		role("paul", "priest", 9);
		assertTrue(printed(run("paul /priest heal nobody"), "Cant find player nobody"));

		// pia's health is set to 1, and the heal brings it to 19. A second heal is refused by the
		// five-minute cooldown, so health stays at 1.
		entity("pia").func_70606_j(1);
		run("paul /priest heal pia");
		assertEquals(19, entity("pia").func_110143_aJ(), 0.001);
		entity("pia").func_70606_j(1);
		assertTrue(printed(run("paul /priest heal pia"), "Cant cast heal for 5 minutes."));
		assertEquals(1, entity("pia").func_110143_aJ(), 0.001);

		run("paul /priest resist");
		assertTrue(entity("paul").func_70644_a(Effects.field_76429_m));
		assertTrue(printed(run("paul /priest resist"), "Cant cast resist for 10 minutes."));

		run("paul /priest regeneration");
		assertTrue(entity("paul").func_70644_a(Effects.field_76428_l));
		// Regeneration lands on the caster only, not on the nearby player.
		assertFalse(entity("pia").func_70644_a(Effects.field_76428_l));

		// undead are summoned at the nearest player of another civ, within 30 blocks
		run("paul /priest zombie");
		assertEquals(1, near(ZombieEntity.class, entity("pia")));
		assertTrue(printed(run("paul /priest zombie"), "Cant Spawn Zombie for 10 minutes."));
		run("paul /priest skeleton");
		assertEquals(1, near(SkeletonEntity.class, entity("pia")));
		// A second priest in a different civ summons at pip, 4 blocks away, which shows the target
		// does not depend on which civ casts.
		civ("pris", "Priene", "Naulochos", -2000, -2000);
		run("join pip", "pip tp -2004 64 -2000");
		role("pris", "priest", 9);
		run("pris /priest skeleton");
		assertEquals(1, near(SkeletonEntity.class, entity("pip")));

		run("paul /admin saver");
		// Only the one successful heal is logged. The casts refused for lacking a level, for an
		// unknown name and for the cooldown add no rows.
		assertEquals(1, count("select count(*) from playerActions where action = 'priestHeal' and playerId = " + Player.getByName("paul").getId()));
	}

	@Test
	void thiefSkillsStealFromOtherPlayersAndCities() throws Exception {
		civ("vic", "Veii", "Vulci", 3000, 3000);
		// a bought plot with vic's house on it, the townhall just south of it
		run("vic /plot buy", "vic tp 3000 64 3016", "vic /admin build complete", "vic /city deposit 1000", "vic tp 3000 64 2990", "vic /build house",
				"vic tp 3000 64 3000", "vic /admin build complete");
		civ("tom", "Tarquinia", "Tuscania", -3000, 3000);
		assertTrue(printed(run("tom /thief pickpocket"), "Cannot use pickpocket yet... need thief level"));
		// level 50 makes every roll but spyResearch's (capped at 90%) succeed
		role("tom", "thief", 50);
		run("vic /admin pay vic 1000", "tom tp 3002 64 3000");
		int vicGold = Player.getByName("vic").getGold(), tomGold = Player.getByName("tom").getGold();
		List<String> out = run("tom /thief pickpocket");
		// The pickpocket takes a tenth of vic's gold by integer division, printed with grouping;
		// 12345 gold would give "1,234".
		assertTrue(printed(out, "You picked vic pockets, and got " + String.format("%,d", vicGold / 10) + " coins."), out.toString());
		assertEquals(tomGold + vicGold / 10, Player.getByName("tom").getGold());
		assertTrue(printed(run("tom /thief pickpocket"), "Cant use pickpocket again until 10 minutes have passed."));

		// the thief looks along +z (yaw 0) at eye height
		run("tom tp 3010.5 64 3010.5", "setblock 3010 65 3012 minecraft:oak_door");
		// The door two blocks ahead at y 65 is where the thief looks from x,z 3010.5, the block's
		// center.
		assertTrue(printed(run("tom /thief doorPickLock"), "Door lock was successfully picked."));
		assertTrue(printed(run("tom /thief chestPickLock"), "No chest there"));
		// Until this chest exists, the same spot gives "No chest there".
		run("chest 3010 65 3012 minecraft:diamond 3");
		out = run("tom /thief chestPickLock");
		assertTrue(printed(out, "[tom]   diamond x 3"), out.toString());
		assertTrue(printed(out, "[tom] You steal diamond x 3"), out.toString());

		assertTrue(printed(run("tom /thief spyCity Nowhere"), "Cant find city Nowhere"));
		assertTrue(printed(run("tom /thief spyCity Vulci"), "Successfully spied on the city, report:"));
		out = run("tom /thief spyResearch Vulci");
		// Level 50 still leaves spyResearch at its 90% cap, so either the failure line or a longer
		// report is accepted.
		assertTrue(printed(out, "You failed, had a 90% chance to succeed.") || out.size() > 1, out.toString());

		// city thefts need a bought plot of a city other than Spawn
		run("tom tp 140 70 -125");
		// x 140, z -125 lies in Spawn, the spot StartTest uses for Spawn's HUD.
		assertTrue(printed(run("tom /thief stealCityMoney"), "Cant steal from spawn."));
		assertTrue(printed(run("tom /thief stealTech"), "Must be within city bought plots."));
		assertTrue(printed(run("tom /thief robHouse"), "Cant steal from spawn."));
		run("tom tp 3000 64 3000");
		// a thief of no civ
		run("join tim", "tim tp 3000 64 3000");
		// tim is a level-50 thief with no civ. The check only requires that stealTech does not
		// fail the command.
		role("tim", "thief", 50);
		assertFalse(printed(run("tim /thief stealTech"), "command.failed"));
		City vulci = City.getByName("Vulci");
		vulci.setGold(5000);
		// With the city's gold set to 5000, a tenth is stolen: 500, leaving 4500.
		out = run("tom /thief stealCityMoney");
		assertTrue(printed(out, "Someone has stolen 500 coins from your city !!!!"), out.toString());
		assertEquals(4500, vulci.getGold());
		assertTrue(printed(run("tom /thief stealCityMoney"), "Civ cant use stealCityMoney again until 12 hours have passed."));
		assertTrue(printed(run("tom /thief stealTech"), "Someone has stolen 4 hours of tech research from you!!!!"));
		// robHouse takes 15% of vic's gold, rounded up, so 1001 gold would give 151.
		int robbed = (int) Math.ceil(Player.getByName("vic").getGold() * 0.15);
		assertTrue(printed(run("tom /thief robHouse"), "You have stolen " + String.format("%,d", robbed) + " coins from vic."));
		assertTrue(printed(run("tom /thief robHouse"), "Cant rob this house again until 12 hours have passed."));
		out = run("tom tp 3000 64 3016", "tom /thief sabotageWonder");
		// The plot at z 3016 holds vic's house, so the sabotage is refused.
		assertTrue(printed(out, "This building is not a wonder"), out.toString());
	}

	@Test
	void roleCommandsAndPerks() {
		run("join rob");
		// Each of these roots, called with no arguments, prints its help line.
		for (String root : "explorer farmer fighter merchant miner woodcutter thief".split(" ")) {
			assertTrue(printed(run("rob /" + root), "commands: ..."), root);
		}
		assertTrue(printed(run("rob /mage"), "[rob] Mage commands: ..."));
		assertTrue(printed(run("rob /priest"), "[rob] Priest commands: ..."));
		// Until gold subscription, the build skin and condense perks print their refusals.
		assertTrue(printed(run("rob /player buildSkin datloth"), "You need to donate to the game to get the cool new templates!"));
		assertTrue(printed(run("rob /condense"), "You will need to subscribe to gold level for this perk!"));
		run("op rob", "rob /admin player subscriptionLevelSet rob gold");
		assertTrue(printed(run("rob /player buildSkin datloth"), "Building style changed to datloth"));
		assertEquals("datloth", Player.getByName("rob").getTemplateStyle());
		assertTrue(printed(run("rob /player buildSkin gothic"), "Style gothic is not found."));
		// An unknown style resets the player's style to "default" instead of keeping datloth.
		assertEquals("default", Player.getByName("rob").getTemplateStyle());
		assertFalse(printed(run("rob /condense"), "subscribe"));
		assertTrue(printed(run("rob /mbesay hear ye"), "[all] hear ye"));
	}
}
