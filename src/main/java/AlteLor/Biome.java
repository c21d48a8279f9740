/*
 * Holds one row of the biomes table: identity, category, four rounded float stats, a gem height
 * limit and a comma-separated crop list. Each constructed Biome registers itself in the static
 * biomes map under getFullKey, which is modId and name joined by a colon. Because of this,
 * loadBiomes only has to construct the objects for get and getBiomes to find them. A later Biome
 * with the same key replaces the earlier one. getStat maps a stat name to one of the four stats
 * for BiomeManager's chunk stat points.
 */
package AlteLor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Biome {
	
	
    private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Read once when the class initialises; loadBiomes takes its database connection from it.
	 */
	private static main server = main.getServer();
	/**
	 * Keyed by getFullKey; new keys keep insertion order, which follows the id order of the load
	 * query.
	 */
	private static LinkedHashMap<String, Biome> biomes = new LinkedHashMap<>();


	
	private int id;
	private String category;
	private String modId;
	private String name;
	private float hammers;
	private float beakers;
	private float growth;
	private float happiness;
	private int gemMaxHeight;
	/**
	 * Comma-separated names that BiomeManager.loadBiomeCrops splits as they are, without trimming
	 * spaces.
	 */
	private String crops;
	
	
	public Biome(int id, String category, String modId, String name, float hammers, float beakers, float growth,
			float happiness, int gemMaxHeight, String crops) {
		super();
		this.id = id;
		this.category = category;
		this.modId = modId;
		this.name = name;
		// these get rounded to two decimals
		this.hammers = (float)(Math.round(hammers * 100.0f) / 100.0);
		// Example: 1.234f * 100 = 123.4, Math.round gives 123, and dividing by 100.0 gives 1.23.
		// The setters below store values unrounded.
		this.beakers = (float)(Math.round(beakers * 100.0f) / 100.0);
		this.growth = (float)(Math.round(growth * 100.0f) / 100.0);
		this.happiness = (float)(Math.round(happiness * 100.0f) / 100.0);
		this.gemMaxHeight = gemMaxHeight;
		this.crops = crops;
		
		// Registration happens in the constructor, so every new Biome enters the shared map,
		// including one built outside loadBiomes.
		biomes.put(getFullKey(), this);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}


	public void setCategory(String category) {
		this.category = category;
	}


	public String getModId() {
		return modId;
	}
	
	/**
	 * Changing modId or name does not move the entry in biomes; the object stays under its old key
	 * while getFullKey reports the new one.
	 */
	public void setModId(String modId) {
		this.modId = modId;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getHammers() {
		return hammers;
	}

	public void setHammers(float hammers) {
		this.hammers = hammers;
	}

	public float getBeakers() {
		return beakers;
	}

	public void setBeakers(float beakers) {
		this.beakers = beakers;
	}

	public float getGrowth() {
		return growth;
	}

	public void setGrowth(float growth) {
		this.growth = growth;
	}

	public float getHappiness() {
		return happiness;
	}

	public void setHappiness(float happiness) {
		this.happiness = happiness;
	}

	public int getGemMaxHeight() {
		return gemMaxHeight;
	}

	public void setGemMaxHeight(int gemMaxHeight) {
		this.gemMaxHeight = gemMaxHeight;
	}

	public String getCrops() {
		return crops;
	}

	public void setCrops(String crops) {
		this.crops = crops;
	}

	
	
	/**
	 * Returns the live map itself, so callers that modify it change the registry.
	 */
	public static LinkedHashMap<String, Biome> getBiomes() {
		return biomes;
	}

	public static Biome get(String biomeKey) {
		return biomes.get(biomeKey);
	}
	
	/**
	 * Matches the four stat names case-insensitively; any other name is logged and yields 1.0.
	 */
	public float getStat(String statName) {
		
		if (statName.equalsIgnoreCase("hammers")) return getHammers();
		if (statName.equalsIgnoreCase("beakers")) return getBeakers();
		if (statName.equalsIgnoreCase("growth")) return getGrowth();
		if (statName.equalsIgnoreCase("happiness")) return getHappiness();
		LOGGER.info("ERROR: looking up an unknown stat type, fix me... statName="+statName);
		return 1.0f;
	}
	

	// ----------------------------------------------------------------------
	// Loading all biomes from database on server startup... 
	// ----------------------------------------------------------------------	
	public static void loadBiomes() {

		// An SQL error stops the load; biomes read before it stay registered.
		// Closing the Statement also closes its ResultSet.
		try (Statement stm = server.getDBConnection().createStatement()) {
			// Columns are read by name, so the table must provide id, category, modId, name,
			// hammers, beakers, growth, happiness, gemMaxHeight and crops.
			String sql = "select * from biomes order by id";
			ResultSet rst = stm.executeQuery(sql);
			while (rst.next()) {
				new Biome(rst.getInt  	("id"),
								  rst.getString ("category"),
						          rst.getString ("modId"),							
								  rst.getString ("name"),
								  rst.getFloat  ("hammers"),
								  rst.getFloat  ("beakers"),
								  rst.getFloat  ("growth"),
								  rst.getFloat  ("happiness"),
								  rst.getInt    ("gemMaxHeight"),
								  rst.getString ("crops")
								  );                            
			}
		} catch (SQLException e) {e.printStackTrace();}
		// The count is the map size, so it includes biomes registered before this call and counts
		// each duplicate key once.
		LOGGER.info("Loaded "+biomes.size()+" biomes from database.");
	}

	public String getFullKey() {
		return getModId()+":"+getName();	
	}

	
	

}
