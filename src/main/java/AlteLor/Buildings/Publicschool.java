/*
 * A public school building that adds a beaker percentage bonus to its city. giveBuildingBonus sets
 * the value, overwriting any previous entry for this building, and getInfo adds one line of text
 * to the base building info.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Publicschool extends Building {

  private static final Logger LOGGER = LogManager.getLogger();

  public Publicschool(ResultSet rst) throws SQLException {
    super(rst);
    // Runs the base class load hook after the fields have been read from the database row.
    super.onLoad();
  }

  public Publicschool(String name, int cityId, int x, int y, int z, int buildingFacing) {
    super(name, cityId, x, y, z, buildingFacing);

  }

  public Publicschool() {

  }

  @Override
  public void giveBuildingBonus() {
    // Base bonus of 5 percent, raised to 6 when a road is adjacent.
    int beakerPercent = 5;

    if (hasRoad()) {
      beakerPercent++;
    }

    getCity().addBonusOverwrite("building", getId(), "publicschool", "beakerPercent", beakerPercent);
  }

  @Override
  public void getInfo(PlayerEntity playerEntity) {
    super.getInfo(playerEntity);

    main.send(playerEntity, "The public school building gives a boost to your beakers...");
  }


}
