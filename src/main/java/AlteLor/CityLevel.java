/*
 * Describes each city level's chunk size, chunk total and culture requirement. Levels are loaded
 * from the cityLevels table into a shared table keyed by level number. Constructing an instance
 * registers it, and get looks a level up by number.
 */
package AlteLor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CityLevel {
    private static final Logger LOGGER = LogManager.getLogger();

    private static main server = main.getServer();
    /**
     * A later entry with the same level replaces the earlier one. setLevel does not re-key an
     * existing entry.
     */
    private static Hashtable<Integer, CityLevel> cityLevels = new Hashtable<>();

    private int level;
    private int chunkSize;
    private int totalChunks;
    private int culturePointsNeeded;

    public CityLevel(int level, int chunkSize, int totalChunks, int culturePointsNeeded) {
        this.level = level;
        this.chunkSize = chunkSize;
        this.totalChunks = totalChunks;
        this.culturePointsNeeded = culturePointsNeeded;

        cityLevels.put(level, this);
    }

    /**
     * Returns null for a level that was never loaded, including every level before loadCityLevels
     * runs.
     */
    public static CityLevel get(int level) {
        return cityLevels.get(level);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public int getTotalChunks() {
        return totalChunks;
    }

    public void setTotalChunks(int totalChunks) {
        this.totalChunks = totalChunks;
    }

    public int getCulturePointsNeeded() {
        return culturePointsNeeded;
    }

    public void setCulturePointsNeeded(int culturePointsNeeded) {
        this.culturePointsNeeded = culturePointsNeeded;
    }

    public static void loadCityLevels() {
        // Without ORDER BY, rows arrive in whatever order the database gives, which is harmless
        // because lookups use only the key.
        String sql = "select * from cityLevels";
        try (Statement stm = server.getDBConnection().createStatement();
                ResultSet rst = stm.executeQuery(sql)) {

            while (rst.next()) {
                CityLevel cityLevel = new CityLevel(rst.getInt("level"), rst.getInt("chunkSize"),
                        rst.getInt("totalChunks"), rst.getInt("culturePointsNeeded"));
                // Puts the same key and object the constructor already stored, so the table's size
                // stays the same.
                cityLevels.put(cityLevel.level, cityLevel);
            }
        } catch (SQLException e) {
            // Rows read before the failure stay registered, and the count below is still logged.
            e.printStackTrace();
        }

        LOGGER.info("Loaded " + cityLevels.size() + " cityLevels from database.");
    }
}
