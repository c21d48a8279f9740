/*
 * Lighthouse building that gives its city hammers and growth; it can only be placed by a city with
 * a shipyard, in an ocean or shore chunk.
 */
package AlteLor.Buildings;

import AlteLor.BiomeManager;
import AlteLor.Building;
import AlteLor.City;
import AlteLor.Player;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Lighthouse extends Building{
	private static final Logger LOGGER = LogManager.getLogger();
	
	/**
	 * Loading from a database row also runs the base onLoad hook.
	 */
	public Lighthouse(ResultSet rst) throws SQLException {
		super(rst);
		super.onLoad();
	}
	public Lighthouse(String name, int cityId, int x, int y, int z, int buildingFacing) {
		super(name,cityId,x,y,z, buildingFacing);
	}
	
	public Lighthouse() {
		
	}
	/**
	 * Both checks run even after one fails, so the player sees every unmet requirement. A player
	 * without a city is refused with no message.
	 */
	public static boolean checkBuildRequirements(PlayerEntity playerEntity, int chunkX, int y, int chunkZ) {
		Player player = Player.getByName(playerEntity.func_195047_I_());
		City city = player.getCity();
		if (city == null) {
			return false;
		}
		boolean passed = true;
		if (!city.hasThisBuilding("shipyard")) {
			main.send(playerEntity, "Your city first needs to build a shipyard sire.");
			passed = false;
		}
		if (!BiomeManager.isOceanChunk(chunkX, chunkZ) && !BiomeManager.isShoreChunk(chunkX, chunkZ)) {
			main.send(playerEntity,"You need to build the Lighthouse in the ocean or a beach/shore biome to help ships sire.");
			passed = false;

		}
		return passed;
	}
	
	/**
	 * Gives 200 hammers and 200 growth, raised to 400 each when the city's waterStatsDouble bonus
	 * sum is positive. Overwriting keyed by this building's id keeps repeated calls from stacking.
	 */
	public void giveBuildingBonus() {
		int hammerAmount = 200;
		int growthAmount = 200;
		int waterStatsDouble = (int)getCity().getBonusSum("waterStatsDouble");
		if (waterStatsDouble > 0) {
			hammerAmount = hammerAmount + 200;
			growthAmount = growthAmount + 200;
		}
		getCity().addBonusOverwrite("building", getId(), "lighthouse", "hammers", hammerAmount);
		getCity().addBonusOverwrite("building", getId(), "lighthouse", "growth", growthAmount);
	}
	
	public void getInfo(PlayerEntity playerEntity) {
		super.getInfo(playerEntity);
		main.send(playerEntity,"The lighthouse building gives a boost to your hammers and growth...");
	}
}
