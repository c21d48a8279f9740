package AlteLor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds player roles with levels in a static map keyed by player id and role name, loaded from and
 * saved to the playerRoles table. Creating a role registers it in the map and flags it for saving,
 * and changing its level flags it again. A save writes either every role or only flagged ones
 * through a batched upsert keyed by id.
 */
public class PlayerRole {

	@SuppressWarnings("unused")
	private static final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();
	/**
	 * Keys look like "7-miner" for player 7's miner role; the key is set once in the constructor.
	 */
	private static HashMap<String, PlayerRole> playerRoles = new HashMap<String, PlayerRole>();
	/**
	 * Highest id seen; roles built with id 0 take the next value, as in the constructor below.
	 */
	static int maxId = 0;
	private int id;
	private int playerId;
	private String name;
	private int level;

	private boolean needsSaveFlag = false;

	public PlayerRole(int id, int playerId, String name, int level) {
		if (id == 0) {
			id = ++PlayerRole.maxId;
		}
		this.id = id;
		this.playerId = playerId;
		this.name = name;
		this.level = level;
		this.needsSaveFlag = true;
		// A second role with the same player id and name replaces the earlier one in the map.
		playerRoles.put(playerId+"-"+name, this);
	}

	public static HashMap<String, PlayerRole> getPlayerRoles() {
		return playerRoles;
	}
	
	public static PlayerRole get(String key) {
		return playerRoles.get(key);
				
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

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevel() {
		return this.level;
	}

	/**
	 * Only a level change marks the role for saving; the other setters do not.
	 */
	public void setLevel(int level) {
		this.level = level;
		this.setNeedsSaveFlag(true);
	}

	public boolean needsSaveFlag() {
		return this.needsSaveFlag;
	}

	public void setNeedsSaveFlag(boolean needsSaveFlag) {
		this.needsSaveFlag = needsSaveFlag;
	}

	public static void loadPlayerRoles() {
		try (Statement stm = server.getDBConnection().createStatement()) {
			// Rows are read in id order, and maxId is raised as each is read so later new roles
			// get ids above all loaded ones.
			String sql = "select * from playerRoles order by id";
			ResultSet rst = stm.executeQuery(sql);
			while (rst.next()) {
				PlayerRole playerRole = new PlayerRole(rst.getInt("id"), rst.getInt("playerId"), rst.getString("name"), rst.getInt("level"));
				if (playerRole.id > maxId) {
					maxId = playerRole.id;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// Load failures are rethrown unchecked so startup cannot go on with a partial map.
			throw new RuntimeException(e);
		}
		LOGGER.info("Loaded " + playerRoles.size() + " playerRoles from database.");
	}

	public static void savePlayerRoles() {
		savePlayerRoles(false);
	}

	public static void savePlayerRoles(boolean fullSave) {
		ArrayList<PlayerRole> pending = new ArrayList<PlayerRole>();
		try {
			LOGGER.info("....savePlayerRoles running now.");
			String sql = "insert into playerRoles (id, playerId, name, level) values (?, ?, ?, ?)on duplicate key update playerId=Values(playerId), name=Values(name), level=Values(level)";
			try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {
			int i = 0;
			
			for (String key : playerRoles.keySet()) {
				PlayerRole playerRole = playerRoles.get(key);
				// A full save writes every role; otherwise only dirty ones are written, and the
				// flag is cleared before the batch runs and set again if the save fails.
				if (!fullSave && !playerRole.needsSaveFlag()) {
					continue;
				}
				playerRole.setNeedsSaveFlag(false);
				pending.add(playerRole);
				LOGGER.info(i + ". Saving playerRole id = " + playerRole.id + " now...");
				int f = 1;
				statement.setInt(f++, playerRole.getId());
				statement.setInt(f++, playerRole.getPlayerId());
				statement.setString(f++, playerRole.getName());
				statement.setInt(f++, playerRole.getLevel());
				statement.addBatch();
				i++;
				// Batches run every 1000 roles written; the executeBatch after the loop sends
				// whatever remains.
				if (i % 1000 == 0) {
					statement.executeBatch();
				}
			}

			statement.executeBatch();
			}

		} catch (Exception e) {
			for (PlayerRole pendingRole : pending) {
				pendingRole.setNeedsSaveFlag(true);
			}
			LOGGER.info("Error in playerRoles save sql statement inserts, please help us. ");
			e.printStackTrace();
		}
	}

}
