/*
 * Tavern adds a flat happiness bonus of 10 to its city and reacts to sign clicks. A main-hand
 * right-click on a sign whose chunk holds a tavern passes the clicking Player and that tavern to
 * GemsManager.tryTavernRumor.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.BuildingsManager;
import AlteLor.GemsManager;
import AlteLor.Player;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Tavern extends Building {

	 private static final Logger LOGGER = LogManager.getLogger();
     
     
    
    
    public Tavern(ResultSet rst )  throws SQLException{
        super(rst);
        super.onLoad();
    }

    
      
    
    public Tavern(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId,x,y,z,buildingFacing);
        
    }
    public Tavern() {
    }

    @Override
    public void giveBuildingBonus() {
        getCity().addBonusOverwrite("building",getId(),"tavern", "happiness",10.0);
    }
   
    @SubscribeEvent
	public static void checkSignClicked(PlayerInteractEvent.RightClickBlock event) {
		// Ignores the off-hand firing of the same click, so one click leads to at most one rumor
		// attempt.
		if (event.getHand() != Hand.MAIN_HAND) {
			return;
		}
		// Any exception in the lookup chain is printed and swallowed, so it does not propagate out
		// of the handler.
		try {
			
		    
		PlayerEntity playerEntity = event.getPlayer();
		BlockPos blockPos = event.getPos();
		BlockState blockState = main.currentOverworld.func_180495_p(blockPos);
		Set<ResourceLocation> tags = blockState.func_177230_c().getTags();
		if (  !tags.contains(new ResourceLocation("minecraft", "signs"))){
			return ; //not a sign we clicked on here.
		}
	    
		// The chunk key is built from two block coordinates, each shifted right by 4, so 37 and -1
		// give "2,-1".
		String chunkKey = (event.getPos().func_177958_n() >> 4)+","+(event.getPos().func_177952_p() >> 4);
		Building building = BuildingsManager.get(chunkKey);
		
	    // instanceof is also false for a null result, so a chunk with no building simply returns.
	    if ( ! (building instanceof Tavern)   ){
			return ;		    	
	    }
	    Tavern tavern = (Tavern) building;
	   
	    
	    LOGGER.info("DEBUG: WE RIGHT CLICKED A TAVERN SIGN WOOT");
	    
	    Player player = Player.getByName(playerEntity.func_195047_I_());
	    // Clicks from players with no Player record do nothing.
	    if ( player == null ){
	    	return;
	    }
	    GemsManager.tryTavernRumor(player, tavern);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
    }
        

  
   
    @Override
    public void getInfo(PlayerEntity playerEntity){
    	super.getInfo(playerEntity);
    	main.send(playerEntity, "The tavern building gives a boost to your happiness...");
    }

}
