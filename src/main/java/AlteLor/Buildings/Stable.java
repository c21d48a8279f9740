/*
 * Stable mirrors the shipyard's hammers-and-travel logic on land. It adds a hammers bonus that is
 * 10% higher with a road, and lists reachable cities that have their own stable. getInfo calls
 * showTravelList, which gets its filtered list from getTravelList.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.City;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Stable extends Building {

	  private static final Logger LOGGER = LogManager.getLogger();

	  public Stable(ResultSet rst )  throws SQLException{
		  super(rst);
		  
			  super.onLoad();
		
	  }

	public Stable(String name, int cityId, int x, int y, int z, int buildingFacing) {
		super(name, cityId,x,y,z,buildingFacing);
	}
	
  
	public Stable() {
		
	}
	@Override
	public void giveBuildingBonus() {
		// Base 50; with a road it becomes (int)(50 * 1.1) = 55.
		int hammerAmount=50;
		//Let's check if it has a road... then we get an extra bonus
		if (hasRoad()){
			hammerAmount = (int) ( hammerAmount * 1.1);
		}
		getCity().addBonusOverwrite("building",getId(),"stable", "hammers",hammerAmount);
	
	}
    @Override
    public void getInfo(PlayerEntity playerEntity){
    	super.getInfo(playerEntity);
    	main.send(playerEntity, "The stable building gives a boost to your hammers and allows faster travels...");
    	main.send(playerEntity, "A road gives 10% boost of hammers, and a 20% boost of distance for traveling.");
    	this.showTravelList(playerEntity);
    }


	public ArrayList<City> getTravelList() {
		  int maxDistance =100;
		  if (hasRoad()){
			  // Distance is in chunks. With a road the limit is 100 * 1.2 = 120.
			  maxDistance = (int) (maxDistance * 1.2);
		  }
		  ArrayList<City> cityList = new ArrayList<City>();
		  int i=1;
		  for (Integer key : City.getCities().keySet() ) {
	        	City city = City.get(key);
	        	// The stable's own city is never a destination.
	        	if (city.getId() == getCityId()) {
	        		continue;
	        	}
	        	//now we calculate the distance from here to the city
	        	int dist = (int) Math.sqrt(
	        			(( getCity().getChunkX() - city.getChunkX() ) * (getCity().getChunkX() - city.getChunkX() )) 
	        			+ ( (getCity().getChunkZ() -city.getChunkZ() ) * (getCity().getChunkZ()  - city.getChunkZ()) ) )  ;
	        	
	        	LOGGER.info("City:"+city.getName()+" distance = "+dist);
	        
	        	// Destinations need a stable, and this check comes before the distance test,
	        	// though the distance is logged for every other city.
	        	if (  !city.hasThisBuilding("stable") ){
	    			LOGGER.info("  Has no stable here... ");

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
	public void showTravelList(PlayerEntity playerEntity){
    	main.send(playerEntity, "The stable can reach the following cities: ");
    	
		  ArrayList<City> cityList = this.getTravelList();
		  int i=0;
		  for ( City city :  cityList ) {
				  main.send(playerEntity, "  City: "+ city.getName());
			  i++;
		  }
		  // i counts the names sent, so zero means the list was empty; the command hint follows in
		  // either case.
		  if (i==0){
			  main.send(playerEntity, "  No cities currently have a connection. ");
		  }
		  main.send(playerEntity, "Command: /city travel CITYNAME ");
	 
  }
}
