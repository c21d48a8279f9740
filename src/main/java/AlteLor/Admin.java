/*
 * Static handlers for server admin commands: each takes the calling entity and a raw argument
 * string, splits it on single spaces, and looks up Player, City, Civ, Technology or MarketItem
 * records through their static lookups. It then changes those records and replies through
 * main.send, and most changes also post an audit line through sendToDiscord. Most handlers return
 * 1 on success and on every handled failure; killHostileMobs returns 0 and one branch of
 * changeMarketPrice returns 0. A second group loads WorldEdit schematics from the Forge config
 * directory and pastes them either at the caller or at a start block chosen by BuildingsManager,
 * optionally cut down to a bottom fraction of layers. autoMapper and runAutoMapperSecond share
 * autoMapRowChange and main.autoMapper: the first sets both, and the second steps a fixed account
 * across the map until that flag is cleared. Other handlers flip global flags on main or hand off
 * to TimersManager, WarManager, RaidManager and MarketManager.
 */
package AlteLor;

import AlteLor.Buildings.Arrowtower;
import AlteLor.Buildings.Windmill;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormats;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardReader;
import com.sk89q.worldedit.forge.ForgeAdapter;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.math.transform.AffineTransform;
import com.sk89q.worldedit.session.ClipboardHolder;

import java.io.File;
import java.io.FileInputStream;
import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javafx.util.Pair;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Admin {


    private static final Logger LOGGER = LogManager.getLogger();

    private static main server = main.getServer();

    /**
     * Number of 16-block rows that runAutoMapperSecond adds to z each time x wraps around; starts
     * at 7 (112 blocks) and is replaced by whatever autoMapper parses.
     */
    private static int autoMapRowChange = 7;

    public Admin() {

    }

    /**
     * Expects "PLAYER CITY" as space-separated tokens; tokens after the second are ignored, so a
     * city name containing a space cannot be matched. Every path, including a caught exception,
     * returns 1.
     */
    public static int movePlayerToCity(PlayerEntity playerEntity, String playerAndCityNames) {
        try {

            // The caller's own record, used only to name who ran the command in the Discord audit
            // line.
            Player player = Player.getByName(playerEntity.func_195047_I_());


            String[] vars = playerAndCityNames.split(" ");
            // Stops before any lookup; an empty argument splits into one empty token and also ends
            // here.
            if (vars.length < 2) {
                main.send(playerEntity, "Need to add name and city. ");
                return 1;
            }
            String name = vars[0];
            String cityName = vars[1];
            LOGGER.info("Admin: command now to move player=" + name + "* to city=" + cityName + "*");

            Player foundPlayer = Player.getByName(name);
            if (foundPlayer == null) {
                main.send(playerEntity, "Cant find player " + name);
                return 1;
            }
            City city = City.getByName(cityName);
            if (city == null) {
                main.send(playerEntity, "Cant find city " + cityName);
                return 1;
            }

            // The civ id is taken from the city rather than kept from the player, so the player's
            // city and civ agree after the move.
            foundPlayer.setCityId(city.getId());
            foundPlayer.setCivId(city.getCivId());

            // Saved only after both ids are set, so a failed lookup above never leaves a
            // half-moved player saved.
            Player.savePlayers();

            main.send(playerEntity, "Player moved successfully!");

            sendToDiscord(player.getName() + " called /admin player movetocity and: " +
                    "Player " + foundPlayer.getName() + " was moved to " + city.getName());


        } catch (Exception e) {
            LOGGER.info("Error in admin movePlayerToCity command");
            LOGGER.error("Error in admin movePlayerToCity command");
            e.printStackTrace();
        }

        return 1;
    }

    public static int showToPlayersCoins(PlayerEntity playerEntity) {
        // US grouping is used for every coin figure, so 1234567 prints as 1,234,567 whatever the
        // server locale is.
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        try {
            Player player = Player.getByName(playerEntity.func_195047_I_());

            main.send(playerEntity, "Top 20 Players Coins: ");

            // sort players by gold, richest first
            Player[] playerList = new Player[Player.getPlayers().size()];
            // Fills the array from the map values, one slot per key; the array was sized from the
            // same map's size just before.
            int i = 0;
            for (Integer key : Player.getPlayers().keySet()) {
                Player p = Player.getPlayers().get(key);
                playerList[i] = p;
                i++;
            }

            // Sorted by gold in descending order, so index 0 holds the richest player and maxGold
            // below is the largest balance.
            Arrays.sort(playerList, Comparator.comparing(Player::getGold).reversed());

            //ok now we have list
            int maxGold = playerList[0].getGold();
            i = 0;
            for (Player p : playerList) {
                i++;
                String spacer = Civ.getSpacesNeeded(maxGold, p.getGold());
                // Players without a civ get no " from ..." suffix.
                String fromCivName = "";
                if (p.getCiv() != null) {
                    fromCivName = " from " + p.getCiv().getName();
                }

                main.send(playerEntity, i + ". " + spacer + nf.format(p.getGold()) + " coins " +
                " Player: " + p.getName() + fromCivName);

                // Checked after the line is sent, so at most 20 ranked lines follow the header;
                // with fewer players the loop simply ends.
                if (i >= 20) {
                    return 1;
                }

            }


        } catch (Exception e) {
            LOGGER.info("Error in admin showToPlayersCoins command");
            LOGGER.error("Error in admin showToPlayersCoins command");
            e.printStackTrace();
        }

        return 1;
    }


    /**
     * Takes a bare player name, not the caller's name, and flips that player's screenshot-on-watch
     * flag, replying with the new value.
     */
    public static int toggleScreenshots(PlayerEntity playerEntity, String playerName) {
        try {
            Player player = Player.getByName(playerName);

            LOGGER.info("Admin: command now to toggleScreenshots for player =" + playerName);

            if (player.isScreenShotOnWatch()) {
                player.setScreenShotOnWatch(false);
                main.send(playerEntity, "Toggled to false.");
            } else {
                player.setScreenShotOnWatch(true);
                main.send(playerEntity, "Toggled to true.");
            }


        } catch (Exception e) {
            LOGGER.info("Error in admin toggleScreenshots command");
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Expects "NAME AMOUNT". Only the amount parse is guarded: a missing second token
     * (ArrayIndexOutOfBoundsException) or a non-integer (NumberFormatException) is caught there
     * and answered with the usage text.
     */
    public static int pay(PlayerEntity playerEntity, String nameAndAmount) {
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        Player player = Player.getByName(playerEntity.func_195047_I_());

        String[] vars = nameAndAmount.split(" ");
        String name = vars[0];
        int goldAmount = 0;
        try {
            goldAmount = Integer.parseInt(vars[1]);
        } catch (Exception e) {
            main.send(playerEntity, "Bad command, try /admin pay NAME 1000");
            return 1;
        }


        Player foundPlayer = Player.getByName(name);
        if (foundPlayer == null) {
            main.send(playerEntity, "Cant find player " + name + ", try /admin pay NAME 1000");
            return 1;
        } else {
            // Amounts above zero go through addGold; all others go through subtractGold.
            if (goldAmount > 0) {
                foundPlayer.addGold(goldAmount);
            } else {
                foundPlayer.subtractGold(goldAmount);
            }

            // Saved before the reply and the audit line, so the balance change is stored even if
            // messaging fails afterwards.
            Player.savePlayers();
            main.send(playerEntity, "Player " + name + " was given " + nf.format(goldAmount) + " coins");

            sendToDiscord(player.getName() + " called /admin pay and: " + "Player " + name + " was given " + nf.format(goldAmount) + " coins.");

            return 1;
        }


    }

    /**
     * Audit channel: every handler in this document that reports to Discord sends through this
     * method to main.adminDiscordUrl.
     */
    public static void sendToDiscord(String message) {
        main.sendToDiscord(main.adminDiscordUrl, message);
    }

    /**
     * Same delivery as sendToDiscord, but to main.civAlertsDiscordUrl.
     */
    public static void civAlertsDiscord(String message) {
        main.sendToDiscord(main.civAlertsDiscordUrl, message);
    }


    /**
     * Expects "CITYNAME AMOUNT"; the parsed amount goes to addCulturePoints with no range check,
     * and there is no player save step here.
     */
    public static int addCulture(PlayerEntity playerEntity, String nameAndAmount) {
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        Player player = Player.getByName(playerEntity.func_195047_I_());

        String[] vars = nameAndAmount.split(" ");
        String cityName = vars[0];
        int amount = 0;
        try {
            amount = Integer.parseInt(vars[1]);
        } catch (Exception e) {
            main.send(playerEntity, "Bad command, try /admin addculture CITYNAME 5000");
            return 1;
        }


        City city = City.getByName(cityName);
        if (city == null) {
            main.send(playerEntity, "Cant find city " + cityName);
            return 1;
        } else {

            city.addCulturePoints(amount);


            main.send(playerEntity, "Added " + amount + " culture to city = " + cityName);

            sendToDiscord(player.getName() + " called /admin addculture and: " + city.getName() + " was given " + amount + " culture points.");

            return 1;
        }


    }

    /**
     * Expects "CITYNAME LEVEL"; a missing or non-numeric level returns with the usage text before
     * the city is looked up.
     */
    public static int setCityLevel(PlayerEntity playerEntity, String nameAndAmount) {
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        Player player = Player.getByName(playerEntity.func_195047_I_());

        String[] vars = nameAndAmount.split(" ");
        String cityName = vars[0];
        int newLevel = 1;
        try {
            newLevel = Integer.parseInt(vars[1]);
        } catch (Exception e) {
            main.send(playerEntity, "Bad command, try /admin setlevel CITYNAME 3");
            return 1;
        }


        City city = City.getByName(cityName);
        if (city == null) {
            main.send(playerEntity, "Cant find city " + cityName);
            return 1;
        } else {

            // All plots are cleared before the level changes, so upgradeCityLevel always runs on a
            // city whose plots were just cleared.
            city.clearAllCityPlots();

            city.upgradeCityLevel(newLevel);


            main.send(playerEntity, "Admin Set the city " + city.getName() + " level now to " + newLevel);

            sendToDiscord(player.getName() + ": " + "Admin Set the city " + city.getName() + " level now to " + newLevel);

            return 1;
        }


    }

    /**
     * Needs three tokens, "CITYNAME BUILDING LEVEL"; only the level parse has a usage reply.
     */
    public static int setUpgradeLevel(PlayerEntity playerEntity, String nameAndAmount) {
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        Player player = Player.getByName(playerEntity.func_195047_I_());

        String[] vars = nameAndAmount.split(" ");
        String cityName = vars[0];
        String buildingName = vars[1];
        int newLevel = 1;
        try {
            newLevel = Integer.parseInt(vars[2]);
        } catch (Exception e) {
            main.send(playerEntity, "Bad command, try /admin setupgradelevel CITYNAME BUILDING 3");
            return 1;
        }


        City city = City.getByName(cityName);
        if (city == null) {
            main.send(playerEntity, "Cant find city " + cityName);
            return 1;
        } else {

            LOGGER.info("Trying to upgrade a ONE building =" + buildingName);
            // findBuilding only confirms that the name exists; the update below is keyed by the
            // same string, not by the returned Building.
            Building b = city.findBuilding(buildingName);

            // An unknown building ends the command with only a log line and no reply to the
            // caller.
            if (b == null) {
                LOGGER.info("Building not found...");
                //no match
                return 1;
            }

            city.updateMaxBuildingLevel(buildingName, newLevel);


            main.send(playerEntity, "Set the max level now to " + newLevel);

            sendToDiscord(player.getName() + ": " + "Set the max level city upgrade for " + buildingName + " now to " + newLevel);

            return 1;
        }


    }

    /**
     * Expects "CIV TECH...": every token after the civ is rejoined with single spaces, so "Alpha
     * Bronze Working" gives civ "Alpha" and tech "Bronze Working". The civ name itself must be a
     * single token.
     */
    public static int giveCivTech(PlayerEntity playerEntity, String civAndTechNames) {
        Player player = Player.getByName(playerEntity.func_195047_I_());

        String[] vars = civAndTechNames.split(" ");
        String civName = vars[0];
        String techName = vars[1];

        for (int i = 2; i < vars.length; i++) {
            techName += " " + vars[i];
        }

        LOGGER.info("Admin: command give civ=" + civName + "* the tech=" + techName + "*");
        // The tech is resolved before the civ, so when both names are wrong only the tech error is
        // reported.
        Technology tech = Technology.getByName(techName);
        if (tech == null) {
            main.send(playerEntity, "Cant find tech " + techName);
            return 1;
        }

        Civ civ = Civ.getByName(civName);
        if (civ == null) {
            main.send(playerEntity, "Cant find civ " + civName);
            return 1;
        }

        // A CivTech is built with id 0 and the current time and flagged as needing a save, and
        // then the civ is told that the research is finished.
        CivTech civTech = new CivTech(0, civ.getId(), tech.getId(), LocalDateTime.now(), null);
        civTech.setNeedsSaveFlag(true);
        civ.markResearchFinished(tech);

        main.send(playerEntity, "Civ " + civName + " is given the tech now = " + techName);
        sendToDiscord(player.getName() + ": " + "Civ " + civName + " is given the tech now = " + techName);


        return 1;
    }

    /**
     * Uses the same argument format and the same lookup order (tech, then civ) as giveCivTech.
     */
    public static int removeCivTech(PlayerEntity playerEntity, String civAndTechNames) {
        Player player = Player.getByName(playerEntity.func_195047_I_());

        String[] vars = civAndTechNames.split(" ");
        String civName = vars[0];
        String techName = vars[1];
        for (int i = 2; i < vars.length; i++) {
            techName += " " + vars[i];
        }

        Technology tech = Technology.getByName(techName);
        if (tech == null) {
            main.send(playerEntity, "Cant find tech " + techName);
            return 1;
        }

        Civ civ = Civ.getByName(civName);
        if (civ == null) {
            main.send(playerEntity, "Cant find civ " + civName);
            return 1;
        }

        // the undo of giveCivTech: the tech is no longer completed, so knowsTech is false again
        CivTech civTech = CivTech.get(civ.getId() + "-" + tech.getId());
        // A missing record and a record with no completion time both count as not having the tech;
        // keys have the form civId-techId, for example 4-12 for civ 4 and tech 12.
        if (civTech == null || civTech.getTimeCompleted() == null) {
            main.send(playerEntity, "Civ " + civName + " does not have the tech " + techName);
            return 1;
        }
        // Clearing the completion time is the whole removal; the CivTech record itself stays in
        // place.
        civTech.setTimeCompleted(null);

        main.send(playerEntity, "Civ " + civName + " has the tech removed now = " + techName);
        sendToDiscord(player.getName() + ": " + "Civ " + civName + " has the tech removed now = " + techName);

        return 1;
    }

    /**
     * The whole argument string is used as the civ name without splitting.
     */
    public static int cottageFoodsReset(PlayerEntity playerEntity, String civName) {
        Player player = Player.getByName(playerEntity.func_195047_I_());


        Civ civ = Civ.getByName(civName);
        if (civ == null) {
            main.send(playerEntity, "Cant find civ " + civName);
            return 1;
        }


        // The list is reset to an empty string rather than to null.
        civ.setCottageFoodsList("");


        main.send(playerEntity, "Civ " + civName + " cottageFoodsReset. ");
        sendToDiscord(player.getName() + ": " + "Civ " + civName + " cottageFoodsReset. ");


        return 1;
    }

    /**
     * Expects "ITEMKEY PRICE"; any index or parse error is caught and only printed, with no reply
     * to the caller.
     */
    public static int changeMarketPrice(PlayerEntity playerEntity, String nameAndPrice) {
        try {
            Player player = Player.getByName(playerEntity.func_195047_I_());


            String[] vars = nameAndPrice.split(" ");
            String itemKey = vars[0];
            String newPriceStr = vars[1];

            int newPrice = Integer.parseInt(newPriceStr);
            MarketItem marketItem = MarketItem.get(itemKey);
            if (marketItem == null) {
                main.send(playerEntity, "Cannot find that one: " + itemKey + " you need the full key spelled out. ");
                // Returns 0 here, the only result of this method other than 1.
                return 0;
            }
            // Stored sale prices sit two above the price the admin sees, so an input of 10 is
            // stored as 12. Inputs below 1 hit the floor of 3, which is shown as 1: for example,
            // -5 becomes -3 and then 3.
            newPrice += 2;
            if (newPrice < 3) {
                newPrice = 3;
            }
            // Both messages subtract 2 from the stored prices so the caller sees the same scale
            // they typed; the old price is read before setSalePrice replaces it.
            main.send(playerEntity, "Changing market price for " + itemKey + " from " + (marketItem.getSalePrice() - 2) + " to new price of " + (newPrice - 2));
            sendToDiscord(player.getName() + ": " + "Changing market price for " + itemKey + " from " + (marketItem.getSalePrice() - 2) + " to new price of " + (newPrice - 2));

            marketItem.setSalePrice(newPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Runs every 5-minute event at once against the caller's server world; failures are caught and
     * logged here, while the hourly and daily variants below have no catch.
     */
    public static int run5MinuteJobs(ServerPlayerEntity playerEntity) {
        try {


            Player player = Player.getByName(playerEntity.func_195047_I_());


            main.send(playerEntity, "Starting 5 minute jobs now...");
            sendToDiscord(player.getName() + ": " + "JOBS Starting 5 minute jobs now...");

            TimersManager.triggerAll5MinuteEvents(playerEntity.func_71121_q());
        } catch (Exception e) {
            LOGGER.info("new 5 minute run error...");
            e.printStackTrace();
        }
        return 1;
    }

    public static int runHourlyJobs(ServerPlayerEntity playerEntity) {


        Player player = Player.getByName(playerEntity.func_195047_I_());


        main.send(playerEntity, "Starting hourly jobs now...");
        sendToDiscord(player.getName() + ": " + "JOBS Starting hourly jobs now...");


        TimersManager.triggerAllHourlyEvents(playerEntity.func_71121_q());
        return 1;
    }

    /**
     * Sends the same messages as runHourlyJobs but calls only processAllHourlyBuildings.
     */
    public static int runHourlyJobsBuildings(ServerPlayerEntity playerEntity) {


        Player player = Player.getByName(playerEntity.func_195047_I_());


        main.send(playerEntity, "Starting hourly jobs now...");
        sendToDiscord(player.getName() + ": " + "JOBS Starting hourly jobs now...");


        TimersManager.processAllHourlyBuildings(playerEntity.func_71121_q());
        return 1;
    }

    public static int runDailyJobs(ServerPlayerEntity playerEntity) {


        Player player = Player.getByName(playerEntity.func_195047_I_());


        main.send(playerEntity, "Starting daily jobs now...");
        sendToDiscord(player.getName() + ": " + "JOBS Starting daily jobs now...");


        TimersManager.triggerAllDailyEvents(playerEntity.func_71121_q());
        return 1;
    }

    /**
     * Runs the hourly step for the one building the caller stands in. A Player record, a building
     * and that building's city are each checked in turn, and each failed check gets its own reply.
     */
    public static int runHourlyJobsBuildingsThisBuilding(ServerPlayerEntity playerEntity) {
        try {
            Player player = Player.getByName(playerEntity.func_195047_I_());
            if (player == null) {
                main.send(playerEntity, "Player is null... error here... name=" + playerEntity.func_145748_c_().toString() + "*");
                return 1;
            }

            Building b = player.getBuildingInside();
            if (b == null) {
                main.send(playerEntity, "Stand in a building and run this command.");
                return 1;
            }


            City city = b.getCity();
            if (city == null) {
                main.send(playerEntity, "City is null cannot run this command.");
                return 1;
            }


            main.send(playerEntity, "Single Building running hourly job");
            sendToDiscord(player.getName() + ": " + "JOBS Single Building running hourly job...");
            // Only this building's processHourly runs; the city is required by the check above but
            // is not passed along.
            b.processHourly(playerEntity.func_71121_q());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Scans the world's recipe collection in iteration order and returns the first recipe whose
     * output matches resultStack, or null when none matches; the working stack is adjusted from
     * each candidate before it is compared.
     */
    @Nullable
    public static IRecipe getRecipeWithOutput(ServerPlayerEntity playerEntity, ItemStack resultStack) {


        // get the first recipe that has the corresponding result
        resultStack = resultStack.func_77946_l();

        ItemStack recipeResult = null;
        Collection<IRecipe<?>> recipes = playerEntity.func_71121_q().func_199532_z().func_199510_b();
        for (Iterator<IRecipe<?>> iterator = recipes.iterator(); iterator.hasNext(); ) {
            IRecipe tmpRecipe = iterator.next();
            recipeResult = tmpRecipe.func_77571_b();

            resultStack.func_190920_e(Math.max(recipeResult.func_190916_E(), 1));


            if (ItemStack.func_77989_b(resultStack, recipeResult)) {
                return tmpRecipe;
            }


        }

        return null;
    }


    /**
     * Acts only when the caller stands inside a Windmill; anywhere else it logs and returns
     * without a reply to the caller.
     */
    public static int testPlant(ServerPlayerEntity playerEntity) {

        Player player = Player.getByName(playerEntity.func_195047_I_());

        main.send(playerEntity, "Starting admin test plant...");


        Building b = player.getBuildingInside();

        if (!(b instanceof Windmill)) {
            LOGGER.info("Can only run this method inside a windmill...");

            return 1;
        }
        Windmill windmill = (Windmill) b;

        windmill.tryPlantingFarms();


        return 1;
    }

    /**
     * Runs tryPlantingFarms on every Windmill among the caller's city buildings and logs each
     * one's id.
     */
    public static int testPlant2(ServerPlayerEntity playerEntity) {

        Player player = Player.getByName(playerEntity.func_195047_I_());

        main.send(playerEntity, "Starting admin test plant all windmills...");

        City city = player.getCity();


        for (Building b : city.getCityBuildings()) {
            if (b instanceof Windmill) {
                LOGGER.info("Found a windmill, running it now id=" + b.getId());
                Windmill windmill = (Windmill) b;

                windmill.tryPlantingFarms();
            }
        }


        return 1;
    }

    /**
     * Flips main.buildingValidationRequired for the whole server and echoes the new value; nothing
     * is sent to Discord.
     */
    public static int toggleValidation(ServerPlayerEntity playerEntity) {

        Player player = Player.getByName(playerEntity.func_195047_I_());


        main.buildingValidationRequired = !main.buildingValidationRequired;
        main.send(playerEntity, "Toggling Server building validation now to value = " + main.buildingValidationRequired);


        return 1;
    }

    /**
     * Server-wide flip of main.buildingItemsRequired, echoed to the caller only.
     */
    public static int toggleBuildItems(ServerPlayerEntity playerEntity) {

        Player player = Player.getByName(playerEntity.func_195047_I_());


        main.buildingItemsRequired = !main.buildingItemsRequired;
        main.send(playerEntity, "Toggling Server building items required now to value = " + main.buildingItemsRequired);


        return 1;
    }

    /**
     * Server-wide flip of main.marketDemandIncreaseToggle, echoed to the caller only.
     */
    public static int toggleMarketDemandIncreases(ServerPlayerEntity playerEntity) {

        Player player = Player.getByName(playerEntity.func_195047_I_());



        main.marketDemandIncreaseToggle = !main.marketDemandIncreaseToggle;
        main.send(playerEntity, "Toggling Server market demand increases now to value = " + main.marketDemandIncreaseToggle);


        return 1;
    }

    /**
     * Server-wide flip of main.toggleLoginAlerts, echoed to the caller only.
     */
    public static int toggleLoginAlerts(ServerPlayerEntity playerEntity) {

        Player player = Player.getByName(playerEntity.func_195047_I_());


        main.toggleLoginAlerts = !main.toggleLoginAlerts;
        main.send(playerEntity, "Toggling login alerts = " + main.toggleLoginAlerts);


        return 1;
    }


    /**
     * Expects "NAME LEVEL"; the level is applied exactly as parsed, and the players are saved
     * before the reply.
     */
    public static int setPlayerLevel(PlayerEntity playerEntity, String nameAndAmount) {
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        Player player = Player.getByName(playerEntity.func_195047_I_());

        String[] vars = nameAndAmount.split(" ");
        String name = vars[0];
        int level = 0;
        try {
            level = Integer.parseInt(vars[1]);
        } catch (Exception e) {
            main.send(playerEntity, "Bad command. ");
            return 1;
        }


        Player foundPlayer = Player.getByName(name);
        if (foundPlayer == null) {
            main.send(playerEntity, "Cant find player " + name);
            return 1;
        } else {
            foundPlayer.setLevel(level);

            Player.savePlayers();
            main.send(playerEntity, "Player " + name + " was set to level = " + level + "");

            sendToDiscord(player.getName() + " called /admin setPlayerLevel and: " + "Player " + name + " was set to " + level + "");

            return 1;
        }


    }

    /**
     * Expects "NAME POINTS"; the same flow as setPlayerLevel, with the value going to
     * setSkillPoints.
     */
    public static int setPlayerSkillPoints(PlayerEntity playerEntity, String nameAndAmount) {
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        Player player = Player.getByName(playerEntity.func_195047_I_());

        String[] vars = nameAndAmount.split(" ");
        String name = vars[0];
        int points = 0;
        try {
            points = Integer.parseInt(vars[1]);
        } catch (Exception e) {
            main.send(playerEntity, "Bad command. ");
            return 1;
        }


        Player foundPlayer = Player.getByName(name);
        if (foundPlayer == null) {
            main.send(playerEntity, "Cant find player " + name);
            return 1;
        } else {
            foundPlayer.setSkillPoints(points);

            Player.savePlayers();
            main.send(playerEntity, "Player " + name + " was set to points = " + points + "");

            sendToDiscord(player.getName() + " called /admin setPlayerSkillPoints and: " + "Player " + name + " was set to " + points + "");

            return 1;
        }


    }

    /**
     * Expects "NAME LEVEL", where the level stays a string and is passed straight to
     * setSubscriptionLevel.
     */
    public static int setPlayerSubscriptionLevel(PlayerEntity playerEntity, String nameAndLevel) {

        Player player = Player.getByName(playerEntity.func_195047_I_());

        String[] vars = nameAndLevel.split(" ");
        String name = vars[0];
        String subscriptionLevel = vars[1];


        Player foundPlayer = Player.getByName(name);
        if (foundPlayer == null) {
            main.send(playerEntity, "Cant find player " + name);
            return 1;
        } else {
            foundPlayer.setSubscriptionLevel(subscriptionLevel);


            main.send(playerEntity, "Player " + name + " subscriptionLevel was set to = " + subscriptionLevel + "");

            sendToDiscord(player.getName() + " called /admin setPlayerSubscriptionLevel and: " + "Player " + name + " was set to " + subscriptionLevel + "");

            return 1;
        }


    }

    /**
     * Same shape as setPlayerSubscriptionLevel, storing the second token as the player's staff
     * role.
     */
    public static int setPlayerStaffRole(PlayerEntity playerEntity, String nameAndRole) {

        Player player = Player.getByName(playerEntity.func_195047_I_());

        String[] vars = nameAndRole.split(" ");
        String name = vars[0];
        String staffRole = vars[1];


        Player foundPlayer = Player.getByName(name);
        if (foundPlayer == null) {
            main.send(playerEntity, "Cant find player " + name);
            return 1;
        } else {
            foundPlayer.setStaffRole(staffRole);


            main.send(playerEntity, "Player " + name + " staffRole was set to = " + staffRole + "");

            sendToDiscord(player.getName() + " called /admin staffRoleSet and: " + "Player " + name + " was set to " + staffRole + "");

            return 1;
        }


    }


    /**
     * Looks up the city named Buffalo and casts its "arrowtower" building to Arrowtower before
     * firing; a missing city or building, or a building of another type, throws and is caught and
     * logged.
     */
    public static int testCode(ServerPlayerEntity playerEntity) {
        LOGGER.info("Running testcode now...");

        try {

            Player player = Player.getByName(playerEntity.func_195047_I_());
            main.send(playerEntity, "Starting admin arrow test...");


            City city = City.getByName("Buffalo");
            Arrowtower arrowTower = (Arrowtower) city.findBuilding("arrowtower");


            arrowTower.fireAtClosest();


        } catch (Exception e) {
            LOGGER.info("Error in admin test code now...");
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Writes to the log every player that getEnemiesInCulture returns for the city Buffalo;
     * nothing is sent to the caller.
     */
    public static int testCode2(ServerPlayerEntity playerEntity) {
        LOGGER.info("Running testcode2 now...");


        City city = City.getByName("Buffalo");
        LOGGER.info("List of enemies in culture for city: " + city.getName() + "...");
        ArrayList<Player> enemies = city.getEnemiesInCulture();
        for (Player p : enemies) {
            LOGGER.info("I see enemy " + p.getName() + " is in our city...");
        }


        return 1;
    }


    /**
     * Queries MonsterEntity instances in a region built from the source's entity, with radius on
     * each of the three axes, then acts on each one that passes the filter below. Returns 0,
     * unlike the other handlers.
     */
    public static int killHostileMobs(CommandSource source, int radius) throws CommandSyntaxException {

        World world = source.func_197023_e();
        PlayerEntity playerEntity = (PlayerEntity) source.func_197022_f();

        List<Entity> entities = world.func_217357_a(MonsterEntity.class, playerEntity.func_174813_aQ().func_72314_b(radius, radius, radius));
        LOGGER.info("Entities:" + entities);

        for (int i = 0; i < entities.toArray().length; i++) {

            // Ids have the form namespace:path, for example minecraft:zombie; index 0 is compared
            // with lycanitesmobs and index 1 is shown in the kill message.
            String mobId = entities.get(i).func_70022_Q();
            String[] Mobnames = mobId.split(":");

            entities.get(i).func_110124_au();


            // An entity is acted on only when its type is neither of the two listed EntityType
            // constants and its namespace is not lycanitesmobs; all three conditions must hold.
            if (entities.get(i).func_200600_R() != EntityType.field_200800_n && entities.get(i).func_200600_R() != EntityType.field_200760_az && !Mobnames[0].equals("lycanitesmobs")) {
                entities.get(i).func_174812_G();

                main.send(playerEntity, "Killed Mob: " + Mobnames[1]);
            }

        }
        return 0;
    }

    /**
     * Pastes the schematic at worldedit/schematics/NAME.schem under the Forge config directory at
     * the caller's position, turned 90 degrees about the vertical axis. A missing file or an
     * unrecognised format ends in the catch with a printed stack trace.
     */
    public static int drawBuilding(ServerPlayerEntity playerEntity, String buildingName) {

        try {
            File file = FMLPaths.CONFIGDIR.get().resolve("worldedit/schematics/" + buildingName + ".schem").toFile();
            ClipboardFormat format = ClipboardFormats.findByFile(file);
            // Both the reader and the edit session are try-with-resources, so each is closed when
            // its block ends, even after an exception.
            try (ClipboardReader reader = format.getReader(new FileInputStream(file))) {
                Clipboard clipboard = reader.read();

                com.sk89q.worldedit.world.World worldWE = ForgeAdapter.adapt(playerEntity.func_130014_f_());
                // A limit of -1 means the session places no cap on changed blocks, so large
                // schematics paste in full.
                try (EditSession editSession = WorldEdit.getInstance().getEditSessionFactory().getEditSession(worldWE, -1)) {
                    ClipboardHolder holder = new ClipboardHolder(clipboard);
                    holder.setTransform(new AffineTransform().rotateY(90d));
                    // Air in the schematic is pasted too, so it replaces whatever blocks stand
                    // inside the footprint.
                    Operation operation = holder.createPaste(editSession)
                            .to(BlockVector3.at(playerEntity.func_226277_ct_(), playerEntity.func_226278_cu_(), playerEntity.func_226281_cx_()))
                            .ignoreAirBlocks(false)
                            .build();
                    Operations.complete(operation);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Same paste as the two-argument drawBuilding, but dir picks the turn: 0, 1, 2 and 3 give 0,
     * 90, 180 and 270 degrees. Any other number leaves the turn at 0, and a non-number throws
     * NumberFormatException into the catch.
     */
    public static int drawBuilding(ServerPlayerEntity playerEntity, String buildingName, String dir) {
        try {
            int rotate = 0;
            if (Integer.parseInt(dir) == 0) {
                LOGGER.info("doing north one...");
                rotate = 0;
            } else if (Integer.parseInt(dir) == 1) {
                LOGGER.info("doing north one...");
                rotate = 90;
            } else if (Integer.parseInt(dir) == 2) {
                LOGGER.info("doing north one...");
                rotate = 180;
            } else if (Integer.parseInt(dir) == 3) {
                LOGGER.info("doing north one...");
                rotate = 270;
            }

            File file = FMLPaths.CONFIGDIR.get().resolve("worldedit/schematics/" + buildingName + ".schem").toFile();
            ClipboardFormat format = ClipboardFormats.findByFile(file);
            try (ClipboardReader reader = format.getReader(new FileInputStream(file))) {
                Clipboard clipboard = reader.read();

                com.sk89q.worldedit.world.World worldWE = ForgeAdapter.adapt(playerEntity.func_130014_f_());
                try (EditSession editSession = WorldEdit.getInstance().getEditSessionFactory().getEditSession(worldWE, -1)) {
                    ClipboardHolder holder = new ClipboardHolder(clipboard);
                    holder.setTransform(new AffineTransform().rotateY(rotate));
                    Operation operation = holder.createPaste(editSession)
                            .to(BlockVector3.at(playerEntity.func_226277_ct_(), playerEntity.func_226278_cu_(), playerEntity.func_226281_cx_()))
                            .ignoreAirBlocks(false)
                            .build();
                    Operations.complete(operation);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }


    /**
     * Expects "NAME [PERCENT]", with the percent defaulting to 100 when it is absent.
     * BuildingsManager picks the facing and the chunk in front of the caller, and
     * getStartBuildingBlock turns that chunk, a rounded coordinate of the caller and the facing
     * into the paste origin.
     */
    public static int drawBuilding3(ServerPlayerEntity playerEntity, String buildingNameAndPercent) {
        LOGGER.info("\n------");
        try {

            String[] lst = buildingNameAndPercent.split(" ");
            String buildingName = lst[0];
            int percent = 100;
            if (lst.length > 1) {
                percent = Integer.parseInt(lst[1]);
            }


            int buildingFacing = BuildingsManager.getNewBuildingFacing(playerEntity);

            Pair<Integer, Integer> buildChunk = BuildingsManager.getPlayerFacingChunk(playerEntity);
            BlockPos startBlockPos = BuildingsManager.getStartBuildingBlock(buildChunk.getKey(), (int) Math.round(playerEntity.func_226278_cu_()), buildChunk.getValue(), buildingFacing);
            placeBuildingBlocksByLayer(playerEntity.func_71121_q(), startBlockPos, buildingFacing, buildingName, percent);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }


    /**
     * Computes and logs the same facing, chunk and start block that drawBuilding3 uses; no blocks
     * are changed.
     */
    public static int saveBuilding3(ServerPlayerEntity playerEntity, String buildingName) {
        LOGGER.info("\n------");
        LOGGER.info("Ready to save this building now with name = " + buildingName);
        try {


            int buildingFacing = BuildingsManager.getNewBuildingFacing(playerEntity);
            LOGGER.info("buildingFacing dir = " + buildingFacing);


            Pair<Integer, Integer> buildChunk = BuildingsManager.getPlayerFacingChunk(playerEntity);
            LOGGER.info("Building chunk is at " + buildChunk.getKey() + "," + buildChunk.getValue());
            BlockPos startBlockPos = BuildingsManager.getStartBuildingBlock(buildChunk.getKey(), (int) Math.round(playerEntity.func_226278_cu_()), buildChunk.getValue(), buildingFacing);
            LOGGER.info("DEBUG starting y = " + ((int) playerEntity.func_226278_cu_()));


        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Pastes a schematic at blockPos, turned according to the building facing, keeping only the
     * bottom percent of its layers.
     */
    public static void placeBuildingBlocksByLayer(World world, BlockPos blockPos, int buildingFacing, String buildingName, int percent) {

        // Facing 0 to 3 maps to quarter turns, then 90 and 270 are swapped: facing 1 pastes at 270
        // and facing 3 at 90, while 0 and 2 stay at 0 and 180.
        int rotate = buildingFacing * 90;


        if (rotate == 90) {
            rotate = 270;
        } else if (rotate == 270) {
            rotate = 90;
        }

        // The percent is clamped to the range 0 to 100 before the layer count is worked out.
        if (percent > 100) {
            percent = 100;
        } else if (percent < 0) {
            percent = 0;
        }
        try {


            File file = FMLPaths.CONFIGDIR.get().resolve("worldedit/schematics/" + buildingName + ".schem").toFile();
            ClipboardFormat format = ClipboardFormats.findByFile(file);
            try (ClipboardReader reader = format.getReader(new FileInputStream(file))) {
                Clipboard clipboard = reader.read();

                // draw only the given percent of layers, from the bottom up
                int buildHeight = clipboard.getDimensions().getY();
                // Rounded up, so any positive percent draws at least one layer. A 10-high
                // schematic at 45% draws ceil(4.5) = 5 layers, giving a contract vector with y =
                // -5; at 100% the vector is zero and nothing is trimmed, and at 0% it is -10.
                int layersToDraw = (int) Math.ceil(buildHeight * (percent / 100.0));
                BlockVector3 blockVector2 = BlockVector3.at(0, layersToDraw - buildHeight, 0); // what to trim off the top
                // Contracts the clipboard's region in place, and that region is what the holder
                // below pastes.
                clipboard.getRegion().contract(blockVector2);


                com.sk89q.worldedit.world.World worldWE = ForgeAdapter.adapt(world);
                try (EditSession editSession = WorldEdit.getInstance().getEditSessionFactory().getEditSession(worldWE, -1)) {
                    ClipboardHolder holder = new ClipboardHolder(clipboard);
                    holder.setTransform(new AffineTransform().rotateY(rotate));
                    Operation operation = holder.createPaste(editSession)
                            .to(BlockVector3.at(blockPos.func_177958_n(), blockPos.func_177956_o(), blockPos.func_177952_p()))
                            .ignoreAirBlocks(false)
                            .build();
                    Operations.complete(operation);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Saves every dirty object through main.saveAllDirtyObjects immediately and confirms to the
     * caller.
     */
    public static int saverTest(PlayerEntity playerEntity) {
        main.saveAllDirtyObjects();
        LOGGER.info("All things saved...");
        main.send(playerEntity, "All things saved now...");
        return 1;
    }


    /**
     * Finishes the building the caller stands in by giving it 999999 construction hammers through
     * its city, after the same player, building and city checks as the other in-building commands;
     * the Discord line is sent before the hammers are added.
     */
    public static int buildComplete(ServerPlayerEntity playerEntity) {
        try {


            Player player = Player.getByName(playerEntity.func_195047_I_());


            main.send(playerEntity, "Building is completing now");


            if (player == null) {
                main.send(playerEntity, "Player is null... error here... name=" + playerEntity.func_145748_c_().toString() + "*");
                return 1;
            }

            Building b = player.getBuildingInside();
            if (b == null) {
                main.send(playerEntity, "Stand in a building and run this command.");
                return 1;
            }


            City city = b.getCity();
            if (city == null) {
                main.send(playerEntity, "City is null cannot run this command.");
                return 1;
            }


            sendToDiscord(player.getName() + ": " + "force completing a building name=" + b.getName() + " at " + b.getStartPos());
            city.addConstructionHammersToBuilding(b, 999999.0D);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }


    /**
     * Marks the caller's current building as disabled after the player, building and city checks.
     */
    public static int disableBuilding(ServerPlayerEntity playerEntity) {
        try {


            Player player = Player.getByName(playerEntity.func_195047_I_());


            main.send(playerEntity, "Building is disabled now.");


            if (player == null) {
                main.send(playerEntity, "Player is null... error here... name=" + playerEntity.func_145748_c_().toString() + "*");
                return 1;
            }

            Building b = player.getBuildingInside();
            if (b == null) {
                main.send(playerEntity, "Stand in a building and run this command.");
                return 1;
            }


            City city = b.getCity();
            if (city == null) {
                main.send(playerEntity, "City is null cannot run this command.");
                return 1;
            }


            sendToDiscord(player.getName() + ": " + "force disabling a building name=" + b.getName() + " at " + b.getStartPos());
            b.setDisabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Reverse of disableBuilding, with the same checks.
     */
    public static int enableBuilding(ServerPlayerEntity playerEntity) {
        try {


            Player player = Player.getByName(playerEntity.func_195047_I_());


            main.send(playerEntity, "Building is enabled now.");


            if (player == null) {
                main.send(playerEntity, "Player is null... error here... name=" + playerEntity.func_145748_c_().toString() + "*");
                return 1;
            }

            Building b = player.getBuildingInside();
            if (b == null) {
                main.send(playerEntity, "Stand in a building and run this command.");
                return 1;
            }


            City city = b.getCity();
            if (city == null) {
                main.send(playerEntity, "City is null cannot run this command.");
                return 1;
            }


            sendToDiscord(player.getName() + ": " + "force enabling a building name=" + b.getName() + " at " + b.getStartPos());
            b.setDisabled(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Logs to Discord first, then runs the market-wide adjustment at once.
     */
    public static int modifyAllMarketAmountsAndPrices(ServerPlayerEntity playerEntity) {
        Player player = Player.getByName(playerEntity.func_195047_I_());
        sendToDiscord(player.getName() + ": " + "force run modify market prices method. ");

        MarketManager.modifyAllMarketAmountsAndPrices();

        return 1;
    }

    /**
     * Logs to Discord, then starts the war through WarManager.
     */
    public static int startWar(ServerPlayerEntity playerEntity) {
        Player player = Player.getByName(playerEntity.func_195047_I_());
        sendToDiscord(player.getName() + ": " + "force starting war. ");

        WarManager.startWar();

        return 1;
    }

    /**
     * Logs to Discord, then ends the war through WarManager.
     */
    public static int endWar(ServerPlayerEntity playerEntity) {
        Player player = Player.getByName(playerEntity.func_195047_I_());
        sendToDiscord(player.getName() + ": " + "force ending war. ");

        WarManager.endWar();

        return 1;
    }

    /**
     * The whole argument is the civ name; the raid starts before the audit line and the reply are
     * sent.
     */
    public static int startRaid(ServerPlayerEntity playerEntity, String civName) {
        Player player = Player.getByName(playerEntity.func_195047_I_());


        Civ civ = Civ.getByName(civName);
        if (civ == null) {
            main.send(playerEntity, "Cant find civ " + civName);
            return 1;
        }

        RaidManager.startRaid(civ);

        sendToDiscord(player.getName() + ": " + "force starting a raid for " + civName + ". ");

        main.send(playerEntity, "Raid has started for them now.");


        return 1;
    }

    /**
     * Mirror of startRaid, calling RaidManager.endRaid.
     */
    public static int endRaid(ServerPlayerEntity playerEntity, String civName) {
        Player player = Player.getByName(playerEntity.func_195047_I_());


        Civ civ = Civ.getByName(civName);
        if (civ == null) {
            main.send(playerEntity, "Cant find civ " + civName);
            return 1;
        }

        RaidManager.endRaid(civ);

        sendToDiscord(player.getName() + ": " + "force ending a raid for " + civName + ". ");

        main.send(playerEntity, "Raid has ended for them now.");

        return 1;
    }

    /**
     * Parses the row step first; a non-number returns with no reply and leaves both
     * autoMapRowChange and main.autoMapper unchanged. A valid number is stored even when this call
     * turns the mapper off.
     */
    public static int autoMapper(ServerPlayerEntity playerEntity, String rows) {

        Player player = Player.getByName(playerEntity.func_195047_I_());


        try {

            autoMapRowChange = Integer.parseInt(rows);

        } catch (Exception e) {
            return 1;
        }

        main.autoMapper = !main.autoMapper;
        main.send(playerEntity, "Toggling automapper now... value=" + main.autoMapper + " with autoMapRowChange=" + autoMapRowChange);


        return 1;
    }

    /**
     * Steps the account named mapwalker01 one block along x per call and nudges y from two block
     * probes below it; if no record exists for that name, nothing happens.
     */
    public static void runAutoMapperSecond() {

        Player player = Player.getByName("mapwalker01");
        if (player == null) {
            return;
        }

        PlayerEntity playerEntity = player.getPlayerEntity();


        // Truncated to int, so fractional coordinates drop toward zero before the step.
        int x = (int) playerEntity.func_226277_ct_();
        int y = (int) playerEntity.func_226278_cu_();
        int z = (int) playerEntity.func_226281_cx_();

        x++;
        // Past 3940 the walk wraps to -3980 and z advances by 16 × autoMapRowChange blocks, which
        // is 112 with the default of 7.
        if (x > 3940) {

            LOGGER.info("HIT EDGE OF WORLD, LOOPING AROUND NOW  from z=" + z);

            x = -3980;
            z = z + (16 * autoMapRowChange);
        }
        // Only clears the flag; the coordinates computed for this call are still applied below.
        if (z > 3950) {
            main.autoMapper = false;
        }


        //check block below
        BlockPos blockPos = playerEntity.func_233580_cy_().func_177982_a(0, -15, 0);
        BlockState blockState = main.currentOverworld.func_180495_p(blockPos);
        String blockName = blockState.func_177230_c().func_149739_a();
        // Names are tested by substring, so any block name containing "air" counts as air; a
        // non-air block at the -15 probe raises y by one.
        if (!blockName.contains("air")) {
            y++;
        }


        blockPos = playerEntity.func_233580_cy_().func_177982_a(0, -17, 0);
        blockState = main.currentOverworld.func_180495_p(blockPos);
        blockName = blockState.func_177230_c().func_149739_a();
        // The second probe, at -17, lowers y by one when it is air; both probes can fire in the
        // same call and cancel each other out.
        if (blockName.contains("air")) {
            y--;
        }



        // x, y and z go in one call after both probes, so the step along x and the height change
        // take effect together.
        playerEntity.func_223102_j(x,y,z);

    }


}
