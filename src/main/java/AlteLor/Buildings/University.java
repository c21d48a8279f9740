/*
 * Defines a city building that can be placed only once the player's city has a public school, and
 * that adds a beakerPercent bonus to its city: 5, or 6 with a road.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.City;
import AlteLor.Player;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class University extends Building {

	private static final Logger LOGGER = LogManager.getLogger();

	public University(ResultSet rst) throws SQLException {
		super(rst);
		// Only the constructor that loads from a database row runs the load hook; the other
		// constructors skip it.
		super.onLoad();
	}

	public University(String name, int cityId, int x, int y, int z, int buildingFacing) {
		super(name, cityId, x, y, z, buildingFacing);
	}

	public University() {
		LOGGER.info("WE ARE INSTANCING A SIMPLE UNIVERSITY NOW...");
	}


	public static boolean checkBuildRequirements(PlayerEntity playerEntity, int chunkX, int y, int chunkZ) {
		LOGGER.info("  Inside checkBuildRequirements ");

		//Get our current player and their city...
		Player player = Player.getByName(playerEntity.func_195047_I_());
		City city = player.getCity();

		//Need to have a city before building
		if (city == null) {
			// A player with no city is refused without any message, unlike the missing-school case
			// below.
			return false;
		}

		//Require the public school to be built here first....
		if (!city.hasThisBuilding("publicschool")) {
			main.send(playerEntity, "Your city first needs to build a public school sire.");
			return false;
		}

		return true;
	}



	@Override
	public void giveBuildingBonus() {
		int beakerPercent = 5;
		if(hasRoad()) {
			beakerPercent++;
		}
		// The bonus is keyed by this building's id, under the "building" source and the
		// "university" name.
		getCity().addBonusOverwrite("building", getId(), "university", "beakerPercent", beakerPercent);
	}


	@Override
	public void getInfo(PlayerEntity playerEntity) {
		super.getInfo(playerEntity);
		main.send(playerEntity, "The university building gives a boost to your beakers...");
	}


}
