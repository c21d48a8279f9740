/*
 * Lumbermill building that, each hour, takes configured items from its input chests, puts stripped
 * logs made from the first needed item into its output chests, and grants the city a hammers
 * bonus. parseConfig loads the config, which is read per building level under "levels" for
 * hammers, rewardCnt and levelPointsNeeded. Each successful hour adds a level point until the
 * level's requirement is met and the building levels up, but only while the city's lumbermill
 * upgrade level is above the building's level. An hour without enough items removes the hammers
 * bonus and may cost a level point.
 */
package AlteLor.Buildings;

import AlteLor.BiomeManager;
import AlteLor.Bonus;
import AlteLor.Building;
import AlteLor.BuildingsManager;
import AlteLor.City;
import AlteLor.Player;
import AlteLor.main;

import com.google.gson.JsonObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Lumbermill extends Building{
	private static final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();
	private static JsonObject configJson;
	
	public Lumbermill(ResultSet rst) throws SQLException {
		super(rst);
	}
	public Lumbermill(String name, int cityId, int x, int y, int z, int buildingFacing) {
		super(name,cityId,x,y,z, buildingFacing);
	}
	
	public Lumbermill() {
		
	}
	public static void parseConfig() {
		configJson = Building.loadConfig("lumbermillConfig.json");
	}
	
	/**
	 * Requires a forest chunk and no building in any of the eight surrounding chunk keys. Both
	 * checks run, so every failure is reported.
	 */
	public static boolean checkBuildRequirements(PlayerEntity playerEntity, int chunkX, int y, int chunkZ) {
		Player player = Player.getByName(playerEntity.func_195047_I_());
		City city = player.getCity();
		if (city == null) {
			return false;
		}
		boolean passed = true;
		if (!BiomeManager.isForestChunk(chunkX, chunkZ)) {
			main.send(playerEntity, "You need to build the lumbermill in the woods or forest to allow woodcutting.");
			passed = false;
		}
		if (BuildingsManager.get((chunkX - 1 ) + "," + (chunkZ)) != null || BuildingsManager.get((chunkX + 1 ) + "," + (chunkZ)) != null || BuildingsManager.get((chunkX) + "," + (chunkZ-1)) != null || BuildingsManager.get((chunkX) + "," + (chunkZ+1)) != null || BuildingsManager.get((chunkX-1) + "," + (chunkZ-1)) != null || BuildingsManager.get((chunkX-1) + "," + (chunkZ+1)) != null || BuildingsManager.get((chunkX+1) + "," + (chunkZ-1)) != null || BuildingsManager.get((chunkX+1) + "," + (chunkZ+1)) != null)
		{
			main.send(playerEntity, "No buildings can be near the lumbermill within 1 chunk...");
			passed = false;		
		}
		return passed;
	}
	
	/**
	 * The order matters: the chests must exist, the output must have room, and every item must be
	 * present before anything is taken. That way an hour that fails takes no items.
	 */
	public void processHourly(World world) {
		ArrayList<ChestTileEntity> inputChests = getInputChestEntities(world);
		if (inputChests == null) { 
			return;
		}
		ArrayList<ChestTileEntity> outputChests = this.getOutputChestEntities(world);
		if (outputChests == null) {
			return;
		}
		
		if (Pasture.chestsAreFull(outputChests)) {
			LOGGER.info("  Lumbermill:Output chest is full.");
			getCiv().sendCiv("  §c" + getCity().getName() + ": Lumbermill #" + getId() + " output chest is full, please empty.");
			getCiv().sendToDiscord("  " + getCity().getName() + ": Lumbermill #" + getId() + " output chest is full, please empty.");
			return;
		}
		ArrayList<ItemNeed> itemsNeeded = this.getConsumeItemsNeededBuilding(configJson);
		boolean areAllItemsFound = checkRequiredItems(inputChests,itemsNeeded,false);
		if (areAllItemsFound == false) { 
			LOGGER.info("  LUMBERMILL: Not enough items found, removing bonus.");
			sendToCivAndDiscord("  " + getCity().getName() + ": Lumbermill #" + getId() + " does not have enough items, please add items.");
			// Missing items cost one level point unless the civ has the emptylumbermills policy.
			// The hammers bonus is also removed until a later hour succeeds.
			if (!getCiv().hasPolicy("emptylumbermills")) {
				setLevelPoints(getLevelPoints() -1);
			}
			Bonus bonus = new Bonus("building",getId(),"lumbermill","hammers",0.0);
			getCity().removeBonus(bonus);
			return;
		}
		
		// The reward item type comes from the first stack matching the first needed item. It is
		// copied before the taking check below, so the type is still known if that stack is used
		// up.
		ItemStack firstStack = findFirstStack(inputChests, itemsNeeded.get(0));
		ItemStack foundStack = new ItemStack(firstStack.func_77973_b(), 1);
		areAllItemsFound = checkRequiredItems(inputChests,itemsNeeded,true);

		JsonObject levelData = configJson.getAsJsonObject("levels").getAsJsonObject(Integer.toString(getLevel()));
		int hammersGained = levelData.get("hammers").getAsInt();
		getCity().addBonusOverwrite("building", getId(), "lumbermill", "hammers", hammersGained);
		int rewardCnt = levelData.get("rewardCnt").getAsInt();
		
		
		// The reward is the stripped form of the item taken: "minecraft:oak_log" becomes
		// "minecraft:stripped_oak_log".
		String rewardName = "minecraft:stripped_oak_log";
		rewardName = foundStack.func_77973_b().getRegistryName().toString();
		rewardName = rewardName.replace(":",":stripped_");
		
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(rewardName));
		Pasture.addStackToChests(outputChests, item, rewardCnt);
		int levelPointsNeeded = levelData.get("levelPointsNeeded").getAsInt();
		
		// A point that would complete the level is withheld while the city's lumbermill upgrade
		// level is not above this building's level; hammers and the reward have already been given
		// by then. Example: 9 of 10 points at building level 2 with city level 2 keeps the points
		// at 9. A levelPointsNeeded of 9999 sends no message.
		if ((getLevelPoints() + 1) >= levelPointsNeeded && getCity().getCurrentUpgradeLevel("lumbermill") <= getLevel()) {
			if (levelPointsNeeded != 9999) {
				LOGGER.info("     Hit max current upgrade level for this city try and upgrade your lumbermills. ");
				sendToCivAndDiscord("  " + getCity().getName() + ": Lumbermill #" + getId() + " city needs to upgrade lumbermill to level " + (getLevel() + 1) + " now.");
			}
			return;
		}
		setLevelPoints(getLevelPoints() + 1);
		// Example: 9 of 10 points at level 2 with city level 3 reaches 10, so the building becomes
		// level 3 with 0 points.
		if (getLevelPoints() >= levelPointsNeeded) {
			setLevel(getLevel()+1);
			setLevelPoints(0);
			LOGGER.info("CONGRATS: you just leveled up your Lumbermill to level " + getLevel());
			sendToCivAndDiscord("  " + getCity().getName() + ": Lumbermill #" + getId() + " has leveled to the next level " + getLevel() + ".");
		}
	}
	
	public int getLevelPointsNeeded() {
		JsonObject levelData = configJson.getAsJsonObject("levels").getAsJsonObject(Integer.toString(getLevel()));
		return levelData.get("levelPointsNeeded").getAsInt();
	}
	
	/**
	 * Any failure while reading the level's config is printed and ends the listing early, after
	 * the base info has already been sent.
	 */
	public void getInfo(final PlayerEntity playerEntity) {
		super.getInfo(playerEntity);
		try {
			JsonObject levelData = configJson.getAsJsonObject("levels").getAsJsonObject(Integer.toString(getLevel()));
			int hammersGained = levelData.get("hammers").getAsInt();
			ArrayList<ItemNeed> itemsNeeded = getConsumeItemsNeededBuilding(configJson);
			for (ItemNeed itemNeed: itemsNeeded) {
				main.send(playerEntity, "  Needs " + itemNeed.cnt + " " + itemNeed.commonName);
			}
			main.send(playerEntity, "  Level " + getLevel() + " lumbermill earns " + hammersGained + " hammers.");
			main.send(playerEntity, "  Next Level: " + getLevelPoints() + " / " + getLevelPointsNeeded());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
