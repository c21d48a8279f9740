package AlteLor;

import AlteLor.Buildings.Market;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;

import net.minecraft.util.math.BlockPos;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

//main object used by the market chest.
public class MarketChest  {

    private final static Logger LOGGER = LogManager.getLogger();

    static private main server = main.getServer();

    /**
     * Keyed by the chest's "x,y,z" block position; createNewMarketChest builds its lookup key the
     * same way, so the two formats must stay identical.
     */
    private static LinkedHashMap<String, MarketChest> marketChests = new LinkedHashMap<String, MarketChest>();
    /**
     * Highest id in use. New chests take ++maxId, and only loadMarketChests raises it, so loading
     * must run before any chest is created with id 0.
     */
    static int maxId = 0;

    private int id;
    private BlockPos position;  //x,y,z
    private int chestTypeId;    //type of chest, determines name and market item keys
    private boolean needsSaveFlag = false;


    public MarketChest(int id, int x, int y, int z, int chestTypeId) {

        //Auto increment the id of market chest for unique index
        if (id == 0) {
            // An id of 0 means a new chest: with maxId 7 it gets id 8.
            id = ++maxId;
        }

        this.id = id;
        this.position = new BlockPos(x, y, z);
        this.chestTypeId = chestTypeId;

        //key for market chest in the map
        String posKey = position.func_177958_n() + "," + position.func_177956_o() + "," + position.func_177952_p();
        marketChests.put(posKey, this);

        //find the building in the chunk of this market chest and add the chest to it
        String chunkKey = (x >> 4) + ","  + (z >> 4);
        Building building = BuildingsManager.get(chunkKey);
        LOGGER.info("Saving this marketChest at " + x + "," + z + " to building now.  posKey=" + posKey);
        // Without a Market in that chunk, the chest is still registered in the map and will still
        // be saved; only the building link is skipped.
        if (building instanceof Market) {
            Market market = (Market)building;
            market.addOurChest(posKey, this);
        } else {
            LOGGER.info("ERROR Here, we did not find a market building to add chest too!!!");
        }

    }

    public static MarketChest get(String posKey) {
        return marketChests.get(posKey);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        this.setNeedsSaveFlag(true);
    }

    public BlockPos getPosition() {
        return position;
    }

    public void setPosition(BlockPos position) {
        // The map key stays the original position, so get() with the new position does not find
        // this chest.
        this.position = position;
        this.setNeedsSaveFlag(true);
    }

    public int getChestTypeId() {
        return chestTypeId;
    }

    public void setChestTypeId(int chestTypeId) {
        this.chestTypeId = chestTypeId;
        this.setNeedsSaveFlag(true);
    }

    public boolean needsSaveFlag() {
        return needsSaveFlag;
    }

    public void setNeedsSaveFlag(boolean needsSaveFlag) {
        this.needsSaveFlag = needsSaveFlag;
    }

    //returns a string with all the item keys for this chest
    public String getMarketItemKeys() {
        MarketChestType marketChestType =  MarketChestType.get(chestTypeId);
        if (marketChestType == null) {
            LOGGER.info("ERROR marketChestType was null   type id=" + chestTypeId);
            return null;
        }
        if (marketChestType.getMarketItemKeys() == null) LOGGER.info("ERROR marketChestType getMarketItemKeys was null   type id=" + chestTypeId);
        return marketChestType.getMarketItemKeys();
    }

    public static void createNewMarketChest(String text, BlockPos chestPos) {
        // The text must be "MARKET" followed by an integer, e.g. "MARKET3" gives type 3; any other
        // remainder throws NumberFormatException to the caller.
        int marketChestType = Integer.parseInt(text.replace("MARKET", ""));
        LOGGER.info("DEBUG createNewMarketChest: marketChestType found = " + marketChestType);
        //KEY for storing in the marketChests hashmap
        String posKey = chestPos.func_177958_n() + "," + chestPos.func_177956_o() + "," + chestPos.func_177952_p();

        //only create a market chest if none exists at this exact position yet.
        MarketChest marketChest = get(posKey);
        // A chest already at this position is left as is, including its type.
        if (marketChest == null) {
            LOGGER.info("marketChest being created now...");
            marketChest = new MarketChest(0, chestPos.func_177958_n(), chestPos.func_177956_o(), chestPos.func_177952_p(), marketChestType);
            // The constructor leaves the flag false, so it is set here; loaded chests therefore
            // start clean.
            marketChest.needsSaveFlag = true;
        }
    }


    public static void loadMarketChests() {
        try (Statement stm = server.getDBConnection().createStatement()) {
            String sql = "select * from marketChests order by id ";
            ResultSet rst = stm.executeQuery(sql);
            while (rst.next()) {
                // A stored id of 0 would be given a fresh id here.
                MarketChest marketChest = new MarketChest(rst.getInt("id"), rst.getInt("x"), rst.getInt("y"), rst.getInt("z"), rst.getInt("chestTypeId"));

                //set the max id for auto increment
                if (marketChest.id > maxId) maxId = marketChest.id;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("Could not load marketChests from database.", e);
        }
        LOGGER.info("Loaded " + marketChests.size() + " marketChests from database.");
    }

    public static void saveMarketChests() {
        saveMarketChests(false);
    }

    //save marketChests into the database,
    //if fullSave=true, save them all, even if they dont need it
    public static void saveMarketChests(boolean fullSave) {
        try {
            LOGGER.info("...saveMarketChests now.");
            String sql = "insert into marketChests (id, x, y, z, chestTypeId) values (?, ?, ?, ?, ?)" +
                    " on duplicate key update " +
                    "id=Values(id), " +
                    "x=Values(x), " +
                    "y=Values(y), " +
                    "z=Values(z), " +
                    "chestTypeId=Values(chestTypeId)";

            try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {
            int i = 0;
            for (String key : marketChests.keySet()) {
                MarketChest marketChest = marketChests.get(key);
                //Only save MarketChests marked as needing save, unless we call a fullSave of everything.
                if (fullSave || marketChest.needsSaveFlag()) {
                    // Cleared before the batch runs; if the save throws, all chests are marked
                    // for the next save again.
                    marketChest.setNeedsSaveFlag(false);

                    LOGGER.info("Looping over marketChest here name = " + marketChest.getId());

                    int f = 1;
                    statement.setInt(f++, marketChest.getId());
                    statement.setInt(f++, marketChest.getPosition().func_177958_n());
                    statement.setInt(f++, marketChest.getPosition().func_177956_o());
                    statement.setInt(f++, marketChest.getPosition().func_177952_p());
                    statement.setInt(f++, marketChest.getChestTypeId());
                    statement.addBatch();
                    i++;

                    // Flushes every 1000 rows; the final executeBatch writes the rest.
                    if (i % 1000 == 0) {
                        // Save 1000 marketChest entries at a time in the save sql
                        LOGGER.info("Pushing out to db now");
                        LOGGER.info("DEBUG sql = " + statement.toString());
                        statement.executeBatch();
                    }
                }
            }

            statement.executeBatch();
            }

        } catch (Exception e) {
            LOGGER.info("Error in marketChests save sql statement inserts, please help us. ");
            e.printStackTrace();
            for (MarketChest marketChest : marketChests.values()) {
                marketChest.setNeedsSaveFlag(true);
            }
        }
    }

}
