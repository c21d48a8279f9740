/*
 * Great Library wonder building: it loads or is created through Building's constructors, gives no
 * bonus because giveBuildingBonus is empty, and its info view appends one fixed line after
 * Building's own info.
 */
package AlteLor.Wonders;

import AlteLor.Building;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Greatlibrary extends Building {

	private static final Logger LOGGER = LogManager.getLogger();
	/*
	 * 
	 * This class is used to give values to the great library.
	 * 
	 */

	public Greatlibrary(ResultSet rst) throws SQLException {
		super(rst);
		LOGGER.info("Loading the great library building now...id=" + rst.getInt("id"));
		// onLoad runs only for rows read from the database, and only after super(rst) has filled
		// the base fields.
		super.onLoad();
	}

	public Greatlibrary(String name, int cityId, int x, int y, int z, int buildingFacing) {
		super(name, cityId, x, y, z, buildingFacing);
	}

	public Greatlibrary() {
	}
	
	@Override
	public void giveBuildingBonus() {
	}
	
	@Override
	public void getInfo(PlayerEntity playerEntity) {
		super.getInfo(playerEntity);

		main.send(playerEntity,
				"The Great Library adds ---- values...");

	}

}
