/*
 * Defines the restaurant building. Each hour it takes a set amount of one weekly food from its
 * input chests and, when all of it is there, grants its city a happiness bonus keyed by this
 * building's id. getRestaurantFoodsList picks the food from a shuffle seeded by the week and the
 * city name, while the amount and the bonus grow with main.serverDaysActive. When the chests are
 * empty or short, the bonus is removed and a message is sent instead.
 */
package AlteLor.Buildings;

import AlteLor.Bonus;
import AlteLor.Building;
import AlteLor.Food;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Restaurant extends Building {

    private static final Logger LOGGER = LogManager.getLogger();

    public Restaurant(ResultSet rst) throws SQLException {
        super(rst);
        super.onLoad();
    }

    public Restaurant(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }

    public Restaurant() {
        super();
    }


    @Override
    public void processHourly(World world) {

        LOGGER.info("  " + this.getCity().getName() + ":RESTAURANT: Running our hourly task now...");

        int happinessGained = getHappinessByTime();
        int amountNeeded = getAmountFoodByTime();

        // Recomputed every hour, so the required food switches once the week of the year changes.
        ArrayList<Food> foodsNeeded = getRestaurantFoodsList();

        ArrayList<ItemNeed> itemsNeeded = new ArrayList<>();
        itemsNeeded.add(new ItemNeed(foodsNeeded.get(0).getFullKey(), foodsNeeded.get(0).getName(), amountNeeded));

        ArrayList<ChestTileEntity> inputChests = getInputChestEntities(world);

        if (inputChests == null) {
            return;
        }

        if (areAllChestsEmpty(inputChests)) {
            LOGGER.info("  Restaurant:Input chest is empty.");

            sendToCivAndDiscord("  §c" + this.getCity().getName() + ": Restaurant #" + this.getId() + " input chest is empty.  It needs " + foodsNeeded.get(0).getName());

            // Uses the same source, id and keys as the bonus granted at the end of this method.
            Bonus emptyBonus = new Bonus("building", this.getId(), "restaurant", "happiness", 0.0);
            this.getCity().removeBonus(emptyBonus);

            return;
        }

        // The call with false decides success; only once it passes is the same check repeated with
        // true, which subtracts the items.
        boolean areAllItemsFound = checkRequiredItems(inputChests, itemsNeeded, false);
        if (!areAllItemsFound) {
            LOGGER.info("     RESTAURANT: Not enough items found for restaurant = " + foodsNeeded.get(0).getName());

            sendToCivAndDiscord("  §c" + this.getCity().getName() + ": Restaurant #" + this.getId() + " does not have enough food to progress.  It needs " + foodsNeeded.get(0).getName());

            Bonus bonus = new Bonus("building", this.getId(), "restaurant", "happiness", 0.0);
            this.getCity().removeBonus(bonus);

            return;
        }

        // now subtract the needed items here, and add the happiness bonus if enough items found.
        checkRequiredItems(inputChests, itemsNeeded, true);

        LOGGER.info("RESTAURANT: All items found ok, adding your reward now...");
        this.getCity().addBonusOverwrite("building", this.getId(), "restaurant", "happiness", happinessGained);
    }


    /**
     * Tiers by server age: days 0 to 20 give 6, days 21 to 41 give 10, and day 42 onward gives 14;
     * e.g. day 30 gives 10.
     */
    public static int getHappinessByTime() {

        if (main.serverDaysActive < 21) {
            return 6;
        } else if (main.serverDaysActive < 42) {
            return 10;
        } else {
           return 14;
        }

    }

    /**
     * Uses the same day tiers as getHappinessByTime and gives 4, 6 or 8 items per hour; on day 30
     * a restaurant needs 6 for a bonus of 10.
     */
    public static int getAmountFoodByTime() {

        if (main.serverDaysActive < 21) {
            return 4;
        } else if (main.serverDaysActive < 42) {
            return 6;
        } else {
            return 8;
        }

    }



    public ArrayList<Food> getRestaurantFoodsList() {

        try {
            Calendar cal = Calendar.getInstance();
            int week = cal.get(Calendar.WEEK_OF_YEAR);
            // The String.hashCode of a fixed prefix, the week and the city name is the seed, so
            // equal inputs give equal seeds and repeated calls in one week agree, e.g. getInfo and
            // processHourly name the same food.
            int hashCode = ("smashmouth" + week + this.getCity().getName()).hashCode();
            LOGGER.info("RESTAURANT DEBUG HASHCODE = " + hashCode);

            ArrayList<Food> tempFoods = new ArrayList<>(Food.getFoods());
            ArrayList<Food> newFoods = new ArrayList<>();

            // Shuffle the foods with a seed per week and city, so the choice changes every week.
            Random rand = new Random(hashCode);

            // Moves a randomly drawn remaining element until the source list is empty, which gives
            // a seeded random order.
            while (tempFoods.size() != 0) {

                int n = rand.nextInt(tempFoods.size());

                newFoods.add(tempFoods.get(n));
                tempFoods.remove(n);

            }

            // Only the first hardness-4 food in the shuffled order is taken, so the list holds at
            // most one entry.
            ArrayList<Food> finalFoods = new ArrayList<>();

            // randomly selects 'good' hardness food to return.
            for (Food food : newFoods) {
                if (food.getHardness() == 4) {
                    finalFoods.add(food);
                    break;
                }
            }

            LOGGER.info(" Random food chosen = " + finalFoods.get(0).getFullKey());
            // Side effect: records the chosen food's id in main.restaurantFoodNeeded.
            main.restaurantFoodNeeded = finalFoods.get(0).getId();

            return finalFoods;
        } catch (Exception e) {
            // Any exception, including finalFoods.get(0) when no food has hardness 4, is printed,
            // and null is returned.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {
        super.getInfo(playerEntity);

        ArrayList<Food> foodsNeeded = getRestaurantFoodsList();
        int happinessGained = getHappinessByTime();
        int amountNeeded = getAmountFoodByTime();

        main.send(playerEntity, "The restaurant helps your town to be well fed and happier......");
        main.send(playerEntity, "Food types are changed every Sunday.");
        main.send(playerEntity, "It needs to be given " + amountNeeded + " of " + foodsNeeded.get(0).getName() + " every hour to get " + happinessGained + "% happiness bonus.");

    }

}
