/*
 * Keeps a Capitol's control blocks, arrow blocks and trade good frames in the building's extra
 * data, as a JSON object with three string fields. saveExtraDataInfo writes control blocks as
 * "name:value;name:value" and positions as "x,y,z;x,y,z", and parseExtraData splits them back into
 * the inherited collections when loading from the database. Once construction finishes, the
 * collections are filled from sign checks and then saved. The building also gives a culture bonus,
 * and getInfo repeats the scan and save for players where func_184812_l_ is true.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.TradeGoodsManager;
import AlteLor.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Capitol extends Building {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();

    public Capitol(ResultSet rst) throws SQLException {
        super(rst);
        super.onLoad();
        // Parsing runs after onLoad, which must already have supplied the extra data string.
        parseExtraData();
    }//end constructor

    public Capitol(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }//end constructor

    public Capitol() {
    } //end constructor

    public void parseExtraData() {
        // With empty extra data nothing is parsed and the trade goods at the end are not loaded
        // either.
        if (getExtraData().equals(""))
            return;
        //parse our data from json now
        String extraData = getExtraData();
        JsonObject configJson = new JsonParser().parse(extraData).getAsJsonObject();

        if (configJson.get("controlBlocks") != null && !configJson.get("controlBlocks").getAsString().equals("")) {
            String cbString = configJson.get("controlBlocks").getAsString();
            String[] blocks = cbString.split(";");
            for (String block : blocks) {
                String[] fields = block.split(":");
                // Each entry splits at the colon: "gate:3" stores key gate with value 3. A
                // repeated key keeps the last value.
                controlBlocks.put(fields[0], Integer.parseInt(fields[1]));
            }
        }

        if (configJson.get("arrowBlocks") != null && !configJson.get("arrowBlocks").getAsString().equals("")) {
            String arrowBlocksStr = configJson.get("arrowBlocks").getAsString();
            String[] blocks = arrowBlocksStr.split(";");
            for (String block : blocks) {
                String[] fields = block.split(",");
                // Each entry is x,y,z; for example "10,64,-5" becomes BlockPos(10, 64, -5).
                BlockPos blockPos = new BlockPos(Integer.parseInt(fields[0]), Integer.parseInt(fields[1]), Integer.parseInt(fields[2]));
                arrowBlocks.add(blockPos);
            }//end for
        }//end if arrow blocks


        if (configJson.get("tradeGoodFrames") != null && !configJson.get("tradeGoodFrames").getAsString().equals("")) {
            String tradeGoodsStr = configJson.get("tradeGoodFrames").getAsString();
            String[] blocks = tradeGoodsStr.split(";");
            for (String block : blocks) {
                String[] fields = block.split(",");
                BlockPos blockPos = new BlockPos(Integer.parseInt(fields[0]), Integer.parseInt(fields[1]), Integer.parseInt(fields[2]));
                tradeGoodFrames.add(blockPos);
            }//end for
        }//end if trade good frames
        // Runs after the frames are parsed, so the city's trade goods reflect the positions just
        // loaded.
        TradeGoodsManager.addTradeGoodsToCity(this);//load our tradeGoods for the city now

    }//end parse extra data

    @Override
    public void onConstructionDone() {
        // Order matters: the sign checks fill the collections, and only then does the save capture
        // them.
        super.onConstructionDone();
        checkForArrowBlockSigns();
        checkForTradeGoodSigns();
        saveExtraDataInfo(); // so the capitol has been built... so we save details in extra data

    }//end onConstruction

    public void saveExtraDataInfo() {
        String cbString = "";
        // For example, a map {a=1, b=2} yields "a:1;b:2;", and the trailing semicolon is trimmed
        // below. Order follows the map's key iteration.
        for (String key : controlBlocks.keySet()) {
            int val = controlBlocks.get(key);
            cbString += key + ":" + val + ";";
        }
        if (cbString != "")
            cbString = cbString.substring(0, cbString.length() - 1);
        String json1 = " \"controlBlocks\": \"" + cbString + "\" ";
        LOGGER.info("DEBUG Saving control blocks json extradata = " + json1);

        String extra = "";
        for (BlockPos blockPos1 : arrowBlocks)
            extra += blockPos1.func_177958_n() + "," + blockPos1.func_177956_o() + "," + blockPos1.func_177952_p() + ";";

        if (extra != "")
            extra = extra.substring(0, extra.length() - 1);

        String tradeGoodFramesString = "";
        for (BlockPos blockPos : tradeGoodFrames)
            tradeGoodFramesString += blockPos.func_177958_n() + "," + blockPos.func_177956_o() + "," + blockPos.func_177952_p() + ";";

        if (tradeGoodFramesString != "")
            tradeGoodFramesString = tradeGoodFramesString.substring(0, tradeGoodFramesString.length() - 1);

        LOGGER.info("Saving this extra data now for arrowTowers = " + extra);
        String json2 = " \"arrowBlocks\": \"" + extra + "\" ";
        LOGGER.info("Saving json arrow blocks extradata = " + extra);

        String json3 = " \"tradeGoodFrames\": \"" + tradeGoodFramesString + "\" ";

        // All three values are written as JSON strings, which is the form parseExtraData reads
        // back with getAsString.
        String jsonFinal = "{" + json1 + ", \n" + json2 + ", \n" + json3 + "}";
        this.setExtraData(jsonFinal);
    }//end save control blocks, arrow blocks and trade good frames into extra data string

    @Override
    public void giveBuildingBonus() {
        int culture = 50;
        // The compound assignment casts back to int, so 50 × 1.1 becomes 55.
        if (this.hasRoad())
            culture *= 1.1;
        this.getCity().addBonusOverwrite("building", this.getId(), "capitol", "culture", culture);
    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {
        super.getInfo(playerEntity);
        main.send(playerEntity, "Hitpoints: " + this.getHitPoints());
        main.send(playerEntity, "The capitol building gives a boost to your culture, and gives your civ a good starting home...");
        // For players where func_184812_l_ is true, the signs are rescanned, saved and reloaded
        // into trade goods. Any exception is printed so that the info messages above still stand.
        if (playerEntity.func_184812_l_()) {
            try {
                checkForArrowBlockSigns();
                checkForTradeGoodSigns();
                saveExtraDataInfo();
                TradeGoodsManager.addTradeGoodsToCity(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }//end if admin
    }//end get info


}//end class Capitol
