/*
 * Runs a Blacksmith building that smelts iron or gold ore into ingots. When a player closes a
 * chest while inside a complete, enabled Blacksmith, checkChestForItems takes ore of a single
 * kind, up to a cap from getMaxToProcess. It drops every other stack out of the chest and sets a
 * finish time of secondsPerBlock seconds per ore. While that batch is pending, right-clicking a
 * chest in the building's chunk reports progress and stops the interaction. finishProcessing,
 * reached from that click or from the per-minute tick, writes 1.25 times the ore as ingots into
 * the output chests and resets the batch fields. The hourly task reads and clears the flag set
 * when a batch starts.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.BuildingsManager;
import AlteLor.Player;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Locale;

import net.minecraft.block.BlockState;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Blacksmith extends Building {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Registry name of the ore in the current batch, or empty when idle. checkChestForItems sets
     * it from the first stack it accepts, and finishProcessing derives the ingot name from it.
     */
    String processingType = "";
    /**
     * Ore count in the current batch. Any value above zero means busy: new chest loads are refused
     * and checkOpenChest reports progress instead.
     */
    int processingAmount = 0;
    /**
     * Epoch second at which the batch is done; 0 means no batch, which makes finishProcessing
     * return at once.
     */
    long workTimeEnd = 0;
    int secondsPerBlock = 10;
    /**
     * Set when a batch starts and cleared by processHourly, so it records whether any batch began
     * since the last hourly run.
     */
    boolean workedThisHour = false;

    /**
     * Builds from a database row, then runs the inherited onLoad step.
     */
    public Blacksmith(ResultSet rst) throws SQLException {
        super(rst);
        super.onLoad();
    }//end constructor

    public Blacksmith(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }//end constructor

    public Blacksmith() {
    } //end constructor

    /**
     * Handles every container close and does nothing unless isEventChestInBuilding accepts the
     * event.
     */
    @SubscribeEvent
    public static void checkChestForItems(PlayerContainerEvent.Close event) {
        NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "US"));

        if (!(event.getEntityLiving() instanceof PlayerEntity))
            return;

        PlayerEntity playerEntity = (PlayerEntity) event.getEntityLiving();
        Player player = Player.getByName(playerEntity.func_195047_I_());
        boolean isGood = isEventChestInBuilding(event);
        if (!isGood)
            return;
        LOGGER.info("Trying to use the blacksmith now here...");
        // isEventChestInBuilding has already rejected unknown players and buildings that are not a
        // Blacksmith, so this cast cannot fail.
        Building building = player.getBuildingInside();
        Blacksmith blacksmith = (Blacksmith) building;
        if (blacksmith.processingAmount > 0)
            return; //check if busy
        int maxToProcess = Blacksmith.getMaxToProcess(blacksmith);
        // Cleared so that the first ore stack accepted below fixes the batch type; a stack of the
        // other ore is then dropped.
        blacksmith.processingType = "";
        Container container = event.getContainer();
        LOGGER.info("DEBUG container size = " + container.field_75151_b.size());
        int cnt = 0;
        //check our chest for ores now
        int slot = 0;
        // Only the chest's own slots are checked, the container's slots less the player's 36. cnt
        // caps the passes because a partly taken stack keeps the same slot for another pass.
        while (slot < container.field_75151_b.size() - 36 && cnt < 100) {
            cnt = cnt + 1;
            ItemStack itemStack = container.func_75138_a().get(slot);
            // Empty slots report the air translation key and are skipped without touching
            // anything.
            if (itemStack.func_77977_a().equals("block.minecraft.air")) {
                slot++;
                continue;
            }
            String stackName = itemStack.func_77973_b().getRegistryName().toString();
            LOGGER.info(slot + ". DEBUG: Test checking ore stack " + stackName + " and cnt =" + itemStack.func_190916_E());
            boolean dropItem = false;
            // A stack is dropped in three cases: it is not iron or gold ore, it differs from the
            // ore already accepted, or the cap is already reached.
            if (!stackName.equalsIgnoreCase("minecraft:iron_ore") && !stackName.equalsIgnoreCase("minecraft:gold_ore")) {
                LOGGER.info("  Not an ore at all stack " + stackName + " and cnt =" + itemStack.func_190916_E());
                dropItem = true;
            } else if (!blacksmith.processingType.equals("") && !stackName.equalsIgnoreCase(blacksmith.processingType)) {
                LOGGER.info("  Ignoring non matching ore stack " + stackName + " and cnt =" + itemStack.func_190916_E());
                dropItem = true;
            } else if (blacksmith.processingAmount >= maxToProcess) {
                LOGGER.info("  We found enough items to fill us, returning stack  " + stackName + " and cnt =" + itemStack.func_190916_E());
                dropItem = true;
            }
            if (dropItem) {
                // A new stack with the same item and count is spawned as an item entity in the
                // overworld, at coordinates taken from the player entity. The slot is then set to
                // zero, so rejected items leave the chest.
                ItemEntity itemEntity = new ItemEntity((World) main.currentOverworld, playerEntity.func_226277_ct_(), playerEntity.func_226278_cu_(), playerEntity.func_226281_cx_(), new ItemStack(itemStack.func_77973_b(), itemStack.func_190916_E()));
                main.currentOverworld.func_217376_c(itemEntity);
                itemStack.func_190920_e(0);
                slot++;
                continue;
            }
            blacksmith.processingType = stackName;
            // Partial take. With a cap of 128, 100 already taken and a stack of 64, diff is 28,
            // the batch becomes 128 and the stack keeps 36. The slot is not advanced, so the next
            // pass finds the cap reached and drops the remaining 36.
            if (blacksmith.processingAmount + itemStack.func_190916_E() > maxToProcess) {
                int diff = maxToProcess - blacksmith.processingAmount;
                blacksmith.processingAmount = blacksmith.processingAmount + diff;
                itemStack.func_190920_e(itemStack.func_190916_E() - diff);
                LOGGER.info("  Partial amount taken = " + diff);
            } else {
                blacksmith.processingAmount = blacksmith.processingAmount + itemStack.func_190916_E();
                LOGGER.info("  Whole amount taken = " + itemStack.func_190916_E());
                itemStack.func_190920_e(0);
                slot++;
            }
        }//while
        LOGGER.info("Final set  = " + blacksmith.processingType + " " + blacksmith.processingAmount);
        // Nothing was accepted, so no finish time is set and the building stays idle.
        if (blacksmith.processingAmount <= 0) {
            main.send(playerEntity, "No ores found here.");
            return;
        }
        // For example, 128 ores at 10 seconds each is 1280 seconds; the message rounds 21.3 up to
        // 22 minutes.
        int workSeconds = blacksmith.processingAmount * blacksmith.secondsPerBlock;
        blacksmith.workTimeEnd = java.time.Instant.now().getEpochSecond() + workSeconds;
        main.send(playerEntity, "Blacksmith will finish smelting in " + (int) Math.ceil(workSeconds / 60.0) + " minutes. ");
        LOGGER.info("workSeconds = " + workSeconds);
        LOGGER.info("workTimeEnd = " + blacksmith.workTimeEnd);
        blacksmith.workedThisHour = true;
        return;
    }//end check chest for items

    /**
     * Base cap is 128. It is 512 with miningexplosives, which wins over pulleysandgears at 256. A
     * road adds 10% and the refining policy 25%, rounded up. Example: 256 with both gives ceil(256
     * × 0.35) = 90 more, so 346.
     */
    private static int getMaxToProcess(Building building) {
        int maxToProcess = 128;
        if (building.getCiv().knowsTech("miningexplosives")) {
            maxToProcess = 512;
        } else if (building.getCiv().knowsTech("pulleysandgears")) {
            maxToProcess = 256;
        }
        //check for road and policy bonuses
        int bonusRates = 0;
        if (building.hasRoad()) {
            bonusRates += 10;
        }
        if (building.getCiv().hasPolicy("refining")) {
            bonusRates += 25;
        }
        LOGGER.info("DEBUG policy test amount before = " + maxToProcess);
        int addAmount = (int) Math.ceil(maxToProcess * (bonusRates / 100.0));
        maxToProcess += addAmount;
        LOGGER.info("DEBUG policy test amount after = " + maxToProcess);
        return maxToProcess;
    }

    /**
     * Handles right-clicks on blocks and acts only on vanilla chests that lie in a chunk owned by
     * a Blacksmith.
     */
    @SubscribeEvent
    public static void checkOpenChest(PlayerInteractEvent.RightClickBlock event) {
        NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "US"));

        if (!(event.getEntityLiving() instanceof PlayerEntity))
            return;

        PlayerEntity playerEntity = (PlayerEntity) event.getEntityLiving();
        Player player = Player.getByName(playerEntity.func_195047_I_());
        BlockPos blockPos = event.getPos();
        BlockState blockState = main.currentOverworld.func_180495_p(blockPos);
        if (!blockState.func_177230_c().func_149739_a().equals("block.minecraft.chest"))
            return;
        // Chunk key from block coordinates; the arithmetic shift floors, so x = -1 gives chunk -1
        // and x = 17 gives chunk 1.
        String chunkKey = (blockPos.func_177958_n() >> 4) + "," + (blockPos.func_177952_p() >> 4);
        Building building = BuildingsManager.get(chunkKey);
        if (building == null)
            return;
        if (!(building instanceof Blacksmith))
            return;
        Blacksmith blacksmith = (Blacksmith) building;

        // Unknown players and members of other civs have the click cancelled, even when the
        // blacksmith is idle and the method returns just below.
        if (player == null || player.getCivId() != blacksmith.getCiv().getId()) {
            event.setCanceled(true); //tries to cancel an event
        }

        if (blacksmith.processingAmount <= 0) {
            return;
        }
        LOGGER.info("Still doing some work, processing = " + blacksmith.processingAmount);
        main.send(playerEntity, "Blacksmith is still working on " + blacksmith.processingAmount + " " + blacksmith.processingType.replaceAll("minecraft:", "") + ".");
        // Minutes are rounded up and clamped at zero. At zero the batch is finished here, without
        // waiting for the minute tick.
        int minutesLeft = (int) Math.ceil((blacksmith.workTimeEnd - java.time.Instant.now().getEpochSecond()) / 60.0);
        if (minutesLeft <= 0)
            minutesLeft = 0;
        main.send(playerEntity, "They will complete their smelting in " + minutesLeft + " minutes.");
        if (minutesLeft <= 0)
            blacksmith.finishProcessing();
        // Cancelling the click while a batch runs keeps the chest from opening, so its contents
        // cannot change mid-batch.
        event.setCanceled(true);
        return;

    }//end check open chest... if processing, say its processing

    /**
     * Runs its checks in order and returns true only if all pass: a known player, a chest
     * container, the player inside a Blacksmith, and that building enabled and complete. It checks
     * where the player is, not where the chest is.
     */
    public static boolean isEventChestInBuilding(PlayerContainerEvent event) {
        if (!(event.getEntityLiving() instanceof PlayerEntity))
            return false;

        PlayerEntity playerEntity = (PlayerEntity) event.getEntityLiving(); // gets the player who opened the container
        Player player = Player.getByName(playerEntity.func_195047_I_());
        if (player == null) {
            LOGGER.info("ERROR no player was found here. name=" + playerEntity.func_145748_c_().toString());
            return false;
        }

        Container container = event.getContainer();
        if (!(container instanceof ChestContainer))
            return false;

        Building building = player.getBuildingInside();
        if (!(building instanceof Blacksmith))
            return false;

        if (building.isDisabled()) {
            LOGGER.info("building is disabled...");
            main.send(playerEntity, "Building is disabled, cannot use.");
            return false;
        }

        if (!building.isComplete()) {
            main.send(playerEntity, "Building is not complete yet, cannot use.");
            return false;
        }
        return true;
    }

    @Override
    public void process1Minute(World world) {
        this.finishProcessing();
    }//end process 1 minute

    /**
     * Returns early when idle or when any time remains. Rounding up means even 30 seconds left
     * gives 1 minute, so nothing is paid out before workTimeEnd.
     */
    public void finishProcessing() {
        if (this.workTimeEnd == 0)
            return;
        int minutesLeft = (int) Math.ceil((this.workTimeEnd - java.time.Instant.now().getEpochSecond()) / 60.0);
        if (minutesLeft > 0)
            return;
        LOGGER.info("DEBUG: Processing for blacksmith is done now... ");
        World world = main.currentServer.func_71218_a(World.field_234918_g_);

        ArrayList<ChestTileEntity> outputChests = getOutputChestEntities(world);
        // With no output chests, the batch state is kept and the next minute tick tries again.
        if (outputChests == null)
            return;
        // For example, "minecraft:iron_ore" becomes "minecraft:iron_ingot".
        String rewardName = this.processingType.replaceAll("_ore", "_ingot");
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(rewardName));

        double returnRate = 1.25;
        // For example, 128 ore gives 160 ingots and 3 ore gives round(3.75) = 4.
        int newAmount = (int) Math.round(this.processingAmount * returnRate);
        Pasture.addStackToChests(outputChests, item, newAmount);
        getCiv().sendCiv("Blacksmith finished processing " + this.processingAmount + " ores into " + newAmount + " ingots.");
        // Resetting all three fields marks the building idle, so a new chest load is accepted.
        this.processingType = "";
        this.processingAmount = 0;
        this.workTimeEnd = 0;
    }

    @Override
    public void giveBuildingBonus() {
        // Overwrites this building's entry with -3 city happiness, so repeated calls do not stack.
        this.getCity().addBonusOverwrite("building", this.getId(), "blacksmith", "happiness", -3);
    }//end give building bonus

    @Override
    public void processHourly(World world) {
        try {
            LOGGER.info("  " + this.getCity().getName() + ":BLACKSMITH: " + this.getLevel() + ": Running our hourly task now...");
            if (this.workedThisHour && this.getCiv().hasPolicy("sweatyman")) {
                this.getCity().addBonusOverwrite("building", this.getId(), "blacksmith", "hammers", 100);
            } else {
                this.getCity().removeBonus("building", this.getId(), "hammers");
            }
            this.workedThisHour = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//end process hourly


    @Override
    public void getInfo(PlayerEntity playerEntity) {
        super.getInfo(playerEntity);
        main.send(playerEntity, "The blacksmith helps your town to process ores...(upgrade at pulleysandgears and miningexplosives) ");
        // Reports the same cap that checkChestForItems uses.
        int maxToProcess = Blacksmith.getMaxToProcess(this);
        main.send(playerEntity, "They can process " + maxToProcess + " ores at a time " + this.secondsPerBlock + " seconds per ore. ");
    }//end get info

}//end class
