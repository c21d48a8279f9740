package AlteLor.Buildings;

import AlteLor.Bonus;
import AlteLor.Building;
import AlteLor.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Each minute moves up to getAmountToProcess() stone blocks from the input chests and turns each
 * one into a random reward in the output chests. It keeps running totals for each reward in the
 * building's extra data.
 */
public class Trommel  extends Building {

	private static final Logger LOGGER = LogManager.getLogger();

	private static main server = main.getServer();
	private static JsonObject configJson;
	/**
	 * Maps a stone name, without its "block.minecraft." prefix, to the config string of
	 * comma-separated reward chances read by getStoneRewardChances.
	 */
	private static Hashtable<String, String> inputTypes = new Hashtable<>();

	private int defaultAmountToProcess = 10;

	boolean DEBUG = false;

	String defaultRewardItem = "minecraft:dirt";

	HashMap<String, Integer> logHash = new HashMap<>();

	public Trommel(ResultSet rst) throws SQLException {
		super(rst);
		parseExtraData();
	}


	public Trommel(String name, int cityId,  int x, int y, int z, int buildingFacing) {
		super(name, cityId, x, y, z, buildingFacing);
	}

	public Trommel() {

	}

	/**
	 * Fills the static inputTypes table shared by all trommels. Until this runs, every stone type
	 * has no chances and yields nothing.
	 */
	public static void parseConfig() {
		configJson = Building.loadConfig("trommelConfig.json");

		Set<Map.Entry<String, JsonElement>> entrySet = configJson.getAsJsonObject("inputItems").entrySet();
		for(Map.Entry<String,JsonElement> entry : entrySet){
			String key = entry.getKey();
			String value = entry.getValue().getAsString();
			inputTypes.put(key, value);
		}

	}


	public void debug(String st) {
		if(DEBUG) {
			LOGGER.info(st);
		}
	}



	//We are running the 1 minute tasks here....
	@Override
	public void process1Minute(World world) {
		debug(getCity().getName() + ":TROMMEL: Running our 1 minute task now...convertSpeed=" + getAmountToProcess());

		ArrayList<ChestTileEntity> inputChests =  getInputChestEntities(world);
		if(inputChests == null) {return;}

		ArrayList<ChestTileEntity> outputChests =  getOutputChestEntities(world);
		if(outputChests == null) {return;}

		//Check if chests are full first, return if full....
		if(chestsAreFull(outputChests)) {
			// nextInt(30) == 1 holds one time in 30, so a full trommel warns about once per thirty
			// runs rather than every minute.
			Random rand = new Random();
			int randomNum = rand.nextInt(30);
			if(randomNum == 1) {
				getCiv().sendCiv("  §c" + getCity().getName() + ": Trommel #" + getId() + " is full cannot process more stone.");
				getCiv().sendToDiscord("  " + getCity().getName() + ": Trommel #" + getId() + " is full cannot process more stone.");
			}

			return;
		}



		// Stone is removed only after the full check, so a trommel with no empty output slot keeps
		// its input. Each stone rolls one reward, so no more stones are taken than there are empty
		// output slots.
		Hashtable<String, Integer> foundItems = removeMaterialsFromChests(inputChests, Math.min(getAmountToProcess(), Quarry.countFreeSlots(outputChests)));
		if(foundItems.size() == 0) {
			debug("  DEBUG: No trommel items found, leaving now. ");
			Random rand = new Random();
			int randomNum = rand.nextInt(30);
			if(randomNum == 1) {
				getCiv().sendCiv("  §c" + getCity().getName() + ": Trommel #" + getId() + " is empty, please refill.");
			}

			return;
		}



		// Now roll for random new items....
		Hashtable<String, Integer> newItems = rollRandomTrommelResults(foundItems);

		// Now add the newly found items
		for (String blockKey : newItems.keySet()) {
			int cnt = newItems.get(blockKey);

			Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(blockKey));

			addStackToChests(outputChests, item, cnt);

			//Strip the namespace from the block key for the log
			String name = blockKey.replaceAll(".*?:", "");
			// The namespace is stripped because saveExtraDataInfo joins name and count with ':'. A
			// whole "minecraft:coal" key would split into the wrong fields when parsed back.
			Integer itemCnt = logHash.get(name);
			if(itemCnt == null) {
				itemCnt = 0;
			}
			itemCnt = itemCnt + cnt;
			logHash.put(name, itemCnt);
		}

		//Only saving success type logs
		saveExtraDataInfo();

	}


	public Hashtable<String, Integer> rollRandomTrommelResults(Hashtable<String, Integer> foundItems) {
		Hashtable<String, Integer> newItems = new Hashtable<String, Integer>();

		// A negative city sum is clamped to 0 before the road's +10 is added. With a city sum of
		// 15 and a road, the bonus becomes 25.
		int bonusPercent = (int) getCity().getBonusSum("trommelPercent");
		if(bonusPercent < 0) {
			bonusPercent = 0;
		}
		debug("   DEBUG: bonusPercent = " + bonusPercent);

		//Road bonus here, add 10% to reward chances...
		if(hasRoad()) {
			bonusPercent = bonusPercent + 10;
			debug("   DEBUG: ROAD BONUS: bonusPercent AFTER = " + bonusPercent);
		}


		for (String blockKey : foundItems.keySet()) {
			int cnt = foundItems.get(blockKey);

			debug("   We found cnt:" + cnt + " of block:" + blockKey + " items good now to process...");


			double[] chances = getStoneRewardChances(blockKey);
			// A stone type with no configured chances gives no rewards for its count.
			if(chances == null) { continue; }


			Random rand = new Random();

			for (int j = 0; j < cnt; j++) {

				String newItemKey = rollForItemKey(chances, bonusPercent);

				//If we get dirt here, we try again for our city trommel level..
				if(newItemKey.equalsIgnoreCase(defaultRewardItem)) {
					int level = getCity().getCurrentUpgradeLevel("trommel");
					//Each level above the first adds about a 10% chance to reroll a dirt result.
					int randomNum2 = rand.nextInt(100);
					debug("     Testing, trying reroll now level=" + level + " randomNum2=" + randomNum2);
					// Level 0 never rerolls. Level 1 rerolls only on 0 (1%), and level 3 on 0..20
					// (21%). The reroll can itself land on dirt again.
					if(level > 0 && randomNum2 <= (level - 1) * 10) {
						newItemKey = rollForItemKey(chances, bonusPercent);
						debug("     Rerolled reward now... =" + newItemKey);
					}

				}

				// Now check for the clean trommel policy, which drops most dirt results..
				int randomNum3;
				if(getCiv().hasPolicy("cleantrommel") && newItemKey.equalsIgnoreCase(defaultRewardItem)) {
					//Need 85% chance to drop the dirt...
					randomNum3 = rand.nextInt(100);
					// 0..85 covers 86 of the 100 values, so about 86% of dirt results are dropped.
					// A dropped roll adds nothing to newItems.
					if(randomNum3 <= 85) {
						// no dirt for this roll
						continue;
					}
				}

				debug(" " + (j+1) + ". newItemKey chosen is =" + newItemKey);

				if(newItems.get(newItemKey) != null) {
					int cnt2 = newItems.get(newItemKey);
					newItems.put(newItemKey, cnt2 + 1);
				} else {
					newItems.put(newItemKey, 1);
				}

			}


		}

		return newItems;
	}





	//blockKey: block.minecraft.cobblestone
	private double[] getStoneRewardChances(String blockKey) {
		//Let's just get items rewards from the config info here..
		String stoneKey = blockKey.replace("block.minecraft.", "");


		if(inputTypes.get(stoneKey) == null) {
			LOGGER.info("Error here, no inputTypes value for stoneKey = " + stoneKey + " blockKey = " + blockKey);
			return null;
		}

		String[] chancesStr = inputTypes.get(stoneKey).split(",");

		// Only the first six values are read, in the same order as outputItems in rollForItemKey:
		// emerald, diamond, gold_ore, iron_ore, redstone, coal. Fewer than six values, or a
		// non-numeric one, throws.
		double[] chances = new double[6];
		for(int k = 0; k <= 5; k++) {
			chances[k] = Double.parseDouble(chancesStr[k]);
		}
		return chances;
	}


	//This randomly rolls the reward for one stone...
	private String rollForItemKey(double[] chances, int bonusPercent) {

		String[] outputItems = new String[6];
		outputItems[0] = "minecraft:emerald";
		outputItems[1] = "minecraft:diamond";
		outputItems[2] = "minecraft:gold_ore";
		outputItems[3] = "minecraft:iron_ore";
		outputItems[4] = "minecraft:redstone";
		outputItems[5] = "minecraft:coal";



		// Now roll for the actual item...
		//Make a random choice, then run through each possible choice until it's done..
		//The bonus shrinks the roll range, which raises every reward chance.
		int rollMax = 100 - bonusPercent;
		// Every bonus of 95 or more gives the same rollMax of 5. A bonus of 25 gives a rollMax of
		// 75.
		if(rollMax < 5) {
			//Highest bonus possible would be 95%, instead of crazy bonuses at least make it rareish if stupidly overbonused.
			rollMax = 5;
		}
		debug("   DEBUG: rollMax = " + rollMax);
		Random rand = new Random();
		// randomNum is one of rollMax*10 steps: 0.0, 0.1, … up to rollMax-0.1. The chances act as
		// consecutive bands. With chances 1,2,5,10,10,20 (sum 48) and rollMax 100, 48% of rolls
		// give a reward; at rollMax 75 that rises to 64%. If the chances sum to rollMax or more,
		// dirt is never returned.
		double randomNum = rand.nextInt(rollMax * 10) / 10.0;
		debug("   DEBUG: Random Num = " + randomNum);
		for(int k = 0; k < 6; k++) {
			if(randomNum < chances[k]) {
				return outputItems[k];
			}
			//Need to update my random num here, removing our loss..
			randomNum = randomNum - chances[k];
		}

		//Nothing matched, fall back to the default reward.
		return defaultRewardItem;
	}



	/**
	 * Reads slots 0 through 26 of each chest and takes only the seven stone types listed below;
	 * other items stay in place. It stops once amountToProcess has been taken. Counts are keyed by
	 * the full "block.minecraft.*" key, which getStoneRewardChances strips.
	 */
	private Hashtable<String, Integer> removeMaterialsFromChests(ArrayList<ChestTileEntity> inputChests, int amountToProcess) {
		Hashtable<String, Integer> foundItems = new Hashtable<>();

		int amountProcessed = 0;
		//LOOP through stone materials and grab them
		for (int c = 0; (amountToProcess) > 0 && c < inputChests.size(); c++) {
			ChestTileEntity inputChest = inputChests.get(c);

			int i = 0;
			while((amountToProcess) > 0 && i <= 26) {
				ItemStack currStack = inputChest.func_70301_a(i);
				if(currStack.func_77977_a().equals("block.minecraft.air")) {
					i++; continue;
				}

				//If the following items are found, we process them into ores here
				// cobblestone, stone, sandstone, granite, diorite, andesite, obsidian
				if(currStack.func_77977_a().equals("block.minecraft.cobblestone") || currStack.func_77977_a().equals("block.minecraft.stone") ||
						currStack.func_77977_a().equals("block.minecraft.sandstone")  || currStack.func_77977_a().equals("block.minecraft.granite") ||
						currStack.func_77977_a().equals("block.minecraft.diorite")  || currStack.func_77977_a().equals("block.minecraft.andesite") ||
						currStack.func_77977_a().equals("block.minecraft.obsidian")
						) {
					debug("  " + getCity().getName() + ": We found a stone type, need to process now! " + currStack);

					String foundItemKey = currStack.func_77977_a();
					// amountToProcess drops only by what was actually taken, so a short stack
					// sends the loop on to the next slot for the remainder.
					ItemStack usedItemStack = inputChest.func_70298_a(i, amountToProcess);
					amountToProcess = amountToProcess - usedItemStack.func_190916_E();
					amountProcessed = amountProcessed + usedItemStack.func_190916_E();



					if (foundItems.get(foundItemKey) != null) {
						int cnt = foundItems.get(foundItemKey);
						foundItems.put(foundItemKey, cnt + usedItemStack.func_190916_E());
					} else {
						foundItems.put(foundItemKey, usedItemStack.func_190916_E());
					}
				}


				i++;
			}

		}

		return foundItems;

	}






	/**
	 * Walks the slots in order. A matching stack is topped up to 64, and the first empty slot
	 * reached takes everything still left. Returns false when some amount found no room in any
	 * chest.
	 */
	public boolean addStackToChests(ArrayList<ChestTileEntity> outputChests, Item item, int amount) {
		for (int c = 0; (amount) > 0 && c < outputChests.size(); c++) {

			ChestTileEntity outputChest = outputChests.get(c);
			for (int j = 0; j <= 26 && amount > 0; j++) {
				ItemStack oldItemStack = outputChest.func_70301_a(j);
				if (oldItemStack.func_77977_a().equals(item.func_77658_a())) {
					int cnt2 = oldItemStack.func_190916_E();
					int available = 64 - cnt2;
					int movingCnt = Math.min(available, amount);
					if (movingCnt > 0) {
						oldItemStack.func_190920_e(cnt2 + movingCnt);
						amount = amount - movingCnt;
						outputChest.func_70299_a(j, oldItemStack);
					}
				}
				else if (oldItemStack.func_77977_a().equals("block.minecraft.air")) {
					ItemStack newStack = new ItemStack(item, amount);
					outputChest.func_70299_a(j, newStack);
					amount = 0;
				}
			}
		}

		if(amount > 0) {
			//No room for this stack, it failed...
			debug("Chest was full, try next chest, or fail here...");
			return false;
		}

		return true;
	}


	/**
	 * A chest counts as full when no slot holds air, even if its stacks are below 64. An empty
	 * list also returns true.
	 */
	public boolean chestsAreFull(ArrayList<ChestTileEntity> chests) {
		for (int c = 0; c < chests.size(); c++) {

			ChestTileEntity outputChest = chests.get(c);
			for (int j = 0; j <= 26; j++) {
				ItemStack oldItemStack = outputChest.func_70301_a(j);
				if (oldItemStack.func_77977_a().equals("block.minecraft.air")) {
					return false;
				}
			}
		}

		//return if all chests are full now.
		return true;
	}



	@Override
	public void getInfo(PlayerEntity playerEntity) {
		super.getInfo(playerEntity);

		int amountToProcess = getAmountToProcess();
		main.send(playerEntity, "Trommel building at level " + getCity().getCurrentUpgradeLevel("trommel") + ", convertSpeed =" + amountToProcess);

	}

	/**
	 * The base is 10. An efficiency bonus amount of 25 adds ceil(2.5)=3, giving 13. cheaplabor
	 * then adds round(5.0)=5, giving 18.
	 */
	public int getAmountToProcess() {
		int amountToProcess = defaultAmountToProcess;
		Bonus bonus = getCity().getBonus("efficiencyPercent");
		if(getCity().getBonusSum("efficiencyPercent") != 0) {
			amountToProcess = (int)(amountToProcess + Math.ceil(defaultAmountToProcess * bonus.getAmount() / 100.0));
		}
		if(getCiv().hasPolicy("cheaplabor")) {
			amountToProcess = amountToProcess + (int) Math.round((defaultAmountToProcess * 0.5));
		}
		return amountToProcess;
	}



	/**
	 * Produces {"logItems":"coal:12;diamond:1"}. The counts are lifetime totals, because
	 * parseExtraData reloads logHash when the building is loaded from a ResultSet.
	 */
	public void saveExtraDataInfo() {
		//Create a JSON out of our item logs
		String logString = "";
		for (String key : logHash.keySet()) {
			int itemCnt = logHash.get(key);
			logString = logString + key + ":" + itemCnt + ";";
		}
		if(logString != "") {
			//Remove the trailing ; to fix parsing issue.
			logString = logString.substring(0, logString.length() - 1);
		}


		//Build our JSON now.....
		String json = "{  \"logItems\": \"" + logString  + "\"  } ";


		//Set our extra data
		setExtraData(json);
	}

	/**
	 * Every ';'-separated entry must be name:count. An entry without ':' or with a non-integer
	 * count throws.
	 */
	public void parseExtraData() {
		if(getExtraData().equals("")) { return; }

		String extraData = getExtraData();
		JsonObject configJson = new JsonParser().parse(extraData).getAsJsonObject();

		String logString = configJson.get("logItems").getAsString();
		if(logString.equals("")) { return; }
		String[] blocks = logString.split(";");
		for (String block : blocks) {
			String[] fields = block.split(":");
			logHash.put(fields[0], Integer.parseInt(fields[1]));
		}

	}



}
