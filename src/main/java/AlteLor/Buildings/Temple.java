/*
 * Temple is a consuming building. Each hour it checks its input chests for the items its config
 * asks for, uses them up and sets a culture bonus from the level table. When supplies fall short
 * it removes the bonus and alerts the civ instead. The configuration is static and is filled only
 * by parseConfig, so processHourly and getInfo need that call first.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.main;

import com.google.gson.JsonObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Temple extends Building {

	private static final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();

	private static JsonObject configJson;
    


	public Temple(ResultSet rst) throws SQLException {
		super(rst);

	}

	public Temple(String name, int cityId, int x, int y, int z, int buildingFacing) {
		super(name, cityId, x, y, z, buildingFacing);
	}

	public Temple() {

	}
	public static void parseConfig() {
		configJson = Building.loadConfig("templeConfig.json");

	}
    @Override
    public void processHourly(World world){

        ArrayList<ChestTileEntity> inputChests = getInputChestEntities( world);
        // With no input chests the hour is skipped and any existing bonus is left in place.
        if ( inputChests == null)  { return; }
        
        ArrayList<ItemNeed> itemsNeeded = getConsumeItemsNeededBuilding(configJson);
        
        //Let's check to see if we have the items we need, and also take them from the chests if true        
        boolean areAllItemsFound = checkRequiredItems(inputChests,itemsNeeded, false );
        // The first pass, with false, only decides; the second, with true, runs only after it has
        // reported every item found.
        if ( !areAllItemsFound ){
	         //Remove our bonus here, and stop making more.
	         LOGGER.info("  TEMPLE: Not enough items found, removing bonus.");
	           
	    	 sendToCivAndDiscord("  §c"+getCity().getName()+": Temple #"+getId() +" does not have enough items for the sacrifice, please refill.");

	         // Removes only the culture entry for this building's id.
	         getCity().removeBonus("building", getId(), "culture");
	    	return;        
        }
        
        //We got here, so we got all the stuff chomped up, we add the culture
	    checkRequiredItems(inputChests,itemsNeeded, true );
	    
	    // Level data is looked up by the level as a string, so level 2 reads levels."2".culture.
	    JsonObject levelData = configJson.getAsJsonObject("levels").getAsJsonObject(Integer.toString(this.getLevel()));
	    int cultureBonus = levelData.get("culture").getAsInt();
	    if (this.hasRoad()){
	    	// A road adds a tenth using integer division: 25 becomes 27, and anything below 10
	    	// gets nothing extra.
	    	cultureBonus = cultureBonus + cultureBonus/10;
	    }
	    getCity().addBonusOverwrite("building",getId(),"temple", "culture",cultureBonus);
		
	}


	@Override
	public void getInfo(PlayerEntity playerEntity) {
		super.getInfo(playerEntity);
		JsonObject levelData = configJson.getAsJsonObject("levels").getAsJsonObject(Integer.toString(this.getLevel()));
		main.send(playerEntity, "Level: " + this.getLevel());
			
			
	    // The culture shown is the level's base value without the road increase, and it is
	    // repeated on each item line.
	    int rewardCulture = levelData.get("culture").getAsInt();
        ArrayList<ItemNeed> itemsNeeded = getConsumeItemsNeededBuilding(configJson);
        for ( ItemNeed itemNeed : itemsNeeded ) {
        	main.send(playerEntity, "  Needs "+itemNeed.cnt+" "+itemNeed.commonName +" to give "+rewardCulture + " culture hourly.");
        	        	
    	 }
			
		
	}
}
