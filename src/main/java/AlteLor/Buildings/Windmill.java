/*
 * Runs a building that, once a minute, plants crops into the Farm buildings in the eight chunks
 * around its own, using one seed from its input chests for each block it plants. process1Minute
 * calls tryPlantingFarms, which sets a planting budget and refreshes inputChests. It then asks
 * getFarmToPlant, pass after pass, for the neighbouring farm furthest behind on the current layer
 * and hands that farm to plantFarm, which walks the farm's block list one row at a time. Progress
 * is shared state: windmillLayer lives on the windmill, and currRow, currBlock and currLayerDone
 * live on each Farm. When no farm has work left, moveToNextLayer advances the layer and resets
 * that progress. Seeds that could not be found collect in seedsNotFound, which drives occasional
 * reminders and the getInfo report.
 */
package AlteLor.Buildings;

import AlteLor.BiomeManager;
import AlteLor.Building;
import AlteLor.BuildingsManager;
import AlteLor.main;

import com.google.gson.JsonObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Windmill extends Building {

    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();
    private static JsonObject configJson;
    String plantDirection = "VERTICAL";
    /**
     * Index of the farm layer being planted, shared by all neighbouring farms. The field
     * initializer runs after super, so every new instance starts at layer 0, including one loaded
     * from the database.
     */
    int windmillLayer = 0;
    /**
     * Refreshed at the start of each tryPlantingFarms run. plantFarm takes seeds from it, so
     * plantFarm depends on that refresh having happened first.
     */
    ArrayList<ChestTileEntity> inputChests;

    /**
     * A set, so each missing seed name is recorded once per run. It is cleared at the start of
     * every run, so getInfo reports only the latest run's shortages.
     */
    Set<String> seedsNotFound = new HashSet<String>();

    /*
    Load windmill from Database
     */
    public Windmill(ResultSet rst) throws SQLException {
        super(rst);
    }

    public Windmill(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }

    public Windmill() {
    }


    public static void parseConfig() {
    }


    @Override
    public void process1Minute(World world) {
        tryPlantingFarms();
    }


    public void tryPlantingFarms() {
        boolean debug = false;

        try {

            seedsNotFound.clear();

            int plantAmount = 16; // default, plant only 16 seeds per minute
            // Each bonus is a rounded share of the base 16 and they stack: cheaplabor adds 8,
            // seediness adds 4 and waterwheel near a river adds 16, so with all three the budget
            // is 44.
            int bonusAmount = 0;
            if (getCiv().hasPolicy("cheaplabor")) {
                bonusAmount += (int) Math.round(plantAmount * 0.50);
            }
            if (getCiv().hasPolicy("seediness")) {
                bonusAmount += (int) Math.round(plantAmount * 0.25);
                LOGGER.info("DEBUG POLICY in windmill seediness found new bonusAmount=" + bonusAmount);
            }
            if (getCiv().hasPolicy("waterwheel") && BiomeManager.isNearRiver(this)) {
                bonusAmount += (int) Math.round(plantAmount * 1.00);
            }
            plantAmount += bonusAmount;


            if (debug) LOGGER.info("\n\n");
            if (debug)
                LOGGER.info("Trying to plant from Windmill #" + getId() + " at " + getChunkKey() + " now!");

            // The chests are looked up again every minute in the server world selected by
            // World.field_234918_g_.
            inputChests = getInputChestEntities(main.currentServer.func_71218_a(World.field_234918_g_));

            if (inputChests == null) {
                LOGGER.info("ERROR: No input chest exists for windmill...");
                return;
            }

            if (areAllChestsEmpty(inputChests)) {
                if (debug)
                    LOGGER.info("All chests for this Windmill #" + getId() + " are empty... cannot continue planting now!");

                Random rand = new Random();
                // nextInt(30) returns 0 to 29, so matching 1 gives a 1-in-30 chance each minute,
                // which keeps the empty-windmill warning infrequent.
                int randomNum = rand.nextInt(30);
                if (randomNum == 1) {
                    sendToCivAndDiscord("  \247c" + getCity().getName() + ": Windmill #" + getId() + " is empty, please refill with seeds now.");
                }

                return;
            }

            // plant N seeds for each pass

            int plantedSeeds = 0;
            // seedsLeft is the budget still unspent, so a farm reached in a later pass can only
            // plant what earlier passes left over.
            int seedsLeft = plantAmount;
            // There are at most 6 passes. Each pass either plants into one farm or, when no farm
            // has the current layer pending, moves to the next layer. For example, with a budget
            // of 16, pass 0 might plant 10 before its row ends, and pass 1 then picks a farm again
            // with 6 seeds left.
            for (int windmillPassNum = 0; plantedSeeds < plantAmount && windmillPassNum < 6; windmillPassNum++) {
                if (debug) LOGGER.info("#################################################");
                if (debug)
                    LOGGER.info("Windmill #" + getId() + " Pass Num: " + windmillPassNum + " Layer: " + windmillLayer + " seedsLeft=" + seedsLeft);

                Farm farm = getFarmToPlant(windmillLayer);

                if (farm == null) {
                    if (debug)
                        LOGGER.info("NOTICE: No farm layer was found to plant... try moving up a layer.");
                    moveToNextLayer();

                } else {
                    // try planting in the current farm now

                    int seedsPlanted = plantFarm(farm, windmillLayer, seedsLeft);
                    // The returned count can be 0, for example when every seed in a row is
                    // missing; that pass is then used up without planting anything.
                    plantedSeeds += seedsPlanted;
                    seedsLeft -= seedsPlanted;
                    if (debug)
                        LOGGER.info("We planted " + seedsPlanted + " seeds in that farm.  seeds left = " + seedsLeft);
                }
            }

            if (debug)
                LOGGER.info("This Windmill planted " + plantedSeeds + " / " + plantAmount + " seeds total in 5 passes.\n\n");

            // add to msg to tell the civ we need some seeds in this windmill
            if (seedsNotFound != null && seedsNotFound.size() > 0) {
                // This reminder has the same 1-in-30 chance. The civ message carries the \247c
                // colour code, and the Discord message is sent without it.
                Random rand = new Random();
                int randomNum = rand.nextInt(30);
                if (randomNum == 1) {
                    // The namespace prefixes are stripped everywhere, but "crop$" is anchored to
                    // the end of the whole joined string, so only the last listed name loses a
                    // trailing "crop". For example, "minecraft:wheat_seeds,
                    // pamhc2crops:pamtomatocrop" becomes "wheat_seeds, tomato".
                    getCiv().sendCiv("  \247c" + getCity().getName() + ": Windmill #" + getId() + " is short some seeds, please come bring " +
                            String.join(", ", seedsNotFound).replaceAll("minecraft:", "").replaceAll("pamhc2crops:pam", "").replaceAll("crop$", ""));
                    getCiv().sendToDiscord(getCity().getName() + ": Windmill #" + getId() + " is short some seeds, please come bring " +
                            String.join(", ", seedsNotFound).replaceAll("minecraft:", "").replaceAll("pamhc2crops:pam", "").replaceAll("crop$", ""));
                }
            }


        } catch (Exception e) {
            // Any exception ends this minute's work after logging it. The next run starts over,
            // with seedsNotFound cleared.
            LOGGER.info("Error in tryPlantingFarms, come help me!");
            e.printStackTrace();
        }
    }

    /**
     * Plants up to plantAmount blocks of the given layer in farm, but only in rows whose relative
     * x is at most farm.currRow, and returns how many it planted. It stops when the budget is
     * spent, when it passes the layer's end (marking the layer done), when it reaches the first
     * block beyond the current row (advancing currRow), or after 300 iterations.
     */
    public int plantFarm(Farm farm, int windmillLayer, int plantAmount) {
        boolean debug = false;

        int onlyDoRowNum = farm.currRow; // only plant 1 row right now (16 squares)
        World world = main.currentServer.func_71218_a(World.field_234918_g_);

        int plantedCnt = 0;


        // use farm.currBlock to keep track of how far along in the rows of this farm we are
        farm.currBlock = 0;

        // loop until we plant plantAmount blocks successfully

        int attempts = 0;
        // The attempts cap also bounds the null-layer and null-block paths, which continue without
        // advancing currBlock and would otherwise repeat the same index.
        while (plantAmount > 0 && attempts < 300) {
            attempts++;

            ArrayList<FarmBlock> currFarmLayer = farm.farmLayers.get(windmillLayer);
            if (currFarmLayer == null) {
                LOGGER.info(attempts + ".(attempt) NOTICE: Farm layer does not exist, is null for layer=" + farm.currLayer + " error, shouldnt be here ever. ");
                continue;
            }

            if (farm.currBlock >= currFarmLayer.size()) {
                if (debug)
                    LOGGER.info(" Notice -- last block in layer " + windmillLayer + " currBlock = " + farm.currBlock + " mark curr layer done now!");
                // Reaching the end of the list resets the cursor and sets currLayerDone, so
                // getFarmToPlant skips this farm until moveToNextLayer clears the flag.
                farm.currRow = 0;
                farm.currBlock = 0;

                farm.currLayerDone = true;
                return plantedCnt;
            }


            FarmBlock farmBlock = currFarmLayer.get(farm.currBlock);
            if (farmBlock == null) {
                LOGGER.info("ERROR: Farm block here is null!!! shouldnt happen currBlock = " + farm.currBlock);
                continue;
            }
            if (debug) LOGGER.info("Checking on farmBlock # " + farm.currBlock + " at " + farmBlock.getBlockPos());


            // func_177958_n is the block's x, so a row is a relative x value. Stopping at the
            // first larger x assumes the layer's blocks are ordered by x. For example, with
            // currRow 0, the first block with x=1 sets currRow to 1 and returns, and the next call
            // walks rows 0 and 1.
            if (farmBlock.getBlockPos().func_177958_n() > onlyDoRowNum) {

                if (debug) LOGGER.info("Got onto next row now, stopping here...");
                farm.currRow = farmBlock.getBlockPos().func_177958_n();
                return plantedCnt;
            }

            // Farm block positions are relative to the farm's chunk. For example, relative
            // (3,64,5) in chunk (2,-1) becomes absolute (35,64,-11).
            BlockPos absBlockPosition = farmBlock.blockPos.func_177982_a(farm.getChunkX() * 16, 0, farm.getChunkZ() * 16);
            BlockState currBlockState = world.func_180495_p(absBlockPosition);

            // - 1: skip, already planted
            boolean blockIsPlanted = isAlreadyPlanted(world, currBlockState, farmBlock.cropName);
            if (blockIsPlanted) {
                farm.currBlock++;
                continue;
            }

            // - 2: skip, no farmland currently in world where planting area is at
            boolean blockIsFarmland = isFarmlandHere(world, absBlockPosition.func_177982_a(0, -1, 0)); // check for farmland below where we could plant now
            if (!blockIsFarmland) {
                farm.currBlock++;
                continue;
            }

            // - 3: skip, the spot above the farmland is not air, we need it in order to plant
            boolean blockIsAir = isAirBlock(world, currBlockState);
            if (!blockIsAir) {
                farm.currBlock++;
                continue;
            }

            //4. check if we have the seed

            String seedName = farmBlock.cropName;
            // For these vanilla crops the block key differs from the item that plants it, so the
            // key is mapped to that item, for example wheat to wheat_seeds. Any other crop key is
            // looked up in the chests unchanged.
            if (seedName.equalsIgnoreCase("minecraft:wheat")) seedName = "minecraft:wheat_seeds";
            if (seedName.equalsIgnoreCase("minecraft:beetroots")) seedName = "minecraft:beetroot_seeds";
            if (seedName.equalsIgnoreCase("minecraft:carrots")) seedName = "minecraft:carrot";
            if (seedName.equalsIgnoreCase("minecraft:potatoes")) seedName = "minecraft:potato";
            if (seedName.equalsIgnoreCase("minecraft:sweet_berry_bush"))
                seedName = "minecraft:sweet_berries";

            // try remove seed from the windmill now (only remove 1 seed)
            boolean seedFound = removeSingleItem(inputChests, seedName);
            if (!seedFound) {
                if (debug) {
                    LOGGER.info("  WORDSorry, seed was not found in windmill, cannot plant = " + seedName);
                }

                // Only this block is skipped. The rest of the row is still tried, so every missing
                // seed type in the row gets recorded.
                seedsNotFound.add(seedName);
                farm.currBlock++;
                continue;
            }


            // The placed block comes from cropName, not seedName, and is set in its default state.
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(farmBlock.cropName));
            if (block != null) {
                BlockState newBlockState = block.func_176223_P();

                plantSeed(world, absBlockPosition, newBlockState, farmBlock.cropName);

                // update counters
                plantAmount--;
                plantedCnt++;

            } else {
                LOGGER.info("ERROR: couldnt find a block from key =" + farmBlock.cropName);
            }

            farm.currBlock++;
        }

        return plantedCnt;
    }


    public static boolean isFarmlandHere(World world, BlockPos blockPos) {
        BlockState currBlockState = world.func_180495_p(blockPos);
        // The check compares the block's translation key against the farmland key; it does not
        // test the block instance.
        if (currBlockState.func_177230_c().func_149739_a().equals("block.minecraft.farmland")) {
            return true;
        }
        return false;
    }

    public boolean isAlreadyPlanted(World world, BlockState currBlockState, String cropKey) {
        // The block's registry key, such as "minecraft:wheat", is compared case-sensitively with
        // the crop key, unlike the case-insensitive seed mapping.
        String cropKey2 = Registry.field_212618_g.func_177774_c(currBlockState.func_177230_c().getBlock()).toString();
        if (cropKey.equals(cropKey2)) {
            return true;
        }
        return false;
    }

    public boolean isAirBlock(World world, BlockState currBlockState) {
        // Both ordinary air and cave air count as free space for planting.
        if (currBlockState.func_177230_c().func_149739_a().equals("block.minecraft.air") || currBlockState.func_177230_c().func_149739_a().equals("block.minecraft.cave_air")) {
            return true;
        }
        return false;
    }

    public void plantSeed(World world, BlockPos absBlockPosition, BlockState newBlockState, String cropKey) {
        LOGGER.info(" ++Planting seed " + cropKey + " block now at absBlockPosition = " + absBlockPosition);
        // Flag 3 combines Minecraft's block-update flag (1) and its send-to-clients flag (2).
        world.func_180501_a(absBlockPosition, newBlockState, 3);
    }


    /**
     * Scans the eight neighbour positions and returns the farm with the lowest current row among
     * those that have this layer and have not finished it, or null if none qualifies. This keeps
     * the farms planting roughly in step.
     */
    public Farm getFarmToPlant(int windmillLayer) {
        boolean debug = false;

        // loop around farm 0 -> 7 and return the unfinished farm with the lowest current row

        Farm minFarm = null;
        int minLayer = 0;
        int minRow = -99999;

        int nearFarmCnt = 0;
        for (int p = 0; p <= 7; p++) {

            Farm pFarm = getPFarm(this.getChunkX(), this.getChunkZ(), p);


            if (pFarm != null) {

                ArrayList<FarmBlock> currFarmLayer = pFarm.farmLayers.get(windmillLayer);

                if (currFarmLayer == null) {
                    if (debug)
                        LOGGER.info("  DEBUG " + p + " Farm at " + pFarm.getChunkKey() + " layers are empty here.. skipping...");

                } else if (pFarm.currLayerDone) {
                    if (debug)
                        LOGGER.info("  DEBUG " + p + " Farm at " + pFarm.getChunkKey() + " layer already DONE now...");

                } else {
                    nearFarmCnt++;

                    int pLayer = pFarm.getFarmCurrLayer();
                    int pRow = pFarm.getFarmCurrRow();
                    if (debug)
                        LOGGER.info("  DEBUG " + p + " Farm at " + pFarm.getChunkKey() + " has currLayer = " + pLayer + " and pRow = " + pRow);


                    if (!pFarm.currLayerDone) {

                        // Only a strictly lower row replaces the current pick, so on ties the farm
                        // with the lower p index wins.
                        if (minFarm == null) {
                            minFarm = pFarm;
                            minRow = pRow;

                        } else if (pRow < minRow) {
                            minFarm = pFarm;
                            minRow = pRow;
                        }

                    }
                }
            }
        }

        if (minFarm != null) {
            if (debug)
                LOGGER.info("DEBUG MIN FARM CHOSEN IS Farm at " + minFarm.getChunkX() + "," + minFarm.getChunkZ() + " has currLayer =" + minFarm.currLayer + " and pRow = " + minFarm.currRow);
        } else {
            if (debug) LOGGER.info("No min farm layer was found...");
        }

        return minFarm;
    }

    /**
     * Advances windmillLayer and reopens that layer on every neighbour farm by clearing its done
     * flag, row and block cursors.
     */
    public void moveToNextLayer() {
        windmillLayer++;

        // mark entire layer's uncompleted

        int goodLayer = 0;
        for (int p = 0; p <= 7; p++) {
            Farm pFarm = getPFarm(this.getChunkX(), this.getChunkZ(), p);
            if (pFarm != null) {
                if (pFarm.farmLayers.get(windmillLayer) != null)
                    goodLayer++;

                // The reset applies to every neighbour farm, including farms without the new
                // layer, and it happens before any wrap back to layer 0.
                pFarm.currLayerDone = false;
                pFarm.currRow = 0;
                pFarm.currBlock = 0;
            }
        }

        // If no neighbour has the new layer, planting wraps to layer 0. For example, with farms of
        // 3 layers, moving from layer 2 to layer 3 finds none and restarts at 0.
        if (goodLayer == 0) {
            windmillLayer = 0;
        }

    }

    /**
     * Maps p from 0 to 7 clockwise around the windmill's chunk: even values are corners starting
     * at (x-1,z-1), and odd values are the sides between them. Any other p leaves the windmill's
     * own chunk key. It returns null unless the building there is a Farm.
     */
    public Farm getPFarm(int chunkX, int chunkZ, int p) {
        int xx = chunkX;
        int zz = chunkZ;

        switch (p) {
            // the 4 corners
            case 0:
                xx = chunkX - 1;
                zz = chunkZ - 1;
                break;
            case 2:
                xx = chunkX + 1;
                zz = chunkZ - 1;
                break;
            case 4:
                xx = chunkX + 1;
                zz = chunkZ + 1;
                break;
            case 6:
                xx = chunkX - 1;
                zz = chunkZ + 1;
                break;

            // the 4 sides (N E S W)
            case 1:
                zz = chunkZ - 1;
                break;
            case 3:
                xx = chunkX + 1;
                break;
            case 5:
                zz = chunkZ + 1;
                break;
            case 7:
                xx = chunkX - 1;
                break;
        }

        // Buildings are keyed by "chunkX,chunkZ". For example, a windmill in chunk (10,-3) with
        // p=2 looks up "11,-4".
        Building building = BuildingsManager.get(xx + "," + zz);
        if (building instanceof Farm) {
            return (Farm) building;
        }


        return null;
    }


    @Override
    public void getInfo(PlayerEntity playerEntity) {

        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));


        super.getInfo(playerEntity);

        if (seedsNotFound.size() > 0) {
            // Unlike the periodic reminder, this version also strips the bare "pamhc2crops:"
            // prefix and removes "crop" anywhere in the names.
            main.send(playerEntity, "  \247cWindmill is short some seeds, please come bring " +
                    String.join(", ", seedsNotFound)
                            .replaceAll("minecraft:", "")
                            .replaceAll("pamhc2crops:pam", "")
                            .replaceAll("pamhc2crops:", "")
                            .replaceAll("crop", "")
            );
        }

    }


}
