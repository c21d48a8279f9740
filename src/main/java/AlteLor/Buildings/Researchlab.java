/*
 * Defines the research lab building, which needs a university in the builder's city and gives its
 * city a beaker percent bonus stored under this building's id.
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

public class Researchlab extends Building {

    private static final Logger LOGGER = LogManager.getLogger();

    public Researchlab(ResultSet rst) throws SQLException {
        super(rst);
        super.onLoad();
    }

    public Researchlab(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }

    public Researchlab() {
        super();
    }

    /**
     * Returns false without a message when the player has no city, false with a message when the
     * city lacks a university, and true otherwise.
     */
    public static boolean checkBuildRequirements(PlayerEntity playerEntity, int chunkX, int y, int chunkZ) {

        Player player = Player.getByName(playerEntity.func_195047_I_());

        City city = player.getCity();
        if (city == null) {
            return false;
        }

        if (!city.hasThisBuilding("university")) {
            main.send(playerEntity, "Your city first needs to build a university sire.");

            return false;

        }

        return true;
    }


    @Override
    public void giveBuildingBonus() {

        // The base is 5 and rises to 6 when hasRoad is true; because the bonus is keyed by getId,
        // each lab keeps its own entry.
        int beakerPercent = 5;
        if(this.hasRoad()) {
            beakerPercent++;
        }

        this.getCity().addBonusOverwrite("building", getId(), "researchlab", "beakerPercent", beakerPercent);

    }


    @Override
    public void getInfo(PlayerEntity playerEntity) {
        super.getInfo(playerEntity);

        main.send(playerEntity, "The research lab building gives a boost to your beaker percent...");
    }

}
