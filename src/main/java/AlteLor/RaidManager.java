package AlteLor;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Raids run only on Tuesdays and Thursdays, judged by server-local Calendar time. A raid starts at
 * the civ's raid start hour and ends at the check one hour later.
 */
public class RaidManager {

	private static final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();
	
	// starts and ends raids at the hourly break, starting them only on raid days
	public static void checkHourlyEvents(int hour) {		
		Calendar cal = Calendar.getInstance();

		boolean raidDay = cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY 
		|| cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY;
		if( !raidDay && hour != 0) {
			return;
		}
		
		LOGGER.info("Checking hourly events for civ raids now.");

		// go through all civs, ending raid, starting new ones.
		LinkedHashMap<Integer, Civ> civs = Civ.getCivs();
		Set<Integer> keys = civs.keySet();
		for (Integer key : keys) {		
			Civ civ = civs.get(key);
			if (civ.isRaidActive() && hour == (civ.getRaidTimeStart()+1) % 24) {
				endRaid(civ);
			}
			if (raidDay && hour == civ.getRaidTimeStart()) {
				startRaid(civ);
			}
		}
	}
	
	// turn on the raid alerts -- done when its time
	public static void startRaid(Civ civ) {
		// The civ named "Spawn" (case-insensitive) never raids.
		if (civ.getName().equalsIgnoreCase("Spawn")) return;
		civ.setRaidActive(true);
		// alert users...
		main.sendAll("Raid time has begun for "+civ.getName()+"!");
		civ.sendCiv("Defend your towns well!");
		civ.sendToDiscord("Raid time has begun for "+civ.getName()+"!");
		civ.sendToDiscord("Defend your towns well!");
	}

	// end the raid, clear fight results....
	public static void endRaid(Civ civ) {

		civ.setRaidActive(false);
		civ.sendCiv("Hope you defended your cities well!");
		civ.sendToDiscord("Raid ended, Hope you defended your cities well!");

		// save the fights outcomes entirely, then clear them all out for next raid
		FightManager.saveFightResults();
		FightManager.clearFightResults();
		
		main.sendAll("Raid time has ended for "+civ.getName()+"!");		
	}


}
