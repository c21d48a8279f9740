/*
 * Classifies chunks by biome and aggregates those labels over areas. getChunkBiome samples four
 * points in a chunk, adds one extra vote for minecraft:river, and returns the name with the most
 * votes. Every other chunk query goes through it, on main.currentOverworld or on a world fetched
 * from main.currentServer. The is...Chunk tests match substrings of the lowercased name, and the
 * area scans cover a Manhattan diamond or a 5 by 5 square of chunks. Stats and crop lists come
 * from the Biome registry, the crops through a static table that must hold loadBiomeCrops' result
 * before getBiomeCrops runs.
 */
package AlteLor;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javafx.util.Pair;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BiomeManager {

	 final private static Logger LOGGER = LogManager.getLogger();
	 main server = main.getServer();
	
	 public static String getChunkBiome(IWorld world, int chunkX, int chunkZ) {
		// Chunk coordinates are multiplied back to the chunk's minimum block corner. The y of 70
		// is ignored, because the other overload samples at y 64.
		return getChunkBiome(world, new BlockPos(chunkX * 16, 70, chunkZ * 16));
	}
	 
	 
	 public static String getChunkBiome(IWorld world, BlockPos pos) {
		// Shifting and then multiplying snaps any block coordinate to its chunk's minimum corner,
		// negatives included: -1 >> 4 is -1, and times 16 gives -16.
		int minx = (pos.func_177958_n() >> 4) * 16;
		int minz = (pos.func_177952_p() >> 4) * 16;
		int maxx = minx + 15;
		int maxz = minz + 15;
		String[] biomeNames = new String[4];
		// The samples sit 2 to 3 blocks inside each corner at a fixed y of 64, and each key is the
		// biome's registry name as text.
		biomeNames[0] = world.func_226691_t_(new BlockPos(minx + 3, 64, minz + 2)).getRegistryName().toString();
		biomeNames[1] = world.func_226691_t_(new BlockPos(minx + 3, 64, maxz - 2)).getRegistryName().toString();
		biomeNames[2] = world.func_226691_t_(new BlockPos(maxx - 3, 64, minz + 2)).getRegistryName().toString();
		biomeNames[3] = world.func_226691_t_(new BlockPos(maxx - 3, 64, maxz - 2)).getRegistryName().toString();

		HashMap<String, Integer> countBiomes = new HashMap<String, Integer>();
		for (String biomeName : biomeNames) {
			Integer count = countBiomes.get(biomeName);
			countBiomes.put(biomeName, (count == null) ? 1 : count + 1);
		}
		// add a river as a weighted 1 count, we got 4
		Integer riverCount = countBiomes.get("minecraft:river");
		// The river vote is always added, so the map is never empty. A single sampled river gives
		// river 2 votes, which beats three other distinct biomes.
		countBiomes.put("minecraft:river", (riverCount == null) ? 1 : riverCount + 1);

		int largestCnt = 0;
		String largestBiome = "";
		for (Map.Entry<String, Integer> entry : countBiomes.entrySet()) {
			// Only a strictly larger count replaces the leader, so ties go to whichever key
			// HashMap iteration reaches first. Example: plains, plains, river, forest gives plains
			// 2, river 2 and forest 1, and that order settles the tie between plains and river.
			if (entry.getValue() > largestCnt) {
				largestCnt = entry.getValue();
				largestBiome = entry.getKey();
			}
		}

		return largestBiome;
	}
	
	
	 // ------------------------------------------------------------------
	 // Count the biomes of all chunks within [size] chunks (manhattan distance)
	 // ------------------------------------------------------------------
	public static Hashtable<String, Integer> getNearbyBiomes(int chunkX, int chunkZ, int size) {
		// Counts one entry per chunk within Manhattan distance size; size 2 scans a 5 by 5 square
		// but keeps 13 chunks.
		Hashtable<String, Integer> biomeHash = new Hashtable<String, Integer>();
		IWorld world = main.currentOverworld;
		int dist;
		for (int dx = -size; dx <= size; dx++) {
			for (int dz = -size; dz <= size; dz++) {
				dist = getSqrDistance(chunkX, chunkZ, chunkX+dx, chunkZ+dz);
				if (dist <= size) {
					String biomeKey = getChunkBiome(world, new BlockPos((chunkX+dx) * 16, 72, (chunkZ+dz) * 16));
					Integer foundCnt = biomeHash.get(biomeKey);
					if (foundCnt == null) foundCnt = 0;
					foundCnt++;
					biomeHash.put(biomeKey, foundCnt); 
				}
			}	
		}
		return biomeHash;
	}
	
	
	 public static Pair<Integer, Integer> findNearestBiome(String biome, int chunkX, int chunkZ, int size) {
		IWorld world = main.currentOverworld;
		// Stays null when no chunk in range matches.
		Pair<Integer, Integer> minPair = null; 
		int minDist = 99999;
		int dist;
		for (int dx = -size; dx <= size; dx++) {
			for (int dz = -size; dz <= size; dz++) {
				dist = getSqrDistance(chunkX, chunkZ, chunkX+dx, chunkZ+dz);
				if (dist <= size) {
					String biomeKey = getChunkBiome(world, new BlockPos((chunkX+dx) * 16, 72, (chunkZ+dz) * 16));
					// Names are compared case-insensitively. Because the test is strict <, the
					// first match in scan order (dx, then dz, ascending) wins among equal
					// distances.
					if (biomeKey.equalsIgnoreCase(biome) && dist < minDist) {
						minPair = new Pair<Integer, Integer>(chunkX+dx, chunkZ+dz);
						minDist = dist;
					}
				}
			}	
		}
		return minPair;
	 }
	
	 public static int getSqrDistance(int a, int b, int x, int z) {
		// Returns |a-x| + |b-z|, the Manhattan distance that both scans compare with size.
		return Math.round(Math.abs(a - x) + Math.abs(b - z));
	}


	public static boolean isOceanChunk(int chunkX, int chunkZ) {
		boolean isOcean = false;
		String biomeKey = getChunkBiome(main.currentOverworld, chunkX, chunkZ);		
		// The substring test runs on the whole key, namespace included, so any key containing
		// "ocean" counts.
		if (biomeKey.toLowerCase().contains("ocean")) {
			isOcean = true;
		}
		
		return isOcean;
	}
	
	public static boolean isWaterChunk(int chunkX, int chunkZ) {
		boolean isWaterChunk = false;
		String biomeKey = getChunkBiome(main.currentOverworld, chunkX, chunkZ);		
		if (biomeKey.toLowerCase().contains("ocean") || biomeKey.toLowerCase().contains("river")) {
			isWaterChunk = true;
		}
		
		return isWaterChunk;
	}

	public static boolean isShoreChunk(int chunkX, int chunkZ) {
		boolean isShore = false;
		String biomeKey = getChunkBiome(main.currentOverworld, chunkX, chunkZ);		
		if (biomeKey.toLowerCase().contains("beach") || biomeKey.toLowerCase().contains("shore")) {
			isShore = true;
		}
		
		return isShore;
	}

	public static boolean isForestChunk(int chunkX, int chunkZ) {
		boolean isForest = false;
		String biomeKey = getChunkBiome(main.currentOverworld, chunkX, chunkZ);		
		if (biomeKey.toLowerCase().contains("forest") || biomeKey.toLowerCase().contains("wood") ||
			biomeKey.toLowerCase().contains("taiga") || biomeKey.toLowerCase().contains("orchard") ||
			biomeKey.toLowerCase().contains("grove") || biomeKey.toLowerCase().contains("jungle") ||
			biomeKey.toLowerCase().contains("coniferous") || biomeKey.toLowerCase().contains("rainforest")) { 
			isForest = true;
		}
		
		return isForest;
	}
	
	public static boolean isMountainChunk(int chunkX, int chunkZ) {
		boolean isMountain = false;
		String biomeKey = getChunkBiome(main.currentOverworld, chunkX, chunkZ);		
		// Names containing "desert" or "badlands" also count as mountain here.
		if (biomeKey.toLowerCase().contains("mountain") || biomeKey.toLowerCase().contains("cliff") || biomeKey.toLowerCase().contains("alps") ||
		    biomeKey.toLowerCase().contains("highland") || biomeKey.toLowerCase().contains("plateau") || biomeKey.toLowerCase().contains("badlands") || 
		    biomeKey.toLowerCase().contains("desert")) {	
			isMountain = true;
		}
		return isMountain;
	}
	
	public static boolean isNearRiver(Building building) {

		// Uses the world fetched from main.currentServer, and the "river" match is case-sensitive,
		// unlike the is...Chunk tests.
		World world = main.currentServer.func_71218_a(World.field_234918_g_);
		// Scans the 5 by 5 chunk square around the building and returns at the first river.
		for (int x = -2; x <= 2; x++) {
			for (int z = -2; z <= 2; z++) {
				String biome = BiomeManager.getChunkBiome(world, building.getChunkX() + x, building.getChunkZ() + z);
				if (biome.contains("river")) {
					return true;
				}
			}
		}
		return false;
	}


	public static int countNearRivers(int chunkX, int chunkZ) {

		int cnt = 0;
		World world = main.currentServer.func_71218_a(World.field_234918_g_);
		// Scans the same 5 by 5 square without stopping early, so the result ranges from 0 to 25.
		for (int x = -2; x <= 2; x++) {
			for (int z = -2; z <= 2; z++) {
				String biome = BiomeManager.getChunkBiome(world, chunkX + x, chunkZ + z);
				if (biome.contains("river")) {
					cnt++;
				}
			}
		}
		return cnt;
	}

	 // return the stat points for a biome key.
	 // this returns a failsafe value of 1 if the biome is not in db.
	public static double getChunkStatPoints(String biomeKey, String statName) {

		// Three cases yield 1: an unknown biome key, a missing category entry, or a stat name that
		// getStat does not know.
		Biome biome = Biome.getBiomes().get(biomeKey);
		if (biome == null) {
			LOGGER.info(" ERROR: Biome not found for "+biomeKey+" Please make sure we add it to the database now.");
			return 1;
		}
		if (!biome.getCategory().isEmpty()) {
			// A non-empty category redirects the lookup to the entry keyed by a colon plus the
			// category, so a Biome whose getFullKey equals that exact text must be registered.
			String secondaryKey = ":" + biome.getCategory();
			biome = Biome.getBiomes().get(secondaryKey);
			if (biome == null) {
				LOGGER.info(" ERROR: Biome not found for secondary key " + secondaryKey
						+ " Please make sure we add it to the database now.");
				return 1;
			}
		}

		return biome.getStat(statName);
	}
	
	public static class BiomeCrops {
		public List<String> cropNames;
		public BiomeCrops(List<String> cropNames) {
			this.cropNames = cropNames;
		}
	}
	/**
	 * Read by getBiomeCrops. loadBiomeCrops returns a new table without storing it here, so
	 * callers must assign its result before any lookup.
	 */
	public static Hashtable<String, BiomeCrops> biomeCrops;
	
	public static Hashtable<String, BiomeCrops> loadBiomeCrops() {
		LOGGER.info("CIV: Loading biomeCrops now...");
		
		Hashtable<String, BiomeCrops> biomeCrops = new Hashtable<String, BiomeCrops>();
		for (String key: Biome.getBiomes().keySet()) {
			Biome biome = Biome.get(key);
			// Each crop string is split on commas into a fixed-size list, and spaces around names
			// are kept. Example: "wheat,carrot" becomes [wheat, carrot].
			biomeCrops.put(biome.getFullKey(), new BiomeCrops( Arrays.asList( biome.getCrops().split(",") )));
		}
		return biomeCrops;
	}


	public static String getBiomeCrops(String biomeName) {
		LOGGER.info ("DEBUG getBiomeCrops biomeName = "+biomeName);
		// Tries the minecraft namespace first and falls back to biomesoplenty; returns UNKNOWN
		// when neither is present.
		BiomeCrops biomeCropsMc = biomeCrops.get("minecraft:"+biomeName);
		BiomeCrops biomeCropsBop = biomeCrops.get("biomesoplenty:"+biomeName);
		if (biomeCropsMc == null) biomeCropsMc = biomeCropsBop;
		if (biomeCropsMc == null && biomeCropsBop == null) {
			LOGGER.info("BIGERROR: we dont have a croplist for this biome!!! "+biomeName);
			return "UNKNOWN";
		}
		 List<String> cropList = biomeCropsMc.cropNames;
		 // Sorts the stored list in place, so every later reader sees the sorted order; an
		 // Arrays.asList list allows this because sorting only sets elements.
		 Collections.sort(cropList);
		 String.join(", ", cropList);
	
		 // Example: a stored [wheat, carrot] returns "carrot, wheat".
		 return String.join(", ", biomeCropsMc.cropNames );
	}


	
}
