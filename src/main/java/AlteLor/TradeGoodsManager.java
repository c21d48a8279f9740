package AlteLor;

import AlteLor.Buildings.Capitol;
import AlteLor.Buildings.Townhall;

import java.sql.PreparedStatement;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TradeGoodsManager {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();

    //This is for generating new world trade goods
    static int tradeX = -3990;
    /**
     * tradeZ is the row of the sweep cursor and tradeX its position within that row; both persist
     * between addTradeGoodsThread calls, so each call resumes where the last one stopped.
     */
    static int tradeZ = -3990;
    /**
     * Switched only by addTradeGoods; addTradeGoodsThread sets it back to false once the sweep has
     * passed the last row.
     */
    public static boolean generateTradesFlag = false;

    /**
     * Counts addTradeGoodsThread calls, including calls that end up placing nothing, and drives
     * the progress broadcast sent on every tenth call.
     */
    public static int tradeCnt = 0;

    /**
     * Maps a framed trade good id to the id of the city it was framed in, so the same id cannot be
     * active in two frames at once; filled by tryPlaceTradeGoodInFrame, emptied by
     * tryRemoveTradeGoodFromFrame and cleared by removeTradeGoods.
     */
    public static Hashtable<Integer, Integer> tradeGoodCache = new Hashtable<>();

    public static int addTradeGoods(ServerPlayerEntity playerEntity) {

        // Each call flips the generator on or off, so running the command twice returns it to its
        // previous state; the current trade goods are saved either way.
        generateTradesFlag = !generateTradesFlag;
        main.send(playerEntity, "Toggling trade goods generator now... value=" + generateTradesFlag);
        TradeGood.saveTradeGoods();

        return 1;
    }

    /**
     * Makes one step of the world sweep and places at most one trade good; returns 1 on every
     * path, and any exception is logged and swallowed so the next call can continue.
     */
    public static int addTradeGoodsThread() {

        try {

            Random rand = new Random();

            int chunkSpacing = 10;

            tradeCnt++;
            if (tradeCnt % 10 == 0)
                main.sendAll("Generating trade #"+tradeCnt);

            // Moves 10 chunks (160 blocks) per call; starting from -3990 the cursor reaches -3830,
            // -3670 and so on, and reaches 4010 on the 50th step, which wraps it to the next row.
            tradeX += (16 * chunkSpacing);
            if (tradeX >= 4000) {
                LOGGER.info("Hit Edge, Wrapping around the world now");
                tradeX = -3990;
                tradeZ += (16 * chunkSpacing);
                // Saving at the end of each row means a stopped sweep loses at most one row of new
                // placements.
                TradeGood.saveTradeGoods();
            }
            // Once tradeZ reaches 4000 the sweep is over and the flag is cleared, so no further
            // calls place anything until it is toggled on again.
            if (tradeZ >= 4000) {
                LOGGER.info("WE HAVE COMPLETED THE TRADE GOODS PLACING MISSION.");
                TradeGood.saveTradeGoods();
                generateTradesFlag = false;
                return 1;
            }

            // The arithmetic shift rounds toward negative infinity, so tradeX -3830 gives chunk
            // -240 and not -239.
            int chunkX = tradeX >> 4;
            int chunkZ = tradeZ >> 4;

            //We need to at least random these a bit
            chunkX = chunkX + rand.nextInt(33) - 16;
            // nextInt(33) - 16 gives an offset from -16 to +16 chunks on each axis, so spots drift
            // up to 256 blocks from the regular grid.
            chunkZ = chunkZ + rand.nextInt(33) - 16;

            // Using the middle of the chunk means chunk -240 gives block -3832.
            int centerX = (chunkX * 16) + 8;
            int centerZ = (chunkZ * 16) + 8;

            BlockPos blockPos = new BlockPos(centerX, 64, centerZ);

            // The jitter can push a spot past ±4000, and such a step is dropped without a retry.
            if (centerX < -4000 || centerX > 4000 || centerZ < -4000 || centerZ > 4000)
                return 1;

            World world = (World) main.currentOverworld;

            String biome = world.func_226691_t_(blockPos).getRegistryName().toString();
            LOGGER.info(tradeCnt + ". Checking trade good Biome:" + biome
                    + "   location at " + blockPos.func_177958_n() + " " + blockPos.func_177956_o() + " " + blockPos.func_177952_p()
                    + " tradeZpos= (" + tradeZ + ")");

            boolean isWaterGood = false;
            // Any biome whose registry name contains "ocean" marks the spot as water, and it is
            // kept only if checkForNearbyLand finds a biome without "ocean" in its name within 160
            // blocks along an axis.
            if (biome.contains("ocean")) {
                isWaterGood = true;
                BlockPos lpos = blockPos;
                boolean hasNearbyLand = checkForNearbyLand(lpos);
                if (!hasNearbyLand) {
                    LOGGER.info("  LEAVING NOW CUZ NO LAND NEARBY - no trade good here... \n");
                    return 1;
                }
            }


            //Load the chunk before reading heights and blocks from it
            world.func_217349_x(blockPos);

            // This height only sets where the search starts; skipThroughLeavesNLogs then walks
            // down through air, trees and plants to the block the column will stand on.
            int height = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, centerX, centerZ);
            BlockPos highestBlockPos = new BlockPos(centerX, height, centerZ);
            BlockState blockState = world.func_180495_p(highestBlockPos);
            blockState.func_177230_c().getRegistryName().toString();

            highestBlockPos = skipThroughLeavesNLogs(highestBlockPos);

            blockPos = highestBlockPos;

            // The water flag decides whether a water type or a land type is drawn for this spot.
            TradeGoodType tradeGoodType = chooseRandomTradeGoodType(isWaterGood);


            // A null player marks a generator placement; messages that placeTradeGood sends go to
            // that null player.
            placeTradeGood(null, blockPos, tradeGoodType);

            LOGGER.info(" ");


        } catch (Exception e) {
            LOGGER.error("Error in trade generation");
            e.printStackTrace();

        }


        return 1;

    }


    /**
     * Command handler that places the named type at the player's own position and saves at once,
     * because no sweep row save will follow; an unknown name only sends a message.
     */
    public static int placeTradeGoodHere(PlayerEntity playerEntity, String tradeGoodTypeName) {

        TradeGoodType tradeGoodType = TradeGoodType.getByName(tradeGoodTypeName);

        if (tradeGoodType == null) {
            main.send(playerEntity, "Unable to find trade good type with name=" + tradeGoodTypeName + ", it may be misspelled.  ");
            return 1;
        }

        placeTradeGood(playerEntity, playerEntity.func_233580_cy_(), tradeGoodType);
        TradeGood.saveTradeGoods();
        return 1;
    }


    /**
     * The chunk key, for example x -3832 and z 100 giving "-240,6", allows one trade good per
     * chunk, so a second placement in the same chunk is refused before anything is built.
     */
    public static void placeTradeGood(PlayerEntity playerEntity, BlockPos blockPos, TradeGoodType tradeGoodType) {

        World world = (World) main.currentOverworld;

        String chunkKey = (blockPos.func_177958_n() >> 4) + "," + (blockPos.func_177952_p() >> 4);
        TradeGood foundAlready = TradeGood.get(chunkKey);
        if (foundAlready != null) {
            LOGGER.info("  We already have a trade good at this location, skipping. \n\n");
            main.send(playerEntity, "  We already have a trade good at this location, skipping. \n\n");
            return;
        }

        // Id 0 is passed here, and the needs-save flag marks the record for the next
        // TradeGood.saveTradeGoods call.
        TradeGood tradeGood = new TradeGood(0, blockPos.func_177958_n(), blockPos.func_177956_o(), blockPos.func_177952_p(),
                tradeGoodType.getId(), tradeGoodType.isWaterGood());
        tradeGood.setNeedsSaveFlag(true);

        LOGGER.info("  Saving " + tradeGoodType.getName() + " to " + blockPos.func_177958_n() + " " + blockPos.func_177956_o() + " " + blockPos.func_177952_p());

        BlockState newBlockState = Blocks.field_150357_h.func_176223_P();
        // Builds four column blocks from the given position upward, so the block found by the
        // ground search is replaced too; one different block caps the column at height +4.
        for (int i = 0; i < 4; i++) {
            world.func_180501_a(blockPos.func_177982_a(0, i, 0), newBlockState, 3);
        }

        newBlockState = Blocks.field_150426_aN.func_176223_P();
        world.func_180501_a(blockPos.func_177982_a(0, 4, 0), newBlockState, 3);

        //The frame hangs on the north side of the column, one block below the top
        blockPos = blockPos.func_177982_a(0, 3, 0);
        // The frame position is one block north of the column at height +3, and it is cleared
        // first so the frame does not spawn inside a block; removeTradeGoods looks at this same
        // offset.
        blockPos = blockPos.func_177982_a(0, 0, -1);


        newBlockState = Blocks.field_150350_a.func_176223_P();  //Air
        world.func_180501_a(blockPos, newBlockState, 3);

        ItemFrameEntity itemFrameEntity = new ItemFrameEntity(world, blockPos, Direction.NORTH);

        // The icon key of the type is looked up as an item registry name, and that item in a stack
        // of one is what the frame shows.
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tradeGoodType.getIconKey()));
        ItemStack itemStack = new ItemStack(item, 1);
        itemFrameEntity.func_82334_a(itemStack);

        world.func_217376_c(itemFrameEntity);

        main.send(playerEntity, "Trade Column is placed now");

    }

    /**
     * Draws up to 90 random types and returns the first whose water flag matches waterSpot, or
     * null if none matches in 90 draws; an empty type list makes nextInt throw.
     */
    public static TradeGoodType chooseRandomTradeGoodType(boolean waterSpot) {
        Random rand = new Random();
        //Loop a few times until we find a trade good that matches waterSpot

        for (int cnt = 0; cnt < 90; cnt++) {
            int tot = TradeGoodType.tradeGoodTypes.size();
            int r = rand.nextInt(tot);

            TradeGoodType tradeGoodType = TradeGoodType.tradeGoodTypes.get(r);
            if (waterSpot && tradeGoodType.isWaterGood()) {
                return tradeGoodType;
            } else if (!waterSpot && !tradeGoodType.isWaterGood()) {
                return tradeGoodType;
            }
        }
        return null;

    }


    /**
     * Clears every known trade good: the five blocks of each column, the frames at the frame
     * offset, the database row and the in-memory entry, then the framed-id cache.
     */
    public static int removeTradeGoods(ServerPlayerEntity playerEntity) {

        World world = (World) main.currentOverworld;
        int cnt = 0;
        // The loop iterates over a copy because TradeGood.remove takes entries out of the same map
        // during the loop.
        for (TradeGood tradeGood : new ArrayList<>(TradeGood.getTradeGoods().values())) {
            // the column, its top block and the frame that placeTradeGood put here
            BlockPos blockPos = new BlockPos(tradeGood.getX(), tradeGood.getY(), tradeGood.getZ());
            // Covers heights 0 to 4, which is the four column blocks plus the cap placed by
            // placeTradeGood.
            for (int i = 0; i <= 4; i++) {
                world.func_180501_a(blockPos.func_177982_a(0, i, 0), Blocks.field_150350_a.func_176223_P(), 3);
            }
            for (Entity entity : main.currentOverworld.func_217357_a(ItemFrameEntity.class, new AxisAlignedBB(blockPos.func_177982_a(0, 3, -1)))) {
                entity.func_70106_y();
            }
            // A failed delete is only printed; the in-memory entry is still removed and counted,
            // so the database can keep rows that are no longer in memory.
            try (PreparedStatement statement = server.getDBConnection().prepareStatement("delete from tradeGoods where id = ?")) {
                statement.setInt(1, tradeGood.getId());
                statement.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            TradeGood.remove((tradeGood.getX() >> 4) + "," + (tradeGood.getZ() >> 4));
            cnt++;
        }
        tradeGoodCache.clear();
        main.send(playerEntity, "Removed " + cnt + " trade goods now.");

        return 1;
    }


    /**
     * Lists trade goods near the player's city, using its city level's chunk size as the range;
     * the centre is the city chunk's corner block (chunk times 16), not the chunk's middle.
     */
    public static int nearTradeGoodsToCity(ServerPlayerEntity playerEntity) {

        if (playerEntity == null)
            return 1;

        Player player = Player.getByName(playerEntity.func_195047_I_());
        City city = player.getCity();
        if (city == null) {
            main.send(playerEntity, "You need to be in a city for this command. ");
            return 1;
        }
        CityLevel cityLevel = CityLevel.get(city.getLevel());

        int range = cityLevel.getChunkSize();
        main.send(playerEntity, "All near trade goods in range " + range + " chunks: ");
        return nearTradeGoods(playerEntity, city.getChunkX() * 16, city.getChunkZ() * 16, range);

    }

    /**
     * The player's coordinates are cast to int, which drops the fraction, and are used directly as
     * the search centre.
     */
    public static int nearTradeGoodsToPerson(ServerPlayerEntity playerEntity, int chunkDist) {


        main.send(playerEntity, "All near trade goods in range: ");
        return nearTradeGoods(playerEntity, (int) playerEntity.func_226277_ct_(), (int) playerEntity.func_226281_cx_(), chunkDist);

    }

    /**
     * Uses Manhattan distance in blocks against chunkDist * 16; with chunkDist 5 the limit is 80,
     * so a good 50 blocks east and 20 south (70) is listed with dist 70 / 16 = 4.
     */
    public static int nearTradeGoods(ServerPlayerEntity playerEntity, int posX, int posZ, int chunkDist) {


        int cnt = 0;
        for (String key : TradeGood.getTradeGoods().keySet()) {
            TradeGood tradeGood = TradeGood.get(key);
            int dist2 = Math.abs(tradeGood.getX() - posX) + Math.abs(tradeGood.getZ() - posZ);
            if (dist2 <= chunkDist * 16) {
                cnt++;
                String name = TradeGoodType.getById(tradeGood.getTradeGoodTypeId()).getName();
                // The outpost note depends only on whether a building occupies the trade good's x
                // and z.
                Building tradeOutpost = BuildingsManager.getBuildingAt(tradeGood.getX(), tradeGood.getZ());
                String buildingInfo = "";
                if (tradeOutpost != null) {
                    buildingInfo = "outpost here";
                }
                main.send(playerEntity, "  " + cnt + ". Found near: " + name + " at " + tradeGood.getX() + " " + tradeGood.getY() + " " +
                        tradeGood.getZ() + " dist = " + dist2 / 16 + " " + buildingInfo);
            }
        }
        return 1;

    }

    /**
     * Walks down one block at a time from the given position until it finds grass_block or a block
     * tagged forge:dirt or forge:stone, and returns that position.
     */
    public static BlockPos checkForGroundNear(BlockPos blockPos) {

        boolean done = false;

        while (!done) {

            BlockState blockState = main.currentOverworld.func_180495_p(blockPos);
            String blockName = blockState.func_177230_c().getRegistryName().toString();
            Set<ResourceLocation> tags = blockState.func_177230_c().getTags();

            if (
                blockName.equals("minecraft:grass_block")
                        || tags.contains(new ResourceLocation("forge", "dirt"))
                        || tags.contains(new ResourceLocation("forge", "stone"))
            ) {
                done = true;
            } else {
                done = false;
            }

            if (!done)
                blockPos = blockPos.func_177982_a(0, -1, 0);
        }

        return blockPos;
    }

    /**
     * Walks down until the block is not a log, leaves, air, lily pad, grass or tall grass and the
     * block under it is not a log, leaves or air; a surface block sitting over a cave opening is
     * therefore passed over.
     */
    public static BlockPos skipThroughLeavesNLogs(BlockPos blockPos) {

        boolean done = false;

        while (!done) {

            BlockState blockState = main.currentOverworld.func_180495_p(blockPos);
            String blockName = blockState.func_177230_c().getRegistryName().toString();
            Set<ResourceLocation> tags = blockState.func_177230_c().getTags();

            //Keep going down until this block and the one below it are solid ground
            BlockPos belowPos = blockPos.func_177982_a(0, -1, 0);
            BlockState blockState2 = main.currentOverworld.func_180495_p(belowPos);
            String blockName2 = blockState2.func_177230_c().getRegistryName().toString();
            Set<ResourceLocation> tags2 = blockState2.func_177230_c().getTags();

            if (!(
                    tags.contains(new ResourceLocation("minecraft", "logs")) ||
                            tags.contains(new ResourceLocation("minecraft", "leaves")) ||
                            blockName.equals("minecraft:air") ||
                            blockName.equals("minecraft:lily_pad") ||
                            blockName.equals("minecraft:grass") ||
                            blockName.equals("minecraft:tall_grass")

            )
                    &&
                    !(
                            tags2.contains(new ResourceLocation("minecraft", "logs")) ||
                                    tags2.contains(new ResourceLocation("minecraft", "leaves")) ||
                                    blockName2.equals("minecraft:air")
                    )

            ) {
                done = true;
            } else {
                done = false;
            }

            if (!done)
                blockPos = blockPos.func_177982_a(0, -1, 0);
        }

        return blockPos;
    }


    /**
     * Samples biomes at 16-block steps in the four axis directions out to 10 steps (160 blocks)
     * and returns true at the first biome without "ocean" in its name; diagonals are not sampled.
     */
    public static boolean checkForNearbyLand(BlockPos blockPos) {
        int mapSize = 4000;
        int range = 10;

        for (int i = 1; i <= range; i++) {
            BlockPos blockPos2 = blockPos.func_177982_a(i * 16, 0, 0);
            String biome = main.currentOverworld.func_226691_t_(blockPos2).getRegistryName().toString();
            // With range 10 the largest offset is 160, so the mapSize comparisons hold at every
            // step and the result depends only on the sampled biomes.
            if (!biome.contains("ocean") && i * 16 < mapSize) {
                return true;
            }
            blockPos2 = blockPos.func_177982_a(i * -16, 0, 0);
            biome = main.currentOverworld.func_226691_t_(blockPos2).getRegistryName().toString();
            if (!biome.contains("ocean") && i * -16 > -1 * mapSize) {
                return true;
            }
            blockPos2 = blockPos.func_177982_a(0, 0, i * 16);
            biome = main.currentOverworld.func_226691_t_(blockPos2).getRegistryName().toString();
            if (!biome.contains("ocean") && i * 16 < mapSize) {
                return true;
            }
            blockPos2 = blockPos.func_177982_a(0, 0, i * -16);
            biome = main.currentOverworld.func_226691_t_(blockPos2).getRegistryName().toString();
            if (!biome.contains("ocean") && i * -16 > -1 * mapSize) {
                return true;
            }


        }
        return false;
    }


    /**
     * Cancels any projectile impact whose ray-trace position falls in a block holding exactly one
     * item frame, so framed trade goods cannot be shot out; zero frames or two or more frames let
     * the hit through.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void arrowHitFrameEvent(ProjectileImpactEvent event) {

        AxisAlignedBB scanAbove = new AxisAlignedBB(new BlockPos(event.getRayTraceResult().func_216347_e()));
        List<Entity> entities = main.currentOverworld.func_217357_a(ItemFrameEntity.class, scanAbove);

        if (entities.size() != 1) {
            return;
        } else {
            LOGGER.info("Found frame hit with arrow, cancelling now!");
            event.setCanceled(true);
        }
    }

    /**
     * Right clicks on a frame are handled only in chunks with a Capitol or Townhall building: an
     * empty frame goes to the placement path, and a framed trade good shows its details.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onFrameEvent(PlayerInteractEvent.EntityInteract event) {

        PlayerEntity playerEntity = event.getPlayer();
        if (playerEntity == null) {
            return;
        }
        Player player = Player.getByName(playerEntity.func_145748_c_().getString());
        if (player == null) {
            LOGGER.info("Error cannot find player here...onBreakBlock");
            return;
        }
        String chunkKey = (event.getPos().func_177958_n() >> 4) + "," + (event.getPos().func_177952_p() >> 4);
        Building building = BuildingsManager.get(chunkKey);
        if (building == null) {
            return;
        }

        // Other building types, and chunks with no building at all, leave the interaction to
        // normal game handling without any checks.
        if (!(building instanceof Capitol) && !(building instanceof Townhall))
            return;

        Entity entity = event.getTarget();
        if (!(entity instanceof ItemFrameEntity)) {
            return;
        }


        ItemFrameEntity itemFrameEntity = (ItemFrameEntity) entity;
        ItemStack itemStack = itemFrameEntity.func_82335_i();

        // An empty frame holds the air item, which marks a placement attempt with the item the
        // player is holding.
        if (itemStack.func_77973_b().getRegistryName().toString().equalsIgnoreCase("minecraft:air")) {
            tryPlaceTradeGoodInFrame(playerEntity, event, itemFrameEntity);
            return;

        }

        CompoundNBT nbt = itemStack.func_179543_a("display");
        if (nbt == null) {
            return;  //not a trade good
        }
        ListNBT looreList = nbt.func_150295_c("Lore", Constants.NBT.TAG_STRING);
        if (looreList.func_150307_f(0).contains("TRADEGOOD")) {
            String tradeGoodStr = looreList.func_150307_f(0);
            String[] fields = tradeGoodStr.split("TRADEGOOD:");
            TradeGoodType tradeGoodType = TradeGoodType.getByName(fields[1].replace("\"}", ""));
            chatTradeGoodDetails(playerEntity, tradeGoodType);
            return;
        }


        return;
    }


    /**
     * Decides whether a player may strike an item frame: non-player attacks are cancelled, a frame
     * on the unclaimed column is protected, and in a building chunk only the owning civ may take
     * out a framed good.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onFrameEvent(AttackEntityEvent event) {

        Entity entity = event.getTarget();
        if (!(entity instanceof ItemFrameEntity)) {
            return;
        }


        PlayerEntity playerEntity = event.getPlayer();
        if (playerEntity == null) {
            LOGGER.info("Something is attacking a frame now!! what is it?  cancelling..." + event);
            event.setCanceled(true);
            return;
        }
        Player player = Player.getByName(playerEntity.func_145748_c_().getString());
        if (player == null) {
            LOGGER.info("Error cannot find player here...onBreakBlock");
            return;
        }


        ItemFrameEntity itemFrameEntity = (ItemFrameEntity) entity;
        ItemStack itemStack = itemFrameEntity.func_82335_i();

        // The block the frame is computed to hang on; if it is bedrock the frame counts as part of
        // an unclaimed trade post and cannot be struck.
        BlockPos blockPos2 = itemFrameEntity.func_174857_n().func_177972_a(itemFrameEntity.func_174811_aO().func_176734_d());
        BlockState blockState = main.currentOverworld.func_180495_p(blockPos2);
        String blockName = blockState.func_177230_c().getRegistryName().toString();
        if (blockName.equals("minecraft:bedrock")) {
            LOGGER.info("Cannot pull off of unclaimed trade post");
            main.send(playerEntity, "Cannot pull off of unclaimed trade post");
            event.setCanceled(true);
            return;
        }


        String chunkKey = (event.getTarget().func_233580_cy_().func_177958_n() >> 4) + "," + (event.getTarget().func_233580_cy_().func_177952_p() >> 4);
        Building building = BuildingsManager.get(chunkKey);
        // With no building in the frame's chunk the attack goes ahead without any cache or buff
        // changes.
        if (building != null) {

            if (building.getCiv() != player.getCiv()) {
                LOGGER.info("You cannot try and steal a trade good from another civ, sorry dude.");
                main.send(playerEntity, "You cannot try and steal a trade good from another civ (yet), sorry dude.");
                event.setCanceled(true);
                return;
            }


            // Striking an empty frame is cancelled so the frame itself cannot be broken inside a
            // building.
            if (itemStack.func_77973_b().getRegistryName().toString().equalsIgnoreCase("minecraft:air")) {

                LOGGER.info("Can take out the trade good, but cant break the frame, thats just crazy...");
                event.setCanceled(true);
                return;
            }


            // This event is not cancelled here, so the attack goes ahead while the id leaves the
            // cache and the buffs are removed.
            tryRemoveTradeGoodFromFrame(playerEntity, event, building, itemFrameEntity);

        }
    }


    public static void chatTradeGoodDetails(PlayerEntity playerEntity, TradeGood tradeGood) {


        //Dont show if they cant see it
        if (playerEntity.func_226278_cu_() < tradeGood.getY() - 15) {
            // Details are skipped for a player more than 15 blocks below the trade good; with the
            // good at y 70, a player at y 54 sees nothing and one at y 55 sees them.
            return;
        }
        TradeGoodType tradeGoodType = TradeGoodType.getById(tradeGood.getTradeGoodTypeId());
        if (tradeGoodType == null) {
            LOGGER.info("Error error, this tradeGoodType id=" + tradeGood.getId() + " is null, cannot do it. ");
            return;
        }

        chatTradeGoodDetails(playerEntity, tradeGoodType);

    }


    public static void chatTradeGoodDetails(PlayerEntity playerEntity, TradeGoodType tradeGoodType) {

        main.send(playerEntity, "Trade Good: " + tradeGoodType.getName());
        main.send(playerEntity, "Description: " + tradeGoodType.getBuffs());

        // Buff names are split on a comma followed by any number of spaces, and each name must
        // match a TradeGoodBuff name exactly.
        String[] buffs = tradeGoodType.getBuffs().split(", *");

        for (String buff : buffs) {
            TradeGoodBuff tradeGoodBuff = TradeGoodBuff.getByName(buff);
            if (tradeGoodBuff == null) {
                LOGGER.info("ERROR ERROR Trade good buff is undefined or misspelled!!!");
                main.send(playerEntity, "  " + buff + ": error not found...");
            } else {
                String buffName = buff.replaceAll("_", " ");
                // Underscores become spaces and only the first letter stays upper case, so
                // EXTRA_COINS is shown as "Extra coins".
                buffName = buffName.substring(0, 1).toUpperCase() + buffName.substring(1).toLowerCase();
                main.send(playerEntity, "  " + buffName + ": " + tradeGoodBuff.getDescription());
            }

        }

    }


    /**
     * Checks that the held item is a trade good and not used in creative mode, refuses an id that
     * is already in the cache, then records the id against the city the player stands in and adds
     * its buffs.
     */
    private static void tryPlaceTradeGoodInFrame(PlayerEntity playerEntity, PlayerInteractEvent.EntityInteract event, ItemFrameEntity itemFrameEntity) {
        try {
            LOGGER.info("DEBUG: inside tryPlaceTradeGoodInFrame now...");
            Player player = Player.getByName(playerEntity.func_195047_I_());
            ItemStack itemStack = playerEntity.func_184614_ca();
            CompoundNBT nbt = itemStack.func_179543_a("display");
            if (nbt == null) {
                LOGGER.info("Not a trade good, cant use here...");
                main.send(playerEntity, "Not a trade good, cant use here...");
                event.setCanceled(true);
                return;

            }
            ListNBT looreList = nbt.func_150295_c("Lore", Constants.NBT.TAG_STRING);

            if (!looreList.func_150307_f(0).contains("TRADEGOOD")) {
                LOGGER.info("Not a tradegood, cant use here...");
                main.send(playerEntity, "Not a tradegood, cant use here...");
                event.setCanceled(true);
                return;
            }

            if (playerEntity.func_184812_l_()) {
                main.send(playerEntity, "Cant do that in creative mode, sorry!");
                event.setCanceled(true);
                return;
            }

            String tradeGoodStr = looreList.func_150307_f(0);
            String[] fields = tradeGoodStr.split("TRADEGOOD:");

            TradeGoodType tradeGoodType = TradeGoodType.getByName(fields[1].replace("\"}", ""));
            chatTradeGoodDetails(playerEntity, tradeGoodType);

            String tradeGoodIdStr = looreList.func_150307_f(2);
            int tradeGoodId = Integer.parseInt(tradeGoodIdStr);

            // A cache hit means this id is already framed in a city, so the copy is refused and
            // the event cancelled, naming the city that holds it.
            if (tradeGoodCache.get(tradeGoodId) != null) {
                LOGGER.info("WE HAVE FOUND A TRADEGOOD DUPE!   DONT ALLOW - DELETE THIS ITEM AND REPORT! ");
                int cityId = tradeGoodCache.get(tradeGoodId);
                City city = City.get(cityId);
                main.send(playerEntity, "This trade good already in use in city = " + city.getName());
                event.setCanceled(true);
                return;
            }

            City city = player.getCityStandingInside();
            // The id is cached only when the player stands inside a city, and
            // addTradeGoodBuffsPlayer makes the same city check, so outside a city neither the
            // cache nor the buffs change.
            if (city != null) {
                tradeGoodCache.put(tradeGoodId, city.getId());
            }

            addTradeGoodBuffsPlayer(playerEntity, tradeGoodId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The building type check is repeated here because this method can also be reached from a
     * chunk with another kind of building, where removal is skipped.
     */
    private static void tryRemoveTradeGoodFromFrame(PlayerEntity playerEntity, AttackEntityEvent event, Building building, ItemFrameEntity itemFrameEntity) {

        LOGGER.info("DEBUG: inside tryRemoveTradeGoodFromFrame now...");

        //Only capitols and townhalls let you pull off trade goods
        if (!(building instanceof Capitol) && !(building instanceof Townhall))
            return;


        ItemStack itemStack = itemFrameEntity.func_82335_i();
        CompoundNBT nbt = itemStack.func_179543_a("display");
        if (nbt == null) {
            LOGGER.info("Not a trade good, cant use here---...");
            main.send(playerEntity, "Not a trade good, cant use here---...");
            return;
        }
        ListNBT looreList = nbt.func_150295_c("Lore", Constants.NBT.TAG_STRING);
        if (!looreList.func_150307_f(0).contains("TRADEGOOD")) {
            LOGGER.info("Not a tradegood, dont care...");
            main.send(playerEntity, "Not a tradegood, dont care...");
            return;
        }

        String tradeGoodIdStr = looreList.func_150307_f(2);

        LOGGER.info("tradeGoodIdStr=" + tradeGoodIdStr);

        int tradeGoodId = Integer.parseInt(tradeGoodIdStr);

        // Dropping the id from the cache lets the same item be framed again later in any city.
        tradeGoodCache.remove(tradeGoodId);

        removeTradeGoodBuffs(playerEntity, tradeGoodId);


    }


    /**
     * Resolves the city from where the player stands, not from where the frame is, and adds
     * nothing when the player stands outside every city.
     */
    public static void addTradeGoodBuffsPlayer(PlayerEntity playerEntity, int tradeGoodId) {

        Player player = Player.getByName(playerEntity.func_195047_I_());
        City city = player.getCityStandingInside();
        if (city == null) {
            LOGGER.info("Error tried to place a tradegood outside of city!!!!");
            return;
        }
        addTradeGoodBuffs(playerEntity, city, tradeGoodId);
    }

    /**
     * Rebuilds a building's trade goods by loading the chunk of each frame position, adding buffs
     * for every frame that holds a valid trade good id and then recomputing income.
     */
    public static void addTradeGoodsToCity(Building building) {

        LOGGER.info("DEBUG addTradeGoodsToCity " + building.getCity().getName() + " cnt=" + building.tradeGoodFrames.size());

        for (BlockPos blockPos : building.tradeGoodFrames) {

            LOGGER.info("");
            main.currentOverworld.func_217349_x(blockPos);

            Integer tradeGoodId = findTradeGoodInFrameAt(blockPos);
            if (tradeGoodId == null) {
                LOGGER.info("  No trade good found in this frame... next. ");
                continue;
            }

            // A null player means the messages sent while adding buffs go to that null player.
            addTradeGoodBuffs(null, building.getCity(), tradeGoodId);


        }

        recalcHourlyTradeIncome(null, building);


    }

    /**
     * Sums the coin value of each framed trade good after adding the bonus percentage, saves the
     * total to the city, and finally lists the nearby trade goods.
     */
    public static void recalcHourlyTradeIncome(PlayerEntity playerEntity, Building building) {

        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        LOGGER.info(building.getCity().getName() + " recalcHourlyTradeIncome: cnt=" + building.tradeGoodFrames.size());

        int hourlyTradeIncome = 0;

        //Bonuses here
        building.getCity().showAllBonusesByType(playerEntity, "tradeGoodIncomePercent");
        // The sum of the city's "tradeGoodIncomePercent" bonuses is cast to int, so any fraction
        // is dropped before the two policy bonuses are added.
        int bonusPercent = (int) building.getCity().getBonusSum("tradeGoodIncomePercent");

        //Rich Trades Policy
        if (building.getCiv().hasPolicy("richtrades")) {
            main.send(playerEntity, "  10% for Rich Trades Policy");
            bonusPercent += 10;
        }

        //International Trading Company Policy
        if (building.getCiv().hasPolicy("internationaltradingcompany")) {
            // The international bonus counts policy entries across every civ, not only this one,
            // so it grows as more civs adopt that policy.
            int ICTBbonusPercent = getInternationalTradingCompanyBonus();
            bonusPercent += ICTBbonusPercent;
            main.send(playerEntity, "  " + ICTBbonusPercent + "% for International Trading Company Policy");
        }

        main.send(playerEntity, "Trade income bonus percent: " + bonusPercent + "%");
        int i = 0;
        for (BlockPos blockPos : building.tradeGoodFrames) {

            //Load the chunk before looking for the frame in it
            main.currentOverworld.func_217349_x(blockPos);

            Integer tradeGoodId = findTradeGoodInFrameAt(blockPos);
            if (tradeGoodId == null) {
                LOGGER.info(i + ". No Trade good in this slot. ");
                i++;
                continue;
            }

            TradeGood tradeGood = TradeGood.getById(tradeGoodId);
            if (tradeGood == null)
            {
                i++;
                continue;
            }

            TradeGoodType tradeGoodType = tradeGood.getTradeGoodType();
            if (tradeGoodType == null) {
                i++;
                continue;
            }

            i++;
            int coins = tradeGoodType.getCoins();
            // The bonus is truncated per good: 100 coins at 25% gives 125, while 7 coins at 10%
            // gives 7 + 0.7 = 7.
            coins = coins + (int) (coins * bonusPercent / 100.00);

            hourlyTradeIncome = hourlyTradeIncome + coins;

            LOGGER.info("   " + i + ". DEBUG " + tradeGoodType.getName() + " at " + blockPos.toString()
                    + " gives coins = " + coins);

            main.send(playerEntity, "   " + i + ". " + tradeGoodType.getName() + " gives coins = " + coins);

        }

        // Every branch of the loop increments i, including empty or unknown frames, so the count
        // saved here equals the number of frame positions, not the number of goods.
        building.getCity().setTradeGoodCnt(i);
        // Negative coin values or negative bonuses could push the sum below zero, and the stored
        // income is clamped at 0.
        if (hourlyTradeIncome < 0) {
            hourlyTradeIncome = 0;
        }
        main.send(playerEntity, "Total hourly trade income: " + nf.format(hourlyTradeIncome) + " coins.");
        LOGGER.info("  Total hourly trade income: " + nf.format(hourlyTradeIncome));
        building.getCity().setHourlyTradeIncome(hourlyTradeIncome);
        // With a null player the cast passes null through, and nearTradeGoodsToCity returns at
        // once.
        TradeGoodsManager.nearTradeGoodsToCity((ServerPlayerEntity) playerEntity);

    }

    /**
     * Adds 3 percent for each CivPolicy entry whose policy id is 23; four such entries give 12.
     */
    public static int getInternationalTradingCompanyBonus() {
        int amount = 0;

        for (String key : CivPolicy.getCivPolicies().keySet()) {
            CivPolicy civPolicy = CivPolicy.get(key);
            if (civPolicy.getPolicyId() == 23) {
                amount += 3;
            }

        }

        return amount;
    }


    public static void addTradeGoodBuffs(PlayerEntity playerEntity, City city, int tradeGoodId) {

        TradeGood tradeGood = TradeGood.getById(tradeGoodId);

        if (tradeGood == null) {
            LOGGER.info("ERROR ERROR, FIX NOW trade good not found for tradeGoodId=" + tradeGoodId);
            return;
        }
        TradeGoodType tradeGoodType = tradeGood.getTradeGoodType();

        LOGGER.info("Need to add all buffs for this trade good: " + tradeGoodType.getName() + " now. id=" + tradeGoodId);

        if (tradeGood == null) {
            LOGGER.info("Error, error, old trade good item found here likely, not found....");
            return;
        }
        ArrayList<TradeGoodBuff> tradeGoodBuffs = tradeGood.getBuffs();

        // Appends the name and the id, each followed by a comma, to the city lists;
        // removeTradeGoodBuffs depends on this trailing-comma format.
        city.setTradeGoodList(city.getTradeGoodList() + tradeGoodType.getName() + ",");
        city.setTradeGoodIdList(city.getTradeGoodIdList() + tradeGoodId + ",");

        //Adding it to the city now...
        for (TradeGoodBuff tgb : tradeGoodBuffs) {
            main.send(playerEntity, "Adding buff: " + tgb.getName() + ": " + tgb.getDescription());
            LOGGER.info("  Adding bonus to city now...." + tradeGoodId + " "
                    + tgb.getName() + " " + tgb.getBonusName() + " " + tgb.getBonusAmount());

            // A buff is skipped once the city already has as many "tradegoodbuff" bonuses with
            // that buff's name as its stackable count; with a limit of 2 the third copy adds
            // nothing, although the name and id are still added to the lists.
            int currStackCnt = city.countBonusFrom("tradegoodbuff", tgb.getName());
            if (currStackCnt >= tgb.getStackableCnt()) {
                LOGGER.info("  NOTICE: Already hit stack max for this tradegood buff at " + currStackCnt + ", cannot add more.");
                LOGGER.info("\n\n");
                continue;
            }
            // Bonuses are keyed by the trade good id, which lets removeTradeGoodBuffs remove
            // exactly this good's entries later.
            city.addBonusOverwrite("tradegoodbuff", tradeGoodId, tgb.getName(), tgb.getBonusName(), tgb.getBonusAmount());
        }


    }

    public static Integer findTradeGoodInFrameAt(BlockPos blockPos) {


        try {
            ItemFrameEntity itemFrameEntity = findFrameAt(blockPos);
            if (itemFrameEntity == null) {
                LOGGER.info("  OY, item frame is null here, that is an error, check it out! blockPos=" + blockPos);
                return null;
            }
            ItemStack itemStack = itemFrameEntity.func_82335_i();

            //Empty frame
            if (itemStack.func_77973_b() == Items.field_190931_a) {
                return null;
            }

            CompoundNBT nbt = itemStack.func_179543_a("display");
            if (nbt == null) {

                LOGGER.info("  Not a trade good, cant use here===");
                return null;
            }
            ListNBT looreList = nbt.func_150295_c("Lore", Constants.NBT.TAG_STRING);
            if (!looreList.func_150307_f(0).contains("TRADEGOOD")) {
                LOGGER.info("  Not a tradegood, cant use here...");
                return null;
            }

            String tradeGoodIdStr = looreList.func_150307_f(2);
            int tradeGoodId = Integer.parseInt(tradeGoodIdStr);
            return tradeGoodId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static ItemFrameEntity findFrameAt(BlockPos blockPos) {


        // The box is the single block at this position, and exactly one frame must be inside it;
        // two overlapping frames count as not found.
        AxisAlignedBB scanAbove = new AxisAlignedBB(blockPos);
        List<Entity> entities = main.currentOverworld.func_217357_a(ItemFrameEntity.class, scanAbove);

        if (entities.size() != 1) {
            LOGGER.info("  Error, we didnt find the frame, odd that..");
            return null;
        } else {
            ItemFrameEntity itemFrameEntity = (ItemFrameEntity) entities.get(0);
            return itemFrameEntity;
        }
    }

    /**
     * Undoes addTradeGoodBuffs for the city the player stands in, removing the good's name and id
     * from the city lists and its bonuses by bonus name.
     */
    public static void removeTradeGoodBuffs(PlayerEntity playerEntity, int tradeGoodId) {

        LOGGER.info(" TODO need to remove all buffs for this trade good now.");
        Player player = Player.getByName(playerEntity.func_195047_I_());
        City city = player.getCityStandingInside();
        if (city == null) {
            LOGGER.info("Error tried to place a tradegood outside of city!!!!");
            return;
        }
        TradeGood tradeGood = TradeGood.getById(tradeGoodId);

        if (tradeGood == null) {
            LOGGER.info("ERROR ERROR, this trade good does not exist cannot be found - id=" + tradeGoodId);
            return;
        }
        TradeGoodType tradeGoodType = tradeGood.getTradeGoodType();

        String tradeStr = city.getTradeGoodList();
        LOGGER.info("tradeStr before=" + tradeStr);
        // replaceFirst removes only the first occurrence of the name with its comma, so a city
        // holding two goods of the same type keeps one entry.
        tradeStr = tradeStr.replaceFirst(tradeGoodType.getName() + ",", "");
        LOGGER.info("tradeStr after=" + tradeStr);
        city.setTradeGoodList(tradeStr);


        tradeStr = city.getTradeGoodIdList();
        LOGGER.info("tradeStr before=" + tradeStr);
        // A leading comma is added so the first id also matches ",id,": removing 5 from "12,5,7,"
        // gives ",12,7," then "12,7,", and removing 12 gives "5,7,".
        tradeStr = ("," + tradeStr).replaceFirst("," + tradeGoodId + ",", ",").substring(1);
        LOGGER.info("tradeStr after=" + tradeStr);
        city.setTradeGoodIdList(tradeStr);

        ArrayList<TradeGoodBuff> tradeGoodBuffs = tradeGood.getBuffs();

        //Removing it from the city now...
        LOGGER.info("cnt tradeGoodBuffs=" + tradeGoodBuffs.size());
        // Unlike adding, removal does not check stack counts, so every buff of this good is
        // removed by its bonus name under this id.
        for (TradeGoodBuff tgb : tradeGoodBuffs) {
            main.send(playerEntity, "Removing buff: " + tgb.getName() + ": " + tgb.getDescription());
            LOGGER.info("Removing bonus to city now...." + tradeGoodId
                    + tgb.getName() + tgb.getBonusName() + tgb.getBonusAmount());
            city.removeBonus("tradegoodbuff", tradeGoodId, tgb.getBonusName());
        }

    }


}
