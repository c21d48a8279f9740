/*
 * Chat-command handlers that let a player's civ list, view, select and remove policies, plus the
 * slot arithmetic behind them. Each handler looks up the Player by the entity's name and stops
 * with a message when that player has no city; later steps use the civ's main city level. The
 * civ's chosen counters are the shared state: selectPolicy raises them, removePolicy lowers them,
 * and getFreePoliciesCnt subtracts them from allowances derived from the main city level. Policies
 * in the "war" category draw on a separate pool from all others. Changes are only marked with
 * needs-save flags here, not written.
 */
package AlteLor;

import java.time.LocalDateTime;
import java.util.Collection;

import com.mojang.brigadier.Command;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PolicyManager {

	private static final Logger LOGGER = LogManager.getLogger();

	// list out the policies still available to choose
	public static int list(PlayerEntity playerEntity ) {
		
		// Any exception in the listing is printed and swallowed, and the method still falls
		// through to its normal return.
		try {
			LOGGER.info("list out policies to choose from at this level. "  );
			// get city and level
			Player player = Player.getByName(playerEntity.func_195047_I_()); 
			City city = player.getCity();
			// The membership check uses the player's own city, but the next lines replace it with
			// the civ's main city, so every level comparison below uses the main city.
			if (city == null) {
				main.send(playerEntity, "You are not in a civ, cant choose policies");
				return 1;
			}
			Civ civ = player.getCiv(); 
			city = civ.getMainCity(); 
	
			// list out the policies not chosen yet
			main.send(playerEntity, "List of Policies to choose: " );
			Collection<Policy> policies = Policy.getPolicies();
			for (Policy policy : policies) {
				if (policy.isEnabled()) {
					// already chosen? if so dont list it....
					CivPolicy civPolicy = CivPolicy.get(civ.getId()+"-"+policy.getId());
					if (civPolicy != null) continue;
					
					// color if not at this level gets grayed out
					String colorCode = "";
					// With a main city at level 3, policies of levels 1 to 3 print normally,
					// levels 4 and 5 print grayed with the "§7" code, and level 6 and up are
					// skipped by the next check.
					if (policy.getLevel() > city.getLevel()) colorCode = "§7";
					
					// only list out for current level and one or even two level above.
					if (policy.getLevel() > city.getLevel()+2) continue;
					
					// separate war policies from others........
					if (policy.getCategory().equalsIgnoreCase("war")) {
						// The war test ignores case, matching the one getFreePoliciesCnt and
						// selectPolicy use to pick a pool.
						main.send(playerEntity, "  "+colorCode+"WAR Level " + policy.getLevel() + ": " + policy.getName() + " (" + policy.getCode() + ") " + policy.getDescription());	
					}
					else main.send(playerEntity, "  "+colorCode+"Level " + policy.getLevel() + ": " + policy.getName() + " (" + policy.getCode() + ") " + policy.getDescription());					
				}	
			}
			
			// An empty category falls through to the general pool; only "war" selects the war
			// pool.
			int freePolicies = getFreePoliciesCnt( city, playerEntity, "" );
			main.send(playerEntity, ""+freePolicies+" free policies left to choose. Use the name, with no spaces  /policy select namenospace ");
			int freeWarPolicies = getFreePoliciesCnt( city, playerEntity, "war" );
			main.send(playerEntity, ""+freeWarPolicies+" free war policies left to choose.  ");

		}
		catch (Exception e) {e.printStackTrace(); };

		// Command.SINGLE_SUCCESS is 1 in Brigadier, so the early exits return the same value and
		// failures show only as chat messages.
		return Command.SINGLE_SUCCESS;
	}		

	
	public static int showPoliciesSelected(PlayerEntity playerEntity ) {

		try {
			LOGGER.info("list out policies we have selected. "  );
			// get city and level
			Player player = Player.getByName(playerEntity.func_195047_I_()); 
			City city = player.getCity();
			if (city == null) {
				main.send(playerEntity, "You are not in a civ, dont have policies");
				return 1;
			}
			Civ civ = player.getCiv(); 
			city = civ.getMainCity(); 
	
			// list out the policies, youv got
			main.send(playerEntity, "List of Policies you have selected: " );
			Collection<Policy> policies = Policy.getPolicies();
			// Every policy with a CivPolicy row for this civ is listed, whether or not it is still
			// enabled.
			for (Policy policy : policies) {
				CivPolicy civPolicy = CivPolicy.get(civ.getId()+"-"+policy.getId());
				if (civPolicy != null) {
					main.send(playerEntity, "  "+policy.getLevel()+ ". "+ policy.getName() + ": " + policy.getDescription());
				}
			}
			// free policies left 
			int freePolicies = getFreePoliciesCnt( city, playerEntity, "" );
			main.send(playerEntity, ""+freePolicies+" free policies left to choose. Use the name, with no spaces  /policy select namenospace ");
			int freeWarPolicies = getFreePoliciesCnt( city, playerEntity, "war" );
			main.send(playerEntity, ""+freeWarPolicies+" free war policies left to choose.  ");

		}		
		catch (Exception e) {e.printStackTrace(); };

		return Command.SINGLE_SUCCESS;
	}	

	/**
	 * Checks run in order: membership, known and enabled code, not already chosen, level (skipped
	 * in the admin branch), then a free slot in the pool of the policy's category. Unlike the
	 * listing methods there is no try/catch here.
	 */
	public static int selectPolicy(PlayerEntity playerEntity, String policyCode ) {
		LOGGER.info("select a new policy for civ.. "  ); 
		
		// get the city and their level
		Player player = Player.getByName(playerEntity.func_195047_I_()); 
		City city = player.getCity();
		if (city == null) {
			main.send(playerEntity, "You are not in a civ, dont have policies");
			return 1;
		}
		Civ civ = player.getCiv(); 
		city = civ.getMainCity(); 
		// get the policy by the code given
		policyCode = policyCode.toLowerCase();
		Policy policy = Policy.get(policyCode);
		
		if (policy == null || policy.isEnabled() == false) {
			main.send(playerEntity, "Cannot find that policy, use code with no spaces. ");
			return 1;
		}
		
		// see if its already chosen
		CivPolicy civPolicy = CivPolicy.get(civ.getId()+"-"+policy.getId());
		if (civPolicy != null) {
			main.send(playerEntity, "This policy is already selected, cant select it again. ");
			return 1;
		}

		// check if level is high enough, admins may skip this
		if (playerEntity.func_184812_l_()) {
			main.send(playerEntity, "You are admin, you may buy this even at low levels.");
		}
		else { if (city.getLevel() < policy.getLevel()) {
			main.send(playerEntity, "This policy is higher than you main city level, gotta wait. ");
			return 1;
		}}
		
		// check if we have some free policy slots left
		// if this is a war category, then need to check the war policy slots
		int policiesFreeSlots = getFreePoliciesCnt( city, playerEntity, policy.getCategory() );
		if (policiesFreeSlots <= 0) {
			main.send(playerEntity, "You have no free policy slots left.");
			return 1; 
		}
		
		// create the civPolicy now
		civPolicy =	new CivPolicy( 0, civ.getId(), policy.getId(), city.getLevel(), LocalDateTime.now() );	
		civPolicy.setNeedsSaveFlag(true);
		
		// inc the used cnt whether war or not
		if (policy.getCategory().equalsIgnoreCase("war")) {
			civ.setWarPoliciesChosenCnt(civ.getWarPoliciesChosenCnt()+1);
		}
		else civ.setPoliciesChosenCnt(civ.getPoliciesChosenCnt()+1);
		// The civ is flagged because one of its counters changed.
		civ.setNeedsSaveFlag(true);
		// announce to the civ and discord
		civ.sendCiv("New policy was selected now: " + policy.getName() + ": " + policy.getDescription());
		civ.sendToDiscord("New policy was selected now: " + policy.getName() + ": " + policy.getDescription());
		
		return Command.SINGLE_SUCCESS;
	}
	
	
	/**
	 * Returns allowance minus used for the chosen pool, e.g. a level 4 main city with 5 general
	 * policies chosen gives 6 - 5 = 1.
	 */
	public static int getFreePoliciesCnt(City city, PlayerEntity playerEntity, String category ) {
		int currCnt = city.getCiv().getPoliciesChosenCnt();
		int allowedCnt = getAllowedPoliciesCnt( city, playerEntity );	
		if (category.equalsIgnoreCase("war")) {
			currCnt = city.getCiv().getWarPoliciesChosenCnt();
			allowedCnt = getAllowedWarPoliciesCnt( city, playerEntity );
		}		
		LOGGER.info("Allowed cnt = "+allowedCnt+" and currCnt = "+currCnt);
		// The result can be negative, e.g. war slots at level 2 are 2 - 4 = -2 before any are
		// used; callers treat 0 or less as none.
		return (allowedCnt-currCnt);		
	}
	
	
	public static int getAllowedPoliciesCnt(City city, PlayerEntity playerEntity) {
		
		// Two slots per level above 1: level 1 gives 0, level 4 gives 6.
		int allowedCnt = (city.getLevel()-1)*2;
		// In the admin branch the level is ignored and the allowance is fixed at 99.
		if (playerEntity.func_184812_l_()) allowedCnt = 99; // admins
		
		return allowedCnt;
	}
	public static int getAllowedWarPoliciesCnt(City city, PlayerEntity playerEntity) {
		
		// One war slot per level above 4: level 5 gives 1, level 7 gives 3, lower levels give 0 or
		// less.
		int allowedCnt = (city.getLevel()-4); 
		if (playerEntity.func_184812_l_()) allowedCnt = 99; // admins
		
		return allowedCnt;
	}
	
	
	
	/**
	 * Removing frees a slot because the chosen counter drops; the removed counters it raises are
	 * not read by the slot arithmetic here.
	 */
	public static int removePolicy(PlayerEntity playerEntity, String policyName ) {
		LOGGER.info("remove an old policy for civ.. "  );
		Player player = Player.getByName(playerEntity.func_195047_I_()); 
		if (player.getCity() == null) {
			main.send(playerEntity, "You are not in a civ, dont have policies");
			return 1;
		}
		Civ civ = player.getCiv(); 
		Policy policy = Policy.get(policyName);
		// An unknown code short-circuits to null, so an unknown code and an unselected policy get
		// the same message.
		CivPolicy civPolicy = (policy == null) ? null : CivPolicy.get(civ.getId()+"-"+policy.getId());
		if (civPolicy == null) {
			main.send(playerEntity, "This policy is not selected, use code with no spaces. ");
			return 1;
		}
		// The row is deleted before the counters change, and the civ is then flagged for saving.
		civPolicy.delete();
		// dec the used cnt and inc the removed cnt whether war or not
		if (policy.getCategory().equalsIgnoreCase("war")) {
			civ.setWarPoliciesChosenCnt(civ.getWarPoliciesChosenCnt()-1);
			civ.setWarPoliciesRemovedCnt(civ.getWarPoliciesRemovedCnt()+1);
		}
		else {
			civ.setPoliciesChosenCnt(civ.getPoliciesChosenCnt()-1);
			civ.setPoliciesRemovedCnt(civ.getPoliciesRemovedCnt()+1);
		}
		civ.setNeedsSaveFlag(true);
		civ.sendCiv("Policy was removed now: " + policy.getName() + ": " + policy.getDescription());
		civ.sendToDiscord("Policy was removed now: " + policy.getName() + ": " + policy.getDescription());
		return Command.SINGLE_SUCCESS;
	}


}
