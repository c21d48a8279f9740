/*
 * Arrow tower building that restores its arrow block positions from a database row and refreshes
 * them after construction. It follows the same steps as the arrow ship but has no placement check
 * of its own.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Arrowtower extends Building {
	private static final Logger LOGGER = LogManager.getLogger();

    public Arrowtower(ResultSet rst) throws SQLException {
        super(rst);

        super.onLoad();

        // Skipped when extraData is empty. Otherwise the JSON field arrowBlocks holds x,y,z
        // triples separated by semicolons, and Integer.parseInt turns each triple into one
        // BlockPos.
        if (!rst.getString("extraData").equals("")) {
	        String extraData = rst.getString("extraData");
			JsonObject configJson = new JsonParser().parse(extraData).getAsJsonObject();
	        String arrowBlocksStr = configJson.get("arrowBlocks").getAsString();
	        String[] blocks = arrowBlocksStr.split(";");
	        for (String block : blocks) {
	            String[] fields = block.split(",");
	            BlockPos blockPos = new BlockPos(Integer.parseInt(fields[0]), Integer.parseInt(fields[1]), Integer.parseInt(fields[2]));
	            arrowBlocks.add(blockPos);
	        }
        }
    }

    public Arrowtower(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }

    public Arrowtower() {
    }

    @Override
    public void onConstructionDone() {
    	// The base completion logic runs first, then the sign scan, then the save, so the save
    	// sees the positions the scan found.
    	super.onConstructionDone();
		checkForArrowBlockSigns();
		saveArrowBlocks();
	}

    @Override
    public void getInfo(PlayerEntity playerEntity) {
        super.getInfo(playerEntity);

        main.send(playerEntity, "The arrow tower can help defend your town.");

        // Only players who pass this check trigger a rescan and save. Any failure is printed and
        // swallowed.
        if (playerEntity.func_184812_l_()) {
        	try {
	        	checkForArrowBlockSigns();
	        	saveArrowBlocks();
        	} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
}
