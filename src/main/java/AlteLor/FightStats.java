/*
 * Keeps fight results per civ in a static in-memory list and mirrors them to the fightStats table.
 * Each constructed record joins the list, and a new record built with id 0 takes the next id from
 * maxId. loadFightStats must run before new records are made, since it sets maxId and fills each
 * loaded civ's last fight stats. Setters mark a record dirty, and saveFightStats upserts the dirty
 * records, or all of them, in batches.
 */
package AlteLor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FightStats {
	private static final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();
	
	/**
	 * Holds every record built in this run, loaded or new; nothing here removes entries.
	 */
	private static ArrayList<FightStats> fightStats = new ArrayList<FightStats>();
	/**
	 * Highest id handed out so far; the constructor pre-increments it, so after loading a table
	 * whose max id is 41 the next new record gets 42, and an empty table gives 0, so ids start at
	 * 1.
	 */
	static int maxId = 0;

	private int id;

	public int getId() {
		return id;
	}

	private int civId;

	public int getCivId() {
		return civId;
	}

	public void setCivId(int civId) {
		this.civId = civId;
		setNeedsSaveFlag(true);
	}

	
	private String warOrRaid;

	public String getWarOrRaid() {
		return warOrRaid;
	}

	public void setWarOrRaid(String warOrRaid) {
		this.warOrRaid = warOrRaid;
		setNeedsSaveFlag(true);
	}

	
	private String stats;

	public String getStats() {
		return stats;
	}

	public void setStats(String stats) {
		this.stats = stats;
		setNeedsSaveFlag(true);
	}

	private boolean needsSaveFlag = false;

	/**
	 * The constructor does not set the save flag, so a new record is only written once a caller or
	 * setter marks it.
	 */
	public FightStats(int id, int civId, String warOrRaid, String stats) {
		if (id == 0)
			id = ++maxId;
		this.id = id;
		this.civId = civId;
		this.warOrRaid = warOrRaid;
		this.stats = stats;

		fightStats.add(this);
	}
	
	public static ArrayList<FightStats> getFightStats() {
		return fightStats;
	}

	public boolean needsSaveFlag() {
		return needsSaveFlag;
	}

	public void setNeedsSaveFlag(boolean needsSaveFlag) {
		this.needsSaveFlag = needsSaveFlag;
	}

	public static void loadFightStats() {

		try (Statement stm = server.getDBConnection().createStatement()) {
			// New ids follow every stored fight, not only the ones loaded below.
			ResultSet maxRst = stm.executeQuery("select max(id) from fightStats");
			if (maxRst.next())
				maxId = maxRst.getInt(1);
			
			// Only fights of the last 8 days are loaded, newest first, so the first row seen for a
			// civ is its latest fight.
			String sql = "select * from fightStats where fightTime>=DATE_SUB(now(), INTERVAL 8 DAY) order by id DESC";

			ResultSet rst = stm.executeQuery(sql);
			while (rst.next()) {
				LOGGER.info("   Loading fightStats id = " + rst.getInt("id"));
				FightStats fightStat = new FightStats(rst.getInt("id"),rst.getInt("civId"),rst.getString("warOrRaid"),rst.getString("stats"));
				
				//Set the last fight of this...
				Civ civ  = Civ.get(fightStat.civId);
				// Civs missing from memory are skipped, and the record is still added to the list.
				if(civ!=null) {
					//civ has been loaded already...
					if(civ.getLastFightStats().equals(""))	//If not already set by previous one, it is the last.
						civ.setLastFightStats(fightStat.stats);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
			// Load failures are rethrown unchecked, so startup stops instead of running with
			// partial fight data.
			throw new RuntimeException(e);
		}
		LOGGER.info("Loaded " + fightStats.size() + " fightStats from database.");

	}

	public static void saveFightStats() {
		saveFightStats(false);
	}

	public static void saveFightStats(boolean fullSave) {

		try {
			LOGGER.info("....saveFightStats running now.");

			// The upsert is keyed on id, so saving a record that already has a row updates that
			// row.
			String sql = "insert into fightStats (id, civId, warOrRaid, stats) values (?, ?, ?, ?)"
					+ "on duplicate key update " + "civId=Values(civId), " + "warOrRaid=Values(warOrRaid), "
					+ "stats=Values(stats)";
			try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {

			int batchCount = 0;

			for (FightStats fightStat : fightStats) {
				if (fullSave || fightStat.needsSaveFlag()) {
					LOGGER.info("Looping over fightStats here name = " + fightStat.getId());

					int paramIndex = 1;
					statement.setInt(paramIndex++, fightStat.getId());

					statement.setInt(paramIndex++, fightStat.getCivId());
					statement.setString(paramIndex++, fightStat.getWarOrRaid());
					statement.setString(paramIndex++, fightStat.getStats());

					statement.addBatch();
					batchCount++;
					// Sending every 1000 rows bounds the batch size; the executeBatch after the
					// loop sends the remainder.
					if (batchCount % 1000 == 0) {
						statement.executeBatch();
					}
				}
			}

			statement.executeBatch();
			// Flags are cleared only once every row went out, so a failed save is retried.
			for (FightStats fightStat : fightStats) {
				fightStat.setNeedsSaveFlag(false);
			}
			}
		} catch (Exception e) {// Catch exception if any
			// Errors are logged and swallowed, leaving the save flags set.
			LOGGER.info("Error in fightStat save sql statement inserts, please help us. ");
			e.printStackTrace();
		}

	}

}
