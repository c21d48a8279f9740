/*
 * Runs a mine building. Each hour it consumes the items named in the mine config from its input
 * chests and, when all are present, grants the city a hammers bonus scaled by city, road and
 * mountain bonuses and advances the mine's level points. Missing items instead cost a level point,
 * unless the civ has the hungrymines policy, and strip the hammers bonus. Placement is refused
 * when a building occupies any of the eight neighbouring chunks. parseConfig must load the static
 * config before processHourly, getLevelPointsNeeded or getInfo run, since each reads it without a
 * null check.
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
import java.util.Hashtable;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Mine extends Building {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();

    private static Hashtable<String, String> inputTypes = new Hashtable<String, String>();
    private static JsonObject configJson;

    public Mine(ResultSet rst) throws SQLException {
        super(rst);
    }

    public Mine(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }

    public Mine() {
    }

    public static void parseConfig() {
        configJson = Building.loadConfig("mineConfig.json");
    }

    /**
     * Returns false with no message when the player has no city; otherwise it checks the eight
     * chunks around (chunkX, chunkZ) using BuildingsManager's "x,z" keys, e.g. chunk 4,7 checks
     * 3,6 through 5,8. The target chunk itself and the y argument are not checked here.
     */
    public static boolean checkBuildRequirements(PlayerEntity playerEntity, int chunkX, int y, int chunkZ) {
        Player player = Player.getByName(playerEntity.func_195047_I_());
        City city = player.getCity();
        if (city == null) return false;
        boolean passed = true;

        if (BuildingsManager.get((chunkX - 1) + "," + (chunkZ)) != null ||
                BuildingsManager.get((chunkX + 1) + "," + (chunkZ)) != null ||
                BuildingsManager.get(chunkX + "," + (chunkZ - 1)) != null ||
                BuildingsManager.get(chunkX + "," + (chunkZ + 1)) != null ||
                BuildingsManager.get((chunkX - 1) + "," + (chunkZ - 1)) != null ||
                BuildingsManager.get((chunkX - 1) + "," + (chunkZ + 1)) != null ||
                BuildingsManager.get((chunkX + 1) + "," + (chunkZ - 1)) != null ||
                BuildingsManager.get((chunkX + 1) + "," + (chunkZ + 1)) != null) {

            main.send(playerEntity, "No buildings can be near the mine within 1 chunk...");
            passed = false;
        }

        return passed;
    }

    @Override
    public void processHourly(World world) {
        ArrayList<ChestTileEntity> inputChests = this.getInputChestEntities(world);
        // No input chests means no work this hour: no penalty, bonus or level change.
        if (inputChests == null) return;

        ArrayList<ItemNeed> itemsNeeded = this.getConsumeItemsNeededBuilding(configJson);
        // Checks first and removes second, so a failed check leaves the chests untouched.
        boolean areAllItemsFound = this.checkRequiredItems(inputChests, itemsNeeded, false); //just check
        if (areAllItemsFound == false) { //missing items: lose a level point and the hammers bonus
            this.getCiv().sendCiv("  " + this.getCity().getName() + ": Mine #" + getId() + " does not have enough items this hour.");
            if (this.getCiv().hasPolicy("hungrymines") == false) {
                this.setLevelPoints(this.getLevelPoints() - 1);
            }
            // A zero-valued bonus with the same type, building id and names is used to remove this
            // mine's hammers entry from the city.
            Bonus bonus = new Bonus("building", this.getId(), "mine", "hammers", 0.00);
            this.getCity().removeBonus(bonus);
            return;
        }

        // Passing true removes the items now that all are known to be present.
        this.checkRequiredItems(inputChests, itemsNeeded, true); // actually remove the items

        // Per-level data is looked up under levels by the level number as a string key; a level
        // missing from the config fails here.
        JsonObject levelData = configJson.getAsJsonObject("levels").getAsJsonObject(Integer.toString(this.getLevel()));
        int hammersGained = levelData.get("hammers").getAsInt();
        // City minePercent bonuses are summed and truncated to an int before the road and mountain
        // additions.
        int bonusPercent = (int) this.getCity().getBonusSum("minePercent");
        if (this.hasRoad()) {
            bonusPercent += 10;
        }
        if (BiomeManager.isMountainChunk(this.getChunkX(), this.getChunkZ())) { //mountain biome bonus
            int biomePercent = 15;
            LOGGER.info("DEBUG MINE: adding mountain biomePercent = " + biomePercent);
            bonusPercent += biomePercent;
        }
        // Example: 10 base hammers with 25 percent (road 10 plus mountain 15) gives 10*25 = 250,
        // /100.00 = 2.5, ceil(12.5) = 13; the product is integer math, the division is floating
        // point.
        hammersGained = (int) Math.ceil(hammersGained + (hammersGained * bonusPercent) / 100.00);
        LOGGER.info("DEBUG MINE: new hammersGained = " + hammersGained);
        // Written each successful hour under this mine's id.
        this.getCity().addBonusOverwrite("building", this.getId(), "mine", "hammers", hammersGained);

        int levelPointsNeeded = levelData.get("levelPointsNeeded").getAsInt();
        // If the next point would reach the threshold but the city's mine upgrade level is not
        // above this mine's level, points stay as they are and the mine waits for a city upgrade.
        if ((this.getLevelPoints() + 1) >= levelPointsNeeded && this.getCity().getCurrentUpgradeLevel("mine") <= this.getLevel()) {
            // A threshold of 9999 skips the message but still blocks progress.
            if (levelPointsNeeded != 9999) {
                LOGGER.info("     Hit max current upgrade level for this city try and upgrade your mines. ");
                this.getCiv().sendCiv("  " + this.getCity().getName() + ": Mine #" + getId() + " needs to be upgraded in city to reach the next level. ");
            }
            return;
        } else {
            // Example: threshold 5, 4 points and a high enough city upgrade level: points go to 5,
            // the level rises by one and points reset to 0.
            this.setLevelPoints(this.getLevelPoints() + 1);
            if (this.getLevelPoints() >= levelPointsNeeded) {
                this.setLevel(this.getLevel() + 1);
                this.setLevelPoints(0);
                LOGGER.info("CONGRATS: you just leveled up your Mine to level " + this.getLevel());
                this.sendToCivAndDiscord("  " + this.getCity().getName() + ": Mine #" + getId() + " has leveled to reach level " + this.getLevel());
            }
        }
    }

    /**
     * Reads the threshold for the current level from the same config table processHourly uses.
     */
    public int getLevelPointsNeeded() {
        JsonObject levelData = configJson.getAsJsonObject("levels").getAsJsonObject(Integer.toString(this.getLevel()));
        return levelData.get("levelPointsNeeded").getAsInt();
    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {

        super.getInfo(playerEntity);

        JsonObject levelData = configJson.getAsJsonObject("levels").getAsJsonObject(Integer.toString(this.getLevel()));
        int hammersGained = levelData.get("hammers").getAsInt();

        ArrayList<ItemNeed> itemsNeeded = this.getConsumeItemsNeededBuilding(configJson);
        for (ItemNeed itemNeed : itemsNeeded) {
            main.send(playerEntity, "  Needs " + itemNeed.cnt + " " + itemNeed.commonName);
        }
        main.send(playerEntity, "  Level " + this.getLevel() + " mine earns " + hammersGained + " hammers.");
        main.send(playerEntity, "  Next Level: " + this.getLevelPoints() + " / " + getLevelPointsNeeded());

        // Shows only the city percent; the road line below is sent every time, whether or not this
        // mine has a road.
        int bonusPercent = (int) this.getCity().getBonusSum("minePercent");
        if (bonusPercent != 0) {
            main.send(playerEntity, "Trade Buff Bonus = " + bonusPercent + "%");
        }

        main.send(playerEntity, " 10% bonus if you have a road adjacent. ");
        if (BiomeManager.isMountainChunk(this.getChunkX(), this.getChunkZ())) { //mountain biome bonus
            int biomePercent = 15;
            main.send(playerEntity, "Adding mountain biomePercent = " + biomePercent);
        }

    }
}
