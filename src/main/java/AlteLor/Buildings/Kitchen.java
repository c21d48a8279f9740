/*
 * Runs a kitchen building that turns raw ingredients in sign-tagged chests into food supplies each
 * hour. Its feederChests map links a chest's "x,y,z" key to a sign label such as "FLOURIN" or
 * "FLOUROUT". The map is built by scanning the building for signs when construction finishes, or
 * when a player for whom func_184812_l_ is true views the info. It is stored as JSON in the
 * building's extra data and parsed back when the kitchen is loaded from a database row.
 * processHourly then uses the map to find each material's IN and OUT chests, checks and takes the
 * inputs, and fills the OUT chests with the rewards.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.BuildingsManager;
import AlteLor.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javafx.util.Pair;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Kitchen extends Building {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();
    /**
     * Extra data comes from the row through super(rst), so parseExtraData has to run after it to
     * refill feederChests.
     */
    public Kitchen(ResultSet rst) throws SQLException {        //pull from database query
        super(rst);
        super.onLoad();
        parseExtraData();
    }
    /**
     * A new kitchen starts with an empty feederChests map, which is filled only when
     * onConstructionDone scans for signs.
     */
    public Kitchen(String name, int cityId, int x, int y, int z, int buildingFacing){         //create new object
        super(name, cityId, x, y, z, buildingFacing);
    }

    public Kitchen() {
    }

    /**
     * Maps a chest position string, later split on commas into x, y and z, to the full sign text,
     * e.g. "1,64,2" -> "WATERIN"; each position holds one label, so a later sign overwrites an
     * earlier one.
     */
    public HashMap<String, String> feederChests = new HashMap<>();

    /**
     * The sign scan has to come before the save, or the stored JSON would not hold the chests just
     * found.
     */
    @Override
    public void onConstructionDone(){
        super.onConstructionDone();
        checkForAllChestSigns();
        saveExtraDataInfo();
    }
    /**
     * Joins the entries as key:value pairs separated by semicolons and drops the trailing
     * semicolon, e.g. {"feederChests": "1,64,2:WATERIN;1,65,2:WATEROUT"}; an empty map stores an
     * empty string, which parseExtraData skips. Entry order follows the HashMap, not the scan.
     */
    public void saveExtraDataInfo(){
        String out = "";
        for (String key : feederChests.keySet()) {
            String val = feederChests.get(key);
            out+= key+":"+ val+";";
        }
        if (out != "")
            out = out.substring(0, out.length() - 1);
        String json0 = " \"feederChests\": \"" + out + "\" ";
        LOGGER.info("DEBUG Saving feederChests json extradata = "+json0);
        String jsonFinal = "{"+json0+"}";
        setExtraData(jsonFinal);
    }
    /**
     * Reverses saveExtraDataInfo: it returns early on empty extra data, a missing key or an empty
     * value, and otherwise splits on ';' and then ':' and puts each pair into feederChests, adding
     * to whatever the map already holds.
     */
    public void parseExtraData() {
        if (getExtraData().equals(""))
            return;
        String extraData = getExtraData();
        JsonObject configJson = new JsonParser().parse(extraData).getAsJsonObject();
        if (configJson.get("feederChests") == null)
            return;
        if (configJson.get("feederChests").getAsString().equals(""))
            return;
        String cbString = configJson.get("feederChests").getAsString();
        String blocks[] = cbString.split(";");
        for (String block : blocks) {
            String fields[] = block.split(":");
            feederChests.put(fields[0], fields[1]);
        }
    }

    public void checkForAllChestSigns(){
        LOGGER.info("DEBUG kitchen checkForAllChestSigns on constructionDone...");
        World world = main.currentServer.func_71218_a(World.field_234918_g_);
        // Each chunk pair becomes a block origin by multiplying by 16, e.g. chunk (3, -2) starts
        // at x=48, z=-32, at the building's start height.
        ArrayList<Pair<Integer, Integer>> buildingChunks = BuildingsManager.getBuildingChunks(getName(), new Pair(getChunkX(), getChunkZ()), getBuildingFacing());
        for (Pair<Integer, Integer> chunk : buildingChunks) {
            BlockPos startAtHere = new BlockPos(chunk.getKey() * 16, getStartPos().func_177956_o(), chunk.getValue() * 16);
            // Scans 51 layers, from the start height through start+50, of every 16x16 chunk
            // column, and treats any block whose func_149739_a string contains "sign" as a
            // candidate.
            for (int y = 0; y <= 50; y++)
                for (int x = 0; x < 16; x++)
                    for (int z = 0; z < 16; z++) {
                        BlockPos blockPos = startAtHere.func_177982_a(x, y, z);
                        BlockState blockState = world.func_180495_p(blockPos);
                        if (blockState.func_177230_c().func_149739_a().contains("sign")) {
                            checkKitchenSign(blockPos);
                        }
                    }
        }
    }
    public void checkKitchenSign(BlockPos blockPos){
        World world = main.currentServer.func_71218_a(World.field_234918_g_);
        LOGGER.info("Found a sign here now... ="+blockPos);
        SignTileEntity signTileEntity = (SignTileEntity) world.func_175625_s(blockPos);
        // Only the first sign line is read. It must contain IN or OUT in any case, but the suffix
        // strip and the material list are case-sensitive, so only text such as "SALTIN" or
        // "SALTOUT" gets through.
        if (signTileEntity != null && signTileEntity.field_145915_a[0] != null){
            String text = signTileEntity.field_145915_a[0].getString();
            if (!text.toUpperCase().contains("IN") && !text.toUpperCase().contains("OUT"))
            {
                LOGGER.info("DEBUG: Not a kitchen sign  val="+text);
                return;
            }
            LOGGER.info("DEBUG: We have found a kitchen sign");
            String text2 = text.replaceAll("(IN|OUT)$", "");
            List<String> buildList = Arrays.asList("WATER", "SALT", "FLOUR", "SUGAR", "CHEESE", "MILK", "DOUGH");
            if (!buildList.contains(text2)) {
                LOGGER.info("Not a kithcen chest: " + text2);
                return;
            }

            // The full text, suffix included, is what gets stored and later compared with the
            // material plus "IN" or "OUT" in getChestEntities.
            String chestType = text;
            BlockState blockState2 = world.func_180495_p(blockPos.func_177982_a(0, -1, 0));
            LOGGER.info("  block key2 = " + blockState2.func_177230_c().func_149739_a());
            // A sign with no chest directly below it is ignored.
            if (!blockState2.func_177230_c().func_149739_a().contains("chest"))
            {
                LOGGER.info("No chest found here, sorry, error error!");
                return;
            }
            LOGGER.info("Found a chest underneath the sign here... ");
            world.func_175655_b(blockPos, false);
            // Walks down from the sign and registers every chest in the unbroken vertical stack
            // under it with the same label, stopping at the first block that is not a chest; e.g.
            // three stacked chests give three map entries.
            while (true){
                blockState2 = world.func_180495_p(blockPos.func_177982_a(0, -1, 0));
                LOGGER.info("  block key2 = " + blockState2.func_177230_c().func_149739_a());
                if (!blockState2.func_177230_c().func_149739_a().contains("chest"))
                {
                    LOGGER.info("No chest found here, stopping looper.");
                    break;
                }
                else
                {
                    blockPos = blockPos.func_177982_a(0,-1,0);
                    LOGGER.info("Need to save "+chestType+" chest location here now! ="+blockPos);
                    setInputChestLocation(BuildingsManager.getCoordinatesAsString(blockPos));
                    feederChests.put(BuildingsManager.getCoordinatesAsString(blockPos), chestType);
                }
            }
        }
    }

    @Override
    public void processHourly(World world){
        LOGGER.info("  " +getCity().getName()+ ":KITCHEN: Running our hourly task now...");
        List<String> materialList = Arrays.asList("WATER", "SALT", "FLOUR", "SUGAR", "CHEESE", "MILK", "DOUGH");
        for (String material : materialList) {
            convertKitchenMaterial(world, material);
        }
    }

    private void convertKitchenMaterial(World world, String material) {
        ArrayList<ChestTileEntity> materialInChests = getChestEntities(world, material, "IN");
        ArrayList<ChestTileEntity> materialOutChests = getChestEntities(world, material, "OUT");
        LOGGER.info("DEBUG: Checking Kitchen for material " + material);

        // getChestEntities never returns null, so an empty list is the case that stops here; a run
        // needs both IN and OUT chests.
        if (materialInChests == null || materialInChests.size() == 0) {
            LOGGER.info("  Failed, no kitchen IN chests found.");
            return;
        }
        if (materialOutChests == null || materialOutChests.size() == 0) {
            LOGGER.info("  Failed, no kitchen OUT chests found.");
            return;
        }

        // Recipes: WATER takes 2 water buckets, and CHEESE and MILK take 2 milk buckets, while the
        // others take 128 of their input. Each yields 256 of the product, and the three bucket
        // recipes also return 2 empty buckets through rewardName2.
        ArrayList<ItemNeed> itemsNeeded = new ArrayList<>();
        int inputCnt = 128;
        int rewardCnt=256;
        String rewardName = "";
        String rewardName2 = "";
        int rewardCnt2=2;

        if (material.equalsIgnoreCase("WATER")) {
            itemsNeeded.add(new ItemNeed("minecraft:water_bucket","water bucket",2));
            rewardName = "pamhc2foodcore:freshwateritem";
            rewardName2 = "minecraft:bucket";
        }
        if (material.equalsIgnoreCase("SALT")) {
            itemsNeeded.add(new ItemNeed("pamhc2foodcore:freshwateritem","fresh water", inputCnt ));
            rewardName = "pamhc2foodcore:saltitem";
        }
        if (material.equalsIgnoreCase("FLOUR")) {
            itemsNeeded.add(new ItemNeed("pamhc2crops:quinoaitem","quinoa",inputCnt));
            rewardName = "pamhc2foodcore:flouritem";
        }
        if (material.equalsIgnoreCase("SUGAR")) {
            itemsNeeded.add(new ItemNeed("minecraft:sugar_cane","sugar cane",inputCnt));
            rewardName = "minecraft:sugar";
        }
        if (material.equalsIgnoreCase("CHEESE")) {
            itemsNeeded.add(new ItemNeed("minecraft:milk_bucket", "milk bucket", 2));
            rewardName = "pamhc2foodcore:cheeseitem";
            rewardName2 = "minecraft:bucket";
        }
        if (material.equalsIgnoreCase("MILK")) {
            itemsNeeded.add(new ItemNeed("minecraft:milk_bucket", "milk bucket", 2));
            rewardName = "pamhc2foodcore:freshmilkitem";
            rewardName2 = "minecraft:bucket";
        }
        if (material.equalsIgnoreCase("DOUGH")) {
            itemsNeeded.add(new ItemNeed("pamhc2foodcore:flouritem","flour", inputCnt));
            rewardName = "pamhc2foodcore:doughitem";
        }

        LOGGER.info("DEBUG: rewardName = " + rewardName);

        // checkRequiredItems is called with false first, and its result decides whether to go on.
        // The call with true happens only after that check passes, so each material is processed
        // at most once per hourly run.
        boolean areAllItemsFound = checkRequiredItems(materialInChests, itemsNeeded, false);
        if (!areAllItemsFound) {
            LOGGER.info("  Kitchen: Not enough items found for " + material + ".");
            return;
        }
        checkRequiredItems(materialInChests, itemsNeeded, true);
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(rewardName));
        LOGGER.info("KITCHEN Item reward created from " + rewardName + " and cnt = " + rewardCnt);
        // Rewards go to the OUT chests of the same material, e.g. 2 milk buckets in MILKIN chests
        // become 256 fresh milk plus 2 buckets in MILKOUT chests.
        Pasture.addStackToChests(materialOutChests, item, rewardCnt);
        // Only the recipes that set a second reward add it.
        if (!rewardName2.equalsIgnoreCase("")) {
            item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(rewardName2));
            LOGGER.info("KITCHEN Item reward created from " + rewardName2 + " and cnt = " + rewardCnt2);
            Pasture.addStackToChests(materialOutChests, item, rewardCnt2);
        }
    }

    /**
     * Picks entries whose label equals the upper-cased material plus the suffix, parses the
     * "x,y,z" key back into a position and keeps only positions that still hold a chest tile.
     * Entries whose chest is gone are logged and left in the map.
     */
    private ArrayList<ChestTileEntity> getChestEntities(World world, String material, String inOrOut) {
        ArrayList<ChestTileEntity> materialChests = new ArrayList<>();
        for (String key : feederChests.keySet()) {
            String value = feederChests.get(key);
            LOGGER.info("     --DEBUG: kitchen checking chests " + key + " val:" + value);
            if (!value.equals(material.toUpperCase()+inOrOut)) {
                LOGGER.info("    --No match here... ");
                continue;
            }
            LOGGER.info("     --Warehouse checking chests " + key + " val:" + value
                    + " -- Building MATCH here... ");
            String[] numbers = key.split(",");
            BlockPos chestBlockPos = new BlockPos(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]), Integer.parseInt(numbers[2]));
            TileEntity chestTE = world.func_175625_s(chestBlockPos);
            if (!(chestTE instanceof ChestTileEntity)) {
                LOGGER.info("  " + material.toUpperCase() + " Error, kitchen chest not found... at (city =" + getCity().getName() + " build id = " + getId());
            }
            else {
                ChestTileEntity inputChest = (ChestTileEntity) chestTE;
                //Get double chests or single chest.
                materialChests.addAll(getDoubleChest(inputChest));
            }
        }
        return materialChests;
    }


    @Override
    public void getInfo(PlayerEntity playerEntity){
        super.getInfo(playerEntity);
        main.send(playerEntity, "  The Kitchen will help you create basic supplies.");
        main.send(playerEntity, "  Such as water, salt, sugar, flour, cheese, dough. ");

        // For a player for whom func_184812_l_ is true, viewing the info also rescans the signs
        // and saves the map, so chests added after construction can be registered.
        if (playerEntity.func_184812_l_()){
            checkForAllChestSigns();
            saveExtraDataInfo();
        }
    }
}
