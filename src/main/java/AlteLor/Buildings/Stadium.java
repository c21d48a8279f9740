/*
 * Stadium gives its city two flat bonuses, 10 trade good income percent and 1 trade good
 * happiness, with no road or level adjustment, and adds one line to the inherited info.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Stadium extends Building {

	  private static final Logger LOGGER = LogManager.getLogger();

	  public Stadium(ResultSet rst )  throws SQLException{
		  super(rst);
		  
			  super.onLoad();
		
	  }

	public Stadium(String name, int cityId, int x, int y, int z, int buildingFacing) {
		super(name, cityId,x,y,z,buildingFacing);
	}
	
  
	public Stadium() {
		
	}
	@Override
	public void giveBuildingBonus() {
		// Both entries are recorded against this building's id under the "stadium" key.
		getCity().addBonusOverwrite("building",getId(),"stadium", "tradeGoodIncomePercent",10.0);
		getCity().addBonusOverwrite("building",getId(),"stadium", "tradeGoodHappiness",1.0);
	}
    @Override
    public void getInfo(PlayerEntity playerEntity){
    	super.getInfo(playerEntity);
    	main.send(playerEntity, "The stadium helps your town to ..TODO .....");
    }
}
