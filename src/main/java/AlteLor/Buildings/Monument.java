/*
 * Defines a monument building that gives its city culture and happiness bonuses, each raised by
 * ten percent when the building has a road.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Monument extends Building {
    private static final Logger LOGGER = LogManager.getLogger();

    public Monument(ResultSet rst) throws SQLException {
        super(rst);
        // Only the database-loading constructor runs onLoad.
        super.onLoad();
    }

    public Monument(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }

    public Monument() {
    }

    @Override
    public void giveBuildingBonus() {
        int cultureAmount = 75;
        double happinessAmount = 1.00;
        if (this.hasRoad()) {
            // Compound assignment casts back to int, so 75 * 1.1 = 82.5 becomes 82.
            cultureAmount *= 1.1;
            happinessAmount *= 1.1;
            // Rounds to two decimals, so 1.00 * 1.1 ends as 1.1.
            happinessAmount = (double) Math.round(happinessAmount * 100.00) / 100.00;
        }
        this.getCity().addBonusOverwrite("building", this.getId(), "monument", "culture", cultureAmount);
        this.getCity().addBonusOverwrite("building", this.getId(), "monument", "happiness", happinessAmount);
    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {
        super.getInfo(playerEntity);
        main.send(playerEntity, "The monument building gives a boost to your culture 100 points and happiness of 1%...");
        main.send(playerEntity, "With a road you get a 10% bonus...");

    }
}
