/*
 * Maps where each registered structure type occurs in a square area around the world spawn,
 * spreading the search over many calls, and then corrects village heights in a second batched
 * pass. toggleMapper stores the command source and radius, fills the type list through
 * structureGatherer and flips mapLoggerFlag. addstructureMapperThread is then called repeatedly:
 * each call searches one row of the grid for the type at index runAmount, and it returns 1 when
 * every type is done or on an error. toggleGatherer flips gatherDataFlag, after which
 * informationGatherer handles 50 stored entries per call. All progress lives in static fields, so
 * two runs at once would share the same counters.
 */
package AlteLor;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StructureMapperManager {
	private static final Logger LOGGER = LogManager.getLogger();

	public static boolean mapLoggerFlag = false;
	public static boolean gatherDataFlag = false;
	/**
	 * Command source kept from the last toggle call. Both batched methods read the player and the
	 * world from it, so a toggle must come before them.
	 */
	private static CommandSource sourceTest;	
	private static int radius = 0;	
	public static int structureListCounter = 0;
	public static int structureAmount = 0;
	public static int runAmount = 0;
	public static int gatherAmount = 0;
	public static int gatheredStruct = 0;
	/**
	 * Structure types in registry order. runAmount is the index of the type being searched and
	 * advances together with structureListCounter.
	 */
	public static List<net.minecraft.world.gen.feature.structure.Structure<?>> structures = new ArrayList<net.minecraft.world.gen.feature.structure.Structure<?>>();
	private static long start = 0;

	/**
	 * Found positions keyed by the type name, without its "minecraft:" prefix, plus a per-type
	 * count. informationGatherer finds villages by that key text.
	 */
	public static HashMap<String, BlockPos> structureMap = new HashMap<String, BlockPos>();
	/**
	 * Grid progress for the current type: rowZ is the z offset of the row being searched, in steps
	 * of 200, and rowX counts the steps taken in that row. Both are reset when a type finishes.
	 */
	public static int rowZ = 0;
	public static int rowX = 0;
	/**
	 * Number of positions kept for the current type. It also forms the map keys and restarts at 0
	 * for each type, so a later run over the same types overwrites keys stored by earlier runs.
	 */
	public static int structureCount = 0;

	public static int toggleMapper(CommandSource source, int radiusTest) throws CommandSyntaxException, InterruptedException {
		LOGGER.info("toggleMapper starting!");
		PlayerEntity playerEntity = (PlayerEntity)source.func_197022_f();
		main.send(playerEntity, "Starting to gather structures!");
		sourceTest = source;
		radius = radiusTest;

		structureGatherer(playerEntity);

		// The timer starts after the type list is built, so the time logged at the finish covers
		// only the search calls.
		start = System.currentTimeMillis();
		// The flag is flipped, not set, so a second call during a run turns it off without
		// resetting runAmount or the row counters.
		mapLoggerFlag = !mapLoggerFlag;		
		LOGGER.info("toggleMapper ending!");

		return 0;
	}

	public static int toggleGatherer(CommandSource source){
		PlayerEntity playerEntity = (PlayerEntity)source.func_197022_f();
		main.send(playerEntity, "Starting to gather data!");
		gatherDataFlag = !gatherDataFlag;		
		sourceTest = source;

		return 0;
	}

	public static int structureGatherer(PlayerEntity playerEntity) {
		LOGGER.info("structureGatherer starting!");
		//Gets all structures from forge registries and adds them to the arraylist structures
		Iterator structIterator = ForgeRegistries.STRUCTURE_FEATURES.iterator();
		// Cleared first so that a repeated toggle does not append the registry a second time.
		structures.clear();
		structureAmount = 0;

		while (structIterator.hasNext()) {
			net.minecraft.world.gen.feature.structure.Structure<?>  structureFeature = (net.minecraft.world.gen.feature.structure.Structure<?>)structIterator.next();
			structures.add(structureFeature);
			structureAmount += 1;		
		}
		main.send(playerEntity, "Amount of structures to go through: " + structureAmount);		   
		LOGGER.info("structureGatherer ending!");

		return 0;
	}

	public static int addstructureMapperThread() {
		try {
			int blocksToMove = 200;
			// Estimate of radius/200 rows times the types still left, times 10/75. With radius
			// 1000 and 30 types left, 5 * 30 * 10 / 75 gives 20 minutes.
			int minutesToGather = (int) Math.ceil(((radius/blocksToMove) * (structures.toArray().length - structureListCounter)) * 10 / 75); //rough estimate
			//here giving x and z the value 0 to make sure it has a value
			int structureZpos = 0;
			int structureXpos = 0;

			// Types in this list are never searched: the loop condition fails at once, and the
			// type only goes through the counting that follows the loop.
			List<net.minecraft.world.gen.feature.structure.Structure<?>> structsNotAllowed = Arrays.asList(net.minecraft.world.gen.feature.structure.Structure.field_236380_p_, net.minecraft.world.gen.feature.structure.Structure.field_236372_h_, net.minecraft.world.gen.feature.structure.Structure.field_236379_o_, net.minecraft.world.gen.feature.structure.Structure.field_236383_s_, net.minecraft.world.gen.feature.structure.Structure.field_236382_r_, net.minecraft.world.gen.feature.structure.Structure.field_236378_n_);

			BlockPos spawnPoint = sourceTest.func_197023_e().func_241135_u_();
			PlayerEntity playerEntity = (PlayerEntity)sourceTest.func_197022_f();  
			// Corner of the search square, radius/2 below the spawn on both x and z. Grid points
			// are offset from it by moveRadius on x and rowZ on z.
			BlockPos startingPos = spawnPoint.func_177982_a(-radius/2, 0, -radius/2);
			net.minecraft.world.gen.feature.structure.Structure<?> structureFeature = structures.get(runAmount);
			String name = structureFeature.getRegistryName().toString().replace("minecraft:", "");  

			// The estimate and the type name are reported only on the first call for a type, while
			// in row 0 with nothing found yet.
			if(rowZ == 0 && structureCount == 0) {

				LOGGER.info("The gathering will take around " + minutesToGather + " minutes");	   
				main.send(playerEntity, "The gathering will take around " + minutesToGather + " minutes");
				main.send(playerEntity, "Structure: " + structureFeature.func_143025_a());
				LOGGER.info("Starting to gather Structure now");	
				LOGGER.info("Structurename: " + structureFeature.func_143025_a());

			}    

			if (!structureMap.containsValue(name)) {
				if(structureFeature != null) {
					// Each call searches one row of the grid, then returns 0, and the next call
					// resumes from rowX and rowZ. A type not allowed is not searched but counted
					// here, so a run whose last type is not allowed still finishes.
					for (int moveRadius = 0; moveRadius <= radius && !structsNotAllowed.contains(structureFeature); moveRadius = moveRadius + blocksToMove) {
						rowX = rowX + 1;
						if(rowZ > radius){
							break;
						}
						// With radius 1000, max(1, 1000/200) is 5. Steps at moveRadius 0 to 800
						// search, and the sixth step sees rowX at 6, moves rowZ on by 200 and
						// returns, so rows 0 to 1000 are searched and the call that sees rowZ at
						// 1200 ends the type. With radius 0 the single point is searched and the
						// type ends in the same call.
						if(rowX > Math.max(1, radius/blocksToMove)) {
							rowZ = rowZ + blocksToMove;
							rowX = 0;
							return 0;
						}

						BlockPos structurePos = sourceTest.func_197023_e().func_241117_a_(structureFeature, startingPos.func_177982_a(moveRadius, 0, rowZ), 100, false);

						// Offsets are taken from the spawn point, not from the square's corner,
						// which is why the bounds check below uses plus or minus radius/2.
						if (structurePos != null) {
							structureXpos = (structurePos.func_177958_n() - spawnPoint.func_177958_n());
							structureZpos = (structurePos.func_177952_p() - spawnPoint.func_177952_p());
						}

						// The position is kept only if its offset from the spawn point lies within
						// plus or minus radius/2 and it is not already stored, since neighbouring
						// grid points can return the same position.
						if(structurePos != null && !structureMap.containsValue(structurePos) && structureXpos <= radius/2 && structureZpos <= radius/2 && structureXpos >= -radius/2 && structureZpos >= -radius/2){
							LOGGER.info("structure: " + name + " " + structurePos);
							//Adds the found structure to the map 
							structureMap.put(name + structureCount, structurePos);

							// Every kept position goes into the map, but this one type gets no
							// database record.
							if (structureFeature != net.minecraft.world.gen.feature.structure.Structure.field_236381_q_) {
								LOGGER.info("Adding structure to database!");
								// The record is created with id 0 and flagged for saving.
								// Structure.saveStructures runs once, after the last type.
								Structure structure = new Structure(0, structurePos.func_177958_n(), structurePos.func_177956_o(), structurePos.func_177952_p(), name);
								structure.setNeedsSaveFlag(true);
							}

							structureCount += 1;
						} 
						else if (structurePos == null){ 
							rowZ = 0;
							rowX = 0;
							break;
						}

					}

					LOGGER.info("List of structures: " + structureMap.entrySet());

					// Reached after a break or when the loop ends, and in both cases this type
					// counts as done.
					structureListCounter += 1;

					main.send(playerEntity, "Found: " + structureCount + " " + structureFeature.func_143025_a());
					// More types remain: reset the grid and the per-type count, point runAmount at
					// the next type, and return 0 so the next call starts it.
					if (structureListCounter < structureAmount){				   
						rowZ = 0;
						rowX = 0;						   
						runAmount += 1;
						structureCount = 0;
						main.send(playerEntity, "Amount of structures left: " + (structureAmount - structureListCounter));
						LOGGER.info("Amount of structures left: " + (structureAmount - structureListCounter));
					}else{  
						// Last type done: clear the run flag, report, save, and reset the counters
						// so the next toggle starts again from index 0. structureMap is kept for
						// informationGatherer.
						mapLoggerFlag = false;
						long finish = System.currentTimeMillis();
						long timeElapsed = finish - start;

						main.send(playerEntity, "Gathering structures finished!");
						main.send(playerEntity, "We found a total of "+ (structureMap.entrySet().toArray().length) +" unique structures");	
						LOGGER.info("Gathering structures finished: ");
						LOGGER.info("Time to gather: " + timeElapsed);
						LOGGER.info("######################################################################");	
						LOGGER.info("Length: " + (structureMap.entrySet().toArray().length));	
						LOGGER.info("List of structures: " + structureMap.entrySet());	
						LOGGER.info("######################################################################");

						Structure.saveStructures();

						structureAmount = 0;
						structureListCounter = 0;
						runAmount = 0;
						rowZ = 0;
						rowX = 0;

						return 1;	
					}
				} 
				else { 
					LOGGER.info("Moving on! ");

					// A skipped type still advances both counters, which keeps runAmount in step
					// with structureListCounter.
					structureListCounter += 1;
					runAmount += 1;

					main.send(playerEntity, "Amount of structures left: " + (structureAmount - structureListCounter));
					LOGGER.info("Amount of structures left: " + (structureAmount - structureListCounter));
				}

			}else { 
				LOGGER.info("Moving on! ");

				structureListCounter += 1;
				runAmount += 1;

				main.send(playerEntity, "Amount of structures left: " + (structureAmount - structureListCounter));
				LOGGER.info("Amount of structures left: " + (structureAmount - structureListCounter));
			}

			return 0;
		}catch(Exception e) {
			LOGGER.info("Error in structure mapper");
			e.printStackTrace();
			return 1;
		}		  
	}

	/**
	 * Empties the found positions only. The type list, the counters and the flags are left as they
	 * are.
	 */
	public static int clearStructureList(CommandSource source) {
		PlayerEntity playerEntity = (PlayerEntity)source.func_197022_f(); 
		if (structureMap.isEmpty()) {
			LOGGER.info("There is nothing in the structureList");
			main.send(playerEntity, "There is nothing in the structureList");
			return 0;
		}
		else {
			LOGGER.info("Clearing list");
			main.send(playerEntity, "Clearing  list");
			LOGGER.info("Removing " + structureMap.entrySet().toArray().length + " structures");
			main.send(playerEntity, "Removing " + structureMap.entrySet().toArray().length + " structures");
			structureMap.clear();
			return 0;
		}


	}

	/**
	 * Processes stored positions in batches of 50 per call, resuming at index gatherAmount. It
	 * returns 0 while batches remain or when the map is empty, and 1 once the last batch is done.
	 * With 120 entries, the first two calls cover indexes 0 to 49 and 50 to 99 and return 0, and
	 * the third covers 100 to 119, saves and returns 1.
	 */
	public static int informationGatherer() {

		PlayerEntity playerEntity = (PlayerEntity)sourceTest.func_197022_f();
		if (structureMap.isEmpty()) {
			LOGGER.info("There is nothing in the structureList");
			main.send(playerEntity, "There is nothing in the structureList");
			return 0;
		}
		else {
			int setsToGoThrough = 50;
			int infoGathered = 0;
			int structureListLength = structureMap.entrySet().toArray().length;

			LOGGER.info("Going to run: " + ((structureListLength/setsToGoThrough) - gatheredStruct) + " Times"); 
			main.send(playerEntity, "Going to run: " + ((structureListLength/50) - gatheredStruct) + " Times"); 

			for (int h = gatherAmount; h < structureListLength; h += 1) { 
				// A fresh key array is built on every call. Replacing the value of an existing key
				// does not change a HashMap's order, so index h names the same entry across calls
				// as long as no key is added or removed in between.
				Object keyValue = structureMap.keySet().toArray()[h];

				// If just for villages
				if(keyValue.toString().contains("village")) {
					if(structureMap.get(keyValue) != null) {
						int yvil = getVillageY(structureMap.get(keyValue), sourceTest.func_197023_e());
						structureMap.replace(keyValue.toString(), structureMap.get(keyValue).func_177982_a(0, yvil, 0));
						Structure structure = new Structure(0, structureMap.get(keyValue).func_177958_n(), structureMap.get(keyValue).func_177956_o(), structureMap.get(keyValue).func_177952_p(), "village");
						structure.setNeedsSaveFlag(true);
					}
				}	


				infoGathered += 1;

				// After 50 entries this call stops, and the next call resumes at the raised
				// gatherAmount.
				if (infoGathered == setsToGoThrough) {
					if(gatherAmount < structureListLength) {
						LOGGER.info("gatherAmount: " + gatherAmount);
						gatherAmount += setsToGoThrough;      
						gatheredStruct += 1;
						return 0;
					}
				} 
				if (gatherAmount > structureListLength) {
					break;
				}
			}

			main.send(playerEntity, "Finished gathering data");	   
			LOGGER.info("Finished gathering data");	
			LOGGER.info("######################################################################");	
			LOGGER.info("Length: " + (structureMap.entrySet().toArray().length)); 	
			LOGGER.info("List of structures: " + structureMap.entrySet());	
			LOGGER.info("######################################################################");
			Structure.saveStructures();

			// Reset so that a later run starts again from the first entry.
			gatherDataFlag = false;
			gatherAmount = 0;      
			gatheredStruct = 0;
			return 1;
		}
	}

	//Surface height at the structure's x/z position
	public static int getVillageY(BlockPos Structpos, World world) {	
		int height = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, Structpos.func_177958_n() ,  Structpos.func_177952_p());
		return height;
	}

}
