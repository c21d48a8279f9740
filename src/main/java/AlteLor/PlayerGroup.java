package AlteLor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Maps a group name to the ids of its member players, held in one static table that is loaded
 * whole from playerGroups and saved whole back to it. Saving deletes every stored row and
 * reinserts the table's contents inside a single transaction, so the database ends up matching
 * memory or, on failure, is rolled back unchanged.
 */
public class PlayerGroup {

	@SuppressWarnings("unused")
	private static final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();
	private static Hashtable<String, ArrayList<Integer>> groups = new Hashtable<String, ArrayList<Integer>>();
	/**
	 * Set when loading fails so that saving cannot replace stored rows with an incomplete table.
	 */
	private static boolean loadFailed = false;

	private boolean needsSaveFlag = false;

	public boolean needsSaveFlag() {
		return this.needsSaveFlag;
	}

	public void setNeedsSaveFlag(boolean needsSaveFlag) {
		this.needsSaveFlag = needsSaveFlag;
	}

	public static Hashtable<String, ArrayList<Integer>> getGroups() {
		return groups;
	}

	public static void addPlayerGroup(String civIdGroupName, int playerId) {
		ArrayList<Integer> playerList = groups.get(civIdGroupName);
		if (playerList == null) {
			playerList = new ArrayList<Integer>();
		}
		// Duplicates are kept: adding the same id twice leaves two entries in the list.
		playerList.add(playerId);
		groups.put(civIdGroupName, playerList);

	}
	
	public static void removePlayerFromGroup(String civIdGroupName, int playerId) {
		ArrayList<Integer> playerList = groups.get(civIdGroupName);
		if (playerList == null) {
			return;
		}
		// Boxing the id makes this remove by value rather than by index, and only its first
		// occurrence is removed.
		playerList.remove(new Integer(playerId));
		groups.put(civIdGroupName, playerList);
	}

	public static boolean isPlayerInGroup(String civIdGroupName, int playerId) {
		ArrayList<Integer> playerList = groups.get(civIdGroupName);
		if (playerList == null) {
			return false;
		}
		if (playerList.contains(playerId)) {
			return true;
		}
		return false;
	}

	public static void loadPlayerGroups() {
		try (Statement stm = server.getDBConnection().createStatement()) {
			String sql = "select * from playerGroups ";
			ResultSet rst = stm.executeQuery(sql);
			while (rst.next()) {
				addPlayerGroup(rst.getString("civIdGroupName"), rst.getInt("playerId"));
			}
			loadFailed = false;
		} catch (SQLException e) {
			loadFailed = true;
			e.printStackTrace();
		}
		LOGGER.info("Loaded " + groups.size() + " playerGroups from database.");
	}

	public static void savePlayerGroups() {
		// Without a successful load, the delete-all step below would erase the stored groups.
		if (loadFailed) {
			LOGGER.info("playerGroups were not loaded from database, save skipped.");
			return;
		}
		Connection connection = server.getDBConnection();
		PreparedStatement statement = null;
		boolean autoCommit = true;
		try {
			autoCommit = connection.getAutoCommit();
			// Auto-commit is switched off so the delete and the inserts commit or roll back
			// together.
			connection.setAutoCommit(false);

			String sql = "delete from playerGroups ";
			statement = connection.prepareStatement(sql);
			statement.execute();
			statement.close();

			sql = "insert into playerGroups (civIdGroupName, playerId) values (?, ?) on duplicate key update civIdGroupName=Values(civIdGroupName), playerId=Values(playerId) ";
			statement = connection.prepareStatement(sql);
			int i = 0;
			for (String key : groups.keySet()) {
				ArrayList<Integer> playerList = groups.get(key);
				for (Integer integer : playerList) {
					int playerId = integer;
					int f = 1;
					statement.setString(f++, key);
					statement.setInt(f++, playerId);					
					statement.addBatch();
				}

				// The counter counts groups, not rows, and the batch runs after every 1000th group
				// or after the last one. With no groups nothing is inserted, and the commit leaves
				// the table empty.
				i++;
				if (i % 1000 == 0 || i == groups.size()) {
					statement.executeBatch();
				}
			}
			connection.commit();

		} catch (Exception e) {
			try {
				connection.rollback();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			LOGGER.info("Error in playerGroups insert sql statement inserts, please help us. ");
			e.printStackTrace();
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
				// The connection's earlier auto-commit setting is restored whether the save
				// succeeded or not.
				connection.setAutoCommit(autoCommit);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
