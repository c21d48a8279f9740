/*
 * A pasture building that each hour turns food items from its input chests into animal rewards in
 * its output chests. parseConfig reads the shared config text, and parseConfig2 builds a per-city
 * copy by replacing placeholder keys with grains and animals shuffled from a seed based on the
 * city and its civ. processHourly walks each item need from that copy one by one, adding a
 * percentage bonus and placing either the reward item or, at higher levels, animal products via
 * addStackToChests. processDaily resets the breeding counter, and getInfo reports the same needs
 * and bonuses to a player.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.City;
import AlteLor.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Random;
import java.util.stream.Collectors;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Pasture extends Building {

    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();

    /**
     * Raw config text shared by every pasture; parseConfig must fill it before parseConfig2 can
     * build a per-city object from it.
     */
    public static String configText = "";
    /**
     * Per-instance cache of the city-specific config, built on first use so the seeded shuffle
     * runs once per pasture.
     */
    private JsonObject configJson;
    private int breedDailyMax = 20;
    private int breedDailyCnt = 0;

    public Pasture(ResultSet rst) throws SQLException {
        super(rst);
    }

    public Pasture(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);

    }

    public Pasture() {

    }

    /**
     * Grows by five per level on top of the base, so with the default base of 20 a level 3 pasture
     * allows 20 + 3*5 = 35.
     */
    public int getBreedDailyMax() {
        int breedCnt = breedDailyMax + getLevel() * 5;
        return breedCnt;
    }

    public void setBreedDailyMax(int breedDailyMax) {
        this.breedDailyMax = breedDailyMax;
    }

    public int getBreedDailyCnt() {
        return breedDailyCnt;
    }

    public void setBreedDailyCnt(int breedDailyCnt) {
        this.breedDailyCnt = breedDailyCnt;
    }

    /**
     * Reads a classpath resource as UTF-8 and joins its lines with the platform line separator
     * into one string.
     */
    private static String loadConfig2(String filename) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(
                            Temple.class.getClassLoader().getResourceAsStream(filename), "UTF-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String fileTxt = reader.lines().collect(Collectors.joining(System.lineSeparator()));
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileTxt;
    }

    /**
     * Returns the given object unchanged when it is non-null, so callers can pass their cached
     * field and only pay for the parse and shuffle once.
     */
    public static JsonObject parseConfig2(JsonObject configJson, String configText, City city) {

        if (configJson != null) {
            return configJson;
        }

        // This first parse only supplies the grainsKnown and animalsKnown lists; the final object
        // comes from the text after placeholders are replaced.
        JsonObject configJsonTemp = new JsonParser().parse(configText).getAsJsonObject();

        String configText2 = configText;

        // The seed is fixed for a city, so a city always gets the same order; for example city 3
        // in civ 2 gives 127 + 3*3*2 = 145.
        Random randSeed = new Random(127 + city.getId() * city.getId() * city.getCiv().getId());

        // First put the known grains in a per-city shuffled order
        configText2 = updateGrainsConfig(configText2, configJsonTemp, randSeed);
        // Next put the known animals in a per-city shuffled order
        configText2 = updateAnimalsConfig(configText2, configJsonTemp, randSeed);

        configJson = new JsonParser().parse(configText2).getAsJsonObject();

        return configJson;
    }

    public static String updateGrainsConfig(String configText, JsonObject configJsonTemp, Random randSeed) {
        // grainsKnown
        JsonArray grainsKnown = configJsonTemp.getAsJsonArray("grainsKnown");

        ArrayList<String> grains = new ArrayList<>();

        for (int i = 0; i < grainsKnown.size(); i++) {
            JsonPrimitive obj = (JsonPrimitive) grainsKnown.get(i);
            String stringer = obj.getAsString();
            grains.add(stringer);
        }

        ArrayList<String> newGrains = new ArrayList<>();

        // Draws a random index from the remaining list and moves that entry out, which yields a
        // random permutation that consumes one nextInt per entry.
        while (grains.size() != 0) {
            int n = randSeed.nextInt(grains.size());

            newGrains.add(grains.get(n));
            grains.remove(n);

        }

        // loop through each grain, replace ONE..SIX with the grain name
        String configText2 = configText;
        int i = 1;
        String replaceKey = "";
        // Placeholders are filled in shuffled order, so the first drawn grain replaces every ONE
        // in the text, the second every TWO, and so on; a seventh or later grain would keep the
        // key SIX, which is already gone from the text.
        for (String grain : newGrains) {

            // Which replace key to use
            if (i == 1) {
                replaceKey = "ONE";
            } else if (i == 2) {

                replaceKey = "TWO";

            } else if (i == 3) {

                replaceKey = "THREE";
            } else if (i == 4) {

                replaceKey = "FOUR";
            } else if (i == 5) {

                replaceKey = "FIVE";
            } else if (i == 6) {

                replaceKey = "SIX";
            }

            configText2 = configText2.replace(replaceKey, grain);

            i++;
        }

        return configText2;
    }

    /**
     * Works like updateGrainsConfig but with ANIMAL1..ANIMAL6 keys, and it reads indexes 2 and 3
     * after shuffling, so animalsKnown needs at least four entries.
     */
    public static String updateAnimalsConfig(String configText, JsonObject configJsonTemp, Random randSeed) {
        // animalsKnown
        JsonArray animalsKnown = configJsonTemp.getAsJsonArray("animalsKnown");

        ArrayList<String> animals = new ArrayList<>();

        for (int i = 0; i < animalsKnown.size(); i++) {
            JsonPrimitive obj = (JsonPrimitive) animalsKnown.get(i);
            String stringer = obj.getAsString();
            animals.add(stringer);
        }

        ArrayList<String> newAnimals = new ArrayList<>();

        while (animals.size() != 0) {
            int n = randSeed.nextInt(animals.size());

            newAnimals.add(animals.get(n));
            animals.remove(n);

        }

        // Sheep are moved to the second slot when shuffled to the third or fourth
        if (newAnimals.get(2).equalsIgnoreCase("minecraft:sheep_spawn_egg")) {
            // The animal previously at index 1 takes the sheep's old place, so no animal is lost
            // from the list.
            newAnimals.set(2, newAnimals.get(1));
            newAnimals.set(1, "minecraft:sheep_spawn_egg");
        }
        if (newAnimals.get(3).equalsIgnoreCase("minecraft:sheep_spawn_egg")) {
            newAnimals.set(3, newAnimals.get(1));
            newAnimals.set(1, "minecraft:sheep_spawn_egg");
        }

        // loop through each animal, replace ANIMAL1..ANIMAL6 with the animal egg
        String configText2 = configText;
        int i = 1;
        String replaceKey = "";
        for (String animal : newAnimals) {

            // Which replace key to use
            if (i == 1) {
                replaceKey = "ANIMAL1";
            } else if (i == 2) {

                replaceKey = "ANIMAL2";

            } else if (i == 3) {

                replaceKey = "ANIMAL3";
            } else if (i == 4) {

                replaceKey = "ANIMAL4";
            } else if (i == 5) {

                replaceKey = "ANIMAL5";
            } else if (i == 6) {

                replaceKey = "ANIMAL6";
            }

            // Fix the text file to see proper egg
            configText2 = configText2.replace(replaceKey, animal);

            i++;
        }

        return configText2;
    }

    public static void parseConfig() {

        // Loaded once and kept in the static field; each pasture then derives its own shuffled
        // copy in parseConfig2.
        configText = loadConfig2("pastureConfig.json");

    }

    @Override
    public void processDaily(World world) {
        // Clears the breeding count each day so that getBreedDailyMax acts as a daily limit.
        setBreedDailyCnt(0);
    }

    @Override
    public void processHourly(World world) {
        LOGGER.info("  " + getCity().getName() + ":PASTURE: Running our hourly task now...");

        configJson = parseConfig2(configJson, configText, getCity());

        // Either chest list being null ends the hour with nothing consumed or rewarded.
        ArrayList<ChestTileEntity> inputChests = getInputChestEntities(world);
        if (inputChests == null) {
            return;
        }

        ArrayList<ChestTileEntity> outputChests = getOutputChestEntities(world);
        if (outputChests == null) {
            return;
        }

        // A full output chest stops the whole hour before any input is taken, so no food is used
        // up for rewards that could not be placed.
        if (chestsAreFull(outputChests)) {
            LOGGER.info("  Pasture:Output chest is full.");
            getCiv().sendCiv("  " + "§c" + getCity().getName() + ": Pasture #" + getId()
                    + " output chest is full, please empty.");
            getCiv().sendToDiscord("  " + getCity().getName() + ": Pasture #" + getId()
                    + " output chest is full, please empty.");
            return;
        }

        ArrayList<ItemNeed> itemsNeeded = getConsumeItemsNeededBuilding(configJson);
        boolean anyPassed = false;
        int i = 0;
        for (ItemNeed itemNeed : itemsNeeded) {
            // Checked again for each need, as the rewards before it may have taken the last slot.
            if (chestsAreFull(outputChests)) {
                break;
            }

            // Each need is checked on its own list, so one missing food does not block the other
            // animals from being rewarded.
            ArrayList<ItemNeed> itemsNeededTemp = new ArrayList<ItemNeed>();

            itemsNeededTemp.add(itemNeed);

            LOGGER.info(i+". DEBUG checking single item need now = " + itemNeed.itemName + " cnt=" + itemNeed.cnt);

            // The true argument is passed along with the single need; whether items are removed is
            // up to checkRequiredItems.
            boolean areAllItemsFound = checkRequiredItems(inputChests, itemsNeededTemp, true);

            if (areAllItemsFound) {
                // Items found, add the reward to the output chest
                anyPassed = true;

                // The city bonus sum is cut to an int, and a road adds a flat ten points.
                int bonusPercent = (int) getCity().getBonusSum("pasturePercent");

                if (hasRoad()) {
                    bonusPercent += 10;
                }

                // Rounds the bonus share before adding it; for example a reward of 8 with a 25%
                // bonus gives round(8*25/100.0) = 2, so 10 in total.
                itemNeed.rewardCnt += (int) Math.round(itemNeed.rewardCnt * bonusPercent / 100.0);

                // Products replace eggs for the first need at level 4, the first three at level 5,
                // the first five at level 6 and every need at level 7; && binds before ||, so each
                // pair is tested as a unit.
                if (getLevel() == 4 && i == 0 || getLevel() == 5 && i <= 2 || getLevel() == 6 && i <= 4 || getLevel() == 7) {
                    // Higher level pastures give the animal's products instead of the egg, x4
                    LOGGER.info("DEBUG: we have a higher level pasture, changing output!");

                    addExtraRewards(itemNeed, outputChests);
                } else {
                    // The reward string from the config is used as a registry name, for example
                    // minecraft:sheep_spawn_egg.
                    Item rewardItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemNeed.reward));

                    LOGGER.info("DEBUG Item reward created from " + itemNeed.reward + " and cnt = " + itemNeed.rewardCnt);

                    addStackToChests(outputChests, rewardItem, itemNeed.rewardCnt);
                }
            }

            i++;

        }

        // Only when no need at all was met is the refill warning sent to the civ.
        if (!anyPassed) {
            LOGGER.info("  PASTURE: Not enough items found for any animal, taking away a level point.");
            sendToCivAndDiscord("  " + getCity().getName() + ": Pasture #" + getId() + " does not have enough food, please refill now.");
        } else {
            LOGGER.info("PASTURE: Some sets found ok, adding your reward now...");
        }

    }

    /**
     * Multiplies the already bonused count by four and picks products by a substring of the reward
     * name, so the tests run in order and the first match wins; for example a cow reward of 10
     * becomes 40 beef and 40/5 = 8 milk buckets.
     */
    private void addExtraRewards(ItemNeed itemNeed, ArrayList<ChestTileEntity> outputChests) {

        // Automatically x4 this reward...
        itemNeed.rewardCnt *= 4;

        // Pick the products by the kind of reward egg
        if (itemNeed.reward.contains("sheep")) {
            Item rewardItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:mutton"));

            LOGGER.info("DEBUG Item reward created from " + itemNeed.reward + " and cnt = " + itemNeed.rewardCnt);

            addStackToChests(outputChests, rewardItem, itemNeed.rewardCnt);
        } else if (itemNeed.reward.contains("cow")) {
            // Beef plus one milk bucket per 5 beef
            Item rewardItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:beef"));

            addStackToChests(outputChests, rewardItem, itemNeed.rewardCnt);

            rewardItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:milk_bucket"));

            // Integer division drops the remainder, so fewer than five beef give no milk.
            addStackToChests(outputChests, rewardItem, itemNeed.rewardCnt / 5);

            LOGGER.info("DEBUG Item reward created from " + itemNeed.reward + " and cnt = " + itemNeed.rewardCnt);
        } else if (itemNeed.reward.contains("chicken")) {
            // Chicken plus the same amount of eggs
            Item rewardItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:chicken"));

            addStackToChests(outputChests, rewardItem, itemNeed.rewardCnt);

            rewardItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:egg"));

            addStackToChests(outputChests, rewardItem, itemNeed.rewardCnt);

            LOGGER.info("DEBUG Item reward created from " + itemNeed.reward + " and cnt = " + itemNeed.rewardCnt);

        } else if (itemNeed.reward.contains("pig")) {
            Item rewardItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:porkchop"));

            addStackToChests(outputChests, rewardItem, itemNeed.rewardCnt);

            LOGGER.info("DEBUG Item reward created from " + itemNeed.reward + " and cnt = " + itemNeed.rewardCnt);
        } else if (itemNeed.reward.contains("turkey")) {
            Item rewardItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("betteranimalsplus:turkey_leg_raw"));

            addStackToChests(outputChests, rewardItem, itemNeed.rewardCnt);

            rewardItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("betteranimalsplus:turkey_egg"));

            addStackToChests(outputChests, rewardItem, itemNeed.rewardCnt);

            LOGGER.info("DEBUG Item reward created from " + itemNeed.reward + " and cnt = " + itemNeed.rewardCnt);
        } else if (itemNeed.reward.contains("goat")) {
            Item rewardItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:mutton"));

            addStackToChests(outputChests, rewardItem, itemNeed.rewardCnt);

            rewardItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("betteranimalsplus:goatmilk"));

            addStackToChests(outputChests, rewardItem, itemNeed.rewardCnt / 5);

            LOGGER.info("DEBUG Item reward created from " + itemNeed.reward + " and cnt = " + itemNeed.rewardCnt);
        } else {
            // An unmatched reward gets no output, although its food check has already passed.
            LOGGER.info("We found a reward egg we didnt expect... =" + itemNeed.reward);
        }
    }

    /**
     * Fills slots 0..26 of each chest in list order. Matching stacks are topped up to their max stack size before
     * empty slots get new stacks. It returns false with the leftover amount not added anywhere.
     */
    public static boolean addStackToChests(ArrayList<ChestTileEntity> outputChests, Item item, int amount) {

        // Both loops stop as soon as the amount reaches zero, and chests are filled in list order.
        for (int c = 0; amount > 0 && c < outputChests.size(); c++) {
            ChestTileEntity outputChest = outputChests.get(c);

            for (int j = 0; j <= 26 && amount > 0; j++) {
                ItemStack oldItemStack = outputChest.func_70301_a(j);

                boolean matched = false;
                if (oldItemStack.func_77977_a().equals(item.func_77658_a())) {
                    matched = true;
                }
                // Turkey items match one another when both names agree on containing egg, so the
                // raw leg and the egg stay in separate stacks.
                if (oldItemStack.func_77977_a().contains("turkey") && item.func_77658_a().contains("turkey")
                        && oldItemStack.func_77977_a().contains("egg") == item.func_77658_a().contains("egg")) {
                    matched = true;
                }
                // Any two goat items match each other, with no further check.
                if (oldItemStack.func_77977_a().contains("goat") && item.func_77658_a().contains("goat")) {
                    matched = true;
                }

                if (matched) {
                    // Few extra to add...
                    int cnt2 = oldItemStack.func_190916_E();
                    // Room left is the limit from func_77976_d minus the current count from
                    // func_190916_E; a full stack gives zero and is skipped.
                    int available = oldItemStack.func_77976_d() - cnt2;
                    int movingCnt = Math.min(available, amount);

                    if (movingCnt > 0) {
                        oldItemStack.func_190920_e(cnt2 + movingCnt);
                        amount -= movingCnt;

                        outputChest.func_70299_a(j, oldItemStack);
                    }
                } else if (oldItemStack.func_77977_a().equals("block.minecraft.air")) {
                    // Blank space, set item...
                    int movingCnt = Math.min(new ItemStack(item).func_77976_d(), amount);
                    ItemStack newStack = new ItemStack(item, movingCnt);
                    outputChest.func_70299_a(j, newStack);

                    amount -= movingCnt;
                }
            }
        }

        if (amount > 0) {
            LOGGER.info("NOTICE: Chest was full, or fail here...");
            return false;
        }
        return true;
    }

    /**
     * Treats chests as full only when none of slots 0..26 in any chest holds an air stack; an
     * empty list therefore counts as full.
     */
    public static boolean chestsAreFull(ArrayList<ChestTileEntity> chests) {
        for (int c = 0; c < chests.size(); c++) {

            ChestTileEntity outputChest = chests.get(c);

            for (int j = 0; j <= 26; j++) {

                ItemStack oldItemStack = outputChest.func_70301_a(j);

                if (oldItemStack.func_77977_a().equals("block.minecraft.air")) {
                    // We found a space...
                    return false;
                }

            }
        }

        return true;
    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {
        super.getInfo(playerEntity);
        try {

            LOGGER.info(" this.getLevel() = " + getLevel());

            // Builds the cached config when it is still missing so the need list below uses this
            // city's shuffle.
            if (configJson == null) {
                configJson = parseConfig2(configJson, configText, getCity());
            }

            main.send(playerEntity, "Level: " + getLevel() + " / 7");

            configJson = parseConfig2(configJson, configText, getCity());

            ArrayList<ItemNeed> itemsNeeded = getConsumeItemsNeededBuilding(configJson);

            for (ItemNeed itemNeed : itemsNeeded) {
                // Strips the namespace up to the first colon and the spawn egg suffix, then adds
                // s; for example minecraft:sheep_spawn_egg becomes sheeps.
                String rewardName = itemNeed.reward.replaceAll(".*?:", "").replace("_spawn_egg", "").replace("betteranimalsplus", "") + "s";

                main.send(playerEntity, "  Needs " + itemNeed.cnt + " " + itemNeed.commonName + " to give " + itemNeed.rewardCnt + " " + rewardName);
            }

            main.send(playerEntity, "Other items you will need in the future: ");

            itemsNeeded = getConsumeItemsNeededBuilding(configJson, 5);

            for (ItemNeed itemNeed : itemsNeeded) {
                String rewardName = itemNeed.reward.replaceAll(".*?:", "").replace("_spawn_egg", "").replace("betteranimalsplus", "") + "s";

                main.send(playerEntity, "  Needs " + itemNeed.cnt + " " + itemNeed.commonName + " to give " + itemNeed.rewardCnt + " " + rewardName);
            }

            main.send(playerEntity, "Breeding count at this level: " + getBreedDailyMax());
            main.send(playerEntity, "10% bonus of eggs if a road adjacent. ");

            // Repeats the bonus sum from processHourly so the shown total matches the percentage
            // used there.
            int bonusPercent = (int) getCity().getBonusSum("pasturePercent");

            if (hasRoad()) {
                bonusPercent += 10;
            }

            main.send(playerEntity, "Total Bonus: " + bonusPercent + "%");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
