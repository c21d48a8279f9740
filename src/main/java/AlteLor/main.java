/*
 * Forge mod entry point that wires the mod's handlers into the game's lifecycle and owns the state
 * shared across a running server. The constructor hooks the mod event bus; common setup creates
 * the network channel; client setup registers client handlers and checks the mods folder against
 * an allowlist. When the server starts, `loadServerConfig` must succeed first, because it supplies
 * the database URL and credentials that `createDBConnection` reads. Only then are game handlers
 * registered, data loaded from the database in a fixed sequence, and timers started. The same
 * static connection is reused by the bulk save paths, and the chat, title and Discord helpers
 * depend on `currentServer` being set at start.
 */
package AlteLor;

import AlteLor.Blocks.ModBlocks;
import AlteLor.Buildings.Bank;
import AlteLor.Buildings.Barracks;
import AlteLor.Buildings.Blacksmith;
import AlteLor.Buildings.Library;
import AlteLor.Buildings.Market;
import AlteLor.Buildings.Road;
import AlteLor.Buildings.Soulchamber;
import AlteLor.Buildings.Tavern;
import AlteLor.Commands.RegisterCommandEvent;
import AlteLor.GUI.RenderGuiHandler;
import AlteLor.Items.ModItems;
import AlteLor.Packets.MessageHandlerOnClient;
import AlteLor.Packets.TargetEffectMessageToClient;
import AlteLor.Wonders.Greatpyramid;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Optional;
import java.util.Queue;
import java.util.UUID;
import java.util.stream.Collectors;

import javafx.util.Pair;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.crash.CrashReport;
import net.minecraft.crash.ReportedException;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.STitlePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Util;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.Color;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import AlteLor.DataGen.BlockStateGenerator;
import AlteLor.DataGen.ItemModelGenerator;
import AlteLor.DataGen.LanguageGenerator;
import AlteLor.DataGen.LootTableGenerator;
import AlteLor.DataGen.RecipeGenerator;
import net.minecraft.data.DataGenerator;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.GatherDataEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.event.lifecycle.InterModProcessEvent;
import net.minecraftforge.fml.event.server.FMLServerStartedEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.event.server.FMLServerStoppingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("worldzciv")
public class main {
    /**
     * Set once by the constructor and returned by `getServer`, so other code can reach instance
     * methods such as `getDBConnection`.
     */
    public static main server;
    /**
     * Assigned in `onServerStarted`. `sendAll` and both `announce` overloads dereference it, so
     * calling them before the server has started throws.
     */
    public static MinecraftServer currentServer;
    public static final String MODID = "worldzciv";
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Shared JDBC connection. It is opened in `onServerStarted`, replaced on each
     * `saveAllDirtyObjects`, and left null when the world seed has no config entry or the
     * connection attempt fails.
     */
    private static Connection DBConnection;
    public static IWorld currentOverworld;
    /**
     * Together with `civUser` and `civPassword`, filled by `loadServerConfig` from the per-server
     * settings object and read only when `createDBConnection` builds the connection.
     */
    private static String civMysqlUrl;
    private static String civUser;
    private static String civPassword;
    private static long worldSeed;
    /**
     * True only when `serverConfig.json` has a key equal to this world's seed. Otherwise
     * `loadServerConfig` sets it to false and the server-side setup stops.
     */
    public static boolean isRealServer;
    /**
     * This and `serverRestartHour` come from top-level config keys, not from the per-server
     * settings object.
     */
    public static int warTimeHourStart;
    public static int serverRestartHour;
    public static String adminDiscordUrl;
    public static String civAlertsDiscordUrl;
    public static String gameChatDiscordUrl;
    public static int civCreateCost;
    /**
     * Parsed from the per-server `serverStartDate` with a fixed time of 08:00:01 appended.
     * `serverDaysActive` is computed from it once, at load time, and is not refreshed later.
     */
    public static LocalDateTime serverStartDate;
    public static int serverDaysActive;
    public static int restaurantFoodNeeded = 0;

    /**
     * These manager instances are created in `onServerStarted`; `timersManager` is created last,
     * after every loader has run.
     */
    static CropsManager cropsManager;
    static BiomeManager biomeManager;
    static TimersManager timersManager;
    static BuildingsManager buildingsManager;
    static DiplomacyManager diplomacyManager;

    public static SimpleChannel simpleChannel;
    /**
     * Channel identity used by `onCommonSetupEvent`. Client and server must use the same
     * namespace, path and protocol version to talk over it.
     */
    public static final ResourceLocation simpleChannelRL = new ResourceLocation("worldzciv", "mainchannel");
    // any time you have a network message change, update the message_protocol_version so older clients don't try to connect and cause errors.
    public static final String MESSAGE_PROTOCOL_VERSION = "1.0";

    /**
     * Discriminator for `TargetEffectMessageToClient` on `simpleChannel`. Another message
     * registered on this channel would need a different byte.
     */
    public static final byte TARGET_EFFECT_MESSAGE_ID = 63;

    /**
     * Parsed `serverConfig.json`. Its top level maps world-seed strings to server names and server
     * names to settings objects, and also holds global integers such as `civCreateCost`.
     */
    public static JsonObject configJson;

    public static boolean buildingValidationRequired = true;
    public static boolean buildingItemsRequired = true;
    public static boolean toggleLoginAlerts = true;
    public static boolean marketDemandIncreaseToggle = true;

    public main() {

        server = this;
        LOGGER.info("CIV: MAIN CLASS IS STARTED UP. ");

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.register(modEventBus);
        ModBlocks.register(modEventBus);

        // Register the setup method for modloading
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        // Register the network channel setup
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onCommonSetupEvent);
        // Register the enqueueIMC method for modloading
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::enqueueIMC);
        // Register the processIMC method for modloading
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::processIMC);
        // Register the doClientSetupStuff method for modloading
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::doClientSetupStuff);

        // Register ourselves for server and other game events we are interested in
        MinecraftForge.EVENT_BUS.register(main.class);

    }

    /**
     * Returns the instance stored by the constructor, or null before Forge has constructed the
     * mod.
     */
    public static main getServer(){
        return server;
    }



    /**
     * Runs on the mod bus during common setup. It registers the command handler class early;
     * `onServerStarted` registers the same class again.
     */
    public void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("CIV: Common setup event.");
        MinecraftForge.EVENT_BUS.register(RegisterCommandEvent.class);

    }


    /**
     * Fires only on the physical client. `checkFiles` runs here and can throw a
     * `ReportedException`, which aborts loading with a crash report.
     */
    public void doClientSetupStuff(final FMLClientSetupEvent event) {
        // do something that can only be done on the client
        LOGGER.info("CIV: Client setup event");
        MinecraftForge.EVENT_BUS.register(new RenderGuiHandler());
        MinecraftForge.EVENT_BUS.register(WeaponsManagerClient.class);
        checkFiles();
    }

    private void enqueueIMC(final InterModEnqueueEvent event) {
    }

    /**
     * Logs the supplied payload of every inter-mod message received; the messages are not
     * otherwise used.
     */
    private void processIMC(final InterModProcessEvent event) {
        // log InterModComms received from other mods
        LOGGER.info("Got IMC {}", event.getIMCStream().
                map(m->m.getMessageSupplier().get()).
                collect(Collectors.toList()));
    }
    // You can use SubscribeEvent and let the Event Bus discover methods to call
    @SubscribeEvent
    public static void onServerStarting(FMLServerStartingEvent event) {
        LOGGER.info("CIV: Server starting event ");
    }


    /**
     * Static handler reached through the class registration in the constructor. The overworld is
     * resolved before the config check because `loadServerConfig` reads the world seed from it. On
     * a config miss it returns before any game handler is registered or any data is loaded.
     */
    @SubscribeEvent
    public static void onServerStarted(FMLServerStartedEvent event) {
        currentServer = ServerLifecycleHooks.getCurrentServer();
        currentOverworld = currentServer.func_71218_a(World.field_234918_g_);

        if (!loadServerConfig()){ return; }

        LOGGER.info("CIV: Server started events triggered.");
        MinecraftForge.EVENT_BUS.register(RegisterCommandEvent.class);
        MinecraftForge.EVENT_BUS.register(Civ.class);
        MinecraftForge.EVENT_BUS.register(City.class);
        MinecraftForge.EVENT_BUS.register(BuildingsManager.class);
        MinecraftForge.EVENT_BUS.register(Player.class);
        MinecraftForge.EVENT_BUS.register(TimersManager.class);
        MinecraftForge.EVENT_BUS.register(CityPlot.class);
        MinecraftForge.EVENT_BUS.register(CropsManager.class);
        MinecraftForge.EVENT_BUS.register(AnimalManager.class);
        MinecraftForge.EVENT_BUS.register(TreeManager.class);
        MinecraftForge.EVENT_BUS.register(MiningManager.class);
        MinecraftForge.EVENT_BUS.register(FightManager.class);
        MinecraftForge.EVENT_BUS.register(TradeGoodsManager.class);
        MinecraftForge.EVENT_BUS.register(Admin.class);
        MinecraftForge.EVENT_BUS.register(MobManager.class);
        MinecraftForge.EVENT_BUS.register(Bank.class);
        MinecraftForge.EVENT_BUS.register(Blacksmith.class);
        MinecraftForge.EVENT_BUS.register(Library.class);
        MinecraftForge.EVENT_BUS.register(Market.class);
        MinecraftForge.EVENT_BUS.register(MarketManager.class);
        MinecraftForge.EVENT_BUS.register(Road.class);
        MinecraftForge.EVENT_BUS.register(Soulchamber.class);
        MinecraftForge.EVENT_BUS.register(Greatpyramid.class);
        MinecraftForge.EVENT_BUS.register(Tavern.class);
        MinecraftForge.EVENT_BUS.register(Barracks.class);
        MinecraftForge.EVENT_BUS.register(TrapsManager.class);
        MinecraftForge.EVENT_BUS.register(WeaponsManager.class);

        // Opened only after `loadServerConfig` has filled the URL and credentials. A failure
        // leaves this null, and the loaders below still run.
        DBConnection = createDBConnection();


        cropsManager = new CropsManager();
        biomeManager = new BiomeManager();
        buildingsManager = new BuildingsManager();

        // These loaders run one after another on the server thread, after the config check and the
        // connection attempt, and before the post-load passes below.
        Technology.loadTechnologies();
        Government.loadGovernments();
        Civ.loadCivs();
        FightStats.loadFightStats();
        CivTech.loadCivTechs();
        City.loadCities();
        Player.loadPlayers();
        TradeGoodBuff.loadTradeGoodBuffs();
        TradeGoodType.loadTradeGoodTypes();
        TradeGood.loadTradeGoods();
        BuildingType.loadBuildingTypes();
        Policy.loadPolicies();
        CivPolicy.loadCivPolicies();

        BuildingsManager.loadBuildings();
        CityPlot.loadCityplots();
        CityLevel.loadCityLevels();
        PlayerGroup.loadPlayerGroups();
        MarketChestType.loadMarketChestTypes();
        MarketChest.loadMarketChests();
        MarketItem.loadMarketItems();
        DiplomacyManager.loadCivRelations();
        CityUpgrade.loadCityUpgrades();
        Food.loadFoods();
        Biome.loadBiomes();
        Road.loadRoads();
        GemsManager.loadGemBiomes();
        TrapBlock.loadTrapBlocks();
        PlayerRole.loadPlayerRoles();
        RoleSkill.loadRoleSkills();
        PlayerAction.loadPlayerActions();
        Structure.loadStructures();

        // `biomeCrops` must be assigned first because `loadCropBiomes` takes it as its argument to
        // build the reverse mapping.
        BiomeManager.biomeCrops = BiomeManager.loadBiomeCrops();
        CropsManager.cropBiomes = CropsManager.loadCropBiomes(BiomeManager.biomeCrops);
        // Post-load passes over civs and players run only after every loader above has finished.
        Civ.checkOnloadCivs();
        Civ.recalculateAllCivsHourlyStats();
        Civ.rankAllCivs();
        Civ.addCatchupCulture();
        Player.rankAllPlayers();


        // Created last, after all data and rankings are in place.
        timersManager = new TimersManager();

    }





    /**
     * Looks up the seed string, for example "12345", in the top level to get a server name, then
     * reads that name's settings object. It returns false and nulls `DBConnection` when the seed
     * key is absent. Every setting read below must exist, because `get` returns null for a missing
     * key and `getAsString` or `getAsInt` is then called on it.
     */
    public static boolean loadServerConfig(){
        configJson = Building.loadConfig("serverConfig.json");

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Same seed value that is used as the config key below.
        LOGGER.info("Server world seed is " + server.func_71218_a(World.field_234918_g_).func_72905_C());


        long worldSeed = server.func_71218_a(World.field_234918_g_).func_72905_C();

        String serverName = null;
        //verify server
        JsonElement jsonElement = configJson.get(Long.toString(worldSeed));
        if (jsonElement != null) {
            serverName = jsonElement.getAsString();
            isRealServer = true;
        }

        if (serverName == null){
            isRealServer = false;
            LOGGER.info("SERVER NAME NOT FOUND NOW: Not continuing to connect as a server mod. \n\n\n\n\n\n\n\n\n\n\n\n\n");
            DBConnection = null;
            return false;

        }


        // The server name is used as a second top-level key, so its settings object sits beside
        // the seed entries in the same JSON file.
        JsonObject serverSettings = configJson.get(serverName).getAsJsonObject();

        civMysqlUrl = serverSettings.get("civMysqlUrl").getAsString();
        civUser = serverSettings.get("civUser").getAsString();
        civPassword = serverSettings.get("civPassword").getAsString();
        adminDiscordUrl = serverSettings.get("adminDiscordUrl").getAsString();
        civAlertsDiscordUrl = serverSettings.get("civAlertsDiscordUrl").getAsString();
        gameChatDiscordUrl = serverSettings.get("gameChatDiscordUrl").getAsString();

        //setup dates from config
        String serverStartDateStr = serverSettings.get("serverStartDate").getAsString();
        final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // The config holds only a date such as "2021-03-01"; the fixed time is appended so the
        // pattern can parse a full timestamp.
        serverStartDate = LocalDateTime.parse(serverStartDateStr + " 08:00:01", formatter);
        LOGGER.info("  DEBUG serverStartDate = " + serverStartDate.toString());

        // Counts whole 24-hour periods since the start timestamp. With a start of 2021-03-01
        // 08:00:01, at 2021-03-02 08:00:00 the count is still 0, and one second later it becomes
        // 1.
        serverDaysActive = (int)ChronoUnit.DAYS.between(serverStartDate, LocalDateTime.now());
        LOGGER.info("  DEBUG serverDaysActive = " + serverDaysActive);

        //setup other vars
        warTimeHourStart = configJson.get("warTimeHourStart").getAsInt();
        serverRestartHour = configJson.get("serverRestartHour").getAsInt();
        civCreateCost = configJson.get("civCreateCost").getAsInt();

        return true;

    }







    /**
     * Receives registry events from the mod bus; for blocks it only logs, since the blocks
     * themselves come from `ModBlocks`.
     */
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class RegistryEvents {
        @SubscribeEvent
        public static void onBlocksRegistry(final RegistryEvent.Register<Block> blockRegistryEvent) {
            LOGGER.info("CIV: Register Block event.");
        }
    }

    /**
     * Lowercases with `Locale.ROOT` so the id does not change with the machine's language setting.
     * For example, "Copper_Ore" becomes `worldzciv:copper_ore`.
     */
    public static ResourceLocation prefix(String name) {
        return new ResourceLocation(MODID, name.toLowerCase(Locale.ROOT));
    }

    /**
     * Unlike `prefix`, this does not lowercase `name`; the caller supplies the exact file path
     * under `textures/model/`.
     */
    public static ResourceLocation getModelTexture(String name) {
        return new ResourceLocation(MODID, "textures/model/" + name);
    }

    @Mod.EventBusSubscriber(modid = "worldzciv", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class EventHandlers {
        // data run: recipes and loot tables for the server, block states, item models and names for the client
        @SubscribeEvent
        public static void gatherData(GatherDataEvent event) {
            DataGenerator generator = event.getGenerator();
            if (event.includeServer()) {
                generator.func_200390_a(new RecipeGenerator(generator));
                generator.func_200390_a(new LootTableGenerator(generator));
            }
            if (event.includeClient()) {
                generator.func_200390_a(new BlockStateGenerator(generator, event.getExistingFileHelper()));
                generator.func_200390_a(new ItemModelGenerator(generator, event.getExistingFileHelper()));
                generator.func_200390_a(new LanguageGenerator(generator));
            }
        }
    }

    /**
     * Unwraps the mod `Player` to its entity and delegates. It returns 1 in every case, including
     * a null player, so callers can return the result directly.
     */
    public static int send(Player player, String message){
        if (player == null){ return 1; }

        send(player.getPlayerEntity(), message);
        return 1;
    }

    /**
     * A null entity is silently ignored; otherwise the text is sent to that player as a plain chat
     * component.
     */
    public static int send(PlayerEntity playerEntity, String message){
        if (playerEntity == null){ return 1; }

        playerEntity.func_145747_a(new StringTextComponent(message), Util.field_240973_b_);
        return 1;
    }

    /**
     * Same as the `String` overload but keeps whatever styling the component already carries.
     */
    public static int send(PlayerEntity playerEntity, IFormattableTextComponent message){
        if (playerEntity == null){ return 1; }

        playerEntity.func_145747_a(message, Util.field_240973_b_);
        return 1;
    }


    /**
     * Turns one bracketed segment into a clickable link. A message "A [U~B~ C]", where U starts
     * with http, splits on '[', ']' and '~' with limit 4 into "A ", U, "B" and " C]". Any message
     * containing "[http" must have that shape, or indexing `parts[3]` fails.
     */
    public static int send2(PlayerEntity playerEntity, String message){
        if (playerEntity == null){ return 1; }

        //clickable link chat
        if (message.contains("[http")){
            //example: "This can [https://google.com~also~ be full URL]"
            String[] parts = message.split("[\\[\\]~]", 4);   //["This can " , "https://google.com" , "also" , " be full URL]"]

            IFormattableTextComponent ichat      = new StringTextComponent(parts[0]);
            // `parts[2]` is the visible label and `parts[1]` is the address opened on click. The
            // tail in `parts[3]` keeps the closing bracket, because the split limit stops further
            // splitting.
            IFormattableTextComponent link       = new StringTextComponent(parts[2]);
            ClickEvent                click      = new ClickEvent(ClickEvent.Action.OPEN_URL, parts[1]);// set url here
            link.func_230530_a_(link.func_150256_b().func_240715_a_(click).setUnderlined(true)
                    .func_240718_a_(Color.func_240744_a_(TextFormatting.BLUE)));// make it blue and underlined
            ichat.func_230529_a_(link);
            ichat.func_230529_a_(new StringTextComponent(parts[3]));
            AlteLor.main.send(playerEntity, ichat);
            return 1;
        }


        playerEntity.func_145747_a(new StringTextComponent(message), Util.field_240973_b_);
        return 1;
    }


    /**
     * Broadcasts one system chat line to every player through the server's player list; it
     * requires `currentServer` to be set.
     */
    public static void sendAll(String message){
        currentServer.func_184103_al().
                func_232641_a_(new StringTextComponent(message), ChatType.SYSTEM, Util.field_240973_b_);
    }

    /**
     * Holds (url, message) pairs whose post got a 429 reply, storing the original text so the same
     * message can be posted again later.
     */
    static Queue<Pair<String, String>> discordQueue = new LinkedList<Pair<String, String>>();

    /**
     * Posts `{"username":"AlteLor","content":message}` to a Discord webhook and blocks the calling
     * thread until the response code is read. A null or empty URL is a no-op, and any failure is
     * printed rather than rethrown, so callers never see an exception.
     */
    public static void sendToDiscord (String discordUrl, String message) {
        try {
            //DO NOTHING if no url set
            if (discordUrl== null || discordUrl.equals("")) { return;}

            JsonObject payload = new JsonObject();
            payload.addProperty("username", "AlteLor");
            payload.addProperty("content", message);
            String json = payload.toString();
            byte[] out = json.getBytes(StandardCharsets.UTF_8);

            HttpURLConnection connection = (HttpURLConnection) new URL(discordUrl).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");

            connection.addRequestProperty("User-Agent", "Mozilla/4.76");
            // The length is taken from the UTF-8 bytes, not the characters: a message "é" has 1
            // character but 2 bytes, and the header must match what is written.
            connection.setRequestProperty("Content-Length", String.valueOf(out.length));
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

            try (OutputStream os = connection.getOutputStream()) {
                os.write(out);
                os.flush();
                // 429 = rate limited, queue the message to resend later
                int response = connection.getResponseCode();
                if (response == 429) {
                    connection.getHeaderFieldInt("Retry-After", 5000);

                    discordQueue.add(new Pair(discordUrl, message));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty title with the message as subtitle to each online player. The player list is
     * copied first so a player joining or leaving during the loop does not disturb the iteration.
     */
    public static void announce(String message) {
        for (ServerPlayerEntity serverPlayerEntity : Lists.newArrayList(currentServer.func_184103_al().func_181057_v())) {
            serverPlayerEntity.field_71135_a.func_147359_a(new STitlePacket(STitlePacket.Type.TITLE, new StringTextComponent("")));
            serverPlayerEntity.field_71135_a.func_147359_a(new STitlePacket(STitlePacket.Type.SUBTITLE, new StringTextComponent(message)));
        }

    }

    /**
     * Same as the one-argument form, but with a visible title above the subtitle.
     */
    public static void announce(String title, String subtitle) {
        for (ServerPlayerEntity serverPlayerEntity : Lists.newArrayList(currentServer.func_184103_al().func_181057_v())) {
            serverPlayerEntity.field_71135_a.func_147359_a(new STitlePacket(STitlePacket.Type.TITLE, new StringTextComponent(title)));
            serverPlayerEntity.field_71135_a.func_147359_a(new STitlePacket(STitlePacket.Type.SUBTITLE, new StringTextComponent(subtitle)));
        }

    }



    /**
     * Runs in common setup on both sides. The channel is created first and the message type
     * registered on it afterwards. The same `isThisProtocolAcceptedByClient` check decides
     * acceptance in both directions, and the message is limited to server-to-client play traffic.
     */
    public void onCommonSetupEvent (FMLCommonSetupEvent event) {
        LOGGER.info("CIV: commonsetupevents - registering packet registers (server and client)...");

            simpleChannel = NetworkRegistry.newSimpleChannel(simpleChannelRL, () -> MESSAGE_PROTOCOL_VERSION,
                MessageHandlerOnClient::isThisProtocolAcceptedByClient, MessageHandlerOnClient::isThisProtocolAcceptedByClient
        );

        simpleChannel.registerMessage(TARGET_EFFECT_MESSAGE_ID,
                TargetEffectMessageToClient.class,
                TargetEffectMessageToClient::encode,
                TargetEffectMessageToClient::decode,
                MessageHandlerOnClient::onMessageReceived,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

    }

    public static Connection createDBConnection(){
        String civMysqlUrl2 = "jdbc:mysql://" + civMysqlUrl;

        Connection DBConnection = null;
        try {
            DBConnection = DriverManager.getConnection(civMysqlUrl2, civUser, civPassword);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return DBConnection;
    }

    /**
     * Instance accessor for the static connection, typically reached through `getServer()`. It may
     * return null (see the field).
     */
    public Connection getDBConnection() {

        return DBConnection;
    }


    /**
     * Closes and reopens the connection before saving, so every save below uses a fresh
     * connection. If reopening fails, the saves run with a null connection.
     */
    public static void saveAllDirtyObjects() {
        LOGGER.info("CIV: Saving all dirty objects.  ");
        if (DBConnection != null) {
            try { DBConnection.close(); } catch (SQLException e) { e.printStackTrace(); }
        }
        DBConnection = createDBConnection();

        BuildingsManager.saveBuildings();
        City.saveCities();
        CityPlot.saveCityPlots();
        Civ.saveCivs();
        CivTech.saveCivTechs();
        Player.savePlayers();
        MarketChest.saveMarketChests();
        DiplomacyManager.saveCivRelations();
        Road.saveRoads();
        MarketItem.saveMarketItems();
        FightStats.saveFightStats();
        GeneralLog.saveGeneralLogs();
        CivPolicy.saveCivPolicies();
        TrapBlock.saveTrapBlocks();
        PlayerRole.savePlayerRoles();
        PlayerAction.savePlayerActions();

        LOGGER.info("CIV: Saving complete.  ");
    }

    /**
     * Final save on shutdown. Unlike `saveAllDirtyObjects`, it keeps the current connection,
     * passes `true` to `saveBuildings`, also saves player groups, and calls
     * `saveMarketItemsInsideThread(false)` in place of `saveMarketItems`.
     */
    @SubscribeEvent
    public static void onServerStopping(FMLServerStoppingEvent event) {
        LOGGER.info("CIV: Server shutting down event.  ");
        LOGGER.info("CIV: Saving all objects.  ");

        BuildingsManager.saveBuildings(true);

        City.saveCities();

        CityPlot.saveCityPlots();

        Civ.saveCivs();

        CivTech.saveCivTechs();

        PlayerGroup.savePlayerGroups();

        Player.savePlayers();

        MarketChest.saveMarketChests();

        DiplomacyManager.saveCivRelations();

        Road.saveRoads();
        MarketItem.saveMarketItemsInsideThread(false);

        FightStats.saveFightStats();
        GeneralLog.saveGeneralLogs();
        CivPolicy.saveCivPolicies();
        TrapBlock.saveTrapBlocks();

        PlayerRole.savePlayerRoles();
        PlayerAction.savePlayerActions();

        LOGGER.info("CIV: Saving complete.  ");

    }

    /**
     * Static Forge-bus handler for every living entity's jump; both checks must pass before the
     * client setting is touched.
     */
    @SubscribeEvent
    public static void checkJumping(LivingEvent.LivingJumpEvent event){
        // only for players on the client side
        if (!event.getEntity().field_70170_p.func_201670_d())
            return;
        if(! (event.getEntity() instanceof PlayerEntity))
            return;
        // Writes 0 to this client options field on every qualifying jump, so any other value set
        // there is replaced the next time the player jumps.
        Minecraft.func_71410_x().field_71474_y.field_74333_Y = (double)0;
    }

    /**
     * Lists `./mods` relative to the working directory; if that folder does not exist, `list()`
     * returns null and the loop throws. Each name must match a list entry exactly, including case
     * and the version in the filename. Every file is logged before the decision is made, so the
     * log shows all offending names.
     */
    public static void checkFiles() {
        LOGGER.info("DEBUG: Checking all mod files now.");

        Minecraft mc = Minecraft.func_71410_x();
        String playerName = "";
        if ((mc != null) && (mc.field_71439_g != null)) {
            playerName = mc.field_71439_g.func_195047_I_();
            LOGGER.info("DEBUG: playerName = "+ playerName);
        }



        String approvedMods = "xxx.jar,.DS_Store,alexsmobs-1.12.1.jar,appleskin-forge-mc1.16.x-2.1.0.jar,AppleSkin-Mod-1.16.5.jar,Aquaculture-1.16.5-2.1.21.jar,architectury-1.28.48.jar,Better-Signs-Mod-1.16.4.jar,betteranimals-1.16.4-5.5.0.jar,betteranimalsplus-1.16.5-11.0.3-forge.jar,BetterCaves-Forge-1.16.4-1.1.2.jar,BetterDungeons-1.16.4-1.2.1.jar,BetterMineshafts-Forge-1.16.4-2.0.4.jar,BiomesOPlenty-1.16.5-13.1.0.477-universal.jar,Bookshelf-Forge-1.16.5-10.3.29.jar,cfm-7.0.0-pre22-mc1.16.3.jar,citadel-1.8.1-1.16.5.jar,collective-1.16.5-2.64.jar,CraftTweaker-1.16.5-7.1.2.453.jar,infernalmobs-1.16.2.1.jar,invtweaks-1.16.2-1.0.0.jar,jei-1.16.5-7.7.1.126.jar,journeymap-1.16.5-5.7.3.jar,lycanitesmobs-1.16.5-2.3.3.3.jar,mcw-bridges-2.0.0-mc1.16.5.jar,morecfm-1.3.1-mc1.16.3.jar,OptiFine_1.16.5_HD_U_G7.jar,pamhc2crops-1.16.3-1.0.2.jar,pamhc2foodcore-1.16.3-1.0.2.jar,pamhc2foodextended-1.16.3-1.0.4.jar,pamhc2trees-1.16.3-1.0.1.jar,solpotato-1.16.X-1.1.0.jar,ToolSwap-1.16.2-1.3.2.jar,worldborder_1.16.5-2.4.jar,worldedit-mod-7.2.5-dist.jar,worldzciv-1.2-SNAPSHOT.jar,YungsApi-1.16.4-Forge-13.jar";


        // Set by any unlisted file; names containing "MACOSX" are exempt.
        boolean shutDownClient = false;

        File modsFolder = new File("./mods");
        String[] filenames = modsFolder.list();
        for(String filename : filenames) {
            LOGGER.info("DEBUG: MOD: *"+ filename + "*"  );

            // A filename counts as approved when it equals one entry of the comma-joined
            // approvedMods string. To allow a new mod, add its exact jar filename to the list.
            if (Arrays.asList(approvedMods.split(",")).contains(filename)){
                LOGGER.info("DEBUG: Approved mod: "+ filename  );
            }
            else{
                // skip macOS archive folders
                if (! filename.contains("MACOSX") ) {
                    LOGGER.info("DEBUG: WARNING: Possible bad mod: " + filename);
                    shutDownClient = true;
                }
            }
        }

        if (shutDownClient) {
            LOGGER.info("WARNING: Bad Mods detected... please use the approved list mods.");


            // The exception is thrown and caught only to give `CrashReport` a throwable. The
            // resulting `ReportedException` escapes client setup and stops the game.
            try {
                throw new Exception("Mod does not match allowed list, please update.");
            } catch (Exception e) {
                CrashReport crashreport = CrashReport.func_85055_a(e, "Mod not allowed for AlteLor");
                throw new ReportedException(crashreport);
            }

        }

    }

    public static void testTurnPlayer(ClientChatEvent event){
    }

    static int tickCnt = 0;
    static boolean botRunningActive = false;
    static int lastRightAngle = 0;
    static boolean startTurning = true;
    static int walkTicks = 0;
    static int lastSecond = 0;
    static int last5MinuteRun = 0;
    static int clientTick = 1;
    static boolean autoMapper = false;
    static boolean tradeGoodsLoaded = false;



    /**
     * Keyed by entity UUID with a long value per entry; a plain `HashMap` with no synchronisation,
     * shared as a public static.
     */
    public static HashMap<UUID, Long> animalsMilked = new HashMap<>();

}
