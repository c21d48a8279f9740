/*
 * Loads food definitions from the foods table into a list and an id-keyed table, each constructor
 * call registering itself in both. findRandomFoods shuffles a copy of that list with a seeded
 * Random and keeps up to cntWanted foods of one hardness, so the same seed and food list always
 * give the same picks.
 */
package AlteLor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Food {
	private static final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();

	private static ArrayList<Food> foods = new ArrayList<Food>();
	/**
	 * A repeated id replaces the earlier map entry while the list keeps both foods.
	 */
	private static Hashtable<Integer, Food> foodHash = new Hashtable<Integer, Food>();


	private int id;
	private String name;
	private String modId;
	private int hardness;
	
	public Food(int id, String name, String modId, int hardness) {
		this.id = id;
		this.name = name;
		this.modId = modId;
		this.hardness = hardness;
		foods.add(this);
		foodHash.put(id, this);
	}
	
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}

	public String getModId() {
		return modId;
	}

	public int getHardness() {
		return hardness;
	}

	public static ArrayList<Food> getFoods() {
		return foods;
	}

	public static Food get(int foodId) {
		return foodHash.get(foodId);
	}

	
	public static void loadFoods() {

		try (Statement stm = server.getDBConnection().createStatement()) {
			String sql = "select * from foods order by id";
			ResultSet rst = stm.executeQuery(sql);

			while (rst.next()) {
					new Food(	rst.getInt("id")	,	rst.getString("name"), rst.getString("modId"), rst.getInt("hardness")
							);
			}
			
    
		} catch (SQLException e) {
			// SQL errors are only printed, so loading goes on with whatever rows were read.
			e.printStackTrace();
		}
		LOGGER.info("Loaded " + foods.size() + " foods from database.");

	}
	/**
	 * For modId "minecraft" and name "apple" this gives "minecraft:apple".
	 */
	public String getFullKey() {
		return getModId() + ":" + getName();
	}

	public static ArrayList<Food> findRandomFoods(int cntWanted, int hardness, int hashCode)	{
		//Shuffle the foods deterministically from the hash code, then keep those of the wanted hardness

		ArrayList<Food> tempFoods = new ArrayList<Food>(getFoods()); 
		ArrayList<Food> newFoods = new ArrayList<Food>();
		
		LOGGER.info(" Foods count = "+tempFoods.size()+" hashCode = "+hashCode);
		
		Random rand = new Random(hashCode);
		
		while (tempFoods.size() != 0)
		{
		    // Drawing a random index and removing it yields each food exactly once in a seed-fixed
		    // order.
		    int index = rand.nextInt(tempFoods.size());    
		    newFoods.add(tempFoods.get(index));
		    tempFoods.remove(index);
		}
		ArrayList<Food> finalFoods = new ArrayList<Food>();
		int cnt = 0;
		for(Food food : newFoods)	{
			if(food.getHardness()!=hardness)
				continue;
			finalFoods.add(food);
			LOGGER.info("DEBUG FINAL FOOD FOUND IS ="+food.getName());

			cnt++;
			// A cntWanted of zero or less never matches, since cnt is at least 1 here, so every
			// food of that hardness is returned.
			if(cnt == cntWanted)
				break;
		}
		return finalFoods;
		
	}
	



}
