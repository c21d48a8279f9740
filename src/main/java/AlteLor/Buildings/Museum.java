/*
 * Defines a museum building that grants its city fixed culture (400.00) and happiness (5.00)
 * bonuses.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Museum extends Building {
    private static final Logger LOGGER = LogManager.getLogger();

    public Museum(ResultSet rst) throws SQLException {
        super(rst);
        // onLoad runs only for buildings restored from a database row.
        super.onLoad();
    }

    public Museum(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }

    public Museum() {
    }

    @Override
    public void giveBuildingBonus() {
        // Both bonuses use the same type string and this building's id, and differ only in the
        // bonus name.
        this.getCity().addBonusOverwrite("building", this.getId(), "musuem", "culture", 400.00);
        this.getCity().addBonusOverwrite("building", this.getId(), "musuem", "happiness", 5.00);
    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {
        super.getInfo(playerEntity);
        main.send(playerEntity, "The museum building gives a boost to your culture and happiness...");

    }
}
