/*
 * Implements thief skills as static command handlers that each return 1: picking pockets, forcing
 * doors and chests, spying on a named city, and stealing research, wonder progress, city coins or
 * a house owner's coins. Every handler looks up the caller's Player record by name, checks the
 * skill of the same name, and validates the target or position. It then checks and records a
 * cooldown through PlayerAction before rolling a percentage against a chance derived from the
 * thief level. A failure may warn the victim or the victim civ's Discord channel. A success moves
 * gold, beakers, hammers or items, or shows the target city's reports, while the helpers at the
 * end find the looked-at block, the nearest other player, and read or empty chest slots through
 * main.currentOverworld and main.currentServer.
 */
package AlteLor.RoleManagers;

import AlteLor.Building;
import AlteLor.City;
import AlteLor.CityPlot;
import AlteLor.Player;
import AlteLor.PlayerAction;
import AlteLor.main;

import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.DoorBlock;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no instance state, so every skill works only from its arguments, the Player/City records
 * it looks up, and the shared main fields.
 */
public class ThiefManager {

  private static final Logger LOGGER = LogManager.getLogger();

	
	
  //------------------------------------------------------------
	public static int pickpocket(PlayerEntity playerEntity) {
		// A US English formatter groups thousands in the coin message, so 12345 prints as 12,345.
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
		Player player = Player.getByName(playerEntity.func_195047_I_());

		// Failing the skill check returns before any cooldown is read or recorded.
		if (!player.hasSkill("pickpocket")) {
		  main.send(playerEntity, "Cannot use pickpocket yet... need thief level ");
			return 1;
		}
		// A player without a civ gets no message at all.
		if (player.getCiv() == null)
			return 1;

		// The radius of 16 is a Manhattan distance, so a target 10 blocks east and 7 blocks up
		// (17) is out of range.
		PlayerEntity minPlayerEntity = getNearestEnemy(player, 16);
		if (minPlayerEntity == null) {
			LOGGER.info("No nearby players to target. ");
			return 1;
		}

		// The chance is in percent, so thief level 10 gives 20.
		int successChance = player.getThiefLevel() * 2;

		Player targetPlayer = Player.getByName(minPlayerEntity.func_195047_I_());

		LOGGER.info("Picking pocket now on  " + targetPlayer.getName() + " now.");

		// When func_184812_l_() is true the cooldown message is still sent, but execution falls
		// through and a new cooldown is recorded.
		if (PlayerAction.waitingCooldown(player.getId(), "pickpocket") ) {
			main.send(playerEntity, "Cant use pickpocket again until 10 minutes have passed. ");
			if (!playerEntity.func_184812_l_())
				return 1;
		}
		LocalDateTime cooldownDone = LocalDateTime.now().plusMinutes(10);

		// The cooldown is recorded before the roll, so a failed attempt also uses it up; the
		// fourth argument is the key that waitingCooldown is later checked against.
		PlayerAction playerAction = new PlayerAction(0, player.getId(), "pickpocket", Integer.toString(player.getId()),
				cooldownDone);
		playerAction.setNeedsSaveFlag(true);


		Random rand = new Random();
		int randomNum = rand.nextInt(100);
		// randomNum ranges 0 to 99 and success needs it below successChance, so a 20% chance wins
		// on 20 of the 100 values.
		if (randomNum >= successChance) {
			main.send(playerEntity, "You failed, had a " + (successChance) + "% chance to succeed. ");

			// The victim is warned with odds of 1 in 2*successChance, which is 1 in 40 at 20%;
			// nextInt needs a positive bound, so this relies on successChance being at least 1.
			randomNum = rand.nextInt(successChance*2);
			if (randomNum == 0)
				main.send(minPlayerEntity, "Someone has just tried to pick your pockets!  Beware. ");
			
			return 1;
		} else {
			// success
			int coinsStolen =  targetPlayer.getGold() / 10;
			// Integer division takes a tenth, so 1234 gold gives 123; a negative balance such as
			// -25 gives -2, which the clamp turns into 0.
			if (coinsStolen < 0)
				coinsStolen = 0;
			// The same amount is removed from the target and added to the thief, so total gold is
			// unchanged.
			targetPlayer.subtractGold(coinsStolen);
			player.addGold(coinsStolen);
			main.send(playerEntity,
					"You picked " + targetPlayer.getName() + " pockets, and got " + nf.format(coinsStolen) + " coins. ");
		}
		return 1;
	}

  //------------------------------------------------------------
  public static int pickLockDoor(PlayerEntity playerEntity) {
    Player player = Player.getByName(playerEntity.func_195047_I_());

    if (!player.hasSkill("pickLockDoor")) {
      main.send(playerEntity, "Cannot use pickLockDoor yet... need thief level ");
      return 1;
    }

    LOGGER.info("Doing pickLockDoor now. ");

    // The city matters only on failure, where it decides whether a civ is alerted; outside any
    // city a failure stays silent.
    City city = player.getCityStandingInside();
    
    // Null means the trace hit no block, for example when aiming at open air.
    BlockPos blockPos = lookingAt(playerEntity);
    if (blockPos == null) {
      main.send(playerEntity, "Must look at the door to pick.");
      return 1;
    }
    
    BlockState blockState = main.currentOverworld.func_180495_p(blockPos);

    // Any block whose key string contains "door" passes this test.
    if (!blockState.func_177230_c().func_149739_a().contains("door")) {
      LOGGER.info("Not a door here  " + blockPos + " "+ blockState );
      
      main.send(playerEntity, "Must look at the door to pick.");
      return 1;
    }
    
    // The target checks above come first, so aiming at the wrong block costs no cooldown.
    if (PlayerAction.waitingCooldown(player.getId(), "pickLockDoor") ) {
      main.send(playerEntity, "Cant use pickLockDoor again until 15 minutes have passed. ");
      if (!playerEntity.func_184812_l_())
        return 1;
    }
    LocalDateTime cooldownDone = LocalDateTime.now().plusMinutes(15);

    PlayerAction playerAction = new PlayerAction(0, player.getId(), 
        "pickLockDoor", Integer.toString(player.getId()),  cooldownDone);
    playerAction.setNeedsSaveFlag(true);

    // A base of 10 plus 3 per level, so level 5 gives 25%.
    int successChance = 10 + (player.getThiefLevel()*3);

    Random rand = new Random();
    int randomNum = rand.nextInt(100);
    if (randomNum >= successChance) {
      main.send(playerEntity, "You failed, had a " 
          + (successChance) + "% chance to succeed. ");

      // The alert fires when the draw is 0 to 3 out of successChance values, which is 4 in 25 at
      // 25%.
      randomNum = rand.nextInt(successChance);
      if (randomNum <= 3 && city != null)
        city.getCiv().sendToDiscord("Servant: Someone just tried to pick one doors, "
                  + "come catch the thief. ");
      
      return 1;
    } else {
      // success
      LOGGER.info("Found a door looking at  " + blockPos + " " + blockState);
      
      // toggle the door's open state
      blockState = blockState.func_235896_a_(DoorBlock.field_176519_b);

      // Only the looked-at block's state is written back; the door's other half is left to the
      // world's own handling.
      main.currentOverworld.func_180501_a(blockPos, blockState, 10);
      main.send(playerEntity, "Door lock was successfully picked. ");
      
    }
    return 1;
  }
  
  //------------------------------------------------------------
  public static int pickLockChest(PlayerEntity playerEntity) {
    Player player = Player.getByName(playerEntity.func_195047_I_());

    if (!player.hasSkill("pickLockChest")) {
      main.send(playerEntity, "Cannot use pickLockChest yet... need thief level ");
      return 1;
    }

    LOGGER.info("Doing pickLockChest now. ");

    // As with doors, the city is only used to choose whether a failure is reported.
    City city = player.getCityStandingInside();
    
    BlockPos blockPos = lookingAt(playerEntity);
    if (blockPos == null) {
      main.send(playerEntity, "No chest there, look at chest to try and pick lock ");
      return 1;
    }
    
    BlockState blockState = main.currentOverworld.func_180495_p(blockPos);

    if (!blockState.func_177230_c().func_149739_a().contains("chest")) {
      LOGGER.info("Not a chest here  " + blockPos + " "+ blockState );
      
      main.send(playerEntity, "No chest there, look at chest to try and pick lock ");
      return 1;
    }

    // Confirms the block really carries a ChestTileEntity, which the cast on success depends on.
    TileEntity inputChestTE = main.currentOverworld.func_175625_s(blockPos);
    if (!(inputChestTE instanceof ChestTileEntity)) {
      LOGGER.info("  Error, chest not found... ");
      main.send(playerEntity, "No chest there, look at chest to try and pick lock ");
      return 1;
    }
    
    // The cooldown is checked only after the chest is confirmed, so a missed aim costs nothing.
    if (PlayerAction.waitingCooldown(player.getId(), "pickLockChest") ) {
      main.send(playerEntity, "Cant use pickLockChest again until 10 minutes have passed. ");
      if (!playerEntity.func_184812_l_())
        return 1;
    }
    LocalDateTime cooldownDone = LocalDateTime.now().plusMinutes(10);

    PlayerAction playerAction = new PlayerAction(0, player.getId(), 
        "pickLockChest", Integer.toString(player.getId()),  cooldownDone);
    playerAction.setNeedsSaveFlag(true);

    // There is no base here, so level 5 gives only 15%.
    int successChance = (player.getThiefLevel()*3);

    Random rand = new Random();
    int randomNum = rand.nextInt(100);
    if (randomNum >= successChance) {
      main.send(playerEntity, "You failed, had a " 
          + (successChance) + "% chance to succeed. ");

      // 4 of successChance values raise the alert, which is 4 in 15 at 15%.
      randomNum = rand.nextInt(successChance);
      if (randomNum <= 3 && city != null)
        city.getCiv().sendToDiscord("Servant: Someone has just tried to break into one of your chests sire! ");
      
      return 1;
    } else {
      // success
      ChestTileEntity chestTE = (ChestTileEntity) inputChestTE;
      // Building.getDoubleChest supplies the chest list used for both the listing and the theft.
      ArrayList<ChestTileEntity> chestTEs = Building.getDoubleChest(chestTE);
      
      // The listing is sent before a stack is taken, so it still includes the stack about to be
      // stolen.
      showChestContents(chestTEs, playerEntity);
      
      // Null comes back when all 256 random draws hit empty slots; the cooldown is already spent
      // and the contents were already shown.
      ItemStack itemStack = findRandomStack(chestTEs);
      if (itemStack == null)
        return 1;
      
      // The regex drops everything up to the colon, so "minecraft:iron_ingot" becomes
      // "iron_ingot".
      String stackName = itemStack.func_77973_b().getRegistryName().toString().replaceAll(".*?:", "");
      main.send(playerEntity, "You steal " + stackName + " x " + itemStack.func_190916_E());
      
      // give them the stack
      ItemEntity itemEntity = new ItemEntity((World) main.currentOverworld,
          playerEntity.func_226277_ct_(), playerEntity.func_226278_cu_(),
          playerEntity.func_226281_cx_(), new ItemStack(itemStack.func_77973_b(), itemStack.func_190916_E()));
      
      // The dropped entity is built from only the item and count of the taken stack, placed at the
      // thief's coordinates.
      main.currentOverworld.func_217376_c(itemEntity); 
    }
    return 1;
  }

  //------------------------------------------------------------
	public static int spyResearch(PlayerEntity playerEntity, String cityName) {
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (!player.hasSkill("spyResearch")) {
			main.send(playerEntity, "Cannot use spy research yet... need thief level ");
			return 1;
		}
		// The name is resolved before the cooldown, so an unknown city name costs no cooldown.
		City city = City.getByName(cityName);
		if (city == null) {
			main.send(playerEntity, "Cant find city " + cityName);
			return 1;
		}

		LOGGER.info("Doing spyResearch now. ");

		if (PlayerAction.waitingCooldown(player.getId(), "spyResearch") ) {
			main.send(playerEntity, "Cant use spyResearch again until 4 hours have passed. ");
			if (!playerEntity.func_184812_l_())
				return 1;
		}
		LocalDateTime cooldownDone = LocalDateTime.now().plusHours(4);

		PlayerAction playerAction = new PlayerAction(0, player.getId(), "spyResearch", Integer.toString(player.getId()),
				cooldownDone);
		playerAction.setNeedsSaveFlag(true);

		// Three percent per level, doubled below when the spy stands inside the target city.
		int successChance = (player.getThiefLevel() * 3);
		
		City playerCity = player.getCityStandingInside();
		if (playerCity != null && city.getId() == playerCity.getId())
			successChance *= 2;
		
		// The cap leaves at least a 10% chance of failure; level 20 inside the target gives 60,
		// doubled to 120, cut to 90.
		if (successChance > 90)
			successChance = 90;
		

		Random rand = new Random();
		int randomNum = rand.nextInt(100);
		if (randomNum >= successChance) {
			main.send(playerEntity, "You failed, had a " + (successChance) + "% chance to succeed. ");
			// Only draws 0 and 1 alert the target civ, so 2 in 30 at a 30% chance.
			randomNum = rand.nextInt(successChance);
			if (randomNum <= 1)
				city.getCiv().sendToDiscord("Head Spy: Someone has just tried tp spy on our research "
				    + "and buildings sire! ");
			
			return 1;
		} else {
			// success
			city.getCiv().showResearchInfo(playerEntity);
			// Both the research report and the build report go only to the spy.
			city.showCityBuildInfo2(playerEntity);
		}
		return 1;
	}

  //------------------------------------------------------------
	public static int spyCity(PlayerEntity playerEntity, String cityName) {
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (!player.hasSkill("spyCity")) {
			main.send(playerEntity, "Cannot use spy city yet... need thief level ");
			return 1;
		}
		City city = City.getByName(cityName);
		if (city == null) {
			main.send(playerEntity, "Cant find city " + cityName);
			return 1;
		}

		LOGGER.info("Doing spyCity now. ");

		if (PlayerAction.waitingCooldown(player.getId(), "spyCity") ) {
			main.send(playerEntity, "Cant use spyCity again until 4 hours have passed. ");
			if (!playerEntity.func_184812_l_())
				return 1;
		}
		LocalDateTime cooldownDone = LocalDateTime.now().plusHours(4);

		PlayerAction playerAction = new PlayerAction(0, player.getId(), "spyCity", Integer.toString(player.getId()),
				cooldownDone);
		playerAction.setNeedsSaveFlag(true);

		// Two percent per level with no cap, so level 25 inside the target reaches 100 and always
		// succeeds, since randomNum never exceeds 99.
		int successChance = (player.getThiefLevel() * 2);
		
		City playerCity = player.getCityStandingInside();
		if (playerCity != null && city.getId() == playerCity.getId())
			successChance *= 2;
		
		Random rand = new Random();
		int randomNum = rand.nextInt(100);
		if (randomNum >= successChance) {
			main.send(playerEntity, "You failed, had a " + (successChance) + "% chance to succeed. ");
			// Draws 0 to 2 alert the city's civ, 3 in successChance values.
			randomNum = rand.nextInt(successChance);
			if (randomNum <= 2)
				city.getCiv().sendToDiscord("Head Spy: A spy was caught trying to spy on our city sire! ");
			
			return 1;
		} else {
			// success
			main.send(playerEntity, "Successfully spied on the city, report: ");

			// On success the spy gets the building and player reports for the named city.
			city.showInfoBuildings2(playerEntity);
			city.showPlayerCityInfo2(playerEntity);
			
		}
		return 1;
	}
	
  //------------------------------------------------------------
	public static int stealTech(PlayerEntity playerEntity) {
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
		Player player = Player.getByName(playerEntity.func_195047_I_());

		if (!player.hasSkill("stealTech")) {
			main.send(playerEntity, "Cannot use steal Tech yet... need thief level ");
			return 1;
		}

		// The city the thief stands in is the victim, so the victim is chosen by position, not by
		// name.
		City city = player.getCityStandingInside();
		if (city == null) {
			main.send(playerEntity, "Must be within city bought plots. ");
			return 1;
		}
		
		// The name check ignores case, so "spawn" is refused too.
		if (city.getName().equalsIgnoreCase("Spawn")) {
			main.send(playerEntity, "Must be within city bought plots. ");
			return 1;
		}
		
		

		// The thief must stand on a plot that has been bought, not just inside the city limits.
		CityPlot cityPlot = player.getCityPlotStandingInside();
		if((cityPlot == null) || !cityPlot.isBought()) {
			main.send(playerEntity, "Must be within city bought plots. ");
			return 1;
		}

		LOGGER.info("Doing stealTech now. ");

		// Two cooldowns are checked: the thief's own and the civ's, each keyed by its own id.
		if (PlayerAction.waitingCooldown(player.getId(), "stealTech") ) {
			main.send(playerEntity, "Cant use stealTech again until 24 hours have passed. ");
			if (!playerEntity.func_184812_l_())
				return 1;
		}
		// The civ test comes after the player cooldown check, so a civless player may see that
		// message first and still get nothing.
		if (player.getCiv() == null)
			return 1;
		if (PlayerAction.waitingCooldown(player.getCivId(), "stealTech") ) {
		  main.send(playerEntity, "Civ cant use stealTech again until 24 hours have passed. ");
		  if (!playerEntity.func_184812_l_())
		    return 1;
		}
		// The 24-hour player cooldown is recorded before the roll, so a failure spends it.
		LocalDateTime cooldownDone = LocalDateTime.now().plusHours(24);

		PlayerAction playerAction = new PlayerAction(0, player.getId(), "stealTech", Integer.toString(player.getId()),
				cooldownDone);
		playerAction.setNeedsSaveFlag(true);

		int successChance = player.getThiefLevel() * 2;
		
		Random rand = new Random();
		int randomNum = rand.nextInt(100);
		if (randomNum >= successChance) {
			main.send(playerEntity, "You failed, had a " + (successChance) + "% chance to succeed. ");
			// Draws 0 and 1 alert the victim civ, 2 in successChance values.
			randomNum = rand.nextInt(successChance);
			if (randomNum <= 1)
				city.getCiv().sendToDiscord("Head Spy: Someone just tried to steal our research sire, come fast! ");
			
			return 1;
		} else {
			// success
			
			int beakersAmount = city.getCiv().getHourlyBeakers()*4;
			// The amount is four times the victim civ's hourly beakers, so 50 per hour gives 200.
			player.getCiv().sendCiv("You have stolen 4 hours worth of research, " + nf.format(beakersAmount) + " beakers. ");
			player.getCiv().sendCiv("This is added to your civs research now. ");


			// The victim total is reduced with no floor at zero, and the thief's civ gains the
			// same amount.
			city.getCiv().setBeakersTotal(city.getCiv().getBeakersTotal() - beakersAmount);
			player.getCiv().setBeakersTotal(player.getCiv().getBeakersTotal() + beakersAmount);
			city.getCiv().sendCiv("Someone has stolen 4 hours of tech research from you!!!!");

			// civ-wide cooldown
			playerAction = new PlayerAction(0, player.getId(), "stealTech", Integer.toString(player.getCivId()),
			      cooldownDone);
			// The civ-keyed cooldown is recorded only on success, so failed attempts by members do
			// not lock out the civ.
			playerAction.setNeedsSaveFlag(true);

		}
		return 1;
	}

  //------------------------------------------------------------
  public static int sabotageWonder(PlayerEntity playerEntity) {

    // Any exception thrown in the body is printed and the method still returns 1.
    try {
      NumberFormat.getInstance(new Locale("en", "US"));
      Player player = Player.getByName(playerEntity.func_195047_I_());
  
      if (!player.hasSkill("sabotageWonder")) {
       main.send(playerEntity, "Cannot use Sabotage Wonder yet... need thief level ");
        return 1;
      }
      if (player.getCiv() == null)
        return 1;
  
      City city = player.getCityStandingInside();
      if (city == null) {
        main.send(playerEntity, "Must be within city limits. ");
        return 1;
      }
  
      Building wonder = player.getBuildingInside();
      // The height test runs before the wonder-type test: the thief may be at most 3 blocks below
      // the building's start y, so a start y of 70 needs y of at least 67.
      if (playerEntity.func_226278_cu_() < (wonder.getStartPos().func_177956_o()-3)) {
        main.send(playerEntity, "You must find a way inside the wonder. ");
        return 1;
      }
      
      // Only buildings whose type is a wonder and which are still unfinished can be sabotaged.
      if (!wonder.getBuildingType().isAWonder()) {   
        main.send(playerEntity, "This building is not a wonder, you must stand inside a wonder. ");
        return 1;
      }
      if (wonder.isComplete()) {
        main.send(playerEntity, "Wonder is complete, cannot sabotage. ");
        return 1;
      }
  
      LOGGER.info("Doing sabotageWonder now. ");
  
      // The thief's own 24-hour cooldown is checked first, then one keyed by the wonder's id.
      if (PlayerAction.waitingCooldown(player.getId(), "sabotageWonder") ) {
        main.send(playerEntity, "Cant use sabotageWonder again until 24 hours have passed. ");
        if (!playerEntity.func_184812_l_())
          return 1;
      }
      if (PlayerAction.waitingCooldown(wonder.getId(), "sabotageWonder") ) {
        main.send(playerEntity, "Wonder can only be sabotaged every 24 hours. ");
        if (!playerEntity.func_184812_l_())
          return 1;
      }
      LocalDateTime cooldownDone = LocalDateTime.now().plusHours(24);
  
      PlayerAction playerAction = new PlayerAction(0, player.getId(), 
          "sabotageWonder", Integer.toString(player.getId()),  cooldownDone);
      playerAction.setNeedsSaveFlag(true);

      int successChance = (player.getThiefLevel() * 2);
  
      Random rand = new Random();
      int randomNum = rand.nextInt(100);
      if (randomNum >= successChance) {
        main.send(playerEntity, "You failed, had a " + (successChance) + "% chance to succeed. ");
  
        // Draws 0 and 1 alert the city's civ, 2 in successChance values.
        randomNum = rand.nextInt(successChance);
        if (randomNum <= 1)
          city.getCiv().sendToDiscord("Servant: "
              + "Someone was caught trying to sabotage the wonder construction sire, come quickly! ");
        
        return 1;
      } 

      // The loss is twelve times the city's hourly hammers, so 30 per hour removes 360, taken from
      // this wonder with no floor.
      int takenHammers =  (city.getHourlyHammers()) * 12;
      wonder.setBuildHammers(wonder.getBuildHammers() - takenHammers);

      player.getCiv().sendCiv("You have sabotaged the " + wonder.getName() + " now, set it back 12 hours. ");
      city.getCiv().sendCiv("Your wonder has been sabotaged, set back 12 hours. ");
  
      // per-wonder cooldown
      playerAction = new PlayerAction(0, player.getId(), "sabotageWonder", Integer.toString(wonder.getId()),
            cooldownDone);
      // The wonder-keyed cooldown starts only after a successful sabotage, so failures do not
      // shield the wonder.
      playerAction.setNeedsSaveFlag(true);
      
    } 
    catch (Exception e) {
      e.printStackTrace();
    }
    return 1;
  }

  //------------------------------------------------------------
  public static int stealCityMoney(PlayerEntity playerEntity) {

    NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
    Player player = Player.getByName(playerEntity.func_195047_I_());

    if (!player.hasSkill("stealCityMoney")) {
     main.send(playerEntity, "Cannot use Steal Money yet... need thief level ");
      return 1;
    }
    if (player.getCiv() == null)
      return 1;

    City city = player.getCityStandingInside();
    if (city == null) {
      main.send(playerEntity, "Must be within city bought plots. ");
      return 1;
    }
    
    if (city.getName().equalsIgnoreCase("Spawn")) {
      main.send(playerEntity, "Cant steal from spawn. ");
      return 1;
    }

    CityPlot cityPlot = player.getCityPlotStandingInside();
    if((cityPlot == null) || !cityPlot.isBought()) {
      main.send(playerEntity, "Must be within city bought plots. ");
      return 1;
    }

    LOGGER.info("Doing stealCityMoney now. ");

    // The cooldown is civ-wide: checked and recorded under the civ id.
    if (PlayerAction.waitingCooldown(player.getCivId(), "stealCityMoney") ) {
	  main.send(playerEntity, "Civ cant use stealCityMoney again until 12 hours have passed. ");
      if (!playerEntity.func_184812_l_())
        return 1;
    }
    // Recorded before the roll, so a failed attempt also starts the 12-hour wait for the whole
    // civ.
    LocalDateTime cooldownDone = LocalDateTime.now().plusHours(12);

    PlayerAction playerAction = new PlayerAction(0, player.getId(), 
    		"stealCityMoney", Integer.toString(player.getCivId()),  cooldownDone);
    playerAction.setNeedsSaveFlag(true);

    int successChance = (player.getThiefLevel() * 2);

    Random rand = new Random();
    int randomNum = rand.nextInt(100);
    if (randomNum >= successChance) {
      main.send(playerEntity, "You failed, had a " + (successChance) + "% chance to succeed. ");

      // Draws 0 and 1 alert the city's civ.
      randomNum = rand.nextInt(successChance);
      if (randomNum <= 1)
        city.getCiv().sendToDiscord("Servant: "
            + "Someone just tried to rob the city coffers, come fast! ");
      return 1;
    } else {
      // success

      int coinsStolen =  city.getGold() / 10;
      // A tenth of the city's gold by integer division, so 1234 gives 123; negative results are
      // clamped to 0.
      if (coinsStolen < 0)
        coinsStolen = 0;

      player.getCiv().sendCiv("You have stolen 10% of their city coins: " + nf.format(coinsStolen));
      // The coins leave the city and go to the thief's personal gold, not to the thief's civ.
      city.subtractGold(coinsStolen);
      player.addGold(coinsStolen);
      city.getCiv().sendCiv("Someone has stolen " + nf.format(coinsStolen) + " coins from your city !!!!");
    }
    return 1;
  }

  //------------------------------------------------------------
  public static int robHouse(PlayerEntity playerEntity) {

    NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
    Player player = Player.getByName(playerEntity.func_195047_I_());

    if (!player.hasSkill("robHouse")) {
     main.send(playerEntity, "Cannot use Rob House yet... need thief level ");
    return 1;
    }


    City city = player.getCityStandingInside();
    if (city == null) {
      main.send(playerEntity, "Must be within city limits. ");
      return 1;
    }
    
    if (city.getName().equalsIgnoreCase("Spawn")) {
      main.send(playerEntity, "Cant steal from spawn. ");
      return 1;
    }
    

    // A house is recognised by its building name "house", compared ignoring case.
    Building house = player.getBuildingInside();
    if (!house.getName().equalsIgnoreCase("house")) {
      main.send(playerEntity, "This building is not a house, you must stand inside a house. ");
      return 1;
    }
    // The same height rule as wonders: no more than 3 blocks below the building's start y.
    if (playerEntity.func_226278_cu_() < (house.getStartPos().func_177956_o()-3)) {
      main.send(playerEntity, "You must find a way inside the house. ");
      return 1;
    }
    
    // These bounds feed the interior test: with min (100,64,200) and max (115,70,215), x must be
    // strictly between 104 and 111, z strictly between 204 and 211, and y below 68.
    LOGGER.info("house min pos = " + house.getMinPos());
    LOGGER.info("house max pos = " + house.getMaxPos());
    
    // must be well inside the walls and below the roof
    if ((playerEntity.func_226277_ct_() <= (house.getMinPos().func_177958_n() + 4)) ||
        (playerEntity.func_226281_cx_() <= (house.getMinPos().func_177952_p() + 4)) ||
        (playerEntity.func_226277_ct_() >= (house.getMaxPos().func_177958_n() - 4)) ||
        (playerEntity.func_226281_cx_() >= (house.getMaxPos().func_177952_p() - 4)) ||
        (playerEntity.func_226278_cu_() >= (house.getMinPos().func_177956_o() + 4))){
      main.send(playerEntity, "You must try to find a way inside the house. ");
      return 1;
    }

    LOGGER.info("Doing robHouse now. ");

    // The key joins the thief and house ids, such as "7-42", so one thief can still rob other
    // houses and other thieves can rob this one.
    if (PlayerAction.waitingCooldown(player.getId() + "-" + house.getId(), "robHouse") ) {
      main.send(playerEntity, "Cant rob this house again until 12 hours have passed. ");
      if (!playerEntity.func_184812_l_())
        return 1;
    }
    LocalDateTime cooldownDone = LocalDateTime.now().plusHours(12);

    PlayerAction playerAction = new PlayerAction(0, player.getId(), "robHouse", 
        player.getId() + "-" + house.getId(),  cooldownDone);
    playerAction.setNeedsSaveFlag(true);

    // Three percent per level, so level 10 gives 30%.
    int successChance = (player.getThiefLevel() * 3);

    // The owner is looked up after the cooldown is recorded, so a missing owner ends the attempt
    // silently with the cooldown spent.
    Player player2 = Player.get(house.getOwnerId());
    if (player2 == null) {
      LOGGER.info("Player2 not found owner of this house = " + house.getOwnerId());
      return 1;
    }
    
    Random rand = new Random();
    int randomNum = rand.nextInt(100);
    if (randomNum >= successChance) {
      main.send(playerEntity, "You failed, had a " + (successChance) + "% chance to succeed. ");

      // Draws 0 to 2 alert the city's civ, naming the house owner.
      randomNum = rand.nextInt(successChance);
      if (randomNum <= 2)
        city.getCiv().sendToDiscord("Servant: "
            + "Someone has tried to rob the house of " + player2.getName() + "! ");
      
      return 1;
    } else {
      // success
      int takenCoins =  (int)Math.ceil(player2.getGold() * 0.15);
      // Takes 15% rounded up, so 101 gold gives 15.15, rounded to 16; 0 gold gives 0.
      if (takenCoins < 0)
        takenCoins = 0;

      // The same amount is removed from the owner and added to the thief.
      player2.subtractGold(takenCoins);
      player.addGold(takenCoins);
      main.send(playerEntity, "You have stolen " + nf.format(takenCoins) + " coins from " + player2.getName() + ". ");
    }
    return 1;
  }
  
  //-------------------------------------------------------------------------------
  public static ItemStack findRandomStack(ArrayList<ChestTileEntity> inputChests) {
    Random rand = new Random();
    // nextInt(27) yields slots 0 through 26.
    int maxItems = 27;
    ChestTileEntity inputChest = null;
    int cnt = 0;
    // Each of up to 256 draws picks a chest and a slot at random, so a nearly empty chest can
    // yield null even when it holds items; an empty list would make nextInt throw.
    while (cnt < 256) {
      cnt++;
      int c = rand.nextInt(inputChests.size());
      
      LOGGER.info("Checking on input chest #c = " + c);
      inputChest = inputChests.get(c);
      
      int i = rand.nextInt(maxItems);
      
      ItemStack currStack = inputChest.func_70301_a(i);
      LOGGER.info("DEBUG slot " + i + " = " + currStack.func_77977_a());
  
      // Empty slots are recognised by the air key string.
      if (!currStack.func_77977_a().equals("block.minecraft.air")) {
        ItemStack foundStack = currStack; 
        // A copy is returned while the original's count is set to 0, which empties that slot in
        // the chest itself.
        ItemStack newStack = foundStack.func_77946_l();
        foundStack.func_190920_e(0);

        return newStack;
      }
    }
    return null;
  }
  
  //-----------------------------------------------------------------
  public static void showChestContents(ArrayList<ChestTileEntity> inputChests, PlayerEntity playerEntity ) {
    main.send(playerEntity, "In chest you see: ");
    
    // Lists the chests in list order, reporting only non-empty slots.
    for (int c = 0; c < inputChests.size(); c++) {
    
      LOGGER.info("Checking on input chest #c = " + c);
      ChestTileEntity inputChest = inputChests.get(c);
    
      // Covers slots 0 through 26 of each chest, the same range findRandomStack draws from.
      for (int i = 0; i <= 26; i++) {
        ItemStack currStack = inputChest.func_70301_a(i);
        if (currStack.func_77977_a().equals("block.minecraft.air"))
          continue;
          
        String stackName = currStack.func_77973_b().getRegistryName().toString().replaceAll(".*?:", "");
        main.send(playerEntity, "  " + stackName + " x " + currStack.func_190916_E());
     }
    }
  }
  
  //-----------------------------------------------------------------
  public static BlockPos lookingAt(PlayerEntity player) {
    
    boolean isFluid = false;
    // Traces up to 20 blocks from the player's view, with the isFluid flag passed as false.
    RayTraceResult hitResult = player.func_213324_a(20D, 0f, isFluid);

    // If it's a block
    if (hitResult.func_216346_c() == RayTraceResult.Type.BLOCK) {
        // The cast relies on the BLOCK type check just above.
        BlockPos hitPos = ((BlockRayTraceResult) hitResult).func_216350_a();

        // Get the block at that position
        BlockState blockState = main.currentOverworld.func_180495_p(hitPos);

        LOGGER.info("Looking at: " + blockState.func_177230_c() + "\nIs Fluid: " + isFluid + "\nPosition= "
                + hitPos.func_177958_n() + ", " + hitPos.func_177956_o() + ", " + hitPos.func_177952_p());

        return hitPos;
    }
    // Misses and non-block hits both give null, which the callers report as a wrong target.
    return null;
  }
  
  //---------------------------------------------------------------
	public static PlayerEntity getNearestEnemy(Player player, int maxDist) {

	  // The starting value is far above any radius used here, so the first player in range always
	  // replaces it.
	  int minDist = 99999;
	  PlayerEntity minPlayerEntity = null;

	  // Scans every online player, skipping those with no Player record and the caller; civ
	  // membership is not checked.
	  for (PlayerEntity otherEntity : main.currentServer.func_184103_al().func_181057_v()) {
	    Player otherPlayer = Player.getByName(otherEntity.func_195047_I_());
	    if (otherPlayer == null || otherPlayer.getId() == player.getId())
	      continue;
	    // Distances are measured between the entities held by the Player records.
	    int dist = getDistanceToPlayer(player.getPlayerEntity(), otherPlayer.getPlayerEntity());
	    // The strict comparison keeps the first player found when two are at the same distance;
	    // null is returned if none is within maxDist.
	    if ((dist <= maxDist) && (dist < minDist)) {
	      minDist = dist;
	      minPlayerEntity = otherEntity;
	    }
	  }
	  return minPlayerEntity;
	}
	
  //---------------------------------------------------------------
	// Manhattan distance between the two players' block positions
	public static int	getDistanceToPlayer(PlayerEntity playerEntity,  PlayerEntity otherEntity) {
	
    // For block positions (0,64,0) and (3,60,4) this gives 3 + 4 + 4 = 11.
    int dist = playerEntity.func_233580_cy_().func_218139_n(otherEntity.func_233580_cy_());
		return dist;
	}
	
}
