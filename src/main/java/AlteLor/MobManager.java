package AlteLor;

import AlteLor.Buildings.Farm;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import net.minecraft.block.AbstractRailBlock;
import net.minecraft.block.AnvilBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.BrewingStandBlock;
import net.minecraft.block.DispenserBlock;
import net.minecraft.block.DropperBlock;
import net.minecraft.block.EnchantingTableBlock;
import net.minecraft.block.HopperBlock;
import net.minecraft.block.PistonBlock;
import net.minecraft.block.TNTBlock;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.merchant.villager.WanderingTraderEntity;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.passive.PigEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Forge event handlers that restrict nether portals, block placement, block use, villager talk,
 * mob spawns and mob fall damage. Each handler returns as soon as it has cancelled or denied its
 * event.
 */
public class MobManager {

	@SuppressWarnings("unused")
	private static final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();

	/**
	 * Make sure a nether portal can only be built inside a city whose civ knows the pilgrimage tech and which can pay the coin cost.
	 */
	@SubscribeEvent
	public static void onCreateNetherPortal(BlockEvent.PortalSpawnEvent event) {

		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
		LOGGER.info("DEBUG ADMIN: create nether portal tested = " + event);
		LOGGER.info("DEBUG ADMIN: create nether portal tested = " + event.getPortalSize());
		LOGGER.info("DEBUG ADMIN: create nether portal tested = " + event.getPos());
		BlockPos blockPos = event.getPos();
		// A portal outside any city is cancelled silently, since there is no civ to send a message
		// to.
		City city = CityPlot.getCity(blockPos);
		if (city == null) {
			event.setCanceled(true);
			return;
		}

		// Both checks run before anything is cancelled, so a city that fails both gets both
		// messages from one attempt.
		boolean passed = true;

		// check for coins
		int coinCost = 1000000;
		// The gold must be at least 1,000,000; exactly 1,000,000 passes and leaves the city at
		// zero.
		if (city.getGold() < coinCost) {
			city.getCiv().sendCiv("Cannot buy nether portal as town does not have enough coins " + nf.format(coinCost));
			passed = false;
		}
		
		// check for tech
		if (!city.getCiv().knowsTech("pilgrimage")) {
			city.getCiv().sendCiv("Cannot buy nether portal as the civ does not know the tech pilgrimage");
			passed = false;
		}

		if (passed==false) {
			event.setCanceled(true);
			return;
		}
		
		LOGGER.info("Able to build a portal, wooot!!!");
		
		// Gold is taken only after both checks pass, so a cancelled portal costs nothing.
		city.subtractGold(coinCost);
		
	}

	/**
	 * Prevent regular players from placing certain blocks.
	 */
	@SubscribeEvent
	public static void onPlacingDisableBlocks(BlockEvent.EntityPlaceEvent event) {
		if (!(event.getEntity() instanceof PlayerEntity)) {
			return;
		}
		PlayerEntity playerEntity = (PlayerEntity) event.getEntity();
		Block block = event.getPlacedBlock().func_177230_c();
		String blockType = event.getPlacedBlock().func_177230_c().getRegistryName().toString();

		if (playerEntity.func_184812_l_()) {
			return;
		}

		// check if we are in a farm as pistons are allowed to use in a farm.
		String chunkKey = (event.getPos().func_177958_n() >> 4) + "," + (event.getPos().func_177952_p() >> 4);
		// The chunk key is block x and z shifted right by 4. For example x=37, z=-5 gives "2,-1",
		// because the shift rounds negatives down.
		Building building = BuildingsManager.get(chunkKey);
		// A chunk with no building also fails the Farm test, so pistons are refused everywhere
		// except in farm chunks.
		if (block instanceof PistonBlock && !(building instanceof Farm)) {
			main.send(playerEntity, "You are not allowed to place a piston, unless in a farm.");
			event.setCanceled(true);
			return;

		} else if (block instanceof HopperBlock) {
			main.send(playerEntity, "You are not allowed to place a hopper yet.");
			event.setCanceled(true);
			return;
		} else if (block instanceof DropperBlock || block instanceof DispenserBlock) {
			main.send(playerEntity, "You are not allowed to place a dropper or dispenser yet.");
			event.setCanceled(true);
			return;
		} else if (block instanceof TNTBlock) {
			main.send(playerEntity, "You are not allowed to place a TNT block yet.");
			event.setCanceled(true);
			return;
		}
	}

	/**
	 * Prevent players from right click using certain blocks.
	 */
	@SubscribeEvent()
	public static void rightClickOnDisabledBlocks(PlayerInteractEvent.RightClickBlock event) {
		try {
			// make sure we're dealing with a player.
			PlayerEntity playerEntity = event.getPlayer();
			if (playerEntity == null) {
				return;
			} else if (event.getWorld().field_72995_K) {
				return;
			}

			// grab the block and see what it is.
			BlockState blockState = event.getWorld().func_180495_p(event.getPos());
			Block block = blockState.func_177230_c();

			// check for blocks we do not allow player to open.
			if (block instanceof AnvilBlock || block instanceof EnchantingTableBlock || block instanceof BrewingStandBlock) {
				LOGGER.info("Sorry, these blocks are not allowed, please use proper building instead.");
				main.send(event.getPlayer(), "Sorry, these blocks are not allowed, please use proper building instead.");
				event.setCanceled(true);
				return;
			}
			
			// The lookup comes after the anvil, enchanting table and brewing stand check, so those
			// blocks are refused even for players with no record.
			Player player = Player.getByName(playerEntity.func_145748_c_().getString());

			if (player == null) {
				LOGGER.info("Error cannot find player here...onBreakCheckProtected");
				return;
			}

			// see what we have selected in our hands.
			ItemStack stack = event.getItemStack();
			// With an empty hand nothing further is restricted.
			if (stack == null || stack.func_190926_b()) {
				return;
			}
			Item item = stack.func_77973_b();

			// get the item name we are placing.
			if (block instanceof AbstractRailBlock) {
				// Held items are checked only against rails, by a case-insensitive match of "tnt"
				// or "hopper" in the registry name.
				String itemName = item.getRegistryName().toString();
				if (itemName.toLowerCase().contains("tnt")) {
					LOGGER.info("Gods no, you cannot do this!!!");
					main.send(event.getPlayer(), "Sorry, these blocks are not allowed (yet).");
					event.setCanceled(true);
					return;
				} else if (itemName.toLowerCase().contains("hopper")) {
					LOGGER.info("Gods no, you cannot do this hopper!!!");
					main.send(event.getPlayer(), "Sorry, these blocks are not allowed (yet).");
					event.setCanceled(true);
					return;
				}
			}

			// make sure we are dealing with a flint & steel.
			if (item != Items.field_151033_d) {
				return;
			}

			// flint & steel may not be used in another civ's city plots.
			String chunkKey = (event.getPos().func_177958_n() >> 4) + "," + (event.getPos().func_177952_p() >> 4);
			// This lookup uses a chunk key, while the portal handler passes a BlockPos.
			City city = CityPlot.getCity(chunkKey);
			if (city == null) {
				return;
			}

			// they are in another civ's city, tell them to stop.
			if (player.getCivId() != city.getCivId()) {
				LOGGER.info("CANNOT USE flint and steel in another civ no no non");
				main.send(event.getPlayer(), "You cannot use flint in another civ.");
				event.setCanceled(true);
				return;
			}

			// allow the user to use the flint/steel
			return;
		} catch (Exception e) {
			// On any exception the event stays uncancelled, so the click goes through.
			e.printStackTrace();
		}

	}

	/**
	 * Give users a gem rumor or a random strategy tip when they right click on a villager
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onVillagerClicked(PlayerInteractEvent.EntityInteract event) {
		try {

			Entity entity = event.getTarget();

			// if not a villager then return quick.
			if (!(entity instanceof VillagerEntity)) {
				return;
			}
			VillagerEntity villagerEntity = (VillagerEntity) entity;
			// This is cancelled before anything that can throw, so the normal villager interaction
			// never opens, even on an error further down.
			event.setCanceled(true);
			Player player = Player.getByName(event.getPlayer().func_195047_I_());
			Calendar rightNow = Calendar.getInstance();
			int week = rightNow.get(Calendar.WEEK_OF_YEAR);
			// The seed is the hash of the func_110124_au() string plus the week number, so one
			// villager rolls the same r (0..99) all week.
			Random randSeed = new Random(127 + entity.func_110124_au().toString().hashCode() + week);
			int r = randSeed.nextInt(100);
			int successPercent = 15;
			if (player.hasSkill("moreGemRumors")) {
				successPercent += player.getRoleLevel("miner");
			}
			// Using <= gives successPercent+1 chances in 100. For example the base 15 gives 16%,
			// and moreGemRumors with miner level 5 gives 21%.
			if (r <= successPercent) {
				GemsManager.giveGemRumor(event);
				return;
			}

			// get a hourly random event
			int hour = rightNow.get(Calendar.HOUR_OF_DAY);
			// Reseeding with the hour of day keeps the same tip from one villager for the whole
			// hour.
			randSeed = new Random(127 + entity.func_110124_au().toString().hashCode() + hour);

			// build our array list of possible messages.
			ArrayList<String> messages = new ArrayList<String>();
			messages.add("Check out y=20, just saying...");
			// With no civs r is -1, so no civ matches below and civName stays "".
			r = Civ.getCivs().isEmpty() ? -1 : randSeed.nextInt(Civ.getCivs().size());
			int i = 0;
			String civName = "";
			// This picks the r-th civ in key-set iteration order, and civName stays "" if nothing
			// matched.
			for (Integer key : Civ.getCivs().keySet()) {
				Civ civ = Civ.get(key);
				if (i == r) {
					civName = civ.getName();
				}
				i++;
			}

			// add more random messages
			messages.add("Jungles can give you chocolate, I LOVE chocolate!");
			messages.add("Have you seen my mummy?");
			messages.add("Sun Tzu villager says attack civ now, think later.");
			messages.add("Good lord, how many asian recipes are there???? Cool!");
			messages.add(player.getName() + ", always use roads sire, they are super useful!");
			messages.add("Trade goods are important for your civs growth.");
			messages.add("Make friends with your neighbor  they may attack in the dead of night.");
			messages.add("I do NOT trust " + civName + ", I heard they are plotting against you.");
			messages.add("Oh, " + player.getName() + ", " + civName + " has a bounty out on your head, better hide out.");
			messages.add("Hey, " + player.getName() + ", Brannoch is looking for you.");
			messages.add("What is this discord I keep hearing about?");
			messages.add("Why arent you building a wonder yet?");
			messages.add("\u0412\u0430\u0441\u0438\u043b\u0438\u0439 \u0418\u0432\u0430\u043d\u044b\u0447, \u0430 \u0447\u0442\u043e \u0442\u0430\u043a\u043e\u0435 \u043d\u044e\u0430\u043d\u0441?");
			// The index is drawn after every message is added, so adding or removing a message
			// changes which tip each villager shows.
			r = randSeed.nextInt(messages.size());
			String message = messages.get(r);
			main.send(event.getPlayer(), message);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Deny wandering traders, monsters in protected city plots and part of the lycanite mobs.
	 */
	@SubscribeEvent()
	public static void checkMobSpawn(LivingSpawnEvent.CheckSpawn event) {

		try {
			LivingEntity livingEntity = event.getEntityLiving();
			if (livingEntity == null) {
				return;
			}
			
			// just get rid of wandering traders
			if (livingEntity instanceof WanderingTraderEntity) {
				LOGGER.info("DEBUG WOOT: we found a wandering trader");
				// DENY blocks this spawn, while leaving the default result lets the normal spawn
				// rules decide.
				event.setResult(Event.Result.DENY);
				return;
			} else if (livingEntity instanceof PigEntity) {
			}

			// Flooring comes before the shift, so x=-0.5 becomes -1 and lands in chunk -1, not 0.
			String chunkKey = (((int) Math.floor(event.getX()) >> 4)) + "," + (((int) Math.floor(event.getZ()) >> 4));
			CityPlot cityPlot = CityPlot.get(chunkKey);

			// if this plot is in a civ that has protect monsters then deny the spawning of them.
			if (cityPlot != null && cityPlot.isBought()) {
				Civ civ = cityPlot.getCity().getCiv();
				if (civ.hasPolicy("protectedplots") && livingEntity instanceof MonsterEntity) {
					event.setResult(Event.Result.DENY);
					return;
				}
			}

			// only care about lycanite mobs from here on out.
			if (livingEntity.getEntity().func_145748_c_().toString().contains("lycanite") == false) {
				return;
			}

			// no lycanite mobs above y=50 inside city plots.
			if (cityPlot != null && event.getY() > 50) {
				event.setResult(Event.Result.DENY);
				return;
			}

			// lets only allow roughly 30% of all lycanites in "spawnable" locations.
			Random rand = new Random();
			int r = rand.nextInt(100);
			// r runs from 0 to 99, so 71..99 keep the spawn, which is 29 in 100.
			if (r > 70) {
				return;
			}

			// prevent spawning.
			event.setResult(Event.Result.DENY);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * get rid of falling damage for mobs.
	 */
	@SubscribeEvent
	public static void onMobDropDamage(LivingHurtEvent event) {
		try {
			LivingEntity livingEntity = event.getEntityLiving();
			if (livingEntity == null) {
				return;
			} else if (livingEntity instanceof PlayerEntity) {
				return;
			} else if (event.getSource().field_76373_n.equalsIgnoreCase("fall")) {
				event.setCanceled(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
