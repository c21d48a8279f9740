package AlteLor;

import AlteLor.Blocks.ModBlocks;
import AlteLor.Buildings.Tavern;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Random;

import javafx.util.Pair;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Chooses which biomes hold each gem, scatters gem ore veins across the overworld from a moving
 * cursor, and gives villager and tavern rumors about where gems are. All state is static and
 * shared.
 */
public class GemsManager {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();
    public static String gemNames = "ruby,opal,sapphire,tanzanite";

    static int posX = -3990;
    static int posZ = -3990;
    static int startPosX = -3990;
    static int startPosZ = -3990;
    public static boolean generateGemsFlag = false;
    public static boolean testFlag = false;
    public static int gemVeinCnt = 0;

    public static ArrayList<GemBiome> gemBiomes = new ArrayList<GemBiome>();
    // for speed sake
    public static HashMap<String, Integer> biomeGemCache = new HashMap<String, Integer>();

    /**
     * Appends rows in id order to gemBiomes without clearing it first. On a database error the
     * rows read so far are kept and the error is only printed.
     */
    public static void loadGemBiomes()
    {
        try (Statement stm = server.getDBConnection().createStatement()) {
            String sql = "select * from gemBiomes order by id";

            ResultSet rst = stm.executeQuery(sql);
            while(rst.next())
            {
                GemBiome gemBiome = new GemBiome(rst.getInt("id"), rst.getString("gem"), rst.getString("biome"), rst.getInt("yLevel"));
                gemBiomes.add(gemBiome);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        LOGGER.info("Loaded " + gemBiomes.size() + " gemBiomes from database.");
    }

    public static int chooseBiomes(PlayerEntity playerEntity)
    {
        String[] gemList = gemNames.split(",");
        main.send(playerEntity, "Choosing gem biomes now... clearing out old ones");

        // Only the in-memory list is cleared; biomeGemCache is not touched here.
        gemBiomes.clear();

        LinkedHashMap<String, Biome> biomes = Biome.getBiomes();
        int biomeCnt = biomes.keySet().size();

        LOGGER.info("DEBUG biomeCnt = " + biomeCnt);

        Random rand = new Random();

        String sql = "insert into gemBiomes (id, gem, biome, yLevel) values (?, ?, ?, ?)" +
                "on duplicate key update gem=Values(gem), biome=Values(biome), yLevel=Values(yLevel)";
        try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {


            int cnt = 0;
            LOGGER.info("....Gem chooseBiomes running now.");

            int biomeSpawnCnt = 7;
            // loop for each gem type, ruby,opal,sapphire,tanzanite
            for (String gemName : gemList ) {

                // loop for each spawn
                for (int i=1; i<=biomeSpawnCnt; i++) {

                    // generate a number from 14 to biome cnt
                    int r = rand.nextInt(biomeCnt-14)+14;

                    LOGGER.info(" DEBUG r = " + r + " ");
                    int j = 0;
                    for (String key : biomes.keySet()) {
                        Biome biome = biomes.get(key);
                        j++;

                        // have not made it to chosen number yet, keep going
                        if (j < r) continue;

                        // now we have hit our number, keep this one
                        LOGGER.info(" DEBUG gem = " + gemName + " and r = " + r + " Random biome = " + key);

                        int f = 1;
                        // cnt doubles as the row id, so with the four default gems each run writes
                        // ids 0 to 27 (4 gems times 7 spawns) and the upsert overwrites the
                        // earlier rows with those ids.
                        statement.setInt(f++, cnt);
                        statement.setString(f++, gemName);
                        statement.setString(f++, key);

                        // random gen for gem yLevels
                        int yLevel = rand.nextInt(biome.getGemMaxHeight()-10) + 10;
                        LOGGER.info("Height chosen is yLevel = " + yLevel);
                        statement.setInt(f++, yLevel);
                        // The in-memory copy gets id 0, not cnt. The same biome can be drawn more
                        // than once for a gem; both entries are kept.
                        gemBiomes.add(new GemBiome(0, gemName, key, yLevel));
                        statement.addBatch();
                        cnt++;
                        break;
                    }


                }

            }
            LOGGER.info( "Saved " + cnt + " gem biomes now.");
            // Rows reach the database only here; if anything throws, gemBiomes is reloaded
            // from the database so the two agree.
            statement.executeBatch();

        } catch (Exception e) {
            LOGGER.info("Error in city save sql statement inserts, please help us. ");
            e.printStackTrace();
            gemBiomes.clear();
            loadGemBiomes();
            return 0;
        }

        return 1;
    }

    // caches the gem biomes so each generated chunk can be checked against this cache quickly
    public static void createCache()
    {
        // The value is always 1; only key presence is checked. Keys are only added here, never
        // removed.
        for (GemBiome gemBiome : gemBiomes)
        {
            biomeGemCache.put(gemBiome.biome, 1);
        }
    }

    public static int generateGems(PlayerEntity playerEntity) {

        createCache();
        testFlag = false;
        posX = (int) playerEntity.func_226277_ct_();
        posZ = (int) playerEntity.func_226281_cx_();

        // Each call flips the generator on or off; the scan restarts from the player's position.
        generateGemsFlag = !generateGemsFlag;

        main.send(playerEntity, "Toggling gems generator now... value=" + generateGemsFlag);

        return 1;
    }

    public static int generateGemsTest(PlayerEntity playerEntity) {

        createCache();
        generateGemsFlag = !generateGemsFlag;
        testFlag = true; // limits addGemsThread to a small area around the start position

        // The test area is measured from this start position.
        startPosX = (int) playerEntity.func_226277_ct_();
        startPosZ = (int) playerEntity.func_226281_cx_();
        posX = startPosX;
        posZ = startPosZ;


        main.send(playerEntity, "Toggling TEST gems generator now... value=" + generateGemsFlag);

        return 1;
    }

    /**
     * Runs up to 200 tries from the current cursor and returns; the cursor lives in static fields,
     * so the next call resumes where this one stopped.
     */
    public static int addGemsThread() {

        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US")); //Specify locale instead.

        try {
            World world = (World) main.currentOverworld;
            Random rand = new Random();

            // loop 200 times or until we get to the edge of the world, then stop
            for (int i = 0; i < 200; i++) {

                // gemVeinCnt keeps counting across calls and runs; every 20th try is announced to
                // all players.
                gemVeinCnt++;
                if ( gemVeinCnt % 20 == 0)
                {
                    main.sendAll("Generating Gem Vein Try #" + nf.format(gemVeinCnt));
                }

                posX += 16;

                // The cursor moves one chunk width along X per try; at X 4000 it wraps to -3990
                // and steps one chunk along Z, so a full run covers about 500 by 500 tries, 200
                // per call.
                if (posX >= 4000) {
                    LOGGER.info("Hit Edge, Wrapping around the world now");
                    posX = -3990;
                    posZ += 16;
                    showGemStats();
                }

                // finished
                if (posZ >= 4000) {
                    LOGGER.info("WE HAVE COMPLETED THE GEMS PLACING MISSION.");
                    generateGemsFlag = false;
                    showGemStats();
                    return 1;
                }

                // if test flag is on then need to end early
                // check for edges
                if ( testFlag == true ) {

                    // only keep looping until 20 chunks of X then wrap around
                    if (posX >= (startPosX+(16*20))+1) {
                        LOGGER.info("Hit Edge, Wrapping around the world now");
                        posX = startPosX;
                        posZ += 16;
                        showGemStats();
                    }

                    // Stop mission now early, after 20 chunks of Z from where we started
                    if (posZ >= startPosZ+(16*20)+1) {
                        LOGGER.info("WE HAVE COMPLETED THE TEST GEMS PLACING MISSION.");
                        generateGemsFlag = false;
                        showGemStats();
                        return 1;
                    }


                }

                // Arithmetic shift floors negative coordinates, e.g. -3974 >> 4 is -249, not -248.
                int chunkX = posX >> 4;
                int chunkZ = posZ >> 4;

                // +/- 1 chunk
                chunkX += rand.nextInt(3) - 1;
                chunkZ += rand.nextInt(3) - 1;


                // Centre of the chunk, e.g. chunk -249 gives -3976. placeGemVein then offsets x
                // and z by -8 to 7, which stays inside that chunk's 16 columns.
                int centerX = (chunkX * 16) + 8;
                int centerZ = (chunkZ * 16) + 8;

                BlockPos blockPos = new BlockPos(centerX, 64, centerZ);

                // generation stays within -4000..4000 on both axes
                if ( centerX < -4000 || centerX > 4000 || centerZ < -4000 || centerZ > 4000) return 1;

                // The biome is sampled at y 64 at the chunk centre.
                String biome = world.func_226691_t_(blockPos).getRegistryName().toString();

                if ( biomeGemCache.get(biome) == null) continue;

                if (biome.contains("ocean"))
                {
                }

                ArrayList<GemBiome> gemBiomesHere = getGemBiomes(biome);
                // Each matching entry makes up to 8 placeGemVein calls: two, a retry for each
                // rejected one, then the same again.
                for (GemBiome gemBiome : gemBiomesHere) {

                    // place up to X number of clusters in the biome
                    boolean placedOk1 = placeGemVein(blockPos, gemBiome);
                    boolean placedOk2 = placeGemVein(blockPos, gemBiome);

                    // backup, in case not placed ok first time
                    if ( placedOk1 == false) { placedOk1 = placeGemVein(blockPos, gemBiome); }
                    if ( placedOk2 == false) { placedOk2 = placeGemVein(blockPos, gemBiome); }

                    // call a second time here for a second location
                    placedOk1 = placeGemVein(blockPos, gemBiome);
                    placedOk2 = placeGemVein(blockPos, gemBiome);
                    if ( placedOk1 == false) { placedOk1 = placeGemVein(blockPos, gemBiome); }
                    if ( placedOk2 == false) { placedOk2 = placeGemVein(blockPos, gemBiome); }

                }
                LOGGER.info(" ");
            }
        } catch (Exception e) {
            LOGGER.error("Error in gems generation");
            e.printStackTrace();
        }

        return 1;
    }

    public static void showGemStats() {
                LOGGER.info("   ");
        LOGGER.info(" GEM GENERATED STATS: ");
        // per biome entries
        for (GemBiome gemBiome : gemBiomes) {
            LOGGER.info("  " + gemBiome.gem + " in biome: " + gemBiome.biome + " and cnt: " + gemBiome.cnt);

        }

        for (GemBiome gemBiome : gemBiomes) {
            LOGGER.info("  " + gemBiome.gem + " in cnt: " + gemBiome.cnt );
        }


    }


    public static boolean placeGemVein(BlockPos blockPos, GemBiome gemBiome) {

        Random rand = new Random();

        // 50% chance of punting this check
        int r = rand.nextInt(2);
        if ( r == 1) return true;

        int veinSize = 0;

        int y = gemBiome.yLevel;
        // Half the time y stays within 1 of the chosen level, otherwise it moves by -10 to +9.
        r = rand.nextInt(2);
        if ( r == 1) {
            y += rand.nextInt(3)-1;
        } else {

            // otherwise spread wider, +/- 10 yLevels
            y += rand.nextInt(20)-10;

        }

        int x = blockPos.func_177958_n();
        x = x + rand.nextInt(16)-8;
        int z = blockPos.func_177952_p();
        z = z + rand.nextInt(16)-8;

        blockPos = new BlockPos(x, y, z);

        // if there is air or dirt here, don't place
        BlockState blockState2 = main.currentOverworld.func_180495_p(blockPos);
        String blockName2 = blockState2.func_177230_c().getRegistryName().toString();

        // Any name containing "air" counts, which also covers other air blocks. Only this first
        // position is checked; the later cluster blocks replace whatever they land on.
        if ( blockName2.contains("air") || blockName2.equalsIgnoreCase("minecraft:dirt") )
        {
            return false;
        } else if ( blockState2.func_177230_c().getTags().contains(new ResourceLocation("minecraft","base_stone_overworld")) == false ) {
            // only place in forms of stone
            return false;
        }

        // 1 to 4 blocks placed, shifting after each
        veinSize = rand.nextInt(4)+1;
        LOGGER.info("  Trying to place a gem vein size=" + veinSize + " of " + gemBiome.gem + " here at position " + blockPos );

        // must assign new positions on loop below to cluster small vein groups
        BlockState newBlockState;
        // Gem names match case-insensitively; any name other than ruby, sapphire or opal places
        // tanzanite ore.
        if (gemBiome.gem.equalsIgnoreCase("ruby")) {
            newBlockState = ModBlocks.RUBY_ORE.get().func_176223_P();
        } else if (gemBiome.gem.equalsIgnoreCase("sapphire")) {
                newBlockState = ModBlocks.SAPPHIRE_ORE.get().func_176223_P();
        } else if (gemBiome.gem.equalsIgnoreCase("opal")) {
            newBlockState = ModBlocks.OPAL_ORE.get().func_176223_P();
        }else {
            newBlockState = ModBlocks.TANZANITE_ORE.get().func_176223_P();
        }

        // drop in spot no matter what
        while (veinSize > 0) {

            // actual placement now
            main.currentOverworld.func_180501_a(blockPos, newBlockState, 3);

            // fill any air next to each ore with stone
            make6NearStone(blockPos);

            // shift position by +/- 1 on each axis to make it a cluster
            blockPos = blockPos.func_177982_a(rand.nextInt(3) - 1, rand.nextInt(3) - 1, rand.nextInt(3) - 1);

            veinSize--;
            gemBiome.cnt++;
        }
        return true;
    }

    // fill any air among the 6 surrounding blocks with stone
    public static void make6NearStone(BlockPos blockPos)
    {
        BlockState newBlockState = Blocks.field_150348_b.func_176223_P();
        BlockPos newBlockPos = blockPos.func_177982_a(-1, 0, 0);
        BlockState blockState;
        String blockName;
        blockState = main.currentOverworld.func_180495_p(newBlockPos);
        blockName = blockState.func_177230_c().getRegistryName().toString();

        if (blockName.contains("air")) {
            main.currentOverworld.func_180501_a(newBlockPos, newBlockState, 3);
        }

        newBlockPos = blockPos.func_177982_a(1, 0, 0);
        blockState = main.currentOverworld.func_180495_p(newBlockPos);
        blockName = blockState.func_177230_c().getRegistryName().toString();
        if (blockName.contains("air")) {
            main.currentOverworld.func_180501_a(newBlockPos, newBlockState, 3);
        }

        newBlockPos = blockPos.func_177982_a(0, -1, 0);
        blockState = main.currentOverworld.func_180495_p(newBlockPos);
        blockName = blockState.func_177230_c().getRegistryName().toString();
        if (blockName.contains("air")) {
            main.currentOverworld.func_180501_a(newBlockPos, newBlockState, 3);
        }

        newBlockPos = blockPos.func_177982_a(0, 1, 0);
        blockState = main.currentOverworld.func_180495_p(newBlockPos);
        blockName = blockState.func_177230_c().getRegistryName().toString();
        if (blockName.contains("air")) {
            main.currentOverworld.func_180501_a(newBlockPos, newBlockState, 3);
        }
        newBlockPos = blockPos.func_177982_a(0, 0, -1);
        blockState = main.currentOverworld.func_180495_p(newBlockPos);
        blockName = blockState.func_177230_c().getRegistryName().toString();
        if (blockName.contains("air")) {
            main.currentOverworld.func_180501_a(newBlockPos, newBlockState, 3);
        }
        newBlockPos = blockPos.func_177982_a(0, 0, 1);
        blockState = main.currentOverworld.func_180495_p(newBlockPos);
        blockName = blockState.func_177230_c().getRegistryName().toString();
        if (blockName.contains("air")) {
            main.currentOverworld.func_180501_a(newBlockPos, newBlockState, 3);
        }

    }

    /**
     * Case-insensitive linear scan over gemBiomes; returns a new list, empty when nothing matches
     * and possibly holding the same gem twice.
     */
    public static ArrayList<GemBiome> getGemBiomes(String biome) {


        ArrayList<GemBiome> found = new ArrayList<GemBiome>();

        for (GemBiome gemBiome : gemBiomes)
        {
            if ( gemBiome.biome.equalsIgnoreCase(biome)) found.add(gemBiome);

        }

        return found;
    }


    public static void giveGemRumor(PlayerInteractEvent.EntityInteract event) {

        Player player = Player.getByName(event.getPlayer().func_195047_I_());
        if (player == null) return;

        // one rumor per week changes
        Calendar rightNow = Calendar.getInstance();
        // WEEK_OF_YEAR follows the default locale's calendar rules.
        int week = rightNow.get(Calendar.WEEK_OF_YEAR);
        // civ id is a stable seed, so is event target uuid

        Random randSeed = new Random(127 + player.getCivId() + event.getTarget().func_110124_au().toString().hashCode() + week );

        int r = randSeed.nextInt(5);

boolean worked;
worked = false;
        LOGGER.info("  debug r value = " + r);

        LOGGER.info("DEBUG - trying to get a villager rumor now. ");
        if ( r == 0) {
        worked = tryRumorOne(event);
        } else if ( r ==1) {
        worked = tryRumorTwo(event);
        } else if ( r == 2) {
            worked = tryRumorThree(event);
        }  else if ( r == 3 )
        {
            worked = tryRumorFour(event);
        }  else if ( r == 4)
        {
            worked = tryRumorFive(event);
        }

        if ( worked == false) tryRumorFour(event);

        // 1) in this biome there are no ores.
        // 2) there are ores in nearby biome of X
        // 3) there are ores in nearby biome, and provide a direction
        // 4) there are no ores of a gem in some random biome
        // 5) ores can be found in a biome starting with letter X


    }

    public static boolean tryRumorOne(PlayerInteractEvent.EntityInteract event)
    {

        // 1) in this biome there are no ores.
        int chunkX = event.getPos().func_177958_n() >> 4;
        int chunkZ = event.getPos().func_177952_p() >> 4;
        String biome = BiomeManager.getChunkBiome( event.getWorld(), chunkX, chunkZ);
        LOGGER.info("  DEBUG rumor1 biome here is = " + biome);
        ArrayList<GemBiome> gemBiomes = getGemBiomes(biome);
        if ( gemBiomes.size() > 0)
        {
            LOGGER.info("  DEBUG rumor1 we DO actually have a gem type here ... leaving this rumor. " + gemBiomes.get(0).gem );
            return false;
        }
        // Namespaces are stripped for display only.
        main.send(event.getPlayer(), "There are no gems found in this biome: " + biome.replace("minecraft:", "").replace("biomesoplenty:", ""));
        return true;
    }


    public static boolean tryRumorTwo(PlayerInteractEvent.EntityInteract event)
    {
        // 2) there are ores in nearby biome of X
        int chunkX = event.getPos().func_177958_n() >> 4;
        int chunkZ = event.getPos().func_177952_p() >> 4;

        // one rumor per week changes
        Calendar rightNow = Calendar.getInstance();
        int week = rightNow.get(Calendar.WEEK_OF_YEAR);
        // civ id is a stable seed, so is event target uuid
        Player player = Player.getByName(event.getPlayer().func_195047_I_());
        // The seed matches the one in giveGemRumor, so the draw is stable for the same civ,
        // villager and week.
        if ( player == null) return false;
        Random randSeed = new Random(127 + player.getCivId() + event.getTarget().func_110124_au().toString().hashCode() + week );


        int size = 32;

        Hashtable<String, Integer> biomeHash = BiomeManager.getNearbyBiomes(chunkX, chunkZ, size );

        // find the gems located in here by checking each biome with over constant lookup
        ArrayList<GemBiome> allGemBiomes = new ArrayList<GemBiome>();
        for (String key : biomeHash.keySet()) {
            ArrayList<GemBiome> gemBiomes = getGemBiomes(key);
            for (GemBiome gemBiome : gemBiomes) {
                LOGGER.info("  Gems here: " + gemBiome.gem + " biome = " + key);
                allGemBiomes.add(gemBiome);
            }
        }
        if (allGemBiomes.isEmpty()) {
            LOGGER.info("  DEBUG rumor, tried to find near gems biome, but didnt notice any. ");
            return false;
        }

        LOGGER.info("  DEBUG rumor 2, we found " + allGemBiomes.size() + " cnt of nearby gemBiomes. ");
        // chose one randomly
        int r = randSeed.nextInt(allGemBiomes.size());
        LOGGER.info(" DEBUG random one chosen is " + r + "  gem = " + allGemBiomes.get(r).gem + " in biome = " + allGemBiomes.get(r).biome );

        main.send(event.getPlayer(), "The miners here said there are " + allGemBiomes.get(r).gem + " in a nearby biome." );

        return true;
    }

    public static boolean tryRumorThree(PlayerInteractEvent.EntityInteract event)
    {
        // 3) there are ores in nearby biome, and provide a direction
        int chunkX = event.getPos().func_177958_n() >> 4;
        int chunkZ = event.getPos().func_177952_p() >> 4;

        // one rumor per week changes
        Calendar rightNow = Calendar.getInstance();
        int week = rightNow.get(Calendar.WEEK_OF_YEAR);
        // civ id is a stable seed, so is event target uuid
        Player player = Player.getByName(event.getPlayer().func_195047_I_());
        if ( player == null) return false;
        Random randSeed = new Random(127 + player.getCivId() + event.getTarget().func_110124_au().toString().hashCode() + week );


        int size = 47;

        Hashtable<String, Integer> biomeHash = BiomeManager.getNearbyBiomes(chunkX, chunkZ, size );

        // find the gems located in here by checking each biome with over constant lookup
        ArrayList<GemBiome> allGemBiomes = new ArrayList<GemBiome>();
        for (String key : biomeHash.keySet()) {
            ArrayList<GemBiome> gemBiomes = getGemBiomes(key);
            for (GemBiome gemBiome : gemBiomes) {
                LOGGER.info("  Gems here: " + gemBiome.gem + " biome = " + key);
                allGemBiomes.add(gemBiome);
            }
        }
        if (allGemBiomes.isEmpty()) {
            LOGGER.info("  DEBUG rumor, tried to find near gems biome, but didnt notice any. ");
            return false;
        }

        LOGGER.info("  DEBUG rumor 3, we found " + allGemBiomes.size() + " cnt of nearby gemBiomes. ");
        // chose one randomly
        int r = randSeed.nextInt(allGemBiomes.size());
        LOGGER.info(" DEBUG random one chosen is " + r + "  gem = " + allGemBiomes.get(r).gem + " in biome = " + allGemBiomes.get(r).biome );

        Pair <Integer, Integer> nearestChunk =  BiomeManager.findNearestBiome(allGemBiomes.get(r).biome, chunkX, chunkZ, size);
        LOGGER.info("  DEBUG nearest pair is: " + nearestChunk.toString());

        // key is chunk X, value is chunk Z
        int difx = nearestChunk.getKey() - chunkX;
        int difz = nearestChunk.getValue() - chunkZ;

        String dir = "";
        // The longer axis wins and ties go to Z. Positive X is east, positive Z is south. Example:
        // difx 3, difz -5 gives north.
        if ( Math.abs(difx) > Math.abs(difz)) {
            if ( difx >= 0 ) {
                dir ="east";
            } else {
                dir ="west";
            }
        } else {
            if (difz >= 0) {
                dir = "south";
            } else {
                dir = "north";
            }
        }

        main.send( event.getPlayer(), "I heard there are " + allGemBiomes.get(r).gem + " to the " + dir + "." );
        return true;
    }

    public static boolean tryRumorFour(PlayerInteractEvent.EntityInteract event)
    {
        // 4) there are no ores of a gem in some random biome

        // one rumor per week changes
        Calendar rightNow = Calendar.getInstance();
        int week = rightNow.get(Calendar.WEEK_OF_YEAR);
        // civ id is a stable seed, so is event target uuid
        Player player = Player.getByName(event.getPlayer().func_195047_I_());
        if ( player == null) return false;
        Random randSeed = new Random(127 + player.getCivId() + event.getTarget().func_110124_au().toString().hashCode() + week );

        // Picks one of the first four names, so gemNames must hold at least four.
        int r = randSeed.nextInt(4);
        // get the gem name
        String[] gemList = gemNames.split(",");
        String gemName = gemList[r];
        LOGGER.info("  DEBUG rumor four gem chosen is " + gemName);

        // choose a biome randomly
        Biome biome1 = null;

        int cnt=0;
        // look for a biome without gems, giving up after a few tries
        do{
            biome1 = chooseRandomBiome(randSeed);
            cnt++;
            LOGGER.info( "rumor4: checking biome = " + biome1.getFullKey() + " has cnt = " + getGemBiomes(biome1.getFullKey()).size()  );

        } while (getGemBiomes(biome1.getFullKey()).size() > 0 && cnt <= 20 );


        main.send(event.getPlayer(), "We hunted but didnt find any " + gemName + " in the " + biome1.getName() + "." );

        return true;


    }

    public static boolean tryRumorFive(PlayerInteractEvent.EntityInteract event)
    {
        // ores can be found in a biome starting with letter X
        // choose one randomly from the whole gemBiome ores and give that rumor

        // one rumor per week changes
        Calendar rightNow = Calendar.getInstance();
        int week = rightNow.get(Calendar.WEEK_OF_YEAR);
        // event target uuid is a stable seed
        Random randSeed = new Random(127 + event.getTarget().func_110124_au().toString().hashCode() + week );

        Player player = Player.getByName(event.getPlayer().func_195047_I_());
        if ( player == null) return false;

        // An empty gemBiomes gives no rumor, since Random.nextInt(0) throws IllegalArgumentException.
        if (gemBiomes.isEmpty()) return false;
        int r = randSeed.nextInt(gemBiomes.size());

        LOGGER.info(" DEBUG random r chosen = " + r + " of gemBiomes size = " + gemBiomes.size());

        GemBiome gemBiome = gemBiomes.get(r);
        String biomeName =  gemBiome.biome.replace("minecraft:", "").replace("biomesoplenty:", "");
        main.send(player.getPlayerEntity(), "Villager> I heard that a " + gemBiome.gem + " was found in a biome starting with the letter " + biomeName.substring(0,1) );


        return true;


    }

    // special tavern rumor that gives the biome category of a random gem biome
    public static void tryTavernRumor(Player player, Tavern tavern)
    {
        // changes every two weeks
        Calendar rightNow = Calendar.getInstance();
        // Integer division pairs the weeks, e.g. weeks 2 and 3 both give 1, while week 1 alone
        // gives 0.
        int week = rightNow.get(Calendar.WEEK_OF_YEAR)/2;
        // tavern id is a stable seed
        Random randSeed = new Random(127 + tavern.getId() + week );


        int cnt = 0;
        GemBiome gemBiome;
        Biome biome;
        if (gemBiomes.isEmpty()) return;


        do {
            cnt++;


            // gemBiomes is not empty here; an empty list would make nextInt throw.
            int r = randSeed.nextInt(gemBiomes.size());
            LOGGER.info(" DEBUG random r chosen = " + r );

            gemBiome = gemBiomes.get(r);

            LOGGER.info(" DEBUG  biome = " + gemBiome.biome + " has gem = " + gemBiome.gem);
            biome = Biome.get(gemBiome.biome);


            LOGGER.info("  DEBUG found biome... category=" + biome.getCategory() );
        } while ( biome.getCategory() == null && cnt < 20 );


        main.send(player.getPlayerEntity(), "Villager> I heard that a " + gemBiome.gem + " was found in one of the " + biome.getCategory()  + " biomes." );


    }

    // pick a random biome, skipping the first 14
    public static Biome chooseRandomBiome(Random randSeed)
    {
        LinkedHashMap<String, Biome> biomes = Biome.getBiomes();


        // Same choice as chooseBiomes: the r-th entry counting from 1, with r from 14 to size - 1.
        // Needs more than 14 biomes or nextInt throws. Since r never exceeds the size, the loop
        // returns before reaching the final null.
        int r = randSeed.nextInt(biomes.keySet().size()-14)+14;
        LOGGER.info(" DEBUG r = " + r + " ");
        int j = 0;
        for (String key : biomes.keySet()) {
            Biome biome = biomes.get(key);
            j++;

            // have not made it to chosen number yet, keep going
            if (j < r) continue;

            // now we have hit our number, keep this one

            LOGGER.info(" DEBUG Random biome = " + key);
            return biome;
        }
        return null;
    }

}
