/*
 * Holds market chest types, each an id, a name and a string of market item keys, in a static map
 * keyed by id. loadMarketChestTypes fills the map from the database and raises maxId to the
 * highest loaded id. It must therefore run before any type is built with id 0, or the generated id
 * can clash with a loaded one.
 */
package AlteLor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

//types of market chests.  Used to store id, name, and the key of items being sold.
public class MarketChestType  {

    private final static Logger LOGGER = LogManager.getLogger();

    static private main server = main.getServer();

    /**
     * Putting a type with an existing id replaces the earlier one; setId does not re-key the
     * entry.
     */
    private static LinkedHashMap<Integer, MarketChestType> marketChestTypes = new LinkedHashMap<Integer, MarketChestType>();

    /**
     * Raised only by the load loop and by id-0 construction; a type built directly with a nonzero
     * id leaves it unchanged.
     */
    static int maxId = 0;

    private int id;
    private String name;
    private String marketItemKeys;
    private boolean needsSaveFlag = false;


    public MarketChestType(int id, String name, String marketItemKeys) {
        //Auto increment the id of market chest types for unique index
        if (id == 0) {
            // Example: after loading ids 1 to 7, maxId is 7 and the next id-0 type gets 8.
            id = ++maxId;
        }

        this.id = id;
        this.name = name;
        this.marketItemKeys = marketItemKeys;
        marketChestTypes.put(id, this);

    }

    public static MarketChestType get(int id) {
        return marketChestTypes.get(id);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        this.setNeedsSaveFlag(true);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        this.setNeedsSaveFlag(true);
    }

    public String getMarketItemKeys() {
        return marketItemKeys;
    }

    public void setMarketItemKeys(String marketItemKeys) {
        this.marketItemKeys = marketItemKeys;
        this.setNeedsSaveFlag(true);
    }

    public boolean needsSaveFlag() {
        return needsSaveFlag;
    }

    public void setNeedsSaveFlag(boolean needsSaveFlag) {
        this.needsSaveFlag = needsSaveFlag;
    }


    public static void loadMarketChestTypes() {
        String sql = "select * from marketChestTypes order by id ";
        try (Statement stm = server.getDBConnection().createStatement();
             ResultSet rst = stm.executeQuery(sql)) {
            while (rst.next()) {
                MarketChestType marketChestType = new MarketChestType(rst.getInt("id"), rst.getString("name"), rst.getString("marketItemKeys"));

                //update max id for auto increment
                if (marketChestType.id > maxId) maxId = marketChestType.id;
            }
        } catch (SQLException e) {
            // Unlike governments, a load failure stops the caller with an exception rather than
            // continuing with a partial map.
            throw new IllegalStateException("Could not load marketChestTypes from database.", e);
        }
        LOGGER.info("Loaded " + marketChestTypes.size() + " marketChestTypes from database.");
    }

}
