/*
 * Turns crates into fish traps and runs them, driven by Forge events and a sweep method. When a
 * player closes a crate container, checkNewFishTrap runs a chain of checks on the player's
 * lastBlockPos and, if all of them pass, registers a new TrapBlock there. checkAllTrapsHourly
 * visits every fish trap and takes bait scaled to the owner's hunter level through
 * checkHasFishBait. When the bait was there, giveFishTrapRewards and addStackToChests put fish
 * into the crate. onBreakTrapEvent drops a trap from the map and the database when its exact block
 * is broken.
 */
package AlteLor;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.LockableLootTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TrapsManager {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main  server = main.getServer();

    public TrapsManager() {
    }
    /**
     * The checks run in order and any failure returns early. The crate needs water in one of the
     * neighbours isBlockInWater reads, must pass BiomeManager.isWaterChunk, must hold bait, must
     * not already be known, and must be the only trap in its chunk; the player needs the fishTraps
     * skill and room under the trap limit. The position comes from player.lastBlockPos, not from
     * the event, and the container is recognised only by its toString containing "CrateContainer".
     */
    @SubscribeEvent
    public static void checkNewFishTrap(PlayerContainerEvent.Close event) {
        try {
            if (!(event.getEntityLiving() instanceof PlayerEntity)) {
                return;
            }
            PlayerEntity playerEntity = (PlayerEntity)event.getEntityLiving();
            Player player = Player.getByName(playerEntity.func_195047_I_());
            if (player == null) {
                return;
            }
            if (event.getContainer() == null) { return; }
            Container container = event.getContainer();
            if (!container.toString().contains("CrateContainer")) {
                return;
            }
            boolean inWater = isBlockInWater(player.lastBlockPos);
            if (!inWater) {
                LOGGER.info(" fishing crate not in water... ");
                return;
            }

            // check chunk biome is river or ocean waterbody.
            if (!BiomeManager.isWaterChunk(player.lastBlockPos.func_177958_n() >> 4, player.lastBlockPos.func_177952_p() >> 4)) {
                LOGGER.info("Not a water chunk, leaving... ");
                main.send(playerEntity, "For a fishing trap it needs to be in a river or ocean biome. ");
                return;
            }

            // check fish bait for at least 1 raw chicken or raw porkchop.
            if (!checkHasFishBait(player.lastBlockPos, 1, false)) {
                LOGGER.info(" Did not find proper fish bait in this. ");
                main.send(playerEntity, "We did not find proper fish bait in trap, need raw chicken or pork, and a fishing pole. ");
                return;
            }

            // Built in the same chunk-key format as TrapBlock, so the lookup below finds a trap
            // anywhere in this chunk.
            String chunkKey = (player.lastBlockPos.func_177958_n() >> 4) + "," + (player.lastBlockPos.func_177952_p() >> 4);

            // A trap whose stored coordinates match two of lastBlockPos's is treated as the same
            // crate being reopened and returns with no message; a trap at a different spot in this
            // chunk is refused with a message.
            TrapBlock trap = TrapBlock.get(chunkKey);

            //we already know this trapblock and don't want to re-save
            if (trap != null && trap.getX() == player.lastBlockPos.func_177958_n() && trap.getZ() == player.lastBlockPos.func_177952_p()) {
                LOGGER.info("We already know this trapblock, skipping. ");
                return;
            }
            // we already have one fishing crate in this chunk
            if (trap != null) {
                LOGGER.info("We already have one in this chunk. ");
                main.send(playerEntity, "We already have a fishing block here, try a nearby area. ");
                return;
            }
            // check player has ability to setup fishing trap
            if (!player.hasSkill("fishTraps")) {
                return;
            }
            // max cnt = level / 3
            int maxCnt = (int)Math.ceil(player.getRoleLevel("hunter") / 3.0);
            int ownCnt = 0;
            // Counts this player's fish traps across all chunks by scanning the whole map.
            for (String key : TrapBlock.getTrapBlocks().keySet()) {
                TrapBlock trapBlock = TrapBlock.getTrapBlocks().get(key);
                if (trapBlock.getType().equals("fish") && trapBlock.getOwnerId() == player.getId()) {
                    ownCnt++;
                }
            }
            if (ownCnt >= maxCnt) {
                main.send(playerEntity, "Too many fish traps, need to up your level, max = " + maxCnt);
                return;
            }
            // trap is good, create it.
            trap = new TrapBlock(0, "fish", player.getId(), player.lastBlockPos.func_177958_n(),
                    player.lastBlockPos.func_177956_o(), player.lastBlockPos.func_177952_p());
            // The constructor call above assigned the next id, stored the trap in the map and
            // flagged it, so it reaches the database on the next saveTrapBlocks call.
            main.send(playerEntity, "Setting fish trap here now. Check hourly and find best chunk spot. ");
        } catch (Exception e) {
            // Any exception thrown by the checks is printed and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Tests the crate at blockPos for requiredCnt raw porkchops and for requiredCnt raw chickens,
     * and returns true if either check passes. Returns false when the block entity there is not a
     * LockableLootTileEntity.
     */
    public static boolean checkHasFishBait(BlockPos blockPos, int requiredCnt, boolean remove) {
        ArrayList<Building.ItemNeed> itemsNeededPork = new ArrayList<Building.ItemNeed>();
        itemsNeededPork.add(
                new Building.ItemNeed("minecraft:porkchop", "raw porkchop", requiredCnt, "none", 1));
        ArrayList<Building.ItemNeed> itemsNeededChicken = new ArrayList<Building.ItemNeed>();
        itemsNeededChicken.add(
                new Building.ItemNeed("minecraft:chicken", "raw chicken", requiredCnt, "none", 1));

        // check if the trap crate holds the bait needed.
        TileEntity inputChestTE = main.currentOverworld.func_175625_s(blockPos);
        if (!(inputChestTE instanceof LockableLootTileEntity)) {
            LOGGER.info("  Error, fish trap crate not found...");
            return false;
        }
        LockableLootTileEntity inputChest = (LockableLootTileEntity) inputChestTE;
        ArrayList<LockableLootTileEntity> inputChests = new ArrayList<LockableLootTileEntity>();
        inputChests.add(inputChest);

        boolean areAllItemsFoundPork = Building.checkRequiredItems3(inputChests, itemsNeededPork, false);
        boolean areAllItemsFoundChicken = Building.checkRequiredItems3(inputChests, itemsNeededChicken, false);

        // With remove set, checkRequiredItems3 runs again with remove for porkchop when pork
        // passed, otherwise for chicken, so pork is preferred and only one kind is taken.
        if (remove) {
            if (areAllItemsFoundPork) {
                areAllItemsFoundPork = Building.checkRequiredItems3(inputChests, itemsNeededPork, remove);
            } else {
                areAllItemsFoundChicken = Building.checkRequiredItems3(inputChests, itemsNeededChicken, remove);
             }
        }
        if (!areAllItemsFoundChicken && !areAllItemsFoundPork) {
            return false;
        }
        return true;
    }

    /**
     * Reads the blocks at five offsets from blockPos: (0,1,0), (-1,0,0), (1,0,0), (0,0,-1) and
     * (0,0,1). Returns true if any of them has the registry name minecraft:water; all five are
     * read even after a match.
     */
    public static boolean isBlockInWater(BlockPos blockPos) {
        // check if this chest is in water somehow, adjacent, above, etc
        boolean inWater = false;
        BlockPos pos2 = blockPos.func_177982_a(0, 1, 0);
        BlockState blockState = main.currentOverworld.func_180495_p(pos2);
        String blockName = blockState.func_177230_c().getRegistryName().toString();
        if (blockName.equalsIgnoreCase("minecraft:water")) {
            inWater = true;
        }
        pos2 = blockPos.func_177982_a(-1, 0, 0);
        blockState = main.currentOverworld.func_180495_p(pos2);
        blockName = blockState.func_177230_c().getRegistryName().toString();
        if (blockName.equalsIgnoreCase("minecraft:water")) {
            inWater = true;
        }
        pos2 = blockPos.func_177982_a(1, 0, 0);
        blockState = main.currentOverworld.func_180495_p(pos2);
        blockName = blockState.func_177230_c().getRegistryName().toString();
        if (blockName.equalsIgnoreCase("minecraft:water")) {
            inWater = true;
        }
        pos2 = blockPos.func_177982_a(0, 0, -1);
        blockState = main.currentOverworld.func_180495_p(pos2);
        blockName = blockState.func_177230_c().getRegistryName().toString();
        if (blockName.equalsIgnoreCase("minecraft:water")) {
            inWater = true;
        }
        pos2 = blockPos.func_177982_a(0, 0, 1);
        blockState = main.currentOverworld.func_180495_p(pos2);
        blockName = blockState.func_177230_c().getRegistryName().toString();
        if (blockName.equalsIgnoreCase("minecraft:water")) {
            inWater = true;
        }
        return inWater;
    }

    /**
     * For each fish trap, the bait needed equals the owner's hunter level; a level 3 owner's crate
     * must hold 3 porkchops or 3 chickens, which are taken before the reward is given. Other trap
     * types are only logged.
     */
    public static void checkAllTrapsHourly() {
        for (String key : TrapBlock.getTrapBlocks().keySet()) {
            TrapBlock trapBlock = TrapBlock.getTrapBlocks().get(key);
            if (trapBlock.getType().equals("fish")) {
                // check for if fish bait is still ready
                BlockPos blockPos = new BlockPos(trapBlock.getX(), trapBlock.getY(), trapBlock.getZ());
                Player player = Player.get(trapBlock.getOwnerId());
                int requiredCnt = player.getRoleLevel("hunter");
                boolean baitFound = checkHasFishBait(blockPos, requiredCnt, true);
                // if so give fish.
                if (baitFound) {
                    giveFishTrapRewards(trapBlock, requiredCnt);
                }
            } else {
                LOGGER.info("Unknown trap type, not supported yet. ");
            }
        }
    }

    /**
     * Puts tropical fish into the trap's own crate, with the count scaled by a multiplier fixed
     * per chunk.
     */
    public static void giveFishTrapRewards(TrapBlock trapBlock, int rewardCnt) {
        // rewards go into the trap crate itself.
        BlockPos blockPos = new BlockPos(trapBlock.getX(), trapBlock.getY(), trapBlock.getZ());
        TileEntity inputChestTE = main.currentOverworld.func_175625_s(blockPos);
        LockableLootTileEntity inputChest = (LockableLootTileEntity) inputChestTE;
        ArrayList<LockableLootTileEntity> inputChests = new ArrayList<LockableLootTileEntity>();
        inputChests.add(inputChest);
        String chunkKey = (trapBlock.getX()>>4) + "," + (trapBlock.getZ() >>4);
        // The seed comes from the chunk key, so a given chunk always draws the same r. 0 gives
        // 0.8, 1 gives 1.6 and 2 gives 2.4, and nextInt(3) returns only these three values, so the
        // starting multiplier of 1 is always replaced.
        Random randSeed = new Random(127 + chunkKey.hashCode());
        int r = randSeed.nextInt(3);
        double multiplier = 1;
        if (r == 0) {
            multiplier = 0.8;
        }
        if (r == 1) {
            multiplier = 1.6;
        }
        if (r == 2) {
            multiplier = 2.4;
        }
        // Rounded up after scaling: 3 bait at 2.4 gives ceil(7.2) = 8 fish, and 1 bait at 0.8
        // gives 1.
        rewardCnt = (int)Math.ceil(rewardCnt * multiplier);
        LOGGER.info("  DEBUG info chunk multiplier = " + chunkKey + " = " + multiplier);
        // give the amount of fish, scaled by the chunk's multiplier.
        Item rewardItem =  ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:tropical_fish"));
        LOGGER.info("DEBUG Item reward created from fish and cnt = " + rewardCnt);
        addStackToChests(inputChests, rewardItem, rewardCnt);
    }

    /**
     * Visits slots 0 to 26 of each chest in order. A slot whose stack key matches the item's key
     * is topped up to 64; a slot whose key is "block.minecraft.air" gets a new stack of up to 64.
     * Each slot is visited once, so earlier empty slots fill before later matching stacks. Returns
     * false and logs when items are left over.
     */
    public static boolean addStackToChests(ArrayList<LockableLootTileEntity> outputChests, Item item, int amount) {
        // assumes you have checked space in chests before.
        // parses through all chests, and all inventory spots, inserts into first available,
        //   can be partial stacks. 
        for (int c = 0; amount > 0 && c < outputChests.size(); c++) {
            LockableLootTileEntity outputChest = outputChests.get(c);
            for (int j = 0; j <= 26 && amount > 0; j++) {
                ItemStack oldItemStack = outputChest.func_70301_a(j);
                boolean matched = false;
                if (oldItemStack.func_77977_a().equals(item.func_77658_a())) {
                    matched = true;
                }
                if (matched) {
                    int cnt = oldItemStack.func_190916_E();
                    int available = 64 - cnt;
                    // For amount 70, with 60 matching items in slot 0 and slots 1 and 2 empty:
                    // slot 0 takes 4 (amount 66), slot 1 gets 64 (amount 2) and slot 2 gets 2.
                    int movingCnt = Math.min(available, amount);
                    if (movingCnt > 0) {
                        oldItemStack.func_190920_e(cnt + movingCnt);
                        amount = amount - movingCnt;
                        outputChest.func_70299_a(j, oldItemStack);
                    }
                } 
                else if (oldItemStack.func_77977_a().equals("block.minecraft.air")){
                    ItemStack newStack = new ItemStack(item, Math.min(amount, 64));
                    outputChest.func_70299_a(j, newStack);
                    // A full 64 is subtracted even when the new stack was smaller, so amount can
                    // go below zero; the loops stop on amount <= 0, and the method then returns
                    // true.
                    amount = amount - 64;
                }
            }
        }
        if (amount > 0) {
            LOGGER.info("NOTICE: Chest was full, or fail here...");
            return false;
        }
        return true;
    }


    /**
     * Runs at the lowest priority, after other handlers for the same break.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBreakTrapEvent(BlockEvent.BreakEvent event) {
        try {
            // we need to check if this block broken by player was trap block.. 
            String chunkKey = (event.getPos().func_177958_n() >> 4) + "," + (event.getPos().func_177952_p() >> 4);
            // Only the trap in the broken block's chunk can match, and it is deleted only when all
            // three of its stored coordinates equal the broken position; other blocks in a trap
            // chunk are ignored.
            TrapBlock trapBlock = TrapBlock.get(chunkKey);
            if (trapBlock == null) {
                return;
            }
            if (trapBlock.getX() == event.getPos().func_177958_n()
                    && trapBlock.getY() == event.getPos().func_177956_o()
                    && trapBlock.getZ() == event.getPos().func_177952_p()) {
                // yes, delete it
                LOGGER.info("Delete trap block now! ");
                // The map entry is removed before the database row is deleted, and a failed delete
                // is only logged.
                TrapBlock.remove(chunkKey);
                String sql = "delete from trapBlocks where id = ?";
                try (PreparedStatement preparedStmt = server.getDBConnection().prepareStatement(sql)) {
                    preparedStmt.setInt(1, trapBlock.getId());
                    preparedStmt.execute();
                } catch (Exception e) {
                    LOGGER.info("Error in trapblocks delete sql statement, please help. ");
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
