/*
 * Keeps an in-memory registry of trade goods, keyed by the chunk that holds each good's x and z,
 * and loads and saves them through the tradeGoods table. Constructing a TradeGood registers it in
 * the static map and replaces any good already keyed to the same chunk. Setters other than setId
 * mark the object dirty, so an incremental save writes only changed goods, in batches of 1000, and
 * restores their dirty flags if the save fails. loadTradeGoods raises maxId to the highest stored
 * id, so it has to run before goods are built with id 0, which draw new ids from maxId.
 */
package AlteLor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TradeGood {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();

    /**
     * Keys have the form "chunkX,chunkZ", and insertion order is kept, which fixes the order used
     * by iteration and by saves.
     */
    private static LinkedHashMap<String, TradeGood> tradeGoods = new LinkedHashMap<>();
    /**
     * Highest id handed out or loaded so far; a new good with id 0 gets the next value.
     */
    static int maxId = 0;

    private int id;
    private int x;
    private int y;
    private int z;
    private int tradeGoodTypeId;
    private boolean isWaterGood;
    //don't save this flag
    private boolean needsSaveFlag = false;

    //construct, get , and remove
    public TradeGood(int id, int x, int y, int z, int tradeGoodTypeId, boolean isWaterGood) {
        // An id of 0 marks a new good. The pre-increment gives it maxId + 1 and raises maxId in
        // the same step.
        if (id ==0) id=++maxId;
        this.id=id;
        this.x=x;
        this.y=y;
        this.z=z;
        this.tradeGoodTypeId=tradeGoodTypeId;
        this.isWaterGood=isWaterGood;

        // Arithmetic shifts by 4 round down to chunk coordinates: x = 35 and z = -20 give the key
        // "2,-2". Putting a second good in the same chunk replaces the first.
        tradeGoods.put((this.x>>4)+","+(this.z>>4),this);
    }
    public static LinkedHashMap<String, TradeGood> getTradeGoods() {
        return tradeGoods;
    }
    public static TradeGood get(String chunkKey) {
        return tradeGoods.get(chunkKey);
    }
    public static TradeGood getById(int id) {
        // A linear scan over all goods that returns the first id match, or null if there is none.
        for (String key : tradeGoods.keySet()) {
            TradeGood tradeGood = tradeGoods.get(key);
            if (tradeGood.getId() == id) {
                return tradeGood;
            }
        }
        return null;
    }
    public static TradeGood remove(String chunkKey) {
        return tradeGoods.remove(chunkKey);
    }

    //GETTERS & SETTERS
    public int getId() {
        return id;
    }

    /**
     * Unlike the other setters, this one does not mark the good dirty.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
        setNeedsSaveFlag(true);
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
        setNeedsSaveFlag(true);
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
        setNeedsSaveFlag(true);
    }

    public int getTradeGoodTypeId() {
        return tradeGoodTypeId;
    }

    public void setTradeGoodTypeId(int tradeGoodTypeId) {
        this.tradeGoodTypeId = tradeGoodTypeId;
        setNeedsSaveFlag(true);
    }

    public boolean isWaterGood() {
        return isWaterGood;
    }

    public void setWaterGood(boolean waterGood) {
        isWaterGood = waterGood;
        setNeedsSaveFlag(true);
    }

    public boolean needsSaveFlag() {
        return needsSaveFlag;
    }

    public void setNeedsSaveFlag(boolean needsSaveFlag) {
        this.needsSaveFlag = needsSaveFlag;
    }

    public TradeGoodType getTradeGoodType() {
        return TradeGoodType.getById(this.tradeGoodTypeId);
    }

    public ArrayList<TradeGoodBuff> getBuffs() {
        TradeGoodType tradeGoodType = TradeGoodType.getById(getTradeGoodTypeId());

        tradeGoodType.getBuffs();
        ArrayList<TradeGoodBuff> foundBuffs = new ArrayList<>();
        // The buff list is split at each comma and any spaces after it, so "Speed, Luck" gives
        // "Speed" and "Luck". Names with no matching buff are logged and left out of the result.
        String[] buffs = tradeGoodType.getBuffs().split(", *");
        int c = 0;
        for (String buff : buffs) {
            TradeGoodBuff tradeGoodBuff = TradeGoodBuff.getByName(buff);
            if (tradeGoodBuff == null) {
                LOGGER.info("ERROR ERROR Trade good buff is undefined or misspelled!!!");
            } else {
                foundBuffs.add(tradeGoodBuff);
                c++;
            }
        }
        return foundBuffs;
    }

    //LOAD & SAVE
    public static void loadTradeGoods() {
        // The try-with-resources closes the statement. Rows come in id order, and each constructor
        // call registers its good by chunk.
        try (Statement stm = server.getDBConnection().createStatement()) {
            String sql;

            sql = "select * from tradeGoods order by id";
            ResultSet rst = stm.executeQuery(sql);
            while (rst.next()) {
                TradeGood city = new TradeGood(
                        rst.getInt("id"),
                        rst.getInt("x"),
                        rst.getInt("y"),
                        rst.getInt("z"),
                        rst.getInt("tradeGoodTypeId"),
                        rst.getBoolean("isWaterGood")
                );
                // Raises maxId to the highest stored id, so ids given out after the load come
                // after every loaded id.
                if (city.id > maxId) maxId = city.id;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // The failure is rethrown unchecked, so the caller sees the failed load and the count
            // log below is not reached.
            throw new RuntimeException(e);
        }

        // Runs only after a successful load, so the count shows every stored good.
        LOGGER.info("Loaded " + tradeGoods.size() + " trade goods from database.");
    }

    public static void saveTradeGoods() {
        saveTradeGoods(false);
    }

    /**
     * With fullSave true, every registered good is written whatever its dirty flag; with false,
     * only dirty goods are.
     */
    public static void saveTradeGoods(boolean fullSave) {
        ArrayList<TradeGood> queued = new ArrayList<>();
        try {
            // An upsert: new ids are inserted, and existing ids have all their other columns
            // overwritten.
            String sql = "insert into tradeGoods (id, x, y, z, tradeGoodTypeId, isWaterGood) values (?, ?, ?, ?, ?, ?)" +
                    "on duplicate key update x=Values(x), y=Values(y), z=Values(z), tradeGoodTypeId=Values(tradeGoodTypeId), isWaterGood=Values(isWaterGood)";
            try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {

            int i = 0;
            for (String key : tradeGoods.keySet()) {
                TradeGood tradeGood = tradeGoods.get(key);

                if (!fullSave && !tradeGood.needsSaveFlag()) continue;
                // The flag is cleared before the write is confirmed, and the good is remembered in
                // queued so the catch can mark it dirty again.
                tradeGood.setNeedsSaveFlag(false);
                queued.add(tradeGood);
                LOGGER.info(i + ". Saving trade good id = " + tradeGood.id + " now...");

                int f = 1;
                statement.setInt(f++, tradeGood.getId());
                statement.setInt(f++, tradeGood.getX());
                statement.setInt(f++, tradeGood.getY());
                statement.setInt(f++, tradeGood.getZ());
                statement.setInt(f++, tradeGood.getTradeGoodTypeId());
                statement.setBoolean(f++, tradeGood.isWaterGood());
                statement.addBatch();

                i++;
                // Sends a batch every 1000 goods and forgets the goods it sent. For example, 2500
                // dirty goods are sent as 1000, 1000 and a final 500.
                if (i % 1000 == 0) {
                    statement.executeBatch();
                    queued.clear();
                }

            }
            statement.executeBatch();
            }
        } catch (Exception e) {
            // Only goods in the batch that had not yet been sent are marked dirty again, so the
            // next incremental save retries them.
            for (TradeGood tradeGood : queued) tradeGood.setNeedsSaveFlag(true);
            LOGGER.info("Error in tradeGoods save sql statement inserts, please help us. ");
            e.printStackTrace();
        }
    }
}
