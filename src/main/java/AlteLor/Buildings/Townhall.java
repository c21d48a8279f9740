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

/**
 * Town hall: a culture bonus, plus control blocks and trade good frames kept as JSON in the
 * building's extra data.
 */
public class Townhall extends Building {

    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();

    public Townhall(ResultSet rst )  throws SQLException{
        super(rst);
        super.onLoad();
        // Runs after the row is loaded, so the stored extra data is there to restore the control
        // blocks and frames.
        this.parseExtraData();
    }


    //If the server has been restarted, we parse the extra data and save to our local vars, so we can check on the control blocks later
    public void parseExtraData() {
        // Empty extra data means nothing was saved. Neither list is filled and the trade goods
        // manager is not told.
        if (this.getExtraData().equals("")){
            return ; //nothing to parse
        }
        String extraData = getExtraData();
        JsonObject configJson = new JsonParser().parse(extraData).getAsJsonObject();
        String cbString = configJson.get("controlBlocks").getAsString();
        // The format is "key:value;key:value" with integer values, matching saveExtraDataInfo. A
        // key containing ':' would be cut at the first one.
        String[] blocks = cbString.split(";");
        for ( String block : blocks ){
            String[] fields = block.split(":");
            //This is the control block, means with this block we can use it to transfer gems in/out..
            controlBlocks.put(fields[0], Integer.parseInt(fields[1]) );
        }
           
        // Frames are optional. Each entry is "x,y,z", e.g. "10,64,-3;11,64,-3".
        if (configJson.get("tradeGoodFrames") != null && !configJson.get("tradeGoodFrames").getAsString().equals("")) {
            //now means we have some trade good frames, we parse them in as well, they will be checked in the trade goods manager.
            String tradeGoodsStr = configJson.get("tradeGoodFrames").getAsString();
            blocks = tradeGoodsStr.split(";");
            for ( String block : blocks ){
                String[] fields = block.split(",");
                BlockPos blockPos = new BlockPos(Integer.parseInt(fields[0]) , Integer.parseInt(fields[1]),Integer.parseInt(fields[2]) );
                tradeGoodFrames.add(blockPos);
            }
        }

        //Ok now let's add this to the manager...
        TradeGoodsManager.addTradeGoodsToCity(this);

    }


    @Override
    public void onConstructionDone() {
    	super.onConstructionDone();
		LOGGER.info("DEBUG: Town hall has completed... checking trade good signs now.");

    	// Signs are scanned before saving, so the saved JSON includes the frames just found.
    	checkForTradeGoodSigns();
    	saveExtraDataInfo();
    }

    public void saveExtraDataInfo() {

        String cbString="";
        for ( String key : controlBlocks.keySet() ){
            int val = controlBlocks.get(key);
            cbString=cbString+key+":"+val+";";
        }
        // Strips the trailing ';'. controlBlocks must hold at least one entry, because on an empty
        // map substring(0, -1) throws.
        cbString = cbString.substring(0, cbString.length()-1);

        String tradeGoodFramesString="";
        for ( BlockPos blockPos : tradeGoodFrames){
            tradeGoodFramesString = tradeGoodFramesString + blockPos.func_177958_n() +","+ blockPos.func_177956_o() + "," + blockPos.func_177952_p() + ";";
        }
        // Frames may be empty, so the trailing ';' is stripped only when one is present.
        if ( !tradeGoodFramesString.equals("") ) {
	        tradeGoodFramesString = tradeGoodFramesString.substring(0, tradeGoodFramesString.length()-1);
        }
        
        // The JSON is built by hand, so keys and values must contain no quote characters for it to
        // stay valid JSON.
        String json = "{  \"controlBlocks\": \""+cbString+"\",\"tradeGoodFrames\": \""+tradeGoodFramesString+"\"  } ";
        LOGGER.info("DEBUG TOWN HALL: Saving json extradata = "+json);
        setExtraData(json);
    }


    public Townhall(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId,x,y,z,buildingFacing);

    }
    public Townhall() {
    	
    }
    @Override
    public void giveBuildingBonus() {
        int cultureAmount=25;
        //Let's check if it has a road... then we get an extra bonus
        if (hasRoad()){
            // 25 * 1.2 gives 30, the 5 extra points the info text mentions.
            cultureAmount = (int) (cultureAmount * 1.2);
        }
        if (getCity() !=null )
        	getCity().addBonusOverwrite("building",getId(),"townhall", "culture",cultureAmount);
        
    }

    @Override
    public void getInfo(PlayerEntity playerEntity){
        super.getInfo(playerEntity);
        main.send(playerEntity, "The town hall building gives a boost to your culture (25 point hourly), and gives your civ a good starting home...");
        main.send(playerEntity, "It will generate 5 extra points (20% more) if it has a road next to it. ");
               
        // When this check passes, viewing the info also rescans the trade good signs and saves the
        // extra data again.
        if (playerEntity.func_184812_l_() ){
    		checkForTradeGoodSigns();  
        	saveExtraDataInfo();
        }

    }
}
