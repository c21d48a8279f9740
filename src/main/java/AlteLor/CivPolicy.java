/*
 * Keeps each civ's chosen policies in memory and mirrors them to the civPolicies table.
 * loadCivPolicies builds one object per row through the constructor, which registers it in the
 * shared table keyed "civId-policyId". saveCivPolicies later writes back either the rows whose
 * needsSaveFlag is set or, on a full save, every row, and delete drops one policy from both
 * places. The setters mark a row dirty. maxId is the shared counter that hands out ids to policies
 * built with id 0, so loading must finish before new policies are made.
 */
package AlteLor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CivPolicy {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();
    /**
     * Highest id seen so far. loadCivPolicies raises it to the largest stored id, and each
     * construction with id 0 takes the next value: stored ids 3 and 7 leave it at 7, and the next
     * new policy gets 8.
     */
    static int maxId = 0;
    /**
     * Every live policy, keyed by civ id and policy id joined with a dash, so a civ holds at most
     * one entry per policy and a second object for the same pair replaces the first.
     */
    private static Hashtable<String, CivPolicy> civPolicies = new Hashtable<>();

    private int id;
    private int civId;
    private int policyId;
    private int levelChosenAt;
    private LocalDateTime timeChosen;


    /**
     * Starts clear, so a newly built policy reaches the table on a normal save only after a
     * setter, setNeedsSaveFlag(true) or a full save.
     */
    private boolean needsSaveFlag = false;

    /**
     * An id of 0 means the policy is not yet stored, and it draws a fresh id from maxId; any other
     * id is kept as given.
     */
    public CivPolicy(int id, int civId, int policyId, int levelChosenAt, LocalDateTime timeChosen){
        if (id == 0){
            id = ++maxId;
        }
        this.id = id;
        this.civId = civId;
        this.policyId = policyId;
        this.levelChosenAt = levelChosenAt;
        this.timeChosen = timeChosen;
        this.civPolicies.put(this.civId + "-" + this.policyId, this);
    }

    public static CivPolicy get(String key) {
        return civPolicies.get(key);
    }

    /**
     * Returns the shared table itself, so callers that add or remove entries change what get and
     * saveCivPolicies see.
     */
    public static Hashtable<String, CivPolicy> getCivPolicies() {
        return civPolicies;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        setNeedsSaveFlag(true);
    }

    public int getCivId() {
        return civId;
    }

    public void setCivId(int civId) {
        this.civId = civId;
        setNeedsSaveFlag(true);
    }

    public int getPolicyId() {
        return policyId;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
        setNeedsSaveFlag(true);
    }

    public int getLevelChosenAt() {
        return levelChosenAt;
    }

    public void setLevelChosenAt(int levelChosenAt) {
        this.levelChosenAt = levelChosenAt;
        setNeedsSaveFlag(true);
    }

    public LocalDateTime getTimeChosen() {
        return timeChosen;
    }

    public void setTimeChosen(LocalDateTime timeChosen) {
        setNeedsSaveFlag(true);
        this.timeChosen = timeChosen;
    }

    public boolean needsSaveFlag() {
        return needsSaveFlag;
    }

    public void setNeedsSaveFlag(boolean needsSaveFlag) {
        this.needsSaveFlag = needsSaveFlag;
    }

    // takes the policy off the civ, in memory and in the table
    public void delete() {
        // The entry is dropped from memory before the SQL runs, so if the delete fails the row
        // stays in the table while the object is gone; the failure is only logged.
        civPolicies.remove(this.civId + "-" + this.policyId);
        try (PreparedStatement statement = server.getDBConnection().prepareStatement("delete from civPolicies where id = ?")) {
            statement.setInt(1, this.id);
            statement.execute();
        }
        catch (SQLException e) {
            LOGGER.info("Error in civPolicy delete sql statement, please help us. ");
            e.printStackTrace();
        }
    }

    /**
     * Rows keep their stored ids and are registered through the constructor; an SQL error ends the
     * load with a stack trace and keeps whatever rows were read so far.
     */
    public static void loadCivPolicies(){
        try (java.sql.Statement stm = server.getDBConnection().createStatement()) {

            String sql = "select * from civPolicies ";

            ResultSet rst = stm.executeQuery(sql);
            while (rst.next()) {
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                String tempTimeChosen = rst.getString("timeChosen");
                LocalDateTime timeChosen = null;
                // The all-zero timestamp is how a missing choice time is stored, and it maps back
                // to null; any other text must match the yyyy-MM-dd HH:mm:ss pattern.
                if (!tempTimeChosen.equals("0000-00-00 00:00:00")) {
                    timeChosen = LocalDateTime.parse(tempTimeChosen, formatter);
                }
                CivPolicy civPolicy = new CivPolicy(rst.getInt("id"), rst.getInt("civId"), rst.getInt("policyId"), rst.getInt("levelChosenAt"), timeChosen);
                if (civPolicy.id > maxId) {
                    maxId = civPolicy.id;
                }
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void saveCivPolicies(){
        saveCivPolicies(false);
    }

    /**
     * With fullSave false only flagged rows are written; with true every row in the table is,
     * whatever its flag. If anything throws, the rows already queued have their flags set again,
     * so the next save retries them.
     */
    public static void saveCivPolicies(boolean fullSave){
        ArrayList<CivPolicy> queued = new ArrayList<>();
        try {
            LOGGER.info("DEBUG ....saveCivPolicies running now.");
            // MySQL upsert: a row whose key already exists is updated in place with the new values
            // instead of failing, so the same statement serves both new and changed policies.
            String sql = "insert into civPolicies (id, civId, policyId, levelChosenAt, timeChosen) values (?, ?, ?, ?, ?)" +
                    " on duplicate key update id=Values(id), civId=Values(civId), policyId=Values(policyId), levelChosenAt=Values(levelChosenAt), timeChosen=Values(timeChosen)";

            try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {
            int i = 0;
            for (String key : civPolicies.keySet()) {
                CivPolicy civPolicy = civPolicies.get(key);
                if (fullSave != true) {
                    if (!civPolicy.needsSaveFlag()) {
                        continue;
                    }
                }
                // The flag is cleared as soon as the row is queued, so a row is written again only
                // after a later setter call, a failed save or a full save.
                civPolicy.setNeedsSaveFlag(false);
                queued.add(civPolicy);
                int f = 1;
                statement.setInt(f++, civPolicy.getId());
                statement.setInt(f++, civPolicy.getCivId());
                statement.setInt(f++, civPolicy.getPolicyId());
                statement.setInt(f++, civPolicy.getLevelChosenAt());
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                if (civPolicy.getTimeChosen() == null) {
                    // Mirrors the load rule: a null time is written as the all-zero timestamp.
                    statement.setString(f++, "0000-00-00 00:00:00");
                }
                else {
                    statement.setString(f++, civPolicy.getTimeChosen().format(formatter));
                }

                statement.addBatch();
                i++;
                // The batch is flushed every 1000 rows and once more after the loop, so 2500
                // queued rows go out as 1000, 1000 and 500.
                if (i % 1000 == 0) {
                    statement.executeBatch();
                }
            }
            statement.executeBatch();
            }
        }
        catch (Exception e) {
            for (CivPolicy civPolicy : queued) {
                civPolicy.setNeedsSaveFlag(true);
            }
            LOGGER.info("Error in civPolicy insert sql statement inserts, please help us. ");
            e.printStackTrace();
        }
    }
}
