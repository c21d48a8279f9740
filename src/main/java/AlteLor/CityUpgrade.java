/*
 * Holds the upgrade table in one static list filled from the cityUpgrades table, each entry tying
 * a building type id and level to a technology id and a coin and hammer cost. getByNameAndLevel
 * turns a name into a building id, with "city" standing for id 0, and returns the first upgrade
 * with that id and level; getTypeName turns the id back into a name.
 */
package AlteLor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CityUpgrade {
	private static final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();
	
	/**
	 * Every constructed upgrade adds itself here, so calling loadCityUpgrades twice leaves each
	 * row in the list twice.
	 */
	private static ArrayList<CityUpgrade> cityUpgrades = new ArrayList<CityUpgrade>();
	    	
	private int id;
	private String name;
	private int buildingId;
	private int level;
	private int technologyId;
	private int coinCost;
	private int hammerCost;
		
	public CityUpgrade(int id, String name, int buildingId, int level, int technologyId, int coinCost, int hammerCost) {		
		this.id = id;				
		this.name = name;
		
		this.buildingId = buildingId;
		this.level = level;
		this.technologyId = technologyId;
		this.coinCost = coinCost;
		this.hammerCost = hammerCost;
		
		cityUpgrades.add(this);
	}
	
	public static ArrayList<CityUpgrade> getCityUpgrades() {		
		return cityUpgrades;
	}
	
	public static CityUpgrade getByNameAndLevel(String name, int level) {
		int buildingId = 0;
		// The name "city" (in any case) means building id 0; any other name must match a
		// BuildingType, or null is returned.
		if(name.equalsIgnoreCase("city")) {
			buildingId = 0;
		}else {
			BuildingType buildingType = BuildingType.get(name);			
			if(buildingType == null) {
				 LOGGER.info("getByNameAndLevel: Unable to find buildingType called " + name);
				 return null;
			}
			buildingId = buildingType.getId();
		}	
		// Rows are loaded in id order, so if two upgrades share a building id and level the lowest
		// id wins; no match returns null.
		for(CityUpgrade cityUpgrade : cityUpgrades) {
			if((cityUpgrade.getBuildingId() == buildingId) && (cityUpgrade.getLevel() == level)) {
				return cityUpgrade;
			}
		}
		LOGGER.info("DEBUG: Unable to find upgrade, error maybe?");
		return null;
	}
	
	public int getId() {
		return id;
	}	
	
	public String getName() {
		return name;
	}

	public int getBuildingId() {
		return buildingId;
	}

	public int getLevel() {
		return level;
	}

	public int getTechnologyId() {
		return technologyId;
	}

	public int getCoinCost() {
		return coinCost;
	}

	public int getHammerCost() {
		return hammerCost;
	}

	public String getTypeName() {
		// Building id 0 is reported as "city", and any other id is looked up with
		// BuildingType.getById.
		if(buildingId == 0) {
			return "city";
		}else {
			return BuildingType.getById(buildingId).getName();
		}
	}
	
	///...Statics		
	public static void loadCityUpgrades() {
		// A SQL failure is only printed, so the list keeps whatever rows were read before it.
		try (Statement stm = server.getDBConnection().createStatement()) {
			String sql = "select * from cityUpgrades order by id";
			ResultSet rst = stm.executeQuery(sql);
			while (rst.next()) {				
				new CityUpgrade(rst.getInt("id"), rst.getString("name"), rst.getInt("buildingId"), rst.getInt("level"),
						rst.getInt("technologyId"), rst.getInt("coinCost"), rst.getInt("hammerCost"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		LOGGER.info("Loaded " + cityUpgrades.size() + " cityUpgrades from database.");
	}
}
