/*
 * Keeps every game event log entry created since startup in one static list and writes them to the
 * generalLogs table in batches. Each constructor call stamps the current time, marks the entry as
 * needing a save and appends it to the list, so creating an entry is all a caller does to queue
 * it. saveGeneralLogs walks the list in creation order, binds each selected entry into one
 * prepared insert and flushes every 1000 rows. Entries stay in the list after saving; only their
 * flags change.
 */
package AlteLor;

import java.sql.PreparedStatement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

//General log of game events, saved to the generalLogs table
public class GeneralLog {


    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Shared server handle; each save asks it for the database connection at the time of the call.
     */
    static private main server = main.getServer();

    /**
     * Shared by all instances and nothing here removes from it, so a full save sends every entry
     * logged so far.
     */
    private static ArrayList<GeneralLog> generalLogs = new ArrayList<GeneralLog>();

    /**
     * Never set by the constructor and not part of the insert, so it stays 0 unless a caller sets
     * it.
     */
    private int id;
    private LocalDateTime eventTime;   //time the event happened
    private String eventType;
    private int playerId = 0;  //log entry players id
    private int civId = 0;   //log entry civs id
    private String detail1;
    private String detail2;
    private String detail3;
    /**
     * True from construction until a batch containing this entry has run.
     */
    private boolean needsSaveFlag = false;

    public GeneralLog(String eventType, int playerId, int civId, String detail1, String detail2, String detail3) {
        this.eventTime = LocalDateTime.now();
        this.eventType = eventType;
        this.playerId = playerId;  //player id of the log item
        this.civId = civId;        //civ id of the log item
        this.detail1 = detail1;
        this.detail2 = detail2;
        this.detail3 = detail3;
        this.setNeedsSaveFlag(true);

        generalLogs.add(this);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public LocalDateTime getEventTime() {
        return eventTime;
    }

    public void setEventTime(LocalDateTime eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public int getCivId() {
        return civId;
    }

    public void setCivId(int civId) {
        this.civId = civId;
    }

    public String getVar1() {
        return detail1;
    }

    public void setVar1(String detail1) {
        this.detail1 = detail1;
    }

    public String getVar2() {
        return detail2;
    }

    public void setVar2(String detail2) {
        this.detail2 = detail2;
    }

    public String getVar3() {
        return detail3;
    }

    public void setVar3(String detail3) {
        this.detail3 = detail3;
    }

    public boolean needsSaveFlag() {
        return needsSaveFlag;
    }

    public void setNeedsSaveFlag(boolean needsSaveFlag) {
        this.needsSaveFlag = needsSaveFlag;
    }

    //save the generallogs that need saving into the database
    public static void saveGeneralLogs() {
        saveGeneralLogs(false);
    }

    //save the generallogs into the database, all of them if fullSave is true
    public static void saveGeneralLogs(boolean fullSave) {
        try {
            String sql = "insert into generalLogs (eventTime, eventType, playerId, civId, var1, var2, var3) values (?, ?, ?, ?, ?, ?, ?)" +
                    " on duplicate key update " +
                    "eventTime=Values(eventTime), " +
                    "eventType=Values(eventType), " +
                    "playerId=Values(playerId), " +
                    "civId=Values(civId), " +
                    "var1=Values(var1), " +
                    "var2=Values(var2), " +
                    "var3=Values(var3)";

            try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {
            // Holds the entries bound since the last executed batch; their flags are cleared
            // together once that batch succeeds.
            ArrayList<GeneralLog> pending = new ArrayList<GeneralLog>();
            int i = 0;
            for (GeneralLog log : generalLogs) {
                if (fullSave || log.needsSaveFlag()) {
                    // The flag is cleared only after the batch holding this entry runs, so if
                    // executeBatch throws, a later default save writes it again.
                    pending.add(log);
                    int f = 1;
                    // Formats to whole seconds, so a time of 12:30:45.678 is stored as 12:30:45.
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    statement.setString(f++, log.getEventTime().format(formatter));
                    statement.setString(f++, log.getEventType());
                    statement.setInt(f++, log.getPlayerId());
                    statement.setInt(f++, log.getCivId());
                    statement.setString(f++, log.getVar1());
                    statement.setString(f++, log.getVar2());
                    statement.setString(f++, log.getVar3());
                    statement.addBatch();
                    i++;

                    // Example: with 2500 entries selected, batches run after the 1000th and
                    // 2000th, and the call after the loop sends the last 500.
                    if (i % 1000 == 0) {
                        // Save 1000 entries at a time in the save sql
                        statement.executeBatch();
                        for (GeneralLog p : pending) p.setNeedsSaveFlag(false);
                        pending.clear();
                    }
                }
            }
            // Sends whatever remains after the last full thousand.
            statement.executeBatch();
            for (GeneralLog p : pending) p.setNeedsSaveFlag(false);
            }
        } catch (Exception e) {
            // Any failure, including one from getting the connection, ends up here; it is logged
            // and not rethrown, so callers cannot tell that the save failed.
            LOGGER.error("Error in generalLogs insert sql statement inserts, please help us. ");
            e.printStackTrace();
        }
    }
}
