/*
 * Defines a house building that is either loaded from a database row or created from a name, city
 * id, block position and facing, and that adds a culture line to the shared building info a player
 * sees.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.Player;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class House extends Building {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();

    /**
     * Runs onLoad only after super(rst) has filled the fields from the row.
     */
    public House(ResultSet rst) throws SQLException {        //pull from database query
        super(rst);
        onLoad();
    }
    public House(String name, int cityId, int x, int y, int z, int buildingFacing){         //create new object
        super(name, cityId, x, y, z, buildingFacing);
    }

    public House(){
    }

    @Override
    public void getInfo(PlayerEntity playerEntity){
        super.getInfo(playerEntity);

        // The name in the message comes from the Player that Player.getByName finds for the
        // viewing entity, not from stored building data.
        Player player = Player.getByName(playerEntity.func_195047_I_());
        main.send(playerEntity, "Every house gives a boost to your culture...This one is "+player.getName()+"'s house.");
    }

}
