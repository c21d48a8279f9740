/*
 * Keeps every building in two static maps, one by id in the order buildings were added and one
 * from each footprint chunk key to its building, and serves the build, list, info, demolish and
 * repair commands from them. A build runs tryCreateBuilding, then passAllBuildingRequirements,
 * createBuilding and addBuilding. The player's facing picks the anchor chunk and the turn of the
 * footprint, every rule is checked and reported, and the building is then made by reflection and
 * registered. loadBuildings fills both maps from the buildings table at start, and saveBuildings
 * writes changed rows back in batches. demoBuilding undoes addBuilding and also removes the row,
 * the bonuses and the blocks.
 */
package AlteLor;

import AlteLor.Buildings.Bank;
import AlteLor.Buildings.Cottage;
import AlteLor.Buildings.Library;
import AlteLor.Buildings.Lumbermill;
import AlteLor.Buildings.Market;
import AlteLor.Buildings.Mine;
import AlteLor.Buildings.Pasture;
import AlteLor.Buildings.Quarry;
import AlteLor.Buildings.Road;
import AlteLor.Buildings.Temple;
import AlteLor.Buildings.Trommel;
import AlteLor.Buildings.Windmill;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import javafx.util.Pair;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.Color;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Registry and factory of all buildings. Buildings are kept by id, and every chunk of a
 * building's footprint maps to it under the key "chunkX,chunkZ".
 *
 * Facing is the horizontal index of the direction the player looks: 0 south, 1 west, 2 north,
 * 3 east. A footprint is sizeWide by sizeDeep chunks, starting at the chunk the player faces and
 * running away from the player.
 */
public class BuildingsManager {
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Read once when the class loads; demoBuilding, loadBuildings and saveBuildings take their
	 * database connection from it.
	 */
	private static main server = main.getServer();

	/**
	 * loadBuildings raises this to the largest id read from the buildings table, and this class
	 * never sets it anywhere else.
	 */
	static int maxId = 0;
	/**
	 * Id to building, in the order buildings were added: loaded rows first, then new ones.
	 * getBuildings and the list lookups walk it in that order.
	 */
	private static LinkedHashMap<Integer, Building> buildings = new LinkedHashMap<>();
	/**
	 * Chunk key "chunkX,chunkZ" to building. A building 2 by 2 chunks has four entries here, all
	 * pointing to the same object.
	 */
	private static HashMap<String, Building> buildingChunks = new HashMap<>();

	public BuildingsManager() {
	}

	/**
	 * Returns null when no building covers the chunk. The key must be in the same "x,z" form, with
	 * no spaces, that addBuilding writes.
	 */
	public static Building get(String chunkKey) {
		return buildingChunks.get(chunkKey);
	}

	public static Building getBuildingAtChunk(BlockPos blockPos) {
		// Shifting a block coordinate right by 4 floors it to its chunk, so negative coordinates
		// land correctly: block -1 gives chunk -1, where dividing by 16 would give 0.
		return get((blockPos.func_177958_n() >> 4) + "," + (blockPos.func_177952_p() >> 4));
	}

	public static Building getBuildingAt(int x, int z) {
		// The same lookup from raw block coordinates; for example x=-17, z=40 gives the key
		// "-2,2".
		return get((x >> 4) + "," + (z >> 4));
	}

	/**
	 * A copy, so callers may demolish buildings while they loop over it.
	 */
	public static ArrayList<Building> getBuildings() {
		return new ArrayList<>(buildings.values());
	}

	/**
	 * Compares the type name exactly and case-sensitively, and returns finished and unfinished
	 * buildings alike.
	 */
	public static ArrayList<Building> findBuildings(String name) {
		ArrayList<Building> buildingList = new ArrayList<>();
		for (Building building : buildings.values()) {
			if (building.getName().equals(name)) {
				buildingList.add(building);
			}
		}
		return buildingList;
	}

	/**
	 * A wonder counts as taken only once one copy is complete, so an unfinished copy elsewhere
	 * does not block passAllBuildingRequirements or listAvailable.
	 */
	public static ArrayList<Building> findCompletedBuildings(String name) {
		ArrayList<Building> buildingList = new ArrayList<>();
		for (Building building : findBuildings(name)) {
			if (building.isComplete()) {
				buildingList.add(building);
			}
		}
		return buildingList;
	}

	/**
	 * Registers the building under its stored anchor chunk and facing, computing the footprint
	 * again from its type. A chunk that is already mapped is overwritten by this building.
	 */
	private static void addBuilding(Building building) {
		buildings.put(building.getId(), building);
		for (Pair<Integer, Integer> chunk : getBuildingChunks(building.getName(), new Pair<>(building.getChunkX(), building.getChunkZ()), building.getBuildingFacing())) {
			buildingChunks.put(chunk.getKey() + "," + chunk.getValue(), building);
		}
	}

	/**
	 * The footprint chunk offsets (across, away) turned by facing: south (a,d), west (-d,a),
	 * north (-a,-d), east (d,-a).
	 */
	public static ArrayList<Pair<Integer, Integer>> getBuildingChunks(String name, Pair<Integer, Integer> anchorChunk, int facing) {
		// The name must be a known type, because buildingType is used without a check.
		BuildingType buildingType = BuildingType.get(name);
		ArrayList<Pair<Integer, Integer>> chunks = new ArrayList<>();
		for (int a = 0; a < buildingType.getSizeWide(); a++) {
			for (int d = 0; d < buildingType.getSizeDeep(); d++) {
				// Worked example: a type 2 wide and 3 deep facing west (1) from anchor 10,5 uses
				// offsets (-d, a), so a=1, d=2 gives chunk 8,6.
				int[] dx = {a, -d, -a, d};
				int[] dz = {d, a, -d, -a};
				// facing must be 0 to 3 or the index throws. When both sizes are at least 1, the
				// first chunk added is the anchor itself (a=0, d=0), and
				// passAllBuildingRequirements relies on this.
				chunks.add(new Pair<>(anchorChunk.getKey() + dx[facing], anchorChunk.getValue() + dz[facing]));
			}
		}
		return chunks;
	}

	/**
	 * Returns "" when at least 3/4 of the ground just under y is solid in every chunk, otherwise
	 * the reasons.
	 */
	public static String hasEnoughSupportAllChunks(BuildingType buildingType, ArrayList<Pair<Integer, Integer>> chunks, int y) {
		String response = "";
		for (Pair<Integer, Integer> chunk : chunks) {
			int solid = 0;
			for (int x = 0; x < 16; x++) {
				for (int z = 0; z < 16; z++) {
					// Reads the layer one block below y across all 256 columns of the chunk,
					// always from main.currentOverworld.
					BlockState blockState = main.currentOverworld.func_180495_p(new BlockPos(chunk.getKey() * 16 + x, y - 1, chunk.getValue() * 16 + z));
					String blockName = blockState.func_177230_c().getRegistryName().toString();
					// Names are matched by substring, so any block whose registry name contains
					// "air", "water" or "lava" counts as not solid.
					if (!blockName.contains("air") && !blockName.contains("water") && !blockName.contains("lava")) {
						solid++;
					}
				}
			}
			// 192 of 256 is exactly 75%. For example, 180 solid blocks is reported as 180*100/256
			// = 70% because of integer division.
			if (solid < 192) {
				response += "Chunk " + chunk.getKey() + "," + chunk.getValue() + " has only " + (solid * 100 / 256) + "% solid ground under it, needs 75%. ";
			}
		}
		return response;
	}

	public static String getCoordinatesAsString(BlockPos blockPos) {
		// Gives "x,y,z" with no spaces; saveBuildings stores every position in this form.
		return blockPos.func_177958_n() + "," + blockPos.func_177956_o() + "," + blockPos.func_177952_p();
	}

	public static void addLink(IFormattableTextComponent chat, String text, String url) {
		IFormattableTextComponent link = new StringTextComponent(text);
		ClickEvent click = new ClickEvent(ClickEvent.Action.OPEN_URL, url);
		link.func_230530_a_(link.func_150256_b().func_240715_a_(click).setUnderlined(true)
				.func_240718_a_(Color.func_240744_a_(TextFormatting.BLUE)));
		chat.func_230529_a_(link);
	}

	/**
	 * Turns the player's horizontal facing into the index used by every dx/dz and corner table
	 * here. Any direction other than west, north or east, south included, gives 0.
	 */
	public static int getNewBuildingFacing(PlayerEntity playerEntity) {
		Direction direction = playerEntity.func_174811_aO();
		if (direction == Direction.WEST) return 1;
		if (direction == Direction.NORTH) return 2;
		if (direction == Direction.EAST) return 3;
		return 0;
	}

	public static Pair<Integer, Integer> getPlayerFacingChunk(PlayerEntity playerEntity) {
		int facing = getNewBuildingFacing(playerEntity);
		int[] dx = {0, -1, 0, 1};
		int[] dz = {1, 0, -1, 0};
		// The neighbour of the player's current chunk in the facing direction; for example,
		// standing in chunk 4,7 facing north (2) gives 4,6.
		return new Pair<>(playerEntity.field_70176_ah + dx[facing], playerEntity.field_70164_aj + dz[facing]);
	}

	/**
	 * The corner of the chunk the turned schematic is pasted from: south takes the north-west
	 * corner, west the north-east, north the south-east and east the south-west.
	 */
	public static BlockPos getStartBuildingBlock(int chunkX, int y, int chunkZ, int facing) {
		// facing indexes both arrays; for example, chunk 3,-2 facing west (1) gives block x
		// 3*16+15=63 and z -2*16+0=-32.
		int[] x = {0, 15, 15, 0};
		int[] z = {0, 0, 15, 15};
		return new BlockPos(chunkX * 16 + x[facing], y, chunkZ * 16 + z[facing]);
	}

	/**
	 * Runs every rule and messages each failure. newCity skips the rules that need the player's
	 * city (its townhall is being planned).
	 */
	public static boolean passAllBuildingRequirements(PlayerEntity playerEntity, String name, boolean newCity) {
		LOGGER.info("starting passAllBuildingRequirements now.... name=" + name);
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
		Player player = Player.getByName(playerEntity.func_195047_I_());
		BuildingType buildingType = BuildingType.get(name);
		// An unknown player or type stops the check at once, because every later rule needs both.
		if (player == null || buildingType == null) {
			main.send(playerEntity, "  Unknown building " + name + ", see /build list");
			return false;
		}
		// Most later rules only clear passed and carry on, so the player sees all failures at
		// once; only the missing-city case returns early.
		boolean passed = true;
		// The footprint comes from where the player stands and looks now, computed the same way
		// tryCreateBuilding places the building afterwards.
		ArrayList<Pair<Integer, Integer>> chunks = getBuildingChunks(name, getPlayerFacingChunk(playerEntity), getNewBuildingFacing(playerEntity));

		if (buildingType.isAWonder() && !findCompletedBuildings(name).isEmpty()) {
			main.send(playerEntity, "  The " + name + " wonder has already been built by another civ.");
			passed = false;
		}
		for (Pair<Integer, Integer> chunk : chunks) {
			String chunkKey = chunk.getKey() + "," + chunk.getValue();
			if (get(chunkKey) != null) {
				main.send(playerEntity, "  There is already a building at chunk " + chunkKey);
				passed = false;
			}
			if (Road.hasRoadAt(chunkKey)) {
				main.send(playerEntity, "  There is a road at chunk " + chunkKey);
				passed = false;
			}
		}
		if (main.buildingValidationRequired) {
			// Uses the player's rounded y, the same level tryCreateBuilding builds at. The check
			// is skipped when main.buildingValidationRequired is off.
			String response = hasEnoughSupportAllChunks(buildingType, chunks, (int) Math.round(playerEntity.func_226278_cu_()));
			if (!response.equals("")) {
				main.send(playerEntity, "  Not enough ground support: " + response);
				passed = false;
			}
		}
		// Returns before any city rule, so a new city's townhall only has to pass the wonder,
		// occupancy, road and support checks above.
		if (newCity) {
			return passed;
		}

		City city = player.getCity();
		if (city == null) {
			main.send(playerEntity, "  You are not in a city, cannot build.");
			return false;
		}
		// Both required tech ids are checked, and each one that is missing gets its own message.
		for (int techId : new int[]{buildingType.getTechRequired1Id(), buildingType.getTechRequired2Id()}) {
			if (!city.getCiv().knowsTech(techId)) {
				main.send(playerEntity, "  Science is missing, we need... " + Technology.get(techId).getName());
				passed = false;
			}
		}
		if (city.getLevel() < buildingType.getCityLevelRequired()) {
			main.send(playerEntity, "  Your city must be level " + buildingType.getCityLevelRequired() + " to build " + name);
			passed = false;
		}
		if (!city.canBuildAnotherBuildingType(name)) {
			main.send(playerEntity, "  Your city already has the most " + name + " buildings allowed.");
			passed = false;
		}
		if (city.atMaxBuildings()) {
			main.send(playerEntity, "  Your city is at its max of " + city.getMaxBuildingCnt() + " buildings, level up the city first.");
			passed = false;
		}
		if (!city.canBuildMoreAtSameTime()) {
			main.send(playerEntity, "  Only one construction at a time, with nothing in the build queue.");
			passed = false;
		}
		for (Pair<Integer, Integer> chunk : chunks) {
			String chunkKey = chunk.getKey() + "," + chunk.getValue();
			// A chunk that is not a plot of the city gets only this message; the bought check is
			// the else branch, so it runs only for the city's own plots.
			if (!city.hasPlot(chunkKey)) {
				main.send(playerEntity, "  Chunk " + chunkKey + " is not a plot of your city.");
				passed = false;
			} else if (!city.boughtPlot(chunkKey)) {
				main.send(playerEntity, "  Chunk " + chunkKey + " must be bought first, use /plot buy there.");
				passed = false;
			}
		}
		// a type's own rules (water, ore, other buildings), where its class has checkBuildRequirements
		Pair<Integer, Integer> anchorChunk = chunks.get(0);
		try {
			// invoke(null, ...) makes this a static call. A class that has no such public method
			// throws NoSuchMethodException, which counts as passing.
			Object typePassed = buildingClass(name).getMethod("checkBuildRequirements", PlayerEntity.class, int.class, int.class, int.class)
					.invoke(null, playerEntity, anchorChunk.getKey(), (int) Math.round(playerEntity.func_226278_cu_()), anchorChunk.getValue());
			// The result is cast to Boolean and unboxed, so the method must return a boolean.
			if (!(Boolean) typePassed) {
				passed = false;
			}
		} catch (NoSuchMethodException e) {
			// no rules of its own
		} catch (Exception e) {
			// Any other failure, including an exception thrown inside the type's method, is
			// rethrown unchecked and ends the whole check.
			throw new RuntimeException("checkBuildRequirements of " + name, e);
		}
		if (main.buildingItemsRequired) {
			// Gold is only compared here; tryCreateBuilding takes it once the building has been
			// created.
			if (city.getGold() < buildingType.getCost()) {
				main.send(playerEntity, "  Not enough coins in city, we need " + nf.format(buildingType.getCost()) + " but only have " + nf.format(city.getGold()));
				passed = false;
			}
		}
		return passed;
	}

	/**
	 * Makes the building (the class named after it in Buildings or Wonders, else a plain
	 * Building) for the player's city and registers it. Charging is left to the caller.
	 */
	public static Building createBuilding(World world, PlayerEntity playerEntity, String name, int x, int y, int z, int facing) {
		// The player must be known and have a city, because both are used without a check.
		Player player = Player.getByName(playerEntity.func_195047_I_());
		// A null ResultSet makes newBuilding call the six-argument constructor.
		Building building = newBuilding(name, null, player.getCityId(), x, y, z, facing);
		building.setStyle(player.getTemplateStyle());
		building.setOwnerId(player.getId());

		// The bounds start at the anchor chunk and grow over the footprint, so for west or north
		// facings the minimum can lie below the anchor. For example, anchor 10,5 facing north with
		// a 2 by 2 type gives x 9 to 10 and z 4 to 5.
		int minX = x >> 4, maxX = x >> 4, minZ = z >> 4, maxZ = z >> 4;
		for (Pair<Integer, Integer> chunk : getBuildingChunks(name, new Pair<>(x >> 4, z >> 4), facing)) {
			minX = Math.min(minX, chunk.getKey());
			maxX = Math.max(maxX, chunk.getKey());
			minZ = Math.min(minZ, chunk.getValue());
			maxZ = Math.max(maxZ, chunk.getValue());
		}
		building.setMinPos(new BlockPos(minX * 16, y, minZ * 16));
		// maxPos is the high corner block, sizeHigh blocks tall counting y itself; for example,
		// y=64 with sizeHigh 10 gives 73.
		building.setMaxPos(new BlockPos(maxX * 16 + 15, y + BuildingType.get(name).getSizeHigh() - 1, maxZ * 16 + 15));

		addBuilding(building);
		// The flag makes the next plain saveBuildings insert the new row.
		building.setNeedsSaveFlag(true);
		LOGGER.info("Created new building " + name + " id=" + building.getId() + " for city id=" + player.getCityId() + " at " + getCoordinatesAsString(building.getStartPos()) + " facing=" + facing);
		return building;
	}

	// rst set: loads a row through the (ResultSet) constructor, otherwise a new building
	private static Building newBuilding(String name, ResultSet rst, int cityId, int x, int y, int z, int facing) {
		Class<?> buildingClass = buildingClass(name);
		try {
			if (rst != null) {
				// Loaded rows go through the class's (ResultSet) constructor, and the other
				// arguments are then ignored.
				return (Building) buildingClass.getConstructor(ResultSet.class).newInstance(rst);
			}
			// Both constructors must be public, because getConstructor finds only public ones. Any
			// failure, including an exception inside the constructor, becomes a RuntimeException
			// that names the type.
			return (Building) buildingClass.getConstructor(String.class, int.class, int.class, int.class, int.class, int.class).newInstance(name, cityId, x, y, z, facing);
		} catch (Exception e) {
			throw new RuntimeException("Cannot make building " + name, e);
		}
	}

	// the class named after the type in Buildings or Wonders, else Building
	private static Class<?> buildingClass(String name) {
		// Only the first letter is made upper case, so "lumbermill" looks for Lumbermill. An empty
		// name throws here.
		String className = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
		// Buildings is searched before Wonders, so a class of the same name in both packages
		// resolves to Buildings.
		for (String packageName : new String[]{"AlteLor.Buildings.", "AlteLor.Wonders."}) {
			try {
				Class<?> found = Class.forName(packageName + className);
				// A class that is found but does not extend Building is passed over, like a
				// missing one.
				if (Building.class.isAssignableFrom(found)) {
					return found;
				}
			} catch (ClassNotFoundException e) {
				// not in this package
			}
		}
		return Building.class;
	}

	public static int tryCreateBuilding(PlayerEntity playerEntity, String name) {
		try {
			// Lowered first, so the rule checks, the class lookup and the messages all use the
			// lower-case name.
			name = name.toLowerCase();
			LOGGER.info("starting tryCreateBuilding now.... name=" + name);
			if (!passAllBuildingRequirements(playerEntity, name, false)) {
				main.send(playerEntity, "Cannot build " + name + " here.");
				// Every path returns 1; the player learns the outcome only from messages.
				return 1;
			}
			int facing = getNewBuildingFacing(playerEntity);
			Pair<Integer, Integer> buildChunk = getPlayerFacingChunk(playerEntity);
			// The player's y is rounded, the same level the support check and the type check used.
			BlockPos startBlock = getStartBuildingBlock(buildChunk.getKey(), (int) Math.round(playerEntity.func_226278_cu_()), buildChunk.getValue(), facing);
			Building building = createBuilding(playerEntity.func_130014_f_(), playerEntity, name, startBlock.func_177958_n(), startBlock.func_177956_o(), startBlock.func_177952_p(), facing);

			City city = building.getCity();
			// Gold is taken only after createBuilding succeeded, so a failed creation charges
			// nothing.
			if (main.buildingItemsRequired) {
				city.subtractGold(building.getBuildingType().getCost());
			}
			main.send(playerEntity, "Construction of " + name + " has started at chunk " + building.getChunkKey() + ", see /build progress");
			city.getCiv().sendCiv(city.getName() + ": construction of " + name + " has started.");
		} catch (Exception e) {
			LOGGER.info("Error in build create command. ");
			e.printStackTrace();
		}
		return 1;
	}

	public static int listAvailableBuildings(PlayerEntity playerEntity) {
		return listAvailable(playerEntity, false);
	}

	public static int listAvailableWonders(PlayerEntity playerEntity) {
		return listAvailable(playerEntity, true);
	}

	// the types of this kind the player's city may build now: tech, city level and counts
	private static int listAvailable(PlayerEntity playerEntity, boolean wonders) {
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
		Player player = Player.getByName(playerEntity.func_195047_I_());
		City city = player == null ? null : player.getCity();
		if (city == null) {
			main.send(playerEntity, "You are not in a city, cannot build.");
			return 1;
		}
		main.send(playerEntity, "-------------- " + (wonders ? "Wonders" : "Buildings") + " you can build now --------------");
		for (BuildingType buildingType : BuildingType.getBuildingTypes().values()) {
			// A type is listed only if it is the requested kind, both its techs are known, the
			// city level is high enough, the per-type limit allows one more and, for wonders, no
			// copy is complete yet. Rules that need a location or gold are left to /build.
			if (buildingType.isAWonder() != wonders || !city.getCiv().knowsTech(buildingType.getTechRequired1Id()) || !city.getCiv().knowsTech(buildingType.getTechRequired2Id())
					|| city.getLevel() < buildingType.getCityLevelRequired() || !city.canBuildAnotherBuildingType(buildingType.getName())
					|| (wonders && !findCompletedBuildings(buildingType.getName()).isEmpty())) {
				continue;
			}
			// The coin price is the type's cost, while the hammer count comes from the city for
			// this type.
			main.send(playerEntity, "  " + buildingType.getName() + ": " + nf.format(buildingType.getCost()) + " coins, " + nf.format(city.getBuildingHammerCost(buildingType)) + " hammers");
		}
		main.send(playerEntity, "Face the chunk to build in and use /build NAME");
		return 1;
	}

	public static int getInfo(PlayerEntity playerEntity) {
		// Uses the chunk the player stands in, not the chunk they face.
		Building building = get(playerEntity.field_70176_ah + "," + playerEntity.field_70164_aj);
		if (building == null) {
			main.send(playerEntity, "No building here, stand inside a building.");
			return 1;
		}
		building.getInfo(playerEntity);
		return 1;
	}

	// the building the player stands in, if they may demolish or repair it, else null with a message
	private static Building getManagedBuilding(PlayerEntity playerEntity) {
		Player player = Player.getByName(playerEntity.func_195047_I_());
		Building building = get(playerEntity.field_70176_ah + "," + playerEntity.field_70164_aj);
		if (player == null || building == null) {
			main.send(playerEntity, "No building here, stand inside a building.");
			return null;
		}
		// Unless the first player check is true, the building must be in the player's city, and
		// the player must be in the civ's leaders group or own the building. For example, a
		// non-leader in the right city may act only on buildings they own.
		if (!playerEntity.func_184812_l_() && (building.getCityId() != player.getCityId()
				|| (!Player.isInLeadersGroup(player.getCivId(), player.getName()) && building.getOwnerId() != player.getId()))) {
			main.send(playerEntity, "Only your city's leaders or the owner may do this to the " + building.getName() + ".");
			return null;
		}
		return building;
	}

	public static int demolishBuilding(PlayerEntity playerEntity) {
		Building building = getManagedBuilding(playerEntity);
		if (building != null) {
			// Only warns; nothing changes until the confirm variant runs, and that variant repeats
			// the permission check.
			main.send(playerEntity, "This will demolish your " + building.getName() + " for good. Use /build demolish confirm to do it.");
		}
		return 1;
	}

	public static int demolishBuildingConfirm(PlayerEntity playerEntity) {
		Building building = getManagedBuilding(playerEntity);
		if (building != null) {
			building.sendToCivAndDiscord(building.getCity().getName() + ": " + building.getName() + " was demolished by " + playerEntity.func_195047_I_());
			demoBuilding(building);
		}
		return 1;
	}

	public static int repairBuilding(PlayerEntity playerEntity, boolean confirm) {
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
		Building building = getManagedBuilding(playerEntity);
		if (building == null) {
			return 1;
		}
		// Only disabled buildings can be repaired, and the price is the type's full build cost.
		if (!building.isDisabled()) {
			main.send(playerEntity, "Your " + building.getName() + " is not disabled, no repair needed.");
			return 1;
		}
		City city = building.getCity();
		int cost = building.getBuildingType().getCost();
		// Without confirm only the price is shown; gold is checked only on confirm.
		if (!confirm) {
			main.send(playerEntity, "Repairing the " + building.getName() + " costs " + nf.format(cost) + " city coins. Use /build repair confirm to do it.");
			return 1;
		}
		if (city.getGold() < cost) {
			main.send(playerEntity, "Not enough coins in city, we need " + nf.format(cost) + " but only have " + nf.format(city.getGold()));
			return 1;
		}
		city.subtractGold(cost);
		// Hit points return to the type's maximum, and onConstructionDone(true) runs after the
		// building is enabled again.
		building.setHitPoints(building.getBuildingType().getMaxHitPoints());
		building.setDisabled(false);
		building.onConstructionDone(true);
		main.send(playerEntity, "Your " + building.getName() + " has been repaired.");
		return 1;
	}

	/**
	 * Removes the building from the game and the database, takes its bonuses away and breaks its
	 * blocks.
	 */
	public static void demoBuilding(Building building) {
		LOGGER.info("Demolishing building " + building.getName() + " id=" + building.getId());
		// Both maps are cleared first, so the chunks are free for new buildings even if the
		// database delete below fails.
		buildings.remove(building.getId());
		// removeIf on the values view removes entries from the map itself, and the identity test
		// removes only this building's chunks.
		buildingChunks.values().removeIf(b -> b == building);
		// A database error is only logged; the in-memory removal above and the steps below still
		// happen.
		try (PreparedStatement preparedStmt = server.getDBConnection().prepareStatement("delete from buildings where id = ?")) {
			preparedStmt.setInt(1, building.getId());
			preparedStmt.execute();
		} catch (Exception e) {
			LOGGER.info("Error in buildings delete sql statement, please help. ");
			e.printStackTrace();
		}
		City city = building.getCity();
		// each call removes one bonus, and a building gives its city at most three
		for (int i = 0; i < 3; i++) {
			city.removeBuildingBonus("building", building.getId());
		}
		// The blocks are broken and the stats recalculated with the building already gone from
		// both maps.
		building.demolishBuildingBlocks();
		city.recalculateStats();
	}

	/**
	 * Pastes the lowest percent-done share of the schematic's layers. A style other than
	 * "default" uses the schematic "name_style".
	 */
	public static void placeBuildingBlocksByLayer(IWorld world, Building building) {
		String schematicName = building.getName();
		// A null style or "default" keeps the plain name; for example, temple with style "roman"
		// uses "temple_roman".
		if (building.getStyle() != null && !building.getStyle().equals("default")) {
			schematicName += "_" + building.getStyle();
		}
		Admin.placeBuildingBlocksByLayer((World) world, building.getStartPos(), building.getBuildingFacing(), schematicName, building.getBuildPercentDone());
	}

	/**
	 * Places a sign at pos, unless one is there, and writes one line of text per "\n".
	 */
	public static void placeSign(IWorld world, BlockPos pos, String text) {
		// A block whose key contains "sign" is kept as it is, so any existing sign type stays;
		// otherwise an oak sign is set.
		if (!world.func_180495_p(pos).func_177230_c().func_149739_a().contains("sign")) {
			world.func_180501_a(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft:oak_sign")).func_176223_P(), 3);
		}
		SignTileEntity signTileEntity = (SignTileEntity) world.func_175625_s(pos);
		// Without a block entity the text is only logged, and nothing is written.
		if (signTileEntity == null) {
			LOGGER.info("No sign entity at " + pos + ", cannot write: " + text);
			return;
		}
		String[] lines = text.split("\n");
		// Lines beyond the sign's capacity are dropped, and with fewer lines the remaining sign
		// lines keep their old text.
		for (int i = 0; i < lines.length && i < signTileEntity.field_145915_a.length; i++) {
			signTileEntity.field_145915_a[i] = new StringTextComponent(lines[i]);
		}
	}

	public static void loadBuildings() {
		try {
			// All configs load before any row and inside one try, so a failing config skips those
			// after it, while the rows still load.
			Bank.parseConfig();
			Cottage.parseConfig();
			Library.parseConfig();
			Lumbermill.parseConfig();
			Market.parseConfig();
			Mine.parseConfig();
			Pasture.parseConfig();
			Quarry.parseConfig();
			Temple.parseConfig();
			Trommel.parseConfig();
			Windmill.parseConfig();
		} catch (Exception e) {
			LOGGER.info("Error loading the building configs. ");
			e.printStackTrace();
		}
		try (Statement stm = server.getDBConnection().createStatement();
				ResultSet rst = stm.executeQuery("select * from buildings")) {
			while (rst.next()) {
				// maxId counts every row's id, including rows that then fail to load.
				maxId = Math.max(maxId, rst.getInt("id"));
				try {
					// The zeros are ignored because the row is passed.
					Building building = newBuilding(rst.getString("name"), rst, 0, 0, 0, 0, 0);
					addBuilding(building);
				} catch (Exception e) {
					LOGGER.info("Error loading building id=" + rst.getInt("id") + ". ");
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Only a failure of the query itself is fatal, and it is rethrown unchecked.
			throw new RuntimeException(e);
		}
		LOGGER.info("Loaded " + buildings.size() + " buildings from database.");
	}

	public static void saveBuildings() {
		saveBuildings(false);
	}

	/**
	 * Upserts into buildings. Without fullSave only rows flagged as changed are written.
	 */
	public static void saveBuildings(boolean fullSave) {
		// Holds the buildings whose flag was cleared in this run, so they can be flagged again if
		// writing fails.
		ArrayList<Building> pending = new ArrayList<>();
		try {
			LOGGER.info("DEBUG ....saveBuildings running now.");
			// "on duplicate key update" makes one statement insert new ids and overwrite existing
			// rows. The 24 placeholders are filled below in this column order.
			String sql = "insert into buildings (id, name, style, cityId, startPos, endPos, minPos, maxPos, buildingFacing, buildHammers, timeStarted, timeCompleted, buildPercentDone, buildYLevel, ownerId, inputChestLocation, outputChestLocation, level, levelPoints, hitPoints, disabled, hasRoad, extraData, blocksUsed)"
					+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
					+ " on duplicate key update name=Values(name), style=Values(style), cityId=Values(cityId), startPos=Values(startPos), endPos=Values(endPos), minPos=Values(minPos), maxPos=Values(maxPos),"
					+ " buildingFacing=Values(buildingFacing), buildHammers=Values(buildHammers), timeStarted=Values(timeStarted), timeCompleted=Values(timeCompleted), buildPercentDone=Values(buildPercentDone),"
					+ " buildYLevel=Values(buildYLevel), ownerId=Values(ownerId), inputChestLocation=Values(inputChestLocation), outputChestLocation=Values(outputChestLocation), level=Values(level),"
					+ " levelPoints=Values(levelPoints), hitPoints=Values(hitPoints), disabled=Values(disabled), hasRoad=Values(hasRoad), extraData=Values(extraData), blocksUsed=Values(blocksUsed)";
			try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
			int i = 0;
			for (Building building : getBuildings()) {
				if (!fullSave && !building.needsSaveFlag()) {
					continue;
				}
				// The flag is cleared before the row is bound. If anything later throws, the catch
				// flags every pending building again, so the next save retries them.
				building.setNeedsSaveFlag(false);
				pending.add(building);
				// f counts parameter positions from 1, in the column order of the insert.
				int f = 1;
				statement.setInt(f++, building.getId());
				statement.setString(f++, building.getName());
				statement.setString(f++, building.getStyle());
				statement.setInt(f++, building.getCityId());
				statement.setString(f++, getCoordinatesAsString(building.getStartPos()));
				statement.setString(f++, getCoordinatesAsString(building.getEndPos()));
				statement.setString(f++, getCoordinatesAsString(building.getMinPos()));
				statement.setString(f++, getCoordinatesAsString(building.getMaxPos()));
				statement.setInt(f++, building.getBuildingFacing());
				statement.setDouble(f++, building.getBuildHammers());
				statement.setString(f++, building.getTimeStarted().format(formatter));
				// A building that is not yet complete stores a zero date instead of null.
				if (building.getTimeCompleted() == null) {
					statement.setString(f++, "0000-00-00 00:00:00");
				} else {
					statement.setString(f++, building.getTimeCompleted().format(formatter));
				}
				statement.setInt(f++, building.getBuildPercentDone());
				statement.setInt(f++, building.getBuildYLevel());
				statement.setInt(f++, building.getOwnerId());
				statement.setString(f++, building.getInputChestLocation());
				statement.setString(f++, building.getOutputChestLocation());
				statement.setInt(f++, building.getLevel());
				statement.setInt(f++, building.getLevelPoints());
				statement.setDouble(f++, building.getHitPoints());
				statement.setBoolean(f++, building.isDisabled());
				statement.setBoolean(f++, building.hasRoad());
				statement.setString(f++, building.getExtraData());
				statement.setString(f++, building.getBlocksUsed());

				statement.addBatch();
				i++;
				// Sent every 1000 rows so the batch stays bounded; for example, 2500 changed
				// buildings go out as 1000, 1000 and a final 500 below.
				if (i % 1000 == 0) {
					statement.executeBatch();
				}
			}
			// Sends what is left, which is an empty batch when no row changed.
			statement.executeBatch();
			}
		} catch (Exception e) {
			LOGGER.info("Error in buildings insert sql statement inserts, please help us. ");
			e.printStackTrace();
			// Buildings from batches that were already sent are flagged too, and the upsert lets
			// them be written again.
			for (Building building : pending) {
				building.setNeedsSaveFlag(true);
			}
		}
	}
}
