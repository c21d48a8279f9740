/*
 * Holds trade good types in a public static list, each with a name, coin value, water-good flag, a
 * buffs string and an icon key. loadTradeGoodTypes reads the tradeGoodTypes table in id order and
 * builds one instance per row. The constructor appends each instance to the list, and getByName
 * and getById scan that list linearly. maxId tracks the highest id so that instances created with
 * id 0 get the next number.
 */
package AlteLor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TradeGoodType {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();
    public static ArrayList<TradeGoodType> tradeGoodTypes = new ArrayList<TradeGoodType>();
    static int maxId = 0;

    private int id;
    private String name;
    private int coins;
    private boolean isWaterGood;
    private String buffs;
    private String iconKey;

    private boolean needsSaveFlag = false;

    public TradeGoodType( int id, String name, int coins, boolean isWaterGood, String buffs, String iconKey) {
        // An id of 0 takes ++maxId: after loading ids 1 to 4, the next id-0 type gets 5 and maxId
        // becomes 5.
        if (id == 0) {
            id = ++maxId;
        }
        this.id = id;
        this.name = name;
        this.coins = coins;
        this.isWaterGood = isWaterGood;
        this.buffs = buffs;
        this.iconKey = iconKey;
        tradeGoodTypes.add(this);
    }

    public static ArrayList<TradeGoodType> getTradeGoodTypes() {
        return tradeGoodTypes;
    }

    /**
     * Case-insensitive; the first match in list order wins, and null means no type has that name.
     */
    public static TradeGoodType getByName(String name) {
        for (TradeGoodType tradeGoodType : tradeGoodTypes) {
            if (tradeGoodType.name.equalsIgnoreCase(name)) {
                return tradeGoodType;
            }
        }
        return null;
    }
    /**
     * Linear scan on id that returns the first type carrying it, or null when none does.
     */
    public static TradeGoodType getById(int id) {
        for (TradeGoodType tradeGoodType : tradeGoodTypes) {
            if (tradeGoodType.id ==id) {
                return tradeGoodType;
            }
        }
        return null;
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
        this.setNeedsSaveFlag(true);
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public boolean isWaterGood() {
        return isWaterGood;
    }

    /**
     * setName and setWaterGood raise needsSaveFlag; the coin, buffs and icon setters do not.
     */
    public void setWaterGood(boolean waterGood) {
        isWaterGood = waterGood;
        this.setNeedsSaveFlag(true);
    }

    public String getBuffs() {
        return buffs;
    }

    public void setBuffs(String buffs) {
        this.buffs = buffs;
    }

    public String getIconKey() {
        return iconKey;
    }

    public void setIconKey(String iconKey) {
        this.iconKey = iconKey;
    }

    public boolean needsSaveFlag() {
        return needsSaveFlag;
    }

    public void setNeedsSaveFlag(boolean needsSaveFlag) {
        this.needsSaveFlag = needsSaveFlag;
    }

    public static void loadTradeGoodTypes() {
        try (Statement stm = server.getDBConnection().createStatement()) {
            String sql = "select * from tradeGoodTypes order by id";
            ResultSet rst = stm.executeQuery(sql);
            while (rst.next()) {
                // isWaterGood is read with getBoolean, so a stored 0 reads as false, 1 as true,
                // and an SQL NULL as false.
                TradeGoodType tradeGoodType = new TradeGoodType(rst.getInt("id"), rst.getString("name"),
                        rst.getInt("coins"), rst.getBoolean("isWaterGood"),
                        rst.getString("buffs"), rst.getString("iconKey"));
                // Raised after construction because nonzero ids bypass the counter in the
                // constructor.
                if (tradeGoodType.id > maxId) {
                    maxId = tradeGoodType.id;
                }
            }
        } catch (SQLException e) {
            // The error is printed and swallowed; the list keeps whatever rows were read and the
            // count is logged anyway.
            e.printStackTrace();
        }
        LOGGER.info("Loaded " + tradeGoodTypes.size() + " trade good types from database.");
    }
}
