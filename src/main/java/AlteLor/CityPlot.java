/*
 * Keeps every city plot in memory, keyed by a chunk string of the form "x,z", and answers which
 * city owns a chunk, whether that chunk has been bought and what the next purchase costs. Plots
 * are loaded from the cityPlots table, then created or bought through the static methods.
 * saveCityPlots writes them back, and unless a full save is asked for it writes only the plots
 * whose save flag the setters raised. The event handlers read the same map and use the two
 * canPlayerAct checks to cancel block placement, bucket use, and chest, door, gate and furnace use
 * by players outside the owning city or civ.
 */
package AlteLor;

import AlteLor.Buildings.Bank;
import AlteLor.Packets.TargetEffectMessageToClient;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import net.minecraft.block.BlockState;
import net.minecraft.block.ChestBlock;
import net.minecraft.block.DoorBlock;
import net.minecraft.block.FenceGateBlock;
import net.minecraft.block.FurnaceBlock;
import net.minecraft.block.HopperBlock;
import net.minecraft.block.RedstoneTorchBlock;
import net.minecraft.block.TorchBlock;
import net.minecraft.block.TrapDoorBlock;
import net.minecraft.block.TrappedChestBlock;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.FillBucketEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CityPlot {
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Shared server handle; only its database connection is used here, by loadCityplots and
	 * saveCityPlots.
	 */
	private static main server = main.getServer();
	
	/**
	 * All plots by chunk key, such as "3,-7"; a key holds one plot, so putting a second plot under
	 * the same key replaces the first.
	 */
	private static Hashtable<String, CityPlot> cityPlots = new Hashtable<String, CityPlot>();

	/**
	 * Highest plot id known so far, raised by loadCityplots and by the constructor when it hands
	 * out a new id; plots from newPlot only get ids past the stored ones if loading ran first.
	 */
	static int maxId = 0;
	private int id;	
	private int cityId;
	private int chunkX;
	private int chunkZ;
	private boolean bought;
	private String biome;
	
	/**
	 * Set by every setter and by newPlot, cleared by saveCityPlots when the row is queued, and set
	 * again if that save fails.
	 */
	private boolean needsSaveFlag = false;  
	    	
	public CityPlot(int id, int cityId, int chunkX, int chunkZ, boolean bought, String biome) {
		// An id of 0 means a plot that is not stored yet, so it takes the next id: with maxId at
		// 41 the plot gets 42 and maxId becomes 42.
		if(id==0) {
			id = ++maxId;
		}
		
		this.id = id;
		this.cityId = cityId;
		this.chunkX = chunkX;
		this.chunkZ = chunkZ;
		this.bought = bought;
		this.biome = biome;
	}

	public static CityPlot get(String chunkKey) {
		return cityPlots.get(chunkKey);
	}
	
	public static City getCity(String chunkKey) {
		CityPlot cityPlot = cityPlots.get(chunkKey);
		if(cityPlot==null) {
			return null;
		}
		return City.get(cityPlot.getCityId());
	}
	
	public static City getCity(BlockPos blockPos) {
		// Block coordinates become chunk coordinates through an arithmetic shift of 4, which
		// rounds down rather than toward zero: 37 >> 4 is 2 and -1 >> 4 is -1, so negative
		// coordinates land in the right chunk.
		String chunkKey = (blockPos.func_177958_n() >> 4) + "," + (blockPos.func_177952_p() >> 4);
				
		CityPlot cityPlot = cityPlots.get(chunkKey);
		if(cityPlot==null) {
			return null;
		}
		return City.get(cityPlot.getCityId());
	}
		
	public int getId() {
		return id;
	}

	public int getCityId() {
		return cityId;
	}

	public City getCity() {
		return City.get(cityId);
	}

	public int getChunkX() {
		return chunkX;
	}

	/**
	 * Only the field and the save flag change; the plot stays in cityPlots under the key it was
	 * first put in with.
	 */
	public void setChunkX(int chunkX) {
		this.chunkX = chunkX; 
		this.setNeedsSaveFlag(true);
	}

	public int getChunkZ() {
		return chunkZ;
	}

	public void setChunkZ(int chunkZ) {
		this.chunkZ = chunkZ;
		this.setNeedsSaveFlag(true);
	}

	public boolean isBought() {
		return bought;
	}

	public void setBought(boolean bought) {
		this.bought = bought;
		this.setNeedsSaveFlag(true);
	}

	public String getBiome() {
		return biome;
	}
	
	public void setBiome(String biome) {
		this.biome = biome;
		this.setNeedsSaveFlag(true);
	}
	
	public boolean needsSaveFlag() {
		return needsSaveFlag;
	}
	
	public void setNeedsSaveFlag(boolean needsSaveFlag) {		
		this.needsSaveFlag = needsSaveFlag;
	}
	
	///...Statics	
	public static boolean newPlot(int cityId, int chunkX, int chunkZ, String biome) {
		// Passing id 0 makes the constructor assign the next id; the plot starts unbought and
		// flagged, so the next save inserts it.
		CityPlot cityPlot = new CityPlot(0, cityId, chunkX, chunkZ, false, biome);		
		cityPlots.put(chunkX + "," + chunkZ, cityPlot);
		cityPlot.setNeedsSaveFlag(true);		
		
		return true;
	}
	
	/**
	 * Returns 1 on every path, failures included; those are reported to the player as chat
	 * messages instead.
	 */
	public static int buyPlot(PlayerEntity playerEntity) {
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));		

		// The checks run in this order: a known player, a plot at the player's chunk, a plot of
		// the player's own city, a plot not yet bought, a plot touching a bought plot, and enough
		// gold. The first check that fails sends a message and stops.
		Player player = Player.getByName(playerEntity.func_195047_I_());
		try {			
			if(player == null) {
				main.send(playerEntity, "Your player record was not found, you cannot buy plots.");
				return 1;
			}
			LOGGER.info("Checking buy plot for chunk " + playerEntity.field_70176_ah + "," + playerEntity.field_70164_aj);
						
			CityPlot cityPlot = cityPlots.get(playerEntity.field_70176_ah + "," + playerEntity.field_70164_aj);
			if(cityPlot == null) {
				main.send(playerEntity, "Not a city plot yet, sorry, can only buy within city areas.");
				return 1;
			}
			if(cityPlot.cityId!=player.getCityId()) {
				main.send(playerEntity, "You are not in your city, you cannot buy plots.");				
				return 1;
			}
			if(cityPlot.isBought()) {
				main.send(playerEntity, "City plot is already bought.");				
				return 1;
			}

			//is it touching another one?			
			int totalPlots = countBoughtPlots(cityPlot.cityId);
			// A city's first bought plot may be anywhere in the city, but later ones must share an
			// edge with a bought plot of the same city. totalPlots is counted before this
			// purchase, so it also sets the price.
			if(totalPlots>0) {
				if(!isNeighborBought(cityPlot.cityId, playerEntity.field_70176_ah, playerEntity.field_70164_aj)){
					main.send(playerEntity, "Must be touching another bought plot!");				
					return 1;
				}
			}			
			
			int goldCost = getPlotCost(totalPlots);			
			if(player.getGold()<goldCost) {
				main.send(playerEntity, "You do not have enough coins on you, need:" + nf.format(goldCost));
				return 1;
			}
			//Bought!!			
			player.subtractGold(goldCost);
			// Gold is taken before the plot is marked as bought; setBought raises the save flag,
			// so the next saveCityPlots writes the change.
			cityPlot.setBought(true);
			main.send(playerEntity, "Purchased the plot for " + nf.format(goldCost) + "!  Now go have an ice cream.....");
		}catch(Exception e) {
			e.printStackTrace();
		}		
		return 1;
	}

	public static int getPlotCost(int plotCnt) {
		// The price grows with the square of the plots already bought: 0 gives 700, 3 gives
		// (3/1.5)^2 + 700 = 704, 10 gives 44.44 + 700 cut down to 744, and 30 gives 1100.
		int goldCost = (int) ((plotCnt / 1.5) * (plotCnt / 1.5) + 700);
		
		return goldCost;
	}
	
	public static boolean isNeighborBought(int cityId, int chunkX, int chunkZ) {
		// Checks the four chunks sharing an edge in the order z-1, x+1, z+1, x-1 and returns on
		// the first bought plot of the same city; diagonal chunks do not count.
		CityPlot cityPlot = cityPlots.get(chunkX + "," + (chunkZ-1));
		if(cityPlot != null && cityPlot.cityId == cityId && cityPlot.isBought()) {
			return true;
		}else {
			cityPlot = cityPlots.get((chunkX+1) + "," + (chunkZ));
			if(cityPlot != null && cityPlot.cityId == cityId && cityPlot.isBought()) {
				return true;
			}else {
				cityPlot = cityPlots.get(chunkX + "," + (chunkZ+1));
				if(cityPlot != null && cityPlot.cityId == cityId && cityPlot.isBought()) {
					return true;
				}else {
					cityPlot = cityPlots.get((chunkX-1) + "," + (chunkZ));
					if(cityPlot != null && cityPlot.cityId == cityId && cityPlot.isBought()) {
						return true;
					}
				}				
			}
		}		

		return false;
	}
	
	public static int countBoughtPlots(int cityId) {
		int cnt = 0;
		// Walks every plot in the map, so the cost grows with the number of plots across all
		// cities.
		for (String key : cityPlots.keySet()) {            
		    CityPlot cityPlot = cityPlots.get(key);
		    if(cityPlot.cityId==cityId && cityPlot.bought) {
		    	cnt++;
		    }
		}
		return cnt;
	}

	public static int plotInfo(PlayerEntity playerEntity) {
		String chunkKey = playerEntity.field_70176_ah + "," + playerEntity.field_70164_aj;
		LOGGER.info("Checking plot for chunk " + chunkKey);
		
		// Shows the owning city and the bought state, then any building BuildingsManager holds
		// under the same chunk key.
		CityPlot cityPlot = cityPlots.get(playerEntity.field_70176_ah + "," + playerEntity.field_70164_aj);
		if(cityPlot == null) {
			main.send(playerEntity, "Not a city plot yet.");
			return 1;
		}
		
		City city = City.get(cityPlot.cityId);
		
		main.send(playerEntity, "Owned by city " + city.getName());
		main.send(playerEntity, "Plot is bought: " + cityPlot.isBought());
		
		//Check for a building
		Building building = BuildingsManager.get(chunkKey);		
		if(building != null) {
			main.send(playerEntity,  "Building is: " + building.getName());
		}
		return 1;
	}
	
	public static void sendPacketExample(PlayerEntity playerEntity) {
		LOGGER.info("About to send over packet ");
		String cityName = "Wilderness";		
		// Chunks without a plot are reported under the name "Wilderness".
		CityPlot cityPlot2 = cityPlots.get(playerEntity.field_70176_ah + "," + playerEntity.field_70164_aj);
		if (cityPlot2 != null) {
			cityName = City.get(cityPlot2.getCityId()).getName();
		}		
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player == null) {
			LOGGER.info("ERROR: Player is null here = " + playerEntity.func_195047_I_());
			return;
		}

		try {
			if (main.simpleChannel == null) {
				LOGGER.info("Main simplechannel is null is why...");
			}			
			
			// The message carries the chunk's city name, the player's position and the player's
			// isScreenShotOnWatch setting.
			TargetEffectMessageToClient msg = new TargetEffectMessageToClient(cityName, true, "", new Vector3d(playerEntity.func_226277_ct_(),
					playerEntity.func_226278_cu_(), playerEntity.func_226281_cx_()), player.isScreenShotOnWatch());
			
			RegistryKey<World> playerDimension = playerEntity.field_70170_p.func_234923_W_();			
			
			// PacketDistributor.DIMENSION sends the message to every player in the sender's
			// dimension, not only to the sender.
			main.simpleChannel.send(PacketDistributor.DIMENSION.with(()->playerDimension), msg);
		}catch(Exception e) {
			e.printStackTrace();
		}

		LOGGER.info("Done sending over packet ");
	}
	
	public static void loadCityplots() {
		// Reads every row of cityPlots into the map. A SQL failure is printed and then rethrown
		// unchecked, so the caller sees it.
		try (Statement stm = server.getDBConnection().createStatement()) {
			String sql = "select * from cityPlots ";
			ResultSet rst = stm.executeQuery(sql);
			while (rst.next()) {				
				CityPlot cityPlot = new CityPlot(rst.getInt("id"), rst.getInt("cityId"),
						rst.getInt("chunkX"), rst.getInt("chunkZ"), rst.getBoolean("bought"), rst.getString("biome"));				
								
				cityPlots.put(cityPlot.chunkX + "," + cityPlot.chunkZ, cityPlot);
				
				// Tracks the largest stored id so that later plots from newPlot continue after it.
				if (cityPlot.id > maxId) {
					maxId = cityPlot.id;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		LOGGER.info("Loaded " + cityPlots.size() + " cityPlots from database.");
	}

	public static void saveCityPlots() {
		saveCityPlots(false);
	}
	
	/**
	 * With fullSave false only flagged plots are written, and with true every plot is. Rows are
	 * upserted: a new id inserts a row, and an existing id overwrites that row's other columns.
	 */
	public static void saveCityPlots(boolean fullSave) {
		ArrayList<CityPlot> flaggedPlots = new ArrayList<CityPlot>();
		try {			
			LOGGER.info("...saveCityPlots running now.");
			
			String sql = "insert into cityPlots (id, cityId, chunkX, chunkZ, bought, biome) values (?, ?, ?, ?, ?, ?)"
					+ " on duplicate key update cityId=Values(cityId),chunkX=Values(chunkX),chunkZ=Values(chunkZ),bought=Values(bought),biome=Values(biome)";
						
			try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {
			int i = 0;
			int cnt = 0;
			for (String key : cityPlots.keySet()) {            
			    CityPlot cityPlot = cityPlots.get(key);				

				// If this plot has no changes to save then move onto the next one...
				if (!fullSave && !cityPlot.needsSaveFlag()) {
					continue;
				}
				// The flag is cleared before the row is written; the plot is remembered in
				// flaggedPlots so the catch block can set the flag again if anything fails.
				cityPlot.setNeedsSaveFlag(false);
				flaggedPlots.add(cityPlot);
				cnt++;

				int f = 1;
				statement.setInt(f++, cityPlot.getId());
				statement.setInt(f++, cityPlot.getCityId());
				statement.setInt(f++, cityPlot.getChunkX());
				statement.setInt(f++, cityPlot.getChunkZ());
				statement.setBoolean(f++, cityPlot.isBought());
				statement.setString(f++, cityPlot.biome);

				statement.addBatch();
				i++;
				// Queued rows are sent every 1000 plots and the executeBatch after the loop sends
				// the rest: 2500 plots go out as 1000, 1000 and 500.
				if (i % 1000 == 0) {
					statement.executeBatch();
				}
			}

			LOGGER.info("Saved " + cnt + " updated city plots now.");
			statement.executeBatch(); 				
			
			}
		} catch (Exception e) {
			LOGGER.info("Error in cityPlot insert sql statement inserts, please help us. ");
			e.printStackTrace();
			// Every plot picked up in this run is flagged again, including those in batches
			// already sent, so the next save retries them all; rewriting a row that is already
			// stored just repeats the same upsert.
			for (CityPlot cityPlot : flaggedPlots) {
				cityPlot.setNeedsSaveFlag(true);
			}
		}		
	}
	
	/**
	 * Returns a new list of this city's plots in the map's iteration order; an unknown city gives
	 * an empty list.
	 */
	public static ArrayList<CityPlot> getCityPlots(int cityId){
		ArrayList<CityPlot> cityPlotsList = new ArrayList<CityPlot>();
		int i = 0;
		for (String key : cityPlots.keySet()) {            
		    CityPlot cityPlot = cityPlots.get(key);
		    if(cityPlot.cityId==cityId) {
		    	cityPlotsList.add(cityPlot);
		    	i++;
		    }
		}    
		return cityPlotsList;
	}
	
	/**
	 * Runs at HIGH priority on any entity placement. It only checks players for whom
	 * func_184812_l_ is false and who have a Player record, and only inside city plots.
	 */
	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void rightClickPlaceCheckProtected(BlockEvent.EntityPlaceEvent event){	
		try {			
			if (!(event.getEntity() instanceof PlayerEntity)) {
				return;
			}
			PlayerEntity playerEntity = (PlayerEntity)event.getEntity();
			if(playerEntity.func_184812_l_() == true) {
				return;
			}			
			Player player = Player.getByName(playerEntity.func_195047_I_());
			if(player==null) {
				return;
			}
			
			String chunkKey = (event.getPos().func_177958_n() >> 4) + "," + (event.getPos().func_177952_p() >> 4);
			City city = CityPlot.getCity(chunkKey);
			if(city == null) {				
				return;
			}			
			//is it currently under attack?
			if(player.getCivId() != city.getCivId()) {
				// Members of another civ may place blocks here while a war is active and this is
				// their enemy city, or while the city's civ has a raid active. At those times only
				// sand, coal, iron and gold blocks are allowed, and anything else is cancelled. At
				// other times they fall through to the plot check below.
				if(WarManager.isWarActive == true && player.isEnemyCity(city) ||
					city.getCiv().isRaidActive() == true) {
					LOGGER.info("DEBUG it is fight time, they can place some limited blocks...");
					//limited placement
					BlockState blockState = event.getWorld().func_180495_p(event.getPos());
					String blockName = blockState.func_177230_c().getRegistryName().toString();
					if(blockName.equalsIgnoreCase("minecraft:sand") || blockName.equalsIgnoreCase("minecraft:coal_block")
					|| blockName.equalsIgnoreCase("minecraft:iron_block") || blockName.equalsIgnoreCase("minecraft:gold_block")){	
						return;	
					}
					else {
						LOGGER.info("Can only place certain blocks in other civs.");
						main.send(playerEntity, "Can only place certain blocks in other civs.");
						event.setCanceled(true);
						return;
					}				
				}
			}
						
			// Placement in a chunk whose building is named greatpyramid is cancelled; the later
			// check cannot undo that, since it only returns or cancels.
			Building building = BuildingsManager.get(chunkKey);
			if(building != null) {					
				if(building.getName().equalsIgnoreCase("greatpyramid")) {
					LOGGER.info("Cant place blocks in great pyramid.");
					main.send(playerEntity, "Cant place blocks in great pyramid.");
					event.setCanceled(true);
				}
			}
			
			// Wilderness and unbought plots allow placement, while bought plots allow it only to
			// players whose city is in the same civ as the plot's city.
			if(canPlayerActInBoughtPlot(player, chunkKey)) {
				return;	
			}else {
				event.setCanceled(true);				
				return;	
			}
		}catch(Exception e) {
			e.printStackTrace();
		}						
	}
	
	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void useBucketsCheckProtected(FillBucketEvent event) {
		if (!(event.getEntity() instanceof PlayerEntity)) {
			return;
		}

		PlayerEntity playerEntity = (PlayerEntity)event.getEntity();
		if(event.getWorld().field_72995_K) {
			//client side - does nothing?
			return;	
		}
		
		// player may be null here; canPlayerActInUnboughtPlot then refuses every city plot and
		// still allows wilderness.
		Player player = Player.getByName(playerEntity.func_195047_I_());
		
		// The target's hit position gives the block, and so the chunk, that the bucket acts on.
		BlockPos blockPos = new BlockPos(event.getTarget().func_216347_e());
		String chunkKey = (blockPos.func_177958_n() >> 4) + "," + (blockPos.func_177952_p() >> 4);
			
		// This is stricter than block placement: any city plot, bought or not, is limited to
		// members of that same city, with no access for the rest of the civ.
		if(canPlayerActInUnboughtPlot(player, chunkKey)) {
			return;	
		}else {
			event.setCanceled(true);						
			return;	
		}
		
		
	}
	
	@SubscribeEvent
    public static void openChestOrDoorCheckProtected(PlayerInteractEvent.RightClickBlock event)
    {		
		if (!(event.getEntity() instanceof PlayerEntity)) {
			return;
		}

		PlayerEntity playerEntity = (PlayerEntity)event.getEntity();
		if(event.getWorld().field_72995_K) {
			//client side - does nothing?
			return;	
		}
		
		BlockState blockState = event.getWorld().func_180495_p(event.getPos());			        		
		Player player = Player.getByName(playerEntity.func_195047_I_());		
		String chunkKey = (event.getPos().func_177958_n() >> 4) + "," + (event.getPos().func_177952_p() >> 4);
		
		//anything inside a bank can be used by everyone
		Building building = BuildingsManager.get(chunkKey);
		// Bank chunks are open to everyone, so the block type is not even checked there.
		if(building instanceof Bank) {
			return;	
		}
		
		boolean flagged = false;
		// Only chests, trapped chests, doors, fence gates, trapdoors and furnaces are guarded; any
		// other right-clicked block passes.
		if(blockState.func_177230_c() instanceof ChestBlock ||  blockState.func_177230_c() instanceof TrappedChestBlock ||
		   blockState.func_177230_c() instanceof DoorBlock || blockState.func_177230_c() instanceof FenceGateBlock ||
		   blockState.func_177230_c() instanceof TrapDoorBlock ||
		   blockState.func_177230_c() instanceof FurnaceBlock) {
			flagged = true;
		}
		
		if(!flagged) {			
			return;
		}
		
		City city = CityPlot.getCity(chunkKey);
		if(city==null) {
			return;
		}
		
		// Cities whose civ is named "Spawn" (in any case) are open to all; everywhere else the
		// bought-plot rule decides.
		if(city.getCiv().getName().equalsIgnoreCase("Spawn")){
			return;
		}else {
			if(canPlayerActInBoughtPlot(player, chunkKey)) {
				return;	
			}else {
				event.setCanceled(true);
				return;	
			}			
		}
								
    }	
	
	/**
	 * Any player may act in wilderness. In a city plot, a player with no Player record or no city
	 * is refused, an unbought plot is open to anyone with a city, and a bought plot is open only
	 * to cities of the same civ. For example, a player of city 5 in civ 2 may act in a bought plot
	 * of city 9 if city 9 is also in civ 2.
	 */
	public static boolean canPlayerActInBoughtPlot(Player player, String chunkKey) {
		City city = player == null ? null : player.getCity();
		CityPlot cityPlot = CityPlot.get(chunkKey); 
		if(cityPlot == null) {
			//is wilderness, not our business, carry on...					
			return true;
		}else if(city != null){
			if(!cityPlot.isBought()) {				
				return true;
			}else if(city.getCivId() == cityPlot.getCity().getCivId()) {
				return true;
			}			
		}
		return false;
	}
	
	/**
	 * Wilderness is allowed. In a city plot, bought or not, only a player whose own city id equals
	 * the plot's city id passes.
	 */
	private static boolean canPlayerActInUnboughtPlot(Player player, String chunkKey) {			
		City city =  player == null ? null : player.getCity();
		CityPlot cityPlot = CityPlot.get(chunkKey);
		if(cityPlot == null) {							
			return true;
		}else {
			if(city == null) {										
				return false;
			}else if(city.getId() != cityPlot.getCityId()) {						
				return false;
			}
		}		
		return true;
	}			
	
	/**
	 * Cancels every hopper placement by a player for whom func_184812_l_ is false and tells them
	 * why; other blocks pass.
	 */
	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void rightClickPlaceHoppers(BlockEvent.EntityPlaceEvent event){	
		if (!(event.getEntity() instanceof PlayerEntity)) {
			return;
		}
		PlayerEntity playerEntity = (PlayerEntity)event.getEntity();
				
		BlockState blockState = event.getWorld().func_180495_p(event.getPos());
		Player.getByName(playerEntity.func_195047_I_());
		
		String chunkKey = (event.getPos().func_177958_n() >> 4) + "," + (event.getPos().func_177952_p() >> 4);
								
		BuildingsManager.get(chunkKey);			
		if(!(blockState.func_177230_c() instanceof HopperBlock)) {				
			return;
		}

		if(playerEntity.func_184812_l_() == true) {
			return;
		}			
		event.setCanceled(true);				
		main.send(playerEntity, "Cannot place a hopper until ya learn how...");			
	}	
	
	/**
	 * HIGHEST priority, so it runs before the HIGH placement handlers above.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void dontPlaceUnderwater(BlockEvent.EntityPlaceEvent event){	
		if (!(event.getEntity() instanceof PlayerEntity)) {
			return;
		}
		PlayerEntity playerEntity = (PlayerEntity)event.getEntity();
				
		// Reads the block at the position func_177982_a(0, 2, 0) gives. Only when that block's
		// registry name is exactly minecraft:water are doors, torches and redstone torches at the
		// placed position cancelled.
		BlockState blockState = event.getWorld().func_180495_p(event.getPos().func_177982_a(0, 2, 0));
		String blockName = blockState.func_177230_c().getRegistryName().toString();
		if(!blockName.equals("minecraft:water")) {
			return;
		}
		
		event.getPlacedBlock();
		blockState = event.getWorld().func_180495_p(event.getPos());
		if(blockState.func_177230_c() instanceof DoorBlock || blockState.func_177230_c() instanceof TorchBlock
				|| blockState.func_177230_c() instanceof RedstoneTorchBlock) {			
			event.setCanceled(true);
		}		
	}
}
