/*
 * Keeps every city in a static registry, loads the cities from the cities table and saves them
 * back, and runs each city's economy: culture, hammers, beakers, growth and happiness totals,
 * gold, construction and the upgrade queue. The hourly stats are built from the biome values of
 * the city's plots, from a list of Bonus records and from civ policies. recalculateStats runs the
 * happiness pass first, because that pass rewrites the percent bonuses the other passes read.
 * Periodic entry points add hammers in five-minute slices, credit hourly culture and trade income,
 * and charge daily upkeep. Setters for stored columns raise needsSaveFlag, which saveCities uses
 * to skip unchanged cities, and the static command handlers resolve the caller's city before they
 * report or act.
 */
package AlteLor;

import AlteLor.Buildings.Barracks;
import AlteLor.Buildings.Cottage;
import AlteLor.Buildings.Farm;
import AlteLor.Buildings.Lumbermill;
import AlteLor.Buildings.Mine;
import AlteLor.Buildings.Pasture;
import AlteLor.Buildings.Shipyard;
import AlteLor.Buildings.Stable;
import AlteLor.Buildings.Trommel;
import AlteLor.Buildings.Windmill;

import com.google.gson.JsonObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.util.Pair;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.Util;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.Color;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * One instance per city, registered in the static maps by its constructor. Static methods act as
 * chat-command handlers and batch jobs over all cities, and instance methods hold the per-city
 * rules.
 */
public class City {
    /**
     * Used throughout for progress traces and errors, as well as for the debug lines of the stat
     * calculations.
     */
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Captured once when the class loads. All database access here goes through its
     * getDBConnection().
     */
    private static main server = main.getServer();
    /**
     * The registry of every city, keyed by id. Insertion order is kept, so loops over it run in
     * load order, which is ascending id because loadCities sorts by id.
     */
    private static LinkedHashMap<Integer, City> cities = new LinkedHashMap<>();
    /**
     * Secondary index from exact, case-sensitive city name to id. The constructor and setName keep
     * it in step with cities.
     */
    private static Hashtable<String, Integer> cityNames = new Hashtable<>();
    /**
     * Highest id seen so far. New cities created with id 0 take ++maxId, and loadCities raises it
     * past every stored id so new ids never collide.
     */
    static int maxId = 0;

    /**
     * Database primary key and the key in both static maps. Buildings, plots and players refer to
     * the city by this value.
     */
    private int id;
    private String name;
    private int chunkX;
    private int chunkY;
    private int chunkZ;
    private int civId;
    /**
     * City level. It selects the CityLevel row that gives the plot radius and the culture needed
     * for the next level, and it caps the building count through getMaxBuildingCnt.
     */
    private int level;
    private int gold;
    private int culturePoints;
    private int hourlyCulture;
    private int hourlyBeakers;
    private int hourlyHammers;
    private int hourlyGrowth;
    /**
     * Whole-number percent after recalcHappiness. It is clamped at 0 but has no upper clamp, and
     * getHappinessState maps it onto one of eight named bands.
     */
    private double happiness;
    private int dailyIncome = 0;
    /**
     * Maximum level per upgrade type, for example library to 3. Types that are missing count as
     * level 1 in getCurrentUpgradeLevel, and the "city" type lives in level instead.
     */
    private HashMap<String, Integer> upgradeLevels;
    /**
     * Entries of the form UPGRADE:name:level:hammers. Only the entry at index 0 receives hammers,
     * and the whole list is stored as one comma-joined column.
     */
    private ArrayList<String> buildQueue;
    private double upgradeHammers;        //hammers collected for the upgrade at the front of the build queue
    private boolean creatingSettlers;
    private int settlersGrowth;
    private int settlersCreated;
    /**
     * Null means no settler run has been started. It is saved as an all-zero timestamp string and
     * turned back into null on load.
     */
    private LocalDateTime settlerStartTime = null;
    /**
     * Set for a city taken in war. While it is set, a -60 happiness bonus is attached.
     * processAllCitiesDailyTasks clears the flag and the bonus on Tuesdays.
     */
    private boolean captured = false;
    private int hourlyTradeIncome;
    private String tradeGoodList = "";
    private String tradeGoodIdList = "";
    /**
     * Kept only in memory. It is not part of the saved columns, so pending applications are lost
     * on restart.
     */
    private Set<Integer> playerApplications = new HashSet<>();       //ids of players who applied to join this city
    /**
     * Every additive and percent modifier from techs, buildings, policies, happiness and capture.
     * Nothing here persists it; it is rebuilt at run time by the code that adds bonuses.
     */
    private ArrayList<Bonus> bonuses = new ArrayList<Bonus>();
    /**
     * Dirty marker read and cleared by saveCities. A setter that skips it leaves its change
     * unsaved until another flagged change or a full save.
     */
    private boolean needsSaveFlag = false;
    /**
     * In-memory list of enemy Player objects. addToEnemiesInCulture prevents duplicates through a
     * contains check before it adds.
     */
    private ArrayList<Player> enemiesInCulture = new ArrayList<>();

    /**
     * Epoch seconds of the last "all farms completed" notice. It starts at 0, so the first check
     * always passes the 60-minute throttle.
     */
    private long lastSentFarmMessage = 0;
    private int fightBuildingsDisabled = 0;
    private int fightChestsLooted = 0;
    private int score;

    /**
     * Number of trade goods the city holds, set from outside. recalcHappiness multiplies it by the
     * tradeGoodHappiness bonus sum.
     */
    private int tradeGoodCnt = 0;
    /**
     * Threshold of the last progress announcement. It is shared by building construction and the
     * upgrade queue and is reset to 0 when either one completes.
     */
    private int lastBuildingPercent = 0;
    /**
     * Rewritten on every getPlayerHousesCulture call and shown by showPlayerCityInfo2, so that
     * report shows the count from the last culture calculation.
     */
    private int playersWithoutHouses = 0;

    /**
     * Full constructor used by loadCities and by the short constructor. It registers the new
     * object in cities and cityNames as a side effect, so building a City is enough to make it
     * visible to every lookup.
     */
    public City(int id, String name, int chunkX, int chunkY, int chunkZ, int civId, int level, int gold, int culturePoints, int hourlyCulture, int hourlyBeakers, int hourlyHammers, int hourlyGrowth, double happiness, int dailyIncome, String upgradeLevels, String buildQueue, double upgradeHammers, boolean creatingSettlers, int settlersGrowth, int settlersCreated, LocalDateTime settlerStartTime, boolean captured, int hourlyTradeIncome, String tradeGoodList, String tradeGoodIdList) {
	// Id 0 marks a brand-new city. It takes the next id after maxId, for example maxId 7 gives id
	// 8, and maxId becomes 8.
	if (id == 0) {
	    id = ++maxId;
	}
	this.id = id;
	this.name = name;
	this.chunkX = chunkX;
	this.chunkY = chunkY;
	this.chunkZ = chunkZ;
	this.civId = civId;
	this.level = level;
	this.gold = gold;
	this.culturePoints = culturePoints;
	this.hourlyCulture = hourlyCulture;
	this.hourlyBeakers = hourlyBeakers;
	this.hourlyHammers = hourlyHammers;
	this.hourlyGrowth = hourlyGrowth;
	this.happiness = happiness;
	this.dailyIncome = dailyIncome;
	// The packed string forms of the upgrade levels and the build queue are turned into live
	// collections here, so an empty string gives an empty map or list.
	this.upgradeLevels = unpackUpgradeLevels(upgradeLevels);
	this.buildQueue = unpackBuildQueue(buildQueue);
	this.upgradeHammers = upgradeHammers;
	this.creatingSettlers = creatingSettlers;
	this.settlersGrowth = settlersGrowth;
	this.settlersCreated = settlersCreated;
	this.settlerStartTime = settlerStartTime;
	this.captured = captured;
	// A city loaded as captured gets its happiness penalty again, because bonuses are not stored
	// with the city.
	if (captured == true) {
	    addCapturedUnhappinessBonus();
	}
	this.hourlyTradeIncome = hourlyTradeIncome;
	this.tradeGoodList = "";   //always start empty
	this.tradeGoodIdList = "";
	// The id list passed in only seeds TradeGoodsManager.tradeGoodCache, keyed by trade good id
	// and pointing at this city. The field itself was just set to empty.
	addTradeGoodIdCached(this.getId(), tradeGoodIdList);
	// Registration happens last, after every field is set, so lookups never see a half-built city.
	cities.put(this.id, this);
	cityNames.put(this.name, this.id);
    }

    /**
     * Maps each id in a comma list such as "3,7,12" to cityId in the shared trade good cache, then
     * logs the whole cache. An empty string adds nothing.
     */
    public static void addTradeGoodIdCached(int cityId, String tradeGoodIdList) {
	try {
	    if (tradeGoodIdList.equals("")) {
		return;
	    }
	    String[] idStrings = tradeGoodIdList.split(",");
	    for (String idString : idStrings) {
		int tradeGoodId = Integer.parseInt(idString);
		// A trade good id that is already mapped keeps its first city. The second claim is only
		// logged, so the earlier loaded city wins.
		Integer cityIdFound = TradeGoodsManager.tradeGoodCache.get(tradeGoodId);
		if (cityIdFound != null) {
		    LOGGER.info("ERROR ERROR ERRO a dupe trade good found in a city tradeGoodId=" + tradeGoodId + " and city is " + cityIdFound + " and other city is " + cityId);
		} else {
		    TradeGoodsManager.tradeGoodCache.put(tradeGoodId, cityId);
		}
	    }


	    // Dumps every cache entry with a running index after each call, so the log grows with the
	    // cache size on every loaded city.
	    int j = 0;
	    for (Integer tradeId : TradeGoodsManager.tradeGoodCache.keySet()) {
		int cityId2 = TradeGoodsManager.tradeGoodCache.get(tradeId);
		j++;
		LOGGER.info(j + ". CACHE: tradeId=" + tradeId + ": cityId=" + cityId2);
	    }

	} catch (Exception e) {
	    // A non-numeric id throws NumberFormatException, which lands here. Ids parsed before it
	    // stay in the cache, and the ones after it are skipped.
	    e.printStackTrace();
	}
    }

    //for new cities
    public City(int id, String name, int chunkX, int chunkY, int chunkZ, int civId, int level) {
	// Zero gold, stats and counters, empty upgrade and queue strings, no settler start time, not
	// captured. Passing id 0 here takes the next free id.
	this(id, name, chunkX, chunkY, chunkZ, civId, level, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, false, 0, 0, null, false, 0, "", "");
    }

    public static LinkedHashMap<Integer, City> getCities() {
	return cities;
    }

    /**
     * Returns null for an unknown id, and callers such as getCiv pass that on.
     */
    public static City get(int id) {
	return cities.get(id);
    }

    /**
     * Exact, case-sensitive name lookup through the cityNames index. It returns null when the name
     * is not indexed.
     */
    public static City getByName(String name) {
	if (cityNames == null) {
	    LOGGER.info("ERROR HERE WHY IS THIS? cityNames == null");
	    return null;
	}
	// The missing-name check comes first because unboxing a null Integer into int would throw.
	if (cityNames.get(name) == null) {
	    return null;
	}
	int cityId = cityNames.get(name);
	return cities.get(cityId);
    }

    /**
     * Builds one City per row, in id order, through the full constructor, which registers each
     * one. A SQL failure is rethrown unchecked, so loading stops instead of running with a partial
     * registry.
     */
    public static void loadCities() {
	try (Statement stm = server.getDBConnection().createStatement()) {
	    String sql = "select * from cities order by id";

	    ResultSet rst = stm.executeQuery(sql);
	    while (rst.next()) {
		LOGGER.info("   Loading City name = " + rst.getString("name"));

		// Same pattern that saveCities writes with, so stored times round-trip through text.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		LocalDateTime settlerStartTime = null;
		String tempSettlerStartTime = rst.getString("settlerStartTime");
		// The all-zero timestamp is the stored form of "no settler start time" and becomes null
		// here.
		if (!tempSettlerStartTime.equals("0000-00-00 00:00:00")) {
		    settlerStartTime = LocalDateTime.parse(tempSettlerStartTime, formatter);
		}
		// Happiness is read with getInt, so a stored fraction is truncated to a whole number on
		// load.
		City city = new City(rst.getInt("id"), rst.getString("name"), rst.getInt("chunkX"), rst.getInt("chunkY"), rst.getInt("chunkZ"), rst.getInt("civId"), rst.getInt("level"), rst.getInt("gold"), rst.getInt("culturePoints"), rst.getInt("hourlyCulture"), rst.getInt("hourlyBeakers"), rst.getInt("hourlyHammers"), rst.getInt("hourlyGrowth"), rst.getInt("happiness"), rst.getInt("dailyIncome"), rst.getString("upgradeLevels"), rst.getString("buildQueue"), rst.getDouble("upgradeHammers"), rst.getBoolean("creatingSettlers"), rst.getInt("settlersGrowth"), rst.getInt("settlersCreated"), settlerStartTime, rst.getBoolean("captured"), rst.getInt("hourlyTradeIncome"), rst.getString("tradeGoodList"), rst.getString("tradeGoodIdList"));
		// The constructor only advances maxId for id 0, so stored ids are folded in here. Later
		// new cities then start above the largest loaded id.
		if (city.id > maxId) {
		    maxId = city.id;
		}
	    }

	} catch (SQLException e) {
	    e.printStackTrace();
	    throw new RuntimeException(e);
	}
	LOGGER.info("Loaded " + cities.size() + " cities from database.");
    }

    public static void saveCities() {
	saveCities(false);
    }

    /**
     * Upserts cities into the cities table through one batched statement. With fullSave false,
     * only cities whose needsSaveFlag is set are written, so unchanged cities cost nothing.
     */
    public static void saveCities(boolean fullSave) {
	ArrayList<City> flaggedCities = new ArrayList<>();
	try {
	    LOGGER.info("....saveCities running now.");
	    String sql = "insert into cities (id, name, chunkx, chunky, chunkz, civId, level, gold, culturePoints, hourlyCulture, hourlyBeakers, hourlyHammers, hourlyGrowth, happiness, dailyIncome, upgradeLevels, buildQueue, upgradeHammers," + "creatingSettlers, settlersGrowth, settlersCreated, settlerStartTime, captured, hourlyTradeIncome, tradeGoodList, tradeGoodIdList) values " + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" + "on duplicate key update name=Values(name), chunkx=Values(chunkx), chunky=Values(chunky), chunkz=Values(chunkz), civId=Values(civId), level=Values(level), gold=Values(gold), culturePoints=Values(culturePoints), hourlyCulture=Values(hourlyCulture), hourlyBeakers=Values(hourlyBeakers), hourlyHammers=Values(hourlyHammers), hourlyGrowth=Values(hourlyGrowth), dailyIncome=Values(dailyIncome), happiness=Values(happiness), " + "upgradeLevels=Values(upgradeLevels), buildQueue=Values(buildQueue), upgradeHammers=Values(upgradeHammers), creatingSettlers=Values(creatingSettlers), settlersGrowth=Values(settlersGrowth), settlersCreated=Values(settlersCreated), settlerStartTime=Values(settlerStartTime), captured=Values(captured), hourlyTradeIncome=Values(hourlyTradeIncome), tradeGoodList=Values(tradeGoodList),tradeGoodIdList=Values(tradeGoodIdList)";
	    // The parameter setters below must follow the column order of the insert list exactly. A
	    // new column needs both the SQL text and a setter at the matching position.
	    try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {
	    int cnt = 0;
	    int i = 0;
	    for (Integer key : cities.keySet()) {
		City city = cities.get(key);
		// Cities skipped here keep their current flag, so they are picked up by the next save that
		// finds them flagged.
		if (!fullSave && !city.needsSaveFlag()) {
		    continue;
		}
		cnt++;
		// The flag is cleared before the batch runs. The city is remembered in flaggedCities so
		// the catch block can raise the flag again if the write fails.
		city.setNeedsSaveFlag(false);
		flaggedCities.add(city);


		int f = 1;
		statement.setInt(f++, city.getId());
		statement.setString(f++, city.getName());
		statement.setInt(f++, city.getChunkX());
		statement.setInt(f++, city.getChunkY());
		statement.setInt(f++, city.getChunkZ());
		statement.setInt(f++, city.getCivId());
		statement.setInt(f++, city.getLevel());
		statement.setInt(f++, city.getGold());
		statement.setInt(f++, city.getCulturePoints());
		statement.setInt(f++, city.getHourlyCulture());
		statement.setInt(f++, city.getHourlyBeakers());
		statement.setInt(f++, city.getHourlyHammers());
		statement.setInt(f++, city.getHourlyGrowth());
		statement.setDouble(f++, city.getHappiness());
		statement.setInt(f++, city.getDailyIncome());
		statement.setString(f++, city.packUpgradeLevels(city.upgradeLevels));
		statement.setString(f++, city.packBuildQueue(city.buildQueue));
		statement.setDouble(f++, city.getUpgradeHammers());
		statement.setBoolean(f++, city.isCreatingSettlers());
		statement.setInt(f++, city.getSettlersGrowth());
		statement.setInt(f++, city.getSettlersCreated());
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		if (city.getSettlerStartTime() == null) {
		    // The column takes the all-zero timestamp as "no time", which loadCities maps back to
		    // null.
		    statement.setString(f++, "0000-00-00 00:00:00");  //null cant work, need zeros only.
		} else {
		    statement.setString(f++, city.getSettlerStartTime().format(formatter));
		}
		statement.setBoolean(f++, city.isCaptured());
		statement.setInt(f++, city.hourlyTradeIncome);
		statement.setString(f++, city.tradeGoodList);
		statement.setString(f++, city.tradeGoodIdList);
		statement.addBatch();
		i++;
		// Sends the batch every 1000 rows, so memory stays bounded for large registries. The final
		// partial batch goes out after the loop.
		if (i % 1000 == 0) {
		    statement.executeBatch();
		}
	    }
	    LOGGER.info("Saved " + cnt + " updated cities now.");
	    statement.executeBatch();
	    }
	} catch (Exception e) {
	    LOGGER.info("Error in city save sql statement inserts, please help us. ");
	    e.printStackTrace();
	    // After any failure, every city taken into this save is flagged again, even if its rows in
	    // an earlier batch had already been written. The next save then retries all of them.
	    for (City city : flaggedCities) {
		city.setNeedsSaveFlag(true);
	    }
	}
    }

    public int getId() {
	return id;
    }

    public String getName() {
	return name;
    }

    /**
     * Moves the name index entry. remove(key, value) drops the old name only while it still maps
     * to this id, and then the new name is indexed.
     */
    public void setName(String name) {
	cityNames.remove(this.name, this.id);
	this.name = name;
	cityNames.put(this.name, this.id);
	this.setNeedsSaveFlag(true);
    }

    public int getChunkX() {
	return chunkX;
    }

    public int getChunkY() {
	return chunkY;
    }

    public int getChunkZ() {
	return chunkZ;
    }

    public int getCivId() {
	return civId;
    }

    /**
     * Does not set the save flag, so a civ change reaches the database only with a later flagged
     * change or a full save.
     */
    public void setCivId(int civId) {
	this.civId = civId;
    }

    public Civ getCiv() {
	return Civ.get(civId);
    }

    public int getLevel() {
	return level;
    }

    public void setLevel(int level) {
	this.level = level;
	this.setNeedsSaveFlag(true);
    }

    public int getCulturePoints() {
	return culturePoints;
    }

    public void setCulturePoints(int culturePoints) {
	this.culturePoints = culturePoints;
	this.setNeedsSaveFlag(true);
    }

    /**
     * Adds to the running culture total and compares it with the next level's requirement. While
     * the total stays at or above it, every call sends the ready-to-upgrade notice to the civ
     * again, including the sendToDiscord copy.
     */
    public void addCulturePoints(int culturePoints) {
	this.culturePoints = this.culturePoints + culturePoints;
	Integer cultureNeeded = this.getCultureNeeded();
	if (cultureNeeded != null) {
	    LOGGER.info("    " + name + ": Level: " + this.level + " Culture total is now = " + this.culturePoints + " / " + cultureNeeded);
	    // getCultureNeeded returns null at the top level, which takes the else branch. That branch
	    // only logs that the level is maxed.
	    if (this.culturePoints >= cultureNeeded) {
		LOGGER.info("    " + name + ": City is ready to upgrade now!!");
		getCiv().sendCiv("  " + this.getName() + " is ready to upgrade now!  Check /city upgrade ");
		getCiv().sendToDiscord("  " + this.getName() + " is ready to upgrade now!  Check /city upgrade ");
	    }

	} else {
	    LOGGER.info("    " + name + ": Culture total is now = " + this.culturePoints + " (maxxed level)");
	}
	this.setNeedsSaveFlag(true);
    }

    public int getGold() {
	return gold;
    }

    public void setGold(int gold) {
	this.gold = gold;
	this.setNeedsSaveFlag(true);
    }

    public void addGold(int goldAmount) {
	this.gold = this.gold + goldAmount;
	this.setNeedsSaveFlag(true);
    }

    /**
     * Refuses zero and negative amounts, so it cannot be used to add gold. There is no lower bound
     * on the result, so upkeep or other charges can leave gold below zero.
     */
    public void subtractGold(int goldAmount) {
	if (goldAmount <= 0) {
	    LOGGER.info(this.getName() + ": Trying to subtract negative gold amount of:" + goldAmount + " cannot do this.");
	    return;
	}
	this.gold = this.gold - goldAmount;
	this.setNeedsSaveFlag(true);
    }

    public int getHourlyCulture() {
	return hourlyCulture;
    }

    public void setHourlyCulture(int hourlyCulture) {
	this.hourlyCulture = hourlyCulture;
	this.setNeedsSaveFlag(true);
    }

    public int getHourlyBeakers() {
	return hourlyBeakers;
    }

    public void setHourlyBeakers(int hourlyBeakers) {
	this.hourlyBeakers = hourlyBeakers;
	this.setNeedsSaveFlag(true);
    }

    public int getHourlyHammers() {
	return hourlyHammers;
    }

    public void setHourlyHammers(int hourlyHammers) {
	this.hourlyHammers = hourlyHammers;
	this.setNeedsSaveFlag(true);
    }

    public int getHourlyGrowth() {
	return hourlyGrowth;
    }

    public void setHourlyGrowth(int hourlyGrowth) {
	this.hourlyGrowth = hourlyGrowth;
	this.setNeedsSaveFlag(true);
    }

    public double getHappiness() {
	return happiness;
    }

    public void setHappiness(double happiness) {
	this.happiness = happiness;
	this.setNeedsSaveFlag(true);
    }

    public int getDailyIncome() {
	return dailyIncome;
    }

    public void setDailyIncome(int dailyIncome) {
	this.dailyIncome = dailyIncome;
	this.setNeedsSaveFlag(true);
    }

    public void addDailyIncome(int coins) {
	this.dailyIncome += coins;
	this.setNeedsSaveFlag(true);
    }

    public HashMap<String, Integer> getUpgradeLevels() {
	return upgradeLevels;
    }

    public ArrayList<String> getBuildQueue() {
	return buildQueue;
    }

    public void setBuildQueue(ArrayList<String> buildQueue) {
	this.buildQueue = buildQueue;
	this.setNeedsSaveFlag(true);
    }

    public double getUpgradeHammers() {
	return upgradeHammers;
    }

    public void setUpgradeHammers(double upgradeHammers) {
	this.upgradeHammers = upgradeHammers;
	this.setNeedsSaveFlag(true);
    }

    public void addUpgradeHammers(double upgradeHammers) {
	this.upgradeHammers += upgradeHammers;
	this.setNeedsSaveFlag(true);
    }

    public boolean isCreatingSettlers() {
	return creatingSettlers;
    }

    public void setCreatingSettlers(boolean creatingSettlers) {
	this.creatingSettlers = creatingSettlers;
	this.setNeedsSaveFlag(true);
    }

    public int getSettlersGrowth() {
	return settlersGrowth;
    }

    public void setSettlersGrowth(int settlersGrowth) {
	this.settlersGrowth = settlersGrowth;
	this.setNeedsSaveFlag(true);
    }

    public int getSettlersCreated() {
	return settlersCreated;
    }

    public void setSettlersCreated(int settlersCreated) {
	this.settlersCreated = settlersCreated;
	this.setNeedsSaveFlag(true);
    }

    public LocalDateTime getSettlerStartTime() {
	return settlerStartTime;
    }

    /**
     * Does not set the save flag. createSettlers also calls setCreatingSettlers, which does, so
     * the start time is saved with that change.
     */
    public void setSettlerStartTime(LocalDateTime settlerStartTime) {
	this.settlerStartTime = settlerStartTime;
    }

    public boolean isCaptured() {
	return captured;
    }

    /**
     * Changes the flag only. The happiness penalty is added or removed by the methods named for
     * it.
     */
    public void setCaptured(boolean captured) {
	this.captured = captured;
    }

    public boolean needsSaveFlag() {
	return needsSaveFlag;
    }

    /**
     * Public so that saveCities can clear it and restore it after a failed write.
     */
    public void setNeedsSaveFlag(boolean needsSaveFlag) {
	this.needsSaveFlag = needsSaveFlag;
    }

    public int getFightBuildingsDisabled() {
	return fightBuildingsDisabled;
    }

    public void setFightBuildingsDisabled(int fightBuildingsDisabled) {
	this.fightBuildingsDisabled = fightBuildingsDisabled;
    }

    /**
     * The fight counters, score and tradeGoodCnt are not among the saved columns, so they reset on
     * restart.
     */
    public void add1FightBuildingsDisabled() {
	this.fightBuildingsDisabled++;
    }

    public int getFightChestsLooted() {
	return fightChestsLooted;
    }

    public void setFightChestsLooted(int fightChestsLooted) {
	this.fightChestsLooted = fightChestsLooted;
    }

    public void add1FightChestsLooted() {
	this.fightChestsLooted++;
    }

    public int getScore() {
	return score;
    }

    public void setScore(int score) {
	this.score = score;
    }

    public int getHourlyTradeIncome() {
	return hourlyTradeIncome;
    }

    public void setHourlyTradeIncome(int hourlyTradeIncome) {
	this.hourlyTradeIncome = hourlyTradeIncome;
	this.setNeedsSaveFlag(true);
    }

    public int getTradeGoodCnt() {
	return tradeGoodCnt;
    }

    public void setTradeGoodCnt(int tradeGoodCnt) {
	this.tradeGoodCnt = tradeGoodCnt;
    }

    public String getTradeGoodList() {
	return tradeGoodList;
    }

    public void setTradeGoodList(String tradeGoodList) {
	this.tradeGoodList = tradeGoodList;
	this.setNeedsSaveFlag(true);
    }

    public String getTradeGoodIdList() {
	return tradeGoodIdList;
    }

    public void setTradeGoodIdList(String tradeGoodIdList) {
	this.tradeGoodIdList = tradeGoodIdList;
    }

    /**
     * Appends a new modifier, with zero amounts ignored. Two identical bonuses both count, so
     * getBonusSum adds both.
     */
    public void addBonus(String category, int categoryId, String source, String name, double amount) {
	// A zero bonus would change no sum, so it is not stored.
	if (amount == 0) {
	    return;
	}
	Bonus bonus = new Bonus(category, categoryId, source, name, amount);
	bonuses.add(bonus); //include duplicates
    }

    /**
     * Replaces any bonus with the same category, categoryId, source and name. Repeated calls keep
     * one entry holding the latest amount instead of stacking.
     */
    public void addBonusOverwrite(String category, int categoryId, String source, String name, double amount) {
	//replace any matching bonus instead of adding a duplicate
	Bonus bonus = new Bonus(category, categoryId, source, name, amount);
	removeBonus(bonus);
	bonuses.add(bonus);
    }

    /**
     * Removes only the first bonus that matches category, categoryId, source and name, ignoring
     * the amount. The method returns straight after the removal, so the for-each never advances
     * past it.
     */
    public void removeBonus(Bonus bonusRem) {
	for (Bonus bonus : bonuses) {
	    if (bonus.category.equals(bonusRem.category) && bonus.categoryId == bonusRem.categoryId && bonus.source.equals(bonusRem.source) && bonus.name.equals(bonusRem.name)) {
		bonuses.remove(bonus);
		return;
	    }
	}
    }

    /**
     * Matches on category, categoryId and name but not source. It removes only the first match.
     */
    public void removeBonus(String category, int categoryId, String name) {
	for (Iterator<Bonus> it = bonuses.iterator(); it.hasNext(); ) {
	    Bonus bonus = it.next();
	    if (bonus.category.equals(category) && bonus.categoryId == categoryId && bonus.name.equals(name)) {
		it.remove();
		LOGGER.info("Removed bonus here for " + category + " id=" + categoryId);
		return;
	    }
	}
    }

    /**
     * Matches on category and categoryId alone, so it removes one bonus of any name for that
     * building id, the first in list order.
     */
    public void removeBuildingBonus(String category, int categoryId) {
	for (Iterator<Bonus> it = bonuses.iterator(); it.hasNext(); ) {
	    Bonus bonus = it.next();
	    if (bonus.category.equals(category) && bonus.categoryId == categoryId) {
		it.remove();
		LOGGER.info("Removed building bonus here for " + category + " id=" + categoryId);
		return;
	    }
	}
    }

    /**
     * Removes every bonus whose category matches, ignoring letter case. The other removers compare
     * case-sensitively.
     */
    public void removeBonuses(String category) {
	try {
	    LOGGER.info("DEBUG: removing all for category=" + category);
	    bonuses.removeIf(bonus -> bonus.category.equalsIgnoreCase(category));
	} catch (Exception e) {
	    LOGGER.info("Error in removeBonuses method. ");
	    e.printStackTrace();
	}
    }

    /**
     * Counts the bonuses with this exact category and source, for example how many times one
     * source applied a modifier.
     */
    public int countBonusFrom(String category, String source) {
	int cnt = 0;
	for (Bonus bonus : bonuses) {
	    if (bonus.category.equals(category) && bonus.source.equals(source)) {
		cnt++;
	    }
	}
	return cnt;
    }

    /**
     * Returns the first bonus with this exact name, or null when there is none.
     */
    public Bonus getBonus(String name) {
	for (Bonus bonus : bonuses) {
	    if (bonus.name.equals(name)) {
		return bonus;
	    }
	}
	return null;
    }

    /**
     * Total of all amounts for an exact, case-sensitive name. For example, culture bonuses of 50
     * and 25 sum to 75, and a name with no bonuses gives 0.
     */
    public double getBonusSum(String name) {
	double sum = 0;
	for (Bonus bonus : bonuses) {
	    if (bonus.name.equals(name)) {
		sum += bonus.amount;
	    }
	}
	return sum;
    }

    public void showAllBonusesByType(PlayerEntity playerEntity, String name) {
	ArrayList<Bonus> foundBonuses = getAllBonusesByType(name);
	for (Bonus bonus : foundBonuses) {
	    // Drops a trailing ".0" from the printed double, so 5.0 is shown as "5".
	    String amount = Double.toString(bonus.amount).replaceAll(".0$", "");
	    // Names such as "hammerPercent" are printed with a % sign. Flat names such as "hammers"
	    // are printed bare.
	    if (name.contains("Percent")) {
		main.send(playerEntity, "  " + amount + "% from " + bonus.category + " " + bonus.source);
	    } else {
		main.send(playerEntity, "  " + amount + " from " + bonus.category + " " + bonus.source);
	    }
	}
    }

    /**
     * Matches names ignoring case, while getBonusSum is case-sensitive. The listing and the total
     * can differ if names vary only in case.
     */
    public ArrayList<Bonus> getAllBonusesByType(String name) {
	ArrayList<Bonus> foundBonuses = new ArrayList<>();
	for (Bonus bonus : bonuses) {
	    if (bonus.name.equalsIgnoreCase(name)) {
		foundBonuses.add(bonus);
	    }
	}
	return foundBonuses;
    }

    /**
     * Uses the overwrite form, so calling it again for a city that is already captured keeps a
     * single -60 entry.
     */
    public void addCapturedUnhappinessBonus() {
	LOGGER.info("Taking away happiness for this captured city: " + name);
	addBonusOverwrite("warcapture", 1, "capture", "happiness", -60);
    }

    /**
     * Clears the captured flag and then removes the warcapture happiness bonus that
     * addCapturedUnhappinessBonus added.
     */
    public void removeCapturedUnhappinessBonus() {
	this.setCaptured(false);
	LOGGER.info("Removing captured city negative bonus: " + name);
	removeBonus("warcapture", 1, "happiness");
    }

    /**
     * Only logs the request and returns 1, the success code these command handlers all return.
     */
    public static int createNewCityInfo(PlayerEntity player) {
	LOGGER.info("Player " + player.func_195047_I_() + " wants info to make a city here...");
	return 1;
    }

    /**
     * First step of city creation. It checks that a settler is ready and that the new-city rules
     * pass, then stores the pending answer on the Player. onPlayerChat waits for the confirming
     * "ok" and builds the city from those stored values.
     */
    public static int tryCreateNewCity(ServerPlayerEntity playerEntity, String cityName) {
	try {
	    LOGGER.info("starting createNewCity now....");
	    Player player = Player.getByName(playerEntity.func_195047_I_());
	    City city = player.getCity();
	    if (city == null) {
		main.send(playerEntity, "You are not in a civ, cant create a new city");
		return 1;
	    }
	    // Settlers are counted at civ level. The count is decremented only after a confirmed
	    // creation in onPlayerChat.
	    if (city.getCiv().getSettlersReady() <= 0) {
		main.send(playerEntity, "No settler is ready for you to use, did you create them yet?");
		return 1;
	    }

	    // passAllNewCityRules prints every reason that fails before returning false, so the player
	    // sees all the problems at once.
	    if (passAllNewCityRules(playerEntity, cityName) == false) {
		return 1;
	    }
	    main.send(playerEntity, "Trying to create new city " + cityName);
	    main.send(playerEntity, "Type 'ok' to confirm. ");

	    // Facing and start block are worked out now and stored as text in chatVar2 to chatVar5,
	    // because the confirmation arrives later as a chat message with no context.
	    int buildingFacing = BuildingsManager.getNewBuildingFacing(playerEntity);

	    Pair<Integer, Integer> buildChunk = BuildingsManager.getPlayerFacingChunk(playerEntity);
	    BlockPos startBlock = BuildingsManager.getStartBuildingBlock(buildChunk.getKey(), (int) Math.round(playerEntity.func_226278_cu_()), buildChunk.getValue(), buildingFacing);
	    // Marks which question the next chat message answers. onPlayerChat checks this exact
	    // string.
	    player.answerForQuestion = "confirmCreateCity";
	    player.chatVar1 = cityName;
	    player.chatVar2 = Integer.toString(startBlock.func_177958_n());
	    player.chatVar3 = Integer.toString(Math.round(startBlock.func_177956_o()));
	    player.chatVar4 = Integer.toString(startBlock.func_177952_p());
	    player.chatVar5 = Integer.toString(buildingFacing);
	    LOGGER.info("new city xyz = " + player.chatVar2 + "," + player.chatVar3 + "," + player.chatVar4 + " buildingFacing=" + buildingFacing);
	} catch (Exception e) {
	    LOGGER.info("Error in city create command. ");
	    e.printStackTrace();
	}
	return 1;
    }

    /**
     * Returns true only when the spot is at least 592 blocks from every city, the name is unused
     * and contains only letters and underscores, and BuildingsManager accepts a townhall here. All
     * checks run, so every failure is reported.
     */
    public static boolean passAllNewCityRules(PlayerEntity playerEntity, String cityName) {
	LOGGER.info("starting passAllNewCityRules now....");
	Player.getByName(playerEntity.func_195047_I_());
	boolean passed = true;
	// Starts above the 592 limit, so with no cities the distance check passes and closestCity,
	// still null, is never used.
	int closestDistance = 9999;
	City closestCity = null;
	for (Integer key : cities.keySet()) {
	    City city = cities.get(key);
	    // The city's chunk is turned into blocks by multiplying by 16 and measured against the two
	    // values read from the player entity, rounded to whole blocks.
	    int dist = getDistance(city.chunkX * 16, city.chunkZ * 16, (int) playerEntity.func_226277_ct_(), (int) playerEntity.func_226281_cx_());
	    if (dist < closestDistance) {
		closestDistance = dist;
		closestCity = city;
	    }
	}
	// Example: the nearest city is 500 blocks away, so the player is told to travel 592 - 500 + 1
	// = 93 more blocks.
	int minBlocksForNewCity = 592;
	if (closestDistance < minBlocksForNewCity) {
	    passed = false;
	    // Direction runs from the closest city's chunk to the player's chunk, so it points away
	    // from that city. A city at chunk (10, 10) and a player at (12, 8) give "NE".
	    String dir = getDirection(closestCity.chunkX, closestCity.chunkZ, playerEntity.field_70176_ah, playerEntity.field_70164_aj);
	    int moreBlocks = minBlocksForNewCity - closestDistance + 1;
	    main.send(playerEntity, "  You are too close to another city!  distance = " + closestDistance);
	    main.send(playerEntity, "  You need to be further away - min " + minBlocksForNewCity);
	    main.send(playerEntity, "  Closest city is " + closestCity.getName());
	    main.send(playerEntity, "  Travel " + moreBlocks + " more blocks " + dir + " away from them first. ");
	}
	if (cityName != null) {
	    if (getByName(cityName) != null) {
		main.send(playerEntity, "  That city name has already been used, sorry");
		passed = false;
	    }
	    // The pattern looks for any character outside a-z, A-Z and underscore. "New_Rome" passes,
	    // "Rome2" and names with spaces fail, and an empty name passes.
	    Pattern p = Pattern.compile("[^a-zA-Z_]");
	    Matcher m = p.matcher(cityName);
	    boolean foundBad = m.find();
	    if (foundBad) {
		main.send(playerEntity, "  Only regular alpha and underscore characters in the names please.");
		passed = false;
	    }
	}
	// The townhall placement rules are checked as well, because a new city starts with a townhall.
	if (BuildingsManager.passAllBuildingRequirements(playerEntity, "townhall", true) == false) {
	    passed = false;
	}
	return passed;
    }

    /**
     * Second step, called from onPlayerChat after "ok". It registers a level 1 city, assigns the
     * creator to it, claims its plots and places the townhall, then calculates the city's stats.
     */
    public static void createCity(ServerPlayerEntity playerEntity, String cityName, int civId, int x, int y, int z, int buildingFacing) {
	Player player = Player.getByName(playerEntity.func_195047_I_());
	LOGGER.info("DEBUGDEBUG creating new city at xyz = " + x + "," + y + "," + z + " buildingFacing:" + buildingFacing);
	// Block positions are shifted right by 4 to give chunk numbers, rounding down for negatives,
	// so x = -20 gives chunk -2 and x = 35 gives 2. The y value is stored the same way as chunkY.
	City newCity = new City(0, cityName, x >> 4, y >> 4, z >> 4, civId, 1);
	newCity.setNeedsSaveFlag(true);

	LOGGER.info("Woot, created out new city " + cityName);
	main.announce("City " + cityName + " was just created. ");
	player.setCityId(newCity.id);
	// The city must exist first so its id and level 1 CityLevel radius are available when plots
	// are claimed.
	addNewCityPlots(newCity, x >> 4, z >> 4);
	BuildingsManager.createBuilding(playerEntity.func_130014_f_(), playerEntity, "townhall", x, y, z, buildingFacing);

	// Runs last so plots, buildings and bonuses are all in place when stats are recalculated.
	newCity.recalculateStats();
    }

    /**
     * Claims every free chunk within the level's chunk radius, measured as a diamond (Manhattan
     * distance). Radius 2 covers 13 chunks. Chunks already held by any city are skipped, and the
     * count returned is only the new plots.
     */
    public static int addNewCityPlots(City city, int chunkX, int chunkZ) {
	//also called when a city levels up, so the size comes from the city level
	CityLevel cityLevel = CityLevel.get(city.getLevel());
	int dist = cityLevel.getChunkSize();
	LOGGER.info("DEBUG new city level chunksize = " + dist);
	int addedCnt = 0;
	for (int a = -dist; a <= dist; a++) {
	    for (int b = -dist; b <= dist; b++) {
		int chunkX2 = chunkX + a;
		int chunkZ2 = chunkZ + b;
		// Squared loops build the box, and this Manhattan test trims it to a diamond. With radius
		// 2, the offset (2, 1) has distance 3 and is skipped.
		int newDist = getSqrDistance(chunkX, chunkZ, chunkX2, chunkZ2);
		if (newDist <= dist) {
		    String chunkKey = chunkX2 + "," + chunkZ2;
		    // Plots are keyed "x,z" in chunks, so an existing key means another city, or an
		    // earlier pass, already owns that chunk.
		    CityPlot oldPlot = CityPlot.get(chunkKey);
		    if (oldPlot == null) {
			String biomeStr = BiomeManager.getChunkBiome(main.currentOverworld, chunkX2, chunkZ2);
			CityPlot.newPlot(city.getId(), chunkX2, chunkZ2, biomeStr);
			addedCnt++;
		    }
		}
	    }
	}
	return addedCnt;

    }

    /**
     * Daily entry point. On Tuesday, every captured city gets its flag and penalty cleared, and
     * then upkeep is charged to all cities on every day.
     */
    public static void processAllCitiesDailyTasks() {
	Calendar cal = Calendar.getInstance();
	// Uses the server's default calendar and time zone to decide which day it is.
	if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
	    for (Integer key : cities.keySet()) {
		City city = cities.get(key);
		if (city.captured) {
		    city.removeCapturedUnhappinessBonus();
		}
	    }
	}
	doAllUpkeepCosts();
    }

    public static void doAllUpkeepCosts() {
	LOGGER.info("Charging Daily Upkeep Costs per Cities...");
	for (Integer key : cities.keySet()) {
	    City city = cities.get(key);
	    city.chargeDailyUpkeep();
	}
    }

    /**
     * Charges one tenth of each building's coin cost, rounded up, as daily upkeep. The cheaplabor
     * policy triples this for windmills and trommels, and an upkeepPercent bonus then reduces the
     * total.
     */
    public void chargeDailyUpkeep() {
	NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	ArrayList<Building> buildings = getCityBuildings();
	int buildUpkeep = 0;
	for (Building building : buildings) {
	    BuildingType buildingType = BuildingType.get(building.getName());
	    // Example: a building costing 250 adds ceil(25.0) = 25, and one costing 255 adds
	    // ceil(25.5) = 26.
	    int cost = (int) Math.ceil(buildingType.getCost() / 10.0);
	    LOGGER.info("  DEBUG: cost for this building: " + cost);
	    // Example: a windmill with an upkeep of 25 costs 75 while the civ has cheaplabor.
	    if (getCiv().hasPolicy("cheaplabor") && (building instanceof Windmill || building instanceof Trommel)) {
		cost = cost * 3;
	    }
	    buildUpkeep += cost;
	}

	//apply any daily upkeep percent bonus
	int upkeepBonusPercent = (int) getBonusSum("upkeepPercent");
	// Example: an upkeep of 300 with a 20 percent bonus subtracts 60 and charges 240. A negative
	// bonus percent raises the charge instead.
	if (upkeepBonusPercent != 0) {
	    buildUpkeep -= (int) (buildUpkeep * upkeepBonusPercent / 100.0);
	}
	LOGGER.info("Charging city:" + name + " upkeep cost of " + nf.format(buildUpkeep) + " coins. ");
	// A total of 0 is refused by subtractGold with a log line and no charge. Gold may go negative
	// after a large charge.
	subtractGold(buildUpkeep);
    }

    public void addHourlyCulture() {
	addCulturePoints(hourlyCulture);
    }

    /**
     * Five-minute job. While any building is under construction, hourly hammers are split across
     * those buildings. Only when nothing is being built does the upgrade queue at the front of
     * buildQueue get the hammers.
     */
    public void addConstructionHammers() {
	try {
	    //credit the 5 minute worth of hammers amount to the correct task
	    int underConstructionCnt = getBuildingsUnderConstructionCnt();
	    if (underConstructionCnt > 0) {
		// Example: 120 hourly hammers and 2 buildings under construction give 60 each per hour,
		// and dividing by 12 gives 5 hammers per building per tick.
		double hammerAmount = (float) getHourlyHammers() / Math.max(1, underConstructionCnt);     //add in 5 minute increments so need divide by 12
		hammerAmount /= 12;
		//add to ALL active construction buildings!!!
		for (Building building : getCityBuildings()) {
		    // All of the city's buildings are passed in, and the per-building method itself skips
		    // completed buildings and buildings of other cities.
		    addConstructionHammersToBuilding(building, hammerAmount);
		}
	    } else {
		addConstructionHammersToBuildQueue();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Adds hammers to one unfinished building, updates its percent, raises its block layers and
     * sign, and either completes it or sends a throttled progress notice.
     */
    public void addConstructionHammersToBuilding(Building building, double hammerAmount) {
	if (building.getCityId() != id) {
	    return;
	}
	// Completed buildings are skipped here, so callers can pass the full building list.
	if (building.getBuildPercentDone() >= 100) {
	    return;
	}
	// Checked before any hammers are added, because a wonder that another completion has beaten is
	// demolished and must get no further progress.
	if (hasAnotherCivBuiltWonder(building)) {
	    return;
	}

	LOGGER.info("    5 min Job: " + building.getCity().getName() + ": " + building.getName() + " adding hammers: " + Math.round(hammerAmount * 100) / 100.0 + " to curr hammers:" + Math.round(building.getBuildHammers()) + " percent: " + building.getBuildPercentDone() + "%");
	BuildingType buildingType = BuildingType.get(building.getName());
	building.setBuildHammers(building.getBuildHammers() + hammerAmount);
	int hammerCost = this.getBuildingHammerCost(buildingType);
	// Example: 450 hammers against a cost of 1000 give ceil(45.0) = 45 percent. Overshoot is
	// capped at 100.
	int newBuildPercentDone = (int) Math.ceil((building.getBuildHammers() / hammerCost) * 100);
	if (newBuildPercentDone > 100) {
	    newBuildPercentDone = 100;
	}
	building.setBuildPercentDone(newBuildPercentDone);

	//place new block layers as construction progresses
	int building_height = 16;
	// Percent done is mapped onto a 16-layer building. At 45 percent, ceil(7.2) = 8 layers, and
	// new layers are placed only when that number rises.
	int newBuildYLevel = (int) Math.ceil((double) building_height * building.getBuildPercentDone() / 100.0);
	// The placer runs before buildYLevel is raised, so it sees the previous level when laying the
	// new layers.
	if (newBuildYLevel > building.getBuildYLevel()) {
	    BuildingsManager.placeBuildingBlocksByLayer(main.currentOverworld, building);
	    building.setBuildYLevel(newBuildYLevel);
	}
	//update the construction progress sign
	String text = "Construction on \n" + building.getName() + "\n" + building.getBuildPercentDone() + "% done.";
	BuildingsManager.placeSign(main.currentOverworld, building.getStartPos(), text);

	//check if complete or not
	if (building.getBuildPercentDone() >= 100) {
	    // Completion sets the time, runs the building's own completion hook and resets the shared
	    // notice threshold for the next job.
	    building.setTimeCompleted(LocalDateTime.now());
	    building.onConstructionDone();
	    this.lastBuildingPercent = 0;
	} else {
	    //notify every 10%, and every 3% once past 90%
	    double noticeMinutes = 10;
	    // Below 90 percent a notice goes out every 10 points, and from 90 on every 3 points.
	    if (building.getBuildPercentDone() >= 90) {
		noticeMinutes = 3;
	    }
	    LOGGER.info("    new build hammers: " + Math.round(building.getBuildHammers()) + " and new percent is " + building.getBuildPercentDone() + "% lastBuildingPercent = " + this.lastBuildingPercent);
	    // Example: the last notice was at 20 and the progress is now 31, so 31 >= 30 sends a
	    // notice and the threshold becomes 10 * floor(3.1) = 30.
	    if (building.getBuildPercentDone() >= this.lastBuildingPercent + noticeMinutes) {
		this.getCiv().sendCiv(this.name + " building update: " + building.getName() + " is now " + building.getBuildPercentDone() + "% done boss.");
		this.getCiv().sendToDiscord(this.name + " " + building.getName() + " is now " + building.getBuildPercentDone() + "% done boss.");
		this.lastBuildingPercent = (int) (noticeMinutes * Math.floor(building.getBuildPercentDone() / noticeMinutes));
	    }
	}
    }

    /**
     * Decides whether an unfinished wonder has lost the race. If BuildingsManager reports any
     * completed building with the same name, this one is demolished and true is returned.
     */
    public boolean hasAnotherCivBuiltWonder(Building building) {
	if (!building.getBuildingType().isAWonder()) {
	    return false;
	}
	// Non-wonders return false before this point, so the search only runs for wonders.
	ArrayList<Building> wondersFound = BuildingsManager.findCompletedBuildings(building.getName());
	if (wondersFound.isEmpty()) {
	    LOGGER.info("DEBUG - no other wonder yet finished... is ok.");
	    return false;
	}
	LOGGER.info("DEMOING THE WORLD WONDER INCOMPLETE NOW!");
	building.getCiv().sendCiv("You have not finished your wonder in time to beat the other civ. ");
	BuildingsManager.demoBuilding(building);
	return true;
    }


    /**
     * Five-minute progress for the upgrade at the front of the queue. It adds a twelfth of hourly
     * hammers and, once upgradeHammers reaches the cost, applies the upgrade and removes the
     * entry.
     */
    public void addConstructionHammersToBuildQueue() {
	try {
	    if (buildQueue.isEmpty()) {
		return;
	    }
	    String nextInQueue = buildQueue.get(0);
	    LOGGER.info("         -Processing build queue here... nextInQueue=" + nextInQueue);

	    // Fields are type, name, level and hammer cost, for example UPGRADE:library:3:2400.
	    String fields[] = nextInQueue.split(":");
	    // A BUILD entry at the front returns without being removed, so every entry behind it
	    // waits.
	    if (fields[0].equalsIgnoreCase("BUILD")) {
		LOGGER.info(" BUILD in queue not quite supported yet, but will be soon. ");
		return;
	    }
	    if (!fields[0].equalsIgnoreCase("UPGRADE")) {
		LOGGER.info(" ERROR: Unknown queue state, leaving, cannot process: " + nextInQueue);
		return;
	    }
	    // Example: 240 hourly hammers add 20 per tick, so a 2400-hammer upgrade takes 120 ticks,
	    // about 10 hours, while nothing is under construction.
	    double hammerAmount = getHourlyHammers() / 12.0;     //add in 5 minute increments so need divide by 12
	    LOGGER.info("Upgrade adding 5 minute hammers now =  " + hammerAmount + "  and upgradeHammers =  " + upgradeHammers);
	    addUpgradeHammers(hammerAmount);
	    int hammerCost = Integer.parseInt(fields[3]);
	    String name = fields[1];
	    int newLevel = Integer.parseInt(fields[2]);
	    // The cost stored in the queue line is used, which is the cost fixed when the upgrade was
	    // bought.
	    if (this.upgradeHammers >= hammerCost) {
		//complete it now
		LOGGER.info("Upgrade hammers has reached our target amount yayayay!");
		this.getCiv().sendCiv("City " + this.getName() + ": " + name + " " + newLevel + " upgrade is now completed.");
		this.getCiv().sendToDiscord("@here City " + this.getName() + ": " + name + " " + newLevel + " upgrade is now completed.");
		// A "city" upgrade raises the level by one from the current level and does not read the
		// stored level field. Other types record the stored level as that type's new maximum.
		if (name.equalsIgnoreCase("city")) {
		    upgradeCityLevel(this.getLevel() + 1);
		} else {
		    this.updateMaxBuildingLevel(name, newLevel);
		}


		// Hammers beyond the cost are dropped at completion, because the counter resets to 0 for
		// the next entry.
		this.setUpgradeHammers(0);
		buildQueue.remove(0);
		this.lastBuildingPercent = 0;
	    } else {
		//notify every 10%, and every 3% once past 90%
		double noticeMinutes = 10;
		// Same notice rule as construction, and it shares lastBuildingPercent. For example, 1500
		// of 2400 hammers is 62.5 percent, rounded up to 63.
		int percentDone = (int) Math.ceil((this.upgradeHammers / hammerCost) * 100);
		LOGGER.info("DEBUG: Upgrade hammers percentDone = " + percentDone);
		if (percentDone >= 90) {
		    noticeMinutes = 3;
		}
		if (percentDone >= this.lastBuildingPercent + noticeMinutes) {
		    LOGGER.info("DEBUG: Upgrade hammers sending discord notice. ");
		    this.getCiv().sendCiv(this.getName() + " upgrade: " + name + " " + newLevel + " is now " + percentDone + "% done boss.");
		    this.getCiv().sendToDiscord(this.getName() + " upgrade: " + name + " " + newLevel + " is now " + percentDone + "% done boss.");
		    this.lastBuildingPercent = (int) (noticeMinutes * Math.floor(percentDone / noticeMinutes));
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Records the new maximum for an upgrade type, runs each matching building's upgrade hook, and
     * moves non-feeder buildings of that type to the new level before stats are recalculated.
     */
    public void updateMaxBuildingLevel(String name, int level) {
	upgradeLevels.put(name, level);
	this.setNeedsSaveFlag(true);
	//update each building of this type and update the max level for them
	ArrayList<Building> buildings = findBuildings(name);
	for (Building b : buildings) {
	    b.onUpgradeLevel();
	    // Mines, cottages and lumbermills keep their own level, because for them the upgrade only
	    // raises the ceiling they can reach.
	    if (!isFeederBuilding(b)) {
		b.setLevel(level);
	    }
	}
	// Recalculated because building levels can change the bonuses the stat passes read.
	this.recalculateStats();
    }

    /**
     * Feeder buildings here are exactly Mine, Cottage and Lumbermill, tested by class.
     */
    public boolean isFeederBuilding(Building b) {
	if (b instanceof Mine || b instanceof Cottage || b instanceof Lumbermill) {
	    return true;
	}
	return false;
    }

    /**
     * Hourly trade job. It refreshes trade income through TradeGoodsManager using the capitol, or
     * else the townhall, then credits hourlyTradeIncome to city gold, city and civ daily income
     * and the general log.
     */
    public void addHourlyTradeIncome() {
	NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	// A capitol takes priority over a townhall. If the city has neither, null is passed on to
	// TradeGoodsManager.
	Building building = findBuilding("capitol");
	if (building == null) {
	    building = findBuilding("townhall");
	}
	// Called before the zero check, so hourlyTradeIncome is read after the recalculation rather
	// than from the previous hour.
	TradeGoodsManager.recalcHourlyTradeIncome(null, building);
	if (this.hourlyTradeIncome == 0) {
	    return;
	}
	LOGGER.info("City " + this.name + " adding hourlyTradeIncome now..." + nf.format(hourlyTradeIncome));
	this.getCiv().sendCiv("  " + this.getName() + " Hourly Job: Trade income earned: " + nf.format(hourlyTradeIncome));
	this.addGold(hourlyTradeIncome);
	this.addDailyIncome(hourlyTradeIncome);
	this.getCiv().addDailyIncome(hourlyTradeIncome);
	new GeneralLog("hourlyTradeIncome", 0, this.getCiv().getId(), Integer.toString(this.getId()), "", Integer.toString(hourlyTradeIncome));
    }

    /**
     * Recalculates all five hourly stats from the city's plots. Happiness must run first, because
     * it overwrites the percent bonuses for culture, beakers, hammers, growth and trade income
     * that the later passes sum.
     */
    public void recalculateStats() {
	try {
	    ArrayList<CityPlot> cityPlots = CityPlot.getCityPlots(this.id);
	    // A null player means the report lines inside recalcHappiness are addressed to no one
	    // during a plain recalculation.
	    recalcHappiness(cityPlots, null);
	    recalcHourlyCulture(cityPlots);
	    recalcHourlyBeakers(cityPlots);
	    recalcHourlyHammers(cityPlots);
	    recalcHourlyGrowth(cityPlots);
	    LOGGER.info("        " + name + ": New city stats: hourlyCulture: " + hourlyCulture + " beakers: " + hourlyBeakers + " hammers: " + hourlyHammers + " growth: " + hourlyGrowth + " happiness: " + happiness + "% ");
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }


    /**
     * Chat report that walks through the same culture formula as recalcHourlyCulture, printing
     * each part, and then stores the result. Running the command therefore also refreshes
     * hourlyCulture.
     */
    public static int showInfoCulture(ServerPlayerEntity playerEntity) {
	NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	Player player = Player.getByName(playerEntity.func_195047_I_());
	if (player == null) {
	    main.send(playerEntity, "Player doesnt seem to exist, sorry.");
	    return 1;
	}
	City city = player.getCity();
	if (city == null) {
	    main.send(playerEntity, "Player doesnt have a city right now.");
	    return 1;
	}
	main.send(playerEntity, "-------------- City: " + city.getName() + " Culture Points --------------");

	//find any other bonuses from anywhere including techs, buildings, constructions, upgrades, etc
	double bonusPoints = city.getBonusSum("culture");
	city.showAllBonusesByType(playerEntity, "culture");
	main.send(playerEntity, "");

	//find any other bonuses from anywhere including techs, buildings, constructions, upgrades, etc
	city.showAllBonusesByType(playerEntity, "culturePercent");
	double percentBonus = city.getBonusSum("culturePercent");
	if (city.getCiv().hasPolicy("focusedculture")) {
	    main.send(playerEntity, "  10% Focused Culture Policy");
	    percentBonus += 10;
	}
	if (city.getCiv().hasPolicy("bigculture")) {
	    main.send(playerEntity, "  20% Big Culture Policy");
	    percentBonus += 20;
	}
	if (percentBonus != 0) {
	    main.send(playerEntity, "Plus Culture percent bonus: " + nf.format(percentBonus) + "% ");
	}

	// Example: 100 flat culture with 15 percent from bonuses plus 10 from focusedculture gives 100
	// * 1.25 = 125.
	double hourlyPoints = bonusPoints * (1 + percentBonus / 100.0);

	//added new for player number of houses cnt
	int housePoints = city.getPlayerHousesCulture();
	hourlyPoints += housePoints;
	main.send(playerEntity, "  " + housePoints + " points from players houses. ");

	if (city.getCiv().hasPolicy("theaterculture")) {
	    hourlyPoints += 50;
	    main.send(playerEntity, "  50 points from Policy Theater Culture. ");
	}
	if (city.getCiv().hasPolicy("riverviews")) {
	    ArrayList<CityPlot> cityPlots = CityPlot.getCityPlots(city.id);
	    int bonusPoints2 = (int) city.getCultureFromAllChunks(city, cityPlots);
	    main.send(playerEntity, "  " + bonusPoints2 + " points from Policy River Views. ");
	    hourlyPoints += bonusPoints2;
	}

	//bonus culture points from great works
	double great_work = city.getBonusSum("great_work");
	if (great_work > 0) {
	    // Any great_work bonus switches to 50 per unit plus 15 per era. A sum of 2 at era 3 gives
	    // 100 + 45 = 145.
	    great_work = city.getBonusSum("great_work") * 50 + city.getCiv().getEra() * 15;
	    LOGGER.info("TOTAL FOR great_work is = " + great_work + " cause at era = " + city.getCiv().getEra());
	    main.send(playerEntity, "  " + great_work + " points from great works trade buff. ");
	    hourlyPoints += great_work;
	}

	// Negative totals from negative bonuses are floored at 0 before storing, and the stored value
	// is rounded up.
	if (hourlyPoints < 0) {
	    hourlyPoints = 0;
	}
	main.send(playerEntity, "Total Hourly Culture: " + nf.format(hourlyPoints));
	city.setHourlyCulture((int) Math.ceil(hourlyPoints));
	return 1;
    }

    /**
     * Culture = flat bonuses times (1 + percent/100), plus great works, house culture, 50 for
     * theaterculture and 3 per river plot under riverviews, floored at 0 and rounded up. It
     * matches showInfoCulture without the messages.
     */
    private void recalcHourlyCulture(ArrayList<CityPlot> cityPlots) {
	try {
	    double bonusPoints = this.getBonusSum("culture");
	    double percentBonus = this.getBonusSum("culturePercent");
	    if (this.getCiv().hasPolicy("focusedculture")) {
		percentBonus += 10;
	    }
	    if (this.getCiv().hasPolicy("bigculture")) {
		percentBonus += 20;
	    }
	    // The happiness pass has already written its culturePercent bonus, so happiness raises or
	    // lowers this multiplier.
	    double hourlyPoints = bonusPoints * (1 + percentBonus / 100.0);

	    //bonus culture points from great works
	    double great_work = this.getBonusSum("great_work");
	    if (great_work > 0) {
		great_work = this.getBonusSum("great_work") * 50 + this.getCiv().getEra() * 15;
		LOGGER.info("TOTAL FOR great_work is = " + great_work + " cause at era = " + this.getCiv().getEra());
		hourlyPoints += great_work;
	    }
	    //added new for player number of houses cnt
	    int housePoints = this.getPlayerHousesCulture();
	    hourlyPoints += housePoints;

	    if (this.getCiv().hasPolicy("theaterculture")) {
		hourlyPoints += 50;
	    }
	    if (this.getCiv().hasPolicy("riverviews")) {
		int bonusPoints2 = (int) this.getCultureFromAllChunks(this, cityPlots);
		hourlyPoints += bonusPoints2;
	    }
	    if (hourlyPoints < 0) {
		hourlyPoints = 0;
	    }
	    this.setHourlyCulture((int) Math.ceil(hourlyPoints));
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Chat report that prints the hammer formula step by step and stores the rounded result in
     * hourlyHammers, like recalcHourlyHammers.
     */
    public static int showInfoHammers(ServerPlayerEntity playerEntity) {
	NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	Player player = Player.getByName(playerEntity.func_195047_I_());
	if (player == null) {
	    main.send(playerEntity, "Player doesnt seem to exist, sorry.");
	    return 1;
	}
	City city = player.getCity();
	if (city == null) {
	    main.send(playerEntity, "Player doesnt have a city right now.");
	    return 1;
	}
	ArrayList<CityPlot> cityPlots = CityPlot.getCityPlots(city.getId());
	double biomeAmount = city.getHammersFromAllChunks(cityPlots);
	main.send(playerEntity, "Hammers from city biome chunks: " + nf.format(biomeAmount));
	city.showAllBonusesByType(playerEntity, "hammerPercent");
	double percentBonus = city.getBonusSum("hammerPercent");
	if (city.getCiv().hasPolicy("focusedbuilders")) {
	    main.send(playerEntity, "  10% Focused Builders Policy");
	    percentBonus += 10;
	}
	if (percentBonus != 0) {
	    main.send(playerEntity, "Plus Hammers percent bonus: " + nf.format(percentBonus) + "% ");
	}
	//find any other bonuses from anywhere including techs, buildings, constructions, upgrades, etc
	double bonusAmount = city.getBonusSum("hammers");
	city.showAllBonusesByType(playerEntity, "hammers");
	// Example: 12 biome hammers with a 20 percent bonus give 14.4, plus 5 flat gives 19.4, which
	// is stored as 20.
	double hourlyPoints = (biomeAmount * (1 + percentBonus / 100.0)) + bonusAmount;

	//bonus hammers from the construction trade buff
	double construction = city.getBonusSum("construction");
	if (construction > 0) {
	    // The construction trade buff replaces its raw sum with 75 per unit plus 10 per era. One
	    // unit at era 2 adds 95.
	    construction = city.getBonusSum("construction") * 75 + city.getCiv().getEra() * 10;
	    LOGGER.info("DEBUG TOTAL FOR construction is = " + construction + " cause at era = " + city.getCiv().getEra());
	    main.send(playerEntity, "Construction Trade buff: " + nf.format(construction) + " ");
	    hourlyPoints += construction;
	}

	if (hourlyPoints < 0) {
	    hourlyPoints = 0;
	}
	main.send(playerEntity, "Total Hourly Hammers: " + nf.format(hourlyPoints));
	// Stored after rounding up, so any fraction costs an extra hammer rather than losing one.
	city.setHourlyHammers((int) Math.ceil(hourlyPoints));
	return 1;
    }

    /**
     * Hammers = biome hammers times (1 + percent/100) plus flat hammers and the construction buff,
     * floored at 0 and rounded up.
     */
    private void recalcHourlyHammers(ArrayList<CityPlot> cityPlots) {
	double biomeAmount = this.getHammersFromAllChunks(cityPlots);
	double percentBonus = this.getBonusSum("hammerPercent");
	if (this.getCiv().hasPolicy("focusedbuilders")) {
	    percentBonus += 10;
	}
	//find any other bonuses from anywhere including techs, buildings, constructions, upgrades, etc
	double bonusAmount = this.getBonusSum("hammers");
	// Only the biome part is scaled by percent bonuses. Flat hammer bonuses are added unscaled.
	double hourlyPoints = (biomeAmount * (1 + percentBonus / 100.0)) + bonusAmount;

	//bonus hammers from the construction trade buff
	double construction = this.getBonusSum("construction");
	if (construction > 0) {
	    construction = this.getBonusSum("construction") * 75 + this.getCiv().getEra() * 10;
	    LOGGER.info("DEBUG TOTAL FOR construction is = " + construction + " cause at era = " + this.getCiv().getEra());
	    hourlyPoints += construction;
	}

	if (hourlyPoints < 0) {
	    hourlyPoints = 0;
	}
	this.setHourlyHammers((int) Math.ceil(hourlyPoints));
    }

    /**
     * Chat report for beakers that mirrors recalcHourlyBeakers and stores the result in
     * hourlyBeakers.
     */
    public static int showInfoBeakers(ServerPlayerEntity playerEntity) {
	NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	Player player = Player.getByName(playerEntity.func_195047_I_());
	if (player == null) {
	    main.send(playerEntity, "Player doesnt seem to exist, sorry.");
	    return 1;
	}
	City city = player.getCity();
	if (city == null) {
	    main.send(playerEntity, "Player doesnt have a city right now.");
	    return 1;
	}
	ArrayList<CityPlot> cityPlots = CityPlot.getCityPlots(city.getId());
	double biomeAmount = city.getBeakersFromAllChunks(cityPlots);
	main.send(playerEntity, "Beakers from city biome chunks: " + nf.format(biomeAmount));
	city.showAllBonusesByType(playerEntity, "beakerPercent");
	double percentBonus = city.getBonusSum("beakerPercent");
	if (city.getCiv().hasPolicy("focusedresearchers")) {
	    main.send(playerEntity, "  10% Focused Researchers Policy");
	    percentBonus += 10;
	}
	if (percentBonus != 0) {
	    main.send(playerEntity, "Plus Beakers percent bonus: " + nf.format(percentBonus) + "% ");
	}
	//find any other bonuses from anywhere including techs, buildings, constructions, upgrades, etc
	double bonusAmount = city.getBonusSum("beakers");
	city.showAllBonusesByType(playerEntity, "beakers");
	double hourlyPoints = (biomeAmount * (1 + percentBonus / 100.0)) + bonusAmount;
	if (hourlyPoints < 0) {
	    hourlyPoints = 0;
	}
	// The scientificbreakthrough bonus is added after the zero floor, so the total is at least 100
	// times the era. At era 4 that is 400.
	if (city.getCiv().hasPolicy("scientificbreakthrough")) {
	    hourlyPoints += 100 * city.getCiv().getEra();
	    main.send(playerEntity, "Policy Scientific Breakthrough: " + (100 * city.getCiv().getEra()));
	}
	main.send(playerEntity, "Total Hourly Beakers: " + nf.format(hourlyPoints));
	city.setHourlyBeakers((int) Math.ceil(hourlyPoints));
	return 1;
    }

    /**
     * Beakers = biome beakers times (1 + percent/100) plus flat beakers, floored at 0, plus 100
     * per era with scientificbreakthrough, rounded up.
     */
    private void recalcHourlyBeakers(ArrayList<CityPlot> cityPlots) {
	double biomeAmount = this.getBeakersFromAllChunks(cityPlots);
	double percentBonus = this.getBonusSum("beakerPercent");
	if (this.getCiv().hasPolicy("focusedresearchers")) {
	    percentBonus += 10;
	}
	//find any other bonuses from anywhere including techs, buildings, constructions, upgrades, etc
	double bonusAmount = this.getBonusSum("beakers");
	double hourlyPoints = (biomeAmount * (1 + percentBonus / 100.0)) + bonusAmount;
	if (hourlyPoints < 0) {
	    hourlyPoints = 0;
	}
	// Applied after the floor, as in showInfoBeakers, so a negative base total cannot cancel the
	// policy.
	if (this.getCiv().hasPolicy("scientificbreakthrough")) {
	    hourlyPoints += 100 * this.getCiv().getEra();
	}
	this.setHourlyBeakers((int) Math.ceil(hourlyPoints));
    }


    /**
     * Chat report for growth that mirrors recalcHourlyGrowth and stores the result. Growth has no
     * policy terms.
     */
    public static int showInfoGrowth(ServerPlayerEntity playerEntity) {
	NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	Player player = Player.getByName(playerEntity.func_195047_I_());
	if (player == null) {
	    main.send(playerEntity, "Player doesnt seem to exist, sorry.");
	    return 1;
	}
	City city = player.getCity();
	if (city == null) {
	    main.send(playerEntity, "Player doesnt have a city right now.");
	    return 1;
	}
	ArrayList<CityPlot> cityPlots = CityPlot.getCityPlots(city.getId());
	double biomeAmount = city.getGrowthFromAllChunks(cityPlots);
	main.send(playerEntity, "Growth from city biome chunks: " + nf.format(biomeAmount));
	city.showAllBonusesByType(playerEntity, "growthPercent");
	double percentBonus = city.getBonusSum("growthPercent");
	if (percentBonus != 0) {
	    main.send(playerEntity, "Plus Growth percent bonus: " + nf.format(percentBonus) + "% ");
	}
	//find any other bonuses from anywhere including techs, buildings, constructions, upgrades, etc
	double bonusAmount = city.getBonusSum("growth");
	city.showAllBonusesByType(playerEntity, "growth");
	double hourlyPoints = (biomeAmount * (1 + percentBonus / 100.0)) + bonusAmount;
	if (hourlyPoints < 0) {
	    hourlyPoints = 0;
	}
	main.send(playerEntity, "Total Hourly Growth: " + nf.format(hourlyPoints));
	city.setHourlyGrowth((int) Math.ceil(hourlyPoints));
	return 1;
    }

    /**
     * Growth = biome growth times (1 + growthPercent/100) plus flat growth, floored at 0 and
     * rounded up.
     */
    private void recalcHourlyGrowth(ArrayList<CityPlot> cityPlots) {
	double biomeAmount = this.getGrowthFromAllChunks(cityPlots);
	double percentBonus = this.getBonusSum("growthPercent");
	//find any other bonuses from anywhere including techs, buildings, constructions, upgrades, etc
	double bonusAmount = this.getBonusSum("growth");
	double hourlyPoints = (biomeAmount * (1 + percentBonus / 100.0)) + bonusAmount;
	if (hourlyPoints < 0) {
	    hourlyPoints = 0;
	}
	this.setHourlyGrowth((int) Math.ceil(hourlyPoints));
    }

    /**
     * Runs the full happiness recalculation with the player attached, so the player sees each step
     * and the new value is stored as well.
     */
    public static int showInfoHappiness(ServerPlayerEntity playerEntity) {
	Player player = Player.getByName(playerEntity.func_195047_I_());
	if (player == null) {
	    main.send(playerEntity, "Player doesnt seem to exist, sorry.");
	    return 1;
	}
	City city = player.getCity();
	if (city == null) {
	    main.send(playerEntity, "You doesnt have a city right now.");
	    return 1;
	}
	ArrayList<CityPlot> cityPlots = CityPlot.getCityPlots(city.id);
	city.recalcHappiness(cityPlots, playerEntity);
	return 1;
    }


    /**
     * Builds happiness as a percent. It starts from the average biome value, adds bonuses and
     * trade goods, subtracts civ size, distance and membership penalties, adds policies and floors
     * the result at 0. The resulting band's rate is then written as percent bonuses for the other
     * stats.
     */
    private void recalcHappiness(ArrayList<CityPlot> cityPlots, ServerPlayerEntity playerEntity) {
	try {
	    NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	    double biomeAmount = this.getHappinessFromAllChunks(cityPlots);
	    int plotsCnt = cityPlots.size();   //results in average value of the chunks
	    // Example: 8 plots with biome happiness adding up to 5.6 give 5.6 / 8 * 100 = 70. With no
	    // plots, 0.0 / 0 is NaN and the cast gives 0.
	    int happinessPercent = (int) (biomeAmount / plotsCnt * 100);
	    main.send(playerEntity, nf.format(happinessPercent) + "% Happiness from city biome chunks ");
	    double bonusAmount = this.getBonusSum("happiness");
	    happinessPercent += bonusAmount;
	    showAllBonusesByType(playerEntity, "happiness");

	    //add happiness for each trade good in the city, per the tradeGoodHappiness bonus
	    int perTradeBonus = (int) this.getBonusSum("tradeGoodHappiness");
	    // Example: 4 trade goods with a tradeGoodHappiness bonus of 2 add 8.
	    int tradeGoodHappiness = this.tradeGoodCnt * perTradeBonus;
	    happinessPercent += tradeGoodHappiness;
	    if (tradeGoodHappiness != 0) {
		main.send(playerEntity, "  " + tradeGoodHappiness + " from Trade Good Happiness ");
	    }

	    //negative for each civ size (city cnt)
	    int cityCntSubtract = this.getCiv().getCityCount();
	    // Takes away one point per city in the civ. A civ with 3 cities loses 3, and a single-city
	    // civ loses nothing.
	    if (cityCntSubtract > 1) {
		main.send(playerEntity, "  -" + cityCntSubtract + "% per city count -1");
		happinessPercent -= cityCntSubtract;
	    }

	    //negative if city is outside a radius- extra negative for past stricter second radius
	    if (this.getCiv().getCityCount() > 1) {
		int dist = this.getDistanceToNearestCivCity();
		if (dist > 70) {
		    // Distance is in chunks. At 110, the first band gives round(40 / 5) = 8 and the second
		    // gives round(10 / 5) = 2, so 10 is taken away.
		    int distUnhappiness = (int) Math.round((dist - 70) / 5.0);
		    int distUnhappiness2 = 0;
		    if (dist > 100) {
			distUnhappiness2 = (int) Math.round((dist - 100) / 5.0);
		    }
		    int totalUnhappiness = distUnhappiness + distUnhappiness2;
		    happinessPercent -= totalUnhappiness;
		    main.send(playerEntity, "  -" + totalUnhappiness + "% from city distance unhappiness");
		}
	    }

	    //negative for too few civ members
	    int membersCnt = this.getCiv().civCountMembers();
	    if (membersCnt < 4) {
		// Example: 2 members cost (5 - 2) * 2 = 6 and 3 members cost 4. Four to six members cost
		// nothing.
		int penalty = (5 - membersCnt) * 2;
		happinessPercent -= penalty;
		main.send(playerEntity, "  -" + penalty + "% from too few civ citizens ");
	    } else if (membersCnt > 6) {
		//negative for too many civ members
		int penalty = (membersCnt - 6) * 5;
		// Example: 9 members cost (9 - 6) * 5 = 15.
		happinessPercent -= penalty;
		main.send(playerEntity, "  -" + penalty + "% lots of civ citizens ");
	    }

	    //POLICY apply any special happiness modifiers
	    if (this.getCiv().hasPolicy("biomesoplenty") && this.getBuildingTypeCount("capitol") > 0) {
		// Requires a capitol in this city. Each distinct biome among the plots adds half a point,
		// so 7 biomes give round(3.5) = 4.
		int biomeCnt = this.getUniqueBiomesCnt(cityPlots);
		int bonusPercent = (int) Math.round(biomeCnt * 0.5);
		main.send(playerEntity, "  " + bonusPercent + "% Policy BiomesOPlenty ");
		happinessPercent += bonusPercent;
	    }


	    //POLICY GIDDY HAPPY Get 8% happier if built a capitol
	    if (this.getCiv().hasPolicy("giddyhappy") && this.getBuildingTypeCount("capitol") > 0) {
		happinessPercent += 8;
		main.send(playerEntity, "  8% Policy Giddy Happy ");
	    }

	    // Only the lower bound is enforced, so bonuses can push happiness above 100.
	    if (happinessPercent < 0) {
		happinessPercent = 0;
	    }
	    this.setHappiness(happinessPercent);
	    main.send(playerEntity, "Total Happiness: " + happinessPercent + "% ");
	    main.send(playerEntity, "Happiness State: " + getHappinessState() + " gives a rate change of " + getHappinessRate() + "% ");

	    //ASSIGN bonus overwrite on culture for happiness %, hammers, beakers, etc!!!!
	    int happinessRate = this.getHappinessRate();
	    if (happinessRate != 0) {
		this.addBonusOverwrite("happiness", 1, "", "culturePercent", happinessRate);
		this.addBonusOverwrite("happiness", 1, "", "beakerPercent", happinessRate);
		this.addBonusOverwrite("happiness", 1, "", "hammerPercent", happinessRate);
		this.addBonusOverwrite("happiness", 1, "", "growthPercent", happinessRate);
		this.addBonusOverwrite("happiness", 1, "", "tradeGoodIncomePercent", happinessRate);
	    } else {
		// The template Bonus objects only supply match keys, because removeBonus ignores the
		// amount.
		this.removeBonus(new Bonus("happiness", 1, "", "culturePercent", 0));
		this.removeBonus(new Bonus("happiness", 1, "", "beakerPercent", 0));
		this.removeBonus(new Bonus("happiness", 1, "", "hammerPercent", 0));
		this.removeBonus(new Bonus("happiness", 1, "", "growthPercent", 0));
		this.removeBonus(new Bonus("happiness", 1, "", "tradeGoodIncomePercent", 0));
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Straight-line distance in chunks to the nearest other city of the same civ, truncated.
     * Cities at (0, 0) and (30, 40) give 50. With no other city it returns 9999.
     */
    public int getDistanceToNearestCivCity() {
	ArrayList<City> cities = this.getCiv().getCivCities();
	int minDistance = 9999;
	for (City city : cities) {
	    if (city.getId() == this.getId()) {
		continue;
	    }
	    // The city's own entry is skipped just above, so a lone city never measures a distance of
	    // 0 to itself.
	    int dist = (int) Math.sqrt((this.getChunkX() - city.getChunkX()) * (this.getChunkX() - city.getChunkX()) + (this.getChunkZ() - city.getChunkZ()) * (this.getChunkZ() - city.getChunkZ()));
	    if (dist < minDistance) {
		minDistance = dist;
	    }
	}
	return minDistance;
    }

    /**
     * Bands by lower bound: below 20 revolt, 20 unrest, 40 unhappy, 50 content, 70 happy, 85
     * elated, 92 ecstatic, 99 and above delighted.
     */
    private String getHappinessState() {
	if (happiness < 20) {
	    return "revolt";
	}
	if (happiness < 40) {
	    return "unrest";
	}
	if (happiness < 50) {
	    return "unhappy";
	}
	if (happiness < 70) {
	    return "content";
	}
	if (happiness < 85) {
	    return "happy";
	}
	if (happiness < 92) {
	    return "elated";
	}
	if (happiness < 99) {
	    return "ecstatic";
	}
	return "delighted";
    }

    /**
     * Percent change applied to the city's output by each band, from -80 for revolt to +40 for
     * delighted. Only "happy" gives 0.
     */
    private int getHappinessRate() {
	if (getHappinessState().equalsIgnoreCase("revolt")) {
	    return -80;
	}
	if (getHappinessState().equalsIgnoreCase("unrest")) {
	    return -50;
	}
	if (getHappinessState().equalsIgnoreCase("unhappy")) {
	    return -25;
	}
	if (getHappinessState().equalsIgnoreCase("content")) {
	    return -10;
	}
	if (getHappinessState().equalsIgnoreCase("happy")) {
	    return 0;
	}
	if (getHappinessState().equalsIgnoreCase("elated")) {
	    return 10;
	}
	if (getHappinessState().equalsIgnoreCase("ecstatic")) {
	    return 25;
	}
	if (getHappinessState().equalsIgnoreCase("delighted")) {
	    return 40;
	}
	return -20;
    }

    /**
     * River-views culture: 3 points for every plot whose biome name contains "river", ignoring
     * case. Without the policy it returns 0, so callers may call it unconditionally.
     */
    public double getCultureFromAllChunks(City city, ArrayList<CityPlot> cityPlots) {
	double points = 0;
	if (city.getCiv().hasPolicy("riverviews") == false) {
	    return 0;
	}
	for (CityPlot cityPlot : cityPlots) {
	    if (cityPlot.getBiome().toLowerCase().contains("river")) {
		points += 3;
	    }
	}
	return points;
    }

    /**
     * Sums the biome hammer values of the plots. extrahammers adds 0.2 to plots worth less than 1,
     * and oceanworkers adds 0.2 to ocean plots.
     */
    public double getHammersFromAllChunks(ArrayList<CityPlot> cityPlots) {
	double hammerPoints = 0;
	for (CityPlot cityPlot : cityPlots) {
	    double statPoints = BiomeManager.getChunkStatPoints(cityPlot.getBiome(), "hammers");
	    if (cityPlot.getCity().getCiv().hasPolicy("extrahammers")) {
		// Example: a plot worth 0.6 counts as 0.8 with extrahammers, and a plot worth exactly 1
		// gets nothing.
		if (statPoints < 1) {
		    statPoints += 0.2;
		}
	    }
	    if (cityPlot.getCity().getCiv().hasPolicy("oceanworkers")) {
		if (cityPlot.getBiome().toLowerCase().contains("ocean")) {
		    statPoints += 0.2;
		}
	    }
	    hammerPoints += statPoints;
	}
	return hammerPoints;
    }

    public double getBeakersFromAllChunks(ArrayList<CityPlot> cityPlots) {
	double beakerPoints = 0;
	for (CityPlot cityPlot : cityPlots) {
	    double statPoints = BiomeManager.getChunkStatPoints(cityPlot.getBiome(), "beakers");
	    if (cityPlot.getCity().getCiv().hasPolicy("extrabeakers")) {
		if (statPoints < 1) {
		    statPoints += 0.25;
		}
	    }
	    beakerPoints += statPoints;
	}
	return beakerPoints;
    }

    public double getGrowthFromAllChunks(ArrayList<CityPlot> cityPlots) {
	double growthPoints = 0;
	for (CityPlot cityPlot : cityPlots) {
	    double statPoints = BiomeManager.getChunkStatPoints(cityPlot.getBiome(), "growth");
	    growthPoints += statPoints;
	}
	return growthPoints;
    }

    /**
     * Sums the biome happiness values. extrahappiness adds 0.1 to plots below 0.7, and sanddunes
     * and treehouses each add 0.1 to desert and jungle plots. recalcHappiness later averages the
     * sum over the plot count.
     */
    public double getHappinessFromAllChunks(ArrayList<CityPlot> cityPlots) {
	double happinessPoints = 0;
	for (CityPlot cityPlot : cityPlots) {
	    double statPoints = BiomeManager.getChunkStatPoints(cityPlot.getBiome(), "happiness");

	    // Policies are looked up through each plot's city rather than this city, so the plots
	    // passed in must belong to a city with a civ.
	    if (cityPlot.getCity().getCiv().hasPolicy("extrahappiness") && statPoints < 0.7) {
		statPoints += 0.1;
	    }
	    if (cityPlot.getCity().getCiv().hasPolicy("sanddunes") && cityPlot.getBiome().toLowerCase().contains("desert")) {
		statPoints += 0.1;
	    }
	    if (cityPlot.getCity().getCiv().hasPolicy("treehouses") && cityPlot.getBiome().toLowerCase().contains("jungle")) {
		statPoints += 0.1;
	    }
	    happinessPoints += statPoints;
	}
	return happinessPoints;
    }

    /**
     * Counts distinct biome strings among the plots, by exact string. Duplicates add nothing, so
     * plots in forest, forest and river give 2.
     */
    private int getUniqueBiomesCnt(ArrayList<CityPlot> cityPlots) {
	int cnt = 0;
	HashMap<String, Integer> cacheBiomes = new HashMap<>();
	for (CityPlot cityPlot : cityPlots) {
	    if (cacheBiomes.get(cityPlot.getBiome()) == null) {
		//first time encountering this one
		cacheBiomes.put(cityPlot.getBiome(), 1);
		cnt++;
	    }
	}
	return cnt;
    }

    /**
     * Culture from the houses of this city's members: 10 per player who owns a house, capped at
     * 25. Then 10 is taken away for each houseless member who has been in the civ for at least 24
     * hours, with 0 as the floor.
     */
    private int getPlayerHousesCulture() {
	int playersWithHouses = 0;
	// Reset before the loop so the count shown by showPlayerCityInfo2 reflects only this pass.
	playersWithoutHouses = 0;
	int playersWithoutHouses24 = 0;
	for (Integer key : Player.getPlayers().keySet()) {
	    Player player = Player.getPlayers().get(key);
	    Civ civ2 = player.getCiv();
	    if (civ2 == null) {
		continue;
	    }
	    if (civ2.getId() != this.getCivId()) {
		continue;
	    }
	    if (player.getCityId() != this.getId()) {
		continue;
	    }
	    if (playerHasAHouse(player)) {
		playersWithHouses++;
	    } else {
		playersWithoutHouses++;
		if (playerIsUnder24HoursInCiv(player) == false) {
		    playersWithoutHouses24++;
		}
	    }
	}

	// Example: 2 housed players give min(25, 20) = 20. One houseless veteran leaves 10, and three
	// of them leave 0.
	int cultureBonus = Math.min(25, playersWithHouses * 10);
	cultureBonus = Math.max(0, cultureBonus - (playersWithoutHouses24 * 10));
	return cultureBonus;
    }

    /**
     * Returns true when the player should not be penalized yet: no city, no join time, or fewer
     * than 24 whole hours since joining the civ.
     */
    private boolean playerIsUnder24HoursInCiv(Player player) {
	//return true if the person is too new and should be left alone (give em a pass)
	if (player.getCityId() == 0) {
	    return true;  //not even in  acity yet
	}
	if (player.getJoinCivTime() == null) {
	    return true;  //cant tell yet
	}
	// Counts whole hours, so 23 hours and 59 minutes is still 23 and the player still gets the
	// pass.
	long hours = player.getJoinCivTime().until(LocalDateTime.now(), ChronoUnit.HOURS);
	if (hours >= 24) {
	    return false;  //join time is too old!
	}
	return true;
    }

    /**
     * Any enabled house owned by the player counts, even one still under construction.
     * getPlayerHouse also requires completion.
     */
    private boolean playerHasAHouse(Player player) {
	ArrayList<Building> buildings = this.findBuildings("house");
	for (Building building : buildings) {
	    if (building.getOwnerId() == player.getId() && building.isDisabled() == false) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Returns the first enabled, completed house owned by the player, or null.
     */
    public Building getPlayerHouse(Player player) {
	ArrayList<Building> buildings = this.findBuildings("house");
	for (Building building : buildings) {
	    if (building.getOwnerId() == player.getId() && building.isDisabled() == false && building.isComplete() == true) {
		return building;
	    }
	}
	return null;
    }

    /**
     * Command wrapper that resolves the caller's city and prints its construction and upgrade
     * queue.
     */
    public static int showCityBuildInfo(PlayerEntity playerEntity) {
	try {
	    Player player = Player.getByName(playerEntity.func_195047_I_());
	    if (player == null) {
		main.send(playerEntity, "Player doesnt seem to exist, sorry.");
		return 1;
	    }
	    City city = player.getCity();
	    if (city == null) {
		main.send(playerEntity, "Player doesnt have a city right now.");
		return 1;
	    }
	    city.showCityBuildInfo2(playerEntity);
	} catch (Exception e) {
	    LOGGER.info("Error in city showCityBuildInfo command. ");
	    e.printStackTrace();
	}
	return 1;
    }

    /**
     * Lists buildings under construction first, then the queue entries, numbering them with one
     * running counter.
     */
    public void showCityBuildInfo2(PlayerEntity playerEntity) {
	NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	main.send(playerEntity, "--------- Building Queue for " + this.name + " ---------");
	ArrayList<Building> buildingsUnderConstruction = this.getBuildingsUnderConstruction();
	int buildCnt = buildingsUnderConstruction.size() + this.buildQueue.size();
	if (buildCnt == 0) {
	    main.send(playerEntity, "  Empty, ready and waiting your orders sir!");
	    return;
	}
	int cnt = 0;
	if (buildingsUnderConstruction.size() > 0) {
	    for (Building building : buildingsUnderConstruction) {
		BuildingType buildingType = BuildingType.get(building.getName());
		cnt++;
		main.send(playerEntity, "  " + cnt + ". Building " + building.getName() + " Hammers: " + nf.format((int) building.getBuildHammers()) + " / " + nf.format(this.getBuildingHammerCost(buildingType)));
	    }
	}
	if (this.buildQueue.size() <= 0) {
	    return;
	}
	for (String line : this.buildQueue) {
	    cnt++;
	    String fields[] = line.split(":");
	    if (fields[0].equalsIgnoreCase("UPGRADE")) {
		int currHammers = 0;
		// Only the first line of the whole list shows the stored upgradeHammers. That matches
		// addConstructionHammers, which gives the queue hammers only when nothing is under
		// construction.
		if (buildingsUnderConstruction.size() == 0 && cnt == 1) {
		    currHammers = (int) this.upgradeHammers;
		}
		main.send(playerEntity, "  " + cnt + ". Upgrading " + fields[1] + " to max level " + fields[2] + " for  " + nf.format(currHammers) + " / " + nf.format(Integer.parseInt(fields[3])) + " hammers. ");
	    } else if (fields[0].equalsIgnoreCase("BUILD")) {
		main.send(playerEntity, "  " + cnt + ". Building " + fields[1] + " at a location.");
	    }
	}
    }

    /**
     * Command wrapper that resolves the caller's city and prints its summary.
     */
    public static int showPlayerCityInfo(ServerPlayerEntity playerEntity) {
	try {
	    Player player = Player.getByName(playerEntity.func_195047_I_());
	    if (player == null) {
		main.send(playerEntity, "Player doesnt seem to exist, sorry.");
		return 1;
	    }
	    City city = player.getCity();
	    if (city == null) {
		main.send(playerEntity, "Player doesnt have a city right now.");
		return 1;
	    }
	    city.showPlayerCityInfo2(playerEntity);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return 1;
    }

    /**
     * Prints the summary: level, civ, culture against the next level, coins, building count
     * against the maximum, the five stats, pending applications, settler status from the barracks,
     * and houseless players.
     */
    public void showPlayerCityInfo2(PlayerEntity playerEntity) {
	NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	int nextLevel = this.level + 1;
	// Capped at 10, so a city at level 10 or above is shown the level 10 culture requirement.
	if (nextLevel > 10) {
	    nextLevel = 10;
	}
	CityLevel cityLevel = CityLevel.get(nextLevel);
	main.send(playerEntity, "-------------------- City: " + this.getName() + " Level: " + level + " --------------------");
	main.send(playerEntity, "  Civ: " + this.getCiv().getName());
	main.send(playerEntity, "  Culture: " + nf.format(this.getCulturePoints()) + " Next Level: " + nf.format(cityLevel.getCulturePointsNeeded()));
	// Uses a strict greater-than here, while hasEnoughCultureToLevel accepts equal culture, so at
	// exactly the needed amount this line stays silent.
	if (this.getCulturePoints() > cityLevel.getCulturePointsNeeded()) {
	    main.send(playerEntity, "  \u00A7aCity is ready to level up, check /city upgrade");
	}
	main.send(playerEntity, "  Coins: " + nf.format(this.getGold()));
	main.send(playerEntity, "  Buildings: " + this.getCityBuildings().size() + " / " + this.getMaxBuildingCnt());
	main.send(playerEntity, "  City Stats: ");
	main.send(playerEntity, "    Culture: " + nf.format(this.hourlyCulture));
	main.send(playerEntity, "    Hammers: " + nf.format(this.hourlyHammers));
	main.send(playerEntity, "    Beakers: " + nf.format(this.hourlyBeakers));
	main.send(playerEntity, "    Growth: " + nf.format(this.hourlyGrowth));
	main.send(playerEntity, "    Happiness: " + this.happiness + "% " + getHappinessState() + " (" + getHappinessRate() + ") ");
	if (playerApplications.size() > 0) {
	    main.send(playerEntity, "  Pending applications: ");
	    String out = "";
	    for (Integer integer : playerApplications) {
		int playerId = integer;
		Player player = Player.get(playerId);
		out += player.getName() + ", ";
	    }
	    main.send(playerEntity, "  " + out);
	}
	// findBuilding returns the first barracks, which is cast to the Barracks class to show settler
	// progress.
	Building building = this.findBuilding("barracks");
	if (building != null) {
	    Barracks barracks = (Barracks) building;
	    barracks.showSettlerStatus(playerEntity);
	}

	// Reads the count left by the most recent getPlayerHousesCulture call. It is 0 until the first
	// culture calculation.
	if (this.playersWithoutHouses > 0) {
	    main.send(playerEntity, "  " + this.playersWithoutHouses + " players without a house!");
	}
    }

    /**
     * Lists every registered city with its level, civ and chunk origin in blocks (chunk times 16).
     */
    public static int cityList(PlayerEntity playerEntity) {
	Player.getByName(playerEntity.func_145748_c_().getString());
	main.send(playerEntity, "List of all known cities: ");
	int i = 0;
	for (Integer key : cities.keySet()) {
	    City city = cities.get(key);
	    i++;
	    main.send(playerEntity, i + ". City: " + city.getName() + " (" + city.getLevel() + ") from " + city.getCiv().getName() + " at " + (city.getChunkX() * 16) + "," + (city.getChunkZ() * 16));
	}
	return 1;
    }

    /**
     * Scans the biomes around the caller's chunk, lists them by count, highest first, and rates
     * the area's hammers, beakers and growth against 1 per chunk and happiness against 0.7 per
     * chunk.
     */
    public static int showNearBiomes(PlayerEntity playerEntity, int size) {
	try {
	    int chunkX = playerEntity.field_70176_ah;
	    int chunkZ = playerEntity.field_70164_aj;
	    // Sizes below 2 become 1. Creative-mode players may scan up to 60, and others are capped
	    // at 16.
	    if (size < 2) {
		size = 1;
	    }
	    if (playerEntity.func_184812_l_()) {
		//creative mode players can scan further
		if (size > 60) {
		    size = 60;
		}
	    } else if (size > 16) {
		size = 16;   //too big
	    }
	    Hashtable<String, Integer> biomeHash = BiomeManager.getNearbyBiomes(chunkX, chunkZ, size);
	    int totalCnt = 0;
	    for (String key : biomeHash.keySet()) {
		int cnt = biomeHash.get(key);
		totalCnt += cnt;
	    }
	    // Raw entries are sorted in descending order of count, so the most common biome is printed
	    // first.
	    Object[] a = biomeHash.entrySet().toArray();
	    Arrays.sort(a, new Comparator() {
		public int compare(Object o1, Object o2) {
		    return ((Integer) ((Map.Entry) (o2)).getValue()).compareTo((Integer) ((Map.Entry) (o1)).getValue());
		}
	    });
	    String out = "Biomes within " + size + " range: count: " + totalCnt + " \n  ";
	    for (Object e : a) {
		Map.Entry<String, Integer> e2 = (Map.Entry) e;
		// Namespace prefixes are stripped for display only. The stat lookups below still use the
		// full keys.
		out += e2.getKey().replace("minecraft:", "").replace("biomesoplenty:", "") + ":" + e2.getValue() + ", ";
	    }
	    main.send(playerEntity, out);
	    //send total biome stats
	    double totHammers = 0;
	    double totBeakers = 0;
	    double totGrowth = 0;
	    double totHappiness = 0;
	    for (Object e : a) {
		Map.Entry<String, Integer> e2 = (Map.Entry) e;
		double hammers = BiomeManager.getChunkStatPoints(e2.getKey(), "hammers");
		totHammers += hammers * e2.getValue();

		double beakers = BiomeManager.getChunkStatPoints(e2.getKey(), "beakers");
		totBeakers += beakers * e2.getValue();

		double growth = BiomeManager.getChunkStatPoints(e2.getKey(), "growth");
		totGrowth += growth * e2.getValue();

		double happiness = BiomeManager.getChunkStatPoints(e2.getKey(), "happiness");
		totHappiness += happiness * e2.getValue();
	    }
	    // Average happiness as a percent, the same form as recalcHappiness uses. 40 chunks adding
	    // up to 30 give 75.
	    int happinessPercent = (int) (totHappiness / totalCnt * 100);
	    main.send(playerEntity, "Stats:  Hammers: " + (int) totHammers + " Beakers: " + (int) totBeakers + " Growth: " + (int) totGrowth + " Happiness: " + happinessPercent + "% ");
	    out = "";
	    out += " Hammers are ";
	    // "Above" means at least 10 percent over the baseline and "below" at least 10 percent
	    // under it. For 40 chunks, hammers of 44 or more are above and 36 or less are below.
	    if (totHammers >= totalCnt * 1 * 1.1) {
		out += "above avg. ";
	    } else if (totHammers <= totalCnt * 1 * .9) {
		out += "below avg. ";
	    } else {
		out += "avg. ";
	    }
	    out += " Beakers are ";
	    if (totBeakers >= totalCnt * 1 * 1.1) {
		out += "above avg. ";
	    } else if (totBeakers <= totalCnt * 1 * .9) {
		out += "below avg. ";
	    } else {
		out += "avg. ";
	    }
	    out += " Growth is ";
	    if (totGrowth >= totalCnt * 1 * 1.1) {
		out += "above avg. ";
	    } else if (totGrowth <= totalCnt * 1 * .9) {
		out += "below avg. ";
	    } else {
		out += "avg. ";
	    }
	    out += " Happiness is ";
	    // Happiness uses a baseline of 0.7 per chunk, so for 40 chunks, 30.8 or more is above and
	    // 25.2 or less is below.
	    if (totHappiness >= totalCnt * .7 * 1.1) {
		out += "above avg. ";
	    } else if (totHappiness <= totalCnt * .7 * .9) {
		out += "below avg. ";
	    } else {
		out += "avg. ";
	    }

	    main.send(playerEntity, out);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return 1;
    }

    /**
     * Command wrapper that resolves the caller's city and lists its buildings.
     */
    public static int showInfoBuildings(PlayerEntity playerEntity) {
	try {
	    Player player = Player.getByName(playerEntity.func_195047_I_());
	    if (player == null) {
		main.send(playerEntity, "Player doesnt seem to exist, sorry.");
		return 1;
	    }
	    City city = player.getCity();
	    if (city == null) {
		main.send(playerEntity, "Player doesnt have a city right now.");
		return 1;
	    }
	    city.showInfoBuildings2(playerEntity);
	} catch (Exception e) {
	    LOGGER.info("Error in city showInfoBuildings command. ");
	    e.printStackTrace();
	}
	return 1;
    }

    /**
     * Sorts by name, ignoring case, and within a name by level, highest first. Positions are
     * printed from the building's start position, and disabled buildings are marked as needing
     * repair.
     */
    public void showInfoBuildings2(PlayerEntity playerEntity) {
	ArrayList<Building> buildings = getCityBuildings();
	main.send(playerEntity, "For this city, we have these buildings built: " + buildings.size() + " of " + getMaxBuildingCnt() + " max. ");
	//sort by name and most level
	buildings.sort((o1, o2) -> {
	    if (o1.getName().equals(o2.getName())) {
		return o2.getLevel() - o1.getLevel();
	    } else {
		return o1.getName().compareToIgnoreCase(o2.getName());
	    }
	});
	int i = 0;
	for (Building b : buildings) {
	    i++;

	    String out = "  " + i + ". " + b.getName();
	    if (b.getLevel() > 1) {
		out += " level: " + b.getLevel();
	    }
	    out += " at " + b.getStartPos().func_177958_n() + "," + b.getStartPos().func_177952_p();
	    if (b.isDisabled()) {
		out += " \u00A7cdamaged - needs repair. ";
	    }
	    main.send(playerEntity, out);
	}
    }

    /**
     * Reports the civ's cottage food list, government and bonus rates, and each cottage's level
     * and coin reward. The total counts only cottages that were fed on the last tick.
     */
    public static int showInfoCottages(PlayerEntity playerEntity) {
	try {
	    NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	    Player player = Player.getByName(playerEntity.func_195047_I_());
	    if (player == null) {
		main.send(playerEntity, "Player doesnt seem to exist, sorry.");
		return 1;
	    }
	    City city = player.getCity();
	    if (city == null) {
		main.send(playerEntity, "Player doesnt have a city right now.");
		return 1;
	    }
	    main.send2(playerEntity, "For [http://civwiki.example/index.php?title=Cottage~cottages] in your Civ, you will need to gather/cook the 5 following types of foods: ");
	    // The food list depends on the civ id, so all cities of one civ see the same foods.
	    ArrayList<Food> finalFoods = Cottage.getCottageFoodsList(player.getCiv().getId());
	    for (Food food : finalFoods) {
		main.send(playerEntity, "  Food " + food.getHardness() + ": " + food.getName().replaceAll("item$", ""));
	    }
	    ArrayList<Building> buildings = city.findBuildings("cottage");
	    //sort by name and most level
	    buildings.sort((o1, o2) -> {
		if (o1.getName().equals(o2.getName())) {
		    return o2.getLevel() - o1.getLevel();
		} else {
		    return o1.getName().compareToIgnoreCase(o2.getName());
		}
	    });
	    main.send2(playerEntity, "[http://civwiki.example/index.php?title=government~Government], trades, roads, and other bonuses will apply to your income. ");
	    Government government = Government.get(player.getCiv().getGovernment());
	    main.send2(playerEntity, "Government: " + government.getName() + " has a bonus cottage rate of " + government.getCottagePercent() + " ");
	    int bonusPercent = (int) player.getCity().getBonusSum("cottagePercent");
	    main.send(playerEntity, "Bonus Percent: " + bonusPercent + "% ");
	    int offPercent = (int) player.getCity().getBonusSum("cottageConsumptionPercent");
	    // The bonus is a reduction, so a cottageConsumptionPercent of 15 is printed as 85 percent
	    // consumption.
	    main.send(playerEntity, "Consumption Percent: " + (100 - offPercent) + "% ");
	    main.send(playerEntity, "  Cottages built: " + buildings.size());
	    int totalIncome = 0;
	    int i = 0;
	    for (Building b : buildings) {
		Cottage c = (Cottage) b;
		i++;
		String out = "    " + i + ". " + b.getName() + " id: " + b.getId();
		out += " level: " + b.getLevel() + " " + b.getLevelPoints() + " / " + ((Cottage) b).getLevelPointsNeeded();
		out += " at " + b.getStartPos().func_177958_n() + "," + b.getStartPos().func_177952_p();
		int rewardCoins = c.getRewardCoins();
		out += " Makes " + nf.format(rewardCoins) + " coins. ";
		// An unfed cottage is listed with its reward but left out of the income total.
		if (c.wasFedLastTick()) {
		    out += " Has enough food. ";
		    totalIncome += rewardCoins;
		} else {
		    out += " \u00A7cDoes NOT have enough food. ";
		}
		main.send(playerEntity, out);
	    }

	    main.send(playerEntity, "Total Hourly Income: " + nf.format(totalIncome) + " coins. ");

	} catch (Exception e) {
	    e.printStackTrace();
	}
	return 1;
    }

    /**
     * Prints the items a level 5 pasture of this city consumes and the animals it gives, read from
     * the Pasture configuration for the city.
     */
    public static int showInfoPastures(PlayerEntity playerEntity) {
	try {
	    Player player = Player.getByName(playerEntity.func_195047_I_());
	    if (player == null) {
		main.send(playerEntity, "Player doesnt seem to exist, sorry.");
		return 1;
	    }
	    City city = player.getCity();
	    if (city == null) {
		main.send(playerEntity, "Player doesnt have a city right now.");
		return 1;
	    }
	    main.send(playerEntity, "For this city, max level pastures require: ");
	    JsonObject configJson = Pasture.parseConfig2(null, Pasture.configText, city);
	    // Level 5 is passed explicitly, so the report always shows the top-level needs, not the
	    // pasture's current level.
	    ArrayList<Building.ItemNeed> itemsNeeded = Pasture.getConsumeItemsNeededBuilding(configJson, 5);
	    for (Building.ItemNeed itemNeed : itemsNeeded) {
		String rewardName = itemNeed.reward.replace("minecraft:", "").replace("_spawn_egg", "") + "s";
		main.send(playerEntity, "  Needs " + itemNeed.cnt + " " + itemNeed.commonName + " to give " + itemNeed.rewardCnt + " " + rewardName);
	    }
	    main.send(playerEntity, "You will need to farm these types of grains to get these animals.");
	} catch (Exception e) {
	    LOGGER.info("Error in city showInfoPastures command. ");
	    e.printStackTrace();
	}
	return 1;
    }

    /**
     * Prints the trade goods report by passing the player to
     * TradeGoodsManager.recalcHourlyTradeIncome, with the capitol preferred over the townhall.
     */
    public static int showInfoTrades(PlayerEntity playerEntity) {
	try {
	    Player player = Player.getByName(playerEntity.func_195047_I_());
	    if (player == null) {
		main.send(playerEntity, "Player doesnt seem to exist, sorry.");
		return 1;
	    }
	    City city = player.getCity();
	    if (city == null) {
		main.send(playerEntity, "Player doesnt have a city right now.");
		return 1;
	    }
	    main.send(playerEntity, "===== " + city.getName() + ": Trade Goods Report =====");
	    Building building = city.findBuilding("capitol");
	    if (building == null) {
		building = city.findBuilding("townhall");
	    }
	    TradeGoodsManager.recalcHourlyTradeIncome(playerEntity, building);
	} catch (Exception e) {
	    LOGGER.info("Error in city trades command. ");
	    e.printStackTrace();
	}
	return 1;
    }

    /**
     * Lists the next level of each upgrade type the city can take. It hides types without a
     * completed building, types at their maximum, and types already in the queue. Without fullList
     * it shows only upgrades that are ready now.
     */
    public static int showUpgradeList(PlayerEntity playerEntity, boolean fullList) {
	try {
	    NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	    Player player = Player.getByName(playerEntity.func_195047_I_());
	    City city = player.getCity();
	    if (city == null) {
		main.send(playerEntity, "Sorry you cannot run /city commands until you join a city.");
		return 1;
	    }
	    main.send(playerEntity, "-------- CITY: " + city.getName() + " Upgrades Available: --------");
	    int cnt = 0;
	    for (CityUpgrade cityUpgrade : CityUpgrade.getCityUpgrades()) {
		if (cityUpgrade.getLevel() != 2) {
		    continue;  //only use the level two entries to list each upgrade type once
		}
		String type = cityUpgrade.getTypeName();
		int currLevel = city.getCurrentUpgradeLevel(type);
		// The city type needs no building. For other types, hasThisBuilding requires a completed
		// building of that name.
		if (type.equalsIgnoreCase("city") == false) {
		    if (city.hasThisBuilding(type) == false) {
			continue;   //this city doesnt have the prereq building to upgrade this yet
		    }
		}
		if (fullList) {
		    main.send(playerEntity, "Curr: " + type + " Level: " + currLevel);
		}
		int nextLevel = currLevel + 1;
		CityUpgrade cityUpgradeNext = CityUpgrade.getByNameAndLevel(type, nextLevel);
		if (cityUpgradeNext == null) {
		    LOGGER.info(" No next upgrade for this name=" + type);
		    continue;
		}
		//queue lines look like UPGRADE:name:level:hammers
		boolean alreadyQueued = false;
		// Any queue line whose name field matches the type hides it, whatever level the line
		// targets.
		for (String queueLine : city.buildQueue) {
		    String[] queueFields = queueLine.split(":");
		    if (queueFields.length > 1 && queueFields[1].equalsIgnoreCase(type)) {
			alreadyQueued = true;
		    }
		}
		if (alreadyQueued) {
		    LOGGER.info(" Already in queue dont show me =" + type);
		    continue;
		}
		boolean ready = true;
		String techNeeded = "";
		// An upgrade whose technology id matches no Technology counts as needing no tech for this
		// listing, while buyUpgrade still checks knowsTech for that id.
		if (Technology.get(cityUpgradeNext.getTechnologyId()) != null) {
		    Technology tech = Technology.get(cityUpgradeNext.getTechnologyId());
		    if (city.getCiv().knowsTech(tech.getId()) == false) {
			ready = false;
			techNeeded = " Tech: " + Technology.get(cityUpgradeNext.getTechnologyId()).getName();
		    }
		}
		//if city, then it must have enough culture to upgrade
		if (type.equalsIgnoreCase("city") && city.hasEnoughCultureToLevel() == false) {
		    // The city type also needs enough culture for the next level, as buyUpgrade checks.
		    ready = false;
		}
		IFormattableTextComponent link = getWikiLinker(type);

		String nextMsg = "Next: ";
		if (ready) {
		    nextMsg = "Next Ready: ";
		}
		IFormattableTextComponent ichat = new StringTextComponent(nextMsg);
		ichat.func_230529_a_(link);
		ichat.func_230529_a_(new StringTextComponent(" Level: " + nextLevel + " Coins: " + nf.format(city.getUpgradeCoinCost(cityUpgradeNext)) + " Hammers: " + nf.format(city.getUpgradeHammerCost(cityUpgradeNext)) + techNeeded));
		// The line is built before this filter, so in short mode only ready entries are sent and
		// counted.
		if (fullList == false && ready == false) {
		    continue;
		}
		playerEntity.func_145747_a(ichat, Util.field_240973_b_);
		cnt++;
	    }
	    if (cnt == 0) {
		main.send(playerEntity, "None right now.");
	    }
	    main.send(playerEntity, "To upgrade a type use /city upgrade city OR /city upgrade library");
	} catch (Exception e) {
	    LOGGER.info("Error in city showUpgradeList command. ");
	    e.printStackTrace();
	}
	return 1;
    }

    /**
     * Wraps the page name in chat text that is underlined and blue and opens the wiki page for
     * that name when clicked.
     */
    public static IFormattableTextComponent getWikiLinker(String pageName) {
	IFormattableTextComponent link2 = new StringTextComponent(pageName);
	ClickEvent click2 = new ClickEvent(ClickEvent.Action.OPEN_URL, "http://civwiki.example/index.php?title=" + pageName);
	link2.func_230530_a_(link2.func_150256_b().func_240715_a_(click2).setUnderlined(true).func_240718_a_(Color.func_240744_a_(TextFormatting.BLUE)));
	return link2;

    }

    /**
     * Prints the city's plots: biome counts by frequency, the radius of the current level, total
     * and bought plots, and the price of the next plot.
     */
    public static int showPlotsInfo(PlayerEntity playerEntity) {
	try {
	    NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	    Player player = Player.getByName(playerEntity.func_195047_I_());
	    City city = player.getCity();
	    if (city == null) {
		main.send(playerEntity, "Sorry you cannot run /city commands until you join a city.");
		return 1;
	    }
	    main.send(playerEntity, "-------------- City: " + city.getName() + " Plots Info --------------");
	    int boughtCnt = 0;
	    Hashtable<String, Integer> biomeHash = new Hashtable<>();
	    ArrayList<CityPlot> cityPlots = CityPlot.getCityPlots(city.id);
	    for (CityPlot cityPlot : cityPlots) {
		Integer foundCnt = biomeHash.get(cityPlot.getBiome());
		if (foundCnt == null) {
		    foundCnt = 0;
		}
		foundCnt++;
		biomeHash.put(cityPlot.getBiome(), foundCnt);
		if (cityPlot.isBought()) {
		    boughtCnt++;
		}
	    }

	    Object[] a = biomeHash.entrySet().toArray();
	    Arrays.sort(a, new Comparator() {
		public int compare(Object o1, Object o2) {
		    return ((Integer) ((Map.Entry) (o2)).getValue()).compareTo((Integer) ((Map.Entry) (o1)).getValue());
		}
	    });
	    String out = "Biomes in city area: ";
	    for (Object e : a) {
		String key = ((Map.Entry<String, Integer>) e).getKey().replace("minecraft:", "").replace("biomesoplenty:", "");
		out += key + ":" + ((Map.Entry<String, Integer>) e).getValue() + ", ";
	    }
	    // The price depends on how many plots are already bought, through CityPlot.getPlotCost.
	    int plotCost = CityPlot.getPlotCost(boughtCnt);
	    CityLevel cityLevel = CityLevel.get(city.getLevel());
	    int range = cityLevel.getChunkSize();
	    main.send(playerEntity, "Range Chunks: " + range);
	    main.send(playerEntity, "Total city plots: " + nf.format(cityPlots.size()));
	    main.send(playerEntity, "Total bought plots: " + boughtCnt);
	    main.send(playerEntity, "New plots each cost: " + nf.format(plotCost));
	    main.send(playerEntity, out);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return 1;
    }


    /**
     * Counts every building in the city, including ones under construction, against the level cap.
     */
    public boolean atMaxBuildings() {
	int currCnt = getCityBuildings().size();
	int maxCnt = getMaxBuildingCnt();
	if (currCnt >= maxCnt) {
	    return true;
	}
	return false;
    }

    /**
     * True while the city, or the civ where that applies, has fewer buildings of this type than
     * the type's limit.
     */
    public boolean canBuildAnotherBuildingType(String name) {
	//check for limit on total quantity of a building type
	int currCnt = getBuildingTypeCount(name);

	// Quarries are counted across the civ, and getMaxBuildingType sets their limit to the civ's
	// city count, so a civ of 3 cities may hold 3 quarries anywhere.
	if (name.equalsIgnoreCase("quarry")) {
	    //quarries are counted across the whole civ
	    currCnt = this.getCiv().getBuildingTypeCount("quarry");
	}
	// A city without a townhall counts the civ's capitols instead, so once the civ's capitols
	// reach the townhall limit no townhall can be added.
	if (name.equalsIgnoreCase("townhall") && currCnt == 0) {
	    // See if the capitol is there
	    currCnt = this.getCiv().getBuildingTypeCount("capitol");
	}
	// An unknown name gives a limit of 0, so the answer is false.
	int maxCnt = getMaxBuildingType(name);
	if (currCnt >= maxCnt) {
	    return false;
	}
	return true;
    }

    /**
     * Example: level 1 allows 10 buildings and level 3 allows 18. Levels above 9 count as 9, so
     * the cap stops at 42.
     */
    public int getMaxBuildingCnt() {
	return 6 + Math.min(9, this.level) * 4;
    }

    /**
     * Allows a new building only when the upgrade queue is empty and nothing is under
     * construction.
     */
    public boolean canBuildMoreAtSameTime() {
	//nothing may be queued and only one building under construction at a time
	if (buildQueue.size() > 0) {
	    return false;
	}
	int currCnt = getBuildingsUnderConstructionCnt();
	int maxCnt = 1;   //limit to only ONE at a time!
	if (currCnt >= maxCnt) {
	    return false;
	}
	return true;
    }

    /**
     * Scans every building known to BuildingsManager. The cost grows with the total number of
     * buildings, not with this city's share.
     */
    public int getBuildingsUnderConstructionCnt() {
	int cnt = 0;
	for (Building building : BuildingsManager.getBuildings()) {
	    if (building.getCityId() == this.id && building.isComplete() == false) {
		cnt++;
	    }
	}
	return cnt;
    }

    public ArrayList<Building> getBuildingsUnderConstruction() {
	ArrayList<Building> buildingList = new ArrayList<>();
	for (Building building : BuildingsManager.getBuildings()) {
	    if (building.getCityId() == this.id && building.isComplete() == false) {
		buildingList.add(building);
	    }
	}
	return buildingList;
    }

    /**
     * Returns 0 for an unknown type, the civ's city count for quarries, and otherwise the type's
     * own maximum count.
     */
    public int getMaxBuildingType(String name) {
	BuildingType buildingType = BuildingType.get(name);
	if (BuildingType.get(name) == null) {
	    LOGGER.info("canBuildAnotherBuildingType: Unknown building name:" + name + ", check spelling?.");
	    return 0;  //cant even build it, so none allowed
	}
	// The name check is case-insensitive, while BuildingType.get above uses the name as given.
	if (name.equalsIgnoreCase("quarry")) {
	    LOGGER.info("quarry limit city count = " + this.getCiv().getCityCount());
	    return this.getCiv().getCityCount();
	}
	int maxCnt = buildingType.getMaxCount();
	return maxCnt;
    }

    /**
     * Counts buildings with this exact, case-sensitive name, complete or not.
     */
    public int getBuildingTypeCount(String name) {
	int cnt = 0;
	for (Building building : BuildingsManager.getBuildings()) {
	    if (building.getCityId() == this.id && building.getName().equals(name)) {
		cnt++;
	    }
	}
	return cnt;
    }

    public int getWondersCount() {
	int cnt = 0;
	for (Building building : BuildingsManager.getBuildings()) {
	    if (building.getCityId() == this.id && building.getBuildingType().isAWonder()) {
		cnt++;
	    }
	}
	return cnt;
    }

    /**
     * Every building whose city id matches, complete or not, in BuildingsManager's order. It
     * returns a new list, so callers may sort it.
     */
    public ArrayList<Building> getCityBuildings() {
	ArrayList<Building> buildingList = new ArrayList<>();
	for (Building building : BuildingsManager.getBuildings()) {
	    if (building.getCityId() == this.id) {
		buildingList.add(building);
	    }
	}
	return buildingList;
    }

    public ArrayList<Building> findBuildings(String name) {
	ArrayList<Building> buildingList = new ArrayList<>();
	for (Building building : BuildingsManager.getBuildings()) {
	    if (building.getCityId() == this.id && building.getName().equals(name)) {
		buildingList.add(building);
	    }
	}
	return buildingList;
    }

    public ArrayList<Building> findCompletedBuildings(String name) {
	ArrayList<Building> buildingList = new ArrayList<>();
	for (Building building : BuildingsManager.getBuildings()) {
	    if (building.getCityId() == this.id && building.getName().equals(name) && building.isComplete()) {
		buildingList.add(building);
	    }
	}
	return buildingList;
    }

    /**
     * Returns the first building with this exact name, in BuildingsManager's order, or null.
     */
    public Building findBuilding(String name) {
	//only returns the first match
	ArrayList<Building> buildings = getCityBuildings();
	for (Building building : buildings) {
	    if (building.getName().equals(name)) {
		return building;
	    }
	}
	return null;
    }

    /**
     * Needs a completed building, matching the name while ignoring case, so a building still under
     * construction does not count.
     */
    public boolean hasThisBuilding(String name) {
	ArrayList<Building> buildings = getCityBuildings();
	for (Building building : buildings) {
	    if (building.getName().equalsIgnoreCase(name) && building.isComplete()) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Moves coins from the caller to the city and records them as civ coins earned by the player.
     * Amounts of 0 or less return silently.
     */
    public static int deposit(PlayerEntity playerEntity, int amount) {
	NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	Player player = Player.getByName(playerEntity.func_145748_c_().getString());
	if (player == null) {
	    main.send(playerEntity, "Cant find player");
	    return 1;
	}
	if (amount <= 0) {
	    return 1;
	}
	City city = player.getCity();
	if (city == null) {
	    main.send(playerEntity, "No city to donate to.");
	    return 1;
	}
	// Checked before any transfer, so a failed deposit leaves both balances unchanged.
	if (player.getGold() < amount) {
	    main.send(playerEntity, "Not enough coins, you only have " + nf.format(player.getGold()) + " gold.");
	    return 1;
	}
	city.addGold(amount);
	player.subtractGold(amount);
	main.send(playerEntity, "City " + city.getName() + " was given " + nf.format(amount) + " gold coins");
	player.addCivCoinsEarned(amount);
	return 1;
    }

    /**
     * Moves coins from the city to the caller, only for members of the civ's "<civId>-leaders"
     * group, and reduces the player's recorded civ coins earned by the same amount.
     */
    public static int withdraw(PlayerEntity playerEntity, int amount) {
	NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	Player player = Player.getByName(playerEntity.func_145748_c_().getString());
	if (player == null) {
	    main.send(playerEntity, "Cant find player");
	    return 1;
	}
	if (amount <= 0) {
	    return 1;
	}
	City city = player.getCity();
	if (city == null) {
	    main.send(playerEntity, "No city to withdraw from.");
	    return 1;
	}
	// The group name is built from the civ id, so civ 12 checks "12-leaders".
	if (PlayerGroup.isPlayerInGroup(city.getCiv().getId() + "-leaders", player.getId()) == false) {
	    main.send(playerEntity, "Must be in the leaders group to run this command.");
	    return 1;
	}
	if (city.getGold() < amount) {
	    main.send(playerEntity, "Not enough coins, city only have " + nf.format(city.getGold()) + " coins.");
	    return 1;
	}
	// The city's gold is checked above, so this subtraction cannot take the city below zero.
	city.subtractGold(amount);
	player.addGold(amount);
	main.send(playerEntity, "You have withdrawn " + nf.format(amount) + " coins from the city.");
	player.subtractCivCoinsEarned(amount);
	return 1;
    }

    /**
     * Queues the next level of an upgrade type. It checks the building, coins, tech, culture for
     * city, the queue limit of two and duplicates, reports every failure, and only then charges
     * the coins and appends the queue line.
     */
    public static int buyUpgrade(PlayerEntity playerEntity, String name) {
	NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	Player player = Player.getByName(playerEntity.func_195047_I_());
	City city = player.getCity();
	if (city == null) {
	    main.send(playerEntity, "Sorry you cannot run /city commands until you join a city.");
	    return 1;
	}

	try {
	    // Only the city type may be upgraded without a completed building of that name.
	    if (name.equalsIgnoreCase("city") == false) {
		if (city.hasThisBuilding(name) == false) {
		    main.send(playerEntity, "We dont have this building yet, cannot upgrade: " + name);
		    return 1;
		}
	    }
	    int currLevel = city.getCurrentUpgradeLevel(name);
	    int newLevel = currLevel + 1;
	    // Missing levels in the upgrade table mean the type is at its maximum or the name is
	    // unknown, and both end here.
	    CityUpgrade cityUpgrade = CityUpgrade.getByNameAndLevel(name, newLevel);
	    if (cityUpgrade == null) {
		main.send(playerEntity, "Max or unknown upgrade for " + name + " at level " + newLevel);
		return 1;
	    }

	    int upgradeCoinCost = city.getUpgradeCoinCost(cityUpgrade);
	    int upgradeHammerCost = city.getUpgradeHammerCost(cityUpgrade);

	    // All checks below run even after a failure, so the player gets every reason in one reply.
	    boolean failed = false;
	    if (city.gold < upgradeCoinCost) {
		main.send(playerEntity, "Not enough coins in city, we need " + nf.format(upgradeCoinCost) + " but only have " + nf.format(city.getGold()));
		failed = true;
	    }
	    if (city.getCiv().knowsTech(cityUpgrade.getTechnologyId()) == false) {
		Technology tech = Technology.get(cityUpgrade.getTechnologyId());
		if (tech == null) {
		    LOGGER.info("Error for some reason this was null... why why? techid = " + cityUpgrade.getTechnologyId());
		    main.send(playerEntity, "Upgrade failed... ");
		} else {
		    main.send(playerEntity, "Science is missing, we need... " + tech.getName());
		}
		failed = true;
	    }
	    if (name.equalsIgnoreCase("city") && city.hasEnoughCultureToLevel() == false) {
		main.send(playerEntity, "Sorry, need more culture to level up to " + (city.level + 1) + " - Culture total is now = " + nf.format(city.culturePoints) + " / " + nf.format(city.getCultureNeeded()));
		failed = true;
	    }
	    // Example: one building under construction and one queued upgrade make 2, so a third
	    // request is refused.
	    int fullQueueCnt = city.getBuildingsUnderConstructionCnt() + city.buildQueue.size();
	    if (fullQueueCnt >= 2) {
		main.send(playerEntity, "Sire, we can only queue 2 things at this time. (Maybe donate some money to Civ?)");
		failed = true;
	    }
	    // The line format is what addConstructionHammersToBuildQueue parses, for example
	    // UPGRADE:library:3:2400. The hammer cost is fixed now, including the urbanization
	    // discount.
	    String addLine = "UPGRADE:" + name + ":" + cityUpgrade.getLevel() + ":" + upgradeHammerCost;
	    if (city.buildQueue.contains(addLine)) {
		main.send(playerEntity, "Duplicate request, we are already working on this sire.");
		failed = true;
	    }
	    if (failed == true) {
		return 1;
	    }

	    main.send(playerEntity, "Ok, Adding " + name + " to build queue now for you");
	    //charge the fee
	    city.subtractGold(upgradeCoinCost);
	    // Coins are taken when the upgrade is queued, and the hammers are collected later by the
	    // five-minute job.
	    city.buildQueue.add(addLine);
	} catch (Exception e) {
	    LOGGER.info("Error in city buyUpgrade command. ");
	    e.printStackTrace();
	}
	return 1;
    }

    /**
     * Sends a join invite to a player who has no city and records this city as their pending
     * invite. The acceptance is handled by another command.
     */
    public static int invitePlayerToJoin(PlayerEntity playerEntity, String playerName) {
	try {
	    Player player = Player.getByName(playerEntity.func_195047_I_());
	    City city = player.getCity();
	    if (city == null) {
		main.send(playerEntity, "Sorry you cannot run /city commands until you join a city.");
		return 1;
	    }
	    Player player2 = Player.getByName(playerName);
	    if (player2 == null) {
		main.send(playerEntity, "Could not find a player by that name: " + playerName);
		return 1;
	    }
	    City city2 = player2.getCity();
	    if (city2 != null) {
		main.send(playerEntity, "Sorry they are still a member of city:" + city2.name + " right now...");
		return 1;
	    }

	    LOGGER.info("Trying to invite a player to city now...");
	    main.send(player2.getPlayerEntity(), "You have been invited to join a new city " + city.getName() + " by +" + player.getName());
	    main.send(player2.getPlayerEntity(), "To accept invite type /player acceptcityinvite");
	    // Only the city id is stored, so a newer invite from another city replaces an older one.
	    player2.setCityInvitePending(city.id);
	    main.send(playerEntity, "Invite was sent, great!");
	} catch (Exception e) {
	    LOGGER.info("Error in city invite command. ");
	    e.printStackTrace();
	}
	return 1;
    }

    /**
     * Removes a member of the caller's city from both city and civ. The target must be in the same
     * city, and the caller must be in the civ's leaders group.
     */
    public static int kickPlayerFromCity(PlayerEntity playerEntity, String playerName) {
	Player player = Player.getByName(playerEntity.func_195047_I_());
	City city = player.getCity();
	if (city == null) {
	    main.send(playerEntity, "Sorry you cannot run /city commands until you join a city.");
	    return 1;
	}
	Player player2 = Player.getByName(playerName);
	if (player2 == null) {
	    main.send(playerEntity, "Could not find a player by that name: " + playerName);
	    return 1;
	}
	City city2 = player2.getCity();
	if (city2 == null || city2.getId() != city.getId()) {
	    main.send(playerEntity, "Sorry they are not a member of your city...");
	    return 1;
	}

	if (PlayerGroup.isPlayerInGroup(city.getCiv().getId() + "-leaders", player.getId()) == false) {
	    main.send(playerEntity, "Must be in the leaders group to run this command.");
	    return 1;
	}

	LOGGER.info("Trying to kick player from city now...");
	// Sets both ids to 0, which leaves the player in no city and no civ.
	player2.setCityId(0);
	player2.setCivId(0);
	main.send(playerEntity, "They were kicked, great!");
	main.send(player2.getPlayerEntity(), "You were kicked from civ, oh man!");
	return 1;
    }

    /**
     * Starts settler creation for the caller's city. It needs a completed capitol in the civ, a
     * completed barracks, no civ-wide settler run in progress, fewer than two runs from this city,
     * enough city coins, and the food in the caller's inventory.
     */
    public static int createSettlers(PlayerEntity playerEntity) {
	NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
	Player player = Player.getByName(playerEntity.func_195047_I_());
	City city = player.getCity();
	if (city == null) {
	    main.send(playerEntity, "Sorry you cannot run /city commands until you join a city.");
	    return 1;
	}

	LOGGER.info("Trying to create settler now...");
	main.send(playerEntity, "Trying to create settlers now: ");

	boolean passAllChecks = true;
	if (city.getCiv().hasACapitolCompleted() == false) {
	    passAllChecks = false;
	    main.send(playerEntity, "  You need to have a capitol built first..");
	}
	if (city.hasThisBuilding("barracks") == false) {
	    passAllChecks = false;
	    main.send(playerEntity, "  You have no barracks in this town, need to build that first.");
	}
	if (city.getCiv().isCreatingSettlers()) {
	    main.send(playerEntity, "  Settlers are already being created for your civ sire!");
	    return 1;
	}
	// The limit reads settlersCreated, which this method does not raise.
	if (city.settlersCreated >= 2) {
	    passAllChecks = false;
	    main.send(playerEntity, "You can only create settlers twice for each town, choose another town.");
	}

	// The price comes from the civ, so it is the same for every city in the civ.
	int settlerCoinCost = city.getCiv().getNewSettlerCost();
	if (city.getGold() < settlerCoinCost) {
	    passAllChecks = false;
	    main.send(playerEntity, "  Not enough money in city to raise new settler sire, you need " + nf.format(settlerCoinCost) + " coins.");
	}
	if (passAllChecks == false) {
	    return 1;
	}

	//the player must carry the food needed to feed the settlers
	ArrayList<Food> foodsNeeded = Food.findRandomFoods(1, 4, city.getCiv().getId() + city.getCiv().getCityCount() - 1);
	foodsNeeded = Food.findRandomFoods(1, 4, city.getCiv().getId() + city.getCiv().getCityCount());
	ArrayList<Building.ItemNeed> itemsNeeded = new ArrayList<>();
	// The food amount grows with civ size: 64 per city, so a civ with 3 cities must carry 192.
	int itemCnt = city.getCiv().getCityCount() * 64;
	itemsNeeded.add(new Building.ItemNeed(foodsNeeded.get(0).getFullKey(), foodsNeeded.get(0).getName().replaceAll("item$", ""), itemCnt));
	// First call with false only lists what is missing. A non-empty result stops the command
	// before anything is charged.
	String neededItems = Building.checkRequiredItems2(playerEntity.field_71071_by.field_70462_a, itemsNeeded, false);
	if (!neededItems.equals("")) {
	    main.send(playerEntity, "More items needed to gather to feed the settlers: " + neededItems);
	    return 1;
	}
	// Repeats the call with the flag set to true, once nothing is missing.
	Building.checkRequiredItems2(playerEntity.field_71071_by.field_70462_a, itemsNeeded, true);

	main.send(playerEntity, "  Starting to gather for settlers now. Congrats! ");
	//charge the fee
	city.subtractGold(settlerCoinCost);
	// Coins are charged, the growth counter is reset and the start time is stamped together, after
	// every check and the food step.
	city.setCreatingSettlers(true);
	city.setSettlersGrowth(0);
	city.setSettlerStartTime(LocalDateTime.now());
	return 1;
    }

    /**
     * Accepts a pending application. The applicant takes the caller's civ and city, their pending
     * invite is cleared, and their application is dropped.
     */
    public static int acceptCityApplication(PlayerEntity playerEntity, String playerName) {
	Player player = Player.getByName(playerEntity.func_195047_I_());
	City city = player.getCity();
	if (city == null) {
	    main.send(playerEntity, "Sorry you cannot run /city commands until you join a city.");
	    return 1;
	}
	Player player2 = Player.getByName(playerName);
	if (player2 == null) {
	    main.send(playerEntity, "Could not find a player by that name: " + playerName);
	    return 1;
	}

	if (city.playerApplications.contains(player2.getId()) == false) {
	    main.send(playerEntity, "You do not have an application for them.");
	    return 1;
	}

	player2.setCivId(city.getCivId()); //no record created yet, this is in memory only
	player2.setCityId(city.id);
	player2.setCityInvitePending(0);
	city.playerApplications.remove(player2.getId());
	main.send(playerEntity, "Accepted " + player2.getName() + " into your city " + city.getName() + ", congrats!");
	return 1;
    }

    /**
     * Moves the caller to another city for 500 coins. The caller must stand in a stable or
     * shipyard, and the destination must be on that building's travel list and have the same kind
     * of building.
     */
    public static int travelTo(ServerPlayerEntity playerEntity, String cityName) {
	try {
	    //destinations come from the stable or shipyard the player is standing in
	    LOGGER.info("Trying to travel now....");
	    Player player = Player.getByName(playerEntity.func_195047_I_());
	    City city = City.getByName(cityName);
	    if (city == null) {
		main.send(playerEntity, "Cannot find that city: " + cityName + ", check spelling. ");
		return 1;
	    }
	    Building building = player.getBuildingInside();
	    String stableOrShipyard = "stable";
	    ArrayList<City> cityList = null;
	    if (building instanceof Stable) {
		Stable stable = (Stable) building;
		cityList = stable.getTravelList();
	    } else if (building instanceof Shipyard) {
		Shipyard shipyard = (Shipyard) building;
		cityList = shipyard.getTravelList();
		stableOrShipyard = "shipyard";
	    } else {
		main.send(playerEntity, "You can only travel from within a stable or shipyards sire!");
		return 1;
	    }
	    City foundCity = null;
	    // Names are compared ignoring case, and the last matching entry in the list wins.
	    for (City city2 : cityList) {
		if (city2.getName().toLowerCase().equalsIgnoreCase(cityName)) {
		    foundCity = city2;
		}
	    }
	    if (foundCity == null) {
		main.send(playerEntity, "Could not find that city within list.)");
		return 1;
	    }
	    //  don't allow travel through their city which is in a war against you!
	    if (WarManager.isWarActive && DiplomacyManager.isInAWar(foundCity.getCiv()) && player.getCivId() != foundCity.getCivId()) {
		main.send(playerEntity, "You cannot travel thru others cities in war!");
		return 1;
	    }
	    if (foundCity.getCiv().isRaidActive() && player.getCivId() != foundCity.getCivId()) {
		main.send(playerEntity, "You cannot travel thru others cities in raid!");
		return 1;
	    }
	    // A player with fewer than 500 coins is refused before the charge, so the coins are taken
	    // only once travel is allowed.
	    if (player.getGold() < 500) {
		main.send(playerEntity, "You do not have enough coins, need 500.");
		return 500;
	    }
	    player.subtractGold(500);
	    Building targetBuilding = foundCity.findBuilding(stableOrShipyard);
	    // Lands at the centre of the target building's chunk (chunk times 16 plus 8), one block
	    // above its start position.
	    int x = (targetBuilding.getChunkX() * 16) + 8;   //Cant let them come in on the wall instantly by accident, place near center
	    int y = targetBuilding.getStartPos().func_177956_o() + 1;
	    int z = (targetBuilding.getChunkZ() * 16) + 8;   //Cant let them come in on the wall instantly by accident, place near center
	    playerEntity.func_223102_j(x, y, z);
	} catch (Exception e) {
	    LOGGER.info("Error in travelTo command. ");
	    e.printStackTrace();
	}
	return 1;
    }

    /**
     * Changes the caller's home city to another city of their own civ. The caller must be standing
     * inside one of their civ's cities, and players are saved at once.
     */
    public static int playerSelectCity(PlayerEntity playerEntity, String cityName) {
	try {
	    Player player = Player.getByName(playerEntity.func_195047_I_());
	    City city = City.getByName(cityName);
	    if (city == null) {
		main.send(playerEntity, "Cant find city " + cityName);
		return 1;
	    }
	    if (player.getCiv().getId() != city.getCiv().getId()) {
		main.send(playerEntity, "Seriously?  No, you cant just go around joining a random city man. No. ");
		return 1;
	    }
	    // Standing in the target city is not required, only standing inside territory of the
	    // caller's own civ.
	    City cityIn = player.getCityStandingInside();
	    if (cityIn == null || cityIn.getCiv().getId() != player.getCivId()) {
		main.send(playerEntity, "Must be in your Civ bounds to change your home city....");
		return 1;
	    }

	    //done all checks, lets assign player to that city
	    player.setCityId(city.getId());
	    Player.savePlayers();
	    main.send(playerEntity, "You have now moved to " + city.getName() + " successfully!");
	} catch (Exception e) {
	    LOGGER.info("Error in player select city command");
	    e.printStackTrace();
	}
	return 1;
    }

    /**
     * Adds an enemy only once, because contains is checked first.
     */
    public void addToEnemiesInCulture(Player player) {
	if (isEnemyInCulture(player) == true) {
	    return;
	}
	this.enemiesInCulture.add(player);
    }

    public void removeFromEnemiesInCulture(Player player) {
	this.enemiesInCulture.remove(player);
    }

    public ArrayList<Player> getEnemiesInCulture() {
	return this.enemiesInCulture;
    }

    public boolean isEnemyInCulture(Player player) {
	return this.enemiesInCulture.contains(player);
    }

    /**
     * Every building with at least one arrow block fires at its nearest target on each call.
     */
    public void checkAllCityDefenses(int second) {
	for (Building building : getCityBuildings()) {
	    //fire only from buildings which have arrow blocks
	    if (building.arrowBlocks.size() > 0) {
		building.fireAtClosest();
	    }
	}
    }

    /**
     * Marks the city as captured for the attacker's civ. A civ may hold only one captured city
     * during a war, and a city already captured is ignored.
     */
    public void cityIsCaptured(Player player) {
	if (captured) {
	    return;
	}
	// The limit is read from the civ's fightCitiesCaptured list, which the successful path below
	// appends to.
	if (player.getCiv().fightCitiesCaptured.size() >= 1) {
	    main.send(player.getPlayerEntity(), "You can only capture 1 city during war right now...");
	    return;
	}
	// Sets the flag only. The -60 happiness bonus comes from addCapturedUnhappinessBonus, which
	// the constructor calls for cities loaded as captured.
	captured = true;
	main.send(player.getPlayerEntity(), "You have captured their city, congrats!!!");
	player.getCiv().fightCitiesCaptured.add(this);
    }

    /**
     * Forge chat listener that completes the city-creation question left by tryCreateNewCity. Any
     * reply to that question is consumed, and only the exact lowercase "ok" builds the city.
     */
    @SubscribeEvent
    public static void onPlayerChat(ServerChatEvent e) {
	ServerPlayerEntity playerEntity = e.getPlayer();
	Player player = Player.getByName(playerEntity.func_195047_I_());
	String answer = e.getMessage();
	// Chat with no pending question passes through untouched.
	if (player.answerForQuestion == null) {
	    return;
	}
	if (player.answerForQuestion.equals("confirmCreateCity")) {
	    // Case-sensitive, so "OK" or "ok " cancels. The stored coordinates and facing are parsed
	    // back from text.
	    if (answer.equals("ok")) {
		LOGGER.info("Ok create city confirmed, creating now!!! = " + answer);
		int x = Integer.parseInt(player.chatVar2);
		int y = Integer.parseInt(player.chatVar3);
		int z = Integer.parseInt(player.chatVar4);
		int buildingFacing = Integer.parseInt(player.chatVar5);

		createCity(playerEntity, player.chatVar1, player.getCivId(), x, y, z, buildingFacing);
		player.getCiv().setSettlersReady(player.getCiv().getSettlersReady() - 1);
	    } else {
		LOGGER.info("Oh well, create city CANCELLED!!! = " + answer);
	    }
	    // The reply is removed from public chat whether it confirmed or cancelled, and the
	    // question state is cleared, so a later "ok" does nothing.
	    e.setCanceled(true);
	    player.answerForQuestion = null;
	    player.chatVar1 = "";
	    player.chatVar2 = "";
	    player.chatVar3 = "";
	    player.chatVar4 = "";
	    player.chatVar5 = "";
	    return;
	}
    }

    /**
     * Applies a city level-up: saves the new level, claims the plots of the wider radius, notifies
     * the civ and recalculates civ stats. The main city also prompts for new policies.
     */
    public void upgradeCityLevel(int level) {
	this.setLevel(level);
	LOGGER.info(" WOOT!: We have just upgraded a city to new level = " + level);
	// addNewCityPlots skips chunks already owned, so only the ring the new radius adds is claimed.
	int addedPlots = City.addNewCityPlots(this, this.getChunkX(), this.getChunkZ());
	LOGGER.info("Added " + addedPlots + " new city chunks!");
	this.getCiv().sendCiv("CONGRATS! Your city has leveled up to level " + level);
	this.getCiv().sendToDiscord("CONGRATS! Your city has leveled up to level " + level);
	this.getCiv().recalculateStats();
	if (this.isMainCity()) {
	    this.getCiv().sendCiv("Choose new policies now using the /policy command.");
	}
    }

    /**
     * Drops the city's unbought plots from the plot list and from the cityPlots table. Bought
     * plots stay in both.
     */
    public void clearAllCityPlots() {
	LOGGER.info("DEBUG: DELETING ALL CITY PLOTS FOR CITY FOR ID=" + this.id);
	CityPlot.getCityPlots(this.id).removeIf(cityPlot -> cityPlot.isBought() == false);   //only remove the free ones back, keep all bought ones
	try {
	    // Deletes by city id and the bought flag, the same rows the in-memory filter above
	    // removes.
	    String sql = "delete from cityPlots where cityId = ? and bought=0";
	    try (PreparedStatement preparedStmt = server.getDBConnection().prepareStatement(sql)) {
		preparedStmt.setInt(1, this.id);
		preparedStmt.execute();
	    }
	} catch (Exception e) {
	    LOGGER.info("Error in cityPlots delete sql statement, please help. ");
	    e.printStackTrace();
	}
    }

    /**
     * True when the civ's main city has this city's id.
     */
    public boolean isMainCity() {
	City mainCity = this.getCiv().getMainCity();
	LOGGER.info("DEBUG DEBUG. main city found for the civ is = " + mainCity.getName());
	if (mainCity.getId() == this.id) {
	    return true;
	}
	return false;
    }

    public void addPersonApplying(int playerId) {
	playerApplications.add(playerId);
    }

    /**
     * Score is the sum over all buildings of the hammer cost divided by 100, rounded up. A
     * 2450-hammer building adds 25.
     */
    public void recalculateScore() {
	//score for all constructed buildings
	int totScore = 0;
	ArrayList<Building> buildings = getCityBuildings();
	for (Building building : buildings) {
	    BuildingType buildingType = BuildingType.get(building.getName());
	    int score = (int) Math.ceil(buildingType.getHammerCost() / 100.0);
	    totScore += score;
	}
	this.score = totScore;
    }

    /**
     * The city type reads the level column. Other types default to level 1 when they have never
     * been upgraded.
     */
    public int getCurrentUpgradeLevel(String name) {
	if (name.equalsIgnoreCase("city")) {
	    return this.getLevel();   //special case here because uses other column
	}
	Integer currLevel = upgradeLevels.get(name);
	if (currLevel == null) {
	    currLevel = 1;
	}
	return currLevel;
    }

    /**
     * False at the top level, where no next level exists, and otherwise true once culture reaches
     * the requirement.
     */
    public boolean hasEnoughCultureToLevel() {
	Integer cultureNeeded = this.getCultureNeeded();
	if (cultureNeeded == null) {
	    return false;
	}
	if (this.culturePoints < cultureNeeded) {
	    return false;
	}
	return true;
    }

    /**
     * True only when the plot at key "x,z" exists and belongs to this city.
     */
    public boolean hasPlot(String chunkKey) {
	CityPlot cityPlot = CityPlot.get(chunkKey);
	if (cityPlot == null) {
	    return false;
	}
	if (cityPlot.getCityId() == this.id) {
	    return true;
	}
	return false;
    }

    /**
     * True only when the plot at this key belongs to this city and is bought.
     */
    public boolean boughtPlot(String chunkKey) {
	CityPlot cityPlot = CityPlot.get(chunkKey);
	if (cityPlot.getCityId() == this.id && cityPlot.isBought()) {
	    return true;
	}
	return false;
    }

    /**
     * Applies the hammerCost bonus as a percent discount. 1000 hammers with 25 percent cost 750,
     * and a 33 percent discount on 1000 gives ceil(670) = 670.
     */
    public int getBuildingHammerCost(BuildingType buildingType) {
	int hammerCost = buildingType.getHammerCost();
	int rushBonus = (int) getBonusSum("hammerCost");
	hammerCost = (int) Math.ceil(hammerCost - (hammerCost * rushBonus / 100.0));
	return hammerCost;
    }

    /**
     * Culture required for level + 1, or null when CityLevel has no next level.
     */
    public Integer getCultureNeeded() {
	CityLevel cityLevel = CityLevel.get(this.level + 1);
	if (cityLevel == null) {
	    return null;
	}
	return cityLevel.getCulturePointsNeeded();
    }

    /**
     * Parses "library:3,market:2" into a map. An empty string gives an empty map.
     */
    public HashMap<String, Integer> unpackUpgradeLevels(String data) {
	HashMap<String, Integer> upgradeLevels = new HashMap<>();
	if (data.isEmpty()) {
	    return upgradeLevels;
	}
	String lst[] = data.split(",");
	for (String line : lst) {
	    String fields[] = line.split(":");
	    upgradeLevels.put(fields[0], Integer.parseInt(fields[1]));
	}
	return upgradeLevels;
    }

    /**
     * Reverses unpackUpgradeLevels, with HashMap order deciding the order of the pairs. An empty
     * map gives "".
     */
    public String packUpgradeLevels(HashMap<String, Integer> data) {
	String saveStr = "";
	for (String key : data.keySet()) {
	    int value = data.get(key);
	    saveStr = saveStr + key + ":" + value + ",";
	}
	if (saveStr.length() > 0) {
	    saveStr = saveStr.substring(0, saveStr.length() - 1);
	}
	return saveStr;
    }

    /**
     * Splits the stored queue on commas, so queue entries must not contain commas. The list is
     * made mutable so entries can be added and removed.
     */
    public ArrayList<String> unpackBuildQueue(String data) {
	ArrayList<String> buildQueue = new ArrayList<>();
	if (data.isEmpty()) {
	    return buildQueue;
	}
	String[] lst = data.split(",");
	return new ArrayList<>(Arrays.asList(lst));
    }

    /**
     * Reverses unpackBuildQueue. An empty queue gives "", which unpacks back to an empty list.
     */
    public String packBuildQueue(ArrayList<String> data) {
	String saveStr = String.join(",", data);
	return saveStr;
    }

    /**
     * Example: (0, 0) to (2, 1) gives 3. addNewCityPlots relies on this to shape a diamond.
     */
    public static int getSqrDistance(int a, int b, int x, int z) {
	//manhattan distance, no need to sqrt
	return Math.round(Math.abs(a - x) + Math.abs(b - z));
    }

    /**
     * Compass letters for moving from the first point to the second, treating a larger second
     * value as south. Equal points give "here".
     */
    public static String getDirection(int x1, int y1, int x2, int y2) {
	String d = "";
	d += (y1 < y2 ? "S" : y1 > y2 ? "N" : "");
	d += (x1 < x2 ? "E" : x1 > x2 ? "W" : "");
	return d.equals("") ? "here" : d;
    }

    /**
     * Euclidean distance rounded to an int. (0, 0) to (3, 4) gives 5.
     */
    public static int getDistance(int a, int b, int x, int y) {
	return (int) Math.round(Math.sqrt((a - x) * (a - x) + (b - y) * (b - y)));
    }

    /**
     * Coin cost of an upgrade. urbanization divides it by 3 with integer division, so 1000 becomes
     * 333.
     */
    public int getUpgradeCoinCost(CityUpgrade cityUpgrade) {
	int upgradeCoinCost = cityUpgrade.getCoinCost();
	if (this.getCiv().hasPolicy("urbanization")) {
	    LOGGER.info("DEBUG POLICY urbanization reducing costs drastically for the upgrade. ");
	    // The same one-third rule is used for hammers in getUpgradeHammerCost, so both costs shown
	    // and charged stay consistent.
	    upgradeCoinCost = upgradeCoinCost / 3;
	}
	return upgradeCoinCost;
    }

    public int getUpgradeHammerCost(CityUpgrade cityUpgrade) {
	int upgradeHammerCost = cityUpgrade.getHammerCost();
	if (this.getCiv().hasPolicy("urbanization")) {
	    LOGGER.info("DEBUG POLICY urbanization reducing costs drastically for the upgrade. ");
	    upgradeHammerCost = upgradeHammerCost / 3;
	}
	return upgradeHammerCost;
    }

    /**
     * Sends a civ notice, at most once an hour, when every completed farm of the city has gone at
     * least 10 minutes without growing. The city named "Spawn" is skipped.
     */
    public void checkAllFarmsCompleted() {
	try {
	    ArrayList<Building> farms = this.findCompletedBuildings("farm");
	    if (farms.size() == 0) {
		return;
	    }
	    // The name comparison ignores case, so "spawn" is skipped as well.
	    if (this.getName().equalsIgnoreCase("Spawn")) {
		return;   //skip the farms in the spawn city
	    }
	    // Example: the last notice was 65 minutes ago, so ceil(65.0) = 65 passes the 60-minute
	    // throttle.
	    int minutesSince = (int) Math.ceil((Instant.now().getEpochSecond() - lastSentFarmMessage) / 60.0);
	    if (minutesSince < 60) {
		return;
	    }
	    Instant instant = Instant.now();
	    long now = instant.toEpochMilli();
	    boolean allComplete = true;
	    for (Building building : farms) {
		Farm farm = (Farm) building;
		// farm.lastTimeGrew is in epoch milliseconds, compared with now, while lastSentFarmMessage
		// is in seconds. A farm that grew 9 minutes ago blocks the notice.
		int minLastGrown = (int) ((now - farm.lastTimeGrew) / 1000 / 60);
		if (minLastGrown < 10) {
		    allComplete = false;
		}
	    }
	    if (allComplete == false) {
		return;
	    }
	    // The time is stamped only when the notice is actually sent, so an incomplete check can
	    // run again on the next call.
	    lastSentFarmMessage = Instant.now().getEpochSecond();
	    this.getCiv().sendCiv("  " + this.getName() + ": All farms have completed now.  ");
	    this.getCiv().sendToDiscord("  " + this.getName() + ": All farms have completed now. @here ");
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
