/*
 * Keeps an in-memory registry of market items keyed by a namespaced item key, fills it from the
 * marketItems table at load, and writes changes back with batched upserts. Every persisted setter
 * marks its item dirty. saveMarketItems queues a pass on a single worker thread that writes either
 * dirty items or all of them. If a pass fails, the items it touched are marked dirty again. Sale
 * prices are floored at 3, and the buy price is derived as the sale price minus 2, never below 1.
 */
package AlteLor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MarketItem {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Provides the database connection used by both the load and the save paths.
     */
    private static main server = main.getServer();

    /**
     * With one worker thread, queued saves run one at a time and in the order they were submitted.
     */
    public static ExecutorService saveExecutor = Executors.newFixedThreadPool(1);

    /**
     * Insertion-ordered, so a save walks items in load order (by id) and then in creation order.
     * The constructor and the save snapshot lock on this map; get and getMarketItems do not.
     */
    private static LinkedHashMap<String, MarketItem> marketItems = new LinkedHashMap<String, MarketItem>();

    /**
     * Highest id seen so far. New items with id 0 take the next value, and the load loop raises it
     * row by row. For example, after rows 1 to 7 load, the next new item gets id 8.
     */
    static int maxId = 0;

    int id;
    private String itemKey, commonName;
    private int amount = 0, salePrice;
    private boolean enabled, sellable, buyable;
    private int refillDailyAmount = 0;
    private int totalSold = 0, totalBought = 0;
    private boolean highVolume = false;

    //Computed items.
    private int trendAmount = 0;
    /**
     * Set by every persisted setter and by the short constructor, and cleared by the save pass.
     * setTrendAmount leaves it alone, so trend changes alone never trigger a write.
     */
    private boolean needsSaveFlag = false;


    /**
     * A key already in the registry leaves the existing entry as it is: the constructor returns
     * before setting any field or registering anything.
     */
    public MarketItem(int id, String itemKey, String commonName, int amount, int salePrice, boolean enabled, boolean sellable, boolean buyable, int refillDailyAmount, int totalSold, int totalBought, boolean highVolume) {

        MarketItem marketItem = MarketItem.get(itemKey);
        if (marketItem != null) {
            return;
        }
        // An id of 0 marks a brand-new item. For example, when maxId is 12 the item becomes 13,
        // and maxId stays 13.
        if (id == 0) {
            id = ++maxId;
        }
        this.id = id;
        this.itemKey = itemKey;
        // An unnamespaced key is rewritten through setItemKey, which also marks the item dirty.
        // For example, "apple" is stored and registered as "pamhc2foodextended:apple".
        if (itemKey.contains(":") == false) {
            this.setItemKey("pamhc2foodextended:" + itemKey);
        }
        this.commonName = commonName;
        this.amount = amount;
        this.salePrice = salePrice;
        this.trendAmount = 0; // initialize
        this.enabled = enabled;
        this.sellable = sellable;
        this.buyable = buyable;
        this.refillDailyAmount = refillDailyAmount;
        this.totalSold = totalSold;
        this.totalBought = totalBought;
        this.highVolume = highVolume;
        // Registered under the stored key, so lookups use the same key that getItemKey returns.
        synchronized (MarketItem.marketItems) {
            MarketItem.marketItems.put(this.itemKey, this);
        }

    }

    /**
     * Fills in defaults (enabled, sellable, buyable, no refill, zero totals, not high volume). The
     * item is marked dirty so the next incremental save inserts it.
     */
    public MarketItem(int id, String itemKey, String commonName, int amount, int salePrice) {
        this(id, itemKey, commonName, amount, salePrice, true, true, true, 0, 0, 0, false);
        setNeedsSaveFlag(true);
    }

    /**
     * A key without a namespace is looked up with the prefix the constructor gives it. Returns
     * null when absent.
     */
    public static MarketItem get(String itemKey) {
        return MarketItem.marketItems.get(itemKey.contains(":") ? itemKey : "pamhc2foodextended:" + itemKey);
    }

    /**
     * Returns the live map rather than a copy, so callers see later additions and changes.
     */
    public static LinkedHashMap<String, MarketItem> getMarketItems() {
        return MarketItem.marketItems;
    }

    public int getId() {
        return id;
    }

    /**
     * Only the field changes; the map stays keyed by itemKey, and the upsert then writes the new
     * id.
     */
    public void setId(int id) {
        this.id = id;
        setNeedsSaveFlag(true);
    }

    public String getItemKey() {
        return itemKey;
    }

    /**
     * The map entry is not re-keyed, so get still finds the item under its previous key.
     */
    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
        setNeedsSaveFlag(true);
    }

    public String getCommonName() {
        if (commonName.equals("")) {
            // A blank name is derived from the key by stripping the listed namespaces, a trailing
            // "item", and then any other "item". For example, "pamhc2foodextended:cornitem"
            // becomes "corn".
            return itemKey.replace("pamhc2foodextended:", "").replace("pamhc2foodcore:", "").replace("pamhc2crops:", "").replace("alexsmobs:", "").replace("biomesoplenty:", "").replaceAll("item$", "").replace("item", "").replace("minecraft:", "");
        }
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
        setNeedsSaveFlag(true);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
        setNeedsSaveFlag(true);
    }

    public int getSalePrice() {
        // Reading also clamps the value: a stored 1 becomes 3 on first read, without marking the
        // item dirty.
        if (salePrice < 3) {
            salePrice = 3;
        }
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        // For example, setSalePrice(0) stores 3.
        if (salePrice < 3) {
            salePrice = 3;
        }
        this.salePrice = salePrice;
        setNeedsSaveFlag(true);
    }

    public int getBuyPrice() {
        // Reads the field directly rather than the clamping getter. For example, a sale price of
        // 10 gives 8, and 3 gives 1.
        return Math.max(this.salePrice - 2, 1);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        setNeedsSaveFlag(true);
    }

    public boolean isSellable() {
        return sellable;
    }

    public void setSellable(boolean sellable) {
        this.sellable = sellable;
        setNeedsSaveFlag(true);
    }

    public boolean isBuyable() {
        return buyable;
    }

    public void setBuyable(boolean buyable) {
        this.buyable = buyable;
        setNeedsSaveFlag(true);
    }

    public int getRefillDailyAmount() {
        return refillDailyAmount;
    }

    public void setRefillDailyAmount(int refillDailyAmount) {
        this.refillDailyAmount = refillDailyAmount;
        setNeedsSaveFlag(true);
    }

    public int getTotalSold() {
        return totalSold;
    }

    public void setTotalSold(int totalSold) {
        this.totalSold = totalSold;
        setNeedsSaveFlag(true);
    }

    public int getTotalBought() {
        return totalBought;
    }

    public void setTotalBought(int totalBought) {
        this.totalBought = totalBought;
        setNeedsSaveFlag(true);
    }

    public boolean isHighVolume() {
        return highVolume;
    }

    public void setHighVolume(boolean highVolume) {
        this.highVolume = highVolume;
        setNeedsSaveFlag(true);
    }

    public int getTrendAmount() {
        return trendAmount;
    }

    public void setTrendAmount(int trendAmount) {
        this.trendAmount = trendAmount;
    }


    public boolean needsSaveFlag() {
        return needsSaveFlag;
    }

    public void setNeedsSaveFlag(boolean needsSaveFlag) {
        this.needsSaveFlag = needsSaveFlag;
    }

    /**
     * Builds each row through the full constructor, which marks only unprefixed keys dirty. On an
     * SQL error, the load throws. The logged count is the whole map size.
     */
    public static void loadMarketItems() {

        // Both handles start as null so the finally block closes only those that were actually
        // opened.
        Statement stm = null;
        ResultSet rst = null;
        String sql = "";
        try {
            stm = server.getDBConnection().createStatement();
            sql = "select * from marketItems order by id ";
            rst = stm.executeQuery(sql);
            while (rst.next()) {
                // Each row goes through the full constructor, so a repeated itemKey keeps the
                // first row's item.
                MarketItem marketItem = new MarketItem(rst.getInt("id"), rst.getString("itemKey"), rst.getString("commonName"), rst.getInt("amount"), rst.getInt("salePrice"), rst.getBoolean("enabled"), rst.getBoolean("sellable"), rst.getBoolean("buyable"), rst.getInt("refillDailyAmount"), rst.getInt("totalSold"), rst.getInt("totalBought"), rst.getBoolean("highVolume"));
                if (marketItem.id > MarketItem.maxId) {
                    MarketItem.maxId = marketItem.id;
                }
            }
        } catch (SQLException e) {

            e.printStackTrace();
            // The error is rethrown unchecked so the caller sees the load fail. The finally block
            // still closes the result set and statement.
            throw new RuntimeException(e);
        } finally {
            try {
                if (rst != null) {
                    rst.close();
                }
                if (stm != null) {
                    stm.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        LOGGER.info("Loaded " + MarketItem.marketItems.size() + " marketItems from database.");
    }

    public static void saveMarketItems() {
        // Defaults to an incremental save that writes only dirty items.
        saveMarketItems(false);
    }

    public static void saveMarketItems(boolean fullSave) {

        // Returns at once; the database work runs on the saveExecutor thread.
        saveExecutor.submit(() -> {
            saveMarketItemsInsideThread(fullSave);
        });
    }

    /**
     * Upserts every item when fullSave, otherwise only dirty ones. The batch is sent every 100
     * rows and once more at the end.
     */
    public static void saveMarketItemsInsideThread(boolean fullSave) {
        // Collects every item put into any batch, including batches already executed. A failure at
        // row 150, for instance, re-marks rows 1 to 100 as well; the upsert makes the repeated
        // write harmless.
        List<MarketItem> batched = new ArrayList<MarketItem>();
        try {
            // MySQL upsert with twelve placeholders in column order. When a key already exists,
            // every column is overwritten with the incoming values.
            String sql = "insert into marketItems"
                    + " (id, itemKey, commonName, amount, salePrice, enabled, sellable, buyable, refillDailyAmount, totalSold, totalBought, highVolume) "
                    + " values"
                    + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
                    + "on duplicate key update id=Values(id), itemKey=Values(itemKey),"
                    + " commonName=Values(commonName), amount=Values(amount), salePrice=Values(salePrice),"
                    + " enabled=Values(enabled), sellable=Values(sellable), buyable=Values(buyable),"
                    + " refillDailyAmount=Values(refillDailyAmount), totalSold=Values(totalSold),"
                    + " totalBought=Values(totalBought), highVolume=Values(highVolume)";
            try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {
            int batchCount = 0;
            List<MarketItem> items;
            // The values are copied under the lock so that items created during the save cannot
            // disturb the iteration.
            synchronized (MarketItem.marketItems) {
                items = new ArrayList<MarketItem>(MarketItem.marketItems.values());
            }
            for (MarketItem marketItem : items) {
                if (fullSave || marketItem.needsSaveFlag()) {
                    // The flag is cleared before the row is sent. A change made after this point
                    // re-marks the item, and a row whose batch fails is marked again for the
                    // next save.
                    marketItem.setNeedsSaveFlag(false);
                    batched.add(marketItem);
                    // Parameters must follow the column order of the insert list.
                    int paramIndex = 1;
                    statement.setInt(paramIndex++, marketItem.getId());
                    statement.setString(paramIndex++, marketItem.getItemKey());
                    // A blank stored name is written out as the derived name.
                    statement.setString(paramIndex++, marketItem.getCommonName());
                    statement.setInt(paramIndex++, marketItem.getAmount());
                    // The clamped price is written, so a stored price below 3 is saved as 3.
                    statement.setInt(paramIndex++, marketItem.getSalePrice());
                    statement.setBoolean(paramIndex++, marketItem.isEnabled());
                    statement.setBoolean(paramIndex++, marketItem.isSellable());
                    statement.setBoolean(paramIndex++, marketItem.isBuyable());
                    statement.setInt(paramIndex++, marketItem.getRefillDailyAmount());
                    statement.setInt(paramIndex++, marketItem.getTotalSold());
                    statement.setInt(paramIndex++, marketItem.getTotalBought());
                    statement.setBoolean(paramIndex++, marketItem.isHighVolume());

                    statement.addBatch();
                    batchCount++;
                    // For example, with 250 dirty items batches run at 100 and 200, and the final
                    // call at the end sends the last 50.
                    if (batchCount % 100 == 0) {
                        LOGGER.info("DEBUG Pushing out to db now");
                        LOGGER.info("DEBUG sql = " + statement.toString());
                        statement.executeBatch();
                    }

                }
            }
            // Sends whatever remains. It is called even when nothing was added to the batch.
            statement.executeBatch();
            LOGGER.info("COMPLETED SAVE NOW. \n\n\n");
            }
        } catch (Exception e) {
            LOGGER.info("Error in saveMarketItems save sql statement inserts, please help us. ");
            e.printStackTrace();
            for (MarketItem marketItem : batched) {
                marketItem.setNeedsSaveFlag(true);
            }
        }

    }

    /**
     * Same upsert flow, with ten columns and no enabled or highVolume. It runs on the caller's
     * thread, iterates the live map without a lock or copy, and does not re-mark items on failure.
     */
    public static void saveMarketItemsOLD(boolean fullSave) {
        try {
            String sql = "insert into marketItems"
                    + " (id, itemKey, commonName, amount, salePrice, sellable, buyable, refillDailyAmount, totalSold, totalBought) "
                    + " values"
                    + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
                    + "on duplicate key update id=Values(id), itemKey=Values(itemKey),"
                    + " commonName=Values(commonName), amount=Values(amount), salePrice=Values(salePrice),"
                    + " sellable=Values(sellable), buyable=Values(buyable),"
                    + " refillDailyAmount=Values(refillDailyAmount), totalSold=Values(totalSold),"
                    + " totalBought=Values(totalBought)";
            try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {
            int batchCount = 0;
            for (String key : MarketItem.marketItems.keySet()) {
                MarketItem marketItem = MarketItem.marketItems.get(key);
                if (fullSave || marketItem.needsSaveFlag()) {
                    marketItem.setNeedsSaveFlag(false);
                    int paramIndex = 1;
                    statement.setInt(paramIndex++, marketItem.getId());
                    statement.setString(paramIndex++, marketItem.getItemKey());
                    statement.setString(paramIndex++, marketItem.getCommonName());
                    statement.setInt(paramIndex++, marketItem.getAmount());
                    statement.setInt(paramIndex++, marketItem.getSalePrice());
                    statement.setBoolean(paramIndex++, marketItem.isSellable());
                    statement.setBoolean(paramIndex++, marketItem.isBuyable());
                    statement.setInt(paramIndex++, marketItem.getRefillDailyAmount());
                    statement.setInt(paramIndex++, marketItem.getTotalSold());
                    statement.setInt(paramIndex++, marketItem.getTotalBought());
                    statement.addBatch();
                    batchCount++;
                    if (batchCount % 100 == 0) {
                        LOGGER.info("DEBUG Pushing out to db now");
                        LOGGER.info("DEBUG sql = " + statement.toString());
                        statement.executeBatch();
                    }
                }
            }
            LOGGER.info("DEBUG executing batch now...");
            // Sends the rows left over after the last full group of 100.
            statement.executeBatch();
            }
        } catch (Exception e) {
            LOGGER.info("Error in saveMarketItems save sql statement inserts, please help us. ");
            e.printStackTrace();
        }
    }


}
