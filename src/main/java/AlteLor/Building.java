/*
 * Models one placed city building: its id, position and bounds, construction progress, level, hit
 * points and the fields saved to the database, either read from a result row by load or created
 * fresh with the next id from BuildingsManager.maxId. Most setters that change saved state also
 * raise needsSaveFlag. Completion runs through onConstructionDone, which resets hammers, finds
 * chest signs, applies bonuses through onLoad, checks road chunks, records the building's solid
 * and control blocks, then sets the level. Static helpers match and take required items from
 * chests or a player inventory using ItemNeed lists read from JSON config resources.
 * World-scanning methods turn marker signs and redstone blocks into chest locations, item frames
 * and arrow spawn points that fireAtClosest shoots from.
 */
package AlteLor;

import AlteLor.Buildings.Arrowtower;
import AlteLor.Buildings.Road;
import AlteLor.Buildings.Temple;
import AlteLor.Buildings.Warehouse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.util.Pair;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.ChestBlock;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.ArrowEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.state.properties.ChestType;
import net.minecraft.tags.ItemTags;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.LockableLootTileEntity;
import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Building {

    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Fetched once when the class initialises; saveBlocksUsed and the scanning methods read
     * currentServer from it, and fireAtClosest reads currentOverworld from it.
     */
    private static main server = main.getServer();

    /**
     * Assigned from the shared BuildingsManager.maxId counter for new buildings, or read from the
     * row in load.
     */
    private int id;
    private String name;
    private String style;
    private int cityId;
    /**
     * Anchor point of the building: its chunk (see getChunkX and getChunkZ) is the base passed to
     * BuildingsManager.getBuildingChunks, and its y value is the base height for the sign and
     * redstone scans.
     */
    private BlockPos startPos;
    private BlockPos endPos;
    /**
     * Bounds of the built volume. A building made with the six-argument constructor leaves both
     * null until setMinPos and setMaxPos run, and saveBlocksUsed and demolishBuildingBlocks read
     * both.
     */
    private BlockPos minPos;
    private BlockPos maxPos;
    /**
     * Passed as-is to BuildingsManager.getBuildingChunks so the chunk list matches the way the
     * building was placed.
     */
    private int buildingFacing;
    /**
     * Construction progress in hammers; getInfo compares it with the city's hammer cost, and
     * onConstructionDone sets it back to 0.
     */
    private double buildHammers;
    private LocalDateTime timeStarted;
    private LocalDateTime timeCompleted;
    /**
     * isComplete treats 100 or more as finished, so values above 100 count as complete too.
     */
    private int buildPercentDone;
    private int buildYLevel;
    private int ownerId;
    /**
     * Chest positions stored as comma-separated coordinates; an empty string means no chest has
     * been found, and the chest getters then return null.
     */
    private String inputChestLocation = "";
    private String outputChestLocation = "";
    private int level = 1;
    private int levelPoints = 0;
    /**
     * Total hit points; saveBlocksUsed divides this whole-number part among the control blocks,
     * and reaching 0 disables the building in setHitPoints.
     */
    private double hitPoints = 10;
    private boolean disabled = false;
    private boolean hasRoad = false;
    /**
     * Only ever appended to by saveBlocksUsed, never trimmed.
     */
    private String blocksUsed = "";         // a list of all the blocks used in the schematic for reference (x,y,z;x,y,z;.....)
    /**
     * Keys use "x,y,z" with no spaces. load does not fill this map, so after loading it stays
     * empty until saveBlocksUsed runs.
     */
    public HashMap<String, Integer> controlBlocks = new HashMap<>(); // blockpos string to hitpoints for each one
    private String extraData = "";         // json format
    /**
     * Runtime flag only: load does not read it and its setter does not raise needsSaveFlag.
     */
    private boolean fedLastTick = true;

    private boolean needsSaveFlag = false;

    /**
     * Filled and cleared from the world by checkForArrowBlockSigns, serialised by saveArrowBlocks,
     * and used as arrow spawn points by fireAtClosest.
     */
    public ArrayList<BlockPos> arrowBlocks = new ArrayList<>();
    /**
     * Positions where checkForTradeGoodSigns spawned item frames; kept free of duplicates there.
     */
    public ArrayList<BlockPos> tradeGoodFrames = new ArrayList<>();

    /**
     * Creates a building that is not yet on disk: it takes the next id and marks itself for saving
     * so the new row gets written.
     */
    public Building(String name, int cityId, int x, int y, int z, int buildingFacing) {
        // Pre-increment bumps the shared counter before reading it, so with maxId at 41 this
        // building gets 42 and maxId is left at 42.
        this.id = ++BuildingsManager.maxId;
        this.name = name;
        this.cityId = cityId;
        this.buildingFacing = buildingFacing;
        this.timeStarted = LocalDateTime.now();
        // Start and end begin as the same single point; setEndPos can widen them later.
        this.startPos = new BlockPos(x, y, z);
        this.endPos = new BlockPos(x, y, z);
        setNeedsSaveFlag(true);
    }

    /**
     * Rebuilds a saved building straight from its database row; no save flag is raised since the
     * data came from storage.
     */
    public Building(ResultSet rst) throws SQLException {
        load(rst);
    }

    /**
     * Leaves every field at its default (id 0, positions and times null) for callers that fill the
     * object later through load or the setters.
     */
    public Building() {    }

    /**
     * Reads every persisted column by name, so the row must contain all of them; runtime-only
     * fields such as controlBlocks, arrowBlocks and fedLastTick are not touched.
     */
    public void load(ResultSet rst) throws SQLException {
        this.id = rst.getInt("id");
        this.name = rst.getString("name");
        this.style = rst.getString("style");
        this.cityId = rst.getInt("cityId");

        String startPosStr = rst.getString("startPos");
        // The regex splits on a comma followed by any number of spaces, so both "10,64,-5" and
        // "10, 64, -5" give the three integers 10, 64 and -5.
        String[] nums = startPosStr.split(", *");
        this.startPos = new BlockPos(Integer.parseInt(nums[0]), Integer.parseInt(nums[1]), Integer.parseInt(nums[2]));
        String endPosStr = rst.getString("endPos");
        nums = endPosStr.split(", *");
        this.endPos = new BlockPos(Integer.parseInt(nums[0]), Integer.parseInt(nums[1]), Integer.parseInt(nums[2]));

        String minPosStr = rst.getString("minPos");
        nums = minPosStr.split(", *");
        this.minPos = new BlockPos(Integer.parseInt(nums[0]), Integer.parseInt(nums[1]), Integer.parseInt(nums[2]));
        String maxPosStr = rst.getString("maxPos");
        nums = maxPosStr.split(", *");
        this.maxPos = new BlockPos(Integer.parseInt(nums[0]), Integer.parseInt(nums[1]), Integer.parseInt(nums[2]));

        this.buildingFacing = rst.getInt("buildingFacing");
        this.buildHammers = rst.getDouble("buildHammers");
        // Both time columns are read as text in this pattern, for example a value with a date part
        // followed by a space and hours, minutes and seconds.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

        String tempTimeStarted = rst.getString("timeStarted");
        this.timeStarted = LocalDateTime.parse(tempTimeStarted, formatter);

        String tempTimeCompleted = rst.getString("timeCompleted");
        // The all-zero timestamp stands for "not completed yet", so timeCompleted stays null in
        // that case instead of failing to parse.
        if (!tempTimeCompleted.equals("0000-00-00 00:00:00")) {    // null check
            this.timeCompleted = LocalDateTime.parse(tempTimeCompleted, formatter);
        }

        this.buildPercentDone = rst.getInt("buildPercentDone");
        this.buildYLevel = rst.getInt("buildYLevel");
        this.ownerId = rst.getInt("ownerId");
        this.inputChestLocation = rst.getString("inputChestLocation");
        this.outputChestLocation = rst.getString("outputChestLocation");
        this.level = rst.getInt("level");
        this.levelPoints = rst.getInt("levelPoints");
        this.hitPoints = rst.getDouble("hitPoints");
        this.disabled = rst.getBoolean("disabled");
        this.hasRoad = rst.getBoolean("hasRoad");
        this.extraData = rst.getString("extraData");
        this.blocksUsed = rst.getString("blocksUsed");
        LOGGER.info("Loading a building now... id=" + this.id + " name=" + this.name);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        setNeedsSaveFlag(true);
    }

    public String getStyle() {
        return style;
    }

    /**
     * Unlike most setters, setStyle, setMinPos, setMaxPos, setTimeStarted, setTimeCompleted,
     * setOwnerId and setFedLastTick leave needsSaveFlag unchanged.
     */
    public void setStyle(String style) {
        this.style = style;
    }

    public int getCityId() {
        return cityId;
    }

    /**
     * Shifting right by 4 is floor division by 16, so a start coordinate of 37 gives chunk 2 and
     * -1 gives chunk -1 rather than 0.
     */
    public int getChunkX() {
        return this.getStartPos().func_177958_n() >> 4;
    }

    public int getChunkZ() {
        return this.getStartPos().func_177952_p() >> 4;
    }

    /**
     * Key in "chunkX,chunkZ" form, for example "2,-1"; checkRoadNearby builds road lookup keys in
     * the same form.
     */
    public String getChunkKey() {
        return getChunkX() + "," + getChunkZ();
    }

    public BlockPos getStartPos() {
        return startPos;
    }

    /**
     * Moving the start position also moves every chunk the scanning methods visit, since they all
     * derive chunks from it.
     */
    public void setStartPos(BlockPos startPos) {
        this.startPos = startPos;
        setNeedsSaveFlag(true);
    }

    public BlockPos getEndPos() {
        return endPos;
    }

    public void setEndPos(BlockPos endPos) {
        this.endPos = endPos;
        setNeedsSaveFlag(true);
    }

    public BlockPos getMinPos() {
        return minPos;
    }

    public void setMinPos(BlockPos minPos) {
        this.minPos = minPos;
    }

    public BlockPos getMaxPos() {
        return maxPos;
    }

    public void setMaxPos(BlockPos maxPos) {
        this.maxPos = maxPos;
    }

    public int getBuildingFacing() {
        return buildingFacing;
    }

    public void setBuildingFacing(int buildingFacing) {
        this.buildingFacing = buildingFacing;
        setNeedsSaveFlag(true);
    }

    public double getBuildHammers() {
        return buildHammers;
    }

    public void setBuildHammers(double buildHammers) {
        this.buildHammers = buildHammers;
        setNeedsSaveFlag(true);
    }

    public LocalDateTime getTimeStarted() {
        return timeStarted;
    }

    public void setTimeStarted(LocalDateTime timeStarted) {
        this.timeStarted = timeStarted;
    }

    public LocalDateTime getTimeCompleted() {
        return timeCompleted;
    }

    public void setTimeCompleted(LocalDateTime timeCompleted) {
        this.timeCompleted = timeCompleted;
    }

    public int getBuildPercentDone() {
        return buildPercentDone;
    }

    public void setBuildPercentDone(int buildPercentDone) {
        this.buildPercentDone = buildPercentDone;
        setNeedsSaveFlag(true);
    }

    public int getBuildYLevel() {
        return buildYLevel;
    }

    public void setBuildYLevel(int buildYLevel) {
        this.buildYLevel = buildYLevel;
        setNeedsSaveFlag(true);
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getInputChestLocation() {
        return inputChestLocation;
    }

    public void setInputChestLocation(String inputChestLocation) {
        this.inputChestLocation = inputChestLocation;
        setNeedsSaveFlag(true);
    }

    public String getOutputChestLocation() {
        return outputChestLocation;
    }


    public void setOutputChestLocation(String outputChestLocation) {
        this.outputChestLocation = outputChestLocation;
        setNeedsSaveFlag(true);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        setNeedsSaveFlag(true);
    }

    public int getLevelPoints() {
        return levelPoints;
    }

    public void setLevelPoints(int levelPoints) {
        this.levelPoints = levelPoints;

        // Clamps at zero, so subtracting 50 from 30 points stores 0.
        if (this.levelPoints < 0) {  // make sure its not negative value
            this.levelPoints = 0;
        }
        setNeedsSaveFlag(true);
    }

    public double getHitPoints() {
        return hitPoints;
    }

    /**
     * Clamps at zero and, the first time hit points reach zero while enabled, disables the
     * building and drops its city bonus.
     */
    public void setHitPoints(double hitPoints) {
        this.hitPoints = hitPoints;
        if (this.hitPoints < 0) {
            this.hitPoints = 0;
        }
        // The !disabled test makes the disable and bonus removal run once; later hits on a
        // building already at zero only re-save it.
        if (this.hitPoints <= 0 && !disabled) {
            LOGGER.info("Setting building disabled now! " + this.name); // TODO remove this debugging only
            setDisabled(true);
            // Bonuses are removed under the "building" category keyed by this id; onLoad grants
            // them back only when the building is complete and enabled.
            getCity().removeBuildingBonus("building", this.getId());
        }
        setNeedsSaveFlag(true);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        setNeedsSaveFlag(true);
    }

    public boolean hasRoad() {
        return hasRoad;
    }

    public void setHasRoad(boolean hasRoad) {
        this.hasRoad = hasRoad;
        setNeedsSaveFlag(true);
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
        setNeedsSaveFlag(true);
    }

    public String getBlocksUsed() {
        return blocksUsed;
    }

    public void setBlocksUsed(String blocksUsed) {
        this.blocksUsed = blocksUsed;
        setNeedsSaveFlag(true);
    }

    /**
     * Defaults to true, so a building counts as fed until something records otherwise.
     */
    public boolean wasFedLastTick() {
        return fedLastTick;
    }

    public void setFedLastTick(boolean fedLastTick) {
        this.fedLastTick = fedLastTick;
    }

    public boolean needsSaveFlag() {
        return needsSaveFlag;
    }

    public void setNeedsSaveFlag(boolean needsSaveFlag) {
        this.needsSaveFlag = needsSaveFlag;
    }

    /**
     * Timed hooks that receive the world; the base versions do nothing, so a building type without
     * an override simply skips that period.
     */
    public void process1Minute(World world) {
    }  // overridden by subclasses

    public void processHourly(World world) {
    }  // overridden by subclasses

    public void processDaily(World world) {
    }  // overridden by subclasses

    /**
     * Looks the city up by id on every call rather than caching it, so most methods here pay for a
     * lookup each time they call getCity.
     */
    public City getCity() {
        return City.get(cityId);
    }

    /**
     * Returns null when the city lookup fails, instead of throwing.
     */
    public Civ getCiv() {
        City city = City.get(cityId);
        if (city == null) {
            return null;
        } else {
            return city.getCiv();
        }
    }

    /**
     * Sends the player a status report: header, wiki link, construction progress with a time
     * estimate, then disabled and road notes.
     */
    public void getInfo(PlayerEntity playerEntity) {
        try {
            // US formatting adds thousands separators, so 12345 hammers prints as "12,345".
            NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
            // Level 1 and below omit the level from the header; higher levels include it.
            if (level <= 1) {
                main.send(playerEntity, "-------------- Building: " + getName() + " ID:" + getId() + " at chunk  =" + getChunkKey() + " --------------");
            } else {
                main.send(playerEntity, "-------------- Building:  " + getName() + " Level: " + level + " ID:" + getId() + " at chunk  =" + getChunkKey() + " -------------- ");
            }

            IFormattableTextComponent ichat = new StringTextComponent("");
            ichat.func_240702_b_("  Wiki link: ");
            // The link target is the wiki address with the building name appended as the page
            // title, without URL encoding.
            BuildingsManager.addLink(ichat, getName(), "http://civwiki.example/index.php?title=" + getName());
            main.send(playerEntity, ichat);

            // When playerEntity.func_184812_l_() is true, the chest sign scan reruns before the
            // report, so any new INPUT or OUTPUT signs are picked up.
            if (playerEntity.func_184812_l_()) {
                checkForNeededChests();
            }

            if (!isComplete()) {    // under construction message
                main.send(playerEntity, "  Under Construction: " + getBuildPercentDone() + "% done.");
                BuildingType buildingType = BuildingType.get(name);
                main.send(playerEntity, "  " + nf.format((int) getBuildHammers()) + " / " + nf.format(getCity().getBuildingHammerCost(buildingType)) + " hammers.");
                int hourlyHammers = getCity().getHourlyHammers();
                // Remaining hammers divided by the hourly rate: a cost of 1500 with 500 built at
                // 400 per hour gives 2.5 hours.
                double hoursLeft = (getCity().getBuildingHammerCost(buildingType) - getBuildHammers()) / getCity().getHourlyHammers();
                int hoursLeftWhole = (int) hoursLeft;
                // The fraction of an hour is rounded up to minutes, so 2.5 hours shows as 2 hours
                // 30 minutes and 2.51 hours as 2 hours 31 minutes.
                int minPart = (int) Math.ceil((hoursLeft - hoursLeftWhole) * 60);
                // Under one whole hour, only minutes are shown, for example 0.25 hours prints as
                // 15 minutes.
                if (hoursLeftWhole > 0) {
                    main.send(playerEntity, "  It will finish in " + hoursLeftWhole + " hours " + minPart + " minutes with " + nf.format(hourlyHammers) + " hammers hourly.");
                } else {
                    main.send(playerEntity, "  It will finish in " + minPart + " minutes with " + nf.format(hourlyHammers) + " hammers hourly.");
                }
            }


            if (isDisabled()) {
                main.send(playerEntity, "  Your " + name + " has been disabled, you can repair it to get it working again.");
            }

            if (hasRoad()) {
                main.send(playerEntity, "  This building has a road near, and gets a boost. ");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public BuildingType getBuildingType() {
        return BuildingType.get(this.name);
    }


    /**
     * Returns the chest plus its other half if it is part of a double chest, always in the same
     * order so that slot scans over the list see the halves consistently.
     */
    public static ArrayList<ChestTileEntity> getDoubleChest(ChestTileEntity newChest) {
        ArrayList<ChestTileEntity> chestList = new ArrayList<>();

        // The chest's block state decides its role: SINGLE, LEFT or RIGHT via the
        // ChestBlock.field_196314_b property.
        ChestType chestType = newChest.func_195044_w().func_177229_b(ChestBlock.field_196314_b);
        // For SINGLE and RIGHT this chest comes first; for LEFT it is added last, after its
        // neighbour.
        if (chestType != ChestType.LEFT) {
            chestList.add(newChest);
        }
        if (chestType == ChestType.LEFT || chestType == ChestType.RIGHT) {
            Direction direction = ChestBlock.func_196311_i(newChest.func_195044_w());
            // The other half sits one step along the direction from ChestBlock.func_196311_i, at
            // the same height, found by adding that direction's offsets to this chest's
            // coordinates.
            int otherX = newChest.func_174877_v().func_177958_n() + direction.func_82601_c();
            int otherY = newChest.func_174877_v().func_177956_o();
            int otherZ = newChest.func_174877_v().func_177952_p() + direction.func_82599_e();

            TileEntity adjacentChestTE = newChest.func_145831_w().func_175625_s(new BlockPos(otherX, otherY, otherZ));
            // If the neighbouring tile entity is not a chest, only this chest is returned.
            if (adjacentChestTE instanceof ChestTileEntity) {
                ChestTileEntity adjacentChest = (ChestTileEntity) adjacentChestTE;
                chestList.add(adjacentChest);
            }
        }
        if (chestType == ChestType.LEFT) {
            chestList.add(newChest);
        }
        return chestList;
    }


    /**
     * Reads a JSON resource from the classpath (through Temple's class loader) as UTF-8 text and
     * parses it into a JsonObject; the file's top level must be an object.
     */
    protected static JsonObject loadConfig(String filename) { // simply load the config json file
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(Temple.class.getClassLoader().getResourceAsStream(filename), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String fileTxt;
        try {
            // Lines are rejoined with the system line separator; JSON parsing ignores that
            // whitespace, so the separator type does not matter.
            fileTxt = reader.lines().collect(Collectors.joining(System.lineSeparator()));
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        JsonObject configJson = new JsonParser().parse(fileTxt).getAsJsonObject();
        return configJson;
    }

    /**
     * One required or rewarded item: an item key, registry id, pseudo-name or "Tag:" entry,
     * matched against stacks by doesItemStackMatchNeeded.
     */
    public static class ItemNeed {  // this class for simplifying what is used for the commands and other things
        // should be used for both needed and rewards
        public String itemName;  // this should be just the item name or the itemTag how it is in DataRequired/RewardItems
        public String commonName; // holds the common name
        /**
         * Remaining quantity; the item-check methods lower it on their private copies as partial
         * stacks are found.
         */
        public int cnt;
        public String reward = "";  //optional title of another reward this gets if you do the task
        public int rewardCnt = 0;  // optional count of the custom reward, only checked if set above
        public int level = 0;   // building level to return... should be zero in most cases

        public ItemNeed(String itemName, String commonName, int cnt) {
            this.itemName = itemName;
            this.commonName = commonName;
            this.cnt = cnt;
        }

        public ItemNeed(String itemName, String commonName, int cnt, String reward, int rewardCnt) {
            this.itemName = itemName;
            this.commonName = commonName;
            this.cnt = cnt;
            this.reward = reward;
            this.rewardCnt = rewardCnt;
        }

        /**
         * Copy used by the item-check methods so they can lower cnt without changing the caller's
         * list; level is not copied and stays 0 in the copy.
         */
        public ItemNeed(ItemNeed itemNeed) {
            this.itemName = itemNeed.itemName;
            this.commonName = itemNeed.commonName;
            this.cnt = itemNeed.cnt;
            this.reward = itemNeed.reward;
            this.rewardCnt = itemNeed.rewardCnt;
        }
    }


    /**
     * Returns true only when the chests together hold every need in full; with andRemove true, the
     * matched amounts are taken out of the stacks as they are found.
     */
    public static boolean checkRequiredItems(ArrayList<ChestTileEntity> inputChests, ArrayList<ItemNeed> itemsNeeded, boolean andRemove) {
        // see if we have the items required in the chests provided, or remove them from the chests if andRemove is true
        // TODO accept a barrel or other block entity so it's more generalized
        ArrayList<ItemNeed> itemsNeededTemp = new ArrayList<ItemNeed>(itemsNeeded.size());
        // An empty needs list is logged but still returns true, since nothing remains outstanding.
        if (itemsNeeded.size() == 0) {
            LOGGER.info("LIKELY an ERROR here, itemsNeeded size is zero, error error.");
        }
        // Working copies keep the caller's ItemNeed objects unchanged while counts are lowered
        // below.
        for (ItemNeed itemNeed : itemsNeeded) {
            itemsNeededTemp.add(new ItemNeed(itemNeed));
        }

        // Chests are scanned in list order, so when warehouse chests come first in the list they
        // are drawn from before the building's own chest.
        for (int c = 0; c < inputChests.size(); c++) {
            ChestTileEntity inputChest = inputChests.get(c);
            // Slots 0 through 26 are read, which covers the 27 slots of one single chest.
            for (int i = 0; i <= 26; i++) {
                ItemStack currStack = inputChest.func_70301_a(i);

                // Each stack is matched to at most one need, the first one in list order that fits
                // it.
                ItemNeed itemNeed = doesItemStackMatchNeeded(currStack, itemsNeededTemp);
                if (itemNeed != null) {  //ok so that one item matches
                    int needCnt = itemNeed.cnt;
                    // Example: a need of 10 cobblestone meets 4 in slot 0, leaving cnt 6; slot 3
                    // holds 8, which covers 6, so the need is removed and, with andRemove, slot 3
                    // keeps 2.
                    if (currStack.func_190916_E() >= needCnt) { //yep got enough of that item found
                        itemsNeededTemp.remove(itemNeed); // remove it from the list, because we found another match for it
                        if (andRemove) {
                            currStack.func_190920_e(currStack.func_190916_E() - needCnt); // andRemove original items
                        }
                    } else {  // we only have some of it now, so set that new number now
                        // A partial stack only lowers the copy's count; with andRemove the whole
                        // stack is emptied here, even if the need is never completed later.
                        itemNeed.cnt -= currStack.func_190916_E();  // should set this by reference so it works
                        if (andRemove) {
                            currStack.func_190920_e(0); // andRemove original items
                        }
                    }
                }
            }
        }

        // The list is empty once every need is met; any leftover entry makes the string non-empty
        // and the result false.
        String neededItems = "";
        for (ItemNeed itemNeed : itemsNeededTemp) {
            neededItems += itemNeed.cnt + " " + itemNeed.commonName + ", ";
        }
        if (!neededItems.equals("")) {
            return false;
        }

        return true;
    }


    /**
     * Same matching and removal as checkRequiredItems, but for any LockableLootTileEntity list, so
     * containers other than chests can be checked; slots 0 through 26 are read.
     */
    public static boolean checkRequiredItems3(ArrayList<LockableLootTileEntity> inputChests, ArrayList<ItemNeed> itemsNeeded, boolean andRemove) {
        // see if we have the items required in the chests provided, or remove them from the chests if andRemove is true
        ArrayList<ItemNeed> itemsNeededTemp = new ArrayList<ItemNeed>(itemsNeeded.size());
        if (itemsNeeded.size() == 0) {
            LOGGER.info("LIKELY an ERROR here, itemsNeeded size is zero, error error.");
        }
        for (ItemNeed itemNeed : itemsNeeded) {
            itemsNeededTemp.add(new ItemNeed(itemNeed));
        }

        for (int c = 0; c < inputChests.size(); c++) {
            LockableLootTileEntity inputChest = inputChests.get(c);
            for (int i = 0; i <= 26; i++) {
                ItemStack currStack = inputChest.func_70301_a(i);

                ItemNeed itemNeed = doesItemStackMatchNeeded(currStack, itemsNeededTemp);
                if (itemNeed != null) {  //ok so that one item matches
                    int needCnt = itemNeed.cnt;
                    if (currStack.func_190916_E() >= needCnt) { //yep got enough of that item found
                        itemsNeededTemp.remove(itemNeed); // remove it from the list, because we found another match for it
                        if (andRemove) {
                            currStack.func_190920_e(currStack.func_190916_E() - needCnt); // andRemove original items
                        }
                    } else {  // we only have some of it now, so set that new number now
                        itemNeed.cnt -= currStack.func_190916_E();  // should set this by reference so it works
                        if (andRemove) {
                            currStack.func_190920_e(0); // andRemove original items
                        }
                    }
                }
            }
        }

        String neededItems = "";
        for (ItemNeed itemNeed : itemsNeededTemp) {
            neededItems += itemNeed.cnt + " " + itemNeed.commonName + ", ";
        }
        if (!neededItems.equals("")) {
            return false;
        }

        return true;
    }


    /**
     * Player inventory version: instead of a boolean it returns what is still missing, or an empty
     * string when all needs are met.
     */
    public static String checkRequiredItems2(NonNullList<ItemStack> inventory, ArrayList<ItemNeed> itemsNeeded, boolean andRemove) {
        ArrayList<ItemNeed> itemsNeededTemp = new ArrayList<ItemNeed>(itemsNeeded.size());
        for (ItemNeed itemNeed : itemsNeeded) {
            itemsNeededTemp.add(new ItemNeed(itemNeed));
        }

        // Slots 0 through 35 only, so items in armour or offhand slots never count towards a need.
        for (int i = 0; i < 36; i++) { // goes through the hot bar and regular inventory, not armor or shield
            ItemStack currStack = inventory.get(i);

            ItemNeed itemNeed = doesItemStackMatchNeeded(currStack, itemsNeededTemp);
            if (itemNeed != null) {  //ok so that one item matches
                int needCnt = itemNeed.cnt;
                if (currStack.func_190916_E() >= needCnt) { //yep got enough of that item found
                    itemsNeededTemp.remove(itemNeed); // remove it from the list, because we found another match for it
                    if (andRemove) {
                        currStack.func_190920_e(currStack.func_190916_E() - needCnt); // andRemove original items
                    }
                } else {  // we only have some of it now, so set that new number now
                    itemNeed.cnt -= currStack.func_190916_E();  // should set this by reference so it works
                    if (andRemove) {
                        currStack.func_190920_e(0); // andRemove original items
                    }
                }
            }
        }

        // Leftover needs become text such as "6 cobblestone, 2 coal, ", with a trailing comma and
        // space.
        String neededItems = "";
        for (ItemNeed itemNeed : itemsNeededTemp) {
            neededItems += itemNeed.cnt + " " + itemNeed.commonName + ", ";
        }
        if (!neededItems.equals("")) {     //not empty, theres something needed still
            LOGGER.info("  inventory Needs some more items: " + neededItems);
            return neededItems;
        }

        return "";
    }


    /**
     * An empty list counts as all empty and returns true.
     */
    public static boolean areAllChestsEmpty(ArrayList<ChestTileEntity> inputChests) {  // true if every chest given is empty
        for (int c = 0; c < inputChests.size(); c++) {
            ChestTileEntity inputChest = inputChests.get(c);
            if (!inputChest.func_191420_l()) {
                return false;
            }

        }

        return true;
    }

    /**
     * Takes exactly one item from the first stack whose registry id matches itemKey, scanning
     * chests in order and slots 0 through 26.
     */
    public static boolean removeSingleItem(ArrayList<ChestTileEntity> inputChests, String itemKey) {  // doesn't check nbt data currently TODO
        for (int c = 0; c < inputChests.size(); c++) {
            ChestTileEntity inputChest = inputChests.get(c);
            for (int i = 0; i <= 26; i++) {
                ItemStack currStack = inputChest.func_70301_a(i);
                // Each stack's registry id comes from Registry.field_212630_s; empty slots give
                // "minecraft:air" and are skipped.
                String itemKey2 = Registry.field_212630_s.func_177774_c(currStack.func_77973_b()).toString();
                if (itemKey2.equals("minecraft:air")) {
                    continue;
                }
                if (itemKey.equals(itemKey2)) {   // found it, first match
                    // Only one item is taken; the stack size drops by one and the scan stops.
                    currStack.func_190920_e(currStack.func_190916_E() - 1);
                    return true;
                }

                // special handling for pam crops: turn the item key ending in "item" into the matching crop key
                String blockKey = itemKey2.replaceAll("item$", "crop").replace(":", ":pam");
                // Example: a stack with id "mod:tomatoitem" becomes "mod:pamtomatocrop", so a key
                // in crop form can still match the item held in the chest.
                if (itemKey.equals(blockKey)) {   // found it, first match
                    currStack.func_190920_e(currStack.func_190916_E() - 1);
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Returns the first stack matching itemNeed across the chests, or null; the count in itemNeed
     * is not compared, so a stack of 1 matches a need of 64.
     */
    public ItemStack findFirstStack(ArrayList<ChestTileEntity> inputChests, ItemNeed itemNeed) {         // this doesn't check nbt tags currently TODO

        ArrayList<ItemNeed> itemsNeeded = new ArrayList<ItemNeed>();
        itemsNeeded.add(itemNeed);
        LOGGER.info("DEBUG findFirstStack all input chests size = " + inputChests.size());
        for (int c = 0; c < inputChests.size(); c++) {
            ChestTileEntity inputChest = inputChests.get(c);

            for (int i = 0; i <= 26; i++) {
                ItemStack currStack = inputChest.func_70301_a(i);
                ItemNeed itemFound = doesItemStackMatchNeeded(currStack, itemsNeeded);
                if (itemFound != null) {  //ok so that one item matches
                    LOGGER.info(" DEBUG: found stack retuning now = " + currStack.func_77977_a());
                    return currStack;
                }
            }
        }

        LOGGER.info(" ZERO found stacks leaving... ");
        return null;
    }

    // check all the itemsNeeded for a match on this itemStack provided, if any
    private static ItemNeed doesItemStackMatchNeeded(ItemStack currStack, ArrayList<ItemNeed> itemsNeeded) {
        // Air is ruled out before any comparison, so empty slots never satisfy a need, including
        // through tags.
        if (currStack.func_77977_a().equals("block.minecraft.air")) { // never match air
            return null;
        }
        // Needs are tried in list order and each is tested in this sequence: item key, registry
        // id, the two log pseudo-names, then a tag; the first hit is returned.
        for (ItemNeed itemNeed : itemsNeeded) {
            if (itemNeed.itemName.equals(currStack.func_77977_a())) { // this still doesn't account for nbt tags on the item, TODO
                return itemNeed;
            }
            // Lets config entries use a registry id such as "minecraft:coal" as well as the key
            // from func_77977_a.
            if (itemNeed.itemName.equals(Registry.field_212630_s.func_177774_c(currStack.func_77973_b()).toString())) {
                return itemNeed;
            }

            // UNSTRIPPED_LOG check
            if (itemNeed.itemName.equalsIgnoreCase("UNSTRIPPED_LOG")) {
                // Matches any registry id containing "_log" but not "stripped", so any unstripped
                // log fits one UNSTRIPPED_LOG need.
                if (Registry.field_212630_s.func_177774_c(currStack.func_77973_b()).toString().contains("_log") && !Registry.field_212630_s.func_177774_c(currStack.func_77973_b()).toString().contains("stripped")) {
                    return itemNeed;
                }
            }

            // STRIPPED_LOG check
            if (itemNeed.itemName.equalsIgnoreCase("STRIPPED_LOG")) {
                // The reverse of the check above: both "_log" and "stripped" must appear in the
                // registry id.
                if (Registry.field_212630_s.func_177774_c(currStack.func_77973_b()).toString().contains("_log") && Registry.field_212630_s.func_177774_c(currStack.func_77973_b()).toString().contains("stripped")) {
                    return itemNeed;
                }
            }
            // are we using a tag here?
            if (itemNeed.itemName.contains("Tag:")) {
                // Only the text after the first colon is kept and looked up in the minecraft
                // namespace, so "Tag:planks" tests the minecraft:planks item tag.
                String tagString = itemNeed.itemName.split(":")[1]; // looked up in the minecraft namespace
                ResourceLocation myTagId = new ResourceLocation("minecraft", tagString);
                // The tag is resolved through ItemTags.func_199903_a() at match time, so tag
                // contents come from whatever tags the server currently has loaded.
                boolean isInGroup = ItemTags.func_199903_a().func_241834_b(myTagId).func_230235_a_(currStack.func_77973_b());
                if (isInGroup) {
                    return itemNeed;
                }
            }
        }
        return null;
    }


    /**
     * Returns the input chest halves, preceded by this building's warehouse IN chests when it
     * feeds a warehouse; null when no location is set or no chest stands there.
     */
    public ArrayList<ChestTileEntity> getInputChestEntities(World world) {  // returns an arraylist of the chest entities represented in the entry chest (could be single or double) , so you can use chest.func_70301_a(i) on the chest
        if (getInputChestLocation().equals("")) {
            LOGGER.info("  " + name.toUpperCase() + ": Error no input chest location (city =" + getCity().getName() + " build id = " + getId());
            return null;
        }
        // Split on bare commas, so each part must parse as an integer with no surrounding spaces.
        String[] numbers = getInputChestLocation().split(",");
        BlockPos inputChestBlockPos = new BlockPos(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]), Integer.parseInt(numbers[2]));
        TileEntity inputChestTE = world.func_175625_s(inputChestBlockPos);
        if (!(inputChestTE instanceof ChestTileEntity)) {
            LOGGER.info("  " + name.toUpperCase() + " Error, input chest not found... at " + getInputChestLocation() + "(city =" + getCity().getName() + " build id = " + getId());
            return null;
        }
        ChestTileEntity inputChest = (ChestTileEntity) inputChestTE;
        ArrayList<ChestTileEntity> inputChests = getDoubleChest(inputChest);

        // When warehouse chests exist they come first in the list, so the item checks draw from
        // them before the local chest.
        ArrayList<ChestTileEntity> warehouseChests = getWarehouseChests("IN", world);
        if (warehouseChests != null && warehouseChests.size() != 0) {   // we found some chests, so grab them and leave
            warehouseChests.addAll(inputChests); // add the local chest, and now its 1 arraylist of chests to return
            return warehouseChests;
        }

        return inputChests;
    }

    /**
     * Mirror of getInputChestEntities for the output chest, using the warehouse OUT chests.
     */
    public ArrayList<ChestTileEntity> getOutputChestEntities(World world) {  // returns an arraylist of the chest entities represented in the exit chest (could be single or double) , so you can use chest.func_70301_a(i) on the chest
        if (getOutputChestLocation().equals("")) {
            LOGGER.info("  " + name.toUpperCase() + ": Error no output chest location (city =" + getCity().getName() + " build id = " + getId());
            return null;
        }
        String[] numbers = getOutputChestLocation().split(",");
        BlockPos outputChestBlockPos = new BlockPos(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]), Integer.parseInt(numbers[2]));
        TileEntity outputChestTE = world.func_175625_s(outputChestBlockPos);
        if (!(outputChestTE instanceof ChestTileEntity)) {
            LOGGER.info("  " + name.toUpperCase() + " Error, output chest not found... at " + getOutputChestLocation() + "(city =" + getCity().getName() + " build id = " + getId());
            return null;
        }
        ChestTileEntity outputChest = (ChestTileEntity) outputChestTE;
        ArrayList<ChestTileEntity> outputChests = getDoubleChest(outputChest);

        ArrayList<ChestTileEntity> warehouseChests = getWarehouseChests("OUT", world);
        if (warehouseChests != null && warehouseChests.size() != 0) {   // we found some chests, so grab them and leave
            // getDoubleChest returns a list whenever it is reached, so this test passes in
            // practice.
            if (outputChests != null) {
                warehouseChests.addAll(outputChests); // add the local chest, and now its 1 arraylist of chests to return
            }
            return warehouseChests;
        }

        return outputChests;
    }

    /**
     * Only the seven building types listed feed a warehouse; for others, or a city without a
     * Warehouse, it returns null, while a warehouse with no matching chests gives an empty list.
     */
    public ArrayList<ChestTileEntity> getWarehouseChests(String inputOrOutput, World world) { // return all the warehouse chests for this building (or null if building not a warehouse feeder)
        // The name is upper-cased before the lookup, so "Quarry" and "quarry" both qualify.
        List<String> buildList = Arrays.asList("QUARRY", "TROMMEL", "WINDMILL", "GRANARY", "PASTURE", "MINE", "LUMBERMILL");
        if (!buildList.contains(getName().toUpperCase())) {
            return null;
        }

        // findBuilding may hand back any building object; only a real Warehouse instance has
        // feederChests to read.
        Building building = getCity().findBuilding("warehouse");
        if (!(building instanceof Warehouse)) {  // not a warehouse, return null
            return null;
        }
        ArrayList<ChestTileEntity> chestList = new ArrayList<>();

        Warehouse warehouse = (Warehouse) building;
        for (String key : warehouse.feederChests.keySet()) {  // key is the location string in x,y,z format, value is the building name plus IN or OUT
            String value = warehouse.feederChests.get(key);
            // Values are the upper-cased building name joined to the direction, so a quarry's
            // input chests are those tagged "QUARRYIN".
            if (!value.equals(getName().toUpperCase() + inputOrOutput)) { // keep looking, didn't match
                continue;
            }
            String[] numbers = key.split(",");
            BlockPos chestBlockPos = new BlockPos(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]), Integer.parseInt(numbers[2]));
            TileEntity chestTE = world.func_175625_s(chestBlockPos);
            // A stale entry whose chest has been removed is logged and skipped, so the remaining
            // chests are still returned.
            if (!(chestTE instanceof ChestTileEntity)) {
                LOGGER.info("  " + name.toUpperCase() + " Error, warehouse chest not found... at " + getInputChestLocation() + "(city =" + getCity().getName() + " build id = " + getId());
                continue;
            }
            ChestTileEntity inputChest = (ChestTileEntity) chestTE;
            chestList.addAll(getDoubleChest(inputChest));
        }
        return chestList;
    }


    // returns the items this building consumes at its current level
    public ArrayList<ItemNeed> getConsumeItemsNeededBuilding(JsonObject configJson) {
        // Reads levels, then the current level as a string key, then its consumes array; at level
        // 2 that is levels."2".consumes in the config.
        JsonArray itemsNeededJA = configJson.getAsJsonObject("levels").getAsJsonObject(Integer.toString(getLevel())).getAsJsonArray("consumes");

        if (itemsNeededJA == null) {
            LOGGER.info(" DEBUG ERROR itemsNeededJA is null now.");
        }

        return getConsumeItemsNeeded(itemsNeededJA);
    }

    // override for a specific level, used for upgrade checks
    public static ArrayList<ItemNeed> getConsumeItemsNeededBuilding(JsonObject configJson, int buildingLevel) {
        // Same lookup for a given level, so an upgrade check can read the next level's needs
        // without changing this building.
        JsonArray itemsNeededJA = configJson.getAsJsonObject("levels").getAsJsonObject(Integer.toString(buildingLevel)).getAsJsonArray("consumes");
        return getConsumeItemsNeeded(itemsNeededJA);
    }

    /**
     * Reads a top-level array by name, for config lists kept outside the per-level section.
     */
    public static ArrayList<ItemNeed> getConsumeItemsNeededByKey(JsonObject configJson, String key) {
        JsonArray itemsNeededJA = configJson.getAsJsonArray(key);
        return getConsumeItemsNeeded(itemsNeededJA);
    }

    /**
     * Turns a JSON array of objects into ItemNeed entries; itemName and cnt must be present, while
     * commonName, reward and rewardCnt are optional.
     */
    private static ArrayList<ItemNeed> getConsumeItemsNeeded(JsonArray itemsNeededJA) {
        ArrayList<ItemNeed> itemsNeeded = new ArrayList<>();

        for (JsonElement jsonElement : itemsNeededJA) {
            JsonObject jobj = jsonElement.getAsJsonObject();

            String itemName = jobj.get("itemName").getAsString();
            String commonName = "";
            if (jobj.get("commonName") != null) {
                commonName = jobj.get("commonName").getAsString();
            } else {  // if you don't specify, this tries to guess it from the item name
                // Guessed display name: "item.minecraft.coal" becomes "coal"; every remaining
                // "item" substring is also deleted, so a name ending in "item" loses that suffix
                // too.
                commonName = itemName.replace("item.minecraft.", "").replace("block.minecraft.", "").replace("item.minecraft.", "").replace("Tags:", "").replace("item.pamhc2crops.", "").replace("item", "");
            }
            int cnt = jobj.get("cnt").getAsInt();

            String reward = "";
            if (jobj.get("reward") != null) {
                reward = jobj.get("reward").getAsString();
            }
            int rewardCnt = 0;
            if (jobj.get("rewardCnt") != null) {
                rewardCnt = jobj.get("rewardCnt").getAsInt();
            }

            // Entries with zero or negative counts are dropped, so a config can switch an item off
            // by setting cnt to 0.
            if (cnt > 0) { // don't store 0 counts or less
                itemsNeeded.add(new Building.ItemNeed(itemName, commonName, cnt, reward, rewardCnt));
            }
        }
        return itemsNeeded;
    }

    /**
     * Always returns true; no requirement is checked here.
     */
    public static boolean checkBuildRequirements() { // returns true if people can build this now
        return true;
    }


    /**
     * Grants bonuses only to a finished building that is not disabled, so a damaged building stays
     * without them until repaired.
     */
    protected void onLoad() {      // this makes sure all the bonuses get recalculated after the build is done.
        if (isComplete() && !isDisabled()) {
            giveBuildingBonus();
        }
    }

    /**
     * Any value of 100 or more counts as complete.
     */
    public boolean isComplete() {
        if (buildPercentDone >= 100) {
            return true;
        }
        return false;
    }

    /**
     * Base version grants nothing; onLoad calls it once a building is complete and enabled.
     */
    public void giveBuildingBonus() { // all the bonuses from this building, overridden by subclasses
    }

    /**
     * The flag is written to the log only; repair and first construction take the same completion
     * path.
     */
    public void onConstructionDone(boolean repairing) { // repairing is only logged here
        LOGGER.info("DEBUG: triggering onConstructionDone now...  repairing=" + repairing);
        onConstructionDone();
    }

    /**
     * Announces completion, then prepares the finished building in a fixed order; saveBlocksUsed
     * needs minPos and maxPos set before this runs.
     */
    public void onConstructionDone() { // happens when a building is finished
        getCiv().sendCiv(getCity().getName() + ": " + getName() + " has been completed.");
        getCiv().sendToDiscord("@here " + getCity().getName() + ": " + getName() + " has been completed.");

        // sets hammers back to zero, does checks for input output chests
        setBuildHammers(0);
        // Runs before onLoad so chest locations exist by the time any bonus or processing code
        // looks for them.
        checkForNeededChests();
        onLoad();             // calculate any bonuses here with itself and the rest of the city, if any
        // Sets hasRoad, which getInfo reports as a boost.
        checkRoadNearby();
        saveBlocksUsed(); // save the positions of the building's blocks
        // Stats are recalculated after the bonus, road flag and block list have been updated.
        getCity().recalculateStats();

        // A feeder building keeps its current level; any other building is brought up to the
        // city's current upgrade level for its name.
        if (!getCity().isFeederBuilding(this)) {        // new building, but if it's a feeder then don't change the level
            LOGGER.info("DEBUG info... new building, but setting level now to =" + getCity().getCurrentUpgradeLevel(getName()));
            setLevel(getCity().getCurrentUpgradeLevel(getName()));
        }
    }

    /**
     * Empty hook for a building type to react to gaining a level after construction.
     */
    public void onUpgradeLevel() { // if this building upgrades one level after it's constructed

    }

    /**
     * Scans the whole min-to-max box and appends every solid, building-like block position to
     * blocksUsed, then splits hitPoints across the obsidian control blocks it found.
     */
    public void saveBlocksUsed() {
        // Each step is the sign of max minus min on that axis, which is +1 when maxPos is above
        // minPos on that axis.
        int xDir = (maxPos.func_177958_n() - minPos.func_177958_n()) / Math.abs(maxPos.func_177958_n() - minPos.func_177958_n());    // should be either 1 or -1 here
        int yDir = (maxPos.func_177956_o() - minPos.func_177956_o()) / Math.abs(maxPos.func_177956_o() - minPos.func_177956_o());    // should be either 1 or -1 here
        int zDir = (maxPos.func_177952_p() - minPos.func_177952_p()) / Math.abs(maxPos.func_177952_p() - minPos.func_177952_p());    // should be either 1 or -1 here

        // Reads blocks from the world fetched from server.currentServer with
        // World.field_234918_g_.
        World world = server.currentServer.func_71218_a(World.field_234918_g_);
        int cnt = 0;
        // Positions already in blocksUsed are skipped, and controlBlocks is keyed by position, so a
        // second call records each position once. Entries take the form "x,y,z;" with a trailing
        // semicolon.
        Set<String> usedSet = new HashSet<>(Arrays.asList(blocksUsed.split(";")));
        // Layers are scanned from the bottom up, covering min and max inclusive on every axis.
        for (int y = minPos.func_177956_o(); y <= maxPos.func_177956_o(); y = y + yDir) {
            for (int x = minPos.func_177958_n(); x <= maxPos.func_177958_n(); x = x + xDir) {
                for (int z = minPos.func_177952_p(); z <= maxPos.func_177952_p(); z = z + zDir) {
                    BlockPos blockPos = new BlockPos(x, y, z);
                    BlockState blockState = world.func_180495_p(blockPos);
                    String blockName = blockState.func_177230_c().getRegistryName().toString();

                    // Air, cave air, dirt and grass are skipped, so terrain left inside the box is
                    // never recorded as part of the building.
                    if (
                            blockName.equalsIgnoreCase("minecraft:air") || blockName.equalsIgnoreCase("minecraft:cave_air") || blockName.equalsIgnoreCase("minecraft:dirt") || blockName.equalsIgnoreCase("minecraft:grass_block")
                    ) {
                        continue;
                    }
                    // Tag checks and registry-name substrings both count; a block passing either
                    // is recorded.
                    Set<ResourceLocation> tags = blockState.func_177230_c().getTags();

                    // Chests are included through the forge chests tag, so chest positions appear
                    // in blocksUsed as well.
                    if (
                            tags.contains(new ResourceLocation("minecraft", "base_stone_overworld")) ||
                                    tags.contains(new ResourceLocation("minecraft", "logs")) ||                               // TODO we might not need to check logs any longer
                                    tags.contains(new ResourceLocation("minecraft", "planks")) ||                               // TODO we might not need to check planks any longer
                                    tags.contains(new ResourceLocation("minecraft", "stairs")) ||
                                    tags.contains(new ResourceLocation("minecraft", "slabs")) ||
                                    tags.contains(new ResourceLocation("minecraft", "mineable/pickaxe")) ||
                                    tags.contains(new ResourceLocation("forge", "cobblestone")) ||
                                    tags.contains(new ResourceLocation("forge", "stone")) ||
                                    tags.contains(new ResourceLocation("forge", "ores")) ||
                                    tags.contains(new ResourceLocation("forge", "storage_blocks")) ||
                                    tags.contains(new ResourceLocation("minecraft", "stone_bricks")) ||
                                    blockName.contains("brick") ||
                                    blockName.contains("concrete") ||
                                    blockName.contains("stone") ||
                                    blockName.contains("quartz") ||
                                    blockName.contains("obsidian") ||
                                    tags.contains(new ResourceLocation("forge", "chests"))
                    ) {

                        String usedPos = blockPos.func_177958_n() + "," + blockPos.func_177956_o() + "," + blockPos.func_177952_p();
                        // The set already holds the earlier entries, so a repeated scan appends
                        // only new positions.
                        if (usedSet.add(usedPos)) {
                            blocksUsed += usedPos + ";";
                        }

                        // CONTROL BLOCKS SETUP HERE,:: if the block name contains obsidian, this is used for hitpoints per block. be sure it's also added to blockTags above
                        if (blockName.contains("obsidian")) {
                            LOGGER.info("  Saving CONTROL block pos here " + blockPos + " name=" + blockName);
                            // Every control block starts at 1 here; the real share is written
                            // after the scan, once the total number of control blocks is known.
                            controlBlocks.put(blockPos.func_177958_n() + "," + blockPos.func_177956_o() + "," + blockPos.func_177952_p(), 1);  // this is just a temporary value, it is overwritten with the correct value below
                        }
                        cnt++;
                    }

                }
            }
        }

        // now loop thru the control blocks and set hp counts
        if (controlBlocks.size() > 0) {
            // Each control block first gets an equal whole share of hitPoints.
            for (String key : controlBlocks.keySet()) {
                // Example: 10 hit points over 3 control blocks gives 3 each, a remainder of 1, and
                // final values 4, 3 and 3, which add back to 10.
                controlBlocks.put(key, (int) hitPoints / controlBlocks.size());
            }
            // spread the remainder over the first control blocks
            int rem = ((int) hitPoints % controlBlocks.size());
            // Blocks recorded by earlier runs are still in the map and count in the division.
            LOGGER.info("Remainder = " + rem);
            // The remainder goes to the first keys in HashMap iteration order, one point each, so
            // which block gets the extra point is not fixed.
            for (String key : controlBlocks.keySet()) {
                if (rem > 0) {
                    controlBlocks.put(key, controlBlocks.get(key) + 1);
                    rem--;
                }
            }
            LOGGER.info("controlBlocks = " + controlBlocks);

        }
    }


    /**
     * Finds signs whose first line says INPUT or OUTPUT and sit directly on a chest inside the
     * building's chunks, stores that chest's position and removes the sign.
     */
    public void checkForNeededChests() { //go through the building and find input/output chests with a sign above them
        World world = server.currentServer.func_71218_a(World.field_234918_g_);

        // The chunk list depends on name, start chunk and facing, so all three must be set before
        // scanning.
        ArrayList<Pair<Integer, Integer>> buildingChunks = BuildingsManager.getBuildingChunks(getName(), new Pair<>(getChunkX(), getChunkZ()), getBuildingFacing()); // get all the chunks for this building

        for (Pair<Integer, Integer> chunk : buildingChunks) {

            // Chunk coordinates times 16 give the chunk's corner block, so chunk (3,-2) starts
            // scanning at x 48 and z -32.
            BlockPos startAtHere = new BlockPos(chunk.getKey() * 16, startPos.func_177956_o(), chunk.getValue() * 16);

            // Scans 33 layers, from 6 below the start height to 26 above it, over all 256 columns
            // of each chunk.
            for (int y = -6; y <= 26; y++) {
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        BlockPos blockPos = startAtHere.func_177982_a(x, y, z);
                        BlockState blockState = world.func_180495_p(blockPos);
                        // A sign is recognised by "sign" in the block's func_149739_a key, which
                        // also covers wall signs.
                        if (blockState.func_177230_c().func_149739_a().contains("sign")) { // see if this is a sign, then check if it has correct details...

                            // A block that reads as a sign but has no tile entity, or a blank
                            // first line, is skipped rather than failing the whole scan.
                            SignTileEntity signTileEntity = (SignTileEntity) world.func_175625_s(blockPos);
                            if (signTileEntity == null) {
                                LOGGER.info("Tile sign is null, leaving here...");
                                continue;
                            }
                            if (signTileEntity.field_145915_a[0] == null) {
                                LOGGER.info("Tile sign is null2, leaving here...");
                                continue;
                            }

                            String text = signTileEntity.field_145915_a[0].getString();

                            // Only a chest directly below the sign counts; signs elsewhere are
                            // left in place.
                            BlockState blockState2 = world.func_180495_p(blockPos.func_177982_a(0, -1, 0));
                            if (blockState2.func_177230_c().func_149739_a().contains("chest")) {

                                BlockPos chestPos = blockPos.func_177982_a(0, -1, 0);
                                // INPUT is tested first, so a sign mentioning both words sets the
                                // input chest only; if several signs match, the last one found
                                // wins.
                                if (text.toUpperCase().contains("INPUT")) {
                                    setInputChestLocation(BuildingsManager.getCoordinatesAsString(chestPos));
                                    // Removing the sign lets this scan run again later, as getInfo
                                    // does, without overwriting the stored location with a new
                                    // find.
                                    world.func_175655_b(blockPos, false); // removes the sign
                                } else if (text.toUpperCase().contains("OUTPUT")) {
                                    setOutputChestLocation(BuildingsManager.getCoordinatesAsString(chestPos));
                                    world.func_175655_b(blockPos, false); // removes the sign
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    // checks the 4 chunks around each building chunk for a road, yes or no.
    public void checkRoadNearby() {
        // Looks for a road chunk sharing an edge with any of the building's chunks; diagonal
        // neighbours are not checked.
        ArrayList<Pair<Integer, Integer>> buildingChunks = BuildingsManager.getBuildingChunks(getName(), new Pair<>(getChunkX(), getChunkZ()), getBuildingFacing()); // get all the chunks for this building

        for (Pair<Integer, Integer> chunk : buildingChunks) {
            // Keys follow getChunkKey's "x,z" form; chunk (5,7) checks "4,7", "6,7", "5,6" and
            // "5,8".
            if (Road.hasRoadAt((chunk.getKey() - 1) + "," + chunk.getValue())) {
                setHasRoad(true);
                return;
            }
            if (Road.hasRoadAt((chunk.getKey() + 1) + "," + chunk.getValue())) {
                setHasRoad(true);
                return;
            }
            if (Road.hasRoadAt(chunk.getKey() + "," + (chunk.getValue() - 1))) {
                setHasRoad(true);
                return;
            }
            if (Road.hasRoadAt(chunk.getKey() + "," + (chunk.getValue() + 1))) {
                setHasRoad(true);
                return;
            }
        }
        LOGGER.info("DEBUG No road found nearby, leaving now.");

        // Reached only when no neighbour had a road, so a road that has been removed clears the
        // flag on the next check.
        setHasRoad(false); // if no road found by this point, then leave has road false.

    }

    /**
     * Collects every redstone block from each chunk's start height up to 50 blocks above into
     * arrowBlocks, breaking each one so a later scan does not add it twice.
     */
    public void checkForArrowBlockSigns() {
        LOGGER.info("DEBUG checkForArrowBlockSigns on constructionDone...");
        World world = server.currentServer.func_71218_a(World.field_234918_g_);

        ArrayList<Pair<Integer, Integer>> buildingChunks = BuildingsManager.getBuildingChunks(getName(), new Pair<>(getChunkX(), getChunkZ()), getBuildingFacing()); // get all the chunks for this building

        for (Pair<Integer, Integer> chunk : buildingChunks) {

            BlockPos startAtHere = new BlockPos(chunk.getKey() * 16, startPos.func_177956_o(), chunk.getValue() * 16);
            LOGGER.info("Checking chunk at " + startAtHere);
            // 51 layers upward from the start height; nothing below the start height is checked.
            for (int y = 0; y <= 50; y++) {
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        BlockPos blockPos = startAtHere.func_177982_a(x, y, z);
                        BlockState blockState = world.func_180495_p(blockPos);
                        String blockName = blockState.func_177230_c().getRegistryName().toString();
                        // A block's position is recorded first and then the block is broken
                        // without drops, leaving open air at the arrow spawn point.
                        if (blockName.equals("minecraft:redstone_block")) {
                            arrowBlocks.add(blockPos); // add the redstone block, and remove it
                            world.func_175655_b(blockPos, false);
                        }

                    }
                }
            }
        }

    }

    /**
     * Converts signs whose first line contains TRADEGOOD into item frames at the same spot and
     * records each frame position.
     */
    public void checkForTradeGoodSigns() {
        LOGGER.info("DEBUG checkForTradeGoodSigns on constructionDone...");
        World world = server.currentServer.func_71218_a(World.field_234918_g_);

        ArrayList<Pair<Integer, Integer>> buildingChunks = BuildingsManager.getBuildingChunks(getName(), new Pair<>(getChunkX(), getChunkZ()), getBuildingFacing()); // get all the chunks for this building

        for (Pair<Integer, Integer> chunk : buildingChunks) {

            BlockPos startAtHere = new BlockPos(chunk.getKey() * 16, startPos.func_177956_o(), chunk.getValue() * 16);
            LOGGER.info("TradeGoods - Checking chunk at " + startAtHere);
            for (int y = 0; y <= 50; y++) {
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        BlockPos blockPos = startAtHere.func_177982_a(x, y, z);
                        BlockState blockState = world.func_180495_p(blockPos);

                        // Any block whose func_149739_a key contains "sign" is examined, then
                        // filtered on its text below.
                        if (blockState.func_177230_c().func_149739_a().contains("sign")) {  // found a sign now here...
                            LOGGER.info("Found a sign here now... =" + blockPos);

                            SignTileEntity signTileEntity = (SignTileEntity) world.func_175625_s(blockPos);
                            if (signTileEntity == null) {
                                continue;
                            }
                            if (signTileEntity.field_145915_a[0] == null) {
                                continue;
                            }

                            String text = signTileEntity.field_145915_a[0].getString();
                            // The match ignores case and any other text on the line, so
                            // "Tradegood: iron" qualifies.
                            if (!text.toUpperCase().contains("TRADEGOOD")) {
                                LOGGER.info("Not a trade good sign");
                                continue;
                            }
                            LOGGER.info("We have found a trade good sign");
                            // Uses the state's BlockStateProperties.field_208157_J value when the
                            // state has that property, otherwise Direction.UP.
                            Direction direction = blockState.func_235901_b_(BlockStateProperties.field_208157_J) ? blockState.func_177229_b(BlockStateProperties.field_208157_J) : Direction.UP;

                            // The sign is replaced by air before the frame is spawned at the same
                            // position, facing the way a wall sign faced, or up for a standing sign.
                            BlockState newBlockState = Blocks.field_150350_a.func_176223_P(); // air block's state
                            // replace the sign with air
                            main.currentOverworld.func_180501_a(blockPos, newBlockState, 3);

                            // The frame spawns only after the sign is gone, so it occupies the
                            // freed block position.
                            ItemFrameEntity itemFrameEntity = new ItemFrameEntity(world, blockPos, direction);
                            world.func_217376_c(itemFrameEntity);

                            // The position test keeps a repeated scan from recording the same
                            // frame twice.
                            if (!tradeGoodFrames.contains(blockPos)) {
                                tradeGoodFrames.add(blockPos);
                            }

                            LOGGER.info("Saving trade good frame at =" + blockPos);
                        }

                    }
                }
            }
        }

    }

    /**
     * Breaks down the old building's blocks in every chunk of its footprint, turning most into air
     * and some into rubble-like blocks chosen at random, while chests are kept.
     */
    public void demolishBuildingBlocks() {
        LOGGER.info("DEBUG demolishing blocks from old building now...");
        World world = server.currentServer.func_71218_a(World.field_234918_g_);

        ArrayList<Pair<Integer, Integer>> buildingChunks = BuildingsManager.getBuildingChunks(getName(), new Pair<>(getChunkX(), getChunkZ()), getBuildingFacing()); // get all the chunks for this building

        for (Pair<Integer, Integer> chunk : buildingChunks) {

            // Scanning starts at minPos height at each chunk's corner, so minPos and maxPos must
            // be set.
            BlockPos startAtHere = new BlockPos(chunk.getKey() * 16, minPos.func_177956_o(), chunk.getValue() * 16);
            LOGGER.info("DEBUG: Checking chunk at " + startAtHere);
            // With minPos at y 64 and maxPos at y 70, height is 7 and y runs 0 through 7, visiting
            // layers 64 through 71.
            int height = maxPos.func_177956_o() - minPos.func_177956_o() + 1;
            for (int y = 0; y <= height; y++) { // from the bottom of the building up to its height
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        BlockPos blockPos = startAtHere.func_177982_a(x, y, z);
                        BlockState blockState = world.func_180495_p(blockPos);

                        String blockName = blockState.func_177230_c().getRegistryName().toString();

                        if (blockName.equalsIgnoreCase("minecraft:air")) {
                            continue;
                        }
                        // Any block whose registry name contains "chest" is skipped, so stored
                        // items survive demolition.
                        if (blockName.contains("chest")) {
                            LOGGER.info("DO NOT DESTROY ANY CHESTS!!!!!");
                            continue;
                        }

                        boolean destroy = false;

                        // Listed valuable blocks are broken right away; the random roll below can
                        // still place a replacement block in the empty spot.
                        List<String> badBlocks = Arrays.asList("minecraft:emerald_block", "minecraft:diamond_block", "minecraft:gold_block", "minecraft:emerald_ore", "minecraft:diamond_ore", "minecraft:gold_ore", "minecraft:iron_block");
                        if (badBlocks.stream().anyMatch(blockName::contains)) { // found some bad blocks
                            LOGGER.info("  DEBUG block key = " + blockState.func_177230_c().func_149739_a() + " block found " + blockName + " pos=" + blockPos);
                            LOGGER.info("Matched one in our list now to destroy bad blocks. ");
                            world.func_175655_b(blockPos, false);
                            destroy = true;
                        } else if (blockName.equalsIgnoreCase("minecraft:diamond_block")) {
                            destroy = true;
                        } else {
                            destroy = true;
                        }


                        // Define the percentages
                        if (destroy) {

                            // Every remaining block is destroyed: a roll from 0 to 99 picks
                            // removal or one of several replacement blocks.
                            Random rand = new Random();
                            int r = rand.nextInt(100);
                            // Rolls 0–69 remove the block (70%), 70–81 and 82–93 each place one
                            // replacement type (12% each), and 94–95 place a third (2%).
                            if (r < 70) {     // remove the block
                                world.func_175655_b(blockPos, false);
                            } else if (r < 82) {
                                BlockState replacementState = (Blocks.field_150354_m.func_176223_P());
                                world.func_180501_a(blockPos, replacementState, 3);
                            } else if (r < 94) {
                                BlockState replacementState = (Blocks.field_150351_n.func_176223_P());
                                world.func_180501_a(blockPos, replacementState, 3);
                            } else if (r < 96) {
                                BlockState replacementState = (Blocks.field_196611_F.func_176223_P());
                                world.func_180501_a(blockPos, replacementState, 3);
                            } else if (r < 98 && y <= 10) {
                                BlockState replacementState = (Blocks.field_196662_n.func_176223_P());
                                world.func_180501_a(blockPos, replacementState, 3);
                            } else if (r < 99 && y < 4) {
                                BlockState replacementState = (Blocks.field_150425_aM.func_176223_P());
                                world.func_180501_a(blockPos, replacementState, 3);
                            } else if (y > 10) {  // higher up everything else is removed
                                world.func_175655_b(blockPos, false);
                            }
                        }

                    }
                }
            }
        }

    }


    /**
     * Serialises arrowBlocks into extraData as a JSON object, replacing whatever extraData held
     * before.
     */
    public void saveArrowBlocks() { // save the arrowblocks to json extra data
        String extra = "";
        for (BlockPos blockPos1 : arrowBlocks) {
            extra += (blockPos1.func_177958_n() + "," + blockPos1.func_177956_o() + "," + blockPos1.func_177952_p() + ";");
        }
        if (!extra.isEmpty()) {
            // Entries are joined with ";" and the trailing separator is cut, so blocks at (1,64,2)
            // and (3,65,4) give "1,64,2;3,65,4".
            extra = extra.substring(0, extra.length() - 1); // chop last ;
        }
        // With no arrow blocks the value is an empty string, still wrapped under the arrowBlocks
        // key.
        String json = "{  \"arrowBlocks\": \"" + extra + "\" } ";
        setExtraData(json);
    }

    /**
     * For each arrow block, picks one enemy in range and spawns an arrow aimed at it; disabled
     * buildings, cities with no enemies and buildings without arrow blocks fire nothing.
     */
    public void fireAtClosest() { // fire from each arrow block at the closest, or lowest health, enemy
        if (isDisabled()) {
            LOGGER.info("building is disabled...");
            return;
        }

        // Range is in the units returned by func_218139_n on block positions.
        int maxRange = 100;
        if (this instanceof Arrowtower) {
            // base MaxRange=100, so range += range*(current bonus/100)
            int bonusRangePercent = (int) getCity().getBonusSum("towerRangePercent"); // 25 for example here
            // The bonus is cut to a whole number first; a 25 bonus gives 100 + 100 × 25 / 100.0 =
            // 125, and Math.ceil rounds any fractional part up.
            maxRange = (int) Math.ceil(maxRange + maxRange * bonusRangePercent / 100.0);
        }


        try {

            // Enemies are read once per call and shared by every arrow block.
            ArrayList<Player> enemies2 = getCity().getEnemiesInCulture();

            if (enemies2 == null || enemies2.size() == 0) {
                LOGGER.info("  Hmm no enemies here, shouldnt be triggering this arrow tower. ");
                return;
            }

            World world = (World) server.currentOverworld;
            if (arrowBlocks == null || arrowBlocks.size() == 0) {
                LOGGER.info("  DEBUG no arrowBlocks found, leaving arrowTower loop now. ");
                return;
            }
            // The policy is read once per call, so every arrow block uses the same targeting rule.
            boolean smartShooters = getCiv().hasPolicy("smartshooters");
            for (BlockPos blockPos : arrowBlocks) {

                Player targetEnemy = null;
                // Start values of 999 mean an enemy at distance 999 or more, or with 999 or more
                // health, is never picked.
                int closestDistance = 999;
                float smallestHitpoints = 999;

                for (Player enemy : enemies2) {

                    // Each arrow block checks range from its own position, so blocks at different
                    // corners can pick different targets.
                    if (blockPos.func_218139_n(enemy.getPlayerEntity().func_233580_cy_()) > maxRange) {
                        continue; // out of range
                    }

                    // With the policy, the in-range enemy with the lowest health is chosen; a
                    // strictly lower value is needed to replace the current pick.
                    if (smartShooters) { // super smart shooters policy
                        // smallest hp
                        float hitPoints = enemy.getPlayerEntity().func_110143_aJ();
                        if (hitPoints < smallestHitpoints) {
                            targetEnemy = enemy;
                            smallestHitpoints = hitPoints;
                        }
                        continue; // on to next enemy
                    }

                    // default closest to player
                    int dist = blockPos.func_218139_n(enemy.getPlayerEntity().func_233580_cy_());
                    // The <= comparison lets a later enemy at the same distance replace an earlier
                    // one, so ties go to the last in list order.
                    if (dist <= closestDistance) {
                        targetEnemy = enemy;
                        closestDistance = dist;
                    }

                }

                // No enemy in range for this block means no arrow from it; the others still fire.
                if (targetEnemy == null) {
                    continue;
                }

                PlayerEntity targetEntity = targetEnemy.getPlayerEntity();
                // The arrow starts at the arrow block's own coordinates, the open space left where
                // the redstone block was broken.
                ProjectileEntity arrowEntity = new ArrowEntity(world, blockPos.func_177958_n(), blockPos.func_177956_o(), blockPos.func_177952_p());
                // Direction is target minus block position, with one block added to the height;
                // the last two arguments, 8.1F and 0.1F, are passed to func_70186_c unchanged.
                arrowEntity.func_70186_c(
                        targetEntity.func_226277_ct_()
                                - blockPos.func_177958_n(),        // p2.x - p1.x
                        targetEntity.func_226278_cu_() - blockPos.func_177956_o() + 1,           // p2.y - p1.y, aimed one block higher
                        targetEntity.func_226281_cx_() - blockPos.func_177952_p(),           // p2.z - p1.z
                        8.1F, 0.1F);
                world.func_217376_c(arrowEntity);

            }


        } catch (Exception e) {
            // Any failure part-way stops the remaining arrow blocks for this call; arrows already
            // spawned stay in the world.
            LOGGER.info("  Error in admin test code now...");
            e.printStackTrace();
        }

    }

    /**
     * Sends the same message through both of the civ's channels, sendCiv first, then
     * sendToDiscord.
     */
    public void sendToCivAndDiscord(String message) {
        getCiv().sendCiv(message);
        getCiv().sendToDiscord(message);
    }
}
