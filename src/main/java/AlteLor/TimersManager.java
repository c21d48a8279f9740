/*
 * Runs the server's scheduled game jobs from the world tick. timersCheck sees every
 * WorldTickEvent, keeps only server-side END ticks in one dimension, and then fans out to
 * per-second, one-minute, five-minute, eleven-minute, hourly and daily job groups chosen by the
 * wall-clock time. Each periodic group stamps its own static last-run field when it starts.
 * timersCheck compares against that stamp, so a group tied to a clock minute fires once in that
 * minute instead of on every pass. The groups walk the static civ, city, player and building
 * registries and call their per-object tasks. The daily group also copies live tables into log
 * tables through SQL and then zeroes daily incomes.
 */
package AlteLor;

import java.sql.PreparedStatement;
import java.text.NumberFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Random;

import javafx.util.Pair;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TimersManager {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Taken from main.getServer() once, when the class loads; logAllObjectsDaily gets its database
     * connections from it.
     */
    private static main server = main.getServer();
    public static boolean isStarted = false;
    /**
     * Holds wall-clock epoch seconds, unlike the four fields below. Those hold the world tick
     * value divided by 20, so the two kinds must never be compared with each other.
     */
    static long last1MinuteRun = 0;
    static long last5MinuteRun = 0;
    static long last11MinuteRun = 0;
    static long lastHourlyRun = 0;
    static long lastDailyRun = 0;

    @SubscribeEvent
    public static void onLoad(WorldEvent.Load event) {
        LOGGER.info("TIMERS: onLoad world triggerd (both sides)...");
        if (event.getWorld().func_201670_d()) {
            return;
        }
    }
    @SubscribeEvent
    public static void timersCheck(TickEvent.WorldTickEvent event) {
        try {

            // Filtering to the server side and the END phase makes each world tick count once.
            if (event.side != LogicalSide.SERVER) return;
            if (event.phase != TickEvent.Phase.END) return;

            // The auto mapper runs every third tick, before the 20-tick gate and the dimension
            // filter below, so it runs for every world that ticks.
            if (main.autoMapper && event.world.func_82737_E() % 3 == 0) {
                Admin.runAutoMapperSecond();
            }

            // All later work runs once per 20 ticks: a tick value of 40 passes, while 41 returns
            // here.
            if (event.world.func_82737_E() % 20 != 0) return;

            // Only the world whose dimension key equals DimensionType.field_242710_a goes on, so
            // the periodic jobs run once per pass rather than once per loaded world.
            if (!event.world.func_234923_W_().func_240901_a_().equals(DimensionType.field_242710_a)) {
                return;
            }

            long gameSeconds = (int) event.world.func_82737_E() / 20;
            Instant instant = Instant.now();
            // All three fields come from the same Instant in the system default zone, so hour,
            // minute and second describe one moment.
            int hour = instant.atZone(ZoneId.systemDefault()).getHour();
            int minute = instant.atZone(ZoneId.systemDefault()).getMinute();
            int second = instant.atZone(ZoneId.systemDefault()).getSecond();
            long timeSeconds=instant.getEpochSecond();

            // A wall-clock second divisible by 3 is acted on only if a 20-tick boundary falls
            // inside it, so at a slow tick rate some of these seconds are missed.
            if (second % 3 == 0 && TradeGoodsManager.generateTradesFlag) {
                TradeGoodsManager.addTradeGoodsThread();
            }
            if (second % 10 == 0 && StructureMapperManager.mapLoggerFlag) {
                StructureMapperManager.addstructureMapperThread();
            }
            if (second % 10 == 0 && StructureMapperManager.gatherDataFlag) {
                StructureMapperManager.informationGatherer();
            }
            // Any int modulo 1 is 0, so the gems thread is queued on every pass while
            // generateGemsFlag is set.
            if (second % 1 == 0 && GemsManager.generateGemsFlag) {
                GemsManager.addGemsThread();
            }
            // Defense checks and at most one queued Discord message are handled every third
            // wall-clock second.
            if (second%3 == 0) {
                checkSecondsEvents(second);
                checkDiscordQueue();
            }
            if (WarManager.isWarActive) {
                WarManager.decrementPlayersRespawnDelays();
            }

            // Fires at 19:03 local time. The game-seconds gap keeps the roughly 20 passes in that
            // minute from firing again: after a run at 5000, a pass at 5059 gives 59, which is not
            // greater than 60.
            if ((gameSeconds - lastDailyRun > 60) && hour == 19 && minute == 3) {
                triggerAllDailyEvents(event.world);
            }
            if ((gameSeconds - lastHourlyRun > 60) && minute == 1) {
                triggerAllHourlyEvents(event.world);
            }
            // Minutes 0, 11, 22, 33, 44 and 55 match, so the gap from 55 to the next 0 is only
            // five minutes. At minutes 0 and 55 this group and the five-minute group both fire.
            if ((gameSeconds - last11MinuteRun > 60) && (minute % 11) == 0) {
                triggerAll11MinuteEvents(event.world);
            }
            if ((gameSeconds - last5MinuteRun > 60) && (minute % 5) == 0) {
                triggerAll5MinuteEvents(event.world);
            }
            // Unlike the groups above, this one is not tied to a clock minute. It fires whenever
            // 60 or more epoch seconds have passed since its last run.
            if ((timeSeconds - last1MinuteRun >= 60) ) {
                triggerAll1MinuteEvents(event.world);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkSecondsEvents(int second) {
        triggerDefenseBuildings(second);
    }
    public static void checkDiscordQueue() {
        // At most one message is taken from the head of the queue per call, which means one per
        // third second.
        if (main.discordQueue.size() > 0) {
            Pair<String, String> pair = main.discordQueue.remove();
            LOGGER.info("Retrying message ="+pair.getValue());
            main.sendToDiscord(pair.getKey(), pair.getValue());
        }
    }

    public static void triggerDefenseBuildings(int second) {
        checkAllCivsDefenses(second);
    }

    public static void checkAllCivsDefenses(int second) {
        // Walks the civs in the map's insertion order and passes the wall-clock second down to
        // each civ's city defense check.
        LinkedHashMap<Integer, Civ> civs = Civ.getCivs();
        for (Integer key : civs.keySet()) {
            Civ civ = civs.get(key);
            civ.checkAllCitiesDefenses(second);
        }
    }

    public static void triggerAllDailyEvents(World world) {
        // The stamp is set before any work, so if a later step throws, the check in timersCheck
        // still keeps the daily group from firing again in the same minute.
        lastDailyRun=(int) world.func_82737_E() / 20;
        DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
        LOGGER.info("------------------------------------------------------------------------------------");
        LOGGER.info("TIMERS: Triggering daily events now..." + DATE_TIME_FORMATTER.format(new Date().toInstant()));
        main.sendAll("Daily Civ checks starting now...");
        processAllDailyBuildings(world);
        Civ.processAllCivsDailyTasks();
        City.processAllCitiesDailyTasks();
        // The log snapshot runs before clearDailyIncomes, after the daily building, civ and city
        // tasks.
        logAllObjectsDaily();
        clearDailyIncomes();
    }

    public static void triggerAllHourlyEvents(World world) {
        // The whole hourly group shares one try, so an exception skips the remaining hourly steps
        // without reaching timersCheck.
        try {
            lastHourlyRun=(int) world.func_82737_E() / 20;
            DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
            LOGGER.info("------------------------------------------------------------------------------------");
            LOGGER.info("TIMERS: Triggering hourly events now..." + DATE_TIME_FORMATTER.format(new Date().toInstant()));
            main.sendAll("Hourly Civ checks starting now...");
            processAllHourlyBuildings(world);
            Civ.processAllCivsHourlyTasks();
            processAllCitiesHourlyTasks();
            Calendar rightNow = Calendar.getInstance();
            // The hour is read again from Calendar at call time in the system default zone, not
            // taken from timersCheck, and is passed to the special hourly checks.
            int hour = rightNow.get(Calendar.HOUR_OF_DAY);
            checkSpecialHourlyEvents(hour);
        } catch (Exception e) {e.printStackTrace();}
    }

    public static void checkSpecialHourlyEvents(int hour) {
        // Because the hourly group runs at minute 1, market amounts and prices change at 07:01 and
        // 19:01 local time.
        if (hour == 7 || hour == 19) {
            MarketManager.modifyAllMarketAmountsAndPrices();
        }
        WarManager.checkHourlyEvents(hour);
        RaidManager.checkHourlyEvents(hour);
    }

    public static void triggerAll11MinuteEvents(World world) {
        try {
            last11MinuteRun = (int) world.func_82737_E() / 20;
            DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
            LOGGER.info("############--- TIMERS: Triggering 11 minute events now..." + DATE_TIME_FORMATTER.format(new Date().toInstant()) + " ---#############");
            main.saveAllDirtyObjects();
            CropsManager.destroyedCropCounter = 0;
            CropsManager.harvestedCropCounter = 0;
            CropsManager.waterCacheCrops.clear();
            Random rand = new Random();
            // nextInt(12) returns a value from 0 to 11. Value 1 sends player reminders and value 2
            // sends civ reminders, so each has a 1 in 12 chance per run and the other ten values
            // do nothing.
            int randomNum = rand.nextInt((12 - 0));
            if (randomNum == 1) {
                processPlayerHourlyReminders();
            } else if (randomNum == 2) {
                processCivHourlyReminders();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void triggerAll5MinuteEvents(World world) {
        last5MinuteRun=(int) world.func_82737_E() / 20;
        DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
        LOGGER.info("#########--- TIMERS: Triggering 5 minute events now..." + DATE_TIME_FORMATTER.format(new Date().toInstant()) + " ---#########");
        processAllCities5MinuteTasks();
        processAllPlayers5MinuteTasks();
    }

    public static void triggerAll1MinuteEvents(World world) {
        // The crop counters and water cache are also reset by the eleven-minute group; here they
        // are cleared every minute.
        CropsManager.destroyedCropCounter = 0;
        CropsManager.harvestedCropCounter = 0;
        CropsManager.waterCacheCrops.clear();
        Instant instant = Instant.now();
        // Set to epoch seconds to match the timeSeconds comparison in timersCheck.
        last1MinuteRun=instant.getEpochSecond();
        DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
        // Unlike the other building loops, this one has no try of its own. An exception goes up to
        // timersCheck's catch, and the stamp set above stops an immediate retry.
        processAll1MinuteBuildings(world);
    }

    //REMINDERS
    public static void processPlayerHourlyReminders() {
        // Looks up each online player's record by the func_195047_I_ value. The only action taken
        // is logging a record that is missing.
        for (PlayerEntity playerEntity : main.currentServer.func_184103_al().func_181057_v()) {
            Player player = Player.getByName(playerEntity.func_195047_I_());
            if (player == null) {
                LOGGER.info("Player is null, everything in the world is broken. ");
            }
        }

    }

    public static void processCivHourlyReminders() {
        LOGGER.info("JOB: Send out civ reminders randomly... ");
        int i = 1;
        // Every civ gets both the research reminder and the house reminder on each call.
        for (Integer key : Civ.getCivs().keySet()) {
            Civ civ = Civ.getCivs().get(key);
            civ.sendNoResearchReminder();
            civ.sendHouseReminder();
            i++;
        }
    }

    //END REMINDERS

    public static void processAllCities5MinuteTasks() {
        processAllCitiesAddConstruction();
        checkAllFarmsCompleted();
    }

    public static void processAllPlayers5MinuteTasks() {
        // Only players whose int-truncated func_226277_ct_ or func_226281_cx_ value differs from
        // the stored last X or Z are rewarded. Players standing still earn nothing.
        for (PlayerEntity playerEntity : main.currentServer.func_184103_al().func_181057_v()) {
            Player player = Player.getByName(playerEntity.func_195047_I_());
            if (player == null) {
                LOGGER.info("Player is null, everything in the world is broken. ");
            } else {
                if (player.getLastXPos() == (int) playerEntity.func_226277_ct_() && (player.getLastZPos() == (int) playerEntity.func_226281_cx_())) {
                    //same spot
                } else {
                    player.setLastXPos((int) playerEntity.func_226277_ct_());
                    player.setLastZPos((int) playerEntity.func_226281_cx_());
                    // A player who moved gains 5 times their level in experience (level 3 gives
                    // 15) and is credited with 5 online minutes, one run's worth.
                    player.addExperience(5 * player.getLevel());
                    player.setTimeOnlineMinutes(player.getTimeOnlineMinutes() + 5);
                }
            }

        }
    }

    public static void processAllCitiesHourlyTasks() {
        processAllCitiesHourlyCulture();
        processAllCitiesHourlyTradeIncome();
    }

    public static void processAllCitiesHourlyCulture() {
        // The en-US format groups thousands with commas, so 12345 prints as "12,345".
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        LOGGER.info("");
        LOGGER.info("JOB: Process hourly culture: ");
        int i = 1;
        for (Integer key : City.getCities().keySet()) {
            City city = City.get(key);
            LOGGER.info("    " + i + ". Hourly Job: Adding culture points for city: " + city.getName() + " culture: " + nf.format(city.getHourlyCulture()));
            // Both the log line and the civ message are built before addHourlyCulture runs, so
            // they report the city's hourly culture as it was before adding.
            city.getCiv().sendCiv("  " + city.getName() + " Hourly Job: Adding " + nf.format(city.getHourlyCulture()) + " culture points. ");
            city.addHourlyCulture();
            i++;
        }
    }

    //5 minute
    public static void checkAllFarmsCompleted() {
        int i = 1;
        for (Integer key : City.getCities().keySet()) {
            City city = City.get(key);
            city.checkAllFarmsCompleted();
        }
    }

    public static void processAllCitiesHourlyTradeIncome() {
        LOGGER.info("");
        LOGGER.info("JOB: Process hourly trade incomes: ");
        int i = 1;
        for (Integer key : City.getCities().keySet()) {
            City city = City.get(key);
            city.addHourlyTradeIncome();
        }
    }

    //5 minute
    public static void processAllCitiesAddConstruction() {
        LOGGER.info("JOB: Process 5 min hammers construction: ");
        int i = 1;
        for (Integer key : City.getCities().keySet()) {
            City city = City.get(key);
            // The log shows a five-minute share of the hourly hammers, since an hour has 12
            // five-minute runs. For example, 100 hourly hammers gives 100 / 12 = 8.33, shown as 8.
            LOGGER.info("  " + i + ". " + city.getName() + ": 5 min Job: Adding hammers: " + city.getHourlyHammers() + " / 12 = " + Math.round(city.getHourlyHammers() / 12D));
            city.addConstructionHammers();
            i++;
        }
    }

    static void processAllDailyBuildings(World world) {
        LOGGER.info("---------------------------------------------------------------------------------");
        LOGGER.info("Calling processAllDailyBuildings now...");
        // restaurantFoodNeeded is reset to 0 before any building's daily processing runs.
        main.restaurantFoodNeeded = 0;
        // One try covers the whole loop, so an exception in one building skips every building
        // after it for that day.
        try {
            for (Building building : BuildingsManager.getBuildings()) {
                // Only complete, enabled buildings get daily processing.
                if (building.isComplete() && !building.isDisabled()) {
                    building.processDaily(world);
                }
            }
        } catch (Exception e) {
            LOGGER.info("Exception error in processAllDailyBuildings = ");
            e.printStackTrace();
        }
    }

    static void processAllHourlyBuildings(World world) {
        LOGGER.info("---------------------------------------------------------------------------------");
        LOGGER.info("Calling processAllHourlyBuildings now...");
        try {
            for (Building building : BuildingsManager.getBuildings()) {
                if (building.isComplete() && !building.isDisabled()) {
                    // Each active building gets its bonus before its hourly processing.
                    building.giveBuildingBonus();
                    building.processHourly(world);
                }
                // about 5% of buildings get their support rechecked each hour
                Random rand = new Random();
                // Values run from 0 to 99, and 0 to 4 pass, which is five values. Every building
                // can be rechecked, including incomplete or disabled ones.
                int randomNum = rand.nextInt((100 - 0));
                if (randomNum <= 4) {
                    recheckBuildingValidation(building);
                }
            }
            // Traps are checked only after the building loop, so they are skipped if that loop
            // throws.
            TrapsManager.checkAllTrapsHourly();
        } catch (Exception e) {
            LOGGER.info("Exception error in processAllHourlyBuildings = ");
            e.printStackTrace();
        }
    }

    static void recheckBuildingValidation(Building building) {
        LOGGER.info(building.getCity()+": Rechecking support for building "+building.getName()+" "+building.getId());
        BuildingType buildingType = BuildingType.get(building.getName());
        // Works out the chunks the building covers from its name, its own chunk coordinates and
        // its facing, and then checks support across all of them at func_177956_o of the start
        // position.
        ArrayList<Pair<Integer, Integer>> buildingChunks = BuildingsManager.getBuildingChunks(building.getName(), new Pair(building.getChunkX(), building.getChunkZ()), building.getBuildingFacing());
        String response = BuildingsManager.hasEnoughSupportAllChunks(buildingType, buildingChunks, building.getStartPos().func_177956_o());
        // Any response other than the empty string counts as a failed check, and it is logged
        // along with the response text.
        if (!response.equals("")) {
            LOGGER.info("Validation on this building: "+building.getName()+" has failed now... marking as unsupported, disabling.");
            LOGGER.info("RESPONSE "+response);
        }
    }

    static void processAll1MinuteBuildings(World world) {
        LOGGER.info("######--- Calling processAll1MinuteBuildings now... ---###### ");
            // Only complete, enabled buildings get one-minute processing.
            for (Building building : BuildingsManager.getBuildings()) {
                if (building.isComplete() && !building.isDisabled()) {
                    building.process1Minute(world);
                }
            }
    }

    public static void logAllObjectsDaily() {
        try {
            String sql;
            PreparedStatement preparedStmt;

            LOGGER.info("Saving daily log entries now...");
            LOGGER.info("Saving daily civs logs now...");
            // Each insert-select copies every live row and puts current_date in front, so each log
            // table must have logDate as its first column followed by the source table's columns
            // in the same order.
            sql = "insert into civsLogs (select current_date as logDate,C.* from civs as C)";
            preparedStmt = server.getDBConnection().prepareStatement(sql);
            preparedStmt.execute();
            preparedStmt.close();

            LOGGER.info("Saving daily cities logs now...");
            sql = "insert into citiesLogs (select current_date as logDate,C.* from cities as C) ";
            preparedStmt = server.getDBConnection().prepareStatement(sql);
            preparedStmt.execute();
            preparedStmt.close();

            LOGGER.info("Saving daily buildings logs now...");
            sql = "insert into buildingsLogs (select current_date as logDate, B.* from buildings as B) ";
            preparedStmt = server.getDBConnection().prepareStatement(sql);
            preparedStmt.execute();
            preparedStmt.close();

            // This update has no where clause, so it blanks blocksUsed on every buildingsLogs row,
            // including rows from earlier days.
            sql = "update buildingsLogs set blocksUsed='' ";
            preparedStmt = server.getDBConnection().prepareStatement(sql);
            preparedStmt.execute();
            preparedStmt.close();

            LOGGER.info("Saving daily marketItems logs now...");
            // Only enabled market items are copied into the log.
            sql = "insert into marketItemsLogs (select current_date as logDate, M.* from marketItems M where M.enabled=1) ";
            preparedStmt = server.getDBConnection().prepareStatement(sql);
            preparedStmt.execute();
            preparedStmt.close();

            LOGGER.info("Saving daily players logs now...");
            sql = "insert into playersLogs (select current_date as logDate, P.* from players P) ";
            preparedStmt = server.getDBConnection().prepareStatement(sql);
            preparedStmt.execute();
            preparedStmt.close();

        } catch (Exception e) {
            LOGGER.info("Error in logAllObjectsDaily, please help. ");
            e.printStackTrace();
        }
    }

    public static void clearDailyIncomes() {
        // Zeroes the daily income of every civ, city and player in the in-memory registries.
        LOGGER.info("Clearing all daily incomes now...");
        for (Integer key : Civ.getCivs().keySet()) {
            Civ civ = Civ.getCivs().get(key);
            civ.setDailyIncome(0);
        }
        for (Integer key : City.getCities().keySet()) {
            City city = City.getCities().get(key);
            city.setDailyIncome(0);
        }
        for (Integer key : Player.getPlayers().keySet()) {
            Player player = Player.getPlayers().get(key);
            player.setDailyIncome(0);
        }
    }
}
