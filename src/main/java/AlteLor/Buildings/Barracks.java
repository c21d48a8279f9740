/*
 * Runs a barracks building with two jobs: hourly settler recruitment for its city, and a
 * sign-click handler where players spend skill points, gold and sometimes gems on classes and
 * roles. processHourly adds the city's hourly growth to its settler pool and finishes a settler
 * only once both the civ's growth target and its hour count are met. showSettlerStatus reports the
 * same numbers to a player. Sign clicks go through checkSignClicked to tryLevelClass or
 * tryLevelRole, which share the skill point and house gates and then either upgrade an existing
 * PlayerRole or create a new one at level 1.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.BuildingsManager;
import AlteLor.Player;
import AlteLor.PlayerRole;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Barracks extends Building {
	
	static private final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();

	/**
	 * Rebuilds a barracks from a stored database row by passing the row to Building.
	 */
	public Barracks(ResultSet rst) throws SQLException {
		super(rst);
	}

	/**
	 * Creates a new barracks for a city at a block position with a facing; all of these values are
	 * handled by Building.
	 */
	public Barracks(String name, int cityId,int x, int y, int z, int buildingFacing) {
		super(name, cityId,x, y, z, buildingFacing);
	}

	public Barracks() {
		
	}

	/**
	 * Does nothing unless the city is recruiting settlers. When it is, each call adds one hour's
	 * growth and announces progress. For example, 150 growth out of a 600 target reports 25
	 * percent.
	 */
	public void processHourly(World world) {

		if (getCity().isCreatingSettlers() == false) {
			return;
		}

		int growth = getCity().getHourlyGrowth();
		LOGGER.info(" Growth hourly is " + growth);
		
		// Grow the settlers
		getCity().setSettlersGrowth(getCity().getSettlersGrowth() + growth);
		int growthNeeded = getCiv().getNewSettlerCostGrowth();
		LOGGER.info("new growth for settlers is at " +  getCity().getSettlersGrowth() + " of " + growthNeeded);
		// The value is cast to int after multiplying, so the percentage is truncated. For example,
		// 299 of 600 gives 49.83, which reports 49.
		int percentDone = (int) (((double)getCity().getSettlersGrowth() / (double)growthNeeded) * 100d);
		sendToCivAndDiscord("  " + getCiv().getName() + ": Settler's recruiting growth is at " + percentDone + " percent done.");

		int hoursNeeded = getCiv().getNewSettlerCostHours();
		LocalDateTime nowTime = LocalDateTime.now();
		// until counts only whole hours, so a start 2 hours 59 minutes ago gives 2. Recruiting
		// must have set a start time before this runs.
		int hoursPassed = (int) getCity().getSettlerStartTime().until( nowTime, ChronoUnit.HOURS );
		LOGGER.info("settlers hoursPassed = " + hoursPassed);

		// Check if they are completed now
		if ((getCity().getSettlersGrowth() >= growthNeeded) && hoursPassed >= hoursNeeded) {
			LOGGER.info("WOOT!  We have completed a settler now, ready to go build a new city!");
			sendToCivAndDiscord("  " + getCiv().getName() + ": settler is completed, congrats!  Go and conquer the world!");
			// Resets the city's recruiting state so the next settler starts from zero growth. The
			// finished settler is counted on both the city and the civ, and showSettlerStatus
			// reads the civ's count.
			getCity().setCreatingSettlers(false);
			getCity().setSettlersCreated(getCity().getSettlersCreated() + 1);
			getCity().setSettlersGrowth(0);
			getCity().setSettlerStartTime(null);
			getCiv().setSettlersReady(getCiv().getSettlersReady() + 1);
		}
		
		
	}

	/**
	 * The handler is static and reads the block and tile from main.currentOverworld rather than
	 * from the event. A click outside that world would read whatever sits at the same position
	 * there.
	 */
	@SubscribeEvent
	public static void checkSignClicked(PlayerInteractEvent.RightClickBlock event) {
		// Right-click events fire separately for each hand, so ignoring the off hand stops one
		// click from training twice.
		if (event.getHand() != Hand.MAIN_HAND) {
			return;
		}
		try {	

			// Check if this was a sign that was clicked first
			PlayerEntity playerEntity = event.getPlayer();
			BlockPos blockPos = event.getPos();
			BlockState blockState = main.currentOverworld.func_180495_p(blockPos);

			Set<ResourceLocation> tags = blockState.func_177230_c().getTags();
			// Any block carrying the minecraft signs tag passes, whatever its wood type.
			if (tags.contains(new ResourceLocation("minecraft", "signs")) == false) {
				return;
			}
			
			// Check if we should process Player Roles
			Player player = Player.getByName(playerEntity.func_195047_I_());
			if (player == null) {
				return;
			}

			// Check if the building in this chunk is a barracks.
			String chunkKey = (event.getPos().func_177958_n() >> 4) + "," + (event.getPos().func_177952_p() >> 4);
			Building building = BuildingsManager.get(chunkKey); 
			if ((building instanceof Barracks) == false) {
				return;
			}
			Barracks barracks = (Barracks) building;

			// cast the tile to a sign so we can get information from it.
			SignTileEntity signTileEntity = (SignTileEntity) main.currentOverworld.func_175625_s(blockPos);
			if (signTileEntity == null) {
				LOGGER.info("Tile sign is null, leaving here...");
				return;
			}
			if (signTileEntity.field_145915_a[0] == null) {
				LOGGER.info("Tile sign is null2, leaving here...");
				return;
			}

			// Only the first entry of the sign's text array is read. It is lowercased, so the name
			// passed on matches the lowercase keys used by classesCount, such as id-fighter.
			String text = signTileEntity.field_145915_a[0].getString().toLowerCase(); 

			// Four names count as classes, which are capped and can cost gems. Six count as roles,
			// which have no cap and a higher upgrade price. Any other text is ignored.
			if (text.equalsIgnoreCase("fighter")) {
				tryLevelClass(player, text);
			} else if (text.equalsIgnoreCase("mage")) {
				tryLevelClass(player, text);
			} else if (text.equalsIgnoreCase("thief")) {
				tryLevelClass(player, text);
			} else if (text.equalsIgnoreCase("priest")) {
				tryLevelClass(player, text);
			} else if (text.equalsIgnoreCase("miner")) {
				tryLevelRole(player, text);
			} else if (text.equalsIgnoreCase("woodcutter")) {
				tryLevelRole(player, text);
			} else if (text.equalsIgnoreCase("hunter")) {
				tryLevelRole(player, text);
			} else if (text.equalsIgnoreCase("farmer")) {
				tryLevelRole(player, text);
			} else if (text.equalsIgnoreCase("merchant")) {
				tryLevelRole(player, text);
			} else if (text.equalsIgnoreCase("explorer")) {
				tryLevelRole(player, text);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Needs at least one skill point. Once an existing class is above level 4, the player must
	 * also belong to a city and own a house in it that is not disabled.
	 */
	public static void tryLevelClass(Player player, String name) {
		
		if (player.getSkillPoints() <= 0) {
			main.send(player.getPlayerEntity(), "Not enough skill points, need to level up first.");
			return;
		}

		PlayerRole playerRole = PlayerRole.get(player.getId() + "-" + name);
		if (playerRole != null && playerRole.getLevel() > 4) {
			if (player.getCity() == null) {
				main.send(player, "You need to join a city and build a house first.");
				return;
			}
			
			Building building = player.getCity().getPlayerHouse(player);
			if (building == null || building.isDisabled()) {
				main.send(player, "Cannot level class, you do not have a house in your city...");
				return;
				
			}
		}

		// We found this class already, so let's try upgrading it
		if (playerRole != null) {
			upgradeClassLevel(player, playerRole);
		} else {
			addClassLevel(player, name);
		}
		
	}

	
	/**
	 * A class can never exceed the player's own level. Gold is checked before gems, and gems are
	 * taken before any gold or skill point is spent. A missing gem therefore costs the player
	 * nothing.
	 */
	private static void upgradeClassLevel(Player player, PlayerRole playerRole) {
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));

		if (playerRole.getLevel() >= player.getLevel()) {
			main.send(player.getPlayerEntity(), "You cannot upgrade a class over your player level... get more experience. ");
			return;
		}
		
		// The price grows with the target level. For example, upgrading from level 2 to 3 costs
		// 1000 × 3 = 3000 coins.
		int coinCost = 1000 * (playerRole.getLevel() + 1);
		if (coinCost > player.getGold()) {
			main.send(player.getPlayerEntity(), "You do not have enough coins to afford the training, need " +  nf.format(coinCost) + " coins. ");
			return;
		}
		if (takeGemCost(player.getPlayerEntity(), playerRole.getName(), playerRole.getLevel() + 1) == false) {
			return;
		}
		 
		player.subtractGold(coinCost);
		player.setSkillPoints(player.getSkillPoints() - 1);
		playerRole.setLevel(playerRole.getLevel()+1);
		
		main.send(player.getPlayerEntity(), "You have upgraded your " + playerRole.getName() + " class level to " + playerRole.getLevel());
		
	}

	/**
	 * Learning a new class costs a flat 1000 coins. A player whose entity returns true from
	 * func_184812_l_ skips the two-class cap, but still gets a notice instead of a refusal.
	 */
	private static void addClassLevel(Player player, String name) {

		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));

		
		int classCnt = classesCount(player);
		if (player.getPlayerEntity().func_184812_l_()) {
			main.send(player.getPlayerEntity(), "Creative ADMIN CAN HAVE than 2 classes. ");
		} else {
			if (classCnt >= 2) {
				main.send(player.getPlayerEntity(), "Cannot have more than 2 classes. ");
				return;
			}
		}

		// The level-10 rule for a second class applies to every player, including those who skip
		// the cap.
		if (classCnt == 1 && player.getLevel() < 10) {
			main.send(player.getPlayerEntity(), "Cannot train second class until you are level 10. ");
			return;
		}

		int coinCost = 1000; 
		if (coinCost > player.getGold()) {
			main.send(player.getPlayerEntity(), "You do not have enough coins to afford the training, need " +  nf.format(coinCost) + " coins. ");
			return;
		}
		
		player.subtractGold(coinCost);
		player.setSkillPoints(player.getSkillPoints() - 1);
		// The role starts at level 1 with id 0 and is only flagged for saving here. Storing it is
		// left to whatever handles that flag.
		PlayerRole playerRole = new PlayerRole(0, player.getId(), name, 1);
		playerRole.setNeedsSaveFlag(true);
		
		main.send(player.getPlayerEntity(), "You have upgraded your " + playerRole.getName() + " class level to " + playerRole.getLevel());
		
	}
	
	/**
	 * Levels 1 to 3 need no gems. Level n needs n gems, and from level 10 the count doubles. For
	 * example, level 4 needs 4 and level 10 needs 20. Mages and any unlisted name use ruby.
	 */
	private static boolean takeGemCost(PlayerEntity playerEntity, String className, int level) {

	     // if level is small, then do not take gems
		if (level <= 3) {
			return true;
		}
		
		   // Check if they have it definitely
		ArrayList<Building.ItemNeed> itemsNeeded = new ArrayList<Building.ItemNeed>();
		
		int gemCnt = level;
		if (level >= 10) gemCnt = (gemCnt * 2);
		
		String gemKey = "worldzciv:ruby";
		if (className.equalsIgnoreCase("fighter")) gemKey = "worldzciv:sapphire";
		if (className.equalsIgnoreCase("priest")) gemKey = "worldzciv:opal";
		if (className.equalsIgnoreCase("thief")) gemKey = "worldzciv:tanzanite";
		// The item's display name is the key with its namespace removed, such as sapphire.
		itemsNeeded.add(new ItemNeed(gemKey, gemKey.replace("worldzciv:", ""), gemCnt));
		// The pass with false reports what is missing as text. An empty string means everything is
		// present, and anything else stops the training.
		String neededItems = Building.checkRequiredItems2(playerEntity.field_71071_by.field_70462_a, itemsNeeded, false);

		if (neededItems.equals("") == false) {
			main.send(playerEntity, "More items needed to level up your class: " + neededItems);
			return false;
		}
		
		// The check runs again with true only after the first pass found every gem. Whatever that
		// mode does to the inventory therefore never happens on a partial set.
		neededItems = Building.checkRequiredItems2(playerEntity.field_71071_by.field_70462_a, itemsNeeded, true);
		return true;
	}

	/**
	 * Counts how many of the four class names have a PlayerRole for this player. The result ranges
	 * from 0 to 4, and roles are never counted.
	 */
	public static int classesCount(Player player) {
		
		int cnt = 0;
		
		PlayerRole playerRole = PlayerRole.get(player.getId() + "-fighter");
		if (playerRole != null) {
			cnt++;
		}
		
		playerRole = PlayerRole.get(player.getId() + "-mage");
		if (playerRole != null) {
			cnt++;
		}
		
		playerRole = PlayerRole.get(player.getId() + "-thief");
		if (playerRole != null) {
			cnt++;
		}
		
		playerRole = PlayerRole.get(player.getId() + "-priest");
		if (playerRole != null) {
			cnt++;
		}
		
		return cnt;
	}
	
	/**
	 * Applies the same skill-point and house gates as tryLevelClass, but sends role wording and
	 * logs the request.
	 */
	public static void tryLevelRole(Player player, String name) {

		LOGGER.info(" tryLevelRole = " + name);

		if (player.getSkillPoints() <= 0) {
			main.send(player.getPlayerEntity(), "Not enough skill points, need to level up first.");
			return;
		}

		PlayerRole playerRole = PlayerRole.get(player.getId() + "-" + name);
		
		if (playerRole != null && playerRole.getLevel() > 4) {
			if (player.getCity() == null) {
				main.send(player, "You need to join a city and build a house first.");
				return;
			}
			
			Building building = player.getCity().getPlayerHouse(player);
			if (building == null || building.isDisabled()) {
				main.send(player, "Cannot level role, you do not have a house in your city...");
				return;
			}
		}

		// We found this role already, so let's try upgrading it
		if (playerRole != null) {
			upgradeRoleLevel(player, playerRole);
		} else {
			addRoleLevel(player, name);
		}
		
	}
	/**
	 * Works like the class upgrade but uses no gems and a triple price. For example, going from
	 * level 2 to 3 costs 3000 × 3 = 9000 coins. The role still cannot pass the player's level.
	 */
	private static void upgradeRoleLevel(Player player, PlayerRole playerRole) {
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));

		LOGGER.info("We found this role already, trying to add level from " + playerRole.getLevel());

		if (playerRole.getLevel() >= player.getLevel()) {
			main.send(player.getPlayerEntity(), "You cannot upgrade a role over your player level... get more experience. ");
			return;
		}
		
		int coinCost = 3000 * (playerRole.getLevel() + 1);
		if (coinCost > player.getGold()) {
			main.send(player.getPlayerEntity(), "You do not have enough coins to afford the training, need " +  nf.format(coinCost) + " coins. ");
			return;
		}
		 
		player.subtractGold(coinCost);
		player.setSkillPoints(player.getSkillPoints() - 1);
		playerRole.setLevel(playerRole.getLevel()+1);
		
		main.send(player.getPlayerEntity(), "You have upgraded your " + playerRole.getName() + " role level to " + playerRole.getLevel());
		
	}

	/**
	 * A new role costs 1000 coins and one skill point. There is no limit on how many roles a
	 * player can hold.
	 */
	private static void addRoleLevel(Player player, String name) {

		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
		LOGGER.info("New role is being added now for " + name);

		int coinCost = 1000; 
		if (coinCost > player.getGold()) {
			main.send(player.getPlayerEntity(), "You do not have enough coins to afford the training, need " +  nf.format(coinCost) + " coins. ");
			return;
		}
		
		player.subtractGold(coinCost);
		player.setSkillPoints(player.getSkillPoints() - 1);
		PlayerRole playerRole = new PlayerRole(0, player.getId(), name, 1);
		playerRole.setNeedsSaveFlag(true);
		
		main.send(player.getPlayerEntity(), "You have upgraded your " + playerRole.getName() + " role level to " + playerRole.getLevel());
		
	}

	/**
	 * Shows the base building details first, then appends the settler status.
	 */
	public void getInfo(PlayerEntity playerEntity) {

		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));

		super.getInfo(playerEntity);

		showSettlerStatus(playerEntity);

	}

	/**
	 * The time reported is counted the same way as in processHourly. If the hours have passed but
	 * growth is short, hoursLeft goes negative; for example, 24 needed and 30 passed shows -6.
	 */
	public void showSettlerStatus(PlayerEntity playerEntity) {

		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));

		if (getCity().isCreatingSettlers()) {
			int growth = getCity().getHourlyGrowth();
			main.send(playerEntity, "  Growth hourly is " + growth);
			int growthNeeded = getCiv().getNewSettlerCostGrowth();
			main.send(playerEntity, "  Settlers are currently being gathered to make the trip.");
			main.send(playerEntity, "    Growth progress is " +  nf.format(getCity().getSettlersGrowth()) + " of " + nf.format(growthNeeded));

			int hoursNeeded = getCiv().getNewSettlerCostHours();
			LocalDateTime nowTime = LocalDateTime.now();
			int hoursPassed = (int) getCity().getSettlerStartTime().until( nowTime, ChronoUnit.HOURS );
			LOGGER.info("settlers hoursPassed = " + hoursPassed);
			int hoursLeft = hoursNeeded - hoursPassed;

			main.send(playerEntity, "    Settlers also take " + hoursNeeded + " hours to raise. You have " + hoursLeft + " hours to go.");
			main.send(playerEntity, "    When complete you can use the '/city create'  command at your new location sire.");
		} 
		
		// This check runs even when no recruiting is in progress, so finished settlers are
		// announced until the civ's ready count drops to zero.
		if (getCiv().getSettlersReady() > 0) {
			main.send(playerEntity, "  \u00a7aSettlers have completed, use '/city create'  command at your new location sire.");
		}
	}

	
	
}
