package AlteLor;

import AlteLor.Buildings.Capitol;
import AlteLor.Buildings.Farm;
import AlteLor.Buildings.House;
import AlteLor.Buildings.Nursery;
import AlteLor.Buildings.Townhall;

import java.util.ArrayList;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.LightType;
import net.minecraft.world.World;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FightManager {
	private static final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();
	

	/**
	 * Runs at HIGHEST priority, before onBreakCheckProtected. Forge skips listeners that don't
	 * take cancelled events, so every setCanceled here also skips the protection checks, while
	 * every plain return leaves them to run.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)

	public static void onBreakFightBuildingBlock(final BlockEvent.BreakEvent event) {

		PlayerEntity playerEntity = event.getPlayer();
		if (playerEntity == null)	//For non-players, allow it
			return;

		Player player = Player.getByName(playerEntity.func_145748_c_().getString());
		if(player==null) {
			LOGGER.info("Error cannot find player here...onBreakBuildingBlock");
			return;
		}
		if(player.getCiv()==null)		//Allow breaking if not in a civ...
			return;
		
		// If block is in a city-plot block
		String chunkKey = (event.getPos().func_177958_n() >> 4) + "," + (event.getPos().func_177952_p() >> 4); //For 16x16 chunks
		City city = CityPlot.getCity(chunkKey);
		if (city == null)
			return; //Allow breaking blocks if the city is null.
		
		// Nothing here applies unless the city's civ is being raided or a war is active.
		boolean isRaid=false, isWar=false;
		
		if(city.getCiv().isRaidActive())
			isRaid = true;
		if(WarManager.isWarActive)
			isWar = true;
		if(!isRaid && !isWar) {
			return;
		}
		
		//If it is in our city
		if(player.getCivId() == city.getCivId())	//Ignore if fighting in our same Civ
			return;
		//If the city is not a city we are fighting
		if(!player.isEnemyCity(city)) {	//If not in the right time for this
			LOGGER.info("  DEBUG not fight time, ignoring it...");
			return;
		}
		//If there is a war active and they don't have war with this person...
		if(isWar) {
			// When a raid and a war are both active, the war relation is still required.
			String currentRelation = DiplomacyManager.getCurrentCivRelationFor(city.getCivId() , player.getCivId());
			if(!currentRelation.equalsIgnoreCase("war")) {	//If not at war, they need war between the civs, or otherwise they will be able to grief anyone starting now.
				return;
			}
		}
		
		
		BlockPos blockPos = event.getPos();
		String blockPosStr = blockPos.func_177958_n()+","+blockPos.func_177956_o()+","+blockPos.func_177952_p();
		BlockState blockState = event.getWorld().func_180495_p(event.getPos());
		String blockName = blockState.func_177230_c().getRegistryName().toString();


		// Blocks are removed through the world the event came from.
		World world = (World) event.getWorld();

		//Make you weaker when digging deep or with no sky light
		if(playerEntity.func_226278_cu_()<=40) {				//At or below y=40 there is a penalty debuff
			// 900 ticks is 45 seconds at 20 ticks per second, and amplifier 2 shows as level III.
			playerEntity.func_195064_c(new EffectInstance(Effects.field_76419_f,900,2));		//Mining fatigue penalty. level=2 is higher level of negative modifier... 
		}else if(isRaid) {
			int skyLight = world.func_226658_a_(LightType.SKY, blockPos.func_177982_a(0,1,0));	//Sky light of the block above the broken one
			
			if(skyLight<=4 && (blockName.equalsIgnoreCase("minecraft:stone") || blockName.contains("dirt"))) {	//Light penalty only for stone and dirt for now...
				// 360 ticks is 18 seconds.
				playerEntity.func_195064_c(new EffectInstance(Effects.field_76419_f,360,2));		//Mining fatigue penalty
			}
		}
		
		// Chests are looted by breaking them with drops. They never count as building blocks and
		// never cost hitpoints.
		if(blockName.contains("chest")) {
			LOGGER.info("DEBUG Testing destroy a chest now... ");
			
			int maxChestLootableCount=3;			
			if(isRaid && city.getFightChestsLooted() >= maxChestLootableCount)	{
				maxChestLootableCount=3;
			}else if(isWar && city.getFightChestsLooted()>=5) {
				maxChestLootableCount=5;
			}
			
			if(player.getCiv().hasPolicy("burnburnburn")) {
				LOGGER.info("DEBUG has policy burnburnburn now, breaking more chests.... ");
				maxChestLootableCount+=3;
			}
			
			// Only raids enforce the cap. With burnburnburn, for example, a raid stops at 3 + 3 =
			// 6 chests per city.
			if(isRaid && city.getFightChestsLooted() >= maxChestLootableCount) {
				main.send(playerEntity, "Hit max limit of chests "+maxChestLootableCount+" that can be looted in this city.");
				event.setCanceled(true);
				return;		
			}

			// Counted in war too, and reset only by clearFightResults.
			city.add1FightChestsLooted();
			LOGGER.info("DEBUG Testing chests looted cnt = "+city.getFightChestsLooted());

			// true keeps the drops, unlike the false used for building blocks. Cancelling stops
			// the normal break handling, since the block is already gone.
			world.func_175655_b(blockPos, true);
			event.setCanceled(true);
			return;		
			
		}else {	//If not a chest... do normal stuff
			

			//Find building at this location...
			Building building = BuildingsManager.get(chunkKey);
			if(building==null) {
				
				LOGGER.info("No building is detected here, break as normal.  at chunkKey="+chunkKey);
		
				return;
			}
			// Farms, nurseries and houses are checked before the blocksUsed test, so during a raid
			// every non-chest block in their chunk is refused, not only building blocks.
			LOGGER.info("  Testing2 here we found a block in our building  name="+blockName);
			//If it is a farm, nursery or house and it is during a raid, you cannot grief these...
			if(building instanceof Farm || building instanceof Nursery || building instanceof House) {
				if(isRaid)	{
					LOGGER.info("DEBUG: Cant grief this building during a raid - "+building.getName());
					main.send(playerEntity, "Cant grief this building during a raid - "+building.getName());
					event.setCanceled(true);
					return;
				}
			}

			//Only blocks placed as part of the building count
			if(!building.getBlocksUsed().contains(blockPosStr)) {
				LOGGER.info("  DEBUG: not a building blockUsed...");
				return;
			}
			//If this blockstr is part of the building, than break it
			LOGGER.info("  DEBUG: It IS definitely a building blockUsed breaking...");
			
			LOGGER.info("Building hitpoints = "+building.getHitPoints());;
			if(building.getHitPoints()<=0) {	//Means you broke it previously, but the material was replaced..
				main.send(playerEntity, "This building has been trashed, it is disabled...");
				world.func_175655_b(blockPos, false);	//Destroy block without dropping drops...
				event.setCanceled(true);
				return;
			}
			// Townhall and capitol blocks lose hitpoints only through crying obsidian control
			// blocks during a war. Every path through this branch ends cancelled, even after a
			// control block is destroyed.
			if(building instanceof Townhall || building instanceof Capitol){
				if(isWar) {
					if(blockName.equalsIgnoreCase("minecraft:crying_obsidian")) {	//then you break that
						String blockKey = blockPos.func_177958_n()+","+blockPos.func_177956_o()+","+blockPos.func_177952_p();
						// Control blocks are keyed by "x,y,z", the same form as blockPosStr.
						Integer controlBlockHP = building.controlBlocks.get(blockKey);
						if(controlBlockHP==null) {
							LOGGER.info("  Error, control block not found.");
							LOGGER.info("  control blocks = "+building.controlBlocks.toString());
							event.setCanceled(true);
							return;
						}
						LOGGER.info("  controlBlockHP = "+controlBlockHP);
						controlBlockHP--;
	
						// Each hit costs one point from the control block and one from the
						// building, whichever control block is struck.
						building.setHitPoints(building.getHitPoints() - 1);
						building.controlBlocks.put(blockKey, controlBlockHP);
						main.send(playerEntity, "Control block hit, building hitpoints left: " + building.getHitPoints());

						if(controlBlockHP>0) {	//If there are still control block hp left, stop here...
							event.setCanceled(true);
							return;
						}
						world.func_175655_b(blockPos, false);	//Destroy control blocks when it reaches 0...
						event.setCanceled(true);
						if(building.getHitPoints()<=0) {	//If this was the last pop of the townhall...
							if(building instanceof Capitol) {
								building.getCiv().civIsPillaged(player);	//If this is last control block of their civ
							}else
								building.getCity().cityIsCaptured(player);	//If this is last control block of their city	
						}

					}
				}//Any other block of the town hall or capitol is protected
				main.send(playerEntity, "Attack control blocks inside first during war.");
				event.setCanceled(true);
				return;
				
			}else {

				// A raid can fully disable at most 3 buildings per city, or 3 + 2 = 5 with
				// burnburnburn. The check runs before each hit, so once the cap is reached even
				// partly damaged buildings take no more hits.
				int maxBuildingBreakableCount=3;

				if(player.getCiv().hasPolicy("burnburnburn")) {
					LOGGER.info("DEBUG has policy burnburnburn now, breaking more shits.... ");
					maxBuildingBreakableCount+=2;
				}

				
				//Cap on buildings disabled per raid...
				if(isRaid && city.getFightBuildingsDisabled() >= maxBuildingBreakableCount) {
					main.send(playerEntity, "Raid max of "+maxBuildingBreakableCount+" buildings already disabled.");
					event.setCanceled(true);
					return;		
				}

					
				// Each building block broken costs exactly one hitpoint.
				building.setHitPoints(building.getHitPoints()-1);	//Take away hit point value from this
				//Get rid of the block...
				world.func_175655_b(blockPos, false);	//Destroy block without dropping drops...
				event.setCanceled(true);
			    main.send(playerEntity, "Building hitpoints left: "+building.getHitPoints());
				
			    //The building is disabled once its hitpoints run out
			    if(building.getHitPoints()<=0) {

					// The disabled counters rise only on the hit that takes hitpoints to 0 or
					// below. Later hits stop earlier, at the trashed check.
					main.send(playerEntity, "You have destroyed their "+building.getName());
			    	building.getCity().add1FightBuildingsDisabled();
			    	player.getCiv().add1FightEnemyBuildingsDisabled();
			    	building.getCiv().add1FightOurBuildingsDisabled();
					
			    	//POLICY HERE: 
					if(player.getCiv().hasPolicy("pillager")) {
						LOGGER.info("POLICY pillager triggered now. ");
						givePillagerPolicyCoins(player, building);
					}
			    }
			}
		}
	}
    public static void givePillagerPolicyCoins(Player player, Building building) {
    	// A tenth of the building type cost, rounded down. For example, cost 250 gives 25 and cost
    	// 9 gives 0.
    	int coinReward = building.getBuildingType().getCost()/10;
		player.addGold(coinReward);
		player.getCiv().sendCiv("Pillager Policy gave "+coinReward+" to "+player.getName()+" for destroying "+building.getName());
	}

    /**
     * Runs at HIGH, after onBreakFightBuildingBlock, and only when that left the event
     * uncancelled. It applies to every player, in a fight or not.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
	public static void onBreakCheckProtected(final BlockEvent.BreakEvent event) {
		
		PlayerEntity playerEntity = event.getPlayer();
		if (playerEntity == null)	//For non-players, allow it?
			return;

		Player player = Player.getByName(playerEntity.func_145748_c_().getString());
		if(player==null) {
			LOGGER.info("Error cannot find player here...onBreakCheckProtected");
			return;
		}
		

			
		// Shifting right by 4 gives the 16-block chunk index, e.g. 33 >> 4 = 2 and -1 >> 4 = -1.
		String chunkKey = (event.getPos().func_177958_n() >> 4) + "," + (event.getPos().func_177952_p() >> 4); //For 16x16 chunks
		City city = CityPlot.getCity(chunkKey);
		if (city == null)
			return; //Allow breaking blocks if the city is null.
		
		
		
		BlockPos blockPos = event.getPos();
		String blockPosStr = blockPos.func_177958_n()+","+blockPos.func_177956_o()+","+blockPos.func_177952_p();
		
		Building building = BuildingsManager.get(chunkKey);
		
		// Only members of the pyramid's own civ are stopped here; others go on to the checks
		// below.
		if(building!=null && building.getName().equalsIgnoreCase("greatpyramid")) {
			if(player.getCivId() == building.getCiv().getId()) {
				LOGGER.info("GREAT PYRAMID IS SPECIAL YOU CANNOT BREAK BLOCKS... ");
				event.setCanceled(true);
				return;
			}
		}
		
		// This runs before the war and raid allowances, so building blocks never drop items, even
		// for attackers. Obsidian among them is left in place.
		if(building!=null &&building.getBlocksUsed() !=null && building.getBlocksUsed().contains(blockPosStr)) {
			//Building blocks cannot be harvested, they are removed without drops
			BlockState blockState = event.getWorld().func_180495_p(event.getPos());
			String blockName = blockState.func_177230_c().getRegistryName().toString();
			if(blockName.contains("obsidian")) {
				//Block is obsidian, don't spawn anything...
				event.setCanceled(true);
				return;
			}				
			World world = (World) event.getWorld();
			world.func_175655_b(blockPos, false);	//Destroy block without dropping drops...
			event.setCanceled(true);
			return;
		}
			
		
		// In a war only enemy cities are open. During a raid on the city's civ, any player who
		// gets here may break non-building blocks.
		if(WarManager.isWarActive && player.isEnemyCity(city)) {
			return;	//Allow breaking in enemy cities during an active war
		}
		if(city.getCiv().isRaidActive())
			return;
		
		// Outside war and raid, bought plots decide who may break here.
		if(!CityPlot.canPlayerActInBoughtPlot(player, chunkKey)) {	//This is a special plot since they bought it...
			event.setCanceled(true);
			return;
		}

		
		//If it is a building and it is not yet done building, cancel the event
		if(building!=null) {
				if(!building.isComplete()) {
					//Cancel it! Destroying half-baked buildings is not allowed...
					event.setCanceled(true);
					return;
				}
		}
		
	}
    /**
     * Labelled "war" whenever a war is active, otherwise "raid". Civs with an empty stats string
     * are neither announced nor stored.
     */
    public static void saveFightResults() {

    	//For each civ, save and display their fight results...
		for(Integer key : Civ.getCivs().keySet()) 
		{
			Civ civ = Civ.get(key);
			
			String fightStatsStr = civ.getFightStats();
			String warOrRaid ="";
			if(WarManager.isWarActive) {
				warOrRaid = "war";
			}else
				warOrRaid = "raid";

			if(!fightStatsStr.equals("")) {
				main.sendAll("Civ: "+civ.getName()+" \n"+fightStatsStr);
				
				//Save it to the database...
				FightStats fightStats = new FightStats(0,civ.getId(),warOrRaid,fightStatsStr);
				// Id 0 takes the next id from maxId. The constructor lists the record, and the
				// flag makes the next saveFightStats write it.
				fightStats.setNeedsSaveFlag(true);
				
				civ.setLastFightStats(fightStatsStr);

			}
			

		}
    }
    public static void clearFightResults() {

    	//Reset the fight counters of every civ and city...
		for(Integer key : Civ.getCivs().keySet()) {
			Civ civ = Civ.get(key);
			// Fresh lists replace the old ones, so any list handed out earlier keeps its contents.
			civ.fightCitiesCaptured = new ArrayList<>();
			civ.fightCivsCaptured = new ArrayList<>();
			civ.setFightOurBuildingsDisabled(0);
			civ.setFightEnemyBuildingsDisabled(0);
			civ.setFightTheirPlayersKilled(0);
			civ.setFightOurPlayersKilled(0);
		}
		for(Integer key : City.getCities().keySet()) {
			City city = City.get(key);
			city.setFightBuildingsDisabled(0);
			city.setFightChestsLooted(0);
		}
		

    }
}
