package AlteLor;

import net.minecraft.entity.projectile.ArrowEntity;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The tick dispatcher, the job bodies it reaches (also by /admin jobs), city arrow defences and the admin arrow test tools. */
class TimersTest extends ServerTest {

	@Test
	void firstTimerPassRunsTheOneMinuteJobOnce() {
		CropsManager.destroyedCropCounter = 5;
		TimersManager.last1MinuteRun = 0;
		TimersManager.last11MinuteRun = server.world.func_82737_E() / 20 + 1;
		// the timers run on every 20th tick only
		run("tick " + (19 - server.world.func_82737_E() % 20));
		assertEquals(5, CropsManager.destroyedCropCounter);
		run("tick");
		assertEquals(0, CropsManager.destroyedCropCounter);
		CropsManager.destroyedCropCounter = 5;
		run("tick 20");
		assertEquals(5, CropsManager.destroyedCropCounter);
	}

	@Test
	void fiveMinuteHourlyAndDailyJobBodies() {
		AdminTest.civ("olga", "Olbia", "Olbiaville", 3000, -3000);
		Building townhall = Player.getByName("olga").getBuildingInside();
		Player olga = Player.getByName("olga");
		run("olga /admin jobs 5minuterun");
		assertTrue(townhall.getBuildHammers() > 0);
		assertEquals(5, olga.getTimeOnlineMinutes());
		// a player who has not moved gets no online time
		run("olga /admin jobs 5minuterun");
		assertEquals(5, olga.getTimeOnlineMinutes());
		run("olga /admin build complete");
		City city = City.getByName("Olbiaville");
		int culture = city.getCulturePoints();
		List<String> out = run("olga /admin jobs hourlyrun");
		assertTrue(printed(out, "[olga]   Olbiaville Hourly Job: Adding"), out.toString());
		assertTrue(city.getCulturePoints() > culture);
		olga.setDailyIncome(40);
		assertTrue(printed(run("olga /admin jobs dailyrun"), "[all] Daily Civ checks starting now..."));
		assertEquals(0, olga.getDailyIncome());
	}

	static long arrows() {
		return server.world.getEntities().stream().filter(e -> e instanceof ArrowEntity).count();
	}

	@Test
	void arrowTowerFiresAtAnOutlawInItsCity() {
		// the test tools look for the city Buffalo and its arrowtower
		AdminTest.civ("pam", "Bison", "Buffalo", -3000, 3000);
		run("pam /admin build complete", "pam /admin city setlevel Buffalo 2", "pam tp -3000 64 3030", "pam /plot buy", "pam tp -3000 64 3016",
				"pam /admin toggle builditemsrequired", "pam /build arrowtower", "pam /admin toggle builditemsrequired",
				"setblock -3000 70 3030 minecraft:redstone_block", "pam tp -3000 64 3030", "pam /admin build complete");
		assertEquals(1, City.getByName("Buffalo").findBuilding("arrowtower").arrowBlocks.size());
		assertFalse(printed(run("pam /admin test"), "command.failed"));
		assertEquals(0, arrows());
		run("join rex", "rex tp -3000 64 3030", "pam /civ outlaw add rex");
		run("pam /admin test");
		assertEquals(1, arrows());
		assertFalse(printed(run("pam /admin testshowenemies", "pam /admin testplant", "pam /admin testplant2"), "command.failed"));
		// Every third second of the wall clock the city's defences fire on their own
		long end = System.currentTimeMillis() + 5000;
		while (arrows() == 1 && System.currentTimeMillis() < end) run("tick 20");
		assertEquals(2, arrows());
	}
}
