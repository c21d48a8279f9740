/*
 * Soulchamber lets a player teleport to a city of their civ through a two-step exchange across
 * Forge events. A main-hand right-click on a sign inside a soulchamber's chunk lists the civ's
 * cities, numbered from 1, and marks the player as awaiting the "soulchamberTP" answer. The
 * player's next chat message is swallowed and read as the chosen number, which relies on
 * getCivCities returning the cities in the same order both times. teleportToCity sends the player
 * to the city's capitol, or to its townhall when there is no capitol.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.BuildingsManager;
import AlteLor.City;
import AlteLor.Civ;
import AlteLor.Player;
import AlteLor.Wonders.Greatpyramid;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Set;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Soulchamber extends Building {

	  private static final Logger LOGGER = LogManager.getLogger();
	  private static main server = main.getServer();

	  public Soulchamber(ResultSet rst )  throws SQLException{
		  super(rst);
	  }

	public Soulchamber(String name, int cityId, int x, int y, int z, int buildingFacing) {
		super(name, cityId,x,y,z,buildingFacing);
	}
	
  
	public Soulchamber() {
		
	}
	
    @Override
    public void getInfo(PlayerEntity playerEntity){
    	NumberFormat format = NumberFormat.getInstance(new Locale("en", "US"));
    	super.getInfo(playerEntity);


    }
    
    
    @SubscribeEvent
	public static void checkSignClicked(PlayerInteractEvent.RightClickBlock event) {
		// The click event can fire once per hand; only the main hand is handled.
		if (event.getHand() != Hand.MAIN_HAND) {
			return;
		}
		
		PlayerEntity playerEntity = event.getPlayer();
		BlockPos blockPos = event.getPos();
		BlockState blockState = main.currentOverworld.func_180495_p(blockPos);
		Set<ResourceLocation> tags = blockState.func_177230_c().getTags();
		if (  !tags.contains(new ResourceLocation("minecraft", "signs"))){
			return ; //not a sign we clicked on here.
		}
	    
		// Buildings are looked up by the chunk pair "a,b" built from two of the block's
		// coordinates, each shifted right by 4 (a floor division by 16), so 37 and -1 give "2,-1".
		String chunkKey = (event.getPos().func_177958_n() >> 4)+","+(event.getPos().func_177952_p() >> 4);
		Building building = BuildingsManager.get(chunkKey);
		
	    if ( ! (building instanceof Soulchamber)   ){
			return ;		    	
	    }
	    Soulchamber soulchamber = (Soulchamber) building;
    	
	    LOGGER.info("DEBUG: We are also inside a soulchamber now, great.");
	    Player player = Player.getByName(playerEntity.func_195047_I_());
	    if ( player == null ){
	    	return;
	    }
	    // A positive respawn timer blocks the menu, and any pending question is left unchanged.
	    if ( player.respawnDelayTimer > 0 ){
	    	main.send(playerEntity, "Cannot spawn yet, waiting on timer.");
	    	return ;
	    }
	    
	    main.send(playerEntity, "You can spawn to any of these locations, enter number, or cancel.");
	    Civ civ = player.getCiv();
	    int i=0;
	    for ( City city : civ.getCivCities() ) {
	    	i++;
		    main.send(playerEntity, i+". City: "+city.getName());	 
	    }
 
	    // Marks the pending question; onPlayerChat acts on a chat message only while this value is
	    // set.
	    player.answerForQuestion="soulchamberTP";
	}
    
    @SubscribeEvent
 	public static void onPlayerChat(ServerChatEvent e) {

    	PlayerEntity playerEntity = e.getPlayer();
    	String answer = e.getMessage();
    	
    	Player player = Player.getByName(playerEntity.func_195047_I_());
    	if ( player == null || player.answerForQuestion == null){
    		return;
    	}
    	// Chat from players with any other pending question passes through untouched.
    	if ( !player.answerForQuestion.equals("soulchamberTP") ){
    		return ;
    	}
    	LOGGER.info("Ok teleporting now to location = "+answer);
		// The message is cancelled and the question cleared before parsing. A non-numeric reply
		// therefore ends the exchange silently, and a number outside 1 to the city count matches
		// no city.
		e.setCanceled(true); //we stop the chat message from happening at all here
    	player.answerForQuestion=null;
    	int answerNum=0;
		try {
			answerNum = Integer.parseInt(answer);
    	} catch (Exception exc) { 
    		return ;
    	}
 
    	Civ civ = player.getCiv();

    	    int i=0;
    	   
    	    for ( City city : civ.getCivCities() ) {
	    	i++;
	
    	    	if ( i == answerNum){
    	    		main.send(playerEntity, ". City: "+city.getName());	    
    			    teleportToCity(playerEntity,city);
    			    
    			    // This check runs only after teleportToCity has been called for the chosen
    			    // city. It needs a completed great pyramid in the civ whose maze is also
    			    // completed.
    			    if ( civ.getBuildingTypeCompletedCount("greatpyramid")>0 ){
    			    	Building building = civ.findBuilding("greatpyramid");
        				if (   building instanceof Greatpyramid){
        					Greatpyramid greatpyramid = (Greatpyramid) building;
        					if (greatpyramid.mazeCompleted){
        						Greatpyramid.givePlayerBonus(playerEntity);
        					}
        				}
        				
    			    }
    	    	}
    	    }
		
    }
  
    public static void teleportToCity(PlayerEntity playerEntity, City city){
    	Building targetBuilding = city.findBuilding("capitol");
    	if (targetBuilding == null ){
    		targetBuilding = city.findBuilding("townhall");
    	}
    	if (targetBuilding == null ){
    		main.send(playerEntity, "Could not find a building to TP to.");
    		return ;
    	}
    	// Chunk index times 16 plus 8 is the middle of that chunk: chunk 3 gives 56 and chunk -2
    	// gives -24. y is one above the middle component of the building's start position.
    	int x = (targetBuilding.getChunkX()*16+8);
    	int y = (targetBuilding.getStartPos().func_177956_o()+1);
    	int z =(targetBuilding.getChunkZ()*16+8);
	    playerEntity.func_223102_j(x, y, z);
    }
}
