/*
 * Granary building whose only behavior here is its info display. After the base building info, it
 * states that the granary feeds every cottage in the civ and lists the civ's cottage foods with
 * their hardness. The list comes from Cottage.getCottageFoodsList, which creates and stores it if
 * the civ has none yet. Cottages take their food from a granary's input chests.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.Food;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Granary extends Building {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();

    public Granary(ResultSet rst) throws SQLException {
        super(rst);
    }

    public Granary(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }

    public Granary() {
    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {
        NumberFormat.getInstance(new Locale("en", "US"));

        super.getInfo(playerEntity);
        main.send(playerEntity, "The granary feeds ALL Cottages in your Civ. ");
        main.send(playerEntity, "At max level your Cottages need: ");
        ArrayList<Food> finalFoods = Cottage.getCottageFoodsList(getCiv().getId());
        for(Food food : finalFoods) {
            main.send(playerEntity, "  Food " + food.getHardness() + ": " + food.getName().replaceAll("item$",""));
        }
    }
}
