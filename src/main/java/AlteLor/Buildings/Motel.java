/*
 * Defines a motel building that grants its city a fixed 10.00 happiness bonus tied to this
 * building's id.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Motel extends Building {
    private static final Logger LOGGER = LogManager.getLogger();

    public Motel(ResultSet rst) throws SQLException {
        super(rst);
        // onLoad runs only when the building is restored from a database row.
        super.onLoad();

    }

    public Motel(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }

    public Motel() {
    }

    @Override
    public void giveBuildingBonus() {
        // Keyed by building type and id; the value does not depend on roads or level.
        this.getCity().addBonusOverwrite("building", this.getId(), "motel", "happiness", 10.00);
    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {
        super.getInfo(playerEntity);
        main.send(playerEntity, "The motel gives a boost to your happiness... and a place for your relatives to come visit.");

    }
}
