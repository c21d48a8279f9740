package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.BuildingsManager;
import AlteLor.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javafx.util.Pair;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Finds chests marked by signs such as "QUARRYIN" or "TROMMELOUT" inside the building's chunks,
 * and stores their locations in feederChests.
 */
public class Warehouse  extends Building {

	private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * Maps a coordinate string to the full sign text. These are saved as key:value pairs joined by
	 * ';', so neither a key nor a value may contain ':' or ';'.
	 */
	public HashMap<String, String> feederChests = new HashMap<>();


	public Warehouse(ResultSet rst) throws SQLException {
		super(rst);
		super.onLoad();
		parseExtraData();
	}

	public Warehouse(String name, int cityId, int x, int y, int z, int buildingFacing) {
		super(name, cityId, x, y, z, buildingFacing);
	}

	public Warehouse() {

	}


	//Our construction event done, we need to scan the warehouse for signs....
	@Override
	public void onConstructionDone() {
		super.onConstructionDone();


		//Scan the warehouse and find all chests based on the signs we found...
		checkForAllChestSigns();
		//Save the results into the extra data....
		saveExtraDataInfo();

	}



	//Now we are saving the data and such....
	public void saveExtraDataInfo() {
		//Create a JSON out of our feederChests
		String out = "";
		for (String key : feederChests.keySet()) {
			String val = feederChests.get(key);
			out = out + key + ":" + val + ";";
		}
		if(out != "") {
			//Remove the trailing ; to fix parsing issue.
			out = out.substring(0, out.length() - 1);
		}

		//Build our JSON now.....
		String json0 = " \"feederChests\": \"" + out  + "\" ";
		LOGGER.info("DEBUG Saving feederChests json extradata = " + json0);
		String jsonFinal = "{"+ json0 + "}";


		//Set our extra data
		setExtraData(jsonFinal);
	}


	/**
	 * Only the first two ':'-separated fields of each entry are kept.
	 */
	public void parseExtraData() {
		if(getExtraData().equals("")) { return; }

		String extraData = getExtraData();
		JsonObject configJson = new JsonParser().parse(extraData).getAsJsonObject();

		if(configJson.get("feederChests") == null || configJson.get("feederChests").getAsString().equals("")) { return; }


		String cbString = configJson.get("feederChests").getAsString();

		String[] blocks = cbString.split(";");
		for (String block : blocks) {
			String[] fields = block.split(":");
			feederChests.put(fields[0], fields[1]);
		}

	}



	public void checkForAllChestSigns() {
		World world = main.currentServer.func_71218_a(World.field_234918_g_);
		ArrayList<Pair<Integer, Integer>> buildingChunks = BuildingsManager.getBuildingChunks(getName(), new Pair<>(getChunkX(), getChunkZ()), getBuildingFacing());

		for (Pair<Integer, Integer> chunk : buildingChunks) {
			// Get the block at the the x_offset and Z_offset on the first row of the building
			BlockPos startAtHere = new BlockPos(chunk.getKey() * 16,
					getStartPos().func_177956_o(), //the start position's Y value is the correct Y value to find the blocks at.
					chunk.getValue() * 16);

			// Scans 51 layers from the start Y upward over 16x16 blocks, which is 13,056 block
			// reads per chunk.
			for (int y = 0; y <= 50; y++) {
				for (int x = 0; x < 16; x++) {
					for (int z = 0; z < 16; z++) {
						//New block starting index
						BlockPos blockPos = startAtHere.func_177982_a(x, y, z);
						BlockState blockState = world.func_180495_p(blockPos);
						// Check for input and output chest markers...
						if (blockState.func_177230_c().func_149739_a().contains("sign")) {


							checkWarehouseSign(blockPos);


						}
					}
				}
			}
		}


	}


	public void checkWarehouseSign(BlockPos blockPos) {
		World world = main.currentServer.func_71218_a(World.field_234918_g_);
		LOGGER.info("Found a sign here now... =" + blockPos);
		SignTileEntity signTileEntity = (SignTileEntity) world.func_175625_s(blockPos);
		if (signTileEntity != null && signTileEntity.field_145915_a[0] != null) {
			String val = signTileEntity.field_145915_a[0].getString();


			//If the sign has neither IN nor OUT, it is not a warehouse sign
			if( !val.toUpperCase().contains("IN") && !val.toUpperCase().contains("OUT") ) {
				LOGGER.info("Not a warehouse sign  val=" + val);
				return;
			}

			LOGGER.info("We have found a warehouse sign");

			// This removal is case-sensitive and applies only at the end, while the check above
			// ignores case. "TROMMELOUT" becomes "TROMMEL", but "trommelout" or "QUARRY IN" stay
			// unmatched and are rejected below.
			String val2 = val.replaceAll("(IN|OUT)$", "");

			List<String> buildList = Arrays.asList("QUARRY", "TROMMEL", "WINDMILL", "GRANARY", "PASTURE", "MINE", "LUMBERMILL");
			if( val2.equals(val) || !buildList.contains(val2)  ) {
				LOGGER.info("Not a warehouse building: " +val2);
				return;
			}

			//The full sign text is stored as the chest type
			String chestType = val;

			//Test and see if we have a chest below the sign
			BlockState blockState2 = world.func_180495_p(blockPos.func_177982_a(0, -1, 0));
			LOGGER.info("  block key2 = " + blockState2.func_177230_c().func_149739_a());

			//If we don't have a chest below the sign here, we then don't carry forward...
			if(! blockState2.func_177230_c().func_149739_a().contains("chest")) {
				LOGGER.info("No chest found here, sorry, error error!");
				return;
			}

			//There was a chest below the sign, remove the sign now
			LOGGER.info("Found a chest underneath the sign here... ");
			// The sign is broken only once a chest is confirmed below it, so a later rescan will
			// not find it again. Entries already in feederChests remain, because the map is never
			// cleared.
			world.func_175655_b(blockPos, false);


			//While there are any chests under the sign, we add them here...
			while (true) {
				// Every chest in an unbroken column under the sign is recorded with the same chest
				// type. The walk stops at the first block below that is not a chest.
				blockState2 = world.func_180495_p(blockPos.func_177982_a(0, -1, 0));
				LOGGER.info("  block key2 = " + blockState2.func_177230_c().func_149739_a());

				//Stop once there is no more chest below
				if (!blockState2.func_177230_c().func_149739_a().contains("chest")) {
					LOGGER.info("No chest found here, stopping looper.");
					return;
				}


				blockPos = blockPos.func_177982_a(0, -1, 0);


				LOGGER.info("Need to save "+  chestType + " chest location here now! =" + blockPos);

				setInputChestLocation(BuildingsManager.getCoordinatesAsString(blockPos));
				feederChests.put(BuildingsManager.getCoordinatesAsString(blockPos), chestType);
			}
		}

	}


	@Override
	public void getInfo(PlayerEntity playerEntity) {
		super.getInfo(playerEntity);
		main.send(playerEntity, "  The warehouse helps your town to be more efficient...");



		//Rescan the chest signs when in creative
		if(playerEntity.func_184812_l_()) {

			// A rescan adds only chests under signs placed since the last scan, and the result is
			// saved right away.
			checkForAllChestSigns();
			saveExtraDataInfo();

		}
	}


}
