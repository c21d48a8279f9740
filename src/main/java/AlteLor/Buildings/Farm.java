/*
 * Farm building that records crop positions and groups them into height layers for planting.
 * addFarmBlock collects positions in farmBlocks, keyed by chunk-relative "x,y,z". saveFarmLayers
 * merges those with the saved layers, keeping an old block only while farmland is still below it.
 * It then sorts all blocks by Y, splits them into layers whenever Y rises 5 or more above a
 * layer's first block, orders each layer by X then Z, and writes LAYERn lines into extraData. The
 * ResultSet constructor parses those lines back into farmLayers, and both building constructors
 * force-load the farm's chunk. Of the public progress fields, only currRow is assigned here, by
 * getFarmCurrRow.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.Player;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.world.ForgeChunkManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Farm extends Building {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();
    /**
     * Blocks not yet saved, kept in insertion order. Re-adding the same spot replaces its crop,
     * because the key is the relative position. The map is emptied at the end of every save.
     */
    private Map<String, FarmBlock> farmBlocks = new LinkedHashMap<>();
    public int currLayer = 0;
    /**
     * -99999 means the row has not been worked out yet; getFarmCurrRow fills it in on first use.
     */
    public int currRow = -99999;
    public int currBlock = 0;
    public boolean currLayerDone = false;

    public long lastTimeGrew = 0;

    /**
     * Layers keyed 0, 1, 2 and so on. Loops read them with indexes 0 to size-1, so the keys must
     * stay contiguous from 0.
     */
    public Map<Integer, ArrayList<FarmBlock>> farmLayers = new LinkedHashMap<>();

    public Farm(ResultSet rst) throws SQLException {
        super(rst);

        try {
            //parse the extraData for our farm blocks
            if (!rst.getString("extraData").equals("")) {
                String extraData = rst.getString("extraData");
                // Each match captures one layer's text up to its newline. Layers are numbered in
                // the order found, not by the digit in the text. Example:
                // "LAYER0=1,64,2,wheat;3,64,2,carrot;\n" gives layer 0 with two blocks, and the
                // trailing ";" adds no empty entry because String.split drops trailing empty
                // strings.
                Pattern regex = Pattern.compile("LAYER[0-9]=(.*?)\n");
                Matcher m = regex.matcher(extraData);
                int layerNum = 0;
                while (m.find()) {
                    ArrayList<FarmBlock> currFarmLayer = new ArrayList<>();
                    String[] blocks = m.group(1).split(";");
                    for (String block : blocks) {
                        String[] fields = block.split(",");
                        BlockPos blockPos = new BlockPos(Integer.parseInt(fields[0]), Integer.parseInt(fields[1]), Integer.parseInt(fields[2]));
                        FarmBlock farmBlock = new FarmBlock(blockPos, fields[3]);
                        currFarmLayer.add(farmBlock);
                    }
                    farmLayers.put(layerNum, currFarmLayer);
                    layerNum += 1;
                }
                LOGGER.info("How many layers do we have? = " + farmLayers.keySet().size());
                for (int i = 0; i < farmLayers.keySet().size(); i++) {
                    int c = 0;
                    for (FarmBlock farmBlock : farmLayers.get(i)) {
                        c += 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //keep the farm chunk always on
        ForgeChunkManager.forceChunk((ServerWorld) main.currentOverworld, "worldzciv", getStartPos().func_177982_a(0, -20, 0), getChunkX(), getChunkZ(), true, true);
    }

    public Farm(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);

        //keep the farm chunk always on
        ForgeChunkManager.forceChunk((ServerWorld) main.currentOverworld, "worldzciv", getStartPos().func_177982_a(0, -20, 0), getChunkX(), getChunkZ(), true, true);
    }

    public Farm() {
    }

    /**
     * The position is made relative to the chunk's corner by subtracting chunkX*16 and chunkZ*16;
     * for example, world x 37 in chunk X 2 is stored as 5. Saved layers use the same relative
     * keys, which lets saveFarmLayers match them.
     */
    public void addFarmBlock(BlockPos blockPos, String cropName) {
        //normalize the block position, based on current chunk coords
        BlockPos relativeBlockPos = blockPos.func_177982_a(-getChunkX() * 16, 0, -getChunkZ() * 16);

        FarmBlock farmBlock = new FarmBlock(relativeBlockPos, cropName);
        String key = relativeBlockPos.func_177958_n() + "," + relativeBlockPos.func_177956_o() + "," + relativeBlockPos.func_177952_p();
        farmBlocks.put(key, farmBlock);
    }

    /**
     * The key is built from the position exactly as given, so it matches only when an already
     * chunk-relative position is passed in.
     */
    public void removeFarmBlock(BlockPos blockPos) {
        String key = blockPos.func_177958_n() + "," + blockPos.func_177956_o() + "," + blockPos.func_177952_p();
        farmBlocks.remove(key);
    }

    /**
     * Pending blocks win over saved ones at the same key, because saved blocks are re-added only
     * where the key is missing. Returns the number of crops written.
     */
    public int saveFarmLayers() {
        for (String key : farmBlocks.keySet()) {
            FarmBlock block = farmBlocks.get(key);
        }

        //re-add saved layer blocks missing from farmBlocks if they still have farmland below them
        for (int i = 0; i < farmLayers.keySet().size(); i++) {
            int c = 0;
            for (FarmBlock farmBlock : farmLayers.get(i)) {
                String key = farmBlock.getBlockPos().func_177958_n() + "," + farmBlock.getBlockPos().func_177956_o() + "," + farmBlock.getBlockPos().func_177952_p();
                if (farmBlocks.get(key) == null) {
                    // Saved positions are chunk-relative, so the chunk corner is added back and Y
                    // is lowered by one to test the block under the crop. A block without farmland
                    // under it is dropped simply by not being re-added.
                    boolean blockIsFarmland = Windmill.isFarmlandHere(main.currentServer.func_71218_a(World.field_234918_g_),
                            new BlockPos(getChunkX() * 16, 0, getChunkZ() * 16).func_177982_a(farmBlock.getBlockPos().func_177958_n(),
                                    farmBlock.getBlockPos().func_177956_o() - 1, farmBlock.getBlockPos().func_177952_p()));
                    if (!blockIsFarmland) {
                        LOGGER.info("DEBUG: FARM: We noticed this one is not farmland!!!  Removing from our list now. key=" + key);
                    } else {
                        farmBlocks.put(key, farmBlock);
                    }
                }

                c += 1;
            }
        }


        // Safe to clear only here, after the loop above has read the old layers.
        farmLayers.clear();
        Collection<FarmBlock> values = farmBlocks.values();
        //make arraylist from values
        ArrayList<FarmBlock> farmBlocks2 = new ArrayList<>(values);

        //sort by Y, then X, then Z
        Collections.sort(farmBlocks2, new Comparator<FarmBlock>() {
            @Override
            public int compare(FarmBlock o1, FarmBlock o2) {
                // Ordering by Y first makes blocks of each height range contiguous, which the
                // layer split below relies on.
                if (o1.getBlockPosY() != o2.getBlockPosY())
                    return o1.getBlockPosY() - o2.getBlockPosY();
                else if (o1.getBlockPosX() != o2.getBlockPosX())
                    return o1.getBlockPosX() - o2.getBlockPosX();
                else
                    return o1.getBlockPosZ() - o2.getBlockPosZ();

            }
        });

        //add each farm block to our layer depending on how many layers we need to...
        //layering logic
        ArrayList<FarmBlock> currFarmLayer = new ArrayList<>();
        int currLayer = 0;
        // -1 means no layer has started yet; the first block sets it.
        int startYValue = -1;
        //plant direction is always VERTICAL
        int c = 0;
        for (FarmBlock farmBlock : farmBlocks2) {
            if (startYValue == -1)
                startYValue = farmBlock.getBlockPos().func_177956_o();
            c++;
            LOGGER.info("currLayer = " + currLayer + "  " + c + ". LAYERING We see a farm block " + farmBlock.getBlockPos().toString() + " Crop name is = " + farmBlock.cropName);
            // Example: with Ys 64, 64, 66, 69 and 70, the first three form layer 0, because
            // 69-64=5 starts layer 1, and 70-69=1 stays in layer 1.
            if (farmBlock.getBlockPos().func_177956_o() - startYValue >= 5) {
                LOGGER.info("NEW LAYER DETECTED, starting layer " + (currLayer + 1) + " now... ");
                LOGGER.info("Sorting this layer now...");
                currFarmLayer = sortFarmBlocksXZ(currFarmLayer, "VERTICAL");
                farmLayers.put(currLayer, currFarmLayer);
                currFarmLayer = new ArrayList<>();
                currLayer += 1;
                startYValue = farmBlock.getBlockPos().func_177956_o();
            }
            currFarmLayer.add(farmBlock);
        }
        //finally add the last layer to our list
        LOGGER.info("Sorting this LAST layer now...");
        // Stores the blocks gathered after the last split. With no blocks at all, this still
        // stores an empty layer 0.
        currFarmLayer = sortFarmBlocksXZ(currFarmLayer, "VERTICAL");
        farmLayers.put(currLayer, currFarmLayer);

        //now recombine the layers into the text stored in extraData
        String farmLayersText = "";
        int cropCnt = 0;
        LOGGER.info("how many layers do we have? = " + farmLayers.keySet().size());
        for (int i = 0; i < farmLayers.keySet().size(); i++) {
            LOGGER.info("SHOWING LAYER =" + i);
            // Writes the same "LAYERi=x,y,z,crop;...\n" form that the ResultSet constructor
            // parses.
            farmLayersText += "LAYER" + i + "=";
            for (FarmBlock farmBlock : farmLayers.get(i)) {
                farmLayersText += farmBlock.getBlockPos().func_177958_n() + "," + farmBlock.getBlockPos().func_177956_o() + "," + farmBlock.getBlockPos().func_177952_p() + "," + farmBlock.cropName + ";";
                cropCnt += 1;
            }
            farmLayersText += "\n";
        }
        setExtraData("farmLayersText=" + farmLayersText + "\n");
        // Only the pending map is cleared here. farmLayers was rebuilt from scratch above.
        farmBlocks.clear();
        //return the number of saved crops
        return cropCnt;
    }

    /**
     * Sorts the given list in place and returns that same list. Any direction other than
     * "VERTICAL" orders by Z then X; saveFarmLayers always passes "VERTICAL".
     */
    public ArrayList<FarmBlock> sortFarmBlocksXZ(ArrayList<FarmBlock> currFarmLayer, String plantDirection) {
        if (plantDirection.equals("VERTICAL")) {
            //VERTICAL farm layout
            //   ZZZZZZZZ
            // X -------->
            // X ------->
            // X ------>
            Collections.sort(currFarmLayer, new Comparator<FarmBlock>() {
                @Override
                public int compare(FarmBlock o1, FarmBlock o2) {
                    if (o1.getBlockPosX() != o2.getBlockPosX())
                        return o1.getBlockPosX() - o2.getBlockPosX();
                    else
                        return o1.getBlockPosZ() - o2.getBlockPosZ();
                }
            });

        } else {
            //HORIZONTAL farm layout
            //         |  |   |   |
            //         X  X   X   X
            // ZZZZZZZZ>
            //         Y  Y   Y   Y
            //         |  |   |   |
            Collections.sort(currFarmLayer, new Comparator<FarmBlock>() {
                @Override
                public int compare(FarmBlock o1, FarmBlock o2) {
                    if (o1.getBlockPosZ() != o2.getBlockPosZ())
                        return o1.getBlockPosZ() - o2.getBlockPosZ();
                    else
                        return o1.getBlockPosX() - o2.getBlockPosX();
                }
            });

        }
        return currFarmLayer;
    }

    /**
     * Command handler that saves the farm the player is inside and reports the crop count. It
     * returns 1 on both paths.
     */
    public static int saveFarmTest(PlayerEntity playerEntity) {
        Player player = Player.getByName(playerEntity.func_195047_I_());
        Building building = player.getBuildingInside();
        if (!(building instanceof Farm)) {
            main.send(playerEntity, "Nope, this is not a farm... Cant do that...");
            return 1;
        }
        Farm farm = (Farm) building;
        int cropCnt = farm.saveFarmLayers();
        main.send(playerEntity, "Farm design was saved with " + cropCnt + " crops.");
        return 1;
    }

    public int getFarmCurrLayer() {
        return currLayer;
    }

    /**
     * Sets currRow to the X of the block at currBlock in the current layer. While that layer is
     * missing, the -99999 value is returned unchanged. Once set, it is not recomputed here, even
     * if currLayer or currBlock later change.
     */
    public int getFarmCurrRow() {
        if (currRow == -99999) {
            ArrayList<FarmBlock> currFarmLayer = farmLayers.get(currLayer);
            if (currFarmLayer == null)
                return currRow;
            FarmBlock farmBlock = currFarmLayer.get(currBlock);
            if (farmBlock == null)
                return currRow;
            currRow = farmBlock.getBlockPos().func_177958_n();
        }
        return currRow;
    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {
        super.getInfo(playerEntity);
        Instant instant = Instant.now();
        long now = instant.toEpochMilli();
        // lastTimeGrew is in epoch milliseconds. While it is still 0, the elapsed time is huge, so
        // the minutes shown hit the 500 cap.
        long seconds = (now - lastTimeGrew) / 1000;
        if (seconds < 60)
            main.send(playerEntity, seconds + " seconds since last grown. ");
        else {
            long minutes = seconds / 60;
            //cap it
            if (minutes > 500)
                minutes = 500;
            main.send(playerEntity, minutes + " minutes since last grown. ");
        }
        // Ready once more than 300 seconds, which is five minutes, have passed since the last
        // growth.
        if (seconds > 300)
            main.send(playerEntity, "Farm is ready to harvest.");

        LOGGER.debug("```fix\\\n DEBUG TEST UR FARM IS DONE. \\\n```");
        LOGGER.debug("```fix\n DEBUG TEST NUMBER 2 UR FARM IS DONE. \n```");
    }
}
