/*
 * Shrine adds culture and happiness bonuses to its city, both raised by 10% when the building has
 * a road, and explains this in getInfo.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Shrine extends Building {

	  private static final Logger LOGGER = LogManager.getLogger();

	  public Shrine(ResultSet rst )  throws SQLException{
		  super(rst);
		  
			  super.onLoad();
		
	  }

	public Shrine(String name, int cityId, int x, int y, int z, int buildingFacing) {
		super(name, cityId,x,y,z,buildingFacing);
	}
	
  
	public Shrine() {
		
	}
	@Override
	public void giveBuildingBonus() {
		// In the road case, culture becomes (int)(150 * 1.1) = 165 and happiness 3.0 * 1.1, which
		// as a double is slightly above 3.3.
		int cultureAmount=150;
		double happinessAmount=3.0;
		//Let's check if it has a road... then we get an extra bonus
		if (hasRoad()){
			cultureAmount = (int) (cultureAmount * 1.1);
			happinessAmount = happinessAmount * 1.1;
			// Rounds to two decimals, so the stored happiness is exactly 3.3 rather than
			// 3.3000000000000003.
			happinessAmount =  Math.round(happinessAmount * 100.0) / 100.0;

		}
		getCity().addBonusOverwrite("building",getId(),"shrine", "culture",cultureAmount);
		getCity().addBonusOverwrite("building",getId(),"shrine", "happiness",happinessAmount);

	
	}
    @Override
    public void getInfo(PlayerEntity playerEntity){
    	super.getInfo(playerEntity);
    	main.send(playerEntity, "The shrine building gives a boost to your culture and happiness...");
    	main.send(playerEntity, "With a road you get a 10% bonus...");
    }
}
