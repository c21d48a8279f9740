/*
 * Holds one diplomatic relation between two civs: its status text, whether it was accepted and
 * when it was set. New relations take their id from the counter on DiplomacyManager and start
 * marked for saving, while relations built from a result set start unmarked. Whenever the status
 * is WAR in any letter case, building or loading the relation gives the first civ its start-of-war
 * unhappiness bonus. The class writes nothing itself and only carries the flag that the id, status
 * and acceptance setters raise.
 */
package AlteLor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CivRelation {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();

    private int id;
    private int civ1Id;
    private int civ2Id;
    private String status;
    private boolean accepted = false;
    private LocalDateTime setTime;

    private boolean needsSaveFlag = false;

    /**
     * Used for relations made during play: the time is now, the id is the next counter value, and
     * the save flag is set so the relation counts as needing a save.
     */
    public CivRelation(int civ1Id, int civ2Id, String status) {
        LOGGER.info("Creating a new relation now for civ1Id:" + civ1Id + ", civ2Id:" + civ2Id + " of status=" + status);
        this.id = ++DiplomacyManager.maxId;
        this.civ1Id = civ1Id;
        this.civ2Id = civ2Id;
        this.status = status;
        this.setTime = LocalDateTime.now();
        setNeedsSaveFlag(true);

        if (status.equalsIgnoreCase("WAR")) {
            Civ civ = Civ.get(civ1Id);
            civ.addStartWarUnhappinessBonus();
        }
    }

    /**
     * The result set must already be on the row to read; load fills every field from it.
     */
    public CivRelation(ResultSet rst) throws SQLException {
        load(rst);
    }

    public void load(ResultSet rst) throws SQLException {
        LOGGER.info("Loading a civRelation now... id=" + rst.getInt("id"));
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String tempSetTime = rst.getString("setTime");
        LocalDateTime setTime = null;
        // As with the policy and tech tables, the all-zero timestamp means no time and loads as
        // null.
        if (!tempSetTime.equals("0000-00-00 00:00:00")) {
            setTime = LocalDateTime.parse(tempSetTime, formatter);
        }

        this.id = rst.getInt("id");
        this.civ1Id = rst.getInt("civ1Id");
        this.civ2Id = rst.getInt("civ2Id");
        this.status = rst.getString("status");
        this.accepted = rst.getBoolean("accepted");
        this.setTime = setTime;

        // Loading a WAR relation applies the bonus again, to civ1 only, just as creating one does,
        // so it is added once per load call; Civ.get must find civ1.
        if (this.status.equalsIgnoreCase("WAR")) {
            Civ civ = Civ.get(civ1Id);
            civ.addStartWarUnhappinessBonus();
        }
    }

    public int getId() {
        return this.id;
    }

    public int getCiv1Id() {
        return civ1Id;
    }

    public void setCiv1Id(int civ1Id) {
        this.civ1Id = civ1Id;
        setNeedsSaveFlag(true);
    }

    public int getCiv2Id() {
        return civ2Id;
    }

    public void setCiv2Id(int civ2Id) {
        this.civ2Id = civ2Id;
        setNeedsSaveFlag(true);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        setNeedsSaveFlag(true);
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
        setNeedsSaveFlag(true);
    }

    public LocalDateTime getSetTime() {
        return setTime;
    }

    public void setSetTime(LocalDateTime setTime) {
        this.setTime = setTime;

    }

    public boolean needsSaveFlag() {
        return needsSaveFlag;
    }

    public void setNeedsSaveFlag(boolean needsSaveFlag) {
        this.needsSaveFlag = needsSaveFlag;
    }
}
