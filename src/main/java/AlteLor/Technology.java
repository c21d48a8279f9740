/*
 * Holds the technology records read from the technologies table in static lookups by id and by
 * name. Each constructor call registers the new object in both maps, so loadTechnologies only has
 * to construct one object per row, and get and getByName then read from the maps. The id map keeps
 * insertion order and rows are read ordered by id, so getTechnologies iterates in id order.
 */
package AlteLor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Technology {
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Read once, when the class is initialized. loadTechnologies takes its database connection
	 * from it.
	 */
	private static main server = main.getServer();

	private static Map<Integer, Technology> technologies = new LinkedHashMap<Integer, Technology>();
	/**
	 * Maps each name to an id. A repeated name or id replaces the earlier entry, and lookups by
	 * name go through the id map, so they return whichever object last registered that id.
	 */
	private static Hashtable<String, Integer> technologyNames = new Hashtable<String, Integer>();

	private int id;
	private String name;
	private int required1Id;
	private int required2Id;
	private int era;
	private String description;
	private int coins;
	private int beakers;
	
	public Technology(int id, String name, int required1Id, int required2Id, int era, String description, int coins, int beakers) {
		this.id = id;
		this.name = name;
		this.required1Id = required1Id;
		this.required2Id = required2Id;
		this.era = era;
		this.description = description;
		this.coins = coins;
		this.beakers = beakers;
		
		// Both maps are keyed by the values given here. setId and setName later change only the
		// object, not its map entries.
		technologies.put(this.id, this);
		technologyNames.put(this.name, this.id);
	}
	
	public static Technology get(int id) {
		return Technology.technologies.get(id);
	}
	
	public static Technology getByName(String name) {
		Integer techId = Technology.technologyNames.get(name);
		// An unknown name gives null rather than an exception.
		if (techId == null) {
			return null;
		}
		return technologies.get(techId);
	}
	
	public static Map<Integer, Technology> getTechnologies() {
		// Returns the live map, not a copy, so a caller's changes affect every lookup.
		return technologies;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRequired1Id() {
		return required1Id;
	}

	public void setRequired1Id(int required1Id) {
		this.required1Id = required1Id;
	}

	public int getRequired2Id() {
		return required2Id;
	}

	public void setRequired2Id(int required2Id) {
		this.required2Id = required2Id;
	}
	
	public int getEra() {
		return era;
	}

	public void setEra(int era) {
		this.era = era;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public int getBeakers() {
		return beakers;
	}

	public void setBeakers(int beakers) {
		this.beakers = beakers;
	}

	public static void loadTechnologies() {
		
		try (Statement stm = server.getDBConnection().createStatement()) {
			
			String sql = "select * from technologies order by id";
			// The result set is closed together with the statement at the end of the try block.
			ResultSet rst = stm.executeQuery(sql);
			
			while (rst.next()) {
				new Technology(
						rst.getInt("id"), rst.getString("name"),
						rst.getInt("required1Id"), rst.getInt("required2Id"),
						rst.getInt("era"), rst.getString("description"),
						rst.getInt("coins"), rst.getInt("beakers"));
			}
			
		} catch (SQLException e) {
			// On a database error the rows read so far stay loaded, and the count logged below
			// includes only those. Calling the method again replaces entries that have the same id
			// rather than adding copies.
			e.printStackTrace();
		}
		LOGGER.info("Loaded " + Technology.technologies.size() + " technologies from database.");
	}
}
