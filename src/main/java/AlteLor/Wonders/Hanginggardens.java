/*
 * Hanging Gardens wonder: giveBuildingBonus gives the building's own city growth and happiness
 * bonuses and gives a culture bonus to each city of its civ, while getInfo adds one line after
 * Building's info.
 */
package AlteLor.Wonders;

import AlteLor.Building;
import AlteLor.City;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Hanginggardens extends Building {

	private static final Logger LOGGER = LogManager.getLogger();
	/*
	 * 
	 * This class is used to give values to the hanging gardens.
	 * 
	 */

	public Hanginggardens(ResultSet rst) throws SQLException {
		super(rst);
		super.onLoad();
	}

	public Hanginggardens(String name, int cityId, int x, int y, int z, int buildingFacing) {
		super(name, cityId, x, y, z, buildingFacing);
	}

	public Hanginggardens() {
	}

	@Override
	public void giveBuildingBonus() {
		// Each bonus is tagged with the source "building", this building's id and the name
		// hanginggardens, the same form the other wonders use.
		this.getCity().addBonusOverwrite("building", this.getId(), "hanginggardens", "growthPercent", 100);
		this.getCity().addBonusOverwrite("building", this.getId(), "hanginggardens", "happiness", 10);

		// The culture bonus goes to every city returned by getCivCities, not only to the city that
		// holds the building.
		for (City c : this.getCiv().getCivCities()) {
			c.addBonusOverwrite("building", this.getId(), "hanginggardens", "culturePercent", 10);

		}
	}

	@Override
	public void getInfo(PlayerEntity playerEntity) {
		super.getInfo(playerEntity);

		main.send(playerEntity, "The Hanging Gardens adds growth, culture, and happiness values...");

	}
}
