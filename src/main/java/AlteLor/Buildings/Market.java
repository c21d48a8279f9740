/*
 * Tracks a market building's chests, keyed by position string, and finds new market chests by
 * scanning the building's chunks for signs above chests. It also lists the chests' stocked items
 * to a player in chat. Finishing construction runs the sign scan, and so does each info request,
 * which then prints the item list from the chests held in ourChests. The scan passes each find to
 * MarketChest.createNewMarketChest, while the listing reads only ourChests.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.BuildingsManager;
import AlteLor.MarketChest;
import AlteLor.MarketItem;
import AlteLor.main;

import com.google.gson.JsonObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import javafx.util.Pair;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Market extends Building {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();

    private static JsonObject configJson;
    /**
     * Insertion-ordered, so the chat listing numbers items in the order chests were added; keys
     * are position strings.
     */
    private LinkedHashMap<String, MarketChest> ourChests = new LinkedHashMap<String, MarketChest>(); // pos key , market chests
    boolean CHEST_IS_OPEN = false;

    public Market(ResultSet rst) throws SQLException {
        super(rst);
    }

    public Market(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }

    public Market() {

    }

    public LinkedHashMap<String, MarketChest> getOurChests() {
        return ourChests;
    }

    public void setOurChests(LinkedHashMap<String, MarketChest> ourChests) {
        this.ourChests = ourChests;
    }

    public void addOurChest(String locationKey, MarketChest marketChest) {
        ourChests.put(locationKey, marketChest);
    }

    public MarketChest getOurChest(String posKey) {
        return ourChests.get(posKey);
    }


    @Override
    public void onConstructionDone() {
        super.onConstructionDone();
        checkForMarketChestSigns();
    }

    /**
     * Scans a 16-block-high slab of every chunk the building covers, starting at its start height,
     * looking for signs sitting directly on chests. A sign whose first text line contains MARKET
     * in any case turns the chest below into a market chest, and the sign is then removed, so a
     * later scan does not create it again.
     */
    public void checkForMarketChestSigns() {
        LOGGER.info("DEBUG checkForMarketChests on constructionDone...");
        World world = main.currentServer.func_71218_a(World.field_234918_g_);

        // The chunk list comes from the building name, its anchor chunk and its facing, so the
        // scanned chunks follow the building's orientation.
        ArrayList<Pair<Integer, Integer>> buildingChunks =
                BuildingsManager.getBuildingChunks(this.getName(), new Pair<>(this.getChunkX(), this.getChunkZ()), this.getBuildingFacing());
        for (Pair<Integer, Integer> chunk : buildingChunks) {
            // Chunk coordinates times 16 give the chunk's minimum block corner, e.g. chunk (3, -2)
            // starts at x 48, z -32.
            BlockPos startAtHere = new BlockPos(chunk.getKey() * 16, this.getStartPos().func_177956_o(), chunk.getValue() * 16);
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        BlockPos blockPos = startAtHere.func_177982_a(x, y, z);
                        BlockState blockState = world.func_180495_p(blockPos);
                        // Matched by substring on the block's name string, so any block whose name
                        // contains sign qualifies.
                        if (blockState.func_177230_c().func_149739_a().contains("sign")) {
                            SignTileEntity signTileEntity = (SignTileEntity) world.func_175625_s(blockPos);
                            // A sign block with no sign tile entity is skipped instead of failing
                            // on the text read.
                            if (signTileEntity == null) {
                                LOGGER.info("Tile sign is null, leaving here...");
                                continue;
                            }
                            if (signTileEntity.field_145915_a[0] == null) {
                                LOGGER.info("Tile sign is null2, leaving here...");
                                continue;
                            }
                            // Only the first sign line is read; it is both the MARKET test and the
                            // text handed to the new chest.
                            String text = signTileEntity.field_145915_a[0].getString();

                            // Looks at the block one below the sign.
                            BlockState blockState2 = world.func_180495_p(blockPos.func_177982_a(0, -1, 0));
                            if (blockState2.func_177230_c().func_149739_a().contains("chest")) {
                                LOGGER.info("Found a chest underneath the sign here... ");
                                BlockPos chestPos = blockPos.func_177982_a(0, -1, 0);
                                // Case-insensitive: Market, market and MARKET all match.
                                if (text.toUpperCase().contains("MARKET")) {
                                    LOGGER.info("Found a market type chest here now...! =" + chestPos);
                                    MarketChest.createNewMarketChest(text, chestPos);
                                    // The sign is removed only after the chest has been created
                                    // from its text.
                                    world.func_175655_b(blockPos, false); //destroy the sign if its a market sign
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads market.json into the class-wide static config, shared by every market.
     */
    public static void parseConfig() {
        configJson = Building.loadConfig("market.json");
    }

    /**
     * Lists every item with a positive amount across all chests as numbered chat lines, the
     * counter running on across chests so numbers stay unique in one listing. A line such as Item:
     * 2. name=oak_log --- my sale price = 5 --- amount = 1,200 drops the minecraft: and alexsmobs:
     * prefixes and adds each price only when the item allows that trade.
     */
    public void showSaleItemsChat(PlayerEntity playerEntity) {
        // US locale groups thousands with commas, e.g. 1200 shows as 1,200.
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        int c = 0;
        for (String key : ourChests.keySet()) {
            MarketChest marketChest = ourChests.get(key);
            LOGGER.info("Checking market chests now.... ");
            // Each chest stores its item keys as one comma-separated string; keys with no
            // MarketItem are logged and skipped.
            for (String marketItemKey : marketChest.getMarketItemKeys().split(",")) {
                MarketItem marketItem = MarketItem.get(marketItemKey);
                if (marketItem == null) {
                    LOGGER.info("ERROR - market item not found key = " + marketItemKey);
                    continue;
                }
                if (marketItem.getAmount() > 0) {
                    c++;
                    String line = "Item: " + c + ". name=" + marketItem.getCommonName().replace("minecraft:", "").replace("alexsmobs:", "");
                    if (marketItem.isSellable()) {
                        line += " --- my sale price = " + marketItem.getSalePrice();
                    }
                    if (marketItem.isBuyable()) {
                        line += " --- my buy price = " + marketItem.getBuyPrice();
                    }
                    line += " --- amount = " + nf.format(marketItem.getAmount());
                    main.send(playerEntity, line);
                }
            }
        }
        // A zero count means every item was missing or had a zero or negative amount.
        if (c == 0) {
            main.send(playerEntity, "Currently appears no items have sellable amounts in the market.");
            LOGGER.info("Error no market items in a market!!!");
        }
        // The example command is sent whether or not any items were listed.
        main.send(playerEntity, "Example buy command:  /market buy 2 potroast  ");

    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));

        super.getInfo(playerEntity);

        // Rescans for signs before listing; any exception is printed and swallowed, so the base
        // building info already sent still stands.
        try {
            checkForMarketChestSigns();
            showSaleItemsChat(playerEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
