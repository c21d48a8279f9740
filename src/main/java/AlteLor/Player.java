/*
 * Keeps the server's in-memory record of each player: coins, experience, level, civ and city
 * membership. It also hooks Forge events to apply the game's rules to those players. Records live
 * in two static tables, one keyed by id and one by name; loadPlayers fills them from the players
 * table, and createPlayer adds to them when an unknown name first joins a world. Most setters
 * raise needsSaveFlag so that savePlayers can upsert only the changed rows. Most event handlers
 * look the player up by name and then go through civ, city, role and skill lookups, while command
 * methods report through main.send and return 1.
 */
package AlteLor;

import AlteLor.Buildings.Road;
import AlteLor.Packets.TargetEffectMessageToClient;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.ArrowEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Player {
	private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Shared handle through which loadPlayers and savePlayers reach the database connection.
     */
    private static main server = main.getServer();
	/**
	 * Every known player keyed by id; it must be written together with playerNames, as loadPlayers
	 * and createPlayer do, or getByName will not find the record.
	 */
	private static Hashtable<Integer, Player> players= new Hashtable<Integer, Player>();
	/**
	 * Maps a player's name to the id used in players; getByName reads this table first, so a name
	 * missing here yields null even when the id is present in players.
	 */
	private static Hashtable<String, Integer> playerNames = new Hashtable<String, Integer>();

	/**
	 * Highest id handed out so far; loadPlayers raises it to the largest stored id so the
	 * constructor's id==0 path picks a fresh id, e.g. stored ids 1 to 40 make the next new player
	 * 41.
	 */
	static int maxId = 0;
	private int id;
	private String name;
	private int civId;
	private int cityId;
	private int gold = 0;
	
	private int dailyIncome = 0;
	private int civCoinsEarned = 0;
	private int lastXPos = 0;
	private int lastZPos = 0;
	private int experience = 0;
	private int rank = 0;
	private int level = 0;
	private int skillPoints = 0;
	private int timeOnlineMinutes = 0; //minutes
	private LocalDateTime joinCivTime;
	private LocalDateTime leaveCivTime;
	private int deathsCnt = 0;
	/**
	 * The constructor overwrites this with the name's hash, so a value passed in or loaded from
	 * the table is not kept.
	 */
	private int referCode = 0;
	private String staffRole = "";
	private String subscriptionLevel = ""; //gold, silver etc. 

    /**
     * Sent to the client in the chunk-entry packet built by onEnteringChunk; it is not among the
     * saved columns.
     */
    private boolean screenShotOnWatch = false;
    /**
     * Epoch seconds in UTC of the last border alert this player caused, used to allow at most one
     * alert per 60 seconds.
     */
    private long lastBorderEntryTimer = 0;
    /**
     * Raised by most setters and by createPlayer; savePlayers(false) writes only players with it
     * set and clears it, restoring it when the batch fails.
     */
    private boolean needsSaveFlag = false;
    /**
     * Id of the city whose invite awaits acceptCityInvite, 0 when there is none; it is not among
     * the saved columns, so a pending invite lasts only while the server runs.
     */
    private int cityInvitePending = 0;
    
    /**
     * Bound by onEntityJoinWorld; until then it is null, which is why the chunk lookups below
     * return null first.
     */
    private PlayerEntity playerEntity; //not saved in db
	
	/**
	 * Only read and written through its accessors and not part of the saved row.
	 */
	private int hungerTick;
	public String answerForQuestion = null;
	public String chatVar1="";
	public String chatVar2="";
	public String chatVar3="";
	public String chatVar4="";
	public String chatVar5="";
	
	/**
	 * checkCivChat diverts a message to the civ only when this equals civ; toggleCivChat flips it
	 * between that and the empty value.
	 */
	public String chatChannel = ""; //options civ, etc. 
	
    public int markingRoadPositions = 0;
    public BlockPos roadStartPos = null;

    /**
     * Set while checkRoadSpeedChange has switched the road effect on, so that leaving a road chunk
     * switches it off once.
     */
    public boolean wasOnRoad = false; //put on roads helper.
    /**
     * Wait in seconds set on a death during war; while it is above zero, onPlayerSpawnEvent moves
     * the player to Spawn's soul chamber.
     */
    public int respawnDelayTimer = 0;
    /**
     * Chosen through setBuildTemplateStyle and held in memory only, not in the saved row.
     */
    private String templateStyle = "default";
    /**
     * Last position from any PlayerInteractEvent, stored by checkBlockInteract.
     */
    public BlockPos lastBlockPos;
    public int roadWidth = 3;
    
	/**
	 * An id of 0 means a new player and takes the next id from maxId, while a loaded id is kept as
	 * is. The referCode argument is ignored in favour of name.hashCode(), so name must not be
	 * null. A nonzero civId puts the name on that civ's member list, which needs civs loaded
	 * before players; otherwise only the log line results.
	 */
	public Player(int id, String name, int civId, int cityId, int gold,
			int dailyIncome, int civCoinsEarned,
			int lastXPos, int lastZPos, int experience,
			int rank, int level, int skillPoints,
			int timeOnlineMinutes, LocalDateTime joinCivTime, LocalDateTime leaveCivTime,
			int deathsCnt, int referCode, String staffRole, String subscriptionLevel
			) {
		if (id == 0) {
			maxId++;
			id = maxId;
		}
		this.id = id;
		this.name = name;
		this.civId = civId;
		this.cityId = cityId;
		this.gold = gold;
		this.dailyIncome = dailyIncome;
		this.civCoinsEarned = civCoinsEarned;
		this.lastXPos = lastXPos;
		this.lastZPos = lastZPos;
		this.experience = experience;
		this.rank = rank;
		this.level = level;
		this.skillPoints = skillPoints;
		this.timeOnlineMinutes = timeOnlineMinutes;
		this.joinCivTime = joinCivTime;
		this.leaveCivTime = leaveCivTime;
		this.deathsCnt = deathsCnt;
		this.referCode = name.hashCode(); //will use name as the referral code. 
		this.subscriptionLevel = subscriptionLevel;
		this.staffRole = staffRole;

		//This player is a member of a civilization, register that for them.
		if (this.civId != 0) {
			Civ civ = Civ.get(this.civId);
			if (civ == null) {
				LOGGER.info("Error no civ found here, oh boy.");
			} else {
				civ.addToMembersList(name);
			}
		}
	}

	/**
	 * Shorthand for a fresh player: zero coins, experience and counters, null civ join and leave
	 * times, and empty role and subscription strings.
	 */
	public Player(int id, String name, int civId, int cityId) {
		this(id, name, civId, cityId, 0, 0, 0,
				0, 0, 0, 0, 0,
				0, 0, null, null, 
				0, 0, "", "");
	}

	// Obtain a complete list of players
	public static Hashtable<Integer, Player> getPlayers() {
		return players;
	}

	// Gets the player that has the matching id
	public static Player get(int playerId) {
		Player player = players.get(playerId);
		return player;
	}
	// Gets the player that has the matching hashkey name
		public static Player getByName(String keyName) {
			// Keys are exact strings, so a name differing only in case is not found and null is
			// returned before players is read.
			Integer playerId = playerNames.get(keyName);
			if (playerId == null) {
				return null;
			}
			Player player = players.get(playerId);
			return player;
		}


	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the field changes; the playerNames key keeps the old name, so getByName still finds
	 * this record under its previous name.
	 */
	public void setName(String name) {
		this.name = name;
		this.setNeedsSaveFlag(true);
	}

	public int getCivId() {
		return civId;
	}

	/**
	 * Removes the name from the old civ's members, stamps the leave time when the new id is 0 or
	 * the join time otherwise, adds the name to the new civ, and only then stores the id. Passing
	 * the current civId removes and re-adds the name and resets the join time.
	 */
	public void setCivId(int civId) {
		Civ civ = Civ.get(this.civId);
		if (civ != null) {
			civ.removeFromMembersList(this.name); //remove us from old list...
		}
		if (civId == 0 ) {
			this.setLeaveCivTime(LocalDateTime.now());
		} else {
			this.setJoinCivTime(LocalDateTime.now());
			civ = Civ.get(civId);
			if (civ == null) {
				LOGGER.info("Error no civ found here, oh boy.");
			} else {
				civ.addToMembersList(this.name);
			}
		}
		
		this.civId = civId;
		this.setNeedsSaveFlag(true);
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
		this.setNeedsSaveFlag(true);
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
		this.setNeedsSaveFlag(true);
	}
	public void addGold(int goldAmount) {
		// Zero or negative amounts are ignored rather than taken away.
		if (goldAmount <= 0) return;
		this.gold += goldAmount;
		this.setNeedsSaveFlag(true);
	}
	public void subtractGold(int goldAmount) {
		// The sign is dropped so this always lowers gold, e.g. -200 and 200 both take 200; there
		// is no floor, so the balance can fall below zero.
		if (goldAmount < 0) {
			goldAmount *= -1;
		}
		this.gold -= goldAmount;
		this.setNeedsSaveFlag(true);
	}
	
	public int getCityInvitePending() {
		return cityInvitePending;
	}

	public void setCityInvitePending(int cityInvitePending) {
		this.cityInvitePending = cityInvitePending;
		this.setNeedsSaveFlag(true);
	}

	public int getDailyIncome() {
		return dailyIncome;
	}

	public void setDailyIncome(int dailyIncome) {
		this.dailyIncome = dailyIncome;
		this.setNeedsSaveFlag(true);
	}

	public void addDailyIncome(int coins) {
		this.dailyIncome += coins;
		this.setNeedsSaveFlag(true); //add some experience from it too. 
		// Experience grows by coins/100 with integer division, e.g. 250 coins gives 2 and 99 coins
		// gives 0, and then passes through addExperience's bonuses and level check.
		this.addExperience(coins / 100);
	}
	
	public int getCivCoinsEarned() {
		return civCoinsEarned;
	}

	public void setCivCoinsEarned(int civCoinsEarned) {
		this.civCoinsEarned = civCoinsEarned;
		this.setNeedsSaveFlag(true);
	}
	public void addCivCoinsEarned(int civCoinsEarned) {
		this.civCoinsEarned += civCoinsEarned;
		this.setNeedsSaveFlag(true);
	}
	public void subtractCivCoinsEarned(int civCoinsEarned) {
		this.civCoinsEarned -= civCoinsEarned;
		this.setNeedsSaveFlag(true);
	}
	public int getLastXPos() {
		return lastXPos;
	}

	/**
	 * Unlike most setters this does not raise needsSaveFlag, so a new position is written only
	 * alongside another change or during a full save; setLastZPos behaves the same.
	 */
	public void setLastXPos(int lastXPos) {
		this.lastXPos = lastXPos;
	}
	
	public int getLastZPos() {
		return lastZPos;
	}
	
	public void setLastZPos(int lastZPos) {
		this.lastZPos = lastZPos;
	}
	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
		this.setNeedsSaveFlag(true);
	}
	public void addExperience(int experience) {
		// Each bonus adds the ceiling of a tenth of the running amount, one after the other: 25
		// becomes 28 with the civ policy, then 31 with the perk as well. checkLevelUp runs after
		// every call.
		if (this.getCiv() != null && this.getCiv().hasPolicy("moarxp")) {
			//add 10% more experience from actions. 
			experience += (int) Math.ceil(experience / 10.0);
		}
		if (this.hasPerk("morexp")) {
			experience += (int) Math.ceil(experience / 10.0);
		}
		this.experience += experience;
		this.setNeedsSaveFlag(true);
		this.checkLevelUp();
	}

	public void subtractExperience(int experience) {
		LOGGER.info("Player: " + name + " LOST experience=" + experience + " now...");
		this.experience -= experience;
		// Clamped so that, e.g., 50 minus 80 leaves 0; the level is not lowered.
		if (this.experience < 0) {
			this.experience = 0;
		}
		this.setNeedsSaveFlag(true);
		//TODO: check that we go down a level? 
	}
	
	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
		this.setNeedsSaveFlag(true);
	}
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
		this.setNeedsSaveFlag(true);
	}

	public int getSkillPoints() {
		return skillPoints;
	}

	public void setSkillPoints(int skillPoints) {
		this.skillPoints = skillPoints;
		this.setNeedsSaveFlag(true);
	}

	public int getTimeOnlineMinutes() {
		return timeOnlineMinutes;
	}

	public void setTimeOnlineMinutes(int timeOnlineMinutes) {
		this.timeOnlineMinutes = timeOnlineMinutes;
		this.setNeedsSaveFlag(true);
	}

	public LocalDateTime getJoinCivTime() {
		return joinCivTime;
	}

	public void setJoinCivTime(LocalDateTime joinCivTime) {
		// Does not raise needsSaveFlag on its own; setCivId raises it after calling this.
		this.joinCivTime = joinCivTime;
	}
	
	public LocalDateTime getLeaveCivTime() {
		return leaveCivTime;
	}

	public void setLeaveCivTime(LocalDateTime leaveCivTime) {
		this.leaveCivTime = leaveCivTime;
	}
	public int getDeathsCnt() {
		return deathsCnt;
	}

	public void setDeathsCnt(int deathsCnt) {
		this.deathsCnt = deathsCnt;
		this.setNeedsSaveFlag(true);
	}

	public int getReferCode() {
		return referCode;
	}

	public void setReferCode(int referCode) {
		this.referCode = referCode;
	}
	public String getStaffRole() {
		return staffRole;
	}

	public void setStaffRole(String staffRole) {
		this.staffRole = staffRole;
		this.setNeedsSaveFlag(true);
	}
	public String getSubscriptionLevel() {
		return subscriptionLevel;
	}

	public void setSubscriptionLevel(String subscriptionLevel) {
		this.subscriptionLevel = subscriptionLevel;
		this.setNeedsSaveFlag(true);
	}	public int getHungerTick() {
		return this.hungerTick;
	}
	public void setHungerTick(int hungerTick) {
		this.hungerTick = hungerTick;
	}
	public String getTemplateStyle() {
		return this.templateStyle;
	}

	public void setTemplateStyle(String templateStyle) {
		this.templateStyle = templateStyle;
	}
	
	public PlayerEntity getPlayerEntity() {
		return this.playerEntity;
	}
	
	/**
	 * Looked up from cityId on every call; the callers in this class treat a null result as having
	 * no city.
	 */
	public City getCity() {
		return City.get(cityId);
	}

	public Civ getCiv() {
		return Civ.get(civId);
	}
	public int getMarkingRoadPositions() {
		return markingRoadPositions;
	}
	public void setMarkingRoadPositions(int markingRoadPositions) {
		this.markingRoadPositions = markingRoadPositions;
	}
	//functions for this player
	
	public boolean needsSaveFlag() {
		return this.needsSaveFlag;
	}
	public void setNeedsSaveFlag(boolean needsSaveFlag) {
		this.needsSaveFlag = needsSaveFlag;
	}
	public boolean isScreenShotOnWatch() {
		return this.screenShotOnWatch;
	}
	public void setScreenShotOnWatch(boolean screenShotOnWatch) {
		this.screenShotOnWatch = screenShotOnWatch;
	}
	public static int showPlayerInfoSelf(PlayerEntity playerEntity) {
		// Shows the caller's own record by passing their name on to showPlayerInfo.
		return showPlayerInfo(playerEntity, playerEntity.func_195047_I_());
	}
	/**
	 * Sends a block of stat lines about the named player to playerEntity and returns 1 in every
	 * case, including an unknown name. Numbers are grouped with US separators, e.g. 1234567 shows
	 * as 1,234,567.
	 */
	public static int showPlayerInfo(PlayerEntity playerEntity, String name) {
		Player player = Player.getByName(name);
		if (player == null) {
			LOGGER.info("Not a player here, null, error error. ");
			main.send(playerEntity, "Cant find player " + name);
			return 1;
		}
		main.send(playerEntity, "-------------------- Player Info: " + player.getName() + " Rank: "  + player.rank + " --------------------");
		if (player.getCity() == null) {
			main.send(playerEntity, "  No city yet");
		} else {
			main.send(playerEntity, "  City: " + player.getCity().getName() + "");
			main.send(playerEntity, "  Civ: " + player.getCiv().getName() + "");
		}
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
		
		main.send(playerEntity, "  Coins: " + nf.format(player.getGold()));
		main.send(playerEntity, "  Experience: " + nf.format(player.getExperience()) + " Next Level: " + nf.format(Player.getNextLevelXP(player)));
		main.send(playerEntity, "  Level: " + nf.format(player.getLevel()));
		main.send(playerEntity, "  Skill Points: " + player.getSkillPoints());
		main.send(playerEntity, "  Rank: " + nf.format(player.getRank()));
		String timeOnline = "";
		// Online time is shown in the largest whole unit: 59 gives 59 minutes, 150 gives 2 hours
		// as the floor of 2.5, and 3000 gives 2 days.
		if (player.getTimeOnlineMinutes() < 60 ) {
			timeOnline = player.getTimeOnlineMinutes() + " minutes";
		} else if (player.getTimeOnlineMinutes() < 1440 ) {
			timeOnline = (int) Math.floor(player.getTimeOnlineMinutes() / 60.0) + " hours";
		} else if (player.getTimeOnlineMinutes() >= 1440 ) {
			timeOnline = (int) Math.floor(player.getTimeOnlineMinutes() / 60.0 / 24.0) + " days";
		}
		// Class and role lines go out before the deaths and time lines, so they sit in the middle
		// of the block.
		showClassAndRoles(player, playerEntity);
		main.send(playerEntity, "  Deaths Count: " + nf.format(player.getDeathsCnt()));
		main.send(playerEntity, "  Time Online: " + timeOnline);
		
		return 1;
	}
	/**
	 * Lists only the classes and roles above level 0: fighter, mage, priest and thief first, then
	 * the six roles in the fixed order of rolesString.
	 */
	public static void showClassAndRoles(Player player, PlayerEntity playerEntity) {
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
		main.send(playerEntity, "  Classes and Roles: ");
		if (player.getFighterLevel() > 0) {
			main.send(playerEntity, "    Fighter Class Level: " + player.getFighterLevel());
		}
		if (player.getMageLevel() > 0) {
			main.send(playerEntity, "    Mage Class Level: " + player.getMageLevel());
		}
		if (player.getPriestLevel() > 0) {
			main.send(playerEntity, "    Priest Class Level: " + player.getPriestLevel());
		}
		if (player.getThiefLevel() > 0) {
			main.send(playerEntity, "    Thief Class Level: " + player.getThiefLevel());
		}
		String rolesString = "miner,woodcutter,hunter,farmer,merchant,explorer";
		String[] roles = rolesString.split(",");
		for (String role : roles) {
			if (player.getRoleLevel(role) > 0) {
				main.send(playerEntity, "    " + role + " Level: " + player.getRoleLevel(role));
			}
		}
	}
	public int getFighterLevel() {
		return this.getRoleLevel("fighter");
	}
	public int getMageLevel() {
		return this.getRoleLevel("mage");
	}
	public int getThiefLevel() {
		return this.getRoleLevel("thief");
	}
	public int getPriestLevel() {
		return this.getRoleLevel("priest");
	}
	/**
	 * Reads the PlayerRole stored under id, dash and role name, e.g. player 12 and hunter give the
	 * key 12-hunter; a missing entry means level 0.
	 */
	public int getRoleLevel(String name) {
		if (PlayerRole.get(this.getId() + "-" + name) != null) {
			return PlayerRole.get(this.getId() + "-" + name).getLevel();
		}
		return 0;
	}
	/**
	 * Copies every player into an array, sorts it by experience in descending order and sends up
	 * to 20 lines. Each line is padded through Civ.getSpacesNeeded against the top score so the
	 * numbers line up.
	 */
	public static int topPlayerList(PlayerEntity playerEntity) {
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
		Player myplayer = Player.getByName(playerEntity.func_145748_c_().getString());
		try {
			main.send(playerEntity, "Top 20 Players by Experience: ");
			
			Player[] playerList = new Player[players.size()];
			Player player;
			int i = 0;
			for(Integer key : players.keySet()){
				player = players.get(key);
				playerList[i] = player;
				i++;
			}
			Arrays.sort(playerList, Comparator.comparing(Player::getExperience).reversed());
			// With no players this index read throws, and the catch below prints the trace after
			// the header line has already been sent.
			int maxScore = playerList[0].getExperience();
			i = 0;
			String spacer;
			for(Player player2 : playerList){
				i++;
				spacer = Civ.getSpacesNeeded(maxScore, player2.getExperience());
				String fromCivName = "";
				if (player2.getCiv() != null) {
					fromCivName = " from "  + player2.getCiv().getName();
				}
				main.send(playerEntity, i + ". " + spacer + nf.format(player2.getExperience()) + " Level: " + player2.getLevel() + 
						" Player: " + player2.getName() + fromCivName);
				// Counting starts at 1, so the break fires right after the twentieth line.
				if (i >= 20) break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 1;
	}
	/**
	 * Groups digits with commas and keeps no decimals, e.g. 1234567.8 is rounded and shown as
	 * 1,234,568.
	 */
	public static String addCommas(double value) {
        DecimalFormat df = new DecimalFormat("###,###,###");
        return df.format(value);
	}
	/**
	 * Reads every row of the players table, builds a Player for each, registers it in both tables
	 * and raises maxId to the largest id. Each constructor call also joins the player's civ member
	 * list, so civs must be loaded first. An SQLException is rethrown unchecked, which stops
	 * whatever called the load.
	 */
	public static void loadPlayers() {
		try (Statement stm = server.getDBConnection().createStatement()) {
			String sql = "select * from players";
			ResultSet rst = stm.executeQuery(sql);

			while (rst.next()) {
				//collect date and time from string and convert to localdatetimes
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
				
				String tempJoinCivTime = rst.getString("joinCivTime");
				LocalDateTime joinCivTime = null;
				// A null value or the all-zero stamp both load as null, matching what savePlayers
				// writes for a null time, so an unset time survives a save and reload.
				if (tempJoinCivTime != null && !tempJoinCivTime.equals("0000-00-00 00:00:00")) 			   { 
					joinCivTime = LocalDateTime.parse(tempJoinCivTime, formatter); 
				}
				String tempLeaveCivTime = rst.getString("leaveCivTime");
				LocalDateTime leaveCivTime = null;
				if (tempLeaveCivTime != null && !tempLeaveCivTime.equals("0000-00-00 00:00:00")) 			   { 
					leaveCivTime = LocalDateTime.parse(tempLeaveCivTime, formatter); 
				}
				Player player = new Player(rst.getInt("id"), rst.getString("name"), rst.getInt("civId"),
						rst.getInt("cityId"), rst.getInt("gold"), 
						rst.getInt("dailyIncome"), rst.getInt("civCoinsEarned"), 
						rst.getInt("lastXPos"), rst.getInt("lastZPos"), 
						rst.getInt("experience"), rst.getInt("rank"), rst.getInt("level"), rst.getInt("skillPoints"),
						rst.getInt("timeOnlineMinutes"), joinCivTime, leaveCivTime,
						rst.getInt("deathsCnt"), rst.getInt("referCode"), rst.getString("staffRole"), rst.getString("subscriptionLevel"));
				players.put(player.id, player);
				playerNames.put(player.name, player.id);
				if (player.id > maxId) {
					maxId = player.id;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		LOGGER.info("Loaded " + players.size() + " players from database.");
	}

	public static void savePlayers() {
		Player.savePlayers(false);
	}
	/**
	 * Upserts players with one batched statement: a full save writes every player, otherwise only
	 * those with needsSaveFlag set. Any exception, SQL or otherwise, restores the flag on the
	 * players queued so far, so the next call retries them.
	 */
	public static void savePlayers(boolean fullSave) {
		ArrayList<Player> pending = new ArrayList<Player>();
		try {
			// Uses MySQL's insert-or-update form keyed on id; rank is backquoted so it is read as
			// a column name rather than a keyword. The twenty placeholders must follow the order
			// of the bind calls below.
			String sql = "insert into players (id, name, civId, cityId, gold, dailyIncome, civCoinsEarned, lastXPos, lastZPos, experience, `rank`, level, skillPoints, timeOnlineMinutes, joinCivTime, leaveCivTime, deathsCnt, referCode, staffRole, subscriptionLevel) values "
				+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) on duplicate key update name=Values(name), civId=Values(civId), cityId=Values(cityId), gold=Values(gold), dailyIncome=Values(dailyIncome), civCoinsEarned=Values(civCoinsEarned),"
				+ " lastXPos=Values(lastXPos), lastZPos=Values(lastZPos), experience=Values(experience), `rank`=Values(`rank`), level=Values(level), skillPoints=Values(skillPoints),"
				+ " timeOnlineMinutes=Values(timeOnlineMinutes), joinCivTime=Values(joinCivTime), leaveCivTime=Values(leaveCivTime), deathsCnt=Values(deathsCnt), referCode=Values(referCode),"
				+ " staffRole=Values(staffRole), subscriptionLevel=Values(subscriptionLevel)";

			try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {
			Player player;
			int i = 0;
			for(Integer key : players.keySet()){
				player = players.get(key);
				// The flag is cleared before the row is bound and the batch runs. If executeBatch
				// throws, these players are flagged again and written by the next save.
				if (fullSave == true || player.needsSaveFlag()) {
					player.setNeedsSaveFlag(false);
					pending.add(player);
				} else {
					continue; //skip over this for now. 
				}
				// The parameter index runs from 1 to 20 in the exact order of the column list, so
				// adding a column means changing the SQL and this sequence together.
				int f = 1;
				statement.setInt(f++, player.getId());
				statement.setString(f++, player.getName());
				statement.setInt(f++, player.getCivId());
				statement.setInt(f++, player.getCityId());
				statement.setInt(f++, player.getGold());
				statement.setInt(f++, player.getDailyIncome());
				statement.setInt(f++, player.getCivCoinsEarned());
				statement.setInt(f++, player.getLastXPos());
				statement.setInt(f++, player.getLastZPos());
				statement.setInt(f++, player.getExperience());
				statement.setInt(f++, player.getRank());
				statement.setInt(f++, player.getLevel());
				statement.setInt(f++, player.getSkillPoints());
				statement.setInt(f++, player.getTimeOnlineMinutes());
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
				// A null time is written as the all-zero stamp, which loadPlayers turns back into
				// null.
				if (player.getJoinCivTime() == null) {
					statement.setString(f++, "0000-00-00 00:00:00");									
				} else {
					statement.setString(f++, player.getJoinCivTime().format(formatter));
				}
				if (player.getLeaveCivTime() == null) {
					statement.setString(f++, "0000-00-00 00:00:00");									
				} else {
					statement.setString(f++,  player.getLeaveCivTime().format(formatter));
				}
				statement.setInt(f++, player.getDeathsCnt());
				statement.setInt(f++, player.getReferCode());
				statement.setString(f++, player.getStaffRole());
				statement.setString(f++, player.getSubscriptionLevel());
				statement.addBatch();
				if (++i % 1000 == 0) {
				}
			}
			statement.executeBatch(); // insert all queued records
			}
		} catch (Exception e) {
			for (Player pendingPlayer : pending) {
				pendingPlayer.setNeedsSaveFlag(true);
			}
			LOGGER.info("Error in player insert sql statement inserts, please help us. ");
			e.printStackTrace();
		}
	}
	/*
	 * Create player, put in list. 
	 */
	public static void createPlayer(PlayerEntity player) {
		// Id 0 makes the constructor take the next id from maxId; the new record has no civ and no
		// city, and it is flagged so the next incremental save inserts it.
		Player newPlayer = new Player(0, player.func_195047_I_() ,0, 0  );
		newPlayer.setNeedsSaveFlag(true);

		players.put(newPlayer.id,  newPlayer);
		playerNames.put(newPlayer.name,  newPlayer.id);
	}	
	/**
	 * Each time a player joins a world whose field_72995_K is not set, this binds the live entity
	 * to its record, creating the record the first time the name is seen. Handlers that later read
	 * playerEntity, such as the road and chunk lookups, depend on this binding.
	 */
	@SubscribeEvent
	public static void onEntityJoinWorld(final EntityJoinWorldEvent event) {
		if (event.getEntity() == null || !(event.getEntity() instanceof PlayerEntity)) {
			return;
		}
		PlayerEntity playerEntity = (PlayerEntity) event.getEntity();
		if (event.getWorld().field_72995_K) {
			return;
		}
		LOGGER.info("Entity join world server side: " + playerEntity.func_195047_I_());
		
		if (playerNames.get(playerEntity.func_195047_I_()) == null) {
			createPlayer(playerEntity);
		}
		Player player = players.get(playerNames.get(playerEntity.func_195047_I_()));
		player.playerEntity = playerEntity;//new create, also for logins 
	}
	
	/*
	 * Call to accept pending city invite....
	 */
	public static int acceptCityInvite(PlayerEntity playerEntity) {
		// Moves the player into the invited city and then into that city's civ through setCivId,
		// which also updates both civs' member lists; clearing the invite stops it from being
		// accepted twice.
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player.cityInvitePending == 0) {
			main.send(playerEntity, "You have no pending city invite.");
			return 1;
		}
		player.setCityId(player.cityInvitePending);
		player.setCityInvitePending(0);
		City city = City.get(player.cityId);
		player.setCivId(city.getCivId());
		main.send(playerEntity, "You have joined the new city, congrats!");
		return 1;
	}
	
	/*
	 *  Apply to a city. 
	 */
	public static int applyToCity(PlayerEntity playerEntity, String cityName) {
		// Only a player without a city may apply; the request is recorded on the target city
		// through addPersonApplying with the player's id.
		Player player = Player.getByName(playerEntity.func_195047_I_());
		City city = player.getCity();
		if (city != null) {
			main.send(playerEntity, "Sorry you cannot join a city while you are still in a city.");
			return 1;		
		}
		City city2 = City.getByName(cityName);
		if (city2 == null) {
			main.send(playerEntity, "Sorry cannot find that city, check your spelling...");
			return 1;		
		}
		LOGGER.info("Trying to apply to city now...");
		city2.addPersonApplying(player.id);
		
		main.send(playerEntity, "Invite was sent, great!");
		return 1;
	}
	
	/*
	 * To lookup immediately what building we are in, checks the chunk map. 
	 */
	public Building getBuildingInside() {
		// Builds the chunk key by joining two entity fields with a comma, the same form
		// onEnteringChunk builds from the event's chunk coordinates, and asks BuildingsManager for
		// that chunk.
		PlayerEntity playerEntity = this.getPlayerEntity();
		if (playerEntity == null) {
			return null;
		}
		String chunkKey = playerEntity.field_70176_ah + "," + playerEntity.field_70164_aj;
		Building building = BuildingsManager.get(chunkKey);
		return building;
	}
	/*
	 * To lookup immediately what city we are in, checks the chunk map. 
	 */
	public City getCityStandingInside() {
		// The lookup goes from chunk key to CityPlot to City, so an unclaimed chunk or an unbound
		// entity gives null.
		PlayerEntity playerEntity = this.getPlayerEntity();
		if (playerEntity == null) {
			return null;
		}
		String chunkKey = playerEntity.field_70176_ah + "," + playerEntity.field_70164_aj;
		CityPlot cityPlot = CityPlot.get(chunkKey);
		if (cityPlot == null ) { 
			return null;
		}
		City city = City.get(cityPlot.getCityId());
		return city;
	}
	public CityPlot getCityPlotStandingInside() {
		PlayerEntity playerEntity = this.getPlayerEntity();
		if (playerEntity == null) {
			return null;
		}
		String chunkKey = playerEntity.field_70176_ah + "," + playerEntity.field_70164_aj;
		CityPlot cityPlot = CityPlot.get(chunkKey);
		return cityPlot;
	}
	/**
	 * Null until onEntityJoinWorld has bound an entity to this record.
	 */
	public String getChunkKey() {		
		PlayerEntity playerEntity = this.getPlayerEntity();
		if (playerEntity == null) {
			return null;
		}
		return (playerEntity.field_70176_ah + "," + playerEntity.field_70164_aj);
	}

	/**
	 * Only players in a civ may switch; each call flips between civ chat and normal chat and tells
	 * the player which one is now on.
	 */
	public static int toggleCivChat(ServerPlayerEntity playerEntity) {
		Player player = Player.getByName(playerEntity.func_195047_I_());
		Civ civ = player.getCiv();
		if (civ == null) {
			main.send(playerEntity, "Cant join civ chat til you join a team. ");
			return 1;
		}
		if (player.chatChannel.equals("civ")) {
			player.chatChannel = "";
			main.send(playerEntity, "Civ chat is toggled off. ");			
		} else {
			player.chatChannel = "civ";
			main.send(playerEntity, "Civ chat is toggled on, you can speak privately to your civ now. ");
		}
		return 1;
	}
	/**
	 * Runs at the default priority, ahead of onPlayerChat's lowest priority. Canceling here means
	 * onPlayerChat never receives the message, so civ chat is neither broadcast to everyone nor
	 * forwarded to Discord.
	 */
	@SubscribeEvent
	public static void checkCivChat(ServerChatEvent e) {
		PlayerEntity playerEntity = e.getPlayer();
		Player player = Player.getByName(playerEntity.func_195047_I_());
		Civ civ = player.getCiv();
		if (civ == null) {
			return;
		}
		if (player.chatChannel.equals("civ")) {
			sendAsCivChat(e, player, civ);
			e.setCanceled(true); //never show in main chat.
			return;
		}
	}
	public static void sendAsCivChat(ServerChatEvent e, Player player, Civ civ) {
		//send only to online players of the same civ
		for (PlayerEntity playerEntity : main.currentServer.func_184103_al().func_181057_v()) {
			// Compares civ ids so that only online members of the sender's civ, the sender
			// included, receive the line; the second argument to the send is taken from the
			// sender's playerEntity.
			Player player2 = Player.getByName(playerEntity.func_195047_I_());
			Civ civ2 = player2.getCiv();
			if (civ2 != null && civ2.getId() == civ.getId()) { 
				playerEntity.func_145747_a(new StringTextComponent(player.getName() + ": CIV> \u00a7b" + e.getMessage()), player.playerEntity.func_110124_au()); 
			}
		}
	}
	@SubscribeEvent
	public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		// Login alerts go to Discord only while main.toggleLoginAlerts is on.
		if (main.toggleLoginAlerts == false) {
			return;
		}
		
		PlayerEntity playerEntity = (PlayerEntity) event.getEntity();
		Player player = Player.getByName(playerEntity.func_195047_I_());
		LOGGER.info("Logging in now... player =" + player);
		Admin.civAlertsDiscord("PlayerLogin: " + player.name);
	}
		
	/**
	 * A second listener on the join event: a player with a city and a positive respawnDelayTimer
	 * is moved to the centre of Spawn's soul chamber chunk. For chunk x 3 that is 3*16+8 = 56, at
	 * one block above the building's start height.
	 */
	@SubscribeEvent
	public static void onPlayerSpawnEvent(final EntityJoinWorldEvent event) {
		if (!(event.getEntity() instanceof PlayerEntity)) {
			return;
		}
		if (event.getWorld().field_72995_K) {
			return;
		}
		PlayerEntity playerEntity = (PlayerEntity)event.getEntity();
		Player player = Player.getByName(playerEntity.func_195047_I_());
		City city = City.getByName("Spawn");

		if (player == null || player.getCity() == null) {
			return;
		}
		if (player.respawnDelayTimer > 0) {
			//send you to the soul chamber in spawn
			city = City.getByName("Spawn");
			Building building = city.findBuilding("soulchamber");
			LOGGER.info("Found soulchamber = " + building.getStartPos());
			int x = building.getChunkX() * 16  + 8;
			int y = building.getStartPos().func_177956_o() + 1;
			int z = building.getChunkZ() * 16 + 8;
			playerEntity.func_223102_j(x, y, z);
		}
	}

	/*
	 * will take you to your own city, for a nice fee. 
	 */
	public static int tpToCity(PlayerEntity playerEntity) {
		// Checks run in this order: the player has a city, no war is active, they stand in a city
		// whose civ is named Spawn, and they hold at least 500 coins. Only then are 500 coins
		// taken and teleportToCity called with no building name, which targets the capitol or the
		// townhall.
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player == null || player.getCity() == null) {
			main.send(playerEntity, "Cannot tp, you dont have a city...");
			return 1;
		}
		if (WarManager.isWarActive == true) {
			main.send(playerEntity, "Cannot use tp during war...");
			return 1;
		}
		City cityIn = player.getCityStandingInside();
		if (cityIn == null ||  !cityIn.getCiv().getName().equalsIgnoreCase("Spawn")) {
			main.send(playerEntity, "Must be in Spawn civ to TP home...");
			return 1;
		}
		//charge them a bit of coins for this
		if (player.getGold() < 500) {
			main.send(playerEntity, "Travel to city costs 500 coins, you are short...");
			return 1;
		}
		player.subtractGold(500);
		City city = player.getCity();
		Player.teleportToCity(city, playerEntity, "");
		return 1;
	}
	/*
	 * Will take you to spawn for a nice fee too. 
	 */
	public static int tpToSpawn(PlayerEntity playerEntity) {
		// The reverse trip: the player must stand in their own city and hold 500 coins, and the
		// destination is one of two fixed points chosen by whether their civ has the fastmarkets
		// policy.
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player == null || player.getCity() == null) {
			main.send(playerEntity, "Cannot tp, you dont have a city...");
			return 1;
		}
		City cityIn = player.getCityStandingInside();
		if (cityIn == null ||  cityIn.getId() != player.getCityId()) { //must be in your city
			main.send(playerEntity, "Must be in your city to TP to Spawn...");
			return 1;
		}
		if (player.getGold() < 500) {
			main.send(playerEntity, "Travel to spawn costs 500 coins, you are short...");
			return 1;
		}
		player.subtractGold(500);
		//find city, for now just find spawn and go there. 
		City city = City.getByName("Spawn");
		LOGGER.info("DEBUG teleport City found for me is " + city.getName());
		if (player.getCiv().hasPolicy("fastmarkets")) {
			LOGGER.info(" DEBUG policy fastmarkets found here, changing tp location. ");
			playerEntity.func_223102_j(272, 70, -133);
		} else {
			playerEntity.func_223102_j(139, 70, -125);//todo: spawn city is hard coded...
		}
		return 1;
	}
	
	/**
	 * Picks a target building and then searches for a spot to stand. The name house uses the
	 * player's house in their own city whatever city is passed; any other name tries capitol and
	 * then townhall, and returns without a message if neither exists.
	 */
	public static void teleportToCity(City city, PlayerEntity playerEntity, String buildingName) {
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player == null || player.getCity() == null) {
			main.send(playerEntity, "Cannot tp, you dont have a city...");
			return;
		}
		Building building;
		if (buildingName.equalsIgnoreCase("house") ) {
			building = player.getCity().getPlayerHouse(player);
			if (building == null) {
				main.send(playerEntity, "Cannot tp, you dont have a house there...");
				return;				
			}
		}
		else {
			building = city.findBuilding("capitol");
			if (building == null) {
				building = city.findBuilding("townhall");
			} 
			if (building == null) {
				return;
			}
		}
		
		LOGGER.info("WE found building " + building.getName() + " at " + building.getStartPos());
		BlockPos blockPos = building.getStartPos();
		//try up to 20 heights (y+0-4) at the center of the building's chunk for two free air blocks
		Random rand = new Random();
		int x, y, z;
		int cnt = 0;
		boolean goodSpot = false;
		// x and z are the centre of the start position's chunk, e.g. block x 37 gives (37>>4)*16+8
		// = 40. Heights are drawn at random, so the same height can be tried more than once. When
		// no try finds two air blocks, the last try's position is used anyway.
		do {
			x = (blockPos.func_177958_n() >> 4) * 16 + 8;
			y = (blockPos.func_177956_o()) + rand.nextInt(5);
			z = (blockPos.func_177952_p() >> 4) * 16 + 8;
			LOGGER.info("Trying to teleport xyz=" + x + "," + y + "," + z);
			cnt++;
			BlockPos blockPos2A = new BlockPos(x, y, z);
			BlockState blockStateA = main.currentOverworld.func_180495_p(blockPos2A);
			String blockNameA = blockStateA.func_177230_c().getRegistryName().toString();
			BlockPos blockPos2B = new BlockPos(x, y + 1, z);
			BlockState blockStateB = main.currentOverworld.func_180495_p(blockPos2B);
			String blockNameB = blockStateB.func_177230_c().getRegistryName().toString();
			
			if (blockNameA.equalsIgnoreCase("minecraft:air") && blockNameB.equalsIgnoreCase("minecraft:air")) {
				goodSpot = true;
			}
		} while (goodSpot == false && cnt < 20);
		
		playerEntity.func_223102_j(x, y, z);
	}
	/**
	 * On each server-side chunk crossing by a player, the city border logic runs first and may
	 * push the player back. A packet then goes to that player with the city name (Wilderness when
	 * unclaimed), whether the plot is bought, any building name, the position and the screenshot
	 * flag. Trade good details follow when the chunk holds one.
	 */
	@SubscribeEvent
	public static void onEnteringChunk(final EntityEvent.EnteringChunk event){
		if(event.getEntity().field_70170_p.field_72995_K) {
			return;
		}
		if (!(event.getEntity() instanceof PlayerEntity)) return;
		PlayerEntity playerEntity = (PlayerEntity) event.getEntity();
		String chunkKey = event.getNewChunkX() + "," + event.getNewChunkZ();
		
		//look up player 
		Player player = getByName(playerEntity.func_195047_I_());
		if (player == null) {
			LOGGER.info("ERROR: Player is null here = " + playerEntity.func_195047_I_());
			return;
		}
		onEnteringCityChunk(playerEntity, event);

		//send city, plot and building info of this chunk to the client
		String cityName = "Wilderness";
		boolean isPlotBought = false;
		String buildingName = "";
		CityPlot cityPlot2 = CityPlot.get(chunkKey);
		// A plot whose city lookup fails still reads as Wilderness and not bought.
		if (cityPlot2 != null) {
			City city = City.get(cityPlot2.getCityId());
			if (city != null) {
				cityName = city.getName();
				isPlotBought = cityPlot2.isBought();
			}
		}
		Building building2 = BuildingsManager.get(chunkKey);
		if (building2 != null) { 
			buildingName = building2.getName();
		}
        TargetEffectMessageToClient msg = new TargetEffectMessageToClient(cityName, isPlotBought, buildingName, 
        		new Vector3d(playerEntity.func_226277_ct_(), playerEntity.func_226278_cu_(), playerEntity.func_226281_cx_()),
        		player.isScreenShotOnWatch());
        ServerPlayerEntity serverPlayerEntity = (ServerPlayerEntity) event.getEntity();
        main.simpleChannel.send(PacketDistributor.PLAYER.with(()->serverPlayerEntity), msg);
        
        TradeGood tradeGood = TradeGood.get(chunkKey);
    	if (tradeGood != null) {
    		TradeGoodsManager.chatTradeGoodDetails(playerEntity, tradeGood); 
    	}
	}
	
	/**
	 * Handles a crossing where at least one side is a city plot. It announces leaving and
	 * entering, updates each city's enemy list, alerts the target civ when a foreign player
	 * arrives, and finally decides whether the player may stay. Any exception is printed and
	 * swallowed, so a failed lookup stops the checks without affecting the caller.
	 */
	private static void onEnteringCityChunk(PlayerEntity playerEntity, EntityEvent.EnteringChunk event) {
		try {//check if entering one of the cities chunks here. 
			CityPlot newCityPlot = CityPlot.get(event.getNewChunkX() + "," + event.getNewChunkZ());
			CityPlot oldCityPlot = CityPlot.get(event.getOldChunkX() + "," + event.getOldChunkZ());

			if (oldCityPlot == null && newCityPlot == null) { //not going into a city or out of one. 
				return;
			}
			Player player = Player.getByName(playerEntity.func_195047_I_());
			if (player == null) {
				LOGGER.info("Error error cannot find player at this time.");
				return;
			}
			// Moving between two plots of the same city sends neither message.
			if (oldCityPlot != null && (newCityPlot == null || oldCityPlot.getCityId() != newCityPlot.getCityId())) {
				City city = City.get(oldCityPlot.getCityId());
				main.send(playerEntity, "Leaving City " + city.getName() + " of Civ " + city.getCiv().getName());
			}
			if (newCityPlot != null && (oldCityPlot == null || oldCityPlot.getCityId() != newCityPlot.getCityId())) {
				City city = City.get(newCityPlot.getCityId());
				main.send(playerEntity, "Entering City " + city.getName() + " of Civ " + city.getCiv().getName());
			} 
			// The old city drops the player from its enemy list on every crossing, and the new
			// city adds them again if they count as an enemy there.
			if (oldCityPlot != null) {
				City city = City.get(oldCityPlot.getCityId());
				city.removeFromEnemiesInCulture(player);
			}
			//check if ENEMY player entering city, add to logs for city defenders to know about.
			if (newCityPlot != null && player.isEnemyCity(City.get(newCityPlot.getCityId()))) {
				City city = City.get(newCityPlot.getCityId());
				city.addToEnemiesInCulture(player);
			}
			
			if (newCityPlot == null) { //nowhere to go.
				return;
			}
			City city = City.get(newCityPlot.getCityId());
			// The alert fires only when the new city's civ is neither the player's own nor the civ
			// of the chunk just left, so walking deeper into one foreign civ stays quiet.
			if (city.getCivId() != player.getCivId() && (oldCityPlot == null || city.getCivId() != City.get(oldCityPlot.getCityId()).getCivId())) {
				long now = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC);
				// Skipped when playerEntity.func_184812_l_() is true or the last alert was at most
				// 60 seconds ago, e.g. an alert at second 1000 silences entries through second
				// 1060.
				if (playerEntity.func_184812_l_() == true || player.lastBorderEntryTimer >= now - 60)     {
					//within 1 minute so we don't flood with messages. 
				} else {
					player.lastBorderEntryTimer = now;
					city.getCiv().sendCiv(player.getName() + " has entered your border in city " + city.getName());
					city.getCiv().sendToDiscord(player.getName() + " has entered your border in city " + city.getName());
				}
			}
			boolean allowedIn = true; //assume yes, test all the failures.
			
			// Java groups the inner test as (no war and no raid) or has a civ. A civless player is
			// turned back only while a war or this civ's raid is on. A player with a civ is turned
			// back during war unless at war with the city's civ, or during a raid unless allowed
			// to attack that civ. Cities of the civ named Spawn and of the player's own civ never
			// block.
			if (playerEntity.func_184812_l_() != true && city.getCivId() != player.getCivId() && !city.getCiv().getName().equalsIgnoreCase("Spawn")) {
				//walking into another civ's territory
				if (WarManager.isWarActive == false && city.getCiv().isRaidActive() == false || player.getCiv() != null) {
					if (WarManager.isWarActive == true && !player.getCiv().isAtWarWith(city.getCiv())) {
						main.send(playerEntity, "Cannot war unless it is declared, sorry...");
						allowedIn = false;
					} else if (city.getCiv().isRaidActive() == true && !player.getCiv().civIsAllowedToAttackCiv(city.getCiv())) { //TODO: what if i am on it? not sure. or they raid me...
						main.send(playerEntity, "Your civ is not allowed to raid this civ, sorry...");
						allowedIn = false;
					}
				} else {
					main.send(playerEntity, "Cannot fight if not in a civ, sorry...");
					allowedIn = false;
				}
			}
			// Pushes the player one block toward the chunk they came from and one block up, e.g.
			// moving from chunk x 5 into 6 gives dirX -1; the push is one block, not a whole
			// chunk.
			if (allowedIn == false) {
				//go back from where you came, the door is closed to you for now. 
				int dirX = event.getOldChunkX() - event.getNewChunkX();
				int dirZ = event.getOldChunkZ() - event.getNewChunkZ();
				
				playerEntity.func_223102_j(playerEntity.func_226277_ct_() + dirX, playerEntity.func_226278_cu_() + 1, playerEntity.func_226281_cx_() + dirZ);
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*
	 * returns true if this is an enemy city. 
	 */
	public boolean isEnemyCity(City city) {
		// A null city never counts as an enemy.
		if (city == null) return false;
		return this.isEnemyCiv(city.getCiv());
	}
	/*
	 * Returns true if these are enemy player
	 */
	private boolean isEnemyCiv(Civ civ) {
		// Checks run in order: the player's own civ, compared as the same object, is never an
		// enemy; an outlawed name is an enemy of that civ; anyone is an enemy while that civ's
		// raid is active; a civless player is otherwise not. Everyone else is an enemy only when
		// DiplomacyManager, read with the player's civ first, reports WAR or HOSTILE.
		Civ myCiv = this.getCiv();
		if (myCiv != null && myCiv == civ) {
			return false; //our civ, not enemies 
		}
		//see if marked as outlaw here, if so, everyone is enemy
		if (civ.isOutlawedPlayer(this.getName())) {
			LOGGER.info("Marked as an outlaw!, you are an enemy!!!");
			return true;
		}
		if (civ.isRaidActive() == true) { //everone is an enemy to us here.
			return true;
		} 
		if (myCiv == null) {
			return false;
		}
		//otherwise, go lookup status with each civ, see if teh relationship is hostile or war.
		String relationStatus = DiplomacyManager.getCurrentCivRelationFor(myCiv.getId(), civ.getId()); //based on myCiv as primary. 
		if (!relationStatus.equalsIgnoreCase("WAR") && !relationStatus.equalsIgnoreCase("HOSTILE")) {
			return false; //need to be at war for this people to be bad, unless outlaw.
		}
		
		return true;
	}
	
	/*
	 * To enable higher walking speed on high ways when people are walking. 
	 */
	@SubscribeEvent
	public static void checkRoadSpeedChange(final EntityEvent.EnteringChunk event){
		// Only reacts to chunk crossings, so the road state is checked once per chunk rather than
		// per step; leaving a road turns the effect off only when wasOnRoad shows this handler
		// turned it on.
		if(event.getEntity().field_70170_p.field_72995_K) {
			return;
		}
		if (!(event.getEntity() instanceof PlayerEntity)) return;
		PlayerEntity playerEntity = (PlayerEntity) event.getEntity();
		Player player = getByName(playerEntity.func_195047_I_());
		if (player.hasRoadUnderneath(event.getNewChunkX() + "," + event.getNewChunkZ())) {
			playerEntity.func_70031_b(true);
			player.wasOnRoad = true;
		} else if (player.wasOnRoad && !player.hasRoadUnderneath(event.getNewChunkX() + "," + event.getNewChunkZ())) {
			playerEntity.func_70031_b(false);
			player.wasOnRoad = false;

		}
	}
	


		/*
		 * If the chunk has a road and there is slab material below the player 
		 * or at the player's position, will return true.
		 */
		private boolean hasRoadUnderneath(String chunkKey) {
			// A chunk with no road returns before any block is read. Otherwise the block below the
			// player and the block at the player's position are read from main.currentOverworld,
			// and a registry name containing slab in either counts as a road.
			if (Road.hasRoadAt(chunkKey) == false) { //no road exists here.
				return false;
			}
			BlockPos blockPos = this.playerEntity.func_233580_cy_();
			blockPos = blockPos.func_177982_a(0,-1, 0);
			//check if has slab there. 
			String blockName = main.currentOverworld.func_180495_p(blockPos).func_177230_c().getRegistryName().toString();
			if (blockName.contains("slab")) {
				return true;
			}
			blockPos = this.playerEntity.func_233580_cy_();
			blockName = main.currentOverworld.func_180495_p( blockPos).func_177230_c().getRegistryName().toString();
			if (blockName.contains("slab")) {
				return true;				
			}
			return false;
		}
		
	
	/*
	 * Logs details about arrows passing through entity events.
	 */
	@SubscribeEvent
	public static void onEntityUpdate(EntityEvent event) {
	    // Subscribed to the base EntityEvent, so it receives every entity event and keeps only
	    // arrows; each arrow event logs two lines.
	    if (!(event.getEntity() instanceof ArrowEntity)) return;

	    ArrowEntity arrow = (ArrowEntity) event.getEntity();
	    LOGGER.info("We are detecting an arrow here, what do we know about it.");
	    LOGGER.info(" arrow: ticksExisted=" + arrow.field_70173_aa +
	    		"  position:" + arrow.func_233580_cy_() 
	    		); 
	}

	/**
	 * When a player is killed by another player, the kill counts for both civs if they differ and
	 * a declared war between them or a raid on either side is on. A killer with the killMoney
	 * skill then takes coins, capped at fighter level times 30000: a level 2 killer takes at most
	 * 60000, so a victim holding 45000 loses all of it.
	 */
	@SubscribeEvent
	public static void onPlayerDeathTest(LivingDeathEvent event) {
		if(event.getEntity().field_70170_p.field_72995_K) {
			return;
		}
		if (!(event.getEntityLiving() instanceof PlayerEntity)) return;

		PlayerEntity playerEntity = (PlayerEntity) event.getEntityLiving();
		Player player = getByName(playerEntity.func_195047_I_());
		LOGGER.info("Player has died here =" + player.getName());
		if (event.getSource().func_76346_g() instanceof PlayerEntity) { 
			
			PlayerEntity playerEntity2 = (PlayerEntity) event.getSource().func_76346_g();
			Player player2 = getByName(playerEntity2.func_195047_I_());
			if (player2 == null) {
				return;
			}
			Civ civ = player.getCiv(), civ2 = player2.getCiv();
			if (civ != null && civ2 != null && civ != civ2 && (WarManager.isWarActive && civ2.isAtWarWith(civ) || civ.isRaidActive() || civ2.isRaidActive())) {
				civ2.add1FightTheirPlayersKilled();
				civ.add1FightOurPlayersKilled();
			}
			if (player2.hasSkill("killMoney") == true) {
				int level = player2.getFighterLevel();
				int maxCoins = level * 30000;
				int coinsTaken = Math.min(maxCoins, player.getGold());
				// A victim at zero coins or below gives a take of zero or less, so nothing moves.
				if (coinsTaken > 0) {
					main.send(playerEntity2, "You have taken " + coinsTaken + " from the corpse. ");
					main.send(playerEntity, "You have lost " + coinsTaken + " from your corpse. ");
					player2.addGold(coinsTaken);
					player.subtractGold(coinsTaken);
				}
			}
		}
		return;
	}
	/**
	 * Runs on the entity copy made at respawn, and only copies made by death count. Each death
	 * costs 2 percent of experience, so 1000 becomes 980, and adds one to deathsCnt; during war it
	 * also sets the soul chamber wait.
	 */
	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.Clone event) {
		try {
		if (event.isWasDeath() == false) {
			return;
		}
		PlayerEntity playerEntity = (PlayerEntity) event.getEntityLiving();
		Player player = getByName(playerEntity.func_195047_I_());
		if (player == null ) {
			return;
		}
		player.subtractExperience((int)(player.experience * .02));
		player.setDeathsCnt(player.getDeathsCnt() + 1);
		if (WarManager.isWarActive == true) {
			//set a respawn delay so the player waits in the soul chamber. 
			LOGGER.info("You have died, will now try and transport you!!  to SoulChambers ");
			main.send(event.getPlayer(), "You have died, will now try and transport you!!  to SoulChambers ");
			player.respawnDelayTimer = 30;
			int secondsOff = 0;
			int percentOff = 0;
			if (player.getCity() != null) {
				 secondsOff = (int) player.getCity().getBonusSum("respawnTime");
				 percentOff = (int) player.getCity().getBonusSum("respawnPercent");
			}
			if (player.hasSkill("fighterRespawn") == true) {
				percentOff += 25;
			}
			if (percentOff > 70) { //cap the reduction
				percentOff = 70;
			}
			LOGGER.info("secondsOff=" + secondsOff);
			// The two reductions are worked out separately, each floored at 5 seconds, and the
			// smaller wait wins. With a base of 30, 10 seconds off and 40 percent off, timer1 is
			// 20 and timer2 is 30 - 12 = 18, so the wait is 18; at the 70 percent cap timer2 is 30
			// - 21 = 9.
			int timer1 = Math.max(5, player.respawnDelayTimer - secondsOff); //at least 5 seconds
			LOGGER.info("player.timer1=" + timer1);
			LOGGER.info("percentOff=" + percentOff);
			int timer2 = Math.max(5, player.respawnDelayTimer - (int)(percentOff / 100.0 * player.respawnDelayTimer));
			LOGGER.info("player.timer2=" + timer2);
			
			player.respawnDelayTimer = Math.min (timer1, timer2);
		} 
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SubscribeEvent //attack as a player
	public static void onDamageTest(AttackEntityEvent event) {
	}
	
	/**
	 * Cancels an attack on a player standing in the city named Spawn when the attacker is a
	 * player, so mobs and other sources still do damage. This test uses the city's name, while
	 * tpToCity tests the civ's name.
	 */
	@SubscribeEvent
	public static void onPlayerAttackInSpawn(LivingAttackEvent event) {
		if(event.getEntity().field_70170_p.field_72995_K) {
			return;
		}
		if (!(event.getEntityLiving() instanceof PlayerEntity)) return;

		PlayerEntity playerEntity = (PlayerEntity) event.getEntityLiving();
		Player player = getByName(playerEntity.func_195047_I_());
		if (player == null) return;
		City city = player.getCityStandingInside();
		if (city == null || !city.getName().equals("Spawn")) {
			return;
		}
		if (!(event.getSource().func_76346_g() instanceof PlayerEntity)) { 
			return;
		}
		//if got here, someone is in spawn attacking. 
		event.setCanceled(true);
	}

	/**
	 * Raises the level by at most one per call, comparing total experience with the next level's
	 * threshold in the table, and stops at level 20. A level 3 player with 7000 experience goes to
	 * 4, and reaches 5 only on a later addExperience call even though 7000 also clears 6500. Each
	 * rise adds 4 skill points and is announced to the civ, or to the player alone when civless.
	 */
	public void checkLevelUp() {
		if (this.level == 20) {
			return;
		}
		HashMap<Integer, Integer> levelExperience = new HashMap<Integer, Integer> ();
		levelExperience.put(1, 0);
		levelExperience.put(2, 300);
		levelExperience.put(3, 900);
		levelExperience.put(4, 2700);
		levelExperience.put(5, 6500);
		levelExperience.put(6, 14000);
		levelExperience.put(7, 23000);
		levelExperience.put(8, 34000);
		levelExperience.put(9, 48000);
		levelExperience.put(10, 64000);
		levelExperience.put(11, 85000);
		levelExperience.put(12, 100000);
		levelExperience.put(13, 120000);
		levelExperience.put(14, 140000);
		levelExperience.put(15, 165000);
		levelExperience.put(16, 195000);
		levelExperience.put(17, 225000);
		levelExperience.put(18, 265000);
		levelExperience.put(19, 305000);
		levelExperience.put(20, 355000);
		// A new player at level 0 needs 0 for level 1, so the first call always lifts them to
		// level 1.
		int expNeeded = levelExperience.get(this.level + 1);
		if (this.experience >= expNeeded) {
			this.setLevel(this.level + 1);
			if (this.getCiv() == null) {
				main.send(this, this.name + " HAS LEVELED UP IN EXPERIENCE, woot, moving to next level =" + this.level + ". ");				
			} else {
				this.getCiv().sendCiv(this.name + " HAS LEVELED UP IN EXPERIENCE, woot, moving to next level =" + this.level + ". ");				
			}
			main.send(this.playerEntity, "You have 4 more skill points to use in training in the barracks. ");
			this.setSkillPoints(this.getSkillPoints()+4);
		}
	}
	 /*
	  * Will return how much experience is required to go up to next level. 
	  */
	public static int getNextLevelXP(Player player) {
		// Returns the total experience threshold of the next level, not the amount still missing,
		// and 10000000 as a ceiling at level 20. This table must stay identical to the one in
		// checkLevelUp, or the shown target and the real level-up point drift apart.
		if (player.level == 20) { //maxed out
			return 10000000;
		}
		
		HashMap<Integer, Integer> levelExperience = new HashMap<Integer, Integer> ();
		levelExperience.put(1, 0);
		levelExperience.put(2, 300);
		levelExperience.put(3, 900);
		levelExperience.put(4, 2700);
		levelExperience.put(5, 6500);
		levelExperience.put(6, 14000);
		levelExperience.put(7, 23000);
		levelExperience.put(8, 34000);
		levelExperience.put(9, 48000);
		levelExperience.put(10, 64000);
		levelExperience.put(11, 85000);
		levelExperience.put(12, 100000);
		levelExperience.put(13, 120000);
		levelExperience.put(14, 140000);
		levelExperience.put(15, 165000);
		levelExperience.put(16, 195000);
		levelExperience.put(17, 225000);
		levelExperience.put(18, 265000);
		levelExperience.put(19, 305000);
		levelExperience.put(20, 355000);
		
		int expNeeded = levelExperience.get(player.level + 1);
		return expNeeded;
	}
	/*
	 * Goes through and finds player top levels by experience, reranks them all. 
	 */
	public static void rankAllPlayers() {
		// Rank 1 is the most experienced player. The sort is stable, so equal experience keeps the
		// iteration order of the players table, which is not fixed. Every player's rank is
		// rewritten and flagged for saving.
		LOGGER.info("Ranking all players now!!!");
		try {
			Player[] playerList = new Player[players.size()];
			Player player;
			int i = 0;
			for(Integer key : players.keySet()){
				player = players.get(key);
				playerList[i] = player;
				i++;
			}
			Arrays.sort(playerList, Comparator.comparing(Player::getExperience).reversed());
			i = 0;
			for(Player player2 : playerList){
				i++;
				player2.setRank(i);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*
	 * Moves items this player is not allowed to use yet out of the hotbar, offhand and armor slots,
	 * and removes market/lore items.
	 */
	@SubscribeEvent
	public static void checkInventoryForNotAllowedItems(PlayerContainerEvent.Close event) {
		// Runs whenever the player closes a container and scans every inventory slot by index.
		// Slots 0 to 8 and 40 are handled as held slots and 36 to 39 as armor, as the tests below
		// show.
		if (!(event.getEntityLiving() instanceof PlayerEntity)) return;
		PlayerEntity playerEntity = (PlayerEntity) event.getEntityLiving();
		Player player = getByName(playerEntity.func_195047_I_());
		if (player == null) {
			LOGGER.info("ERROR no player was found here. name=" + playerEntity.func_145748_c_().toString());
			return;
		}
		//create a temporary hardcoded list here of items not allowed
		HashMap<String, Integer> restrictedItems = new HashMap<>();
		// Maps an item path without its namespace to the technology id the player's civ must know;
		// items from any namespace with the same path also match.
		restrictedItems.put("iron_sword", 32);
		restrictedItems.put("iron_helmet", 32);
		restrictedItems.put("iron_chestplate", 32);
		restrictedItems.put("iron_leggings", 32);
		restrictedItems.put("iron_boots", 32);
		restrictedItems.put("gold_sword", 32);
		restrictedItems.put("diamond_sword", 143);
		restrictedItems.put("diamond_helmet", 143);
		restrictedItems.put("diamond_chestplate", 143);
		restrictedItems.put("diamond_leggings", 143);
		restrictedItems.put("diamond_boots", 143);
		restrictedItems.put("netherite_sword", 168);
		restrictedItems.put("netherite_helmet", 168);
		restrictedItems.put("netherite_chestplate", 168);
		restrictedItems.put("netherite_leggings", 168);
		restrictedItems.put("netherite_boots", 168);
		ItemStack itemStack;
		for (int j=0;j<playerEntity.field_71071_by.func_70302_i_();j++) { 
			itemStack = playerEntity.field_71071_by.func_70301_a(j);
			if (itemStack.func_77977_a().equals("block.minecraft.air")) {
				continue;
			}
			String itemName = Registry.field_212630_s.func_177774_c(itemStack.func_77973_b()).toString();
			// The lazy pattern removes everything up to and including the colon, e.g.
			// minecraft:iron_sword becomes iron_sword.
			String itemName2 = itemName.replaceAll(".*?:", "");  //strip out the pre text...
			Integer restrictedTech = restrictedItems.get(itemName2);
			if (restrictedTech != null) {
				if (player.getCiv() != null && player.getCiv().knowsTech(restrictedTech)) {
					continue; //we found the necessary tech 
				}
				// A restricted sword in a held slot is moved through func_191971_c with 27 and its
				// slot is cleared. Restricted armor in an armor slot is cleared and added back
				// through func_70441_a. A restricted item in any other slot is left where it is.
				if ((j <= 8 || j == 40) && itemName.contains("sword")) {
					LOGGER.info("slot j="+j + "  No no no no no No tech known, removing item now.....");
					playerEntity.field_71071_by.func_191971_c(27, itemStack);
					playerEntity.field_71071_by.func_70304_b(j); //clear that item
					Technology tech = Technology.get(restrictedTech);
					main.send(playerEntity, "Item not allowed until tech known: " + itemName2  + " needs " + tech.getName() + " research.");
				} else if (j >= 36 && j <= 39) {
					LOGGER.info("slot j="+j + "  armor No no no no no No tech known, removing item now.....");
					playerEntity.field_71071_by.func_70304_b(j); //clear that item
					playerEntity.field_71071_by.func_70441_a(itemStack);
					Technology tech = Technology.get(restrictedTech);
					main.send(playerEntity, "Item not allowed until tech known: " + itemName2  + " needs " + tech.getName() + " research.");
				}
			}
			// Outside the held slots only armor slots are checked: mages lose metal armor, and the
			// hunter and centipede pieces each need their skill. In held slots, bows and shields
			// are checked instead.
			if (j > 8 && j != 40) {
            	if (j >= 36 && j <= 39 && (player.getMageLevel() > 0)) {  
            		if (itemName.contains("iron_") || itemName.contains("chainmail_") || itemName.contains("gold_") || itemName.contains("golden_")) {
	    				LOGGER.info("slot j="+j + "  armor No no no no no , removing item now.....");
	    				playerEntity.field_71071_by.func_70304_b(j); //clear that item
	    				playerEntity.field_71071_by.func_70441_a(itemStack);
	    				main.send(playerEntity, "Mages cannot wear metal armor.");
            		}
            	}
            	if (j >= 36 && j <= 39 && (player.hasSkill("huntersArmor") != true) ) {  
            		if (itemName.contains("roadrunner_boots") 
            				|| itemName.contains("crocodile_chestplate")
            				|| itemName.contains("moose_headgear")
            				|| itemName.contains("frontier_cap")
            				|| itemName.contains("spiked_turtle_shell") 
            				|| itemName.contains("emu_leggings") 
            			) {
	    				LOGGER.info("slot j="+j + "  hunter armor No no no no no , removing item now.....");
	    				playerEntity.field_71071_by.func_70304_b(j); //clear that item
	    				playerEntity.field_71071_by.func_70441_a(itemStack);
	    				main.send(playerEntity, "Cannot wear special armor unless a Hunter.");            		}
            	}
            	if (j >= 36 && j <= 39 && (player.hasSkill("centipedeArmor") != true) ) {  
            		if (itemName.contains("centipede_leggings")) {
	    				LOGGER.info("slot j="+j + "  centipede armor No no no no no , removing item now.....");
	    				playerEntity.field_71071_by.func_70304_b(j); //clear that item
	    				playerEntity.field_71071_by.func_70441_a(itemStack);
	    				main.send(playerEntity, "Cannot wear centipede armor unless high level Hunter.");            		}
            	}
            } else { //weapons check
            	if (itemName.equalsIgnoreCase("minecraft:bow") && (player.hasSkill("fighterBows") != true) 
            			&& (player.hasSkill("hunterBows") != true)) {
    				LOGGER.info("slot j="+j + "  No no no no no No tech known, removing bow item now.....");
    				playerEntity.field_71071_by.func_191971_c(27, itemStack);
    				playerEntity.field_71071_by.func_70304_b(j); //clear that item
    				main.send(playerEntity, "Bows not allowed until a fighter/hunter level.");
            	}
            	if (itemName.equalsIgnoreCase("minecraft:shield") && (player.hasSkill("fighterShields") != true)) {
    				LOGGER.info("slot j="+j + "  No no no no no No tech known, removing shield item now.....");
    				playerEntity.field_71071_by.func_191971_c(27, itemStack);
    				playerEntity.field_71071_by.func_70304_b(j); //clear that item
    				main.send(playerEntity, "Shields not allowed until a fighter high level.");
            	}
            }
			// Items with a display Lore list, read as string tags (type 8), are destroyed when the
			// first lore line contains Amount, Sell or Name: the count is set to 0 and the slot
			// cleared.
			CompoundNBT nbt = itemStack.func_179543_a("display");
            if (nbt != null) {
	    		ListNBT loreList = nbt.func_150295_c("Lore", 8);
	    		if (loreList.func_150307_f(0).contains("Amount") || loreList.func_150307_f(0).contains("Sell") || loreList.func_150307_f(0).contains("Name")) {
		    		LOGGER.info("  DEBUG: We found a market/lore item on close .... REMOVE REMOVE REMOVE!!!!!!!! " + itemStack);
		    		itemStack.func_190920_e(0); //setting count to 0
		    		playerEntity.field_71071_by.func_70304_b(j); //clear that item

	    		}	    			
	    	}
            
        }
		playerEntity.field_71071_by.func_70296_d(); //to force client refresh
	}

	/*
	 * Sets which building style to use for the player if they are a patron of game... 
	 */
	public static int setBuildTemplateStyle(PlayerEntity playerEntity, String newStyle) {
		// Allowed for players with the datlothtemplate perk or when playerEntity.func_184812_l_()
		// is true. An unknown style falls back to default, so the stored style is always one of
		// the two names.
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player == null) {
			return 1;
		}
		if (playerEntity.func_184812_l_() != true && player.hasPerk("datlothtemplate") != true)  {
			main.send(playerEntity, "You need to donate to the game to get the cool new templates!");
			return 1;			
		}
		if (newStyle.equals("default") || newStyle.equals("datloth")) {
			//fine
		} else {
			main.send(playerEntity, "Style " + newStyle + " is not found. ");
			newStyle = "default";
		}
		player.setTemplateStyle(newStyle);
		main.send(playerEntity, "Building style changed to " + newStyle + ", per your request. ");
		main.send(playerEntity, "Style options for now are: default and datloth ");
		return 1;
	}
	/*
	 * Return true if the player is in the civId-leaders group of this civ.
	 */
	public static boolean isInLeadersGroup(int civId, String name) {
		// The group key joins the civ id and a suffix, e.g. civ 7 gives 7-leaders; an unknown name
		// is never a leader.
		Player player = getByName(name);
		if (player == null) {
			return false;
		}
		if (PlayerGroup.isPlayerInGroup(civId + "-leaders", player.getId()) == true) {
			return true;
		}
		return false;
	}
	/**
	 * At lowest priority this runs after checkCivChat, and because canceled events are not
	 * delivered to it, it never sees civ chat. It rebroadcasts the line with the staff role and,
	 * when there is a civ, its short code. It then cancels the normal chat line and forwards the
	 * plain text to the Discord address held in main.gameChatDiscordUrl.
	 */
	@SubscribeEvent(priority=EventPriority.LOWEST)
	public static void onPlayerChat(ServerChatEvent e) {
    	final PlayerEntity playerEntity = e.getPlayer();
    	String text = e.getMessage();
    	Player player = Player.getByName(playerEntity.func_195047_I_());
    	if (player == null) { 
    		return;
    	}
    	//present marker or civ if exists. 
    	if (player.getCiv() != null) {		
    		main.sendAll(player.getStaffRole() + " (" + player.getCiv().getShortCode() + ") \u00a76" + player.getName() + "> \u00a7e" + text);
    	} else {
    		main.sendAll("\u00a76" + player.getStaffRole() + " " + player.getName() + "> \u00a7e" + text);
    	}
    	e.setCanceled(true); //never show in main chat. 
    	//allow chatting via discord. 
    	main.sendToDiscord(main.gameChatDiscordUrl, player.getName() + "> " + text);
    
		return;
	}
	/**
	 * Expects a name and then an amount separated by a space, e.g. Alex 250; a missing or
	 * non-numeric amount lands in the catch and prints the usage. The checks run in order (amount
	 * positive, payer balance, recipient found), so no coins move unless all three pass.
	 */
	public static int pay(PlayerEntity playerEntity, String nameAndAmount) {
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
		Player player = Player.getByName(playerEntity.func_195047_I_());
		String vars[] = nameAndAmount.split(" ");
		String name = vars[0];
		int goldAmount = 0;
		try {
			goldAmount = Integer.parseInt(vars[1]);//amount to pay;
		} catch (Exception e) {
			main.send(playerEntity, "Bad command, try /admin pay NAME 1000");
			return 1;
		}
		if (goldAmount <= 0) {
			main.send(playerEntity, "Just no dude.");
			return 1;			
		}
		if (player.getGold() < goldAmount) {
			main.send(playerEntity, "You do not have enough coins on you. Work Harder. ");
			return 1;
		}
		Player player2 = getByName(name);
		if (player2 == null) {
			main.send(playerEntity, "Cant find player " + name + ", try /admin pay NAME 1000");
			return 1;						
		}
		player.subtractGold(goldAmount);
		player2.addGold(goldAmount);
		main.send(playerEntity, "Player " + name + " was given " + nf.format(goldAmount) + " coins");
		main.send(player2.playerEntity, "Player " + name + " was given " + nf.format(goldAmount) + " coins");
		return 1;
	}
	

	/*
	 * Checks if we can use this spell yet.
	 */
	@SubscribeEvent(priority=EventPriority.HIGHEST)
	public static void rightClickUseMagic(PlayerInteractEvent.RightClickItem event) {
		// Highest priority, so the cancel is set before other listeners run. Only items whose
		// description id contains both charge and lycanite are checked. A non-mage is canceled,
		// but the set checks below still run, so more than one message can be sent.
		PlayerEntity playerEntity = event.getPlayer();
		if (playerEntity == null) { 
			return; //no player here, bad event. 
		}
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player == null) {
			return;
		}
		if (event.getWorld().field_72995_K) {
			return;
		}
		
		ItemStack stack = event.getItemStack();
		if (stack.func_190926_b()) {
			return;
		}
		if (!(stack.func_77973_b().func_77658_a().contains("charge") && stack.func_77973_b().func_77658_a().contains("lycanite"))) {
			return;
		}
		if (player.getMageLevel() <= 0) {
			main.send(playerEntity, "Cannot cast spells you are not a mage!");
			event.setCanceled(true);			
		}
		
		LOGGER.info("DEBUG rightClickUseMagic: What am I holding? name= " + stack.func_77973_b().func_77658_a());
		LOGGER.info("DEBUG: holding a charge, checking now.... ");
		// Strips the prefix and the word charge, e.g. item.lycanitesmobs.whirlwindcharge becomes
		// whirlwind; the patterns are regexes, so each dot matches any character.
		String shortName = stack.func_77973_b().func_77658_a().replaceAll("item.lycanitesmobs.", "").replaceAll("charge", "");
		ArrayList<String> chargeSet1 = new ArrayList<String>(
				Arrays.asList( "whirlwind", "icefireball", "test")); //level 5
		ArrayList<String> chargeSet2 = new ArrayList<String>(
				Arrays.asList( "boulderblast")); //level 10
		ArrayList<String> chargeSet3 = new ArrayList<String>(
				Arrays.asList( "test", "test", "test", "test")); //level 15
		ArrayList<String> chargeSet4 = new ArrayList<String>(
				Arrays.asList( "hellfireball", "test", "test", "test")); //level 20
		// Each set is gated by its own skill; the level numbers in the messages are fixed text and
		// are not read from RoleSkill.
		if (chargeSet1.contains(shortName) && player.hasSkill("chargeSet1") != true) {
			main.send(playerEntity, "Cannot cast charge set 1 spells until level 5!");
			event.setCanceled(true);
		} 
		if (chargeSet2.contains(shortName) && player.hasSkill("chargeSet2") != true) {
			main.send(playerEntity, "Cannot cast charge set 2 spells until level 10!");
			event.setCanceled(true);
		}
		if (chargeSet3.contains(shortName) && player.hasSkill("chargeSet3") != true) {
			main.send(playerEntity, "Cannot cast charge set 3 spells until level 15!");
			event.setCanceled(true);
		}
		if (chargeSet4.contains(shortName) && player.hasSkill("chargeSet4") != true) {
			main.send(playerEntity, "Cannot cast charge set 4 spells until level 20!");
			event.setCanceled(true);
		}
	}
	
		/*
		 * Remembers the last block position the player interacted with.
		 */
		@SubscribeEvent 
		public static void checkBlockInteract(PlayerInteractEvent event) {
			// Listens to the base PlayerInteractEvent, so every kind of interaction updates
			// lastBlockPos; an unknown player throws, and the catch prints the trace.
			try {
			if (!(event.getEntityLiving() instanceof PlayerEntity)) return;
			PlayerEntity playerEntity = (PlayerEntity) event.getEntityLiving();
			Player player = getByName(playerEntity.func_195047_I_());
			player.lastBlockPos = event.getPos();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * Each skill belongs to one role with a minimum level from RoleSkill, and the player has
		 * it when their level in that role reaches that minimum. A skill set at hunter 5 is held
		 * at hunter 5 or 7 but not at 4. Unknown skill names are logged and give false.
		 */
		public boolean hasSkill(String skill) {
			RoleSkill roleSkill = RoleSkill.get(skill);
			if (roleSkill == null) {
				LOGGER.info("This skill is not found, error in spelling or something... "  + skill);
				return false;
			}
			if (this.getRoleLevel(roleSkill.getRole()) >= roleSkill.getLevel()) {
				return true;
			}
			return false;
		}
		/**
		 * Assumes the skill exists; for an unknown name RoleSkill.get gives null, as hasSkill
		 * guards against, and this call throws.
		 */
		public int needLevelForSkill(String skill) {
			RoleSkill roleSkill = RoleSkill.get(skill);
			return roleSkill.getLevel();
		}

		/*
		 * These have special perks and are paying donors, give them these perks. 
		 */
		public boolean hasPerk(String perkName) {
			// Perks come from subscriptionLevel as a comma-joined list, and a perk name is found
			// with a substring match against that list.
			String perkList = "";
			if (this.subscriptionLevel.equalsIgnoreCase("gold")) {
				perkList = "morexp,condensecommand,datlothtemplate,title,craftcommand";
			} else if (this.subscriptionLevel.equalsIgnoreCase("silve")) {
				perkList = "morexp,condensecommand,datlothtemplate,title,craftcommand";
			}
			if (perkList.contains(perkName)) {
				return true;
			}
			return false;
		}
		public static int condenseBlocks(PlayerEntity playerEntity) {
			Player player = Player.getByName(playerEntity.func_195047_I_());
			// Gates the command on the condensecommand perk; this main.send overload takes the
			// Player rather than the entity.
			if (player.hasPerk("condensecommand") == false) {
				main.send(player, "You will need to subscribe to gold level for this perk!");
				return 1;
			}
			
			return 1;
		}
		/*
		 * Gives players with the moreMobDrops skill a chance of one extra item per drop 
		 * from mobs they kill. 
		 */
		@SubscribeEvent
		public static void onDropEvent(LivingDropsEvent event) {
			// Only kills credited to a player record with the moreMobDrops skill qualify.
			LivingEntity livingEntity = event.getEntityLiving();
			DamageSource source = event.getSource();
            Entity sourceEntity = source.func_76346_g();
            if (!(sourceEntity instanceof PlayerEntity) ) {
            	return;
            } 
    		PlayerEntity playerEntity = (PlayerEntity) sourceEntity;
    		Player player = getByName(playerEntity.func_195047_I_());
    		if (player == null) {
    			return;
    		}
    		if (player.hasSkill("moreMobDrops") != true) {
    			return;
    		}
            
            int bonusChance = 30; //base chance it will add 1 to each drop, grows with hunter level. 
            bonusChance += player.getRoleLevel("hunter")*3;
            Collection<ItemEntity> drops = event.getDrops();
            // Each drop rolls 0 to 99 and wins when the roll is at most 30 plus 3 per hunter
            // level, so at hunter 5 the limit is 45 and 46 rolls out of 100 win. A win spawns a
            // separate stack of one of the same item rather than enlarging the existing stack.
            for (ItemEntity itemEntity : drops) {
            	Random rand = new Random();
            	int randomNum = rand.nextInt(100) ;
            	if (randomNum <= bonusChance) {
            		LOGGER.info("DEBUG: Adding one to drop now for " + itemEntity.func_92059_d().func_77977_a());
        		    ItemStack itemStack = new ItemStack(itemEntity.func_92059_d().func_77973_b(), 1);
        		    // The extra item is a fresh stack of one, spawned at the killed entity's
        		    // position in the killed entity's world.
        		    ItemEntity itemEntity2 = new ItemEntity(livingEntity.field_70170_p, livingEntity.func_226277_ct_(), livingEntity.func_226278_cu_(), livingEntity.func_226281_cx_(), itemStack);
        		    livingEntity.field_70170_p.func_217376_c(itemEntity2);
            	} 
            }
		}

		/*
		 * Awards hunters coins based on the experience dropped. 
		 */
		@SubscribeEvent
		public static void onExperienceDropEvent(LivingExperienceDropEvent event) {
			// Player deaths are skipped. For other kills by a player with huntingCoins, coins
			// equal the dropped experience times the hunter level, e.g. 5 experience at hunter 4
			// gives 20. A zero result adds nothing, since addGold ignores it, but the message is
			// still sent.
			LivingEntity livingEntity = event.getEntityLiving();
            if (livingEntity instanceof PlayerEntity ) {
            	return;
            } 
    		PlayerEntity playerEntity = event.getAttackingPlayer();
    		if (playerEntity == null) {
    			return;
    		}
    		Player player = getByName(playerEntity.func_195047_I_());
    		if (player == null) {
    			return;
    		}
    		if (player.hasSkill("huntingCoins") != true) {
    			return;
    		}
            //award coins to hunters as well based on the experience gained. 
            int coinMultiplier = player.getRoleLevel("hunter");
            int coinsEarned = event.getDroppedExperience()*coinMultiplier;
            player.addGold(coinsEarned);
            main.send(playerEntity, "Hunter coins earned: " + coinsEarned);
		}

		/************* attack events 
		 * 
		 */
		@SubscribeEvent 
		public static void onLivingAttackEvent(LivingAttackEvent event) {
			// For any living target of a player with fighterAttackDamage, fighter level divided by
			// 4 is taken straight off the target's health through func_70606_j, e.g. level 6 takes
			// 1.5 on top of the normal hit. The event itself is left unchanged.
			LivingEntity livingEntity = event.getEntityLiving();
			DamageSource source = event.getSource();
            Entity sourceEntity = source.func_76346_g();
            if (!(sourceEntity instanceof PlayerEntity) ) {
            	return;
            } 
    		PlayerEntity playerEntity = (PlayerEntity) sourceEntity;
    		Player player = getByName(playerEntity.func_195047_I_());
    		if (player == null) {
    			return;
    		}
    		if (player.hasSkill("fighterAttackDamage")) {
    			int level = player.getFighterLevel();
    			float extraDamage = (float)(level / 4.0); //will use 0.5 for half heart of damage if necessary.
    			livingEntity.func_70606_j(livingEntity.func_110143_aJ() - extraDamage);
    		}
		}
		/*
		 * When being attacked...
		 */
		@SubscribeEvent
		public static void onLivingDefenseEvent(LivingDamageEvent event) { //For entity that is defending. 
			// A defending player with fighterDefense gets back up to fighter level divided by 4
			// once the hit amount is known; when that bonus would meet or exceed the hit, half the
			// hit is returned instead. At level 8 the bonus is 2, so a 5 point hit gives back 2
			// and a 1.5 point hit gives back 0.75.
			LivingEntity livingEntity = event.getEntityLiving();
			DamageSource source = event.getSource();
            Entity sourceEntity = source.func_76346_g();
            if (!(livingEntity instanceof PlayerEntity) ) {
            	return;
            } 
    		PlayerEntity playerEntity = (PlayerEntity) livingEntity;
    		Player player = getByName(playerEntity.func_195047_I_());
    		if (player == null) {
    			return;
    		}
    		if (player.hasSkill("fighterDefense")) {
    			//give back some of the health lost to this hit. 
    			int level = player.getFighterLevel();
    			float extraDefense = (float)(level / 4.0); //will use 0.5 for half heart of damage if necessary.
				if (extraDefense >= event.getAmount() ) { //greater than defense damage we are dealing with. 
					extraDefense = (float)(event.getAmount()/2.0);
				}
				float healthPoints = Math.min(extraDefense, event.getAmount());
				livingEntity.func_70606_j(livingEntity.func_110143_aJ() + healthPoints);
    		} 
		}

	
	/*
	 * Stops sugar cane from being placed on top of sugar cane.
	 */
	@SubscribeEvent
	public static void onPlaceSugarCane(BlockEvent.EntityPlaceEvent event) {
		
		// A placement is canceled only when either hand holds Items.field_222065_kN and the block
		// below matches Blocks.field_196608_cF; func_71113_k is then called on the server player.
		if (!(event.getEntity() instanceof PlayerEntity)) { return; }
		World world = (World)event.getWorld();
		if(world.field_72995_K) {
			return;
		}
		BlockPos blockPosDown = event.getPos().func_177977_b();
		BlockState checkDown = world.func_180495_p(blockPosDown);
		PlayerEntity playerEntity = (PlayerEntity)event.getEntity();
		ServerPlayerEntity serverPlayerEntity = (ServerPlayerEntity)event.getEntity();
		Item itemHeld = playerEntity.func_184614_ca().func_77973_b();
		Item itemHeld2 = playerEntity.func_184592_cb().func_77973_b();
		
		if (itemHeld != Items.field_222065_kN && itemHeld2 != Items.field_222065_kN) {
			return;
	    }
			
	    if (checkDown.func_203425_a(Blocks.field_196608_cF)) {
	        event.setCanceled(true);
	        serverPlayerEntity.func_71113_k();
	    }
	}
	/**
	 * Builds the item entity at the block's corner coordinates with count i but does not add it to
	 * the world; the caller spawns it.
	 */
	public static Entity dropSugarCaneEntity(World world, BlockPos pos, int i) {
	    ItemEntity sugarCaneEntity = new ItemEntity(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), new ItemStack(Items.field_222065_kN.func_199767_j(), i));
	    return sugarCaneEntity;
	}
	
	
	@SubscribeEvent
	public static void onSugarCaneHarvest(BlockEvent.BreakEvent event) {
		// For farmers, a broken cane block may drop extra cane. It must sit mid-column with cane
		// below and above, or at the bottom with cane one and two blocks up. The roll of 0 to 99
		// must be at most 10 per farmer level, so level 3 wins 31 of 100 rolls and level 10 or
		// more always wins; level 20 drops 2 instead of 1.
		if (event.getPlayer() == null) {
			return ;
		}
		PlayerEntity playerEntity = event.getPlayer();
		
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player == null || player.getRoleLevel("farmer") == 0) {
			return;
		}
		
		World world = (World)event.getWorld();
		BlockPos pos = event.getPos();
		BlockState destroyBlock = world.func_180495_p(pos);
		if (!(destroyBlock.func_203425_a(Blocks.field_196608_cF))) {
			return;
		}
		
		BlockState blockUnderDestroy = world.func_180495_p(pos.func_177977_b());
		BlockState blockAboveDestroy = world.func_180495_p(pos.func_177984_a());
		BlockState blockAboveDestroy2 = world.func_180495_p(pos.func_177981_b(2));
		
		Random rand = new Random();
		int randomNum = rand.nextInt(100) ;
		int bonusSugarCanePercentage = (player.getRoleLevel("farmer")*10);
		int extraSugarCane = 0;
		
		if ( (blockUnderDestroy.func_203425_a(Blocks.field_196608_cF) && blockAboveDestroy.func_203425_a(Blocks.field_196608_cF) ) ||  //cane block beneath and above
				(!(blockUnderDestroy.func_203425_a(Blocks.field_196608_cF)) && blockAboveDestroy.func_203425_a(Blocks.field_196608_cF) && blockAboveDestroy2.func_203425_a(Blocks.field_196608_cF))) { //no cane beneath, cane blocks above 1 and 2
			if (randomNum <= bonusSugarCanePercentage) {
				//add extra cane to drop now.
				extraSugarCane = 1; //add one more for regular, two for higher... 
				if (player.getRoleLevel("farmer") == 20) {
					extraSugarCane = 2; //double harvest at level 20.
				}
				world.func_217376_c(dropSugarCaneEntity(world, pos, extraSugarCane));
			} 
		}
	}
}
