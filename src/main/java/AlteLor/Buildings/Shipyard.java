/*
 * Shipyard is a city building that adds a hammers bonus to its city and lists other cities
 * reachable by sea. A road next to it raises the hammers bonus, and so does any city
 * "waterStatsDouble" bonus. checkBuildRequirements only accepts ocean chunks for placement.
 * getInfo calls showTravelList, which calls getTravelList. That method keeps only cities that have
 * their own shipyard and lie within a chunk distance that a road widens.
 */
package AlteLor.Buildings;

import AlteLor.BiomeManager;
import AlteLor.Building;
import AlteLor.City;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Shipyard extends Building {

	  private static final Logger LOGGER = LogManager.getLogger();

	  public Shipyard(ResultSet rst )  throws SQLException{
		  super(rst);
		  
			  super.onLoad();
		
	  }

	public Shipyard(String name, int cityId, int x, int y, int z, int buildingFacing) {
		super(name, cityId,x,y,z,buildingFacing);
	}
	
  
	public Shipyard() {
		
	}
	/**
	 * Sends the player the reason on failure; returns true for any chunk BiomeManager reports as
	 * ocean.
	 */
	public static boolean checkBuildRequirements(PlayerEntity playerEntity, int chunkX, int y, int chunkZ) {
		boolean passed=true;
		
		if (  !BiomeManager.isOceanChunk(chunkX, chunkZ)){
			main.send(playerEntity, "You need to build the Shipyard in the ocean to allow ships to sail sire.");
			passed=false;
		}
		
		return passed;
	}
	@Override
	public void giveBuildingBonus() {
		// Base 200. A road gives (int)(200 * 1.1) = 220, and a positive water bonus then adds a
		// flat 200, so the result is 420 with both or 400 without the road.
		int hammerAmount=200;
		//Let's check if it has a road... then we get an extra bonus
		if (hasRoad()){
			hammerAmount = (int) ( hammerAmount * 1.1);
		}
		
		// The summed bonus is truncated to int before the test, so a sum below 1, such as 0.5,
		// counts as no bonus.
		int waterStatsDouble = (int)getCity().getBonusSum("waterStatsDouble");
		LOGGER.info("DEBUG waterStatsDouble = "+waterStatsDouble);
		if ( waterStatsDouble > 0 ){
			hammerAmount = hammerAmount + 200;
			LOGGER.info("DEBUG waterStatsDouble new hammerAmount = "+hammerAmount);
		}
		// The final amount is recorded as the hammers value against this building's id under the
		// "shipyard" entry.
		getCity().addBonusOverwrite("building",getId(),"shipyard", "hammers",hammerAmount);
		
	
	}
    @Override
    public void getInfo(PlayerEntity playerEntity){
    	super.getInfo(playerEntity);
    	main.send(playerEntity, "The shipyard building gives a boost to your hammers and allows ocean travels...");
    	main.send(playerEntity, "A road gives 10% boost of hammers, and a 20% boost of distance for traveling.");
    	this.showTravelList(playerEntity);
    }


	public ArrayList<City> getTravelList() {
		  // Distance is in chunks. With a road the limit is 100 * 1.2 = 120.
		  int maxDistance =100;
		  if (hasRoad()){
			  maxDistance = (int) (maxDistance * 1.2);
		  }
		  ArrayList<City> cityList = new ArrayList<City>();
		  int i=1;
		  for (Integer key : City.getCities().keySet() ) {
	        	City city = City.get(key);
	        	// The shipyard's own city is never a destination.
	        	if (city.getId() == getCityId()) {
	        		continue;
	        	}
	        	//now we calculate the distance from here to the city
	        	int dist = (int) Math.sqrt(
	        			(( getCity().getChunkX() - city.getChunkX() ) * (getCity().getChunkX() - city.getChunkX() )) 
	        			+ ( (getCity().getChunkZ() -city.getChunkZ() ) * (getCity().getChunkZ()  - city.getChunkZ()) ) )  ;
	        	
	        	LOGGER.info("City:"+city.getName()+" distance = "+dist);
	        
	        	// Only cities with a shipyard of their own can be reached.
	        	if (  !city.hasThisBuilding("shipyard") ){
	    			LOGGER.info("  Has no shipyard here... ");

	        		continue;
	        	}
	        	if (dist > maxDistance ){
	        		LOGGER.info("  Too far away distance... ");
	        		continue;
	        	}
	        	cityList.add(city);
	        }
  
		return cityList;
	}
	public void showTravelList(PlayerEntity playerEntity) {
    	main.send(playerEntity, "The shipyard can reach the following cities: ");
    	
		  ArrayList<City> cityList = this.getTravelList();
		  int i=0;
		  for ( City city :  cityList ) {
				  main.send(playerEntity, "  City: "+ city.getName());
			  i++;
		  }
		  if (i==0){
			  main.send(playerEntity, "  No cities currently have a connection. ");
		  }
		  main.send(playerEntity, "Command: /city travel CITYNAME ");
	 
  }
	
}
