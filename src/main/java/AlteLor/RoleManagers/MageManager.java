/*
 * Handles the mage teleport commands. Each method looks up the game Player for the calling entity
 * by func_195047_I_ and refuses with a chat message when the player has no city or lacks the
 * freeTPToHome skill; otherwise it moves the entity. Every path returns 1, so the return value
 * never tells success from refusal.
 */
package AlteLor.RoleManagers;

import AlteLor.City;
import AlteLor.Player;
import AlteLor.WarManager;
import AlteLor.main;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MageManager {
	private static final Logger LOGGER = LogManager.getLogger();

	public static int tpToHome(PlayerEntity playerEntity) {
		LOGGER.info("DEBUG: Trying to MAGE tp to city...");
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player == null || player.getCity() == null) {
			main.send(playerEntity, "Cannot tp, you dont have a city...");
			return 1;
		}

		if (!player.hasSkill("freeTPToHome")) {
			main.send(playerEntity, "Cannot use tp home spell... need mage level " + player.needLevelForSkill("freeTPToHome"));

			return 1;
		}
		
		// Only the home teleport is blocked while WarManager.isWarActive is set; tpToSpawnMarket
		// has no war check.
		if (WarManager.isWarActive) {
			main.send(playerEntity, "Cannot use tp during war...");
			return 1;
		}

		
		City city = player.getCity();
		// "house" selects where inside the player's own city Player.teleportToCity places them.
		Player.teleportToCity(city, playerEntity, "house");
		return 1;
	}

	public static int tpToSpawnMarket(PlayerEntity playerEntity) {

		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player == null || player.getCity() == null) {
			main.send(playerEntity, "Cannot tp, you dont have a city...");
			return 1;
		}

		if (!player.hasSkill("freeTPToHome")) {
			main.send(playerEntity, "Cannot use tp home spell... need mage level " + player.needLevelForSkill("freeTPToHome"));
			return 1;
		}

		// The Spawn city is used only for the log line; the move itself goes to the fixed
		// coordinates 272, 70, -133 passed to func_223102_j below.
		City city = City.getByName("Spawn");
		LOGGER.info("DEBUG teleport City found for me is " + city.getName());
		LOGGER.info(" DEBUG class mage found here, changing tp location to market. ");
		
		playerEntity.func_223102_j(272, 70, -133);
		return 1;
	}
}
