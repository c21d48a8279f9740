/*
 * Keeps every civilization of the game in static in-memory maps, loaded once from the civs table
 * and written back in batches. It also holds the player commands, the chat exchange and the
 * scheduled jobs that read and change a civ. Setters that change stored state raise a per-civ save
 * flag, and saveCivs upserts only flagged civs unless a full save is asked for. Founding a civ
 * takes two steps: the rules are checked and the spot is stored on the Player, then the next chat
 * line supplies the city name. Hourly jobs end anarchy periods, recompute beakers from the cities,
 * move research through a comma-terminated queue and recompute scores. Cities, buildings, groups
 * and techs are found by scanning their own static registries for this civ's id.
 */
package AlteLor;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.net.InetAddress;
import java.net.URI;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.util.Pair;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.Util;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Civ {

    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Captured once when the class is initialised; loadCivs and saveCivs take their database
     * connection from it.
     */
    private static main server = main.getServer();

    /**
     * Registry keyed by civ id with insertion order kept, so after loadCivs iteration follows id
     * order with newly founded civs appended at the end.
     */
    private static LinkedHashMap<Integer, Civ> civs = new LinkedHashMap<Integer, Civ>();
    /**
     * Name-to-id index behind getByName; loadCivs and createCivilization fill it, with exact,
     * case-sensitive keys.
     */
    private static Hashtable<String, Integer> civNames = new Hashtable<String, Integer>();

    /**
     * Highest id handed out or loaded so far. The constructor pre-increments it for id 0, so
     * loadCivs has to run before any civ is founded or a new id could match a stored one.
     */
    static int maxId = 0;

    private int id;
    private String name;

    private int chunkX;
    private int chunkY;
    private int chunkZ;
    private int gold;
    private int score;
    private int beakersTotal;
    private int hourlyBeakers;
    private int dailyIncome = 0;
    private String currResearch;
    private String researchQueue;
    private String government;
    private LocalDateTime governmentTimeStart;
    private String newGovernment;
    private ArrayList<String> groups;
    private String cottageFoodsList = "";
    private int settlersReady;
    /**
     * -1 marks a civ that never picked a raid hour. getRaidTimeStart reports 12 for it and
     * setRaidHour then allows a change on any day; saveCivs writes the raw -1.
     */
    private int raidTimeStart = -1;
    /**
     * Player names, stored in the database as one comma-joined string and split back in the
     * constructor.
     */
    private ArrayList<String> outlawedPlayers = new ArrayList<String>();
    private boolean pillaged = false;
    private String discordUrl;
    private int policiesChosenCnt = 0;
    private int policiesRemovedCnt = 0;
    private int warPoliciesChosenCnt = 0;
    private int warPoliciesRemovedCnt = 0;

    /**
     * Raised by most setters and mutators. saveCivs skips civs where it is false unless fullSave
     * is set, and clears it as each civ joins the batch.
     */
    private boolean needsSaveFlag = false;
    /**
     * Held only in memory; it is not among the columns saveCivs writes.
     */
    private boolean isRaidActive = false;

    public ArrayList<Civ> fightCivsCaptured = new ArrayList<Civ>();  // with a raid, we count their civs and cities taken by our player
    public ArrayList<City> fightCitiesCaptured = new ArrayList<City> ();

    /**
     * Fight counters live only in memory. getFightStats reports them only while at least one of
     * the four is above zero.
     */
    private int fightOurBuildingsDisabled = 0;
    private int fightEnemyBuildingsDisabled = 0;
    private int fightTheirPlayersKilled = 0;
    private int fightOurPlayersKilled = 0;
    /**
     * Fallback text that showFightStats prints when every live counter is zero.
     */
    private String lastFightStats = "";

    /**
     * Place by score set by rankAllCivs, with 1 the highest. It stays 0 until ranking runs, and 0
     * falls in the no-discount band of getTechCost and getTechBeakers.
     */
    private int rank;
    /**
     * Raised by markResearchFinished to the highest tech era learned; nothing in this class lowers
     * it.
     */
    private int era = 1;
    /**
     * Names added and removed through addToMembersList and removeFromMembersList. civInfo and
     * sendHouseReminder walk it; saveCivs does not write it.
     */
    private ArrayList<String> membersList = new ArrayList<String>();

    /**
     * Builds a civ from stored column values or from createCivilization; id 0 asks for the next id
     * from maxId. groups and outlawedPlayers arrive as comma-joined strings and are split into
     * mutable lists, e.g. "leaders,traders" becomes two entries, while null or an empty string
     * gives an empty list.
     */
    public Civ(int id, String name, int chunkX, int chunkY, int chunkZ, int gold, int score,
               int beakersTotal, int hourlyBeakers, int dailyIncome, String currResearch, String researchQueue,
               String government, LocalDateTime governmentTimeStart, String newGovernment, String groups, String cottageFoodsList,
               int settlersReady, int raidTimeStart, String outlawedPlayers, Boolean pillaged, String discordUrl,
               int policiesChosenCnt, int policiesRemovedCnt, int warPoliciesChosenCnt, int warPoliciesRemovedCnt) {

        if (id == 0) {
            id = ++maxId; // new civ auto increment add
        }
        this.id = id;
        this.name = name;
        this.chunkX = chunkX;
        this.chunkY = chunkY;
        this.chunkZ = chunkZ;
        this.gold = gold;
        this.score = score;
        this.beakersTotal = beakersTotal;
        this.hourlyBeakers = hourlyBeakers;
        this.dailyIncome = dailyIncome;
        this.currResearch = currResearch;
        this.researchQueue = researchQueue;
        this.government = government;
        this.governmentTimeStart = governmentTimeStart;
        this.newGovernment = newGovernment;

        if ((groups != null) && (!groups.equals(""))) {
            this.groups = new ArrayList<String> (Arrays.asList(groups.split(",")));
        } else {
            // start a new empty groups list
            this.groups = new ArrayList<String> ();
        }

        this.cottageFoodsList = cottageFoodsList;
        this.settlersReady = settlersReady;
        this.raidTimeStart = raidTimeStart;


        if ((outlawedPlayers != null) && (!outlawedPlayers.equals(""))) {
            this.outlawedPlayers = new ArrayList<String> (Arrays.asList(outlawedPlayers.split(",")));
        } else {
            // start a new empty outlaws list
            this.outlawedPlayers = new ArrayList<String> ();
        }

        this.pillaged = pillaged;

        this.discordUrl = discordUrl;
        this.policiesChosenCnt = policiesChosenCnt;
        this.policiesRemovedCnt = policiesRemovedCnt;
        this.warPoliciesChosenCnt = warPoliciesChosenCnt;
        this.warPoliciesRemovedCnt = warPoliciesRemovedCnt;
    }


    public static Civ get(int id) {
        return civs.get(id);
    }

    /**
     * Returns null for an unknown name. The lookup is exact and case-sensitive because civNames is
     * a plain Hashtable.
     */
    public static Civ getByName(String name) {

        if (civNames.get(name) == null) {
            return null;
        }

        int civId = civNames.get(name);

        return civs.get(civId);
    }

    /**
     * Hands out the live registry map itself, so callers iterate, and may change, the shared
     * state.
     */
    public static LinkedHashMap<Integer, Civ> getCivs() {
        return civs;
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

    public int getChunkX() {
        return chunkX;
    }

    public int getChunkY() {
        return chunkY;
    }

    public int getChunkZ() {
        return chunkZ;
    }

    public int getGold() {
        return gold;
    }


    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getBeakersTotal() {
        return beakersTotal;
    }

    public void setBeakersTotal(int beakersTotal) {
        this.beakersTotal = beakersTotal;
        this.setNeedsSaveFlag(true);
    }

    public int getHourlyBeakers() {
        return hourlyBeakers;
    }

    public void setHourlyBeakers(int hourlyBeakers) {
        this.hourlyBeakers = hourlyBeakers;
        setNeedsSaveFlag(true);
    }


    public int getDailyIncome() {
        return dailyIncome;
    }

    public void setDailyIncome(int dailyIncome) {
        this.dailyIncome = dailyIncome;
        setNeedsSaveFlag(true);
    }

    public void addDailyIncome(int coins) {
        this.dailyIncome += coins;
        setNeedsSaveFlag(true);
    }

    public String getCurrResearch() {
        return currResearch;
    }

    public void setCurrResearch(String currResearch) {
        this.currResearch = currResearch;
        setNeedsSaveFlag(true);
    }


    public String getResearchQueue() {
        return researchQueue;
    }

    public void setResearchQueue(String researchQueue) {
        this.researchQueue = researchQueue;
        setNeedsSaveFlag(true);
    }

    public String getGovernment() {
        return government;
    }


    public void setGovernment(String government) {
        this.government = government;
        setNeedsSaveFlag(true);
    }

    public LocalDateTime getGovernmentTimeStart() {
        return governmentTimeStart;
    }

    public void setGovernmentTimeStart(LocalDateTime governmentTimeStart) {
        this.governmentTimeStart = governmentTimeStart;
        setNeedsSaveFlag(true);
    }


    public String getNewGovernment() {
        return newGovernment;
    }

    public void setNewGovernment(String newGovernment) {
        this.newGovernment = newGovernment;
        setNeedsSaveFlag(true);
    }


    /**
     * No bounds check here; deposit, withdraw and buyNewResearch compare balances before calling
     * these.
     */
    public void addGold(int goldAmount) {
        this.gold += goldAmount;
        setNeedsSaveFlag(true);
    }

    /**
     * Nothing here stops the balance from going below zero, so callers check gold first, as
     * withdraw and buyNewResearch do.
     */
    public void subtractGold(int goldAmount) {
        this.gold -= goldAmount;
        setNeedsSaveFlag(true);
    }

    public int getScore() {
        return score;
    }

    /**
     * Written every hour by recalculateScore; rankAllCivs and civList sort on it.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public String getCottageFoodsList() {
        return cottageFoodsList;
    }


    public void setCottageFoodsList(String cottageFoodsList) {
        this.cottageFoodsList = cottageFoodsList;
        setNeedsSaveFlag(true);
    }

    public int getSettlersReady() {
        return settlersReady;
    }

    public void setSettlersReady(int settlersReady) {
        this.settlersReady = settlersReady;
        setNeedsSaveFlag(true);
    }

    public boolean needsSaveFlag() {
        return needsSaveFlag;
    }

    public void setNeedsSaveFlag(boolean needsSaveFlag) {
        this.needsSaveFlag = needsSaveFlag;
    }

    /**
     * Maps the -1 unset marker to hour 12, so a civ that never chose a raid hour shows 12 in
     * civInfo and showCivTimes.
     */
    public int getRaidTimeStart() {
        if (raidTimeStart == -1) {
            return 12;
        } else {
            return raidTimeStart;
        }
    }

    public void setRaidTimeStart(int raidTimeStart) {
        this.raidTimeStart = raidTimeStart;
        setNeedsSaveFlag(true);
    }

    public boolean isRaidActive() {
        return isRaidActive;
    }

    public void setRaidActive(boolean raidActive) {
        isRaidActive = raidActive;
    }


    /**
     * Returns the live list, so changes made through it do not raise the save flag.
     */
    public ArrayList<String> getOutlawedPlayers() {
        return outlawedPlayers;
    }

    /**
     * Command handler that lets a civ member outlaw a player by name. It checks that the caller
     * has a civ, that the name is not already listed and that the target has a Player record, then
     * adds the name and raises the save flag. If the target is standing inside a city of the
     * outlawing civ, that city puts them on its enemies-in-culture list at once. Returns 1 on
     * every path, as a Brigadier command result.
     */
    public static int addOutlawedPlayer(PlayerEntity playerEntity, String playerName) {

        Player player = Player.getByName(playerEntity.func_145748_c_().getString());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "You are not yet a member of a civ sire.");
            return 1;
        }

        if (civ.outlawedPlayers.contains(playerName)) {
            main.send(playerEntity, "THey have already been outlawed. ");
            return 1;
        }

        Player player2 = Player.getByName(playerName);
        if (player2 == null) {
            main.send(playerEntity, "Player with that name not found");
            return 1;
        }

        City city2 = player2.getCityStandingInside();
        // Only a city owned by the outlawing civ takes the player on as an enemy. A city of
        // another civ just gets the notice further below.
        if (city2 != null && city2.getCiv().getId() == civ.getId()) {
            LOGGER.info("outlaw added to city enemy list now...");
            // add them to city enemies list
            city2.addToEnemiesInCulture(player2);
        }

        civ.sendCiv(player2.getName() + " has been outlawed from your civ. ");

        // city2 may belong to any civ, this one included, so the civ whose city the player stands
        // in is told which civ outlawed them.
        if (city2 != null) city2.getCiv().sendCiv(player2.getName() + " has been outlawed from civ: " + civ.getName() + ". ");

        civ.outlawedPlayers.add(playerName);
        civ.setNeedsSaveFlag(true);

        return 1;
    }


    public boolean isOutlawedPlayer(String playerName) {
        return outlawedPlayers.contains(playerName);
    }

    /**
     * Clears the name from the outlaw list and from the enemies-in-culture list of every city of
     * the civ. A name that was never listed still passes, since ArrayList.remove of an absent item
     * just returns false.
     */
    public static int removeOutlawedPlayer(PlayerEntity playerEntity, String playerName) {

        Player player = Player.getByName(playerEntity.func_145748_c_().getString());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "You are not yet a member of a civ sire.");
            return 1;
        }

        Player player2 = Player.getByName(playerName);
        if (player2 == null) {
            main.send(playerEntity, "Player with that name not found");
            return 1;
        }

        // remove them from the enemies in culture list of every city
        for (City city: civ.getCivCities()) {
            city.removeFromEnemiesInCulture(player2);
        }

        civ.outlawedPlayers.remove(playerName);
        civ.setNeedsSaveFlag(true);
        return 1;
    }


    public int getFightOurBuildingsDisabled() {
        return fightOurBuildingsDisabled;
    }


    public void setFightOurBuildingsDisabled(int fightOurBuildingsDisabled) {
        this.fightOurBuildingsDisabled = fightOurBuildingsDisabled;
    }

    /**
     * Fight code bumps these counters one at a time; the setters reset them.
     */
    public void add1FightOurBuildingsDisabled() {
        this.fightOurBuildingsDisabled++;
    }


    public int getFightEnemyBuildingsDisabled() {
        return fightEnemyBuildingsDisabled;
    }


    public void setFightEnemyBuildingsDisabled(int fightEnemyBuildingsDisabled) {
        this.fightEnemyBuildingsDisabled = fightEnemyBuildingsDisabled;
    }


    public void add1FightEnemyBuildingsDisabled() {
        this.fightEnemyBuildingsDisabled++;
    }


    public int getFightTheirPlayersKilled() {
        return fightTheirPlayersKilled;
    }


    public void setFightTheirPlayersKilled(int fightTheirPlayersKilled) {
        this.fightTheirPlayersKilled = fightTheirPlayersKilled;
    }


    public void add1FightTheirPlayersKilled() {
        this.fightTheirPlayersKilled++;
    }


    public int getFightOurPlayersKilled() {
        return fightOurPlayersKilled;
    }


    public void setFightOurPlayersKilled(int fightOurPlayersKilled) {
        this.fightOurPlayersKilled = fightOurPlayersKilled;
    }

    public void add1FightOurPlayersKilled() {
        this.fightOurPlayersKilled++;
    }


    public boolean isPillaged() {
        return pillaged;
    }


    /**
     * Raising pillaged also raises the save flag. The happiness penalty itself is applied
     * separately by addPillageUnhappinessBonus.
     */
    public void setPillaged(boolean pillaged) {
        this.pillaged = pillaged;
        setNeedsSaveFlag(true);
    }

    public String getLastFightStats() {
        return lastFightStats;
    }

    public void setLastFightStats(String lastFightStats) {
        this.lastFightStats = lastFightStats;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getEra() {
        return era;
    }

    public void setEra(int era) {
        this.era = era;
    }

    public ArrayList<String> getMembersList() {
        return membersList;
    }

    public void addToMembersList(String playerName) {
        this.membersList.add(playerName);
    }

    public void removeFromMembersList(String playerName) {
        this.membersList.remove(playerName);
    }

    public String getDiscordUrl() {
        return discordUrl;
    }


    public void setDiscordUrl(String discordUrl) {
        this.discordUrl = discordUrl;
        setNeedsSaveFlag(true);
    }


    public int getPoliciesChosenCnt() {
        return policiesChosenCnt;
    }


    public void setPoliciesChosenCnt(int policiesChosenCnt) {
        this.policiesChosenCnt = policiesChosenCnt;
    }


    public int getPoliciesRemovedCnt() {
        return policiesRemovedCnt;
    }


    public void setPoliciesRemovedCnt(int policiesRemovedCnt) {
        this.policiesRemovedCnt = policiesRemovedCnt;
    }


    public int getWarPoliciesChosenCnt() {
        return warPoliciesChosenCnt;
    }


    public void setWarPoliciesChosenCnt(int warPoliciesChosenCnt) {
        this.warPoliciesChosenCnt = warPoliciesChosenCnt;
    }


    public int getWarPoliciesRemovedCnt() {
        return warPoliciesRemovedCnt;
    }


    public void setWarPoliciesRemovedCnt(int warPoliciesRemovedCnt) {
        this.warPoliciesRemovedCnt = warPoliciesRemovedCnt;
    }

    /**
     * Moves coins from the caller's own purse into the treasury of their civ and adds the amount
     * to their civ-contribution total. Zero or negative amounts return without a message.
     * Otherwise the player must hold at least the amount: holding 500 and depositing 600 is
     * refused with the formatted balance. Returns 1 on every path.
     */
    public static int deposit(PlayerEntity playerEntity, int amount) {

        // The US locale gives comma grouping, so 1234567 prints as 1,234,567.
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        Player player = Player.getByName(playerEntity.func_145748_c_().getString());

        if (player == null) {
            main.send(playerEntity, "Cant find player");
            return 1;
        }

        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "No civ to donate to.");
            return 1;
        }

        if (amount <= 0) {
            return 1;
        }

        if (player.getGold() < amount) {
            main.send(playerEntity, "Not enough coins, you only have " + nf.format(player.getGold()) + " gold.");
            return 1;
        }

        // The player's balance was checked above, so the debit cannot take them below zero.
        civ.addGold(amount);
        player.subtractGold(amount);

        main.send(playerEntity, "Civ " + civ.getName() + " was given " + nf.format(amount) + " gold coins");

        // add to his total given to civ
        player.addCivCoinsEarned(amount);

        return 1;
    }

    /**
     * Moves coins from the treasury to the caller, who must be in the civ's leaders group. Unlike
     * deposit, the civ is reached through the caller's city, so a player with no city is refused.
     * The contribution total drops by the same amount and can go below what the player put in.
     */
    public static int withdraw(PlayerEntity playerEntity, int coins) {

        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        Player player = Player.getByName(playerEntity.func_145748_c_().getString());

        if (player == null) {
            main.send(playerEntity, "Cant find player");
            return 1;
        }

        if (coins <= 0) {
            return 1;
        }

        City city = player.getCity();

        if (city == null) {
            main.send(playerEntity, "No city to withdraw from.");
            return 1;
        }

        Civ civ = city.getCiv();

        // Leadership is a PlayerGroup whose key is the civ id plus "-leaders", e.g. "7-leaders"
        // for civ 7.
        if (!PlayerGroup.isPlayerInGroup(civ.getId() + "-leaders", player.getId())) {
            main.send(playerEntity, "Must be in the leaders group to run this command.");
            return 1;
        }

        if (civ.getGold() < coins) {
            main.send(playerEntity, "Not enough coins, civ only have " + nf.format(civ.getGold()) + " coins.");
            return 1;
        }

        civ.subtractGold(coins);
        player.addGold(coins);

        main.send(playerEntity, "You have withdrawn " + nf.format(coins) + " coins from the civ.");

        // take this much out of his overall totals of helping
        // civ
        player.subtractCivCoinsEarned(coins);

        return 1;
    }


    /**
     * Resolves the name to a tech id and looks up the CivTech record keyed "civId-techId". A
     * record is created as soon as research is bought, so only one with a completion time counts
     * as known; a tech still in progress returns false. A null or empty name counts as known, and
     * an unknown name counts as not known.
     */
    public boolean knowsTech(String techName) {

        if ((techName == null) || (techName.equals(""))) {
            return true; // safe to say already know the lack of a tech
        }

        Technology tech = Technology.getByName(techName);

        if (tech == null) {
            return false;
        }

        CivTech civTech = CivTech.get((getId() + "-" + tech.getId()));

        if (civTech != null && civTech.getTimeCompleted() != null) {
            return true;
        }

        return false;
    }

    /**
     * Same test by id, used for prerequisite slots where 0 means unused. No Technology lookup
     * happens, so an id with no tech simply has no CivTech and returns false.
     */
    public boolean knowsTech(int techId) {

        if (techId == 0) {
            return true; // tech id 0 means no tech is required, so every civ knows it
        }

        CivTech civTech = CivTech.get((getId() + "-" + techId));

        if (civTech != null && civTech.getTimeCompleted() != null) {
            return true;
        }

        return false;
    }

    /**
     * Fills civs and civNames from every row of the civs table in id order and raises maxId to the
     * highest id, so later founded civs continue after it. Any SQL failure is rethrown unchecked,
     * so the caller stops instead of returning normally.
     */
    public static void loadCivs() {

        try {
            // load in settings from sql
            Statement stm = server.getDBConnection().createStatement();
            String sql = "select * from civs order by id";
            ResultSet rst = stm.executeQuery(sql);
            while (rst.next()) {

                LOGGER.info("   Loading Civ name = " + rst.getString("name"));

                // The stored text uses this pattern. The all-zero date is what saveCivs writes for
                // a null start time, so it maps back to null here.
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                String tempGovernmentTimeStart = rst.getString("governmentTimeStart");
                LocalDateTime governmentTimeStart = null;
                if (!tempGovernmentTimeStart.equals("0000-00-00 00:00:00")) {
                    governmentTimeStart = LocalDateTime.parse(tempGovernmentTimeStart, formatter);
                }

                // instantiate new civ obj
                Civ civ = new Civ(rst.getInt("id"), rst.getString("name"), rst.getInt("chunkx"), rst.getInt("chunky"), rst.getInt("chunkz"),
                        rst.getInt("gold"), rst.getInt("score"), rst.getInt("beakersTotal"), rst.getInt("hourlyBeakers"),
                        rst.getInt("dailyIncome"), rst.getString("currResearch"), rst.getString("researchQueue"),
                        rst.getString("government"), governmentTimeStart, rst.getString("newGovernment"), rst.getString("groups"),
                        rst.getString("cottageFoodsList"), rst.getInt("settlersReady"), rst.getInt("raidTimeStart"), rst.getString("outlawedPlayers"), rst.getBoolean("pillaged"),
                        rst.getString("discordUrl"), rst.getInt("policiesChosenCnt"), rst.getInt("policiesRemovedCnt"),
                        rst.getInt("warPoliciesChosenCnt"), rst.getInt("warPoliciesRemovedCnt"));
                // Both maps are updated together so that get and getByName agree for each loaded
                // civ.
                civs.put(civ.id, civ);
                civNames.put(civ.name, civ.id);

                if (civ.id > maxId) {
                    maxId = civ.id;
                }
            }
            rst.close();
            stm.close();

        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        LOGGER.info("Loaded " + civs.size() + " civs from database.");
    }

    /**
     * Re-applies effects that live on cities rather than in the civs row: the pillage happiness
     * penalty for pillaged civs and the current government's bonuses. It reaches cities through
     * getCivCities, so cities must already be loaded or these civs get no bonuses.
     */
    public static void checkOnloadCivs() {

        for (Integer key : Civ.getCivs().keySet()) {
            Civ civ = Civ.get(key);

            if (civ.pillaged) {
                civ.addPillageUnhappinessBonus();
            }

            civ.addGovernmentBonuses();
        }

        LOGGER.info("OnLoaded Civ checking specials now...");
    }

    /**
     * Incremental save: only civs with the save flag raised are written.
     */
    public static void saveCivs() {
        saveCivs(false);
    }

    /**
     * Upserts civs with one prepared INSERT ... ON DUPLICATE KEY UPDATE, so new and existing ids
     * go through the same statement. Each saved civ has its flag cleared and is remembered in
     * flaggedCivs; if anything throws, every remembered civ is flagged again so the next run
     * retries it. The 26 parameters must be set in exactly the column order of the statement.
     */
    public static void saveCivs(boolean fullSave) {
        ArrayList<Civ> flaggedCivs = new ArrayList<Civ>();
        try {

            LOGGER.info("...saveCivs now...");
            // batch execute all inserts
            String sql = "insert into civs (id, name, chunkx, chunky, chunkz, gold, score, beakersTotal, " +
                    "hourlyBeakers, dailyIncome, currResearch, researchQueue, " +
                    "government, governmentTimeStart, newGovernment, `groups`, cottageFoodsList, " +
                    "settlersReady, raidTimeStart, outlawedPlayers, pillaged, discordUrl, " +
                    "policiesChosenCnt, policiesRemovedCnt, warPoliciesChosenCnt, warPoliciesRemovedCnt) " +
                    "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) " +
                    "on duplicate key update name=Values(name), chunkx=Values(chunkx), chunky=Values(chunky), chunkz=Values(chunkz)," +
                    "gold=Values(gold),score=Values(score),beakersTotal=Values(beakersTotal)," +
                    "hourlyBeakers=Values(hourlyBeakers),dailyIncome=Values(dailyIncome)," +
                    "currResearch=Values(currResearch),researchQueue=Values(researchQueue)," +
                    "government=Values(government),governmentTimeStart=Values(governmentTimeStart)," +
                    "newGovernment=Values(newGovernment),`groups`=Values(`groups`), " +
                    "cottageFoodsList=Values(cottageFoodsList), settlersReady=Values(settlersReady), " +
                    "raidTimeStart=Values(raidTimeStart), outlawedPlayers=Values(outlawedPlayers), pillaged=Values(pillaged), discordUrl=Values(discordUrl), " +
                    "policiesChosenCnt=Values(policiesChosenCnt), policiesRemovedCnt=Values(policiesRemovedCnt), " +
                    "warPoliciesChosenCnt=Values(warPoliciesChosenCnt), warPoliciesRemovedCnt=Values(warPoliciesRemovedCnt)";


            PreparedStatement statement = server.getDBConnection().prepareStatement(sql);

            int i = 0;
            for (Integer key : civs.keySet()) {
                Civ civ = civs.get(key);

                // Without fullSave, civs whose flag is down are skipped entirely.
                if (!fullSave && !civ.needsSaveFlag()) {
                    continue;
                }

                // The flag is cleared before the batch runs, which is why the catch block restores
                // it from flaggedCivs.
                civ.setNeedsSaveFlag(false);
                flaggedCivs.add(civ);

                int f = 1; // bump index by one at each use

                statement.setInt(f++, civ.getId());
                statement.setString(f++, civ.getName());
                statement.setInt(f++, civ.getChunkX());
                statement.setInt(f++, civ.getChunkY());
                statement.setInt(f++, civ.getChunkZ());
                statement.setInt(f++, civ.getGold());
                statement.setInt(f++, civ.getScore());
                statement.setInt(f++, civ.beakersTotal);
                statement.setInt(f++, civ.hourlyBeakers);
                statement.setInt(f++, civ.dailyIncome);
                statement.setString(f++, civ.currResearch);
                statement.setString(f++, civ.researchQueue);
                statement.setString(f++, civ.government);

                // A null start time is written as the all-zero date, which loadCivs turns back
                // into null.
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                if (civ.governmentTimeStart == null) {
                    statement.setString(f++, "0000-00-00 00:00:00");
                } else {
                    statement.setString(f++, civ.governmentTimeStart.format(formatter));
                }

                statement.setString(f++, civ.newGovernment);
                // Lists are stored comma-joined, the reverse of the split in the constructor; an
                // empty list becomes an empty string.
                statement.setString(f++, String.join(",", civ.groups));

                statement.setString(f++, civ.cottageFoodsList);
                statement.setInt(f++, civ.settlersReady);
                statement.setInt(f++, civ.raidTimeStart);
                statement.setString(f++, String.join(",", civ.outlawedPlayers));
                statement.setBoolean(f++, civ.pillaged);
                statement.setString(f++, civ.discordUrl);
                statement.setInt(f++, civ.policiesChosenCnt);
                statement.setInt(f++, civ.policiesRemovedCnt);
                statement.setInt(f++, civ.warPoliciesChosenCnt);
                statement.setInt(f++, civ.warPoliciesRemovedCnt);

                statement.addBatch();

                i++;

                // Flushes every 1000 rows to keep the batch bounded, and the final executeBatch
                // sends the rest. For example, 2500 flagged civs go out as 1000, 1000 and 500.
                if (i % 1000 == 0) {
                    statement.executeBatch(); // Execute every 1000 items.
                }
            }
            statement.executeBatch(); // clear out any last ones
            statement.close();

        } catch (Exception e) {
            LOGGER.info("Error in civ save sql statement inserts, please help us. ");
            e.printStackTrace();
            for (Civ civ : flaggedCivs) {
                civ.setNeedsSaveFlag(true);
            }
        }
    }


    /**
     * Second half of founding a civ. When the chatting player's answerForQuestion is "cityName",
     * the message is taken as the city name and tryCreateNewCiv runs again with the civ name saved
     * in chatVar1. The message is cancelled so it never reaches chat. Players without a pending
     * question, or with a different one, are left alone.
     */
    @SubscribeEvent
    public static void onPlayerChat(ServerChatEvent e) {

        PlayerEntity playerEntity = e.getPlayer();
        String answer = e.getMessage();

        Player player = Player.getByName(playerEntity.func_195047_I_());

        if (player.answerForQuestion == null) {
            return; // they arent answering a question right now
        }

        // check which question they are answering
        if (player.answerForQuestion.equals("cityName")) {

            LOGGER.info("Ok using city name = " + answer);
            Civ.tryCreateNewCiv(e.getPlayer(), player.chatVar1, answer);
            e.setCanceled(true);  // cancel text in chat after this so nobody sees.
            // The chat variables are cleared only after tryCreateNewCiv returns, because
            // createCivilization still parses the position and facing from chatVar2 to chatVar5.
            player.answerForQuestion = null;
            player.chatVar1 = "";
            player.chatVar2 = "";
            player.chatVar3 = "";
            player.chatVar4 = "";
            player.chatVar5 = "";
        }

    }

    /**
     * Only logs the request and returns 1; nothing is sent to the player.
     */
    public static int createNewCivInfo(PlayerEntity player) {

        LOGGER.info("Player " + player.func_195047_I_() + " wants info to make a civ here...");

        return 1;
    }

    /**
     * Runs twice per founding. With cityName null it checks every rule, works out the build spot
     * from the chunk the player faces and their height, and stores civ name, block x, y, z and
     * facing in chatVar1 to chatVar5. It then asks for a city name. With a city name, reached from
     * onPlayerChat, it checks the rules again (now including the city name), removes the required
     * items and builds the civ. Exceptions are printed and swallowed.
     */
    public static int tryCreateNewCiv(ServerPlayerEntity playerEntity, String civName, String cityName) {

        try {

            LOGGER.info("starting createNewCiv now....");
            main.send(playerEntity, "----- Trying to create civ: " + civName + " -----");

            Player player = Player.getByName(playerEntity.func_195047_I_());
            if (player == null) {
                LOGGER.info("Player not found here in tryCreateNewCiv... error cannot continue... name=" + playerEntity.func_195047_I_());
                return 1;
            }

            // 0. check all the rules now!
            boolean passed = passAllNewCivRules(playerEntity, civName, cityName);
            if (!passed) {
                return 1;
            }

            // 1. we need city name, if null, set up question for them and wait on their chat answer
            if (cityName == null) {

                Pair<Integer, Integer> buildChunk = BuildingsManager.getPlayerFacingChunk(playerEntity);
                int buildingFacing = BuildingsManager.getNewBuildingFacing(playerEntity);
                BlockPos startBlock = BuildingsManager.getStartBuildingBlock(buildChunk.getKey(), (int) Math.round(playerEntity.func_226278_cu_()), buildChunk.getValue(), buildingFacing);

                // store the players new civ name, x, y, z, facing, and next answer city name
                // passed all the rules, ask for city name next
                main.send(playerEntity, "Please enter City name: ");
                player.answerForQuestion = "cityName";
                player.chatVar1 = civName;
                player.chatVar2 = Integer.toString(startBlock.func_177958_n());
                player.chatVar3 = Integer.toString(Math.round(startBlock.func_177956_o()));
                player.chatVar4 = Integer.toString(startBlock.func_177952_p());
                player.chatVar5 = Integer.toString(buildingFacing);

                return 1;
            } else {

                main.send(playerEntity, "Creating new civ " + civName + " and city " + cityName + " now...");
                // Items are taken only here, after the second rule check passed and before
                // createCivilization charges the gold.
                checkRequiredItemsForNewCiv(playerEntity, true); // remove items from them
                createCivilization(playerEntity, civName, cityName);

                // reset stored civ name, as we are done with them
                player.chatVar1 = "";

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Checks every founding rule and reports each failure to the player instead of stopping at the
     * first, so one attempt lists all problems. The rules are: server up 24 hours; at least 800
     * blocks from every civ's stored chunk; an unused name made of letters and underscores; the
     * city rules for cityName; the required items (checked without removal); and gold of at least
     * main.civCreateCost.
     */
    public static boolean passAllNewCivRules(PlayerEntity playerEntity, String civName, String cityName) {

        LOGGER.info("starting passAllNewCivRules now....");
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        Player player = Player.getByName(playerEntity.func_195047_I_());

        if (player == null) {
            LOGGER.info("Player not found here in passAllNewCivRules... error cannot continue... name=" + playerEntity.func_195047_I_());
            return false;
        }

        boolean passed = true;

        // server must be up for 24 hours before civs can be created
        int serverHoursActive = (int) ChronoUnit.HOURS.between(main.serverStartDate, LocalDateTime.now());
        LOGGER.info("  DEBUG serverHoursActive = " + serverHoursActive);
        if (serverHoursActive < 24) {
            main.send(playerEntity, "  Server must be up for 24 hours before civs can be created. Active hours = " + serverHoursActive);
            passed = false;
        }

        // 9999 serves as a starting value above the distances compared. With no civs at all,
        // closestCiv stays null and the distance rule passes.
        int closestDistance = 9999;
        Civ closestCiv = null;

        // see how far away from any other civs
        for (Integer key : Civ.getCivs().keySet()) {

            Civ civ = Civ.getCivs().get(key);

            // get location of every other civ
            // see how far we are from each of theirs
            int dist = getDistance(civ.chunkX * 16, civ.chunkZ * 16, (int) playerEntity.func_226277_ct_(), (int) playerEntity.func_226281_cx_());
            if (dist < closestDistance) {
                closestDistance = dist;
                closestCiv = civ;
            }

            if (civ.getName().equals(civName)) {
                main.send(playerEntity, "  Already have a civ named " + civName + " choose something different.");
                passed = false;
            }
        }

        int minBlocksForNewCiv = 800;
        if (closestDistance < minBlocksForNewCiv) {
            passed = false;
            // The direction is worked out from the closest civ's chunk coordinates and the two
            // player fields passed here.
            String dir = getDirection(closestCiv.chunkX, closestCiv.chunkZ, playerEntity.field_70176_ah, playerEntity.field_70164_aj);
            // One block more than the shortfall: with the closest civ at 650, the player is told
            // to travel 800 - 650 + 1 = 151 more blocks.
            int moreBlocks = minBlocksForNewCiv - closestDistance + 1;
            main.send(playerEntity, "  You are too close to another civ!  distance = " + closestDistance);
            main.send(playerEntity, "  You need to be further away - min " + minBlocksForNewCiv);
            main.send(playerEntity, "  Closest civ is " + closestCiv.getName());
            main.send(playerEntity, "  Travel " + moreBlocks + " more blocks " + dir + " away from them first. ");
        }

        // Exact match through civNames, in addition to the name comparison in the loop above.
        if (Civ.getByName(civName) != null) {
            main.send(playerEntity, "  That civ name has already been used, sorry");
            passed = false;
        }

        // Any character outside A-Z, a-z and underscore fails, so spaces and digits are refused;
        // for example "New_Rome2" fails on the 2.
        Pattern p = Pattern.compile("[^a-zA-Z_]"); // no weird chars, just regular ones
        Matcher m = p.matcher(civName);
        boolean foundBad = m.find();
        if (foundBad) {
            main.send(playerEntity, "  Only regular alpha and underscore characters in the names please.");
            passed = false;
        }

        // City rules run even when civ rules have already failed, so their messages join the same
        // reply.
        boolean cityRulesPassed = City.passAllNewCityRules(playerEntity, cityName);
        if (!cityRulesPassed) {
            passed = false;
        }

        boolean requiredItemsPassed = checkRequiredItemsForNewCiv(playerEntity, false);
        if (!requiredItemsPassed) {
            passed = false;
        }

        if (player.getGold() < main.civCreateCost) {
            main.send(playerEntity, "  You do not have enough coins on you... cost: " + nf.format(main.civCreateCost) + " and you have " + nf.format(player.getGold()) + " gold coins.");
            passed = false;
        }

        return passed;
    }

    /**
     * Compares the inventory against the civRequirements list in the config. With andRemove false
     * it only checks; with andRemove true it also takes the items. A non-empty result names what
     * is missing. The check still passes, after saying so, when func_184812_l_ is true on the
     * entity.
     */
    public static boolean checkRequiredItemsForNewCiv(PlayerEntity playerEntity, boolean andRemove) {

        PlayerInventory inventory = playerEntity.field_71071_by;

        // check required items, and remove them from player once they pass
        ArrayList<Building.ItemNeed> itemsNeeded = Building.getConsumeItemsNeededByKey(main.configJson, "civRequirements");

        String neededItems = Building.checkRequiredItems2(inventory.field_70462_a, itemsNeeded, andRemove);

        if (!neededItems.equals("")) {

            main.send(playerEntity, "  More items needed to gather to start a civ: " + neededItems);

            if (!playerEntity.func_184812_l_()) {
                return false;
            } else {
                main.send(playerEntity, "  You are creative, you can do it anyway!");
            }
        }

        return true;
    }

    /**
     * Charges the creation cost, builds the civ at the chunk of the stored block position with
     * tribalism as starting government and no raid hour, and registers it in both maps. The
     * founder is tied to the civ before the city and the leaders group are created. force skips
     * the leader check because no leader exists yet. Finally, city stats are recomputed and summed
     * into hourlyBeakers.
     */
    public static void createCivilization(ServerPlayerEntity playerEntity, String civName, String cityName) {

        Player player = Player.getByName(playerEntity.func_195047_I_());

        // These come from the first tryCreateNewCiv call. The shifts below turn blocks into chunks
        // with floor division by 16, e.g. block 100 gives chunk 6 and block -1 gives chunk -1.
        int x = Integer.parseInt(player.chatVar2);
        int y = Integer.parseInt(player.chatVar3);
        int z = Integer.parseInt(player.chatVar4);

        // pay the civ creation cost
        player.subtractGold(main.civCreateCost);

        // create the civ, id, name, chunkx, chunky, chunkz, gold, score, beakers, hourlyBeakers, dailyIncome, currentResearch, researchQueue
        // government, govtTimeStart, newGovernment, groups, cottageFoodsList, settlersReady
        Civ newCiv = new Civ(0, civName, (x >> 4), (y >> 4), (z >> 4), 0, 0, 0, 0, 0, "",
                "", "tribalism", LocalDateTime.now(), "", "", "", 0, -1, "", false,
                "", 0, 0, 0, 0);
        // New civs are written on the next incremental save.
        newCiv.setNeedsSaveFlag(true);

        // put it into our game list now
        civs.put(newCiv.id, newCiv);
        civNames.put(newCiv.name, newCiv.id);

        LOGGER.info("Woot, created out new civ " + civName);
        playerEntity.func_145747_a(new TranslationTextComponent("chat.type.announcement", new StringTextComponent("Civ " + civName + " was created. ")), Util.field_240973_b_);

        // Has to come before createNewGroup and addGroupPlayer, which return early when
        // player.getCiv() is null.
        player.setCivId(newCiv.getId());
        City.createCity(playerEntity, cityName, newCiv.getId(), x, y, z, Integer.parseInt(player.chatVar5));

        // give current player a new group called leaders
        Civ.createNewGroup(playerEntity, "leaders", true);
        Civ.addGroupPlayer(playerEntity, "leaders", player.getName(), true);

        newCiv.recalculateStats();
    }

    // pick the compass direction 1 of 8 options
    public static String getDirection(int x1, int y1, int x2, int y2) {

        String d = "";

        // Direction of the second point from the first: y1 < y2 gives S and x1 < x2 gives E. For
        // example, (10,5) to (12,2) gives N then E, so "NE". An equal coordinate adds no letter,
        // and two equal points give "here".
        d += y1 < y2  ? "S" : y1 > y2 ? "N" : "";  // pick n or s
        d += x1 < x2  ? "E" : x1 > x2 ? "W" : "";  // pick e or w

        return  (d.equals("")) ? "here" : d;    // if empty return no direction, else ne, nw, se, sw
    }


    // get distance from coords
    public static int getDistance(int a, int b, int x, int y) {
        // Straight-line distance rounded to the nearest int, e.g. (0,0) to (3,4) gives 5.
        return (int) Math.round(Math.sqrt((a - x) * (a - x) + (b - y) * (b - y)));
    }

    // check if any city of this civ is creating settlers
    public boolean isCreatingSettlers() {

        for (City city: getCivCities(id)) {
            if (city.isCreatingSettlers()) {
                return true;
            }
        }

        return false;
    }

    public int getNewSettlerCost() {

        LOGGER.info("DEBUG getting new settler cost, raise per new city. ");

        ArrayList<City> cities = getCivCities(id);

        int cityCnt = cities.size();

        // Grows with the city count: 400000 for one city plus 200000 for each further city, so 3
        // cities cost 800000. A civ with no city gets 200000.
        int cost = 400000 + ((cityCnt - 1) * 200000);

        return cost;
    }

    public int getNewSettlerCostGrowth() {

        LOGGER.info("DEBUG getting new settler cost in growth, raise per new city. ");

        ArrayList<City> cities = getCivCities(id);

        int cityCnt = cities.size();

        // For example, 3 cities give 20000 + 30000 = 50000.
        int cost = 20000 + (cityCnt * 10000);

        return cost;
    }

    public int getNewSettlerCostHours() {

        LOGGER.info("DEBUG getting new settler cost in hours, raise per new city. ");

        ArrayList<City> cities = getCivCities(id);

        int cityCnt = cities.size();

        // One day plus one day per existing city, so 2 cities give 72 hours.
        int hours = 24 + (cityCnt * 24);

        return hours;
    }


    public int getCityCount() {
        ArrayList<City> cities = getCivCities(id);

        return cities.size();
    }

    /**
     * Scans every city in the City registry on each call, so the cost grows with the total number
     * of cities. A fresh list is built each time and may be empty.
     */
    public static ArrayList<City> getCivCities(int civId) {

        ArrayList<City> cityList = new ArrayList<City>();

        for (Integer key : City.getCities().keySet()) {

            City city = City.getCities().get(key);

            if (city.getCivId() == civId) {
                cityList.add(city);
            }
        }

        return cityList;
    }


    /**
     * Same scan as the static version, matched against this civ's own id.
     */
    public ArrayList<City> getCivCities() {

        ArrayList<City> cityList = new ArrayList<City>();

        for (Integer key : City.getCities().keySet()) {

            City city = City.getCities().get(key);

            if (city.getCivId() == id) {
                cityList.add(city);
            }
        }

        return cityList;
    }

    /**
     * Treats the city with the lowest id as the main one; returns null when the civ has no city.
     */
    public City getMainCity() {

        int lowId = 99999;
        City lowCity = null;

        for (City city: getCivCities()) {

            if (city.getId() < lowId) {
                lowId = city.getId();
                lowCity = city;
            }
        }

        return lowCity;
    }



    /**
     * Shows research progress and a tech tree link. Members of the leaders group get the link with
     * the civ's String.hashCode of its name and its id appended as query parameters; the hash can
     * be negative. Exceptions are printed and the command still returns 1.
     */
    public static int sendResearchInfo(PlayerEntity playerEntity) {

        NumberFormat.getInstance(new Locale("en", "US"));
        try {

            Player player = Player.getByName(playerEntity.func_195047_I_());

            if (player == null) {
                return 1;
            }

            Civ civ = player.getCiv();

            if (civ == null) {
                main.send(playerEntity, "Sorry you cannot run /civ research commands until you join a civ.");
                return 1;
            }

            civ.showResearchInfo(playerEntity);


            int hashKey = civ.getName().hashCode();
            String link = "http://techtree.example/projects/altelor/techTree.php";
            if (PlayerGroup.isPlayerInGroup(civ.getId() + "-leaders", player.getId())) {
                link = "http://techtree.example/projects/altelor/techTree.php?civKey=" + hashKey + "&civId=" + civ.getId();
            }

            main.send2(playerEntity, "  Tech Tree: [" + link + "~http://techtree.example/projects/altelor/techTree.php]");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;

    }

    /**
     * Prints the current research with its percent done, clamped at 100. For example, 450 of 600
     * beakers gives floor(75.0) = 75. An empty currResearch prints Nothing and skips the queue
     * line.
     */
    public void showResearchInfo(PlayerEntity playerEntity) {
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));

        main.send(playerEntity,"-------------------- Civ " + getName() +  " Research --------------------");
        if (currResearch.equals("")) {
            main.send(playerEntity,"  Currently researching: Nothing ");
        } else {

            Technology tech = Technology.getByName(currResearch);

            int percentDone = (int) Math.floor(((float) beakersTotal / tech.getBeakers()) * 100);
            if (percentDone > 100) {
                percentDone = 100;
            }
            main.send(playerEntity,"  Current research: " + currResearch + " is " + percentDone + "% done now. ("+nf.format(beakersTotal)+" / " + nf.format(getTechBeakers(tech)) + ")  ");
            String queue = researchQueue;
            if (queue.equals("")) {
                queue = "None";
            }
            main.send(playerEntity,"  Research Queue: " + queue);
        }
    }

    /**
     * Drops the current research and the whole queue and resets beakers to 0. Coins already paid
     * for the current tech are not returned, and its CivTech record is left without a completion
     * time.
     */
    public static int cancelAllResearch(PlayerEntity playerEntity) {
        Player player = Player.getByName(playerEntity.func_195047_I_());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "Sorry you cannot run /civ research commands until you join a civ.");
            return 1;
        }

        civ.currResearch = "";
        civ.researchQueue = "";
        // Goes through the setter so the save flag also covers the two direct field writes above.
        civ.setBeakersTotal(0);

        main.send(playerEntity,"Cancelled all researches and queue.");

        return 1;
    }

    /**
     * Only the queue is cleared; the running research and its beakers stay.
     */
    public static int clearResearchQueue(PlayerEntity playerEntity) {
        Player player = Player.getByName(playerEntity.func_195047_I_());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "Sorry you cannot run /civ research commands until you join a civ.");
            return 1;
        }

        civ.researchQueue = "";
        civ.setNeedsSaveFlag(true);

        main.send(playerEntity,"Cleared research queue now.");

        return 1;
    }

    /**
     * Leader-only. After the tech name resolves and both prerequisite slots are known (0 means
     * none), the tech is bought and started at once if nothing is being researched. Otherwise it
     * is appended to the queue unpaid. A prerequisite id with no Technology is logged and treated
     * as met.
     */
    public static int tryBuyNewResearch(PlayerEntity playerEntity, String techName) {

        try {
            NumberFormat.getInstance(new Locale("en", "US"));
            Player player = Player.getByName(playerEntity.func_195047_I_());
            Civ civ = player.getCiv();

            if (civ == null) {
                main.send(playerEntity, "Sorry you cannot run /civ research commands until you join a civ.");
                return 1;
            }

            if (!PlayerGroup.isPlayerInGroup(civ.getId() + "-leaders", player.getId())) {
                main.send(playerEntity, "Must be in the leaders group to run this command.");
                return 1;
            }


            Technology tech = Technology.getByName(techName);

            if (tech == null) {

                main.send(playerEntity,"Sorry we do not know of a tech by that name:" + techName + ", check spelling??? ");
                return 1;
            }

            // see if the user knows what they need to know
            if (tech.getRequired1Id() != 0) {
                Technology tech1 = Technology.get(tech.getRequired1Id());
                if (tech1 == null) {
                    LOGGER.error("Error in require tech,1 not found, prob misspelled");
                } else {

                    if (!civ.knowsTech(tech1.getName())) {
                        main.send(playerEntity,"Cant do research until you learn " + tech1.getName());
                        return 1;
                    }
                }
            }

            if (tech.getRequired2Id() != 0) {
                Technology tech2 = Technology.get(tech.getRequired2Id());
                if (tech2 == null) {
                    LOGGER.error("Error in require tech2, not found, prob misspelled");
                } else {

                    if (!civ.knowsTech(tech2.getName())) {
                        main.send(playerEntity,"Cant do research until you learn " + tech2.getName());
                        return 1;
                    }
                }
            }

            // if current research is happening,
            // then veer towards adding to queue instead of trying to do this one instead.
            if (civ.currResearch.equals("")) {

                civ.buyNewResearch(player, techName);

            } else {

                // else add it to the queue, it is paid for when it starts
                civ.sendCiv("Adding " + techName + " to your tech research queue!");
                civ.sendToDiscord("Adding " + techName + " to your tech research queue!");
                // Every queue entry ends in a comma, e.g. "Pottery,Writing,".
                // listAvailableResearches matches the name plus comma, and startNextTechInQueue
                // strips a leading name plus comma, so both depend on this format.
                civ.researchQueue = civ.researchQueue + techName + ",";
                civ.setNeedsSaveFlag(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Charges the discounted coin cost to the treasury and starts the tech, creating a CivTech
     * record whose completion time stays null until markResearchFinished sets it. Returns false
     * when the tech is unknown, the treasury is short, or anything throws. The player argument is
     * not read, so startNextTechInQueue can pass null.
     */
    public boolean buyNewResearch(Player player, String techName)  {

        try {
            NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));

            Technology tech = Technology.getByName(techName);

            if (tech == null) {

                LOGGER.info("Sorry we do not know of a tech by that name:" + techName + ", check spelling??? ");
                return false;
            }

            // check if we have enough money
            int techCost = getTechCost(tech);
            if (this.getGold() < techCost) {

                sendCiv("Your civ does not have enough coins... Tech " + techName + " costs " + nf.format(techCost) + " the civ only has " + nf.format(this.getGold()));
                return false;
            } else {

                // go get that new tech!

                // pay for it first
                this.subtractGold(techCost);
                this.currResearch = techName;

                sendCiv("Your Civ is starting research now on " + techName);
                sendToDiscord("Your Civ is starting research now on " + techName);

                // create db record
                CivTech civTech = new CivTech(0, this.id, tech.getId(), LocalDateTime.now(), null);
                civTech.setNeedsSaveFlag(true);

                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // lower ranked civs (rank 4 and below) get a discount
    public int getTechCost(Technology tech) {
        int cost = tech.getCoins();

        // Rank bands: ranks 1 to 3, and the unset 0, pay full price; rank 4 gets 10%, rank 5 gets
        // 20%, and rank 6 and below get 30%. The cheaptech policy adds 5 more points. For example,
        // rank 5 with cheaptech on a 1000-coin tech gets 25% off, so it costs 1000 - 250 = 750.
        int percentDiscount = 0;
        if (rank <= 3) {
            percentDiscount = 0;
        } else if (rank == 4) {
            percentDiscount = 10;
        } else if (rank == 5) {
            percentDiscount = 20;
        } else if (rank > 5) {
            percentDiscount = 30;
        }

        if (hasPolicy("cheaptech")) {
            percentDiscount += 5;
        }

        // The discount is truncated to an int before it is subtracted. For example, 10% of 1005
        // removes 100, leaving 905.
        cost = cost - (int) (cost * (percentDiscount / 100.0));

        return cost;
    }

    // lower ranked civs (rank 4 and below) get a discount
    public int getTechBeakers(Technology tech) {
        int cost = tech.getBeakers();

        // Same bands and policy bonus as getTechCost, applied to beakers; for example, rank 4 on a
        // 600-beaker tech needs 540.
        int percentDiscount = 0;
        if (rank <= 3) {
            percentDiscount = 0;
        } else if (rank == 4) {
            percentDiscount = 10;
        } else if (rank == 5) {
            percentDiscount = 20;
        } else if (rank > 5) {
            percentDiscount = 30;
        }


        if (hasPolicy("cheaptech")) {
            percentDiscount += 5;
        }

        cost = cost - (int) (cost * (percentDiscount / 100.0));

        return cost;
    }



    /**
     * Lists the techs the civ could start now, with their discounted costs. Techs that are already
     * known, named DUMMY, being researched or queued are left out. With showMore, techs blocked by
     * an unknown prerequisite are listed separately, naming what is missing.
     */
    public static int listAvailableResearches(PlayerEntity playerEntity, boolean showMore) {
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));

        Player player = Player.getByName(playerEntity.func_195047_I_());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "Sorry you cannot run /civ research commands until you join a civ.");
            return 1;
        }

        main.send(playerEntity,"-------------------- Civ " + civ.getName() +  " Research --------------------");

        // get each item in hash map and display them
        Map<Integer, Technology> technologies = Technology.getTechnologies();
        String out = "";
        String out2 = "";
        for (int id: technologies.keySet()) {
            Technology tech = technologies.get(id);

            if (!civ.knowsTech(tech.getName()) && !tech.getName().equalsIgnoreCase("DUMMY") && !civ.currResearch.equalsIgnoreCase(tech.getName())
                    && !civ.researchQueue.contains(tech.getName() + ",")) {

                boolean passed = true;

                // knowsTech(int) treats 0 as known, so a tech with one empty slot can only reach
                // the single-prerequisite branches. The both-missing branch therefore always has
                // two real ids to name.
                if ((!civ.knowsTech(tech.getRequired1Id())) && (!civ.knowsTech(tech.getRequired2Id())) ) {
                    Technology tech1 = Technology.get(tech.getRequired1Id());
                    Technology tech2 = Technology.get(tech.getRequired2Id());

                    out2 += "  " + tech.getName() + ": needs techs " + tech1.getName() + " and " + tech2.getName() + "\n";
                    passed = false;
                } else if (!civ.knowsTech(tech.getRequired1Id())) {
                    Technology tech2 = Technology.get(tech.getRequired1Id());

                    out2 += "  " + tech.getName() + ": needs tech " + tech2.getName() + "\n";
                    passed = false;
                } else if (!civ.knowsTech(tech.getRequired2Id())) {
                    Technology tech2 = Technology.get(tech.getRequired2Id());

                    out2 += "  " + tech.getName() + ": needs tech " + tech2.getName() + "\n";
                    passed = false;
                }

                if (!passed) {
                    continue;
                }


                // availble techs
                out += "  Era " + tech.getEra() + ": " + tech.getName() + " coins: " + nf.format(civ.getTechCost(tech)) + " Beakers: "  + nf.format(civ.getTechBeakers(tech)) + "\n";
            }
        }

        main.send2(playerEntity, "Tech Tree: [http://techtree.example/projects/altelor/techTree.php?civId=" + civ.getId() + "~http://techtree.example/projects/altelor/techTree.php].");
        main.send(playerEntity, "Research available to learn: ");
        main.send(playerEntity, out);

        if (showMore) {
            main.send(playerEntity, "Research unavailable yet: ");
            main.send(playerEntity, out2);
        }


        return 1;
    }


    /**
     * Lists every tech that has a completion time for this civ, except the DUMMY tech, by era and
     * name.
     */
    public static int listDoneResearches(PlayerEntity playerEntity, boolean showMore) {
        NumberFormat.getInstance(new Locale("en", "US"));

        Player player = Player.getByName(playerEntity.func_195047_I_());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "Sorry you cannot run /civ research commands until you join a civ.");
            return 1;
        }

        main.send(playerEntity,"-------------------- Civ " + civ.getName() +  " Research Completed: --------------------");

        // get each item in hash map and display them
        Map<Integer, Technology> technologies = Technology.getTechnologies();
        String out = "";
        for (int id: technologies.keySet()) {
            Technology tech = technologies.get(id);

            if (civ.knowsTech(tech.getName()) && !tech.getName().equalsIgnoreCase("DUMMY")) {

                // completed techs
                out += "  Era " + tech.getEra() + ": " + tech.getName() + "\n";
            }
        }

        main.send(playerEntity, out);

        main.send2(playerEntity, "Tech Tree: [http://techtree.example/projects/altelor/techTree.php?civId=" + civ.getId() + "~http://techtree.example/projects/altelor/techTree.php].");

        return 1;
    }


    /**
     * Shows the current government and a fixed list of choices; the list is plain text and is not
     * checked against Government.
     */
    public static int showGovernment(PlayerEntity playerEntity) {
        NumberFormat.getInstance(new Locale("en", "US"));

        Player player = Player.getByName(playerEntity.func_195047_I_());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "Sorry you cannot run /civ research commands until you join a civ.");
            return 1;
        }

        main.send(playerEntity,"Your civs current govt is " + civ.government );
        main.send(playerEntity,"Other governments you can change to are: tribalism, despotism, monarchy, communism, technocracy, mercantilism, republic, democracy");

        return 1;
    }



    /**
     * Leader-only, and needs a completed capitol. The new name must resolve through
     * Government.get, and a civ already in anarchy is refused. The old government's city bonuses
     * are removed, anarchy is set with the target kept in newGovernment and a fresh start time,
     * and then anarchy's own bonuses are applied. checkAnarchyGovernmentTimer completes the change
     * after 24 hours.
     */
    public static int changeGovernmentTo(PlayerEntity playerEntity, String newGovernment) {
        NumberFormat.getInstance(new Locale("en", "US"));

        Player player = Player.getByName(playerEntity.func_195047_I_());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "Sorry you cannot run /civ research commands until you join a civ.");
            return 1;
        }

        if (!PlayerGroup.isPlayerInGroup(civ.getId() + "-leaders", player.getId())) {
            main.send(playerEntity, "Must be in the leaders group to run this command.");
            return 1;
        }

        if (!civ.hasACapitolCompleted()) {
            main.send(playerEntity,"  You need to have a capitol built first..");
            return 1;
        }

        Government gov = Government.get(newGovernment);
        if (gov == null) {
            main.send(playerEntity,"Govt not found, check your spelling.");
            return 1;
        }

        if (civ.getGovernment().equalsIgnoreCase("anarchy")) {
            main.send(playerEntity,"You are still an anarchy you cannot change right now.");
            return 1;
        }

        civ.sendCiv("Congrats, you will be a " + newGovernment + " govt after 24 hours of anarchy. ");
        civ.sendToDiscord("Congrats, you will be a " + newGovernment + " govt after 24 hours of anarchy. ");

        main.sendAll(civ.getName() + " has fallen into anarchy as their government is reforming... ");

        // start new change of govt
        civ.removeGovernmentBonuses();
        civ.setGovernment("anarchy");
        civ.setNewGovernment(newGovernment);
        civ.setGovernmentTimeStart(LocalDateTime.now());
        civ.addGovernmentBonuses();

        return 1;
    }

    /**
     * True when any capitol exists for the civ, finished or not.
     */
    public boolean hasACapitol() {
        int capitolCnt = getBuildingTypeCount("capitol");

        if (capitolCnt <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public boolean hasACapitolCompleted() {
        int capitolCnt = getBuildingTypeCompletedCount("capitol");

        if (capitolCnt <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Calendar numbers days from Sunday = 1, so 3 is Tuesday in the server's default time zone.
     * Only on that day are pillage penalties lifted, which also clears pillaged.
     */
    public static void processAllCivsDailyTasks() {
        // damage should be removed on every tuesday
        Calendar cal = Calendar.getInstance();
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {  // Tuesday
            for (Integer key : Civ.getCivs().keySet()) {
                Civ civ = Civ.getCivs().get(key);
                if (civ.pillaged) {
                    civ.removePillageUnhappinessBonus();
                }
            }
        }
    }


    /**
     * Anarchies end first, so any new government's bonuses are on the cities when stats are
     * recomputed. Stats then refresh hourlyBeakers before beakers are added. Scores come last,
     * from the updated cities and techs.
     */
    public static void processAllCivsHourlyTasks() {
        // see if we have any anarchyes needing to end now
        checkAnarchyGovernmentTimer();
        recalculateAllCivsHourlyStats();
        processAllCivsHourlyBeakers();
        recalculateAllCivsScores();
    }

    public static void checkAnarchyGovernmentTimer() {
        int i = 1;
        for (Integer key : Civ.getCivs().keySet()) {
            Civ civ = Civ.getCivs().get(key);

            // if govt is anarchy and 24 hours is past, change it to new
            if (civ.government.equalsIgnoreCase("anarchy") && civ.governmentTimeStart.isBefore(LocalDateTime.now().minusHours(24))) {
                LOGGER.info("24 hours has passed in anarchy... changing govt form now to " + civ.newGovernment);
                // take city bonuses away from this anarchy first
                civ.removeGovernmentBonuses();
                civ.setGovernment(civ.newGovernment);
                civ.setNewGovernment("");
                civ.setGovernmentTimeStart(LocalDateTime.now());
                civ.addGovernmentBonuses();
            }
            i++;
        }
    }


    public static void recalculateAllCivsHourlyStats() {
        LOGGER.info("");
        LOGGER.info("JOB: Recalculate civ hourly stats ");
        int i = 1;
        for (Integer key : Civ.getCivs().keySet()) {
            Civ civ = Civ.getCivs().get(key);
            LOGGER.info("#### " + i + ". Calculate hourly stats for civ:  " + civ.getName());
            civ.recalculateStats();
            i++;
        }

    }


    /**
     * addHourlyBeakers catches its own exceptions, so this outer catch only covers the loop
     * itself.
     */
    public static void processAllCivsHourlyBeakers() {

        try {
            LOGGER.info("");
            LOGGER.info("JOB: Process hourly beakers: ");
            int i = 1;
            for (Integer key : Civ.getCivs().keySet()) {
                Civ civ = Civ.getCivs().get(key);
                LOGGER.info("    " + i + ". Hourly Job: Adding research beakers for civ: " + civ.getName() + " beakers: " + civ.hourlyBeakers);

                civ.addHourlyBeakers();
                i++;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One research tick. An idle civ first tries to start the head of its queue. Beakers only
     * accrue if the first city listed for the civ has a capitol, or else a completed town hall;
     * otherwise the tick is skipped and the beaker total is kept. When the total reaches the
     * discounted cost, the tech is marked finished, the total resets to 0 with the surplus
     * dropped, and the next queued tech is bought.
     */
    public void addHourlyBeakers() {

        try {

            // if nothing is in research, then pick the next one in queue
            if (currResearch.isEmpty()) {
                startNextTechInQueue();
            }

            ArrayList<City> cityList = getCivCities();

            if (cityList.isEmpty()) {
                LOGGER.info("This civ :" + this.name + " Has no longer any cities.. so sad so sad.");
                return;
            }

            // check that this city has a Capitol Built first or Town Hall
            City city = cityList.get(0);
            Building targetBuilding = city.findBuilding("capitol");
            if (targetBuilding == null) {
                // no capitol, so they can use a town hall instead
                targetBuilding = city.findBuilding("townhall");
                if ((targetBuilding == null) || ((targetBuilding != null) && !targetBuilding.isComplete())) {
                    LOGGER.info("No town hall found COMPLETED, or cap found, tech research is paused. ");
                    return; // they have no town hall or cap or the town hall isnt done, so just return and dont add beakers yet
                }
            }

            // An empty or unknown currResearch resolves to null here, e.g. when the queue head
            // could not be paid for, and the stored total is reset.
            Technology tech = Technology.getByName(currResearch);
            if (tech == null) {

                // nothing being researched, reset the beakers
                beakersTotal = 0;

                return;
            }

            beakersTotal += hourlyBeakers;

            int beakersCost = getTechBeakers(tech);
            LOGGER.info("    " + name + ": Beakers total is now = " + beakersTotal + " / " + beakersCost);

            // For example, 450 + 50 = 500 of 600 gives floor(83.33) = 83% and ceil(100 / 50) = 2
            // hours left. With hourlyBeakers at 0 the float division gives infinity, which the int
            // cast turns into Integer.MAX_VALUE; only the log line shows it.
            int percentDone = (int) Math.floor(((float) beakersTotal / beakersCost) * 100);
            if (percentDone > 100) {
                percentDone = 100;
            }
            LOGGER.info("    Tech: " + currResearch + " is " + percentDone + "% done now.");
            int hoursLeft = (int) Math.ceil((float) (beakersCost - beakersTotal) / hourlyBeakers);
            LOGGER.info("    Hours left to finish = " + hoursLeft);

            // inform them of their progress
            sendCiv("  Tech: " + currResearch + " is " + percentDone + "% done now.");
            sendToDiscord("  Tech: " + currResearch + " is " + percentDone + "% done now.");

            if (beakersTotal >= beakersCost) {
                // finish the research
                setBeakersTotal(0);
                // Cleared first so the civ counts as idle if the queue is empty or its head cannot
                // be paid for. The next hourly tick then retries the queue.
                currResearch = "";
                markResearchFinished(tech);
                startNextTechInQueue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Buys the first queued tech and, only if the purchase succeeds, removes that name and its
     * comma from the front of the queue; for example, "Pottery,Writing," becomes "Writing,". A
     * failed purchase leaves the queue untouched for the next try. Pattern.quote keeps characters
     * in the name from acting as regex syntax.
     */
    public void startNextTechInQueue() {
        if (researchQueue.isEmpty()) {
            // nothing else in the queue
        } else {
            LOGGER.info("Trying to startNextTechInQueue now.");
            LOGGER.info("Before researchQueue is " + researchQueue);
            String[] items = researchQueue.split(",");
            String techName = items[0];

            boolean success = this.buyNewResearch(null, techName);
            if (success == true) {
                // remove it from the queue now
                researchQueue = researchQueue.replaceFirst("^" + Pattern.quote(techName) + ",", "");
                LOGGER.info("After removing queue is " + researchQueue);
            }

        }
    }

    /**
     * Only sets each civ's score; rankAllCivs turns scores into ranks separately.
     */
    public static void recalculateAllCivsScores() {

        LOGGER.info("");
        LOGGER.info("JOB: Recalculate civ scores ");
        int i = 1;
        for (Integer key : Civ.getCivs().keySet()) {
            Civ civ = Civ.getCivs().get(key);
            LOGGER.info("    #" + i + ". Calculate new scores for civ:  " + civ.getName());
            civ.recalculateScore();
            i++;
        }

    }



    /**
     * With no name, it shows the caller's own civ, including treasury, hourly beakers and research
     * progress. For a named civ those private lines are left out. Members are split into leaders
     * and others by group membership.
     */
    public static int civInfo(PlayerEntity playerEntity, String civName) {
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));

        Player player = Player.getByName(playerEntity.func_145748_c_().getString());

        Civ civ;
        boolean showPrivate = false;

        if (civName == null) {
            // no name passed in, so assume it's our current civ
            civ = player.getCiv();
            if (civ == null) {
                main.send(playerEntity,"No civ for this player.");
                return 1;
            }
            showPrivate = true;
        } else {
            civ = Civ.getByName(civName);
            if (civ == null) {
                main.send(playerEntity,"No civ found for that name: " + civName);
                return 1;
            }
        }

        main.send(playerEntity,"-------------------- Civ Info: " + civ.getName() + " Rank: " + civ.rank + " --------------------");
        main.send(playerEntity,"  Civ Name: " + civ.name);
        main.send(playerEntity,"  Government: " + civ.government);

        String citiesStr = "";
        for (City city: getCivCities(civ.id)) {
            citiesStr += city.getName() + ", ";
        }
        main.send(playerEntity,"  Cities: " +  citiesStr);
        main.send(playerEntity,"  Rank: " + civ.getRank());
        main.send(playerEntity,"  Score: " + nf.format(civ.getScore()));
        if (showPrivate) {
            main.send(playerEntity, "  Coins: " + nf.format(civ.getGold()));
        }
        main.send(playerEntity,"  Tech Era: " + civ.getEra());
        if (showPrivate) {
            main.send(playerEntity, "  Hourly Beakers: " + nf.format(civ.hourlyBeakers));
        }

        if (showPrivate) {
            Technology tech = Technology.getByName(civ.currResearch);
            if (tech == null) {
                main.send(playerEntity, "  No research currently going");
            } else {
                // This progress uses tech.getBeakers directly. For example, 300 of 600 with 50 per
                // hour shows 50% and 6 hours left.
                int percentDone = (int) Math.floor(((float) civ.beakersTotal / tech.getBeakers()) * 100);
                if (percentDone > 100) {
                    percentDone = 100;
                }
                main.send(playerEntity, "    Research: " + civ.currResearch + " is " + percentDone + "% done now.");
                int hoursLeft = (int) Math.ceil((float) (tech.getBeakers() - civ.beakersTotal) / civ.hourlyBeakers);
                main.send(playerEntity, "    Hours left to finish: " + hoursLeft);
            }
        }

        main.send(playerEntity,"  Raid time for Civ is " + civ.getRaidTimeStart() + " (CST) be ready to defend (Tue, Thr) ");
        if (civ.isRaidActive()) {
            main.send(playerEntity,"  Warning, Raid time is now! Kill any invaders. ");
        }

        String otherMembers = "";
        String leaderList = "";
        for (String name: civ.getMembersList()) {
            if (Player.isInLeadersGroup(civ.id, name)) {
                leaderList += name + ", ";
            } else {
                otherMembers += name + ", ";
            }
        }

        // Removes only a final ", ", so "a, b, " becomes "a, b".
        leaderList = leaderList.replaceAll(", $", "");
        otherMembers = otherMembers.replaceAll(", $", "");
        main.send(playerEntity,"  Leaders: " + leaderList);
        main.send(playerEntity,"  Other Members: " + otherMembers);

        return 1;
    }


    /**
     * Prints every civ, Spawn included, by descending score, padding each score on the left to the
     * width of the top one.
     */
    public static int civList(PlayerEntity playerEntity) {

        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));

        Player.getByName(playerEntity.func_145748_c_().getString());

        try {
            main.send(playerEntity, "Top Civs In Game: ");

            Civ[] civList = new Civ[civs.size()];
            int i = 0;
            for (Integer key : civs.keySet()) {
                Civ civ = civs.get(key);
                civList[i] = civ;

                i++;
            }

            Arrays.sort(civList, Comparator.comparing(Civ::getScore).reversed());
            int maxScore = civList[0].getScore();
            i = 0;
            for (Civ civ : civList) {
                i++;
                String spacer = Civ.getSpacesNeeded(maxScore, civ.getScore());
                main.send(playerEntity, i + ". " + spacer + nf.format(civ.getScore()) + " Civ: " + civ.getName() + " at " + (civ.getChunkX() * 16) + "," + (civ.getChunkZ() * 16));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Width is measured on the comma-grouped text. A top score of 1,234,567 (9 characters) and a
     * score of 5,000 (5 characters) give 4 spaces. A score at least as wide as the top one gets
     * none.
     */
    public static String getSpacesNeeded(int maxScore, int score) {

        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));

        int length = new String(nf.format(maxScore)).length();
        int length2 = new String(nf.format(score)).length();

        int diff = length - length2;

        if (diff <= 0) {
            return "";
        }

        String spacers = "               ";

        return spacers.substring(0, diff);
    }

    /**
     * Assigns ranks 1, 2, 3 and so on, by descending score, to every civ except the one named
     * Spawn (matched case-insensitively); the array is sized one below the registry size to leave
     * it out. Arrays.sort on objects is stable, so civs with equal scores keep their registry
     * order.
     */
    public static void rankAllCivs() {
        try {
            Civ[] civList = new Civ[civs.size()-1];
            int i = 0;
            for (Integer key : civs.keySet()) {
                Civ civ = civs.get(key);
                if (!civ.getName().equalsIgnoreCase("Spawn")) {

                    civList[i] = civ;

                    i++;
                }
            }

            Arrays.sort(civList, Comparator.comparing(Civ::getScore).reversed());

            i = 0;
            for (Civ civ : civList) {
                i++;

                civ.rank = i;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes the score of the rank 1 civ, using ranks set by rankAllCivs. It then gives a 30
     * percent culture bonus to every city of each civ, except civs with 10 points or fewer and
     * top-three civs holding more than a third of that score. With a leader at 900, rank 2 with
     * 400 (400 * 3 = 1200 > 900) is skipped, while rank 3 with 250 (750) and rank 8 with 100 get
     * the bonus.
     */
    public static void addCatchupCulture() {

        LOGGER.info("Adding in culture boost now!!!");
        try {
            int topScore = 0;
            // first lets get the #1 score
            for (Integer key : Civ.getCivs().keySet()) {
                Civ civ = Civ.get(key);
                if ((civ.rank == 1) && (!civ.getName().equalsIgnoreCase("Spawn"))) {
                    topScore = civ.score;
                }
            }

            for (Integer key : Civ.getCivs().keySet()) {
                Civ civ = Civ.get(key);
                // skip top 3 civs above a third of the 1st place score, and civs with almost no score
                if (((civ.rank <= 3) && (civ.score * 3 > topScore)) || (civ.score <= 10)) {
                    continue;
                }

                LOGGER.info("Adding addCatchupCultureCityBonus now for civ:" + civ.name + " with rank = " + civ.rank);
                civ.addCatchupCultureCityBonus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addCatchupCultureCityBonus() {

        LOGGER.info("Adding bonus for catchup culture now to " + this.name);
        for (City city: getCivCities()) {

            // Cleared before being added, so each run replaces the catchupculture entry rather
            // than adding another.
            city.removeBonus("catchupculture", 1, "culturePercent");
            city.addBonus("catchupculture", 1, "catchup", "culturePercent", 30.0);
        }
    }


    /**
     * Writes the usage lines of nine top-level commands to the server log, as seen by the source
     * that ran it; nothing is sent to the player. Each command is looked up by name as a child of
     * the dispatcher root.
     */
    public static int civCommands(PlayerEntity playerEntity, CommandContext<CommandSource> commandContext) {

        Player.getByName(playerEntity.func_145748_c_().getString());

        CommandSource source = commandContext.getSource();

        CommandDispatcher<CommandSource> dispatcher = main.currentServer.func_195571_aL().func_197054_a();

        for (String usageString : dispatcher.getSmartUsage(dispatcher.getRoot().getChild("admin"), source).values()) {
            LOGGER.info(" /admin " + usageString);
        }

        for (String usageString : dispatcher.getSmartUsage(dispatcher.getRoot().getChild("biome"), source).values()) {
            LOGGER.info(" /biome " + usageString);
        }

        for (String usageString : dispatcher.getSmartUsage(dispatcher.getRoot().getChild("build"), source).values()) {
            LOGGER.info(" /build " + usageString);
        }

        for (String usageString : dispatcher.getSmartUsage(dispatcher.getRoot().getChild("city"), source).values()) {
            LOGGER.info(" /city " + usageString);
        }

        for (String usageString : dispatcher.getSmartUsage(dispatcher.getRoot().getChild("civ"), source).values()) {
            LOGGER.info(" /civ " + usageString);
        }

        for (String usageString : dispatcher.getSmartUsage(dispatcher.getRoot().getChild("player"), source).values()) {
            LOGGER.info(" /player " + usageString);
        }

        for (String usageString : dispatcher.getSmartUsage(dispatcher.getRoot().getChild("plot"), source).values()) {
            LOGGER.info(" /plot " + usageString);
        }

        for (String usageString : dispatcher.getSmartUsage(dispatcher.getRoot().getChild("library"), source).values()) {
            LOGGER.info(" /library " + usageString);
        }

        for (String usageString : dispatcher.getSmartUsage(dispatcher.getRoot().getChild("market"), source).values()) {
            LOGGER.info(" /market " + usageString);
        }

        return 1;
    }


    /**
     * Announces the finished tech to online members and the civ's webhook, and stamps the CivTech
     * record so knowsTech now counts the tech. It raises era if the tech belongs to a later one.
     * The record comes from buyNewResearch under the same "civId-techId" key.
     */
    public void markResearchFinished(Technology tech) {

        LOGGER.info("    CIV:" + this.name + " has finished a research: " + tech.getName() + " WOOT WOOT!!!");
        sendCiv("  You have finished a research: " + tech.getName() + " WOOT WOOT!!!");
        sendToDiscord("@here You have finished a research: " + tech.getName() + " WOOT WOOT!!!");

        // update time of completion in civ techs
        CivTech civTech = CivTech.get(this.getId() + "-" + tech.getId());
        civTech.setTimeCompleted(LocalDateTime.now());

        if (tech.getEra() > this.era) {
            this.era = tech.getEra();
        }
    }

    public void finishCurrentResearch() {

    }

    /**
     * Recomputes each city's stats first, then stores their summed hourly beakers on the civ,
     * which raises the save flag.
     */
    public void recalculateStats() {
        try {

            recalculateAllCitiesStats();

            this.setHourlyBeakers(sumCityHourlyBeakers());
            LOGGER.info("    New calculated civ hourlyBeakers = " + hourlyBeakers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int sumCityHourlyBeakers() {

        ArrayList<City> cities = getCivCities(id);

        int civHourlyBeakers = 0;
        int i = 1;
        for (City city: cities) {

            int cityBeakers = city.getHourlyBeakers();
            LOGGER.info("    " + i + ". Getting city hourlyBeakers from city: " + name + ": " + city.getName() + " = " + cityBeakers);
            civHourlyBeakers += cityBeakers;
            i++;
        }

        return civHourlyBeakers;
    }


    public void recalculateAllCitiesStats() {

        ArrayList<City> cities = getCivCities(id);
        int i = 1;
        for (City city: cities) {
            LOGGER.info("    " + i + ". Recalcing stats for city: " + name + ":" + city.getName());
            city.recalculateStats();
            i++;
        }
    }


    /**
     * Score is the sum of freshly recomputed city scores plus sumTechScores; for example, cities
     * at 1200 and techs at 45 give 1245.
     */
    public void recalculateScore() {
        recalculateAllCitiesScores();

        int cityScores = sumCityScores();

        LOGGER.info("      cityScores = " + cityScores);
        int techScores = sumTechScores();
        LOGGER.info("      techScores = " + techScores);

        int civScore = cityScores + techScores;
        this.setScore(civScore);

        LOGGER.info("      New calculated civ score = " + civScore);
    }

    public void recalculateAllCitiesScores() {
        ArrayList<City> cities = getCivCities(id);
        int i = 1;
        for (City city: cities) {
            city.recalculateScore();
            i++;
        }
    }


    public int sumCityScores() {
        ArrayList<City> cities = getCivCities(id);

        int civScores = 0;
        int i = 1;
        for (City city: cities) {
            LOGGER.info("      " + i + ". Getting city score from city: " + name + ": " + city.getName() + " Score=" + city.getScore());
            civScores += city.getScore();
            i++;
        }

        return civScores;
    }

    /**
     * Each completed tech adds its undiscounted beaker cost divided by 75, with integer division.
     * A 1000-beaker tech adds 13, and a 50-beaker tech adds 0.
     */
    public int sumTechScores() {

        int scoreTot = 0;
        // add a score for each known tech
        Map<Integer, Technology> technologies = Technology.getTechnologies();
        for (int id: technologies.keySet()) {
            Technology tech = technologies.get(id);

            if (this.knowsTech(tech.getName())) {

                int score = (tech.getBeakers()  / 75);

                scoreTot += score;
            }
        }

        return scoreTot;
    }

    public static int leaveCiv(PlayerEntity playerEntity) {
        Player player = Player.getByName(playerEntity.func_195047_I_());
        City city = player.getCity();

        if (city == null) {
            main.send(playerEntity, "Sorry you cannot run /civ commands until you join a civ.");
            return 1;
        }

        LOGGER.info("Trying to let player leave civ now...");
        player.setCityId(0);
        player.setCivId(0);
        main.send(playerEntity,"You have left the Civ, good luck!");

        return 1;
    }

    /**
     * Adds a group name to the civ; players are then attached through PlayerGroup under the key
     * civId-name, e.g. "7-traders". Unless force is set, the caller must be in the leaders group,
     * a check that is skipped when func_184812_l_ is true. Names are matched exactly and
     * duplicates are refused.
     */
    public static int createNewGroup(PlayerEntity playerEntity, String name, boolean force) {

        Player player = Player.getByName(playerEntity.func_195047_I_());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "Need to be a member of a civ.");
            return 1;
        }

        if (playerEntity.func_184812_l_()) {
            main.send(playerEntity, "You are in creative mode.");
        } else {
            LOGGER.info("you are not in creative mode");
        }

        if (!force) {

            // only leaders group can run this request if they are not in creative mode
            if ((!playerEntity.func_184812_l_()) && (!PlayerGroup.isPlayerInGroup(civ.getId() + "-leaders", player.getId()))) {
                main.send(playerEntity, "Must be in the leaders group to run this command.......");
                return 1;
            }
        }

        if (civ.groups.contains(name)) {
            main.send(playerEntity,"There is already a group by that name, sorry.");
            return 1;
        }

        // it's a new name!  so add it to the civ groups
        LOGGER.info("civ groups size before = " + civ.groups.size());
        civ.groups.add(name);
        civ.setNeedsSaveFlag(true);
        LOGGER.info("civ groups size = " + civ.groups.size());

        main.send(playerEntity, "New group " + name + " was added!  Add players to the group now.");

        return 1;
    }

    /**
     * Leader-only. Every player is first removed from the PlayerGroup key, then the name is
     * dropped from the civ and the groups are saved.
     */
    public static int deleteGroup(PlayerEntity playerEntity, String name) {
        Player player = Player.getByName(playerEntity.func_195047_I_());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "Need to be a member of a civ.");
            return 1;
        }

        try {

            if (!PlayerGroup.isPlayerInGroup(civ.getId() + "-leaders", player.getId())) {
                main.send(playerEntity, "Must be in the leaders group to run this command.");
                return 1;
            }


            if (!civ.groups.contains(name)) {
                main.send(playerEntity,"There is no group by that name, sorry.");
                return 1;
            }

            String key = civ.getId() + "-" + name;
            LOGGER.info("key = " + key);

            // remove all players in this group as well first
            ArrayList<Integer> playerList = new ArrayList<Integer> (PlayerGroup.getGroups().getOrDefault(key, new ArrayList<Integer>()));
            Iterator<Integer> it = playerList.iterator();

            while (it.hasNext()) {
                PlayerGroup.removePlayerFromGroup(key, it.next());
            }

            // remove that group name from the civ now
            civ.groups.remove(name);
            civ.setNeedsSaveFlag(true);

            main.send(playerEntity, "Group " + name + " was deleted.");

            PlayerGroup.savePlayerGroups();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }


    /**
     * Attaches a named player to one of the caller's civ groups and saves the groups; the target
     * does not have to be a civ member. With force the leader check is skipped, which
     * createCivilization uses for the founder.
     */
    public static void addGroupPlayer(PlayerEntity playerEntity, String groupName, String playerName, boolean force) {

        Player player = Player.getByName(playerEntity.func_195047_I_());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "Need to be a member of a civ.");
            return;
        }

        Player player2 = Player.getByName(playerName);
        if (player2 == null) {
            main.send(playerEntity, "Cant find player " + playerName);
            return;
        }

        if (!force) {

            // only leaders group can run this request
            if ((!playerEntity.func_184812_l_()) && (!PlayerGroup.isPlayerInGroup(civ.getId() + "-leaders", player.getId()))) {
                main.send(playerEntity, "Must be in the leaders group to run this command.");
                return;
            }
        }

        if (!civ.groups.contains(groupName)) {
            main.send(playerEntity,"There is no group by that name, sorry.");
            return;
        }

        // add the player into the group
        PlayerGroup.addPlayerGroup(civ.getId() + "-" + groupName, player2.getId());

        main.send(playerEntity, "Player was added to the group.");

        PlayerGroup.savePlayerGroups();
    }

    /**
     * Splits on single spaces and uses the first two tokens, e.g. "traders somePlayer". Further
     * tokens are ignored, and fewer than two are refused.
     */
    public static int addGroupPlayer(PlayerEntity playerEntity, String groupAndPlayerName) {

        String[] vars = groupAndPlayerName.split(" ");

        if (vars.length < 2) {
            main.send(playerEntity, "Please give a group name and a player name.");
            return 1;
        }

        String groupName = vars[0];
        String playerName = vars[1];

        addGroupPlayer(playerEntity, groupName, playerName, false);

        return 1;
    }

    /**
     * Takes the same two-token input as addGroupPlayer. With only one token, vars[1] throws and
     * the catch prints it, so the command returns 1 without a message.
     */
    public static int removeGroupPlayer(PlayerEntity playerEntity, String groupAndPlayerName) {
        Player player = Player.getByName(playerEntity.func_195047_I_());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "Need to be a member of a civ.");
            return 1;
        }

        try {

            String[] vars = groupAndPlayerName.split(" ");

            String groupName = vars[0];
            String playerName = vars[1];

            Player player2 = Player.getByName(playerName);
            if (player2 == null) {
                main.send(playerEntity, "Cant find player " + playerName);
                return 1;
            }

            if (!PlayerGroup.isPlayerInGroup(civ.getId() + "-leaders", player.getId())) {
                main.send(playerEntity, "Must be in the leaders group to run this command.");
                return 1;
            }

            if (!civ.groups.contains(groupName)) {
                main.send(playerEntity,"There is no group by that name, sorry.");
                return 1;
            }

            PlayerGroup.removePlayerFromGroup(civ.getId() + "-" + groupName, player2.getId());

            main.send(playerEntity, "Player was removed from the group.");

            PlayerGroup.savePlayerGroups();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Prints each group with its members' names. A group nobody joined has no PlayerGroup entry
     * and prints an empty line, and ids with no Player are skipped.
     */
    public static int showGroupList(PlayerEntity playerEntity) {
        Player player = Player.getByName(playerEntity.func_195047_I_());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "Need to be a member of a civ.");
            return 1;
        }

        try {

            main.send(playerEntity,"Civ Group List: ");
            LOGGER.info("count of civ groups = " + civ.groups.size());
            for (String key:  civ.groups) {

                ArrayList<Integer> playerList = PlayerGroup.getGroups().get(civ.getId() + "-" + key);

                LOGGER.info("DEBUG key = " + key);

                main.send(playerEntity, "Group: " + key);
                String out = "";

                if (playerList != null) {

                    for (int playerId: playerList) {
                        Player pl = Player.get(playerId);
                        if (pl != null) {
                            out += pl.getName() + ", ";
                        }

                    }
                }

                main.send(playerEntity, "  " + out);

            }

        } catch (Exception e) {
            LOGGER.info("We had an error in showGroupList.");
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Returns the first building in BuildingsManager whose civ is this very object and whose name
     * matches exactly, or null if there is none.
     */
    public Building findBuilding(String name) {

        for (Building building: BuildingsManager.getBuildings()) {
            if (building.getCiv() == this && building.getName().equals(name)) {
                return building;
            }
        }

        return null;
    }

    /**
     * Counts matching buildings by civ id, finished or not, skipping null entries and buildings
     * with no civ.
     */
    public int getBuildingTypeCount(String name) {
        int cnt = 0;

        for (Building building : BuildingsManager.getBuildings()) {
            if (building == null) {
                continue;
            }
            if (building.getCiv() == null) {
                continue;
            }
            if ((building.getCiv().id == this.id) && (building.getName().equals(name))) {
                LOGGER.info("DEBUG we found a building match here.... name=" + building.getName() + "  id=" + building.getId() + "  civId=" + building.getCiv().getId());
                cnt++;
            }
        }

        return cnt;
    }

    /**
     * Same scan as getBuildingTypeCount, but only completed buildings count; hasACapitolCompleted
     * builds on it.
     */
    public int getBuildingTypeCompletedCount(String name) {
        int cnt = 0;

        for (Building building: BuildingsManager.getBuildings()) {
            if (building == null) {
                continue;
            }
            if (building.getCiv() == null) {
                continue;
            }
            if ((building.getCiv().id == this.id) && (building.getName().equals(name) && building.isComplete())) {
                cnt++;
            }
        }

        return cnt;
    }

    /**
     * Leader-only. Once set, the hour can only be changed on a Sunday (Calendar day 1), but a civ
     * still at -1 may set it on any day. The hour must be 0 to 23 and must not equal
     * main.serverRestartHour; for example, 5 is refused if the restart is at 5.
     */
    public static int setRaidHour(PlayerEntity playerEntity, int hour) {
        Player player = Player.getByName(playerEntity.func_145748_c_().getString());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "You are not yet a member of a civ sire.");
            return 1;
        }

        if (!PlayerGroup.isPlayerInGroup(civ.getId() + "-leaders", player.getId())) {
            main.send(playerEntity, "Must be in the leaders group to run this command.");
            return 1;
        }

        Calendar cal = Calendar.getInstance();
        if ((cal.get(Calendar.DAY_OF_WEEK) != 1) && (civ.raidTimeStart != -1)) { // Sunday = 1
            main.send(playerEntity, "You can only reset your raid hours anytime on a Sunday.");
            return 1;
        }


        if ((hour < 0) || (hour > 23)) {
            main.send(playerEntity,"Raid hour must be a value between 0-23  (CST times for now)");
            return 1;
        }

        if (hour == main.serverRestartHour) {
            // ohoh too close to restart
            main.send(playerEntity,"Raid hour cannot be during reboot hour at " + main.serverRestartHour + "  (CST times for now)");
            return 1;
        }

        civ.setRaidTimeStart(hour);

        civ.sendCiv("Raid hour has been set to " + hour + " CST now.");
        civ.sendCiv("Raids will happen every Tuesday and Thursday at that time.");

        return 1;
    }


    /**
     * Prints the list through ArrayList.toString, e.g. "[a, b]".
     */
    public static int showOutlaws(PlayerEntity playerEntity) {
        Player player = Player.getByName(playerEntity.func_145748_c_().getString());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "You are not yet a member of a civ sire.");
            return 1;
        }

        String out = "Outlaws for civ: " + civ.outlawedPlayers;

        main.send(playerEntity, out);

        return 1;
    }


    /**
     * Only cities with at least one enemy in culture run their defense check, and the same second
     * value is passed on.
     */
    public void checkAllCitiesDefenses(int second) {

        ArrayList<City> cities = this.getCivCities();
        for (City city: cities) {
            // only check cities that have enemies inside their culture
            if (city.getEnemiesInCulture().size() > 0) {
                city.checkAllCityDefenses(second);
            }
        }

    }


    public static int showFightStats(PlayerEntity playerEntity) {

        Player player = Player.getByName(playerEntity.func_195047_I_());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "Need to be a member of a civ.");
            return 1;
        }

        String stats = civ.getFightStats();
        if (!stats.equals("")) {
            main.send(playerEntity, "Results on Fight so Far: ");
            main.send(playerEntity, stats);
        } else {
            main.send(playerEntity, "Last Fight stats: ");
            main.send(playerEntity, civ.lastFightStats);
        }

        return 1;
    }

    /**
     * Returns empty text while all four counters are zero, even if the capture lists hold entries.
     * Otherwise it lists captured civs and cities, then the four counts one per line.
     */
    public String getFightStats() {

        String out = "";

        int cnt = this.fightOurBuildingsDisabled + this.fightEnemyBuildingsDisabled + this.fightTheirPlayersKilled + this.fightOurPlayersKilled;

        if (cnt <= 0) {
            return "";
        }

        out += "Civs Pillaged: ";
        for (Civ civ: this.fightCivsCaptured) {
            out += civ.getName() + ", ";
        }
        out += "\n";

        out += "Cities Captured: ";
        for (City city: this.fightCitiesCaptured) {
            out += city.getName() + ", ";
        }
        out += "\n";

        out += "Our Buildings disabled: " + this.fightOurBuildingsDisabled + "\n";
        out += "Enemy Buildings disabled: " + this.fightEnemyBuildingsDisabled + "\n";
        out += "Enemy players killed: " + this.fightTheirPlayersKilled + "\n";
        out += "Civ player deaths: " + this.fightOurPlayersKilled + "\n";

        return out;
    }

    /**
     * Called on the civ being pillaged, with the Player doing it. An already pillaged civ is
     * ignored, and a player whose civ has already captured one civ this fight is refused.
     * Otherwise this civ is marked pillaged and flagged for saving, and added to the other civ's
     * capture list. The happiness penalty is applied elsewhere.
     */
    public void civIsPillaged(Player player) {

        // cannot pillage a civ already captured
        if (pillaged) {
            return;
        }

        // the attacking civ can only capture 1 city during war
        if (player.getCiv().fightCivsCaptured.size() >= 1) {
            main.send(player.getPlayerEntity(),"You can only capture 1 city during war right now...");
            return;
        }

        this.setPillaged(true);
        main.send(player.getPlayerEntity(),"You have pillaged their civ, congrats!!!");
        LOGGER.info("You have pillaged their civ, congrats!!!");

        // add it to their list they have now captured
        player.getCiv().fightCivsCaptured.add(this);
    }

    /**
     * Sends the message to each entity in the list from func_184103_al().func_181057_v() whose
     * Player record belongs to this civ.
     */
    public void sendCiv(String message) {

        for (PlayerEntity playerEntity: main.currentServer.func_184103_al().func_181057_v()) {

            Player player2 = Player.getByName(playerEntity.func_195047_I_());

            Civ civ2 = player2.getCiv();

            if (civ2 == null) {
                continue;
            }

            if (civ2.getId() == this.getId()) {
                playerEntity.func_145747_a(new StringTextComponent(message), Util.field_240973_b_);
            }
        }
    }

    /**
     * Counts every Player record in the registry whose civ id matches, whether or not the name is
     * in membersList.
     */
    public int civCountMembers() {

        int cnt = 0;
        for (Integer key : Player.getPlayers().keySet()) {

            Player player = Player.getPlayers().get(key);

            Civ civ2 = player.getCiv();

            if (civ2 == null) {
                continue;
            }

            if (civ2.getId() == this.getId()) {
                cnt++;
            }
        }

        return cnt;
    }


    /**
     * Puts -60 happiness on each city under the warpillage key; removePillageUnhappinessBonus
     * removes it by the same key and also clears pillaged.
     */
    public void addPillageUnhappinessBonus() {
        LOGGER.info("Taking away happiness for this pillaged civ: " + this.name);
        for (City city: this.getCivCities()) {
            city.addBonus("warpillage", 1, "pillage", "happiness", -60.0);
        }
    }


    public void removePillageUnhappinessBonus() {
        this.setPillaged(false);
        LOGGER.info("Removing pillaged civ negative bonus: " + this.name);
        for (City city: this.getCivCities()) {
            city.removeBonus("warpillage", 1, "happiness");
        }
    }


    /**
     * Applies the current government's eight percentages to each city under the government key,
     * overwriting entries of that key. A name that Government.get cannot resolve is logged and
     * leaves the cities without government bonuses.
     */
    public void addGovernmentBonuses() {

        LOGGER.info("Setting up new government civ bonuses for civ= " + this.name);

        Government government = Government.get(this.government);
        if (government == null) {
            LOGGER.info("SUPER ERROR GOVT NOT FOUND, SKIPPING!");
            return;
        }

        for (City city: this.getCivCities()) {

            city.addBonusOverwrite("government", 1, this.government, "culturePercent", government.getCulturePercent());
            city.addBonusOverwrite("government", 1, this.government, "hammerPercent", government.getHammerPercent());
            city.addBonusOverwrite("government", 1, this.government, "beakerPercent", government.getBeakerPercent());
            city.addBonusOverwrite("government", 1, this.government, "growthPercent", government.getGrowthPercent());
            city.addBonusOverwrite("government", 1, this.government, "tradeGoodIncomePercent", government.getTradePercent());
            city.addBonusOverwrite("government", 1, this.government, "trommelPercent", government.getTrommelPercent());
            city.addBonusOverwrite("government", 1, this.government, "cottagePercent", government.getCottagePercent());
            city.addBonusOverwrite("government", 1, this.government, "upkeepPercent", government.getUpkeepPercent());

        }
    }

    /**
     * Removes every bonus under the government key, whichever government added it.
     */
    public void removeGovernmentBonuses() {
        LOGGER.info("Removing government civ bonuses for civ= " + this.name);
        for (City city: this.getCivCities()) {
            city.removeBonuses("government");
        }
    }


    /**
     * Puts -20 happiness on each city; the entry is cleared first so repeated calls leave one.
     */
    public void addStartWarUnhappinessBonus() {
        LOGGER.info("Taking away happiness for this starting a war: " + this.name);
        for (City city: this.getCivCities()) {

            city.removeBonus("warstart", 1, "happiness");
            city.addBonus("warstart", 1, "warstart", "happiness", -20.0);
        }
    }


    public void removeStartWarUnhappinessBonus() {
        LOGGER.info("Removing war start negative bonus: " + this.name);
        for (City city: this.getCivCities()) {
            city.removeBonus("warstart", 1, "happiness");
        }
    }


    /**
     * Compares the relation text from DiplomacyManager with WAR, ignoring case.
     */
    public boolean isAtWarWith(Civ civ) {

        if (DiplomacyManager.getCurrentCivRelationFor(this.getId(), civ.getId()).equalsIgnoreCase("WAR")) {
            return true;
        }

        return false;
    }


    /**
     * Refuses targets ranked more than 20 places below: rank 3 may attack rank 23 but not rank 24.
     * Targets ranked higher are always allowed.
     */
    public boolean civIsAllowedToAttackCiv(Civ civ) {

        // cannot attack a civ ranked more than 20 places below this one
        int ranksAllowedToAttackDown = 20;

        if ((civ.rank - rank) > ranksAllowedToAttackDown) {
            LOGGER.info("Sorry cannot raid this civ, they are too small for you.");
            return false;
        }

        return true;
    }


    /**
     * Leader-only. A null or empty url is stored as given; any other url must pass
     * isPublicHttpsUrl. The confirmation is sent before the url is stored.
     */
    public static int setTheDiscordUrl(PlayerEntity playerEntity, String url) {

        try {

            Player player = Player.getByName(playerEntity.func_195047_I_());
            Civ civ = player.getCiv();

            if (civ == null) {
                main.send(playerEntity, "Need to be a member of a civ.");
                return 1;
            }


            if (!PlayerGroup.isPlayerInGroup(civ.getId() + "-leaders", player.getId())) {
                main.send(playerEntity, "Must be in the leaders group to run this command.");
                return 1;
            }

            if ((url != null) && !url.isEmpty() && !isPublicHttpsUrl(url)) {
                main.send(playerEntity, "That does not look like a webhook url, copy it again from the channel Webhooks settings.");
                return 1;
            }

            main.send(playerEntity, "Discord url has been set, you should start receiving important messages about your civ now!");
            civ.setDiscordUrl(url);


        } catch (Exception e) {
            LOGGER.info("We had an error in setTheDiscordUrl.");
            e.printStackTrace();
        }

        return 1;
    }


    private static boolean isPublicHttpsUrl(String url) {
        try {
            URI uri = new URI(url.trim());
            if (!"https".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
                return false;
            }
            for (InetAddress address : InetAddress.getAllByName(uri.getHost())) {
                if (address.isAnyLocalAddress() || address.isLoopbackAddress() || address.isLinkLocalAddress()
                        || address.isSiteLocalAddress() || address.isMulticastAddress()) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Prints setup steps when no url is stored; otherwise echoes the stored url.
     */
    public static int showDiscordInfo(PlayerEntity playerEntity) {
        Player player = Player.getByName(playerEntity.func_195047_I_());
        Civ civ = player.getCiv();

        if (civ == null) {
            main.send(playerEntity, "Need to be a member of a civ.");
            return 1;
        }

        if ((civ.discordUrl == null) || (civ.discordUrl.equals(""))) {
            main.send(playerEntity,"Please set your civ discord here, so you can begin receiving important notices. ");
            main.send(playerEntity,"In discord goto Channel Settings  (gear on channel) ");
            main.send(playerEntity,"The click Integrations and then click Webhooks ");
            main.send(playerEntity,"Copy their given url and use this command /civ discord seturl URL  ");
            main.send(playerEntity,"And you are done!  Focus on taking over the world next.   ");
        } else {
            main.send(playerEntity,"Your civ should be receiving notices at discord, using the webhook at " + civ.discordUrl);
        }

        return 1;
    }


    /**
     * The second time shown is the server's local time plus a fixed six hours, so 14:30 prints as
     * 20:30.
     */
    public static int showCivTimes(PlayerEntity playerEntity) {
        Player player = Player.getByName(playerEntity.func_195047_I_());

        LocalDateTime time = LocalDateTime.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        String nowTime = time.format(formatter);

        String nowTimeGMT = time.plusHours(6).format(formatter);

        main.send(playerEntity,"  Current server time is " + nowTime + " CST (" + nowTimeGMT + " GMT)");
        main.send(playerEntity,"  War time begins at 2pm CST (8pm GMT) every Saturday and lasts two hours. ");
        main.send(playerEntity,"  Daily Tick is at 7pm CST (1am GMT) ");

        Civ civ = player.getCiv();
        if (civ == null) {
            return 1;
        }

        main.send(playerEntity,"  Raid time for your civ is " + civ.getRaidTimeStart() + " CST ");

        return 1;
    }


    /**
     * Passes the civ's stored url, which may be null or empty, to main.sendToDiscord.
     */
    public void sendToDiscord(String message) {
        main.sendToDiscord(this.discordUrl, message);
    }

    /**
     * Only sends the reminder when currResearch is empty.
     */
    public void sendNoResearchReminder() {

        if (!this.getCurrResearch().equals("")) {
            return;
        }

        sendCiv("No technology is currently being researched, you should start another one. ");
        sendToDiscord("No technology is currently being researched, you should start another one. ");

    }


    /**
     * Collects every building named house across the game and checks, for each member name,
     * whether any house is owned by that player's id. Names without a Player record are logged and
     * skipped. Members without a house are listed to the civ.
     */
    public void sendHouseReminder() {

        ArrayList<Building> houses = BuildingsManager.findBuildings("house");

        String notFoundList = "";
        for (String name: this.getMembersList()) {

            Player player = Player.getByName(name);
            if (player == null) {
                LOGGER.info("ERROR couldnt find a player with name = " + name);
                continue;
            }

            boolean found = false;
            for (Building house: houses) {
                if (house.getOwnerId() == player.getId()) {
                    found = true;
                    break;
                }
            }


            if (!found) {
                notFoundList += player.getName()  + ", ";
            }
        }


        if (!notFoundList.isEmpty()) {
            this.sendCiv("REMINDER: These players do not have a house yet:  " + notFoundList);
            this.sendCiv("  If each player builds a house it will boost your cities culture. ");
        }
    }

    /**
     * An adopted policy is a CivPolicy record keyed "civId-policyId"; an unknown policy code is
     * logged and counts as not held.
     */
    public boolean hasPolicy(String policyCode) {

        Policy policy = Policy.get(policyCode);

        if (policy == null) {
            LOGGER.info("ERROR: Policy not found, mispelled or somesuch = " + policyCode);
            return false;
        }


        String key = this.getId() + "-" + policy.getId();
        if (CivPolicy.get(key) != null) {
            return true;
        }

        return false;
    }

    public String getShortCode() {

        // Takes the first three characters, upper-cased, so "babylon" gives "BAB".
        String shortCode = this.name.substring(0, 3).toUpperCase();

        return shortCode;
    }

}
