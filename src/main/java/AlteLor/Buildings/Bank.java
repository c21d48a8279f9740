/*
 * Turns chest contents into gold when a player closes a chest inside a complete, enabled bank.
 * Prices come from static maps that parseConfig fills from bankConfig.json: oreRates gives a base
 * price per item name, and exchangeRates gives a multiplier per city bank upgrade level. The close
 * handler values each chest stack through getSaleValue, empties the sold stacks, credits the total
 * to the player and to their civ's daily income, and writes one log row per item name. getInfo
 * uses the same pricing to show one-item prices. Until parseConfig runs, both maps are empty and
 * nothing sells.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.GeneralLog;
import AlteLor.Player;
import AlteLor.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javafx.util.Pair;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Bank extends Building {
    private static final Logger LOGGER = LogManager.getLogger();

    private static main server = main.getServer();

    /**
     * These maps are shared by every bank. LinkedHashMap keeps the config file's key order, and
     * getInfo uses that order when listing ores.
     */
    private static JsonObject configJson;
    private static Map<String, Integer> oreRates = new LinkedHashMap<>();
    private static Map<Integer, Double> exchangeRates = new LinkedHashMap<>();

    public Bank(ResultSet rst) throws SQLException {
        super(rst);
    }

    public Bank(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }

    public Bank() {
    }

    /**
     * exchangeRates keys must parse as integers, because they are looked up by bank upgrade level.
     * oreRates values are read as ints. Calling this again adds to or overwrites entries in the
     * existing maps without clearing them.
     */
    public static void parseConfig() {

        configJson = Building.loadConfig("bankConfig.json");

        Set<Map.Entry<String, JsonElement>> entrySet = configJson.getAsJsonObject("exchangeRates").entrySet();
        for (Map.Entry<String, JsonElement> entry : entrySet) {
            String key = entry.getKey();
            double value = entry.getValue().getAsDouble();
            exchangeRates.put(Integer.parseInt(key), value);
        }

        entrySet = configJson.getAsJsonObject("oreRates").entrySet();
        for (Map.Entry<String, JsonElement> entry : entrySet) {
            String key = entry.getKey();
            int value = entry.getValue().getAsInt();
            oreRates.put(key, value);
        }
    }

    @SubscribeEvent
    public static void checkChestForItems(PlayerContainerEvent.Close event) {
        try {
            NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));

            // Each guard returns early. Only a disabled or incomplete bank tells the player why
            // nothing sold.
            if (!(event.getEntityLiving() instanceof PlayerEntity)) {
                return;
            }
            PlayerEntity playerEntity = (PlayerEntity) event.getEntityLiving();
            Player player = Player.getByName(playerEntity.func_195047_I_());
            if (player == null) {
                LOGGER.info("ERROR no player was found here. name=" + playerEntity.func_145748_c_().toString());
                return;
            }

            Container container = event.getContainer();
            if (!(container instanceof ChestContainer)) {
                return;
            }

            Building building = player.getBuildingInside();
            if (!(building instanceof Bank)) {
                return;
            }

            if (building.isDisabled()) {
                LOGGER.info("building is disabled...");
                main.send(playerEntity, "Building is disabled, cannot use.");
                return;
            }

            if (!building.isComplete()) {
                main.send(playerEntity, "Building is not complete yet, cannot use.");
                return;
            }

            // Keyed by item name, it holds items sold and coins earned, so a name spread over
            // several stacks gets a single log row.
            HashMap<String, Pair<Integer, Integer>> logHash = new HashMap<>();

            int totalValue = 0;
            //walks the chest's own slots only, the container's slots less the player's 36
            for (int j = 0; j < container.func_75138_a().size() - 36; j++) {
                ItemStack itemStack = container.func_75138_a().get(j);
                if (itemStack.func_77977_a().equals("block.minecraft.air")) {
                    //Empty slot
                    continue;
                }

                int stackValue = getSaleValue(itemStack, building);
                if (stackValue > 0) {
                    totalValue += stackValue;
                    String name = itemStack.func_77977_a().replace("item.minecraft.", "").replace("block.minecraft.", "");

                    main.send(playerEntity, "Sold " + nf.format(itemStack.func_190916_E()) + " " + name + " for " + nf.format(stackValue) + " coins,,,,");

                    Pair<Integer, Integer> logItem = logHash.get(name);
                    if (logItem == null) {
                        logItem = new Pair<Integer, Integer>(0, 0);
                    }
                    // Pair is immutable, so a new pair with both totals increased replaces the old
                    // one.
                    logItem = new Pair<Integer, Integer>(logItem.getKey() + itemStack.func_190916_E(), logItem.getValue() + stackValue);
                    logHash.put(name, logItem);
                    // Setting the count to zero removes the sold items from the chest. Items with
                    // no value stay where they are.
                    itemStack.func_190920_e(0);
                }
            }

            LOGGER.info("Bank Sale: " + player.getName() + ": Final total value = " + totalValue);

            // Gold and daily income are added once, using the summed value rather than one call
            // per stack.
            if (totalValue > 0) {
                player.addGold(totalValue);

                player.addDailyIncome(totalValue);

                if (player.getCiv() != null) {
                    player.getCiv().addDailyIncome(totalValue);
                }

                for (String key : logHash.keySet()) {
                    Pair<Integer, Integer> logItem = logHash.get(key);
                    new GeneralLog("bankSale", player.getId(), player.getCivId(), Integer.toString(logItem.getKey()), key, Integer.toString(logItem.getValue()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Price is the base ore rate times (exchange rate plus bonus percent / 100) times the stack
     * count, truncated to int. The bonus is the city's bankPercent sum cut to an int, plus 10 with
     * a road and 10 with the goldgoldgold policy. Example: rate 4, exchange 1.0, bankPercent 5
     * plus road and policy gives 25, so bankRate is 1.25 and 10 items sell for 4 × 1.25 × 10 = 50.
     */
    private static int getSaleValue(ItemStack itemStack, Building building) {

        // Stripping the item and block prefixes makes the key match the oreRates names. A missing
        // or non-positive rate means the item does not sell.
        String name = itemStack.func_77977_a().replace("item.minecraft.", "").replace("block.minecraft.", "");
        Integer rate = oreRates.get(name);
        if (rate != null && rate > 0) {
            double bankRate = (exchangeRates.get(building.getCity().getCurrentUpgradeLevel("bank")));
            int bonusRates = (int) building.getCity().getBonusSum("bankPercent");
            if (building.hasRoad()) {
                bonusRates += 10;
            }

            if (building.getCiv().hasPolicy("goldgoldgold")) {
                bonusRates += 10;
            }
            bankRate += ((double) bonusRates / 100.0);

            int stackValue = (int) ((int) rate * bankRate * itemStack.func_190916_E());
            return stackValue;
        }

        //Items without an ore rate are worth nothing.
        return 0;
    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        super.getInfo(playerEntity);

        main.send(playerEntity, "Level: " + getCity().getCurrentUpgradeLevel("bank") + "  Bank Rate: " + exchangeRates.get(getCity().getCurrentUpgradeLevel("bank")));

        for (String key : oreRates.keySet()) {
            // Ore names are resolved under the minecraft namespace. A one-item stack gives the
            // price per item with all current bonuses applied.
            Item item1 = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:" + key));
            ItemStack itemStack = new ItemStack(item1, 1);

            int saleValue = getSaleValue(itemStack, this);
            main.send(playerEntity, "  " + key + " for " + nf.format(saleValue) + " coins each.");
        }

        // Only the city's bankPercent part is shown here, as a fraction. The road and policy
        // bonuses appear only inside the prices listed above.
        int bonusRates = (int) getCity().getBonusSum("bankPercent");
        if (bonusRates != 0) {
            main.send(playerEntity, " bankRates bonus is " + ((double) bonusRates / 100.0));
        }
    }
}
