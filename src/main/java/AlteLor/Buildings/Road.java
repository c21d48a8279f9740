/*
 * Keeps a static registry of road chunks keyed by "chunkX,chunkZ", loads it from and saves it to a
 * roads table, and runs the player flow for laying a road. A command stores the width and sets
 * marking stage 1. A left click with a slab records the start and moves to stage 2. A right click
 * with a slab ends marking and calls tryBuildRoadNow, which checks length, materials and city
 * coins, walks a path with checkRoadSteepness, places blocks along it, registers a Road for each
 * new chunk and saves the dirty roads. Demolishing drops the record for the player's chunk and
 * asks neighbouring buildings to recheck.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.BuildingsManager;
import AlteLor.Player;
import AlteLor.main;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.state.properties.SlabType;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Road
{
    private static final Logger LOGGER = LogManager.getLogger();	

	/**
	 * Fetched once when the class loads; every database call below goes through this object's
	 * connection.
	 */
	private static  main server = main.getServer();
	/**
	 * One road per chunk, keyed as chunkX + "," + chunkZ with no spaces; a later Road built for
	 * the same chunk replaces the earlier entry.
	 */
	private static Hashtable<String, Road> roads = new Hashtable<String, Road>();
	/**
	 * Highest id loaded or handed out so far; loadRoads raises it to the largest stored id so that
	 * ids generated later continue past the stored ones.
	 */
	static int maxId = 0;

	int id;
	/**
	 * chunkX and chunkZ are chunk coordinates (block coordinate shifted right by 4), while y is a
	 * block height taken from a path position.
	 */
	int chunkX;
	int y;
	int chunkZ;
	/**
	 * Owning city; demolishRoad refuses to remove a road whose cityId differs from the player's.
	 */
	int cityId;

	/* Used to tell if this needs saved to db yet */
	boolean needsSaveFlag;
	
	/**
	 * An id of 0 asks for a fresh id. The constructor registers the road in the map at once, so
	 * get and hasRoadAt see it immediately. The map key is fixed here and the dirty flag starts
	 * false, so callers creating new roads set it themselves.
	 */
	public Road(int id, int chunkX, int y, int chunkZ, int cityId)
	{
		if (id == 0)
		{
			// Pre-increment, e.g. maxId 41 gives this road id 42 and leaves maxId at 42.
			id = ++maxId;
		}
		
		this.id = id;
		this.chunkX = chunkX;
		this.y = y;
		this.chunkZ = chunkZ;
		this.cityId = cityId;
		roads.put(chunkX + "," + chunkZ, this);
		
	}
	/**
	 * Returns null when no road is registered for the key.
	 */
	public static Road get(String chunkKey)
	{
		return roads.get(chunkKey);
	}
	public static boolean hasRoadAt(String chunkKey)
	{
		return roads.get(chunkKey) != null;
	}
	
	
	public int getChunkX()
	{
		return chunkX;
	}
	/**
	 * Each setter marks the road dirty so the next partial save writes it; the map key is not
	 * changed by setChunkX or setChunkZ.
	 */
	public void setChunkX(int chunkX)
	{
		this.chunkX = chunkX;
		setNeedsSaveFlag(true);
	}
	public int getY()
	{
		return y;
	}
	public void setY(int y)
	{
		this.y = y;
		setNeedsSaveFlag(true);
	}
	public int getChunkZ()
	{
		return chunkZ;
	}
	public void setChunkZ(int chunkZ)
	{
		this.chunkZ = chunkZ;
		setNeedsSaveFlag(true);
	}
	public int getCityId()
	{
		return cityId;
	}
	public void setCityId(int cityId)
	{
		this.cityId = cityId;
		setNeedsSaveFlag(true);
	}

	public boolean needsSaveFlag()
	{
		return needsSaveFlag;
	}
	public void setNeedsSaveFlag(boolean needsSaveFlag)
	{
		this.needsSaveFlag = needsSaveFlag;
	}


	/**
	 * Builds one Road per row, and the constructor adds each to the map. Loaded roads keep
	 * needsSaveFlag false, so a partial save does not rewrite them.
	 */
	public static void loadRoads()
	{

		try
		{
			Statement stm = server.getDBConnection().createStatement();
			String sql = "select * from roads";
			ResultSet rst = stm.executeQuery(sql);
			while (rst.next())
			{
				Road road = new Road(rst.getInt("id"), rst.getInt("chunkX"), rst.getInt("y"), rst.getInt("chunkZ"), rst.getInt("cityId"));

				if (road.id > maxId)
				{
					maxId= road.id;
				}
			}
			rst.close();
			stm.close();

		} catch (SQLException e)
		{
			e.printStackTrace();
			// Rethrown as unchecked, so the caller sees the failure and the count below is not
			// logged.
			throw new RuntimeException(e);
		}

		LOGGER.info("Loaded " + roads.size() + " roads from database.");

	}


	/**
	 * Partial save: only roads whose needsSaveFlag is set are written.
	 */
	public static void saveRoads()
	{
		saveRoads(false);
	}

	/**
	 * Upserts by id in one batch. Flags are cleared only after executeBatch returns, so if any
	 * step throws, every flag stays set and the same roads are written again on the next save.
	 */
	public static void saveRoads(boolean fullSave)
	{

		try
		{	         
			// MySQL upsert: a row whose id already exists has its other four columns overwritten
			// instead of causing a duplicate key error.
			String sql = "insert into roads " +
						 "(id, chunkX, y, chunkZ, cityId) values " + 
						 "(?, ?, ?, ?, ?) on duplicate key update " +
						 "chunkX=Values(chunkX), y=Values(y), chunkZ=Values(chunkZ), cityId=Values(cityId)";

			PreparedStatement statement = server.getDBConnection().prepareStatement(sql);
			ArrayList<Road> savedRoads = new ArrayList<Road>();
			int i = 0;
			for (String key: roads.keySet())
			{

				Road road = roads.get(key);

				// Skip loading up roads we don't need to save now.
				if (!fullSave && !road.needsSaveFlag())
				{
					continue;
				}
				savedRoads.add(road);


				// Parameter order must match the column list above: id, chunkX, y, chunkZ, cityId.
				int f = 1;
				statement.setInt(f++, road.id);
				statement.setInt(f++, road.getChunkX());
				statement.setInt(f++, road.getY());
				statement.setInt(f++, road.getChunkZ());
				statement.setInt(f++, road.getCityId());


				statement.addBatch();

				i++;
				if (i % 1000 == 0 )
				{
				}


			}

			statement.executeBatch();
			statement.close();
			// Runs only after the batch succeeded.
			for (Road road: savedRoads)
			{
				road.setNeedsSaveFlag(false);
			}



		} catch (Exception e)
		{
			Road.LOGGER.info("Error in road insert sql statement inserts, please help us. ");
			e.printStackTrace();
		}
	}

	/**
	 * Returns 1 on every path. Width must parse as an integer from 3 to 16. It is stored on the
	 * player before the masonry check, so it is kept even when that check stops marking.
	 */
	public static int startMarkRoadSpot(PlayerEntity playerEntity, String roadWidth)
	{
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player == null || player.getCity() == null)
		{
			return 1;
		}

		// Default width of 3.
		int width = 3;
		try
		{
			width = Integer.parseInt(roadWidth);
		} catch (Exception e)
		{
			main.send(playerEntity, "Bad command, use number for width");
			return 1;
		}

		if (width < 3 || width > 16)
		{
			main.send(player, "Road width must be between 3 and 16 only...");
			return 1;
		}

		player.roadWidth = width;

		if (!player.getCiv().knowsTech("masonry"))
		{
			main.send(playerEntity, "You need the masonry technology before you can build roads. ");
			return 1;		
		}


		main.send(playerEntity, "Left click to mark start and end of road, you need materials and coins to build.  ");
		// Stage 1 means the next left click is taken as the road start.
		player.setMarkingRoadPositions(1);

		return 1;

	}

	/**
	 * Acts only in marking stage 1. The held item must have "_slab" in its string form; the event
	 * is cancelled both when the item is rejected and when the start is recorded.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void leftClickMarkRoad(PlayerInteractEvent.LeftClickBlock event)
	{

		try
		{
			if (event.getWorld().field_72995_K)
			{
				return;
			}

			PlayerEntity playerEntity = event.getPlayer();
			if (playerEntity == null)
			{
				return;
			}
			Player player = Player.getByName(playerEntity.func_195047_I_());
			if (player == null)
			{
				return;
			}

			if (player.getMarkingRoadPositions() != 1)
			{
				return;
			}

			ItemStack stack = event.getItemStack();
			LOGGER.info("DEBUG: What am I holding? stack= " + stack);

			if (stack.func_190926_b() || !stack.func_77973_b().toString().contains("_slab"))
			{
				main.send(playerEntity, "Hold the type of slab you want for the style of the road now, any slab. ");
				event.setCanceled(true);
				return;
			}


			// The start is kept on the player until the right click in stage 2 reads it.
			player.roadStartPos = event.getPos();
			player.setMarkingRoadPositions(2);
			main.send(playerEntity, "Start of road marked, go 3 - 6 chunks away and right click to mark the end now. ");

			// success
			event.setCanceled(true);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Acts only in stage 2 and checks the item in the player's hand for "_slab". The stage is
	 * reset to 0 before building, so any refusal from tryBuildRoadNow means starting again with
	 * the command.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void rightClickMarkRoad(PlayerInteractEvent.RightClickBlock event)
	{

		try
		{
			if (event.getWorld().field_72995_K)
			{
				return;
			}
			PlayerEntity playerEntity = event.getPlayer();
			if (playerEntity == null)
			{
				return;
			}
			Player player = Player.getByName(playerEntity.func_195047_I_());
			if (player == null)
			{
				return;
			}

			if (player.getMarkingRoadPositions() != 2)
			{
				// Do nothing... get out.
				return;
			}


			ItemStack stack = playerEntity.func_184614_ca();
			LOGGER.info("DEBUG: What am I holding? stack= " + stack);

			if (stack.func_190926_b() || !stack.func_77973_b().toString().contains("_slab"))
			{
				main.send(playerEntity, "Hold the type of slab you want for the style of the road now, any slab. ");
				event.setCanceled(true);
				return;
			}


			main.send(playerEntity, "End of road marked, trying to build. ");
			player.setMarkingRoadPositions(0);
			// Pairs the start stored on the left click with the block just right clicked.
			tryBuildRoadNow(playerEntity, player.roadStartPos, event.getPos());


		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * All refusals (too long, too short, missing items, coins, building in the way, too steep)
	 * happen before anything is consumed or placed. Items and coins are taken only once
	 * checkRoadSteepness returns a path.
	 */
	public static void tryBuildRoadNow(PlayerEntity playerEntity, BlockPos startPos, BlockPos endPos) 
	{
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
		LOGGER.info("Start pos  = " + startPos);
		LOGGER.info("End pos  = " + endPos);
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player == null)
		{
			return;
		}


		ItemStack itemStack = playerEntity.func_184614_ca();
		LOGGER.info("DEBUG: What am I holding? itemStack= " + itemStack);
		LOGGER.info("DEBUG: player roadWidth = " + player.roadWidth);
		// Splits the width around the centre line: width 5 gives 2 and 2, so the offsets run
		// -2..2; width 4 gives 2 and 1, so they run -2..1.
		int roadWidth = (int)Math.floor(player.roadWidth / 2.0);
		int roadWidthHi = player.roadWidth - roadWidth - 1;


		// Length limits use the Manhattan distance; 47 rather than 48 keeps three full chunks
		// allowed.
		int minDistance = 47; // 3 chunks 48 blocks minus 1
		int maxDistance = 96; // 6 chunks max 96 blocks
		int dist = startPos.func_218139_n(endPos); // Manhattan distance
		if (dist > maxDistance)
		{
			main.send(playerEntity, "Road too long, max distance of 6 chunks (96 blocks) dist = " + dist);
			return;
		}

		// Short roads are only allowed when starting or ending on an existing road
		Road startIsRoad = roads.get((startPos.func_177958_n() >> 4) + "," + (startPos.func_177952_p() >> 4 ));
		// The shift by 4 maps block to chunk coordinates and rounds toward negative infinity, e.g.
		// x = 35 gives 2 and x = -1 gives -1.
		Road endIsRoad   = roads.get((endPos.func_177958_n() >> 4) + "," + (endPos.func_177952_p() >> 4 ));

		// Either end lying in a chunk that already holds a road lifts the minimum length, so short
		// spurs can join an existing road.
		if (startIsRoad == null && endIsRoad == null && dist < minDistance )
		{
			main.send(playerEntity, "Road too short, max distance of 3 chunks or start/end on current road.");
			return;
		}

		// Costs use the truncated straight-line length. E.g. dist2 60.3 gives 60: 300 cobblestone
		// slabs, 60 oak slabs and 60 * 12 * city level coins, which is 1440 at level 2.
		double dist2 = Math.sqrt(startPos.func_177951_i(endPos)); // straight line distance
		LOGGER.info("dist2 = " + dist2);
		int cobblestoneNeeded = (int)dist2 * 5;
		int woodNeeded = (int)dist2;

		// Add items needed. 
		ArrayList<Building.ItemNeed> itemsNeeded = new ArrayList<Building.ItemNeed>();
		// With the highways policy the list stays empty and no items are asked for or consumed.
		if (!player.getCiv().hasPolicy("highways"))
		{
			itemsNeeded.add(new Building.ItemNeed("minecraft:oak_slab", "oak slab", woodNeeded));
			itemsNeeded.add(new Building.ItemNeed("minecraft:cobblestone_slab", "cobblestone slab", cobblestoneNeeded));
		}

		// Called with false it only checks. A non-empty return lists what is missing, and the same
		// call with true further down takes the items.
		String neededItems = Building.checkRequiredItems2(playerEntity.field_71071_by.field_70462_a, itemsNeeded, false);

		// Missing items only stop the build when main.buildingItemsRequired is set and the second
		// check also allows it; otherwise the message is sent and building goes on.
		if (!neededItems.equals(""))
		{
			main.send(playerEntity, "More supplies needed for the road: " + neededItems);
			if (main.buildingItemsRequired && !playerEntity.func_184812_l_())
			{
				return;
			}
		}

		// Coins for roads: 12 per block of length, scaled by city level.
		int coinsNeeded = (int)dist2 * 12 * player.getCity().getLevel();

		// City gold is only compared here; it is subtracted after the path passes.
		if (player.getCity().getGold() < coinsNeeded)
		{
			main.send(playerEntity, "The city does not have enough coins, " + nf.format(coinsNeeded) + " coins are needed for this road.");
			return;
		}

		boolean vertical = false; // assume horizontal
		// The larger of the z and x differences picks the direction, and a tie counts as vertical,
		// e.g. dx 30, dz 30.
		if (Math.abs(startPos.func_177952_p() - endPos.func_177952_p()) >= Math.abs(startPos.func_177958_n() - endPos.func_177958_n()))
		{
			vertical = true;		
		}

		LOGGER.info(" vertical value = " + vertical);

		// null means a refusal that checkRoadSteepness has already reported to the player.
		ArrayList<BlockPos> path = checkRoadSteepness(playerEntity, startPos, endPos, dist2);

		if (path == null)
		{
			return;
		}


		// Eligable for a road,  Start building the slabs and roads. 
		BlockState slabBlockState = Block.func_149634_a(itemStack.func_77973_b()).func_176223_P();

		// Variants of the held slab's block: default state, then copies with the slab type set to
		// TOP and to DOUBLE, used on steps.
		BlockState slab2BlockState = Block.func_149634_a(itemStack.func_77973_b()).func_176223_P().func_206870_a(BlockStateProperties.field_208145_at, SlabType.TOP);
		BlockState slabFullBlockState = Block.func_149634_a(itemStack.func_77973_b()).func_176223_P().func_206870_a(BlockStateProperties.field_208145_at, SlabType.DOUBLE);

		// Edge lip block, a fixed block with slab type DOUBLE, placed just outside both sides of
		// the road.
		BlockState lipFullBlockState = Blocks.field_196622_bq.func_176223_P().func_206870_a(BlockStateProperties.field_208145_at, SlabType.DOUBLE);


		// Consume the required items
		Building.checkRequiredItems2(playerEntity.field_71071_by.field_70462_a, itemsNeeded, true);
		// Gold is taken after the items, both after every check has passed.
		player.getCity().subtractGold(coinsNeeded);


		// Width runs across the direction of travel: a vertical road spreads along x, a horizontal
		// one along z.
		int shiftx = 1;  // Vertical road: width spreads along x
		int shiftz = 0;  

		// Horizontal override
		if (vertical == false)
		{
			shiftx = 0;  
			shiftz = 1;
		}


		// i indexes the path so each cell can compare its height with the cells before and after
		// it.
		int i = 0;
		// Now we have a path list.  Draw the slab path of blocks. 
		for (BlockPos pos: path)
		{
			LOGGER.info(i + ". PATH pos = " + pos );
			// Road surface sits one block above each path position, across offsets from -roadWidth
			// to roadWidthHi.
			for (int kk = -1 * roadWidth; kk <= roadWidthHi; kk++)
			{
				main.currentOverworld.func_180501_a(pos.func_177982_a(shiftx * kk, 1, shiftz * kk), slabBlockState, 3);
			}


			// Lips sit one cell past each edge, e.g. width 5 puts them at -3 and +3.
			main.currentOverworld.func_180501_a(pos.func_177982_a(-1 * shiftx * (roadWidth + 1), 1, -1 * shiftz * (roadWidth + 1)), lipFullBlockState, 3);
			main.currentOverworld.func_180501_a(pos.func_177982_a(shiftx * (roadWidthHi + 1), 1, shiftz * (roadWidthHi + 1)), lipFullBlockState, 3);


			// Check for double steps in a row, and do them first.
			if (i > 0 && i < path.size() - 1 &&
					(   Math.abs(path.get(i-1).func_177956_o() - path.get(i+1).func_177956_o()) >= 2  ||    // Height change of 2 or more across the neighbours
					(path.get(i-1).func_177956_o() == path.get(i+1).func_177956_o() && path.get(i - 1).func_177956_o() != path.get(i).func_177956_o() )))  // or a single-block bump
			{
				// Tested before the single-step cases so it overrides them: heights 64,65,66
				// differ by 2 across the neighbours and 64,65,64 is a one-block bump, and both get
				// full double slabs.
				LOGGER.info("FULL STEP ");
				for (int kk = -1 * roadWidth; kk <= roadWidthHi; kk++)
				{
					main.currentOverworld.func_180501_a(pos.func_177982_a(shiftx * kk, 1, shiftz * kk), slabFullBlockState, 3);
				}
			}
			else if (i < path.size() - 1 && path.get(i+1).func_177956_o() > pos.func_177956_o()) // Check up a step
			{
				// Next cell is higher, e.g. 64 then 65, so this cell gets a top slab to form the
				// step up.
				LOGGER.info("About to STEP UP");
				for (int kk = -1 * roadWidth; kk <= roadWidthHi; kk++)
				{
					main.currentOverworld.func_180501_a(pos.func_177982_a(shiftx * kk, 1, shiftz * kk), slab2BlockState, 3);
				}		
			}
			else if (i > 0 && path.get(i-1).func_177956_o() > pos.func_177956_o()) // Previous pos above us, just stepped down
			{		
				// Previous cell was higher, so this cell gets a top slab as the bottom of the step
				// down.
				LOGGER.info("Just now STEPPED DOWN");
				for (int kk = -1 * roadWidth; kk <= roadWidthHi; kk++)
				{
					main.currentOverworld.func_180501_a(pos.func_177982_a(shiftx * kk, 1, shiftz * kk), slab2BlockState, 3); 
				}		
			}



			// Remove top 3 blocks
			int roadWidth2 = player.roadWidth;
			// Clears three layers from y+2 to y+4 across the full width, starting at
			// -floor(width/2); width 4 covers -2..1, the same span as the slabs.
			for (int w = 0; w < roadWidth2; w++)
			{
				for (int ups = 0; ups < 3; ups++)
				{
					if (vertical == true)
					{
						main.currentOverworld.func_180501_a(pos.func_177963_a(-1.0 * Math.floor(roadWidth2 / 2.0) + w, ups + 2, 0), Blocks.field_150350_a.func_176223_P(), 3);
					}
					else
					{
						main.currentOverworld.func_180501_a(pos.func_177963_a(0, ups + 2, -1.0 * Math.floor(roadWidth2 / 2.0) + w), Blocks.field_150350_a.func_176223_P(), 3);
					}
				}
			}

			i++;
		}


		LOGGER.info("Starting to save roads now...");

		// If anything is already built there, skip new road adding. 


		for (BlockPos pos: path)
		{	// Start adding roads to the database after we decided if this is a real road or not. 


			// Several path positions share a chunk; the first one registers a road, so later ones
			// in that chunk take the continue below.
			String chunkKey = (pos.func_177958_n() >> 4) + "," + (pos.func_177952_p() >> 4 );

			Road isRoad = roads.get(chunkKey);
			if (isRoad != null)
			{
				continue;
			}

			// Chunks holding a building keep the drawn blocks but get no road record.
			Building building = BuildingsManager.get(chunkKey);
			if (building != null)
			{
				LOGGER.info("Cannot build a road on a building chunk, skip, allow draw.");

				continue;
			}


			LOGGER.info(" Adding new road here for chunkKey = " + chunkKey );

			// Id 0 allocates a fresh id; y is the height of the first path position found in this
			// chunk.
			isRoad = new Road(0, pos.func_177958_n() >> 4, pos.func_177956_o(), pos.func_177952_p() >> 4, player.getCityId());
			isRoad.setNeedsSaveFlag(true);

			// Add this road to the surrounding buildings if they exists and give them their bonuses. 
			addRoadToNearbyBuildings(pos.func_177958_n() >> 4, pos.func_177956_o(), pos.func_177952_p() >> 4);

		}


		LOGGER.info("ROAD IS DONE...\n\n\n");

		// Partial save, so only dirty roads, including the ones just added, are written.
		saveRoads();
	}

	/**
	 * Walks floor(dist2) unit steps along the straight line, rounding each point to a block while
	 * carrying the height in currY; the path holds steps + 1 positions starting with startPos.
	 * Each step may move down one or two blocks or up one, and a building chunk or a bigger height
	 * change ends with null after messaging the player.
	 */
	private static ArrayList<BlockPos> checkRoadSteepness(PlayerEntity playerEntity, BlockPos startPos, BlockPos endPos, double dist2)
	{
		// Unit step vector, e.g. from (0,0) to (30,40) dist2 is 50, giving offsets 0.6 and 0.8
		// over 50 steps.
		double xOffset = (endPos.func_177958_n() - startPos.func_177958_n()) / dist2;
		double zOffset = (endPos.func_177952_p() - startPos.func_177952_p()) / dist2;

		LOGGER.info(" xOffset = " + xOffset);
		LOGGER.info(" zOffset = " + zOffset);

		int steps = (int)dist2;
		ArrayList<BlockPos> path = new ArrayList<BlockPos>();

		BlockPos currPos  = startPos;
		BlockPos nextPos = currPos;
		BlockPos nextPos2 = currPos;

		path.add(currPos);  // Start pos

		double currX = currPos.func_177958_n();
		double currZ = currPos.func_177952_p();
		double currY = currPos.func_177956_o();

		for (int p = 0; p < steps; p++)
		{
			currX += xOffset;
			currZ += zOffset;

			nextPos = new BlockPos(Math.round(currX), currY, Math.round(currZ));
			LOGGER.info(p + ". nextPos=" + nextPos);

			// Roads may not pass through buildings
			String chunkKey = ((int)currX >> 4) + "," + ((int)currZ >> 4);
			Building isBuilding = BuildingsManager.get(chunkKey);
			if (isBuilding != null)
			{
				main.send(playerEntity, "Road hit a building here, cannot build, try scooting over some more. ");
				return null;
			}

			// Quick steep check here 
			if (!main.currentOverworld.func_180495_p(nextPos).func_185904_a().func_76230_c())
			{
				// currY drops with each level tried, so later steps start from the lower height;
				// two drops are allowed, a third is refused.
				nextPos2 = nextPos.func_177982_a(0, -1, 0);
				currY--;
				if (!main.currentOverworld.func_180495_p(nextPos2).func_185904_a().func_76230_c())
				{
					nextPos2 = nextPos.func_177982_a(0, -2, 0);
					currY--;
					// So stepping down is two
					if (!main.currentOverworld.func_180495_p(nextPos2).func_185904_a().func_76230_c())
					{
						main.send(playerEntity, "Too steep for a road down, try smaller area, or better path...");
						LOGGER.info(" TOO STEEP DOWN: " + nextPos2 + " is still air!");
						return null;
					}
				}

				currPos = nextPos2;
			}
			else // Block not AIR
			{
				LOGGER.info("Block in next path is not air (which is ok)");
				// Now check is up, could be a step up
				nextPos2 = nextPos.func_177982_a(0, 1, 0);
				// Step normal 
				if (!main.currentOverworld.func_180495_p(nextPos2).func_185904_a().func_76230_c())
				{
					// Same height: the block passes the material test and the one above does not.
					currPos = nextPos;  // normal step
				}
				else  // Next block is blocked, we expected... try and build up
				{
					LOGGER.info("Next block is not air, we expected... try and step up...");
					LOGGER.info ("Changing curr y up one... currY=" + currY);
					// Climbs one level; it is refused only when the block two above also passes
					// the test.
					currY++;  // Step up.
					nextPos2 = nextPos.func_177982_a(0, 2, 0);
					if (main.currentOverworld.func_180495_p(nextPos2).func_185904_a().func_76230_c())
					{
						main.send(playerEntity, "Too steep for a road up, try smaller area, or better path...");
						LOGGER.info(" TOO STEEP UP: " + nextPos2 + " is still not air!");
						return null;
					}

					currPos = nextPos.func_177982_a(0, 1, 0);  // Set up one. 
				}

			}

			path.add(currPos);
		}



		return path;
	}

	/**
	 * Only the four edge-adjacent chunks are checked, not diagonals; each building found is marked
	 * as having a road and given its bonus.
	 */
	private static void addRoadToNearbyBuildings(int chunkX, int y, int chunkZ)
	{
		Building building = BuildingsManager.get((chunkX - 1) + "," + chunkZ);
		if (building != null)
		{
			LOGGER.info("Adding road for nearby building " + building.getName());
			building.setHasRoad(true);
			building.giveBuildingBonus();
		}
		building = BuildingsManager.get((chunkX + 1) + "," + chunkZ);
		if (building != null)
		{
			LOGGER.info("Adding road for nearby building " + building.getName());
			building.setHasRoad(true);
			building.giveBuildingBonus();
		}
		building = BuildingsManager.get(chunkX + "," + (chunkZ - 1));
		if (building != null)
		{
			LOGGER.info("Adding road for nearby building " + building.getName());
			building.setHasRoad(true);
			building.giveBuildingBonus();
		}
		building = BuildingsManager.get(chunkX + "," + (chunkZ + 1));
		if (building != null)
		{
			LOGGER.info("Adding road for nearby building " + building.getName());
			building.setHasRoad(true);
			building.giveBuildingBonus();
		}
	}

	/**
	 * Same four neighbours as addRoadToNearbyBuildings, but each building re-evaluates its own
	 * road status.
	 */
	private static void recheckNearByBuildingsRoads(int chunkX, int y, int chunkZ)
	{
		Building building = BuildingsManager.get((chunkX - 1) + "," + chunkZ);
		if (building != null)
		{
			LOGGER.info("Rechecking road for nearby building " + building.getName());
			building.checkRoadNearby();
		}
		building = BuildingsManager.get((chunkX + 1) + "," + chunkZ);
		if (building != null)
		{
			LOGGER.info("Rechecking road for nearby building " + building.getName());
			building.checkRoadNearby();
		}
		building = BuildingsManager.get(chunkX + "," + (chunkZ - 1));
		if (building != null)
		{
			LOGGER.info("Rechecking road for nearby building " + building.getName());
			building.checkRoadNearby();
		}
		building = BuildingsManager.get(chunkX + "," + (chunkZ + 1));
		if (building != null)
		{
			LOGGER.info("Rechecking road for nearby building " + building.getName());
			building.checkRoadNearby();
		}
	}


	/**
	 * Uses the chunk the player stands in and only the owning city may remove it. The table row
	 * and the map entry are removed before the neighbours recheck, and placed blocks are left in
	 * the world.
	 */
	public static int demolishRoad(PlayerEntity playerEntity)
	{
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player == null || player.getCity() == null)
		{
			return 1;
		}

		if (hasRoadAt(player.getChunkKey()) == false)
		{
			main.send(playerEntity, "Sorry we have not found a road here, try another spot sire.");
			return 1;
		}

		Road road = roads.get(player.getChunkKey());
		if (road.getCityId() != player.getCityId())
		{
			main.send(playerEntity, "Sorry this road belongs to another city, sire.");
			return 1;
		}
		deleteRoadFromDB(road.id);
		roads.remove(player.getChunkKey());

		// Check nearby buildings and fix there road status. 
		recheckNearByBuildingsRoads(playerEntity.field_70176_ah, (int)playerEntity.func_226278_cu_(), playerEntity.field_70164_aj);

		main.send(playerEntity, "Road removed, you may clean up the blocks.  ");
		return 1;
	}


	/**
	 * Errors are logged and swallowed, so demolishRoad still removes the road from the map when
	 * the delete fails.
	 */
	private static void deleteRoadFromDB(int roadId)
	{
		LOGGER.info("DEBUG: DELETING ROAD FOR ID=" + roadId);
		String sql = "";
		try
		{
			sql = "delete from roads where id = ?";
			PreparedStatement preparedStmt = server.getDBConnection().prepareStatement(sql);
			preparedStmt.setInt(1, roadId);
			preparedStmt.execute();
			preparedStmt.close();
		} catch (Exception e)
		{
			Road.LOGGER.info("Error in road delete sql statement, please help. ");
			e.printStackTrace();
		}

	}

}
