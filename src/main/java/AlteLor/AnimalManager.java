/*
 * Gates vanilla animal outcomes through static Forge event handlers registered by annotation:
 * breeding, milking, egg drops and a random cull of one named mob's babies. Breeding and egg drops
 * use the same steps. They look up the Building for the animal's chunk key in BuildingsManager and
 * add points for a Pasture's level and for its city's growth level from CropsManager. They then
 * roll 0 to 99 and cancel the event when the roll exceeds the total. Milking keeps per-animal
 * state in the shared main.animalsMilked map, which holds the world time of the last allowed
 * milking. Player messages go through main.send.
 */
package AlteLor;

import AlteLor.Buildings.Pasture;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.passive.ChickenEntity;
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.EggItem;
import net.minecraft.item.Items;
import net.minecraft.util.Hand;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AnimalManager {

	 final private static Logger LOGGER = LogManager.getLogger();
	
	// --------------------------------------------------------------
	// BREED/MATING
	// only allowed in a pasture, limited per day, and with a
	// success chance based on pasture level, growth and player level.
	// --------------------------------------------------------------
	@SubscribeEvent
	public static void animalMatedEvent(BabyEntitySpawnEvent event) {
		LOGGER.info("A MATING event has been detected!!!");
		LOGGER.info(event);
		// Only player-caused breeding is controlled; other births pass before any building lookup.
		if (event.getCausedByPlayer() == null) return;
		MobEntity parentA = event.getParentA();
		PlayerEntity playerEntity = event.getCausedByPlayer();
		LOGGER.info(" animal name = " + parentA.func_200200_C_().getString());

		// The key joins the two parent fields with a comma, the same "x,z" text form that
		// onEggLayed builds from coordinates shifted right by 4.
		Building building = BuildingsManager.get((parentA.field_70176_ah+","+parentA.field_70164_aj));
		if (!(building instanceof Pasture)) {
			main.send(playerEntity, "Try breeding in a pasture...");
			event.setCanceled(true);
			return;
		}		
		// Chickens are refused even inside a pasture; their eggs are handled by onEggLayed
		// instead.
		if (parentA instanceof ChickenEntity) {
			main.send(playerEntity, "Its a chicken... hatch an egg instead...");
			event.setCanceled(true);
			return;			
		}
		
		Pasture pasture = (Pasture) building;
		if (pasture.getBreedDailyCnt() >= pasture.getBreedDailyMax() ) {
			LOGGER.info("Over daily max of breeding...");
			main.send(playerEntity, "Over daily max of breeding...");
			event.setCanceled(true);
			return;
		}
		
		Player player = Player.getByName(playerEntity.func_195047_I_());

		// Chance is 20, plus 5 per pasture level, plus 3 per growth level, plus 1 per player
		// level, capped at 95. Example: pasture level 2, growth level 3 and player level 10 give
		// 20+10+9+10 = 49.
		int baseSuccessRate = 20;
		int buildingLevel = building.getLevel();
		baseSuccessRate += (5 * buildingLevel);
		int level = CropsManager.getGrowthLevel(pasture.getCity().getHourlyGrowth());
		baseSuccessRate += (3 * level);
		baseSuccessRate += (player.getLevel() * 1);
		if (baseSuccessRate > 95) baseSuccessRate = 95;
		
		Random rand = new Random();
		// nextInt(100) gives 0..99 and only a roll above the rate fails, so rate 49 succeeds on 50
		// of 100 rolls and the 95 cap still leaves 4 failing rolls.
		int randomNum = rand.nextInt(100);
		if (randomNum > baseSuccessRate) {
			LOGGER.info(player.getName()+": Failed at mating, oops......");
			main.send(playerEntity, "You were unable to mate the animal.......... ;}  Try again later.");
			main.send(playerEntity, "Raise your pasture level, growth, or player level. ");
			event.setCanceled(true);			
		}
		
		// Reached after a failed roll too, because the failure branch does not return, so each
		// attempt that passes the daily cap uses one of the day's breedings.
		pasture.setBreedDailyCnt(pasture.getBreedDailyCnt() + 1);
	}
	
    // --------------------------------------------------------------
    // MILKING, gets timestamp of last milking, limit to once every
    // 72000 ticks; if limit not exceeded, update timestamp
    // --------------------------------------------------------------
	@SubscribeEvent (priority = EventPriority.HIGHEST)
	public static void onMilkingEvent(PlayerInteractEvent.EntityInteract event) {
        
		// Cancels and ends when field_72995_K is set, which the log labels client side, so the
		// cooldown map is only touched on the other side.
		if (event.getWorld().field_72995_K) {
			LOGGER.info ("Happenening on client side ");
			event.setCanceled(true);
			return;
		}
		
		PlayerEntity playerEntity = event.getPlayer();
		if (playerEntity == null) return;
		
		// Both main-hand checks must pass: the stack must pass the func_190926_b test, and its
		// item must be exactly Items.field_151133_ar.
		if (playerEntity.func_184586_b(Hand.MAIN_HAND).func_190926_b()) return;
		if (event.getPlayer().func_184586_b(Hand.MAIN_HAND).func_77973_b() != Items.field_151133_ar) return;

		if (event.getTarget() == null) return;
		// A target passes when it is a CowEntity or when its func_70022_Q text contains "goat".
		if (!(event.getTarget() instanceof CowEntity) && 
				!event.getTarget().func_70022_Q().contains("goat")) return;
		

		Entity animal = event.getTarget();
		LOGGER.info("DEBUG: Trying to milk an animal animal. id=" + animal.func_110124_au() + " type = " + event.getTarget().func_70022_Q());

		// Null means this animal has no recorded milking, so it is allowed at once.
		Long animalMilkedTime = main.animalsMilked.get(animal.func_110124_au());
		Long now = playerEntity.func_130014_f_().func_82737_E();
		// The cooldown is 72000 ticks from the last allowed milking. Denied attempts leave the
		// stored time unchanged, so retrying does not extend the wait.
		if (animalMilkedTime != null && animalMilkedTime > (now - 72000L)) {
			// Remaining ticks are scaled so the whole 72000-tick window reads as 60 minutes,
			// rounded up. Example: last milked at 1000, now 37000, leaves 36000 ticks, and
			// 36000/72000*60 = 30 minutes.
			int minutesLeft = (int) Math.ceil((72000L - (now - animalMilkedTime)) / 72000.0f * 60.0f);
			main.send(playerEntity, "You must wait "+minutesLeft+" minutes before milking this animal again.");
			event.setCanceled(true);	
			// Besides cancelling, the handler calls func_71113_k on the server player and sets the
			// DENY result.
			ServerPlayerEntity serverplayer = (ServerPlayerEntity)event.getPlayer();
			serverplayer.func_71113_k();
			event.setResult(Event.Result.DENY);
		} else {
			// update the HashMap
			main.animalsMilked.put(animal.func_110124_au(), now);
		}
		

	}

	  
	// --------------------------------------------------------------
	// EGGS, a dropped egg only appears with a success chance,
	// which is higher inside a pasture.
	// --------------------------------------------------------------
    @SubscribeEvent (priority = EventPriority.HIGHEST)
    public static void onEggLayed(EntityJoinWorldEvent event) {
	
        if (event.getWorld().field_72995_K)	return;
        try {
			if (!(event.getEntity() instanceof ItemEntity)) return;
			ItemEntity itemEntity = (ItemEntity) event.getEntity();
			if (!(itemEntity.func_92059_d().func_77973_b() instanceof EggItem)) return;
			// A chicken lays one egg at a time: a stack of eggs, dropped or lying in a reloaded
			// chunk, is no laid egg.
			if (itemEntity.func_92059_d().func_190916_E() != 1) return;
			
			// Base chance is 30; inside a pasture, add 2 per building level and 3 per growth
			// level. Example: a level 3 pasture with growth level 2 gives 30+6+6 = 42, so rolls
			// 0..42 keep the egg, 43 of 100.
			int baseSuccessRate = 30;
			Building building;

			// Flooring and then shifting right by 4 turns each coordinate into a chunk index,
			// negatives included: -0.5 floors to -1, and -1 >> 4 stays -1.
			String chunkKey = (((int) Math.floor(event.getEntity().func_226277_ct_()) >> 4) + "," + ((int) Math.floor(event.getEntity().func_226281_cx_()) >> 4));
			building = BuildingsManager.get(chunkKey);
			if (building instanceof Pasture) {
				int buildingLevel = building.getLevel();
				baseSuccessRate += (2 * buildingLevel); 
				int level = CropsManager.getGrowthLevel(building.getCity().getHourlyGrowth());
				baseSuccessRate += (3 * level);
			}		
			Random rand = new Random();
			int randomNum = rand.nextInt(100);
			// Cancelling the join keeps the item entity out of the world, so a failed roll means
			// no egg appears.
			if (randomNum > baseSuccessRate) {
				event.setCanceled(true);
			} 		
        } catch (Exception e) {e.printStackTrace();}
   
     }

    // --------------------------------------------------------------
    // Dont want a ton of baby maka's all over the world.
    // So change it by only allowing it to spawn X % of the time.
    // --------------------------------------------------------------
    @SubscribeEvent
    public static void onBabyMakaJoinWorld(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K)	return;
        if (!(event.getEntity() instanceof LivingEntity)) return;
        LivingEntity livingEntity = (LivingEntity) event.getEntity();
        
        // about 50% chance it gets canceled.
        Random rand = new Random();
		// The roll is drawn for every living entity before the name test. Rolls 0..50 keep the
		// entity, so 51 of 100 survive and 49 are cancelled.
		int randomNum = rand.nextInt(100);
		if (randomNum <= 50) return;						// not cancel it 

		// Matching uses the entity's toString text, so only entities whose string form contains
		// "Baby Maka" are affected.
		if (livingEntity.toString().contains("Baby Maka")) 
			event.setCanceled(true);    		
    }

}
