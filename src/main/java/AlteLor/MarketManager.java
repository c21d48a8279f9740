/*
 * Runs a chest-based market. Players sell by putting items into a market's six-row chest and
 * closing it. They buy with a command that takes an amount and an item name. Right-clicking a
 * chest inside a market fills it with one display stack per market item, whose lore shows stock
 * and prices. Those stacks carry an "Amount" first lore line, so the selling path skips them and
 * the close and pickup handlers strip them from players. Each sale or purchase changes a
 * MarketItem's stock, totals and trend counter, and the trend moves the sale price once it passes
 * a threshold. modifyAllMarketAmountsAndPrices is the batch pass that raises prices at random,
 * halves stock and re-ranks high-volume items.
 */
package AlteLor;

import AlteLor.Buildings.Market;

import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import javafx.util.Pair;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Every member is static; the state it changes lives in Player, Market and MarketItem objects
 * reached through their own static lookups.
 */
public class MarketManager {


    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Read once when the class initialises and used only by setHighVolumeProducts for its database
     * connection.
     */
    private static main server = main.getServer();


    /**
     * Returns 1 in every case: when the sale list was shown, when the player is not in a market,
     * and when an exception was caught and logged.
     */
    public static int showMarketInfo(PlayerEntity playerEntity) {
        try {
            Player player = Player.getByName(playerEntity.func_195047_I_());
            // getMarketBuilding already sends its own message on a non-market building, so in that
            // case the player gets both messages.
            Market market = getMarketBuilding(playerEntity);
            if (market == null) {
                main.send(playerEntity, "No market here currently to show.");
                return 1;
            }

            market.showSaleItemsChat(playerEntity);
        } catch (Exception e) {
            LOGGER.info("Error in market info command");
            e.printStackTrace();
        }
        return 1;
    }


    /**
     * When a user has closed a double chest container, check if it has any items to be sold to a market.
     *
     * @param event
     */
    @SubscribeEvent
    public static void checkChestForSaleItems(PlayerContainerEvent.Close event) {
        try {
            NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));  //commas etc
            // Display-stack cleanup runs first, before any of the checks below, so it happens on
            // every container close, not only on market chests.
            checkInventoryForMarketHolderItems(event);

            if (!(event.getEntityLiving() instanceof PlayerEntity)) {
                return;
            }
            PlayerEntity playerEntity = (PlayerEntity) event.getEntityLiving();
            Player player = Player.getByName(playerEntity.func_195047_I_());
            if (player == null) {
                LOGGER.info("ERROR no player was found here. name=" + playerEntity.func_145748_c_().toString());
                return;
            }

            //make sure its a chest its closing
            Container container = event.getContainer();
            if (!(container instanceof ChestContainer)) {
                return;
            }

            //only double chests are allowed for markets, those are called "generic_9x6",
            //we want to make sure any other chests are not detected in that.
            if (!container.func_216957_a().getRegistryName().toString().contains("generic_9x6")) {
                return;
            }


            //is building valid and market building for here?
            Building building = player.getBuildingInside();
            if (!(building instanceof Market)) {
                return;
            }
            Market market = (Market) building;

            if (!market.isComplete()) {
                main.send(playerEntity, "Building is not complete yet, cannot use.");
                return;
            }

            //now on to detecting market items in chest and buying them if found.
            marketBuyAllItemsInChest(container, market, playerEntity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //buy all items in the market chest and pay the player for them
    public static void marketBuyAllItemsInChest(Container container, Market market, PlayerEntity playerEntity) {
        try {
            NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));  //commas etc

            Player player = Player.getByName(playerEntity.func_195047_I_());
            if (player == null) {
                return;
            }

            // Totals sales per item name without namespace as (item count, coins), so stacks of
            // the same item are logged and alerted on together; two stacks of 64 wheat at 3 coins
            // give ("wheat", (128, 384)).
            HashMap<String, Pair<Integer, Integer>> logHash = new HashMap();
            int totalValue = 0;

            //go through chest and buy all items it can
            int chestSize = Math.min(54, container.field_75151_b.size());
            for (int j = 0; j < chestSize; j++) {
                ItemStack itemStack = container.func_75138_a().get(j);
                // The lazy pattern removes everything up to the colon, so "minecraft:wheat"
                // becomes "wheat".
                String blockName = itemStack.func_77973_b().getRegistryName().toString();
                blockName = blockName.replaceAll(".*?:", "");  //remove namespace
                // The count must be read before the sale call, because a successful sale sets the
                // stack's count to 0.
                int cnt = itemStack.func_190916_E();
                int stackValue = marketBuyItemStack(playerEntity, market, itemStack);
                if (stackValue > 0) {
                    totalValue += stackValue;
                    Pair<Integer, Integer> logItem = logHash.get(blockName);
                    if (logItem == null) {
                        logItem = new Pair(0, 0);
                    }
                    logItem = new Pair(logItem.getKey() + cnt, logItem.getValue() + stackValue);
                    logHash.put(blockName, logItem);
                }
            }

            // Gold and daily income are paid once for the whole chest rather than per stack; the
            // civ's income also grows when the player belongs to one.
            if (totalValue > 0) {
                LOGGER.info("MARKET: " + player.getName() + " is Selling final total value = " + totalValue);
                player.addGold(totalValue);
                player.addDailyIncome(totalValue);
                if (player.getCiv() != null) {  //extra for players in civs
                    player.getCiv().addDailyIncome(totalValue);
                }
                for (String key : logHash.keySet()) {
                    Pair<Integer, Integer> logItem = logHash.get(key);
                    // One "marketSale" entry is built per item name, holding the summed count and
                    // coin value.
                    GeneralLog log = new GeneralLog("marketSale", player.getId(), player.getCivId(),
                            Integer.toString(logItem.getKey()), key, Integer.toString(logItem.getValue()));

                    //alerts admins to any large sales that occur
                    if (logItem.getValue() > 20000) {
                        Admin.civAlertsDiscord("Market: Large sale " + player.getName() + " sold " + logItem.getKey() +
                                " of " + key + " for a total value of " + nf.format(logItem.getValue()));

                    }

                }
            }

        } catch (Exception e) {
            LOGGER.info("Error in marketBuyItemStack");
            e.printStackTrace();
        }
    }


    //returns total value of whatever you bought
    public static int marketBuyItemStack(PlayerEntity playerEntity, Market market, ItemStack itemStack) {
        try {
            Player player = Player.getByName(playerEntity.func_195047_I_());
            if (player == null) {
                return 0;
            }
            NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));  //commas etc


            if (itemStack.func_77977_a().equals("block.minecraft.air")) {
                return 0;
            }

            //ignore any market items from the market showing what they do, denoted by an Amount sign
            CompoundNBT nbt = itemStack.func_179543_a("display");
            if (nbt != null) {
                ListNBT loreList = nbt.func_150295_c("Lore", 8);
                if (loreList.func_150307_f(0).contains("Amount")) {
                    //ignore, this is the sign saying how many in the market we have...
                    return 0;
                }
            }
            LOGGER.info("Found something in slot jr= " + itemStack);
            // The stack's key has the "block.minecraft.x" form seen above; findMarketItem keeps
            // only its last part to match against the market's items.
            MarketItem marketItem = findMarketItem(market, itemStack.func_77977_a());
            if (marketItem == null) {
                return 0;
            }

            int buyPrice = getBuyPrice(player, market, marketItem);

            // For example, a buy price of 5 coins on a stack of 64 gives a value of 320.
            int stackValue = buyPrice * itemStack.func_190916_E();
            LOGGER.info("  jr stackValue  = " + stackValue);
            if (stackValue <= 0) {
                LOGGER.info("  Weird stack error, stack has no value..." + itemStack);
                return 0;
            }

            main.send(playerEntity, "Sold " + nf.format(itemStack.func_190916_E()) + " " + marketItem.getCommonName() + " at " +
                    buyPrice + " for " + nf.format(stackValue) + " coins....");

            // totalBought and totalSold together decide which items setHighVolumeProducts marks as
            // high volume.
            marketItem.setTotalBought((marketItem.getTotalBought() + itemStack.func_190916_E()));

            // trendAmount is a net counter: items sold into the market add to it, and items bought
            // from it subtract from it.
            marketItem.setTrendAmount(marketItem.getTrendAmount() + itemStack.func_190916_E());

            //price adjustment, every changeAmount items bought brings the sale price down
            int changeAmount = 100;
            if (marketItem.isHighVolume()) {
                changeAmount = 300;
            }
            // One price step per call: for a high-volume item at price 47 with trend 310, shift =
            // floor(4.7) = 4, so the price becomes 43 and the trend 10. A remainder still above
            // the threshold triggers another step on the next sale.
            if (marketItem.getTrendAmount() >= changeAmount) {
                LOGGER.info("  DEBUG:  > " + changeAmount + " found, lowering prices now...");
                int shiftAmount = (int) Math.floor(marketItem.getSalePrice() / 10.0);
                if (shiftAmount < 1) {
                    shiftAmount = 1;
                }
                // Items that are not high volume always drop by exactly 1, whatever their price.
                if (!marketItem.isHighVolume()) {   //prevents drastic drops in decent priced items.
                    shiftAmount = 1;
                }
                marketItem.setSalePrice(marketItem.getSalePrice() - shiftAmount);
                LOGGER.info("DEBUG: market item " + marketItem.getCommonName() + "sale price AFTER " +
                        marketItem.getSalePrice() + "  shift amount = " + shiftAmount);
                marketItem.setTrendAmount(marketItem.getTrendAmount() - changeAmount);
            }

            // Items sold into the market add to the stock that marketSellItems later sells from.
            marketItem.setAmount(marketItem.getAmount() + itemStack.func_190916_E());  //adds to existing amount in stock

            // Emptying the stack is what removes the sold items from the chest slot.
            itemStack.func_190920_e(0);   //sold away!!
            return stackValue;

        } catch (Exception e) {
            LOGGER.info("Error in marketBuyItemStack");
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Computes what the market pays this player per item: the base buy price plus bonuses. A
     * player in the market's own civ gets +1 when the civ has the "richmarkets" policy and the
     * base is above 10. For unsellable items whose key contains the crop string below, the four
     * crop skills add 1, 1, 1 and 2. With a base of 4, all four skills and no policy, the result
     * is 4 + 5 = 9.
     */
    public static int getBuyPrice(Player player, Market market, MarketItem marketItem) {

        int bonusAmount = 0;
        if (market.getCiv().hasPolicy("richmarkets")) {
            if (market.getCiv().getId() == player.getCivId() && marketItem.getBuyPrice() > 10) {
                bonusAmount = 1;    //one more for sale trade/manufactured goods (not raw).
            }
        }
        if (!marketItem.isSellable() && marketItem.getItemKey().contains("pamhc2crops")) {
            if (player.hasSkill("betterBasicCrops1")) {
                LOGGER.info("betterBasicCrops1");
                bonusAmount++;
            }
            if (player.hasSkill("betterBasicCrops2")) {
                LOGGER.info("betterBasicCrops2");
                bonusAmount++;
            }
            if (player.hasSkill("betterBasicCrops3")) {
                LOGGER.info("betterBasicCrops3");
                bonusAmount++;
            }
            if (player.hasSkill("betterBasicCrops4")) {
                LOGGER.info("betterBasicCrops4");
                bonusAmount += 2;
            }
            LOGGER.info("DEBUG: Selling item with a player skill bonus, bonus = " + bonusAmount);
        }
        return (marketItem.getBuyPrice() + bonusAmount);
    }

    /**
     * Despite the name, the player buys from the market here. The argument is "amount name", split
     * at the first space so names may contain spaces. For example, "128 wheat" buys 128 wheat. A
     * non-numeric amount or a missing name throws, and the exception is logged. Every path returns
     * 1.
     */
    public static int marketSellItems(PlayerEntity playerEntity, String amountAndName) {
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));  //commas etc
        try {
            LOGGER.info("DEBUG TEST market buy command amountAndName=" + amountAndName + "*");

            Player player = Player.getByName(playerEntity.func_195047_I_());
            String[] vars = amountAndName.split(" ", 2);
            int amount = Integer.parseInt(vars[0]);
            String itemName = vars[1];

            LOGGER.info("market buy command itemName=" + itemName + "* to amount=" + amount + "*");

            Market market = getMarketBuilding(playerEntity);
            if (market == null) {
                main.send(playerEntity, "You must be inside a market to buy an item. ");
                return 1;
            }
            MarketItem marketItem = findMarketItem(market, itemName);
            if (marketItem == null) {
                main.send(playerEntity, "Market item not found, check spelling please. ");
                return 1;
            }
            if (!marketItem.isSellable()) {
                main.send(playerEntity, "Market item is not sellable, sorry. ");
                return 1;
            }

            // A zero or negative amount gets the same "too many" message as one above the stock.
            if (amount > marketItem.getAmount() || amount <= 0) {
                main.send(playerEntity, "Too many items, I only have " + marketItem.getAmount() + " left to sell!");
                return 1;
            }
            // The price is captured once before the loop, so a price rise inside the loop does not
            // change what this purchase costs. The total paid then equals the costAmount checked
            // against the player's gold.
            int salePrice = marketItem.getSalePrice();
            int costAmount = amount * salePrice;
            if (player.getGold() < costAmount) {
                main.send(playerEntity, "You dont have enough coins, it will cost " + costAmount + " for those items.");
                return 1;
            }

            //buy items
            int i = 0;
            int totalCoins = 0;
            // Hands out full stacks of 64 and then the remainder: 150 items gives rounds of 64, 64
            // and 22.
            for (int tempAmount = amount; tempAmount > 0; tempAmount -= 64) {   //runs at least one time, then loops if needed for stacksizes
                i++;
                LOGGER.info("Market Loop buy " + i);
                int setAmount = Math.min(64, tempAmount);

                //buy it
                costAmount = setAmount * salePrice;
                player.subtractGold(costAmount);
                totalCoins += costAmount;
                marketItem.setAmount(marketItem.getAmount() - setAmount); //take stock from market
                LOGGER.info("Sold set of " + setAmount + " " + itemName + " items for " + costAmount + " coins.");


                //add to users inventory
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(marketItem.getItemKey()));
                ItemStack itemStack = new ItemStack(item, setAmount);
                playerEntity.func_191521_c(itemStack);

                //update trend status of sales for prices
                marketItem.setTotalSold(marketItem.getTotalSold() + setAmount);
                // Buying pulls the trend down. For example, trend -90 after a 64-item round
                // becomes -154, which passes -100, so the price rises by 1 and the trend moves
                // back to -54. At most one rise happens per round.
                marketItem.setTrendAmount(marketItem.getTrendAmount() - setAmount);

                //price, every changeAmount items sold raises the sale price by 1
                int changeAmount = 100;
                if (marketItem.isHighVolume()) {
                    changeAmount = 400;
                }
                if (marketItem.getTrendAmount() <= (-1 * changeAmount)) {
                    LOGGER.info("Market item trend: < -1*" + changeAmount + " found, raising prices now...");
                    marketItem.setSalePrice(marketItem.getSalePrice() + 1);
                    marketItem.setTrendAmount(marketItem.getTrendAmount() + changeAmount);
                }
            }

            main.send(playerEntity, "Bought " + amount + " " + itemName + " for " + nf.format(totalCoins));

            GeneralLog log = new GeneralLog("marketBuy", player.getId(), player.getCivId(),
                    Integer.toString(amount), itemName, Integer.toString(totalCoins));


        } catch (Exception e) {
            LOGGER.info("Error in market buy command");
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Refreshes a market chest's display stacks whenever a chest inside a market building is
     * right-clicked. Each item listed for that chest gets one lore-tagged stack. Placement runs in
     * list order across both halves of a double chest.
     */
    @SubscribeEvent
    public static void checkChestClicked(PlayerInteractEvent.RightClickBlock event) {

        PlayerEntity playerEntity = event.getPlayer();
        Player player = Player.getByName(playerEntity.func_195047_I_());
        if (player == null) {
            return;
        }

        /*we only care if its inside a market*/
        BlockPos blockPos = event.getPos();

        // The block is read from main.currentOverworld, while the chest entities below come from
        // the event's world.
        BlockState blockState = main.currentOverworld.func_180495_p(blockPos);
        if (!blockState.func_177230_c().func_149739_a().equals("block.minecraft.chest")) {
            return;
        }

        // Shifting by 4 floors each coordinate to its 16-block chunk, negatives included: x=37,
        // z=-5 gives the key "2,-1".
        String chunkKey = (event.getPos().func_177958_n() >> 4) + "," + (event.getPos().func_177952_p() >> 4);
        Building building = BuildingsManager.get(chunkKey);
        if (!(building instanceof Market)) {
            return;
        }
        Market market = (Market) building;

        //get both chests if double chest

        ArrayList<ChestTileEntity> chestEntities = getChestEntities(event.getWorld(),
                blockPos.func_177958_n(), blockPos.func_177956_o(), blockPos.func_177952_p());
        // Both entries are read, so the list from getDoubleChest is expected to hold two entries;
        // the second may be null, which is checked below.
        ChestTileEntity chest1 = chestEntities.get(0);
        ChestTileEntity chest2 = chestEntities.get(1);

        BlockPos chestPos = new BlockPos(blockPos);
        //get marketchest from market key based on chest coords
        MarketChest marketChest = market.getOurChest(chest1.func_174877_v().func_177958_n() + "," +
                chest1.func_174877_v().func_177956_o() + "," + chest1.func_174877_v().func_177952_p());
        if (marketChest == null) {
            if (chest2 != null) {
                marketChest = market.getOurChest(chest2.func_174877_v().func_177958_n() + "," +
                        chest2.func_174877_v().func_177956_o() + "," + chest2.func_174877_v().func_177952_p());
            }
            if (marketChest == null) {
                //this would be bad...
                LOGGER.info(" ERROR marketChest is not found at " + chestPos + " having to leave now....");
                return;
            }
        }

        //place new items
        int i = 0;
        // The chest's items are a comma-separated key list, and i is both the count of items
        // handled and the slot index.
        for (String marketItemKey : marketChest.getMarketItemKeys().split(",")) {
            MarketItem marketItem = MarketItem.get(marketItemKey);

            //make a new placeholder market item if not found
            if (marketItem == null) {
                LOGGER.info("NOTICE - MM market item not found key creating on the fly = " + marketItemKey);
                marketItem = new MarketItem(0, marketItemKey,
                        "", 0, 3);

            }
            // Showing an item in a chest re-enables it, which brings it back into the price, stock
            // and volume passes that skip disabled items.
            if (!marketItem.isEnabled()) {
                marketItem.setEnabled(true);   //re-enable any market item shown in a chest
            }

            try {
                Item chestItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(marketItem.getItemKey()));
                if (chestItem == null) {
                    LOGGER.info("ERROR - market item not found key item1 is null= " + marketItemKey);
                }

                // Display stacks hold a single item; everything the player needs to read is in the
                // lore.
                int cnt = 1;
                ItemStack itemStack = new ItemStack(chestItem, cnt);

                /*** modify item lore ***************/
                CompoundNBT nbt = itemStack.func_190925_c("display");
                ListNBT loreList = nbt.func_150295_c("Lore", 8);
                // This line must stay first: the sale, close and pickup handlers look for "Amount"
                // only in the first lore line.
                loreList.add(StringNBT.func_229705_a_("{\"text\":\"Amount: " + marketItem.getAmount() + " \"}"));
                if (marketItem.isSellable()) {
                    loreList.add(StringNBT.func_229705_a_("{\"text\":\"Market Sells for " + marketItem.getSalePrice() +
                            " coins.\"}"));   //unless this is false, this is the sale price you pay
                }
                if (marketItem.isBuyable()) {
                    // The buy price shown is specific to this player, bonuses included, so
                    // different players can see different numbers.
                    int buyPrice = getBuyPrice(player, market, marketItem);
                    loreList.add(StringNBT.func_229705_a_("{\"text\":\"Player can Sell for " + buyPrice + " coins. \"}"));

                }
                loreList.add(StringNBT.func_229705_a_("{\"text\":\"Put in chest to sell, /market com to buy \"}"));

                nbt.func_218657_a("Lore", loreList);
                /*** done modifying item lore ***************/

                //first chest holds slots 0 to 26, the second chest the next 27
                if (i < 27) {
                    chest1.func_70299_a(i, itemStack);
                } else if (i < 54) {
                    chest2.func_70299_a(i - 27, itemStack);
                } else {
                    LOGGER.info("Error OVERFLOW Here for chest items, cant fit them all in... name=" + marketItem.getCommonName());
                }
            } catch (Exception e) {
                LOGGER.info("Error in market chest  key = " + marketItemKey);
                e.printStackTrace();
            }
            // i advances even when an item's stack failed, so later items keep their own slots.
            i++;
        }

        if (i == 0) {
            LOGGER.info("ERROR: Likely error, no market items were returned... ");
        }


    }

    /**
     * Accepts a plain name or a dotted key, keeping the third dotted part:
     * "item.minecraft.green_dye" becomes "green_dye". A name with fewer than three parts is kept
     * whole. It scans every chest's key list and returns the first MarketItem whose common name or
     * key part after ":" matches exactly, or null.
     */
    public static MarketItem findMarketItem(Market market, String itemName) {

        //handle "item.minecraft.green_dye" style translation keys here, it strips out the "green_dye" part.

        String itemName2 = itemName;
        String[] lst = itemName.split("[.]");
        if (lst.length > 2) {
            itemName2 = lst[2];

        }

        for (String key : market.getOurChests().keySet()) {
            MarketChest marketChest = market.getOurChests().get(key);
            for (String marketItemKey : marketChest.getMarketItemKeys().split(",")) {
                MarketItem marketItem = MarketItem.get(marketItemKey);
                if (marketItem == null) {
                    LOGGER.info("ERROR CANT FIND KEY FOR MARKET ITEM");
                } else {
                    if (marketItem.getCommonName().equals(itemName2)) {
                        return marketItem;
                    }
                    lst = marketItem.getItemKey().split(":");
                    String itemKey2 = lst[1];
                    if (itemKey2.equals(itemName2)) {
                        return marketItem;
                    }

                }
            }
        }
        return null;
    }

    /**
     * Returns null when no chest block entity is at the position; otherwise it returns the pair
     * built by Building.getDoubleChest.
     */
    public static ArrayList<ChestTileEntity> getChestEntities(World world, int x, int y, int z) {
        //convenience code

        BlockPos inputChestBlockPos = (new BlockPos(x, y, z));
        TileEntity inputChestTE = world.func_175625_s(inputChestBlockPos);
        if (!(inputChestTE instanceof ChestTileEntity)) {
            LOGGER.info("  Error, chest not found... at " + x + "," + z);
            return null;
        }
        ChestTileEntity chestTE = (ChestTileEntity) inputChestTE;


        //get double chests for all large chest checking...
        ArrayList<ChestTileEntity> chestTEs = Building.getDoubleChest(chestTE);

        return chestTEs;
    }


    //search through users inventory removing any shop item descriptions
    @SubscribeEvent
    public static void checkInventoryForMarketHolderItems(PlayerContainerEvent.Close event) {

        if (!(event.getEntityLiving() instanceof PlayerEntity)) {
            return;
        }
        PlayerEntity playerEntity = (PlayerEntity) event.getEntityLiving();
        Player player = Player.getByName(playerEntity.func_195047_I_());
        if (player == null) {
            LOGGER.info("ERROR no player was found here. name=" + playerEntity.func_145748_c_().toString());
            return;
        }

        for (int j = 0; j < playerEntity.field_71071_by.func_70302_i_(); j++) {

            ItemStack itemStack = playerEntity.field_71071_by.func_70301_a(j);

            // Empty slots are skipped so their missing lore is never read.
            if (itemStack.func_77977_a().equals("block.minecraft.air")) {
                continue;
            }

            //market display items from the shop are denoted by their lore text

            CompoundNBT nbt = itemStack.func_179543_a("display");
            if (nbt != null) {
                ListNBT loreList = nbt.func_150295_c("Lore", 8);
                if (loreList.func_150307_f(0).contains("Amount") || loreList.func_150307_f(0).contains("Sell") ||
                        loreList.func_150307_f(0).contains("Name")) {
                    //this is a market display item, remove it
                    LOGGER.info("  DEBUG: We found a market/lore item on close .... REMOVE REMOVE REMOVE!! " + itemStack);
                    itemStack.func_190920_e(0);
                    // The slot is cleared after the count is set to zero, and the inventory is
                    // marked changed once after the scan.
                    playerEntity.field_71071_by.func_70304_b(j);
                }
            }

        }
        playerEntity.field_71071_by.func_70296_d();

    }

    @SubscribeEvent
    public static void pickupWatchFakeMarketItem(EntityItemPickupEvent event) {

        // Catches display stacks dropped on the ground: a picked-up stack with "Amount" as its
        // first lore line has its count set to zero.
        if (event.getItem() == null) {
            return;
        }
        ItemStack itemStack = event.getItem().func_92059_d();
        CompoundNBT nbt = itemStack.func_179543_a("display");
        if (nbt == null) {
            return;
        }
        ListNBT loreList = nbt.func_150295_c("Lore", 8);
        if (loreList.func_150307_f(0).contains("Amount")) {
            itemStack.func_190920_e(0);
        }
    }

    /**
     * Sends a message and returns null when the player's building is not a market; callers must
     * check for null.
     */
    public static Market getMarketBuilding(PlayerEntity playerEntity) {
        Player player = Player.getByName(playerEntity.func_195047_I_());
        Building building = player.getBuildingInside();
        if (!(building instanceof Market)) {
            main.send(playerEntity, "Building not a market building.");
            return null;
        }
        Market market = (Market) building;
        return market;
    }

    /**
     * Order matters: prices are adjusted using stock from before halving, then stock is halved,
     * then volume ranks are reset. For example, an item with 180 in stock rolls in the up-to-300
     * band and is then left with 90.
     */
    public static void modifyAllMarketAmountsAndPrices() {
        modifyAllMarketPrices();
        modifyAllMarketAmounts();
        setHighVolumeProducts();
    }

    //cheap random increase of prices for items low in stock
    public static void modifyAllMarketPrices() {
        try {

            Random rand = new Random();

            LOGGER.info("\n\n ");
            LOGGER.info("MODIFYING ALL MARKET PRICES: ");
            if (!main.marketDemandIncreaseToggle) {
                LOGGER.info("Skipping modifying market prices because toggle is turned off. ");
                return;
            }

            int i = 0;
            for (String key : MarketItem.getMarketItems().keySet()) {
                MarketItem marketItem = MarketItem.get(key);
                if (!marketItem.isEnabled()) {
                    continue;
                }
                LOGGER.info(i + ". Item " + marketItem.getCommonName()
                        + " Amount: " + marketItem.getAmount()
                        + " Sale price: " + marketItem.getSalePrice()
                        + " High Volume: " + marketItem.isHighVolume()
                        + "... ");

                int depressValue = 15; //-15% to all
                int dice = rand.nextInt(100) + 1;
                // The modifier is 0.4 x price, truncated, and cheaper items get the better odds.
                // At price 25 it is 10, so stock up to 100 gives a target of 90 - 25 = 65, a 65%
                // chance of +1. At price 50 in the up-to-300 band the target is 55 - 35 = 20.
                int costModifier = (int) ((marketItem.getSalePrice() / 10.0) * 4.0);


                //gem rules written into market price here.. if needed, we can use this override for other items
                if (marketItem.getItemKey().matches("(.*:)?(ruby|opal|sapphire|tanzanite)")) {
                    LOGGER.info("Found a gem here, updating market value for " + marketItem.getItemKey());
                    if (dice <= 80) {
                        LOGGER.info("  " + dice + " <= " + 80 + " gen item, raising price 100 coins.");
                        marketItem.setSalePrice(marketItem.getSalePrice() + 100);
                    }
                } else if (marketItem.getAmount() <= 100) {
                    int target = 90 - (costModifier + depressValue);
                    if (dice <= target) {
                        LOGGER.info("  " + dice + " <= " + target + " amount item, raising price (90 -price %)" +
                                " 1 coin now.");
                        marketItem.setSalePrice(marketItem.getSalePrice() + 1);

                    }

                } else if (marketItem.getAmount() <= 300) {
                    int target = 55 - (costModifier + depressValue);
                    if (dice <= target) {
                        LOGGER.info("  " + dice + " <= " + target + " amount (largeamountitem or <=300), raising price " +
                                "(55 -price %) 1 coin now.");
                        marketItem.setSalePrice(marketItem.getSalePrice() + 1);
                    }

                } else {
                    LOGGER.info("  ...No price change, greater than 300 items still in stock. ");
                }


                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Halves each enabled item's stock, rounding down: 7 becomes 3, and 1 becomes 0.
     */
    public static void modifyAllMarketAmounts() {
        int i = 0;
        for (String key : MarketItem.getMarketItems().keySet()) {
            MarketItem marketItem = MarketItem.get(key);
            if (!marketItem.isEnabled()) {
                continue;
            }
            if (marketItem.getAmount() > 0) {
                LOGGER.info("  " + i + ". Item " + marketItem.getCommonName()
                        + " cutting amount in half... from " + marketItem.getAmount()
                        + " to " + (int) Math.floor(marketItem.getAmount() / 2.0));
                marketItem.setAmount((int) Math.floor(marketItem.getAmount() / 2.0));
            }
            i++;
        }
    }

    /**
     * Marks roughly the most traded half of enabled items as high volume. The count of enabled
     * items gives half = floor(count / 2); with 9 enabled items, half is 4. Rows come from the
     * database sorted by stored totalSold+totalBought, while the over-500 test reads the in-memory
     * MarketItem totals. Every other row is cleared.
     */
    public static void setHighVolumeProducts() {
        //reset the high volume products, the most traded half of the enabled items
        int i = 0;
        for (String key : MarketItem.getMarketItems().keySet()) {
            MarketItem marketItem = MarketItem.get(key);
            if (!marketItem.isEnabled()) {
                continue;
            }
            i++;
        }
        int half = (int) Math.floor(i / 2.0);

        // try-with-resources closes the Statement, and under JDBC closing a Statement also closes
        // its ResultSet.
        try (Statement stm = server.getDBConnection().createStatement()) {
            String sql = "select * from marketItems where enabled=1 order by (totalSold+totalBought) DESC";
            ResultSet rst = stm.executeQuery(sql);
            i = 0;
            while (rst.next()) {
                MarketItem marketItem = MarketItem.get(rst.getString("itemKey"));
                // Both conditions are needed: a top-half rank alone is not enough without more
                // than 500 items traded in total.
                if (i < half && marketItem.getTotalBought() + marketItem.getTotalSold() > 500) {
                    if (!marketItem.isHighVolume()) {
                        marketItem.setHighVolume(true);
                    }
                } else {
                    if (marketItem.isHighVolume()) {
                        marketItem.setHighVolume(false);
                    }
                }
                i++;
            }

        } catch (Exception e) {
            LOGGER.info("Error in market sql statement, please help. ");
            e.printStackTrace();
        }
    }


}
