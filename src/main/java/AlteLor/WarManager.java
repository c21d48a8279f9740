/*
 * Runs a weekly war window. checkHourlyEvents sets the shared isWarActive flag at
 * main.warTimeHourStart and clears it two hours later through endWar. endWar saves the fight
 * results, hands captured cities to their captors and penalises pillaged civs before clearing the
 * results. decrementPlayersRespawnDelays counts down each online player's respawn timer and
 * messages them along the way.
 */
package AlteLor;

import java.util.Calendar;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WarManager 
{	
	private static final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();
	/**
	 * Shared by checkHourlyEvents and endWar; it stays true from startWar until endWar.
	 */
	public static boolean isWarActive = false;
	


	public static void checkHourlyEvents(int hour)
	{
		Calendar cal = Calendar.getInstance();
		// War only happens on Saturdays
		if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && !isWarActive) 
		{
			return;
		}
	
		LOGGER.info("Checking hourly events for war now.");

		if (hour == main.warTimeHourStart)
		{
			// Fires whenever the hour matches, even if the flag is already set.
			startWar();
		}
		
		if (isWarActive && hour == (main.warTimeHourStart+2) % 24)
		{
			endWar();
		}
	}
	
	
	public static void startWar()
	{
		LOGGER.info("DEBUG starting war now.");
		isWarActive = true;

		// Announce it to server
		main.announce("War time has begun!");
	}	
	
	public static void endWar()
	{
		LOGGER.info("DEBUG ending war now.");

		// The results are saved first, then applied to cities and civs, and cleared only at the
		// end, so both apply steps still see the captured lists.
		FightManager.saveFightResults();
		// Cleared after the results are saved as "war", so a later hourly check cannot end the war a second time.
		isWarActive = false;
		changeCapturedCities();
		handlePillagedCivs();
		FightManager.clearFightResults();
		
		// Announce it to server
		main.announce("War time has ended!");
	}	
	
	
	public static void changeCapturedCities()
	{
		for (Integer key : Civ.getCivs().keySet())
		{
			Civ civ = Civ.get(key);
			// Every city in a civ's fightCitiesCaptured is handed to that civ and gets the
			// captured unhappiness bonus.
			for (City city : civ.fightCitiesCaptured)
			{
				city.setCivId(civ.getId());
				city.addCapturedUnhappinessBonus();
			}
		}		
	}

	public static void handlePillagedCivs()
	{
		for (Integer key : Civ.getCivs().keySet())
		{
			Civ civ = Civ.get(key);
			for (Civ civ2 : civ.fightCivsCaptured)
			{
				// The pillage bonus is added once per listing, so a civ listed by two captors is
				// penalised twice.
				civ2.addPillageUnhappinessBonus();
			}
		}
	}

	
	public static void decrementPlayersRespawnDelays()
	{
		for(PlayerEntity playerEntity : main.currentServer.func_184103_al().func_181057_v())
		{
			Player player = Player.getByName(playerEntity.func_195047_I_());
			if (player != null && player.respawnDelayTimer > 0)
			{
				player.respawnDelayTimer--;
				// Messages fall on multiples of 5, including 0, so the step from 1 to 0 sends both
				// "Spawn Delay 0..." and the reborn message.
				if (player.respawnDelayTimer % 5 == 0)
				{
					main.send(playerEntity,"Spawn Delay " + player.respawnDelayTimer + " more seconds...");
				}
				if (player.respawnDelayTimer == 0)
				{
					main.send(playerEntity,"You have been reborn, and are free to travel...");					
				}				
			}
		}
	}
	
	
	
}
