/*
 * Enforces tree-growing rules through static Forge event handlers. Placements of saplings, cocoa
 * and logs are checked against the player's skills, the sky light, the Nursery building owning the
 * chunk and the chunk's biome, and a refused block is removed after a message to the player. Break
 * and right-click handlers roll random numbers against success rates built from nursery, city
 * growth, road and player levels, which decide whether logs, leaves and fruit blocks drop items or
 * vanish. Each handler filters events by block name or tag and finds the building through a
 * "chunkX,chunkZ" key. breakMultiLogs is shared by the log and leaf break handlers and clears
 * nearby blocks for skilled woodcutters.
 */
package AlteLor;

import AlteLor.Buildings.Nursery;

import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SaplingBlock;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.LightType;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TreeManager 
{
	private static final Logger LOGGER = LogManager.getLogger();


	@SubscribeEvent  
	public static void onSaplingPlanting(final BlockEvent.EntityPlaceEvent event) 
	{
		// Only player placements are policed; blocks placed by any other entity pass through
		// untouched.
		if (!(event.getEntity() instanceof PlayerEntity)) {return;}

		PlayerEntity playerEntity = (PlayerEntity)event.getEntity();
		// Players without a record from Player.getByName are ignored, so none of the rules below
		// apply to them.
		Player player = Player.getByName(playerEntity.func_195047_I_());	
		if (player == null) {return;}

		
		event.getPlacedBlock().func_177230_c().func_149739_a();
				
		String blockName = event.getPlacedBlock().func_177230_c().func_149739_a();
		
		// Passes if the block is a SaplingBlock or its name contains "sapling", so saplings of
		// other mods that don't extend SaplingBlock are covered too.
		if (!(event.getPlacedBlock().func_177230_c() instanceof SaplingBlock) && !(blockName.contains("sapling"))) {return;}
		
		// Strips the namespace prefixes and the "_sapling" suffix:
		// "block.minecraft.dark_oak_sapling" becomes "dark_oak", which later matches the "dark"
		// rule in canPlantSaplingHere.
		String saplingName = event.getPlacedBlock().func_177230_c().func_149739_a().replace("block.minecraft.", "").replace("block.biomesoplenty.", "").replace("block.pamhc2trees.", "").replace("_sapling", "");		
		
		Random rand = new Random();
		// nextInt(100) yields 0..99, so rolls 0..10 (11 in 100) return here, skip every remaining
		// check and leave the sapling in place.
		int randomNum = rand.nextInt(100);
		if (randomNum <= 10) {return;}

		BlockPos blockPos = new BlockPos(event.getPos().func_177958_n(),event.getPos().func_177956_o(),event.getPos().func_177952_p());
		IWorld world = event.getWorld();
		// Sky light runs 0..15, and 10 or lower refuses the placement, so the sapling needs at
		// least 11.
		int skyLight = world.func_226658_a_(LightType.SKY, blockPos);
		if (skyLight <= 10)
		{
			main.send(playerEntity,"Sorry, there is not enough sunlight here for sapling to grow.");
			// This refusal cancels the event, whereas the later refusals remove the placed block
			// directly.
			event.setCanceled(true);
			return;
		}

		// Shifting right by 4 gives the chunk coordinate and rounds toward negative infinity: x =
		// 33 and z = -1 give the key "2,-1".
		String chunkKey = (event.getPos().func_177958_n()>>4) +","+(event.getPos().func_177952_p()>>4);
		Building building = BuildingsManager.get(chunkKey);
				
		// Let admins plant these trees whereever they call.	
		if(!playerEntity.func_184812_l_())
		{
			// Non-admins must be in a chunk owned by a Nursery; admins skip this, so below the
			// building may still be null or of another type.
			if (!(building instanceof Nursery))
			{
				// Not inside the nursery, remove the sapling!
				main.send(playerEntity,"NOT inside a nursery, cannot plant saplings... (or sometimes....)");
				// The false argument is the drop flag, so the removed sapling drops nothing.
				event.getWorld().func_175655_b(event.getPos(), false);
				return;			
			}
		}
		
		LOGGER.info("  DEBUG: Sapling name = " + saplingName);
		LOGGER.info("  DEBUG: deadTreePlanting = " + player.hasSkill("deadTreePlanting"));
		
		// Checked only after the nursery test, so a non-admin outside a nursery never sees this
		// message.
		if (saplingName.contains("dead") && !player.hasSkill("deadTreePlanting"))
		{
			// Not a high enough skill level to plant dead trees
			main.send(playerEntity,"Cannot plant dead tree saplings unless high level woodcutter... ");
			event.getWorld().func_175655_b(event.getPos(), false);
			return;									
		}
		
		// The allowed y range runs from min inclusive to max - 2 exclusive: with min 64 and max
		// 74, saplings may sit at y 64..71. A null building only gets this far for admins, who
		// pass, but an admin inside any other building must still meet the range.
		if (building == null || (blockPos.func_177956_o() >= building.getMinPos().func_177956_o() && blockPos.func_177956_o() < building.getMaxPos().func_177956_o() - 2))
		{
			// Inside of the nursery building, or an admin outside any building
		}
		else
		{
			// Not inside the nursery, remove the sapling!
			main.send(playerEntity,"NOT inside a nursery building proper, cannot plant saplings... ");
			event.getWorld().func_175655_b(event.getPos(), false);
			return;									
		}
				
		// See if the sapling matches the biome, restrict certain saplings to certain biomes
		String chunkBiome =	BiomeManager.getChunkBiome(event.getWorld(),event.getPos());
		String chunkBiome2 = chunkBiome.replace("minecraft:", "").replace("biomesoplenty:", "");
		// canPlantSaplingHere gets the full biome name with its namespace, and only the message
		// uses the stripped name. A refused non-admin gets both the specific message from
		// canPlantSaplingHere and this one.
		if (!canPlantSaplingHere(playerEntity,chunkBiome,saplingName))
		{
			main.send(playerEntity,"Sorry, cant plant sapling:" + saplingName + " in biome *" + chunkBiome2);
			event.getWorld().func_175655_b(event.getPos(), false);
			return;
		}		
		return;
	}
	

	@SubscribeEvent  
	public static void onPlantCocoa(final BlockEvent.EntityPlaceEvent event) 
	{
		// Runs on every entity placement alongside the other placement handlers and acts only on
		// blocks whose name contains "cocoa".
		if (!(event.getEntity() instanceof PlayerEntity)) {return;}

		PlayerEntity playerEntity = (PlayerEntity)event.getEntity();

		String blockName = event.getPlacedBlock().func_177230_c().func_149739_a();
		
		if (!blockName.contains("cocoa")) {return;}

		String chunkKey = (event.getPos().func_177958_n()>>4) +","+(event.getPos().func_177952_p()>>4);
		Building building = BuildingsManager.get(chunkKey);

		if (!(building instanceof Nursery))
		{
			// Not inside the nursery, remove the cocoa!
			main.send(playerEntity,"NOT inside a nursery, cannot plant cocoa seeds.");
			event.getWorld().func_175655_b(event.getPos(), false);
			return;			
		}

		// The cocoa's horizontal facing points at its support, so the position steps one block
		// that way: facing EAST at x 10 gives x 11. Any other facing leaves the position
		// unchanged.
		Direction facing = event.getPlacedBlock().getBlockState().func_177229_b(BlockStateProperties.field_208157_J);

		// The block the cocoa is attached to
		BlockPos blockPos = event.getPos();

		if (facing == Direction.NORTH) { blockPos = event.getPos().func_177982_a(0, 0, -1);}
		else if (facing == Direction.SOUTH) { blockPos = event.getPos().func_177982_a(0, 0, 1);}
		else if (facing == Direction.EAST) { blockPos = event.getPos().func_177982_a(1, 0, 0);} 
		else if (facing == Direction.WEST) { blockPos = event.getPos().func_177982_a(-1, 0, 0);}
		
		// Both the cocoa's own chunk and the chunk of its support must belong to a Nursery; the
		// two differ only when the cocoa sits on a chunk edge facing across it. Either failure
		// removes the cocoa, not the support.
		chunkKey = (blockPos.func_177958_n()>>4) +","+(blockPos.func_177952_p()>>4);
		building = BuildingsManager.get(chunkKey);

		if (!(building instanceof Nursery))
		{
			// Not inside the nursery, remove the cocoa!
			main.send(playerEntity,"NOT inside a nursery, cannot plant cocoa seeds.");
			event.getWorld().func_175655_b(event.getPos(), false);
			return;			
		}
		
		// Cocoa may only be planted in jungle biomes
		String chunkBiome =	BiomeManager.getChunkBiome(event.getWorld(),event.getPos());
		String chunkBiome2 = chunkBiome.replace("minecraft:", "").replace("biomesoplenty:", "");
		if (!chunkBiome.contains("jungle"))
		{
			main.send(playerEntity,"Sorry, cant plant cocoa in biome " + chunkBiome2 + " jungle and rainforest types only. ");
			event.getWorld().func_175655_b(event.getPos(), false);
			return;
		}

		return;
	}	


	@SubscribeEvent  
	public static void onPlaceLogsInNursery(final BlockEvent.EntityPlaceEvent event) 
	{
		if (!(event.getEntity() instanceof PlayerEntity)) {return;}
		PlayerEntity playerEntity = (PlayerEntity)event.getEntity();

		String blockName = event.getPlacedBlock().func_177230_c().func_149739_a();
		// Any block whose name contains "_log" counts, stripped logs included.
		if (!blockName.contains("_log")) {return;}

		
		// Placing a log is allowed when it comes from stripping a log
		ItemStack mainStack = playerEntity.func_184586_b(Hand.MAIN_HAND);
		// With one of these two items in the main hand, the placement counts as stripping and is
		// allowed, unless the off-hand item's name contains "log"; then it falls through as a real
		// placement to the nursery check.
		if (mainStack.func_77973_b() == Items.field_151036_c || mainStack.func_77973_b() == Items.field_151056_x)
		{
			// Axe in the main hand
			ItemStack offStack = playerEntity.func_184586_b(Hand.OFF_HAND);
			if (offStack.func_77973_b().func_77658_a().contains("log"))
			{
				LOGGER.info("DEBUG nonono log in off hand!");
				// Log inside off hand, this is a real placement
			}
			else
			{   // Likely stripping the log
				LOGGER.info("DEBUG Stripping a log, this is ok here!!");
				return;
			}
		}

		String chunkKey = (event.getPos().func_177958_n()>>4) +","+(event.getPos().func_177952_p()>>4);
		Building building = BuildingsManager.get(chunkKey);

		// Log placement is refused only inside a Nursery chunk; everywhere else the log stands.
		if (building instanceof Nursery)
		{
			// Inside the nursery, remove the log!
			main.send(playerEntity,"Inside a nursery you cant place logs, grow saplings instead!");
			event.getWorld().func_175655_b(event.getPos(), false);
			return;			
		}


		return;
	}	
	

	/**
	 * Returns true for admins. Otherwise it tests sapling/biome keyword pairs in order and returns
	 * false at the first sapling keyword whose biome keyword is missing, after messaging the
	 * player; "magic" requires "mystic", not "magic". A sapling name with none of the keywords
	 * always passes, and a plain substring match means "dark_oak" only needs "dark" somewhere in
	 * the biome name.
	 */
	public static boolean canPlantSaplingHere(PlayerEntity playerEntity,String biomeName, String saplingName)
	{
		if (playerEntity.func_184812_l_()) {return true;}

		// Trying to plant a jungle tree on non jungle biome?
		if (saplingName.contains("jungle") && !(biomeName.contains("jungle")))
		{
			main.send(playerEntity,"Sorry you cannot plant " + saplingName + " in a non jungle biome!");
			return false;
		}

		// Trying to plant a redwood tree on non redwood biome?
		if (saplingName.contains("redwood") && !(biomeName.contains("redwood")))
		{
			main.send(playerEntity,"Sorry you cannot plant " + saplingName + " in a non redwood forest!");
			return false;
		}

		// Trying to plant a dark tree on non dark biome?
		if (saplingName.contains("dark") && !(biomeName.contains("dark")))
		{
			main.send(playerEntity,"Sorry you cannot plant " + saplingName + " in a non dark forest biome!");
			return false;
		}

		// Trying to plant a magic tree on non mystic biome?
		if (saplingName.contains("magic") && !(biomeName.contains("mystic")))
		{
			main.send(playerEntity,"Sorry you cannot plant " + saplingName + " in a non mystic biomes!");
			return false;
		}

		return true;		
	}
		
	// Loging breaking randomly
	@SubscribeEvent  
	public static void onBreakLogs(final BlockEvent.BreakEvent event) 
	{
		// Every block break reaches this handler; blocks outside the minecraft:logs tag return at
		// the tag check.
		PlayerEntity playerEntity = event.getPlayer();
		Player player = Player.getByName(playerEntity.func_195047_I_());	
		if (player == null) {return;}
		
		BlockState blockState = event.getWorld().func_180495_p(event.getPos());
		if (!blockState.func_177230_c().getTags().contains(new ResourceLocation("minecraft","logs"))) {return;}
			
		// Percent chance of a normal break. In a Nursery with moreLogDrops at woodcutter level 5
		// it is 50 + 15 + 15 = 80, so rolls 80..99 (20 in 100) remove the log with no drops and
		// cancel the break. Without the skill, the general player level is added instead.
		int baseSuccessRate = 50;

		String chunkKey = (event.getPos().func_177958_n()>>4) +","+(event.getPos().func_177952_p()>>4);
		Building building = BuildingsManager.get(chunkKey);
		
		// Inside a nursery raises the chance of harvesting
		if (building instanceof Nursery) 
		{
			baseSuccessRate += 15;		
		}
		
		// Higher player level means easier to harvest.
		if (player.hasSkill("moreLogDrops"))
		{
			baseSuccessRate += player.getRoleLevel("woodcutter") * 3;
		}
		else
		{
			baseSuccessRate += player.getLevel();			
		}
		
		Random rand = new Random();
		int randomNum = rand.nextInt(100);

		if (randomNum >= baseSuccessRate)
		{
			event.getWorld().func_175655_b(event.getPos(), false);
			event.setCanceled(true);
		}
		
		// Called on every log break, including one just removed without drops; breakMultiLogs
		// makes its own roll.
		breakMultiLogs(player,event.getPos());
	}	
	
	
	// Leaves break much more often
	@SubscribeEvent  
	public static void onBreakLeaves(final BlockEvent.BreakEvent event) 
	{
		PlayerEntity playerEntity = event.getPlayer();
		Player player  = null;
		// Unlike onBreakLogs, a missing player entity is tolerated here; no skill bonus then
		// applies and the rate stays at 20.
		if (playerEntity != null) {player = Player.getByName(playerEntity.func_195047_I_());}
		
		BlockState blockState = event.getWorld().func_180495_p(event.getPos());
		if (!blockState.func_177230_c().getTags().contains(new ResourceLocation("minecraft","leaves"))) {return;}

		if (playerEntity == null)
		{
			LOGGER.info("This has no playerEntity for it");
		}

		// With moreSaplingDrops at woodcutter level 5 the rate is 20 + 30 = 50, so rolls 50..99,
		// half of all leaf breaks, remove the leaves without drops.
		int baseSuccessRate = 20;
				
		// Higher player level means easier to harvest.
		if (player != null && player.hasSkill("moreSaplingDrops"))
		{
			baseSuccessRate += player.getRoleLevel("woodcutter") * 6;
		}
		
		Random rand = new Random();
		int randomNum = rand.nextInt(100);

		if (randomNum >= baseSuccessRate)
		{
			event.getWorld().func_175655_b(event.getPos(), false);
			event.setCanceled(true);
		}
				
		// Small chance to break nearby leaves and logs too.
		if (player != null)
		{
			breakMultiLogs(player,event.getPos());
		}
		
	}	
	
	
	/**
	 * The trigger rate is woodcutter level times 4, and rolls 0..rate pass: level 5 gives 20,
	 * which is 21 in 100, and level 0 still passes on a roll of 0. After that it breaks up to
	 * level leaves (leafStripper) and level / 2 logs (breakMoreLogs, integer division, so level 5
	 * gives 2). It scans 100 positions in y, z, x order, from one block below to two above and two
	 * blocks out each way, the centre included.
	 */
	public static void breakMultiLogs(Player player,BlockPos blockPos)
	{
		// Chance scales with the woodcutter level
		int baseSuccessRate = player.getRoleLevel("woodcutter") * 4;	
		
		Random rand = new Random();
		int randomNum = rand.nextInt(100);
		if (randomNum > baseSuccessRate) {return;}
		
		int leavesToBreak = player.getRoleLevel("woodcutter");
		int logsToBreak = player.getRoleLevel("woodcutter") / 2;
		
		// The random roll is drawn before this skill test; with neither skill the method returns
		// without touching the world, and each missing skill zeroes only its own counter.
		if (!player.hasSkill("leafStripper") && !player.hasSkill("breakMoreLogs"))
		{
			return;
		}
		
		if (!player.hasSkill("leafStripper")) {leavesToBreak = 0;}
		if (!player.hasSkill("breakMoreLogs")) {logsToBreak = 0;}


		// Reads and breaks blocks in the player's world.
		World world = player.getPlayerEntity().field_70170_p;
		BlockPos atPos = new BlockPos(blockPos);
		
		for (int yy = -1; yy <= 2; ++yy) 
		{
			for (int zz = -2; zz <= 2; ++zz)
			{
				for (int xx = -2; xx <= 2; ++xx)
				{
					BlockPos newPos = new BlockPos(atPos).func_177982_a(xx, yy, zz);
					BlockState blockState =  world.func_180495_p(newPos);

					if (leavesToBreak > 0 && blockState.func_177230_c().getTags().contains(new ResourceLocation("minecraft","leaves")))
					{
						// Spawn the leaf drops, then break the block without further drops
						Block.func_220075_c(blockState, world, newPos);
						world.func_175655_b(newPos, false);
						leavesToBreak--;
					}						

					if (logsToBreak > 0 && blockState.func_177230_c().getTags().contains(new ResourceLocation("minecraft","logs")))
					{
						// At woodcutter level 10 the rate is 85: rolls 85..99 break the log with
						// no drop, and 0..84 break it with its drop. Either way it uses up one
						// from logsToBreak.
						int successRate = 75 + player.getRoleLevel("woodcutter");
						// Either drop the log or destroy it without drops
						randomNum = rand.nextInt(100);
						if (randomNum >= successRate) 
						{
							world.func_175655_b(newPos, false);
						}
						else
						{						
							world.func_175655_b(newPos, true);
						}
						logsToBreak--;
					}										
					
				}
			}
		}		
	}
	
	
	@SubscribeEvent  
	public static void rightClickStripLogs(PlayerInteractEvent.RightClickBlock event)
	{		
		PlayerEntity playerEntity = event.getPlayer();
		if (playerEntity == null) {return;}
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player == null) {return;}		
		// Nothing happens unless the player is known and the world's field_72995_K flag is false.
		if (event.getWorld().field_72995_K) {return;}
		
		BlockState blockState = event.getWorld().func_180495_p(event.getPos());
		// Only right clicks with an axe on "_log" blocks that are not yet stripped count.
		if (!blockState.func_177230_c().func_149739_a().contains("_log")) {return;}
		// Only unstripped "_log" blocks count, so clicking an already stripped log never repays
		// durability.
		if (blockState.func_177230_c().func_149739_a().contains("stripped")) {return;}

		if (!player.hasSkill("freeStripping")) {return;}
		
		// Stripping with an axe gives back one point of durability
		ItemStack mainStack = playerEntity.func_184586_b(Hand.MAIN_HAND);
		if (mainStack.func_77973_b() == Items.field_151036_c || mainStack.func_77973_b() == Items.field_151056_x)
		{
			// Lowers the damage value by one with a floor at 0, so an undamaged axe stays at 0.
			// The event is not cancelled.
			mainStack.func_77973_b().setDamage(mainStack, Math.max(0, mainStack.func_77973_b().getDamage(mainStack) - 1));						
		}		
	}


	@SubscribeEvent  
	public static void rightClickHarvestTrees(PlayerInteractEvent.RightClickBlock event)
	{		
		PlayerEntity playerEntity = event.getPlayer();
		if (playerEntity == null) {return;}
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player == null) {return;}		
		if (event.getWorld().field_72995_K) {return;}
		
		BlockState blockState = event.getWorld().func_180495_p(event.getPos());
		// Only blocks whose name contains the pamhc2trees namespace are treated as fruit blocks.
		if (!blockState.func_177230_c().func_149739_a().contains("block.pamhc2trees")) {return;}
		
		// Make sure grown fully to levle 7
		int age = CropsManager.getPlantAge(blockState);
		// The age from CropsManager.getPlantAge must be exactly 7; any other age returns before
		// any roll.
		if (age != 7) {return;}
	
		int baseSuccessRate = 50;
		
		String chunkKey = (event.getPos().func_177958_n()>>4) +","+(event.getPos().func_177952_p()>>4);
		Building building = BuildingsManager.get(chunkKey);
		
		// Bonus from the nursery level
		int nurseryRate = 0;
		if (building instanceof Nursery)
		{
			int level = building.getLevel();
			nurseryRate = 5 * level;
		}
		
		// Bonus from the city growth
		int growthRate = 0;
		CityPlot cityPlot = CityPlot.get(chunkKey);
		if (cityPlot != null)
		{
			City city = cityPlot.getCity();
			int level = CropsManager.getGrowthLevel(city.getHourlyGrowth());
			growthRate = 3 * level;
		}
		
		// Higher player level means easier to harvest.
		// Level 100 gives +100 to the harvest rate
		int playerRate = (player.getLevel() * 1);
		
		int roadBonus = 0;
		
		if (building instanceof Nursery && building.hasRoad()) 
		{
			// Small bonus for open access road
			roadBonus = 10;			
		}
				
		int farmerSkill = 0;
		if (player.hasSkill("lessFruitBreaking"))
		{
			farmerSkill = (int) Math.ceil(player.getRoleLevel("farmer"));
		}
		
		// For example, nursery level 2 (10), growth level 1 (3), player level 20, a road (10) and
		// no farmer skill give 50 + 10 + 3 + 20 + 10 = 93.
		int successRate = baseSuccessRate + nurseryRate + growthRate + playerRate + roadBonus + farmerSkill;
		// Taken from the unclamped sum, so it can exceed 92 / 5: the 93 above gives 18, and larger
		// sums give more.
		int extraRate = successRate / 5;

		// After the cap, rolls 0..92 (93 in 100) succeed at best, so at least 7 in 100 clicks
		// still destroy the fruit.
		if (successRate > 92) {successRate = 92;}
				
		Random rand = new Random();
		int randomNum = rand.nextInt(100);
		LOGGER.info("r = " + randomNum + " for harvesting tree fruits, and successRate = " + successRate + "...");

		if (randomNum <= successRate)
		{
			// Roll twice for increased harvest
			for (int i=0;i<=1;i++)
			{		
				// Each of the two extra rolls passes on 0..extraRate, which is 19 in 100 when
				// extraRate is 18, and each pass spawns one bonus item at the player's position.
				randomNum = rand.nextInt(100);
				LOGGER.info("  Second roll  r = " + randomNum + " for harvesting tree fruits, and <=? extraRate = " + extraRate + "...");

				if (randomNum <= extraRate)
				{
					LOGGER.info(player.getName() + ": bonus tree fruit! ");
											
					ItemStack itOut;
					List<ItemStack> stack = Block.func_220070_a(blockState, (ServerWorld) event.getWorld(), event.getPos(), null);
					// Only the item type of the first computed drop is used, and the spawned stack
					// always holds one item.
					itOut = stack.get(0);
					
					ItemEntity itemEntity = new ItemEntity(event.getWorld(), playerEntity.func_226277_ct_(), playerEntity.func_226278_cu_(), playerEntity.func_226281_cx_(), new ItemStack(itOut.func_77973_b(),1));
					event.getWorld().func_217376_c(itemEntity);			
				}
			}
		}
		
		else 
		{
			// Destroy the fruit on right click
			LOGGER.info(player.getName() + ": DESTROYING FRUIT, dried up");
			// A failed roll removes the fruit block with no drops and cancels the click.
			event.getWorld().func_175655_b(event.getPos(), false);				
			event.setCanceled(true);
		}

	}
	
	// Tree fruit breaking randomly
	@SubscribeEvent  
	public static void onBreakTreeFruit(final BlockEvent.BreakEvent event) 
	{
		PlayerEntity playerEntity = event.getPlayer();
		Player player = Player.getByName(playerEntity.func_195047_I_());	
		if (player == null) {return;}
		
		BlockState blockState = event.getWorld().func_180495_p(event.getPos());
		if (!blockState.func_177230_c().func_149739_a().contains("block.pamhc2trees")) {return;}
		
		LOGGER.info("Testing2 here we found tree fruit.. ");
			
		// Rolls 20..99 (80 in 100) destroy the fruit block with no drops and cancel the break;
		// only rolls 0..19 let it break normally.
		int baseSuccessRate = 20;
				
		Random rand = new Random();
		int randomNum = rand.nextInt(100);

		if (randomNum >= baseSuccessRate)
		{
			LOGGER.info("DESTROYING block, no drops...");
			event.getWorld().func_175655_b(event.getPos(), false);				
			event.setCanceled(true);
		}
		
		return;
	}
	

}
