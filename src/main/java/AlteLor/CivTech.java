/*
 * Tracks which technologies each civ has started and completed, and mirrors them to the civTechs
 * table. loadCivTechs turns each row into an object registered in the shared table under
 * "civId-techId". While loading, it also raises each civ's era to that of its highest-era tech.
 * saveCivTechs writes flagged rows, or all rows on a full save, back with an upsert. Setters mark
 * rows dirty, and maxId supplies ids for techs built with id 0, so the load must run first for new
 * ids to stay above stored ones.
 */
package AlteLor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Hashtable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CivTech {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();
    /**
     * One entry per civ and tech pair; building a second object for the same pair replaces the
     * first.
     */
    private static Hashtable<String, CivTech> civTechs = new Hashtable<>();
    /**
     * Largest id known: after loading it equals the highest stored id, and each new tech built
     * with id 0 takes the next value.
     */
    static int maxId = 0;

    private int id;
    private int civId;
    private int techId;
    private LocalDateTime timeStarted;
    private LocalDateTime timeCompleted;

    private boolean needsSaveFlag = false;

    /**
     * Only an id of 0 draws a new one; the flag starts clear, so a new tech is not written by a
     * normal save until something marks it.
     */
    public CivTech(int id, int civId, int techId, LocalDateTime timeStarted, LocalDateTime timeCompleted){
        if (id == 0){
            id = ++maxId;
        }
        this.id = id;
        this.civId = civId;
        this.techId = techId;
        this.timeStarted = timeStarted;
        this.timeCompleted = timeCompleted;
        this.civTechs.put(this.civId + "-" + this.techId, this);
    }

    public static CivTech get(String key) {
        return civTechs.get(key);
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

    public int getTechId() {
        return techId;
    }

    public void setTechId(int techId) {
        this.techId = techId;
        setNeedsSaveFlag(true);
    }

    public LocalDateTime getTimeStarted() {
        return timeStarted;
    }

    public void setTimeStarted(LocalDateTime timeStarted) {
        this.timeStarted = timeStarted;
        setNeedsSaveFlag(true);
    }

    public LocalDateTime getTimeCompleted() {
        return timeCompleted;
    }

    public void setTimeCompleted(LocalDateTime timeCompleted) {
        this.timeCompleted = timeCompleted;
        setNeedsSaveFlag(true);
    }

    public boolean needsSaveFlag() {
        return needsSaveFlag;
    }

    public void setNeedsSaveFlag(boolean needsSaveFlag) {
        this.needsSaveFlag = needsSaveFlag;
    }

    /**
     * Each row is checked against both lookups, so Civ and Technology must resolve every stored
     * civ and tech id; only SQLException is caught here.
     */
    public static void loadCivTechs(){
        try (java.sql.Statement stm = server.getDBConnection().createStatement()) {

            String sql = "select * from civTechs ";

            ResultSet rst = stm.executeQuery(sql);
            while (rst.next()) {
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                String tempTimeStarted = rst.getString("timeStarted");
                LocalDateTime timeStarted = null;
                // Either timestamp may be the all-zero value, meaning not started or not
                // completed, and it becomes null.
                if (!tempTimeStarted.equals("0000-00-00 00:00:00")) {
                    timeStarted = LocalDateTime.parse(tempTimeStarted, formatter);
                }

                LocalDateTime timeCompleted = null;
                String tempTimeCompleted = rst.getString("timeCompleted");
                if (!tempTimeCompleted.equals("0000-00-00 00:00:00")) {
                    timeCompleted = LocalDateTime.parse(tempTimeCompleted, formatter);
                }

                CivTech civTech = new CivTech(rst.getInt("id"), rst.getInt("civId"), rst.getInt("techId"), timeStarted, timeCompleted);

                if (civTech.id > maxId) {
                    maxId = civTech.id;
                }

                // Era only ever rises here, so a civ ends at the highest era among its loaded
                // techs: techs of eras 1, 3 and 2 leave a civ that was at era 0 at era 3.
                Technology technology = Technology.get(civTech.techId);
                Civ civ = Civ.get(civTech.getCivId());
                if (technology.getEra() > civ.getEra()) {
                    civ.setEra(technology.getEra());
                }
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        // Counts map entries, so duplicate civ and tech pairs in the table are counted once.
        LOGGER.info("Loaded " + civTechs.size() + " civTechs from database.");
    }

    public static void saveCivTechs(){
        saveCivTechs(false);
    }

    /**
     * fullSave true writes every tech regardless of its flag, while false writes only flagged
     * ones. Any exception is logged, and the flags then stay as they were.
     */
    public static void saveCivTechs(boolean fullSave){
        try {
            String sql = "insert into civTechs (id, civId, techId, timeStarted, timeCompleted) values (?, ?, ?, ?, ?)" +
                    " on duplicate key update id=Values(id), civId=Values(civId), techId=Values(techId), timeStarted=Values(timeStarted), timeCompleted=Values(timeCompleted)";

            try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {
            int i = 0;
            for (String key : civTechs.keySet()) {
                CivTech civTech = civTechs.get(key);
                if (fullSave != true) {
                    if (!civTech.needsSaveFlag()) {
                        continue;
                    }
                }
                int f = 1;
                statement.setInt(f++, civTech.getId());
                statement.setInt(f++, civTech.getCivId());
                statement.setInt(f++, civTech.getTechId());
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                // Null times are written as the all-zero timestamp that loadCivTechs reads back as
                // null.
                if (civTech.getTimeStarted() == null){
                    statement.setString(f++, "0000-00-00 00:00:00");
                }
                else {
                    statement.setString(f++, civTech.getTimeStarted().format(formatter));
                }
                if (civTech.getTimeCompleted() == null){
                    statement.setString(f++, "0000-00-00 00:00:00");
                }
                else {
                    statement.setString(f++, civTech.getTimeCompleted().format(formatter));
                }
                statement.addBatch();
                i++;
                // Flushes every 1000 rows, and the call after the loop sends the remainder, so
                // 1200 rows go as 1000 then 200.
                if (i % 1000 == 0) {
                    statement.executeBatch();
                }
            }
            statement.executeBatch();
            // Flags are cleared only once every row went out, so a failed save is retried.
            for (CivTech civTech : civTechs.values()) {
                civTech.setNeedsSaveFlag(false);
            }
            }
        }
        catch (Exception e) {
            LOGGER.info("Error in civTech insert sql statement inserts, please help us. ");
            e.printStackTrace();
        }
    }
}
