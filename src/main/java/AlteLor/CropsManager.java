/*
 * Enforces farming rules through Forge event handlers: where a plant may be placed, random loss of
 * ripe crops when they are harvested or touched by water, limits on hoes and bone meal, removal of
 * dropped saplings, slower crop growth, a per-player hunger counter and random creeper spawns
 * where fluids place blocks. killCropHarvestRandomly is the shared roll behind the break,
 * right-click and water handlers, and it keeps state in waterCacheCrops and the two static
 * counters. Crop-to-biome data is built by loadCropBiomes from BiomeManager's biome-to-crops table
 * and must be assigned to cropBiomes before getCropBiomes is called.
 */
package AlteLor;

import AlteLor.Buildings.Farm;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.block.BlockState;
import net.minecraft.block.CropsBlock;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.CreeperEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.state.Property;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.IWorld;
import net.minecraft.world.LightType;
import net.minecraft.world.World;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CropsManager {
  
  
  private static final Logger LOGGER     = LogManager.getLogger();
  
  /**
   * Maps a crop name to the biomes it may grow in. It stays null until a caller assigns it, and
   * getCropBiomes reads it without a null check.
   */
  public static Hashtable<String, CropBiomes> cropBiomes     = null; 

  /**
   * Holds the biome names for one crop; the constructor seeds the list with the first biome, and
   * later biomes are appended to biomeNames directly.
   */
  public static class CropBiomes {

    public List<String>     biomeNames                               = new ArrayList<>();

    
    
    public CropBiomes(String biomeNames) {
      this.biomeNames.add(biomeNames);
    }
    
  }
  
  /**
   * Inverts BiomeManager's biome-to-crops table into a crop-to-biomes table, stripping
   * "minecraft:" and "biomesoplenty:" from each biome name. For example, plains→[wheat] and
   * minecraft:river→[wheat] give wheat→[plains, river], in Hashtable iteration order. Biomes that
   * differ only by those prefixes become duplicate names under one crop. The returned table is new
   * and is not stored in the static cropBiomes here.
   */
  public static Hashtable<String, CropBiomes> loadCropBiomes(Hashtable<String, BiomeManager.BiomeCrops> biomeCrops) {
    LOGGER.info("CIV: Loading CropBiomes now...");
    
    
    int cnt = 0;
    Hashtable<String,CropBiomes> cropBiomes = new Hashtable<>();
    
    for (String biome : biomeCrops.keySet()) {
      String biomeName = biome.replace("minecraft:","").replace("biomesoplenty:","");
      BiomeManager.BiomeCrops crops = biomeCrops.get(biome);
      
      for (String crop : crops.cropNames) {
        
        if (cropBiomes.get(crop) == null) {
          cropBiomes.put(crop,new CropBiomes(biomeName));
        } else {
          CropBiomes existing = cropBiomes.get(crop);
          // cnt counts each extra biome added to an existing crop entry; it is not returned or
          // logged.
          cnt++;
          existing.biomeNames.add(biomeName);
          cropBiomes.put(crop, existing);
        }
      }
    }
    
    return cropBiomes;
  }

  
  
  
  
  
  /**
   * Returns the crop's biome names sorted alphabetically and joined with ", ", or "UNKNOWN" when
   * the crop has no entry; sorting a copy leaves the stored list order untouched.
   */
  public static String getCropBiomes(String cropName) {
    CropBiomes entry = cropBiomes.get(cropName);
    
    if (entry == null) {
      return "UNKNOWN";
    }
    
    List<String> sortedBiomeNames = new ArrayList<>(entry.biomeNames);
    Collections.sort(sortedBiomeNames);
    return String.join(", ", sortedBiomeNames);
  }
  
  

  
  /**
   * Checks a player placing a plant and cancels at the first failed rule: farmland below, sky
   * light above 10, crop allowed in the chunk's biome, position inside a Farm building and, for
   * soybeans, no soybean among the eight horizontal neighbours. A placement that passes every rule
   * is recorded on the farm through addFarmBlock.
   */
  @SubscribeEvent
  public static void onSeedPlanting(BlockEvent.EntityPlaceEvent event) {
    
    if (!(event.getEntity() instanceof PlayerEntity)) {
      return;
    }
    
    PlayerEntity playerEntity = (PlayerEntity)event.getEntity();
    
    // Players for whom this call is true skip every rule below.
    if (playerEntity.func_184812_l_()) {
      return;
    }
    
    String blockKey = event.getPlacedBlock().func_177230_c().func_149739_a();
    
      // Sugar cane has its own river-biome and sky-light checks. Neither returns after canceling,
      // so one placement can receive both messages and still runs through the crop checks below.
      if (blockKey.equals("block.minecraft.sugar_cane")) {
        String chunkBiome = BiomeManager.getChunkBiome(event.getWorld(),event.getPos());
        
        if (! chunkBiome.contains("river")) {
          main.send(playerEntity, "Sorry, can only plant in the river biomes.");
          event.setCanceled(true);
        }

        
        
        BlockPos blockPos = new BlockPos(event.getPos().func_177958_n(), event.getPos().func_177956_o(), event.getPos().func_177952_p());
        IWorld world = event.getWorld();
        
        int skyLight = world.func_226658_a_(LightType.SKY, blockPos);
        
        // A light level of 10 or lower is refused; 11 and up is allowed.
        if (skyLight <= 10) {
          main.send(playerEntity, "Sorry, there is not enough sunlight here for sugarcane.");
          event.setCanceled(true);
        }
      }
      
    
    
    
    // Only CropsBlock instances and blocks whose key contains pamhc2crops, sweet_berry_bush or
    // pumpkin_seeds go on; every other block is left alone.
    if (
         event.getPlacedBlock().func_177230_c() instanceof CropsBlock ||
         event.getPlacedBlock().func_177230_c().func_149739_a().contains("block.pamhc2crops") ||
         event.getPlacedBlock().func_177230_c().func_149739_a().contains("sweet_berry_bush") ||
         event.getPlacedBlock().func_177230_c().func_149739_a().contains("pumpkin_seeds")
       )
    {
    } else {
      return; 
    }

    event.getPlacedBlock().func_177230_c().func_149739_a();
    // Strips the key down to a bare crop name, e.g. "block.minecraft.carrots" becomes "carrots"
    // and "block.pamhc2crops.pamsoybeancrop" becomes "soybean".
    String cropName = event.getPlacedBlock().func_177230_c().func_149739_a().replace("block.minecraft.", "").replace("block.pamhc2crops.pam", "").replace("crop", "");

    
    // only plant on farmland
    BlockPos blockPos = new BlockPos(event.getPos().func_177958_n(), event.getPos().func_177956_o()-1, event.getPos().func_177952_p());
    // blockPos is one block below the placed plant, and the sky-light and farm lookups below reuse
    // that lower position.
    BlockState blockState = event.getWorld().func_180495_p(blockPos);
    String blockName = blockState.func_177230_c().func_149739_a();
    if (!blockName.contains("farmland")) {
      main.send(playerEntity, "Sorry, can only plant on farmland.");
      event.setCanceled(true);
      return;
    }
    
    
    // we need to be a good amout of sunshine
    
    
    IWorld world = event.getWorld();
    int skyLight = world.func_226658_a_(LightType.SKY, blockPos);
    
    if (skyLight <= 10) {
      main.send(playerEntity, "Sorry, there is not enough sunlight here.");
      event.setCanceled(true);
      return;
    }
    
    
    // LETS FIRST CHECK IF WE CAN PLANT THIS IN THIS BIOME
    String chunkBiome = BiomeManager.getChunkBiome(event.getWorld(),event.getPos());
    // canPlantCropHere and the crop-list lookup use the full namespaced chunkBiome; this stripped
    // form is only used in the player message.
    String shortBiome = chunkBiome.replace("minecraft:", "").replace("biomesoplenty:", "");
    
    // Turns the plural vanilla names into the singular forms used in the biome crop lists, so
    // "carrots" matches "carrot".
    cropName = cropName.replace("carrots", "carrot").replace("beetroots", "beetroot").replace("potatoes", "potato");
    
    if (!canPlantCropHere(playerEntity, chunkBiome,cropName)) {
      if (!playerEntity.func_184812_l_()) {
        event.setCanceled(true);
      }
      main.send(playerEntity, "Sorry, cant plant crop:" + cropName + " in biome *" + shortBiome  + "*" );
      
      
      BiomeManager.BiomeCrops biomeCropObj = BiomeManager.biomeCrops.get(chunkBiome);
      
      if (biomeCropObj == null) {
        LOGGER.info("BIGERROR: we dont have a croplist for this biome!!! " + chunkBiome);
        return;
      }
      
      List<String> cropList = biomeCropObj.cropNames;
      
      // Sorts the biome's shared cropNames list in place, not a copy, before showing it to the
      // player.
      Collections.sort(cropList);
      String cropListString = String.join(", ", cropList);
      main.send(playerEntity, "Crops for this biome: " + cropListString);
      return;
    }
    
    // ok we know we can plant it here lets log it farm log
    Building building = BuildingsManager.getBuildingAtChunk(blockPos);
    
    // No building, or a building that is not a Farm, cancels the placement without a message to
    // the player.
    if (! (building instanceof Farm)) {
      // player isnt allow to plant crops outside a farm 
      event.setCanceled(true);
      return;
    }
    
    
    
    Farm farm = (Farm)building;
    
    
    
    if (cropName.contains("soybean")) {
      
      LOGGER.info("SOYBEAN RULE TRIGGERING. ");
      
      // Counts soybean blocks among the eight neighbours at the plant's own height, skipping the
      // centre; a single one is enough to refuse the planting.
      int cnt = 0; 
      for (int x = -1; x <= 1; ++x) {
        for (int z = -1; z <= 1; ++z) {
              
            
            if (x == 0 && z == 0) {
              continue;
            }
            else {
                    

              BlockPos neighborPos = new BlockPos(event.getPos().func_177958_n() + x, event.getPos().func_177956_o(), event.getPos().func_177952_p() + z);
              BlockState neighborState = event.getWorld().func_180495_p(neighborPos);
              
              String neighborName = neighborState.func_177230_c().func_149739_a();
              if (neighborName.contains("soybean")) {
                cnt++;
              }
            }
        } 
      } 
      
      
      if (cnt > 0) {
        main.send(playerEntity, "Farm Rule: You cannot plant soybeans next to any other soybean (8 adjacent) ");
        event.setCanceled(true);
        return;
      }
      
    }
    
    
    // The key stored on the farm comes from the Registry lookup of the placed block, not from the
    // cropName derived above.
    String cropKey = Registry.field_212618_g.func_177774_c(event.getPlacedBlock().func_177230_c()).toString();
    LOGGER.info("DEBUG cropKey2 = " + cropKey);
    
    farm.addFarmBlock(event.getPos(), cropKey);
    
  }

  /**
   * Names containing "pumpkin" or "garden" may be planted in any biome. Any other crop must appear
   * in that biome's BiomeManager crop list, and a biome with no list refuses every crop. The
   * player argument is not read.
   */
  public static boolean canPlantCropHere(PlayerEntity player, String biomeName,String cropName) {
    
    if (cropName.contains("pumpkin")) {
      return true;
    }
    
    if (cropName.contains("garden")) {
      return true;
    }
    
    BiomeManager.BiomeCrops crops = BiomeManager.biomeCrops.get(biomeName);
    
    if (crops == null) {
      LOGGER.info("ERROR: Biome not found == " + biomeName);
      return false;
    }
    
    
    
    if (!crops.cropNames.contains(cropName)) {
      LOGGER.info("Crop not found in biome Crop = " + cropName);
      return false;
      
    } 
    
    
    
    return true;
    
  }
  
  
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void onHarvestChangeLoot(BlockEvent.BreakEvent event) {
  }
  
  /**
   * Runs when a neighbour update comes from a block whose key contains "water" but not
   * "waterchestnut". Each ripe CropsBlock directly north, south, east or west of it gets a
   * destruction roll through killCropHarvestRandomly, with no player and no event. Any exception
   * is printed and swallowed.
   */
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void onWaterBreakCrops(BlockEvent.NeighborNotifyEvent event) {
    
    try {
    
    if (event.getState().func_177230_c().func_149739_a().contains("waterchestnut")) {
      return; 
    }
    
    if (!event.getState().func_177230_c().func_149739_a().contains("water")) {
      return;
    }
    
    
    BlockPos blockPos = event.getPos().func_177982_a(0, 0, 1);
    BlockState blockState = event.getWorld().func_180495_p(blockPos);

    if (blockState.func_177230_c() instanceof CropsBlock) {
      killCropHarvestRandomly(null,blockState,null,blockPos);
    }
    
    blockPos = event.getPos().func_177982_a(0, 0, -1);
    blockState = event.getWorld().func_180495_p(blockPos);

    if (blockState.func_177230_c() instanceof CropsBlock) {
      killCropHarvestRandomly(null,blockState,null,blockPos);
    }

    
    blockPos = event.getPos().func_177982_a(1, 0, 0);
    blockState = event.getWorld().func_180495_p(blockPos);

    if (blockState.func_177230_c() instanceof CropsBlock) {
      killCropHarvestRandomly(null,blockState,null,blockPos);
    }
    
    blockPos = event.getPos().func_177982_a(-1, 0, 0);
    blockState = event.getWorld().func_180495_p(blockPos);

    if (blockState.func_177230_c() instanceof CropsBlock) {
      killCropHarvestRandomly(null,blockState,null,blockPos);
    }

    } catch (Exception e) {
      e.printStackTrace();
    }
    
  }

  
  /**
   * Rolls when a player breaks a block. A lost roll cancels the break and removes the crop without
   * drops; a won roll lets the normal break and its drops go ahead.
   */
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void onBreakEventHarvestCrops(BlockEvent.BreakEvent event) {
    
    try {
      
    
    PlayerEntity playerEntity = event.getPlayer();
    
    if (playerEntity == null) {
      return;
    }
    BlockState blockState = event.getWorld().func_180495_p(event.getPos());
    
    if (! killCropHarvestRandomly(playerEntity,blockState,event,event.getPos())) {
      return;
    }
    
    } catch (Exception e) {
      e.printStackTrace();
    }

    
  }
  
  
  /**
   * Gives right-clicking a ripe crop on the server the same roll. A lost roll cancels the click
   * and removes the crop without drops.
   */
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void rightClickHarvestCrops(PlayerInteractEvent.RightClickBlock event) {

    PlayerEntity playerEntity = event.getPlayer();
    
    if (playerEntity == null) {
      return;
    }
    if (event.getWorld().field_72995_K) {
      return; // should run on server side
    }
    BlockState blockState = event.getWorld().func_180495_p(event.getPos());
    
    if (killCropHarvestRandomly(playerEntity,blockState,event,event.getPos())) {
    } else {
      return;
    }
    
  }
  
  /**
   * Allows hoeing grass, grass path, dirt path or dirt only in chunks whose building is named
   * "farm", and only from 4 blocks below to 30 blocks above that building's start height. Any
   * other such hoe use is canceled with a message.
   */
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void rightClickUseHoe(PlayerInteractEvent.RightClickBlock event) {

    PlayerEntity playerEntity = event.getPlayer();
    if (playerEntity == null) {
      return;
    }
    if (event.getWorld().field_72995_K) {
      return; // should run on server side
    }
    BlockState blockState = event.getWorld().func_180495_p(event.getPos());
    
    ItemStack stack     = event.getItemStack();
    if (stack.func_190926_b()) {
      return; // empty hand. 
    }
    
    // only if we have a hoe
    if (!stack.func_77973_b().func_77658_a().contains("_hoe")) {
      return;
    }
    
    // only if we have selectec grass, or dirt
    if (
        blockState.func_177230_c().func_149739_a().equals("block.minecraft.grass_block") ||
        blockState.func_177230_c().func_149739_a().equals("block.minecraft.grass_path") ||
        blockState.func_177230_c().func_149739_a().equals("block.minecraft.dirt_path")  ||
        blockState.func_177230_c().func_149739_a().equals("block.minecraft.dirt")
        ) {
    } else {
      return;
    }
    
    // Chunk coordinates come from shifting block x and z right by 4; for example, x=37, z=-5 gives
    // "2,-1".
    String chunkKey = (event.getPos().func_177958_n() >> 4) + "," + (event.getPos().func_177952_p() >> 4);
    
    Building building = BuildingsManager.get(chunkKey);
    
    // we need a farm.
    if (building == null || !( building.getName().equals("farm"))) {
      main.send(playerEntity,"Cannot use hoe unless you are on a farm!");
      event.setCanceled(true);
      return;
    }
    
    // DO Y LEVEL CHECKS, CANT BE TOO FAR OFF THE FARM BUILDING Y level
    if (event.getPos().func_177956_o() < building.getStartPos().func_177956_o() - 4) {
      main.send(playerEntity,"Cannot go below your farm building y level!");
      event.setCanceled(true);
      return;
    
    }
    // Example: a farm that starts at y 64 allows hoeing from y 60 to y 94.
    if (event.getPos().func_177956_o() > building.getStartPos().func_177956_o() + 30) {
      main.send(playerEntity,"Cannot go above your farm building y level!");
      event.setCanceled(true);
      return;
    }
    
    
  }
  
  
  /**
   * Handles a server-side right-click with bone meal. The stack loses two extra items, and if the
   * player has the bonemealSpreader skill and is inside a farm, every CropsBlock in a box around
   * the clicked block gets the growth call.
   */
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void rightClickUseBonemeal(PlayerInteractEvent.RightClickBlock event) {

    PlayerEntity playerEntity = event.getPlayer();
    if (playerEntity == null) {
      return;
    }
    if (event.getWorld().field_72995_K) {
      return; // should run on server side
    }
    BlockState blockState = event.getWorld().func_180495_p(event.getPos());
    
    ItemStack stack     = event.getItemStack();
    if (stack.func_190926_b()) {
      return; // empty hand. 
    }
    
    // only on bonemeal
    if (stack.func_77973_b() != Items.field_196106_bc) {
      return;
    }
    
    // using bonemeal costs two extra
    stack.func_190920_e(stack.func_190916_E() - 2);
    
    // The two-item charge has already been taken by this point, so players without the skill or
    // outside a farm still pay it.
    Player player = Player.getByName(playerEntity.func_195047_I_());
    if (player == null) {
        return;
    }
    
    if (!player.hasSkill("bonemealSpreader")) {
      return;
    }
    
    LOGGER.info("DEBUG spreading bonemeal on a farm");
    
    // The farm test uses the building the player is inside, not the building at the clicked
    // position.
    Building building = player.getBuildingInside();
    if (building == null || !( building.getName().equals("farm"))) {
      return;
    }
    // check a 4*3*4 area around the clicked block and give all crops in it bonemeal
    
    World world = event.getWorld();
    BlockPos atPos = new BlockPos(event.getPos());
    
    // The offsets run -1..1 in y and -2..1 in x and z, so 3×4×4 = 48 blocks are visited, reaching
    // two blocks toward negative x and z but only one toward positive.
    for (int yy = -1; yy <= 1; ++yy)
    {
      for (int zz = -2; zz <= 1; ++zz)
      {
        for (int xx = -2; xx <= 1; ++xx)
        {
          
          BlockPos newPos = new BlockPos(atPos).func_177982_a(xx, yy, zz);
          blockState = world.func_180495_p(newPos);
          
          
          if (blockState.func_177230_c() instanceof CropsBlock) {
            
            LOGGER.info("  DEBUG " + newPos + " adding bonemeal now onto " + blockState.func_177230_c().getRegistryName().toString());
            CropsBlock cropsBlock = (CropsBlock)blockState.func_177230_c();
            cropsBlock.func_176487_g(world, newPos, blockState);
            
            continue;
            
          }
          
        }
      }
    }
    
  }
  
  
  /**
   * Cancels every farmland trample event, whatever entity caused it.
   */
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void onBreakEventHarvestCrops(BlockEvent.FarmlandTrampleEvent event) {
    
    event.setCanceled(true);
    
  }
  
  /**
   * Keys are "x,y,z" strings of crop positions already rolled by the water path; the stored value
   * is only a marker. Nothing in this class removes keys.
   */
  public static ConcurrentHashMap<String,Integer> waterCacheCrops          = new ConcurrentHashMap<>();
  
  /**
   * Rolls whether a ripe crop at blockPos survives and returns true only when the crop was
   * destroyed. Survival chance per 100 starts at 36, adds 40 for wheat, beet, carrot and potato,
   * adds 9 per building level and, with lessCropBreaking, the rounded-up farmer level, then is
   * capped at 90. Example: carrots in a level-2 building give 36 + 40 + 18 = 94, capped to 90, so
   * 10 rolls in 100 destroy the crop.
   */
  public static boolean killCropHarvestRandomly(PlayerEntity playerEntity, BlockState blockState, Event event, BlockPos blockPos) {
  
    boolean ripeCropPlant = false;
    if (!(blockState.func_177230_c() instanceof CropsBlock)) {
      return false;
    }
    
    Player player = null;
    
    if (playerEntity != null) {
      player = Player.getByName(playerEntity.func_195047_I_());
    }
    
    
    CropsBlock        crops     = (CropsBlock)blockState.func_177230_c();
    
    // Only a true result from this CropsBlock state check counts as ripe; unripe crops return
    // false before any roll.
    if (crops.func_185525_y(blockState)) {
      ripeCropPlant = true;
    }
    

    if (!ripeCropPlant) {
      return false;
    }
    
    
    // positions already hit by water are skipped from then on
    
    String key = blockPos.func_177958_n() + "," + blockPos.func_177956_o() + "," + blockPos.func_177952_p();
    
    // A cached position also blocks later player harvest rolls, not only further water rolls.
    Integer found = waterCacheCrops.get(key);
    if (found != null) {
      return false;
    }

    // Only the water path, which passes a null event, records the position.
    if (event == null) {
      waterCacheCrops.put(key,1);
    }
    
    int baseSuccessRate = 36;
    
    if (blockState.func_177230_c().func_149739_a().contains("wheat") ||
        blockState.func_177230_c().func_149739_a().contains("beet")  ||
        blockState.func_177230_c().func_149739_a().contains("carrot")  ||
        blockState.func_177230_c().func_149739_a().contains("potato")
        ) {
      
     
      baseSuccessRate += 40;
     
      
    }   
    
    
    Building building = BuildingsManager.getBuildingAtChunk(blockPos);
    if (building != null)  {
      baseSuccessRate += building.getLevel() * 9;
    }

    
    if (player != null && player.hasSkill("lessCropBreaking")) {
      int p = (int)Math.ceil(player.getRoleLevel("farmer"));
      baseSuccessRate += p;
    }

    
    // max is 90
    if (baseSuccessRate > 90) {
      baseSuccessRate = 90;
    }
    
    // A farmer level of 20 or more sets the rate to 1000, above any nextInt(100) result, so the
    // crop always survives.
    if (player != null && player.getRoleLevel("farmer") >= 20) {
      baseSuccessRate = 1000;
    }
    
    

    // now chance of destroying all the seeds we planted
    Random rand = new Random();
    // nextInt(100) gives 0..99, so a rate of 90 survives on 0..89, which is 90 results in 100.
    int randomNum = rand.nextInt(100);
    
    
    if (randomNum < baseSuccessRate) {
      // These static counters are plain ints, updated without synchronization.
      harvestedCropCounter++;
      return false;
    } else {
      destroyedCropCounter++;
      
      // With no player, the world comes from main.currentServer, not from the event that caused
      // the water update.
      World world = playerEntity != null ? playerEntity.field_70170_p : main.currentServer.func_71218_a(World.field_234918_g_);
      
      // When an event triggered this, the block is removed without drops, and cancelling the event
      // keeps the original break or click from acting on the crop as well.
      if (event != null) {
        world.func_175655_b(blockPos, false);
        event.setCanceled(true);
      } else {
        // Water destruction removes the block with drops, since there is no event to cancel.
        world.func_175655_b(blockPos, true);
      }
      
    }
    
    return true;
    
  }
  
  /**
   * Returns the value of the state's property named "age", or 0 if the block has none. If several
   * properties matched, the last one would win.
   */
  public static int getPlantAge(BlockState blockState) {
    
    
    int age = 0;
    
    for (Property prop : blockState.func_235904_r_()) {
      
      if (prop.func_177701_a().equals("age")) {
        
        age = (Integer)blockState.func_177229_b(prop);
        
      }
    }
    
    return age;
  }
  
  public static int destroyedCropCounter = 0;
  public static int harvestedCropCounter = 0;

  
  /**
   * On the server, sapling item entities entering a chunk are removed 40 times in 100. Any whose
   * text contains "dead" are always removed.
   */
  @SubscribeEvent
  public static void onEntityEnteringChunk(EntityEvent.EnteringChunk event) {
    if (event.getEntity().field_70170_p.field_72995_K) {
      return;
    }
    if (!(event.getEntity() instanceof ItemEntity)) {
      return;
    }
    
    if (! event.getEntity().func_200200_C_().toString().contains("sapling")) {
      return;
    }
      
    Random rand = new Random();
    int randomNum = rand.nextInt(100);
    
    // dead saplings are always removed
    if (event.getEntity().func_200200_C_().toString().contains("dead")) {
      randomNum = 1;
    }
    

    if (randomNum < 40) {
      event.getEntity().func_70106_y();
    }
    
  }
  
  /**
   * The number of ticks between hunger applications for each player.
   */
  static int hungerTickMax = 500;
  
  /**
   * Counts each player's hunger tick down once per server-side player tick. On reaching 0 it
   * resets to hungerTickMax and applies the 0.5F call to the player, so with 500 it fires once
   * every 501 ticks. A negative counter matches neither branch and stays where it is.
   */
  @SubscribeEvent
  public static void hunger(TickEvent.PlayerTickEvent event) {
    
    if (event.player.field_70170_p.func_201670_d()) {
      
      // server side only currently
      return;
    }
    
    PlayerEntity playerEntity = event.player;
    Player player = Player.getByName(playerEntity.func_195047_I_());
    if (player == null) {
      LOGGER.info("Error player null in hunger tick event.");
      return;
    }
    
    if (player.getHungerTick() > 0) {
      player.setHungerTick(player.getHungerTick()-1);
    } else if (player.getHungerTick() == 0) {
      player.setHungerTick(hungerTickMax);
      playerEntity.func_71020_j(0.5F);
    
    }

  }
  
  
  /**
   * Maps a city's hourly growth to a level from 1 to 8 using the thresholds 100, 200, 500, 800,
   * 1300, 1800 and 2300. For example, 650 gives 4 and anything above 2300 gives 8; zero and
   * negative values give 1.
   */
  public static int getGrowthLevel(int growth)  {
    int level = 1;
    
    if (growth <= 100) {
      level = 1;
    } else if (growth <= 200) {
      level = 2;
    } else if (growth <= 500) {
      level = 3;
    } else if (growth <= 800) {
      level = 4;
    } else if (growth <= 1300) {
      level = 5;
    } else if (growth <= 1800) {
      level = 6;
    } else if (growth <= 2300) {
      level = 7;
    } else {
      level = 8;
    }
    
    
    return level;
  }
  
  /**
   * Lets a crop growth step go ahead only by chance: 50 in 100 outside city plots, or 6 × the
   * city's growth level inside one, which is 6 at level 1 up to 48 at level 8. A denied step
   * returns early; an allowed step in a Farm chunk stamps farm.lastTimeGrew with the current epoch
   * milliseconds.
   */
  @SubscribeEvent
  public static void slowCropsEvent(BlockEvent.CropGrowEvent.Pre event) { 
    
    BlockPos blockPos = event.getPos();
    BlockState blockState = event.getWorld().func_180495_p(blockPos);
    blockState.func_177230_c();
    
    // crops grow randomly
    Random rand = new Random();
    int randomNum = rand.nextInt(100);
    
    
    int baseSuccessRate = 0;
    
    String chunkKey = (event.getPos().func_177958_n() >> 4) + "," + (event.getPos().func_177952_p() >> 4);
    CityPlot cityPlot = CityPlot.get(chunkKey);
    if (cityPlot == null) {
      baseSuccessRate = 50;
    } else {
      City city = City.get(cityPlot.getCityId());
      // Example: hourly growth 650 gives level 4, so 24 growth steps in 100 are allowed.
      int level = getGrowthLevel(city.getHourlyGrowth());
      baseSuccessRate = 6 * level;
    
    
    }
    
    
    if (randomNum < baseSuccessRate) {
    } else {
      event.setResult(Event.Result.DENY);
      return;
    }
    
    // record when the farm's crops last grew
    Building building = BuildingsManager.get(chunkKey);
    if (building instanceof Farm) {
      Farm farm = (Farm)building;
      Instant instant = Instant.now();
      
      // time stamp that we grew.
      farm.lastTimeGrew = instant.toEpochMilli();
      
    
    }
    
  }
  
  /**
   * Each time a fluid places a block, 5 times in 100 a creeper spawns two blocks above that
   * position. The placed block itself is never changed.
   */
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void stopCobblestoneGenerator(BlockEvent.FluidPlaceBlockEvent event) { 
    
    event.getNewState();
    event.getPos();
    
    Random rand = new Random();
    int randomNum = rand.nextInt(100);
    
    
    // occasionally spawn a creeper near the placed block
    if (randomNum < 5 && event.getWorld() instanceof World) {
      World world = (World)event.getWorld();
      Entity entity = new CreeperEntity(EntityType.field_200797_k, world);
      
      // rand.nextInt(5) - 2 gives x and z offsets from -2 to 2.
      entity.func_70107_b(event.getPos().func_177958_n() + rand.nextInt(5) - 2, event.getPos().func_177956_o() + 2, event.getPos().func_177952_p() + rand.nextInt(5) - 2);
      world.func_217376_c(entity);
    }
  }

  @SubscribeEvent
  public static void onAttack(LivingDamageEvent event) {
  
    // is player attacked damage
    if (!(event.getSource().func_76346_g() instanceof PlayerEntity)) {
      return;
    }
    
    PlayerEntity  playerEntity = (PlayerEntity)event.getSource().func_76346_g();
  }
}
