/*
 * Loads, places and describes an arrow ship building stored as a database row. The row constructor
 * restores the base building and runs onLoad, then rebuilds the arrowBlocks list from the
 * extraData JSON. When construction finishes, or when an info request passes the player check, the
 * inherited sign scan runs before the save, so what gets saved follows the latest scan.
 */
package AlteLor.Buildings;

import AlteLor.BiomeManager;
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

public class Arrowship extends Building {
	private static final Logger LOGGER = LogManager.getLogger();

    public Arrowship(ResultSet rst) throws SQLException {
        super(rst);

        super.onLoad();

    	// An empty extraData string means there are no stored arrow blocks, so the list keeps
    	// whatever the base class put in it.
    	if (!rst.getString("extraData").equals("")) {

	        String extraData = rst.getString("extraData");
			JsonObject configJson = new JsonParser().parse(extraData).getAsJsonObject();
	        // arrowBlocks is one string of x,y,z triples separated by semicolons. For example,
	        // "10,64,-3;11,64,-3" yields two BlockPos entries.
	        String arrowBlocksStr = configJson.get("arrowBlocks").getAsString();
	        String[] blocks = arrowBlocksStr.split(";");
	        for (String block : blocks) {
	            String[] fields = block.split(",");
	            BlockPos blockPos = new BlockPos(Integer.parseInt(fields[0]), Integer.parseInt(fields[1]), Integer.parseInt(fields[2]));
	            arrowBlocks.add(blockPos);
	        }
    	}
    }

    public Arrowship(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }

    public Arrowship() {
    }

	/**
	 * Static check made before placement. It fails, with a message to the player, unless the chunk
	 * is an ocean chunk. The y argument is not used.
	 */
	public static boolean checkBuildRequirements(PlayerEntity playerEntity, int chunkX, int y, int chunkZ) {
		boolean passed = true;
		if (!BiomeManager.isOceanChunk(chunkX, chunkZ)) {
			main.send(playerEntity, "You need to build the ArrowShip in the ocean to allow ships to sail sire.");
			passed = false;
		}
		return passed;
	}

    @Override
    public void onConstructionDone() {
    	super.onConstructionDone();
		checkForArrowBlockSigns();
		saveArrowBlocks();
	}

    @Override
    public void getInfo(PlayerEntity playerEntity) {
        super.getInfo(playerEntity);

        main.send(playerEntity, "The arrow ship can help defend your town.");

        // Exceptions here are only printed, so a failed rescan does not affect the info lines
        // already sent.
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
