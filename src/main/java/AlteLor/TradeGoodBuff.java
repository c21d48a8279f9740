/*
 * Keeps an in-memory registry of trade good buffs, each with a name, description, bonus name,
 * bonus amount and stackable count. loadTradeGoodBuffs fills the shared static list from the
 * tradeGoodBuffs table, and every constructed instance appends itself to that list, so callers
 * read buffs through getTradeGoodBuffs or getByName. The static maxId counter supplies new ids,
 * and loading raises it to the highest stored id.
 */
package AlteLor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TradeGoodBuff {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();

    /**
     * getTradeGoodBuffs returns this same list, so anything a caller adds or removes changes every
     * later lookup.
     */
    private static ArrayList<TradeGoodBuff> tradeGoodBuffs = new ArrayList<TradeGoodBuff>();
    static int maxId = 0;

    private int id;
    private String name;
    private String description;
    private String bonusName;
    private int bonusAmount;
    private int stackableCnt;

    private boolean needsSaveFlag = false;

    public TradeGoodBuff( int id, String name, String description, String bonusName, int bonusAmount, int stackableCnt) {
        // An id of 0 asks for a fresh one: with maxId 7 after loading, the new buff gets 8 and
        // maxId becomes 8. Nonzero ids are kept as given and leave maxId unchanged.
        if (id == 0) {
            id = ++maxId;
        }
        this.id = id;
        this.name = name;
        this.description = description;
        this.bonusName = bonusName;
        this.bonusAmount = bonusAmount;
        this.stackableCnt = stackableCnt;
        tradeGoodBuffs.add(this);
    }

    public static ArrayList<TradeGoodBuff> getTradeGoodBuffs() {
        return tradeGoodBuffs;
    }

    /**
     * Returns the first buff in list order whose name equals the argument ignoring case, or null
     * when none does; a null argument matches nothing.
     */
    public static TradeGoodBuff getByName(String name) {
        for (TradeGoodBuff tradeGoodBuff : tradeGoodBuffs) {
            if (tradeGoodBuff.name.equalsIgnoreCase(name)) {
                return tradeGoodBuff;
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

    /**
     * Unlike the other setters, this one also raises needsSaveFlag.
     */
    public void setName(String name) {
        this.name = name;
        this.setNeedsSaveFlag(true);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBonusName() {
        return bonusName;
    }

    public void setBonusName(String bonusName) {
        this.bonusName = bonusName;
    }

    public int getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(int bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public int getStackableCnt() {
        return stackableCnt;
    }

    public void setStackableCnt(int stackableCnt) {
        this.stackableCnt = stackableCnt;
    }

    public boolean needsSaveFlag() {
        return needsSaveFlag;
    }

    public void setNeedsSaveFlag(boolean needsSaveFlag) {
        this.needsSaveFlag = needsSaveFlag;
    }

    public static void loadTradeGoodBuffs() {
        try (Statement stm = server.getDBConnection().createStatement()) {
            String sql = "select * from tradeGoodBuffs order by id";
            ResultSet rst = stm.executeQuery(sql);
            while (rst.next()) {
                TradeGoodBuff tradeGoodType = new TradeGoodBuff(rst.getInt("id"), rst.getString("name"),
                        rst.getString("description"), rst.getString("bonusName"), rst.getInt("bonusAmount"),
                        rst.getInt("stackableCnt"));
                // The constructor leaves maxId alone for nonzero ids, so it is raised here;
                // otherwise a later id-0 buff could reuse a loaded id.
                if (tradeGoodType.id > maxId) {
                    maxId = tradeGoodType.id;
                }
            }
        } catch (SQLException e) {
            // A failed query is only printed: loading stops, the buffs read so far stay in the
            // list, and the count below is still logged.
            e.printStackTrace();
        }
        LOGGER.info("Loaded " + tradeGoodBuffs.size() + " trade good buffs from database.");
    }

}
