/*
 * Keeps an in-memory list of timed player actions and mirrors it to the playerActions table. Each
 * record ties an action name to a cooldown key and the time its cooldown ends, and waitingCooldown
 * scans the list to decide whether that cooldown is still running. loadPlayerActions fills the
 * list at startup, and savePlayerActions writes back either every record or only those flagged as
 * changed. Constructing a record adds it to the shared list and flags it for saving, so records
 * read from the database are written again on the next save.
 */
package AlteLor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PlayerAction {

	@SuppressWarnings("unused")
	private static final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();
	/**
	 * Every constructed record is appended here; no shown code removes entries, so the list only
	 * grows.
	 */
	private static ArrayList<PlayerAction> playerActions = new ArrayList<PlayerAction>();
	/**
	 * Highest id seen so far; a record built with id 0 takes the next value, so loading must raise
	 * this before new records are created.
	 */
	static int maxId = 0;
	private int id;
	private int playerId;
	private String action;
	private String cooldownKey;
	private LocalDateTime cooldownDone;

	private boolean needsSaveFlag = false;

	public PlayerAction(int id, int playerId, String action, String cooldownKey, LocalDateTime cooldownDone) {
		// An id of 0 means a new record: with maxId at 12 it gets 13, and maxId becomes 13.
		if (id == 0) {
			id = ++PlayerAction.maxId;
		}
		this.id = id;
		this.playerId = playerId;
		this.action = action;
		this.cooldownKey = cooldownKey;
		this.cooldownDone = cooldownDone;
		this.needsSaveFlag = true;
		playerActions.add(this);
	}

	public static ArrayList<PlayerAction> getPlayerActions() {
		return playerActions;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPlayerId() {
		return this.playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	public String getAction() {
		return this.action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getCooldownKey() {
		return this.cooldownKey;
	}

	public void setCooldownKey(String cooldownKey) {
		this.cooldownKey = cooldownKey;
	}

	public LocalDateTime getCooldownDone() {
		return this.cooldownDone;
	}

	public void setCooldownDone(LocalDateTime cooldownDone) {
		this.cooldownDone = cooldownDone;
	}

	public boolean needsSaveFlag() {
		return this.needsSaveFlag;
	}

	public void setNeedsSaveFlag(boolean needsSaveFlag) {
		this.needsSaveFlag = needsSaveFlag;
	}

	public static boolean waitingCooldown(int cooldownKey, String action) {
		return waitingCooldown(Integer.toString(cooldownKey), action);
	}

	/**
	 * True when any record matches the action ignoring case, matches the key exactly, and ends
	 * later than now. For example, key 42 from the int overload becomes "42" and only matches a
	 * record stored with "42".
	 */
	public static boolean waitingCooldown(String cooldownKey, String action) {
		for (PlayerAction playerAction : playerActions) {
			if (playerAction.action.equalsIgnoreCase(action) && playerAction.cooldownKey.equals(cooldownKey) && playerAction.getCooldownDone().isAfter(LocalDateTime.now())) {
				return true;
			}
		}
		return false;
	}

	public static void loadPlayerActions() {
		try (Statement stm = server.getDBConnection().createStatement()) {
			// Only cooldowns that have not yet ended are loaded, so expired rows never reach
			// memory.
			String sql = "select * from playerActions where cooldownDone >= now()";
			ResultSet rst = stm.executeQuery(sql);
			while (rst.next()) {
				LOGGER.info("   DEBUG Loading playerActions id = " + rst.getString("action"));
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

				String cooldownDoneTemp = rst.getString("cooldownDone");
				LocalDateTime cooldownDone = null;
				// The zero-date text is what savePlayerActions writes for a missing end time, so
				// it maps back to null here.
				if (cooldownDoneTemp != null && !cooldownDoneTemp.equals("0000-00-00 00:00:00")) {
					cooldownDone = LocalDateTime.parse(cooldownDoneTemp, formatter);
				}
				PlayerAction playerAction = new PlayerAction(rst.getInt("id"), rst.getInt("playerId"), rst.getString("action"), rst.getString("cooldownKey"), cooldownDone);
				if (playerAction.id > maxId) {
					maxId = playerAction.id;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// A failed load is rethrown unchecked, so the caller sees it rather than working with
			// a partial list.
			throw new RuntimeException(e);
		}
		LOGGER.info("Loaded " + playerActions.size() + " playerActions from database.");
	}

	public static void savePlayerActions() {
		savePlayerActions(false);
	}

	/**
	 * With fullSave false only flagged records are written; the upsert means writing an existing
	 * id updates that row instead of failing.
	 */
	public static void savePlayerActions(boolean fullSave) {
		try {
			LOGGER.info("....savePlayerActions running now.");
			String sql = "insert into playerActions (id, playerId, action, cooldownKey, cooldownDone) values (?, ?, ?, ?, ?)on duplicate key update playerId=Values(playerId), action=Values(action), cooldownKey=Values(cooldownKey), cooldownDone=Values(cooldownDone)";
			try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {
			ArrayList<PlayerAction> pending = new ArrayList<PlayerAction>();
			int i = 0;
			for (PlayerAction playerAction : playerActions) {
				if (!fullSave && !playerAction.needsSaveFlag()) {
					continue;
				}
				// The flag is cleared only after the batch holding the record has run, so a failed
				// batch leaves the records marked for saving.
				pending.add(playerAction);
				LOGGER.info(i + ". Saving playerAction id = " + playerAction.id + " now...");
				int f = 1;
				statement.setInt(f++, playerAction.getId());
				statement.setInt(f++, playerAction.getPlayerId());
				statement.setString(f++, playerAction.getAction());
				statement.setString(f++, playerAction.getCooldownKey());
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
				if (playerAction.getCooldownDone() == null) {
					statement.setString(f++, "0000-00-00 00:00:00");
				} else {
					statement.setString(f++, playerAction.getCooldownDone().format(formatter));
				}
				statement.addBatch();
				i++;
				// Batches are sent every 1000 records; with 2500 records they run at 1000 and
				// 2000, and the last 500 go in the final executeBatch.
				if (i % 1000 == 0) {
					statement.executeBatch();
					clearSaveFlags(pending);
				}
			}

			statement.executeBatch();
			clearSaveFlags(pending);
			}

		} catch (Exception e) {
			LOGGER.info("Error in playerActions save sql statement inserts, please help us. ");
			e.printStackTrace();
		}
	}

	/**
	 * Called only after a batch succeeds; emptying the list keeps records from the next batch
	 * separate from those already saved.
	 */
	private static void clearSaveFlags(ArrayList<PlayerAction> saved) {
		for (PlayerAction playerAction : saved) {
			playerAction.setNeedsSaveFlag(false);
		}
		saved.clear();
	}

}
