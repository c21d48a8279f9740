/*
 * Runs a quarry building that, once a minute, spends pickaxe uses from its input chests and rolls
 * rewards from a JSON config to fill its output chests. process1Minute drives each run: it fetches
 * both chest sets, stops early when output is full, asks processPicks for a tally of reward keys,
 * then places each key through addStackToChests and adds it to logHash. logHash is a running total
 * per item that saveExtraDataInfo writes into the building's extra data and parseExtraData reads
 * back when the building is loaded from a ResultSet. parseConfig must run before any processing so
 * that configJson is set.
 */
package AlteLor.Buildings;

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

public class Quarry extends Building {

    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();
    /**
     * Shared by all quarries and filled by parseConfig; its "levels" object is read by the keys
     * "1" to "4", and each of those maps reward item keys to chance strings.
     */
    private static JsonObject configJson;

    /**
     * Pick uses allowed per minute before policy bonuses; getAmountToProcess builds on this.
     */
    private int baseAmountToProcess = 20;
    /**
     * Total produced per item name with its namespace stripped, e.g. "cobblestone", summed over
     * all runs and persisted through the extra data.
     */
    HashMap<String, Integer> logHash = new HashMap<String, Integer>();

    public Quarry(ResultSet rst) throws SQLException {
        super(rst);
        // Restores logHash from the stored extra data so the totals keep growing across loads; the
        // other constructors start with an empty tally.
        parseExtraData();
    }

    public Quarry(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);

    }

    public Quarry() {
        super();
    }

    public static void parseConfig() {
        configJson = Building.loadConfig("quarryConfig.json");
    }


    @Override
    public void process1Minute(World world) {

        ArrayList<ChestTileEntity> inputChests = getInputChestEntities(world);

        if (inputChests == null) {
            return;
        }

        ArrayList<ChestTileEntity> outputChests = getOutputChestEntities(world);
        if (outputChests == null) {
            return;
        }


        // Checked before any pick is damaged, so a full output spends no tool uses.
        if (chestsAreFull(outputChests)) {
            Random rand = new Random();
            //Here we can randomly display the chests are full about 3% of the time.
            int randomNum = rand.nextInt(30);
            if (randomNum == 1) {
                sendToCivAndDiscord("  " + this.getCity().getName() + ": Quarry #" + this.getId() + " output chests are full, please come empty them.");
            }

            return;
        }

        int amountToProcess = getAmountToProcess();

        // The free entry count caps how many distinct reward keys one run may produce, which
        // leaves at least one empty entry for each new key.
        Hashtable<String, Integer> newItems = processPicks(inputChests, amountToProcess, countFreeSlots(outputChests));

        if (newItems == null || newItems.size() == 0) {
            //this must mean there are no picks ...  so quarry isnt working or no picks...
            Random rand = new Random();
            int randomNum = rand.nextInt(30);
            if (randomNum == 1) {
                sendToCivAndDiscord("  §c" + this.getCity().getName() + ": Quarry #" + this.getId() + " is empty, please refill.");
            }
            return;
        }

        for (String blockKey : newItems.keySet()) {

            int cnt = newItems.get(blockKey);

            // Air is a valid roll outcome that means nothing was found; it is neither placed nor
            // counted.
            if (blockKey.equalsIgnoreCase("minecraft:air")) {
                continue;
            }

            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(blockKey));
            addStackToChests(outputChests, item, cnt);

            // The reluctant match strips everything up to each colon, e.g. "minecraft:cobblestone"
            // becomes "cobblestone".
            String name = blockKey.replaceAll(".*?:", "");
            Integer itemCnt = logHash.get(name);
            if (itemCnt == null) {
                itemCnt = 0;
            }
            itemCnt += cnt;
            logHash.put(name, itemCnt);
        }


        // Rewrites the extra data with the updated totals on each run that produced items.
        saveExtraDataInfo();

    }

    /**
     * Worked example: base 20 with the bigpicks policy adds round(20 * 0.25) = 5, giving 25;
     * without the policy it stays 20.
     */
    public int getAmountToProcess() {
        int amountToProcess = baseAmountToProcess;

        if (this.getCiv().hasPolicy("bigpicks")) {
            amountToProcess += (int) Math.round(baseAmountToProcess * .25);
        }
        return amountToProcess;
    }

    /**
     * Returns a map from reward key to count for one run. Each input entry from index 0 to 26 is
     * visited once, so a pickaxe spends at most one use per run; the real number of uses is
     * bounded by the pickaxe entries found, by amountToProcess and by the distinct-key cap of
     * freeOutputSlots.
     */
    private Hashtable<String, Integer> processPicks(ArrayList<ChestTileEntity> inputChests, int amountToProcess, int freeOutputSlots) {

        Hashtable<String, Integer> newItems = new Hashtable<String, Integer>();

        int amountProcessed = 0;
        Random rand = new Random();

        for (int c = 0; amountToProcess > 0 && c < inputChests.size(); c++) {
            ChestTileEntity inputChest = inputChests.get(c);
            int level = this.getCity().getCurrentUpgradeLevel("quarry");

            for (int i = 0; amountToProcess > 0 && newItems.size() < freeOutputSlots && i <= 26; i++) {

                ItemStack currStack = inputChest.func_70301_a(i);

                if (currStack.func_77973_b().getRegistryName().toString().equals("minecraft:air")) {
                    continue;
                }

                String itemKey = currStack.func_77973_b().getRegistryName().toString();

                if (!itemKey.contains("pickaxe")) {
                    continue;
                }

                Set<Map.Entry<String, JsonElement>> levelRewards;

                // Tier gate: wooden picks work at any city level, stone needs level 2, iron 3 and
                // diamond 4; other pickaxes are logged and skipped, and non-pickaxe items are
                // skipped silently.
                if (itemKey.equals("minecraft:wooden_pickaxe")) {
                    levelRewards = configJson.getAsJsonObject("levels").getAsJsonObject("1").entrySet();
                } else if (itemKey.equals("minecraft:stone_pickaxe") && level >= 2) {
                    levelRewards = configJson.getAsJsonObject("levels").getAsJsonObject("2").entrySet();
                } else if (itemKey.equals("minecraft:iron_pickaxe") && level >= 3) {
                    levelRewards = configJson.getAsJsonObject("levels").getAsJsonObject("3").entrySet();
                } else if (itemKey.equals("minecraft:diamond_pickaxe") && level >= 4) {
                    levelRewards = configJson.getAsJsonObject("levels").getAsJsonObject("4").entrySet();
                } else {
                    LOGGER.info("DEBUG NO REWARDS loaded, skipping... this is a non matching junk item in chest!!! \n");
                    continue;
                }


                //here we damage the tool...
                currStack.func_96631_a(1, rand, null);

                //if tool is broken, delete it by setting count to 0.
                if (currStack.func_77952_i() >= currStack.func_77958_k()) {
                    currStack.func_190920_e(0);
                }


                amountProcessed++;
                amountToProcess--;

                // Draws 0 to 999 and walks the rewards, subtracting each chance times 10; the
                // entry that brings the draw to zero or below wins and later entries are skipped.
                // Example with a at "50" then b at "30": a draw of 620 leaves 120 after a and -180
                // after b, so b wins, while 400 gives a. If the chances total under 100, the top
                // of the range gives nothing, and a draw of 0 also gives nothing.
                int randomNum = rand.nextInt(1000);

                for (Map.Entry<String, JsonElement> entry : levelRewards) {


                    if (randomNum <= 0) {
                        continue;
                    }


                    String key = entry.getKey();
                    String value = entry.getValue().getAsString();

                    // The cast truncates, so a chance below 0.1 subtracts 0 and can never win.
                    randomNum -= (int) (Float.parseFloat(value) * 10);

                    if (randomNum <= 0) {

                        if (newItems.get(key) != null) {
                            int cnt = newItems.get(key);

                            newItems.put(key, cnt + 1);

                        } else {

                            newItems.put(key, 1);
                        }
                    }

                }

            }

        }


        return newItems;
    }



    /**
     * Walks the chests in order. An entry whose func_77977_a value equals the item's func_77658_a
     * value is topped up to 64, and the first entry reading "block.minecraft.air" receives all
     * that remains. Returns false when some amount could not be placed.
     */
    public boolean addStackToChests(ArrayList<ChestTileEntity> outputChests, Item item, int amount) {

        for (int c = 0; amount > 0 && c < outputChests.size(); c++) {
            ChestTileEntity outputChest = outputChests.get(c);

            for (int j = 0; j <= 26 && amount > 0; j++) {

                ItemStack oldItemStack = outputChest.func_70301_a(j);

                if (oldItemStack.func_77977_a().equals(item.func_77658_a())) {

                    int cnt = oldItemStack.func_190916_E();
                    int available = 64 - cnt;
                    int movingCnt = Math.min(available, amount);

                    if (movingCnt > 0) {
                        oldItemStack.func_190920_e(cnt + movingCnt);
                        amount -= movingCnt;
                        outputChest.func_70299_a(j, oldItemStack);
                    }


                } else if (oldItemStack.func_77977_a().equals("block.minecraft.air")) {

                    ItemStack newStack = new ItemStack(item, amount);
                    outputChest.func_70299_a(j, newStack);
                    amount = 0;

                }

            }

        }

        if (amount > 0) {
            LOGGER.info("Chest was full, try next chest, or fail here...");
            return false;
        }

        return true;
    }

    /**
     * True only when no entry in any chest reads "block.minecraft.air"; an empty list counts as
     * full.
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

        return true;
    }

    /**
     * Counts entries reading "block.minecraft.air" across all chests, 27 per chest (indices 0 to
     * 26).
     */
    static int countFreeSlots(ArrayList<ChestTileEntity> chests) {
        int free = 0;
        for (ChestTileEntity chest : chests) {
            for (int j = 0; j <= 26; j++) {
                if (chest.func_70301_a(j).func_77977_a().equals("block.minecraft.air")) {
                    free++;
                }
            }
        }
        return free;
    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {

        super.getInfo(playerEntity);


        int amountToProcess = getAmountToProcess();

        LOGGER.info("Quarry building amountToProcess =" + amountToProcess);


        int level = this.getCity().getCurrentUpgradeLevel("quarry");

        main.send(playerEntity, "Quarry building at level: " + level + ", Pick uses used each minute =" + amountToProcess);

    }

    /**
     * Serialises logHash as name:count pairs joined by ';' inside the logItems JSON string, e.g.
     * {cobblestone=12, coal=3} gives "cobblestone:12;coal:3" in HashMap iteration order;
     * parseExtraData reads this exact format.
     */
    public void saveExtraDataInfo() {
        String logString = "";

        for (String key : logHash.keySet()) {
            int itemCnt = logHash.get(key);
            logString = logString + key + ":" + itemCnt + ";";

        }

        // Drops the trailing ';' left by the loop; skipped when logHash is empty.
        if (logString != "") {
            logString = logString.substring(0, logString.length() - 1);
        }


        String json = "{"
                + "  \"logItems\": \"" + logString + "\""
                + "  } ";

        this.setExtraData(json);

    }

    public void parseExtraData() {
        if (this.getExtraData().equals("")) {
            return;
        }

        String extraData = this.getExtraData();

        // This local configJson holds the building's saved extra data and shadows the static
        // reward config.
        JsonObject configJson = new JsonParser().parse(extraData).getAsJsonObject();

        String logString = configJson.get("logItems").getAsString();

        String[] blocks = logString.split(";");
        for (String block : blocks) {
            // an empty log is saved as an empty string
            if (block.isEmpty()) {
                continue;
            }
            String fields[] = block.split(":");
            logHash.put(fields[0], Integer.parseInt(fields[1]));
        }

    }

}
