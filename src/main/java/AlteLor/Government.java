/*
 * Loads the governments from the governments table at startup and keeps them in a static map keyed
 * by name for lookup. Each government is a fixed set of percentage modifiers. The constructor
 * itself registers the object, so loadGovernments only needs to construct one per row. Nothing
 * here writes them back to the database.
 */
package AlteLor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Government {

    private static final Logger LOGGER = LogManager.getLogger();

    static private main server = main.getServer();

    /**
     * Keyed by name in insertion order; because rows load ordered by id, iterating getGovernments
     * visits them by ascending id. A later government with the same name replaces the earlier one.
     */
    private static LinkedHashMap<String, Government> governments = new LinkedHashMap<String, Government>();

    private int id;
    private String name;
    /**
     * The percent fields default to 0 and are taken as given; no range is checked here.
     */
    private int culturePercent = 0;
    private int hammerPercent = 0;
    private int beakerPercent = 0;
    private int growthPercent = 0;
    private int tradePercent = 0;
    private int trommelPercent = 0;
    private int cottagePercent = 0;
    private int upkeepPercent = 0;


    public Government(int id, String name, int culturePercent, int hammerPercent, int beakerPercent, int growthPercent, int tradePercent, int trommelPercent, int cottagePercent, int upkeepPercent) {
        this.id = id;
        this.name = name;
        this.culturePercent = culturePercent;
        this.hammerPercent = hammerPercent;
        this.beakerPercent = beakerPercent;
        this.growthPercent = growthPercent;
        this.tradePercent = tradePercent;
        this.trommelPercent = trommelPercent;
        this.cottagePercent = cottagePercent;
        this.upkeepPercent = upkeepPercent;
        // The key is the name at construction; a later setName does not move the entry, so get
        // with the new name returns null.
        governments.put(name, this);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCulturePercent() {
        return culturePercent;
    }

    public void setCulturePercent(int culturePercent) {
        this.culturePercent = culturePercent;
    }

    public int getHammerPercent() {
        return hammerPercent;
    }

    public void setHammerPercent(int hammerPercent) {
        this.hammerPercent = hammerPercent;
    }

    public int getBeakerPercent() {
        return beakerPercent;
    }

    public void setBeakerPercent(int beakerPercent) {
        this.beakerPercent = beakerPercent;
    }

    public int getGrowthPercent() {
        return growthPercent;
    }

    public void setGrowthPercent(int growthPercent) {
        this.growthPercent = growthPercent;
    }

    public int getTradePercent() {
        return tradePercent;
    }

    public void setTradePercent(int tradePercent) {
        this.tradePercent = tradePercent;
    }

    public int getTrommelPercent() {
        return trommelPercent;
    }

    public void setTrommelPercent(int trommelPercent) {
        this.trommelPercent = trommelPercent;
    }

    public int getCottagePercent() {
        return cottagePercent;
    }

    public void setCottagePercent(int cottagePercent) {
        this.cottagePercent = cottagePercent;
    }

    public int getUpkeepPercent() {
        return upkeepPercent;
    }

    public void setUpkeepPercent(int upkeepPercent) {
        this.upkeepPercent = upkeepPercent;
    }

    /**
     * Returns the live map itself, so changes made through it also affect get.
     */
    public static LinkedHashMap<String, Government> getGovernments() {
        return governments;
    }

    /**
     * Returns null for an unknown name or before loadGovernments has run.
     */
    public static Government get(String name) {
        return governments.get(name);
    }


    public static void loadGovernments() {
        try (Statement stm = server.getDBConnection().createStatement()) {
            String sql = "select * from governments order by id";
            // The result set is closed when the statement closes at the end of the try.
            ResultSet rst = stm.executeQuery(sql);
            while (rst.next()) {
                // the constructor registers the government in the map
                new Government(rst.getInt("id"), rst.getString("name"), rst.getInt("culturePercent"), rst.getInt("hammerPercent"), rst.getInt("beakerPercent"), rst.getInt("growthPercent"), rst.getInt("tradePercent"), rst.getInt("trommelPercent"), rst.getInt("cottagePercent"), rst.getInt("upkeepPercent"));
            }
        } catch (SQLException e) {
            // A database error is printed and swallowed, so startup continues with whatever rows
            // were read before it.
            e.printStackTrace();
        }
        // The count covers the whole map, so it also includes any governments constructed before
        // this call.
        LOGGER.info("Loaded " + governments.size() + " governments from database.");
    }
}
