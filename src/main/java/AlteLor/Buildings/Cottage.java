/*
 * Cottage building that, on each hourly run, takes a level-dependent set of foods from a granary's
 * input chests and pays the city coins when fed. processHourly finds a granary, asks
 * getCottageItemsNeeded for the amounts, checks the chests and takes the items only if all are
 * present, then credits getRewardCoins and moves level points. Points rise by one for each fed
 * hour and fall by one for each unfed hour. The level rises when points reach the configured need,
 * but never past the city's cottage upgrade level. Every per-level number comes from the static
 * configJson, so parseConfig must run before any of these methods. The civ's food list is built by
 * a seeded shuffle when the civ has none stored, and is then kept on the civ.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.City;
import AlteLor.Civ;
import AlteLor.Food;
import AlteLor.GeneralLog;
import AlteLor.main;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Cottage extends Building {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();
    /**
     * Shared by every cottage. It holds a "levels" object keyed by the level number as a string,
     * and each entry has "consumes", "rewardCoins" and "levelPointsNeeded". It stays null until
     * parseConfig runs.
     */
    private static JsonObject configJson;

    public Cottage(ResultSet rst) throws SQLException {
        super(rst);
    }

    public Cottage(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }

    public Cottage() {
    }

    public static void parseConfig() {
        configJson = Building.loadConfig("cottageConfig.json");
    }

    @Override
    public void processHourly(World world) {
        try {
            LOGGER.info("  " + getCity().getName() + ":COTTAGE: " + getLevel() + ": Running our hourly task now...");

            //see if granary exists.
            Building granary = getCity().findBuilding("granary");

            //try to find a granary in another city then if we havent already
            if (granary == null) {
                // Only reached when this city has no granary. Here a granary in another city of
                // the civ is skipped when disabled, and the first usable one found is taken; the
                // disabled check is not applied to this city's own granary above.
                Iterator iterator = getCiv().getCivCities().iterator();
                while (iterator.hasNext()) {
                    City city = (City) iterator.next();
                    granary = city.findBuilding("granary");
                    if (granary != null && granary.isDisabled())
                        granary = null;
                    if (granary != null)
                        break;
                }
            }

            // No granary means nothing changes: the fed flag and the level points keep their
            // previous values.
            if (granary == null) {
                LOGGER.info("We found no granary, cant feed cottage.");
                sendToCivAndDiscord("  " + getCity().getName() + ": Cottage #" + this.getId() + " does not have a granary built to feed it.");
                return;
            }

            ArrayList<ChestTileEntity> inputChests = granary.getInputChestEntities(world);
            // A null chest list returns silently, again leaving the fed flag and the points as
            // they were.
            if (inputChests == null) {
                LOGGER.info("We found no chests in granaries for THIS CITY.");
                return;
            }

            ArrayList<ItemNeed> itemsNeeded = getCottageItemsNeeded();
            // The false pass only decides the outcome. The same call is repeated with true further
            // down, and only after this pass reports every item present.
            boolean areAllItemsFound = checkRequiredItems(inputChests, itemsNeeded, false);

            if (!areAllItemsFound) {
                setFedLastTick(false);
                sendToCivAndDiscord("  \u00a7c" + getCity().getName() + ": Cottage #" + this.getId() + " does not have enough food to progress.");
                // An unfed hour costs one level point.
                setLevelPoints(getLevelPoints() - 1);
            } else {
                setFedLastTick(true);
                checkRequiredItems(inputChests, itemsNeeded, true);
                // The same reward goes into city gold and into both the city's and the civ's daily
                // income.
                int rewardCoins = getRewardCoins();
                getCity().addGold(rewardCoins);
                getCity().addDailyIncome(rewardCoins);
                getCity().getCiv().addDailyIncome(rewardCoins);
                new GeneralLog("hourlyCottageIncome", 0, getCiv().getId(), Integer.toString(getCityId()), Integer.toString(getId()), Integer.toString(rewardCoins));
                // Read after the payout, using the level the cottage had before any rise this
                // hour.
                JsonObject levelData = configJson.getAsJsonObject("levels").getAsJsonObject(Integer.toString(getLevel()));
                int levelPointsNeeded = levelData.get("levelPointsNeeded").getAsInt();

                // The point is held back when it would complete the level but the city's cottage
                // upgrade level is not above this cottage's level. Example: with a need of 10, 9
                // points and the city upgrade level equal to the cottage level, 9+1>=10, so the
                // cottage stays at 9 and the civ is told to upgrade. If the city upgrade level is
                // higher, points become 10, the level rises and points reset to 0. A need of 9999
                // holds the point without sending the reminder.
                if (getLevelPoints() + 1 >= levelPointsNeeded && getCity().getCurrentUpgradeLevel("cottage") <= getLevel()) {
                    if (levelPointsNeeded != 9999) {
                        getCiv().sendCiv("  " + getCity().getName() + ": Cottage #" + this.getId() + " cottage levels from level " + getCity().getCurrentUpgradeLevel("cottage") + " need to be upgraded in city to continue.");
                    }
                } else {
                    setLevelPoints(getLevelPoints() + 1);
                    if (getLevelPoints() >= levelPointsNeeded) {
                        setLevel(getLevel() + 1);
                        setLevelPoints(0);

                        sendToCivAndDiscord("  " + getCity().getName() + ": Cottage #" + this.getId() + " has just increased to level " + getLevel() + ".");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processDaily(World world) {
        try {
            if (getCiv().hasPolicy("happymeal")) {
                // With the happymeal policy, each daily run adds three more full hourly cycles,
                // and each one consumes food and pays coins.
                processHourly(world); //run 3 more times today
                processHourly(world);
                processHourly(world);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs the i-th amount of the level's "consumes" array with the i-th food of the civ's list.
     * The config array therefore decides how many foods this level eats, up to the size of that
     * list.
     */
    public ArrayList<ItemNeed> getCottageItemsNeeded() {
        JsonArray itemsNeededJA = configJson.getAsJsonObject("levels").getAsJsonObject(Integer.toString(getLevel())).getAsJsonArray("consumes");
        Integer[] arrName = new Gson().fromJson(itemsNeededJA, Integer[].class);
        List<Integer> amountsNeeded = Arrays.asList(arrName);
        ArrayList<Food> foodsNeeded = getCottageFoodsList(getCity().getCiv().getId());
        ArrayList<ItemNeed> itemsNeeded = new ArrayList<>();
        int i = 0;
        for (Integer amount : amountsNeeded) {
            // Any nonzero city cottageConsumptionPercent changes the amount. A civ with the
            // Flavoring policy instead eats 50% more, rounded up, so 10 becomes 10+ceil(5.0)=15.
            // Otherwise an offPercent of 20 turns 10 into 10-ceil(2.0)=8.
            int offPercent = (int) getCity().getBonusSum("cottageConsumptionPercent");
            if (offPercent != 0) {
                if (getCiv().hasPolicy("Flavoring")) {
                    amount = amount + (int) Math.ceil(amount * 50 / 100.0);
                } else {
                    amount = amount - (int) Math.ceil(amount * offPercent / 100.0);
                }
            }
            itemsNeeded.add(new ItemNeed(foodsNeeded.get(i).getFullKey(), foodsNeeded.get(i).getName(), amount));
            i += 1;
        }
        return itemsNeeded;
    }

    /**
     * Adds a summed percentage to the level's base reward: the city's cottagePercent bonuses, 10
     * for a road, 10 for wellfedcitizens, and 25 for flavoring, but the last only when a
     * consumption bonus exists. Example: base 100 with a 15% city bonus and a road gives
     * 100+(int)(100*25/100.0)=125. The bonus part is truncated.
     */
    public int getRewardCoins() {
        JsonObject levelData = configJson.getAsJsonObject("levels").getAsJsonObject(Integer.toString(getLevel()));
        int rewardCoins = levelData.get("rewardCoins").getAsInt();
        int bonusPercent = (int) getCity().getBonusSum("cottagePercent");
        if (hasRoad()) {
            bonusPercent += 10;
        }
        if (getCiv().hasPolicy("wellfedcitizens")) {
            bonusPercent += 10;
            LOGGER.info("DEBUG POLICY wellfedcitizens found new bonusPercent=" + bonusPercent);
        }
        int offPercent = (int) getCity().getBonusSum("cottageConsumptionPercent");
        if (offPercent != 0) {
            if (getCiv().hasPolicy("flavoring")) {
                bonusPercent += 25;
                LOGGER.info("DEBUG POLICY flavoring found new bonusPercent=" + bonusPercent);
            }
        }
        rewardCoins += (int) (rewardCoins * bonusPercent / 100.0);
        return rewardCoins;
    }

    /**
     * Reads the same level entry that processHourly uses for its level-up test.
     */
    public int getLevelPointsNeeded() {
        JsonObject levelData = configJson.getAsJsonObject("levels").getAsJsonObject(Integer.toString(getLevel()));
        return levelData.get("levelPointsNeeded").getAsInt();
    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {
        try {
            NumberFormat.getInstance(new Locale("en", "US"));

            super.getInfo(playerEntity);
            main.send(playerEntity, "Level: " + getLevel());
            main.send(playerEntity, "  Next Level: " + getLevelPoints() + " / " + (getLevelPointsNeeded()));

            main.send(playerEntity, "  For your civ, you will need to gather the following types of foods: ");
            main.send(playerEntity, "  Your cottage at this level gives " + getRewardCoins() + " coins hourly, if fed. ");
            // Shows the result of the last hourly run, not what the chests hold now.
            if (wasFedLastTick()) {
                main.send(playerEntity, "  Cottage has enough food. ");
            } else {
                main.send(playerEntity, "  \u00a7cCottage does NOT have enough food. ");
            }
            ArrayList<ItemNeed> itemsNeeded = getCottageItemsNeeded();
            for (ItemNeed itemNeed : itemsNeeded) {
                // A trailing "item" is stripped from the food name for display.
                main.send(playerEntity, "  Needs " + itemNeed.cnt + " " + itemNeed.commonName.replaceAll("item$", "") + " hourly.");
            }
            main.send(playerEntity, "At max level: ");
            // Lists the civ's whole food list with each food's hardness, under the max-level
            // heading.
            ArrayList<Food> finalFoods = getCottageFoodsList(getCiv().getId());
            for (Food food : finalFoods) {
                main.send(playerEntity, "  Food " + food.getHardness() + ": " + food.getName().replaceAll("item$", ""));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the civ's stored comma-separated ids and resolves each one with Food.get. An empty
     * stored string makes a new list, which is also saved on the civ. Any exception is printed and
     * null is returned.
     */
    public static ArrayList<Food> getCottageFoodsList(int civId) {
        try {
            Civ civ = Civ.get(civId);
            String foodIdList = civ.getCottageFoodsList();
            if (foodIdList.equals("")) {
                return createNewGottageFoodList(civ);
            }
            ArrayList<Food> foods = new ArrayList<>();
            String[] foodIds = foodIdList.split(",");
            for (String foodIdStr : foodIds) {
                int foodId = Integer.parseInt(foodIdStr);
                Food food = Food.get(foodId);
                foods.add(food);
            }
            return foods;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shuffles all foods with a Random seeded from the hash of the civ id, civ name and day of
     * month joined as text. The same civ rebuilding on the same day of the month therefore gets
     * the same order. From that order it takes the first food of hardness 1, the first of hardness
     * 2, the first two of hardness 3 and the first of hardness 4, giving at most five foods in
     * that order.
     */
    private static ArrayList<Food> createNewGottageFoodList(Civ civ) {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hashCode = (civ.getId() + civ.getName() + day).hashCode();
        ArrayList<Food> tempFoods = new ArrayList<>(Food.getFoods());
        ArrayList<Food> newFoods = new ArrayList<>();
        Random rand = new Random(hashCode);
        // Each pass moves one random index from the copy into newFoods, so the shuffle consumes
        // the copy and leaves the list from Food.getFoods() untouched.
        while (tempFoods.size() != 0) {
            int n = rand.nextInt(tempFoods.size());
            newFoods.add(tempFoods.get(n));
            tempFoods.remove(n);
        }
        ArrayList<Food> finalFoods = new ArrayList<>();
        //pick foods of hardness 1, 2, 3, 3 and 4
        //1
        for (Food food : newFoods) {
            if (food.getHardness() == 1) {
                finalFoods.add(food);
                break;
            }
        }
        //2
        for (Food food : newFoods) {
            if (food.getHardness() == 2) {
                finalFoods.add(food);
                break;
            }
        }
        //2 3s
        int cnt = 0;
        for (Food food : newFoods) {
            if (food.getHardness() == 3) {
                finalFoods.add(food);
                if (++cnt == 2)
                    break;
            }
        }
        //final food
        for (Food food : newFoods) {
            if (food.getHardness() == 4) {
                finalFoods.add(food);
                break;
            }
        }
        String foodIdList = "";
        for (Food food : finalFoods) {
            foodIdList += food.getId() + ",";
        }
        // Drops the trailing comma, so foods 3 and 7 give "3,7," and then "3,7".
        foodIdList = foodIdList.substring(0, foodIdList.length() - 1);
        // Once stored, later calls read these ids instead of shuffling again.
        Civ.get(civ.getId()).setCottageFoodsList(foodIdList);
        return finalFoods;
    }
}
