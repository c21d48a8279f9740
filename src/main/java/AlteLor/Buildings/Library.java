/*
 * Runs a city library that sells enchantments for coins. Its stock is built from the library
 * config by restockAllLibraryEnchantments, which takes every enchantment listed at or below the
 * city's library upgrade level. Either the chest click handler or the buy command fills that stock
 * when it is empty, and an upgrade rebuilds it. Right-clicking a chest in a library chunk fills
 * that chest with one display item per enchantment, whose lore shows the name, level, discounted
 * price and buy command. The buy command finds the enchantment by name, and buyFoundEnchantment
 * applies it to the held item and charges the player.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.BuildingsManager;
import AlteLor.Civ;
import AlteLor.MarketManager;
import AlteLor.Player;
import AlteLor.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.Command;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import net.minecraft.block.BlockState;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Library extends Building{
	private static final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();
	/**
	 * Holds the parsed library config. parseConfig must run before any restock, which reads
	 * "levels", then the level number as a string key, then that level's "enchantments" array.
	 */
	private static JsonObject configJson;
	/**
	 * Empty until restockAllLibraryEnchantments runs; a library loaded from the database starts
	 * empty and gets stocked on the first chest click or buy command.
	 */
	ArrayList<LibrarySaleEnchantment> enchantments = new ArrayList();
	
	public Library(ResultSet rst) throws SQLException {
		super(rst);
	}
	public Library(String name, int cityId, int x, int y, int z, int buildingFacing) {
		super(name,cityId,x,y,z, buildingFacing);
	}
	
	public Library() {
		
	}
	public static void parseConfig() {
		configJson = Building.loadConfig("libraryConfig.json");
	}
	
	/**
	 * Rebuilding the stock after an upgrade makes the newly reached level's enchantments available
	 * at once.
	 */
	public void onUpgradeLevel() {
		restockAllLibraryEnchantments();
	}
	
	/**
	 * Fires on every right click on any block, so it first drops anything that is not a chest and
	 * any chest outside a Library building.
	 */
	@SubscribeEvent
	public static void checkChestClicked(PlayerInteractEvent.RightClickBlock event) {
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
		PlayerEntity playerEntity = event.getPlayer();
		BlockPos blockPos = event.getPos();
		BlockState blockState = main.currentOverworld.func_180495_p(blockPos);
		if (!blockState.func_177230_c().func_149739_a().equals("block.minecraft.chest")) {
			return;
		}
		// Shifting block coordinates right by four gives chunk coordinates, rounding down for
		// negatives: x = -17, z = 35 gives the key "-2,2", the form looked up in BuildingsManager.
		String chunkKey = (event.getPos().func_177958_n() >> 4) + "," + (event.getPos().func_177952_p() >> 4);
		Building building = BuildingsManager.get(chunkKey);
		// instanceof is false for null, so chunks with no building also return here.
		if (!(building instanceof Library)) {
			return;
		}
		Library library = (Library)building;
		ArrayList<ChestTileEntity> chestEntities = MarketManager.getChestEntities(event.getWorld(), blockPos.func_177958_n(), blockPos.func_177956_o(), blockPos.func_177952_p());
		// Only the first chest returned by getChestEntities is filled.
		ChestTileEntity chest = chestEntities.get(0);
		if (library.enchantments == null || library.enchantments.size() <= 0) {
			library.restockAllLibraryEnchantments();
		}
		// The slot index starts at 0 and advances by one per enchantment. Slots past the last
		// enchantment keep whatever they held before.
		int index = 0;
		for (LibrarySaleEnchantment enchantment : library.enchantments) {
			//Fill the chest with one display item per enchantment for sale
			Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(enchantment.itemKey));
			int cnt = 1;
			ItemStack itemStack = new ItemStack(item, cnt);
			CompoundNBT nbt = itemStack.func_190925_c("display");
			//write the name, price and buy command into the item's lore
			
			ListNBT loreList = nbt.func_150295_c("Lore", 8);
			loreList.add(StringNBT.func_229705_a_("{\"text\":\"Name: " + enchantment.name + " Level " + enchantment.level + " \"}"));
			// The price shown is the discounted getCoinCost value with US digit grouping, e.g.
			// 1500 is shown as 1,500.
			loreList.add(StringNBT.func_229705_a_("{\"text\":\"I Sell for " + 
			nf.format(library.getCoinCost(enchantment)) + " coins.\"}"));
			loreList.add(StringNBT.func_229705_a_("{\"text\":\"/library buy " + enchantment.name + " \"}"));


			// The lore list is written back into the display tag so the item shows all three
			// lines.
			nbt.func_218657_a("Lore", loreList);
			chest.func_70299_a(index, itemStack);
			index++;
		}

	}
	
	/**
	 * Rebuilds the stock from scratch, walking from the city's current library upgrade level down
	 * to 1. Higher levels are read first, and foundEnchantment skips names already added, so a
	 * name listed at several levels keeps only its highest level's entry. Example: with efficiency
	 * level 3 at config level 3 and efficiency level 1 at config level 1, only the level-3 entry
	 * is sold. A city upgrade level below 1 leaves the stock empty.
	 */
	public void restockAllLibraryEnchantments() {
		LOGGER.info("Restocking library now...");
		//Get the config levels up to this cities current library upgradeLevel and have those available in this library
		enchantments.clear();
		int onLevel = getCity().getCurrentUpgradeLevel("library");
		while (onLevel >= 1) {
			JsonArray enchantDefines = configJson.getAsJsonObject("levels").getAsJsonObject(Integer.toString(onLevel)).getAsJsonArray("enchantments");
			LOGGER.info("DEBUG: For level:" + onLevel + " enchantDefines: " + enchantDefines);
			// A level object without an "enchantments" array is skipped. The decrement must happen
			// here because continue bypasses the one at the end of the loop.
			if (enchantDefines == null) {
				onLevel--;
				continue;
			}
			for (JsonElement jsonElement : enchantDefines) {
				JsonObject jobj = jsonElement.getAsJsonObject();
				// Each entry needs name, level, coinCost and itemKey. itemKey is the registry id
				// of the item displayed in the chest.
				String name = jobj.get("name").getAsString();
				int level = jobj.get("level").getAsInt();
				int coinCost = jobj.get("coinCost").getAsInt();
				String itemKey = jobj.get("itemKey").getAsString();
				LibrarySaleEnchantment ench = new LibrarySaleEnchantment(name,level,coinCost,itemKey);
				if (!foundEnchantment(name)) {
					LOGGER.info("Adding enchant for name=" + name);
					enchantments.add(ench);
				}
			}
			onLevel--;
		}
		
	}
	
	/**
	 * Command handler for buying by name. It always returns SINGLE_SUCCESS and reports each
	 * failure to the player as a chat message instead; exceptions are logged and rethrown.
	 */
	public static int buyEnchantment(final PlayerEntity playerEntity, String enchantmentName) {
		try {
		Player player = Player.getByName(playerEntity.func_195047_I_());
		LOGGER.info("LIBRARY: " + player.getName() + " inside method buyEnchantment: " + enchantmentName);
		Civ civ = player.getCiv();
		if (civ == null) {
			main.send(playerEntity,"Sorry you cannot run these commands until you join a civ.");
			return Command.SINGLE_SUCCESS;
		}
		
		// Only "eff" is matched ignoring case; every other name must match the configured name
		// exactly.
		if (enchantmentName.equalsIgnoreCase("eff")) {
			enchantmentName = "efficiency";
		}
		
		Building building = player.getBuildingInside();

		// The building is recognized by its name string and then cast, so any building named
		// "library" must be a Library instance.
		if (building == null || !building.getName().equals("library")) {
			main.send(playerEntity, "Sorry you must be standing inside library to use its enchanter.");
			return Command.SINGLE_SUCCESS;
		}
		Library library = (Library)building;
		if (!library.isComplete()) {
			main.send(playerEntity, "Sorry the Library must completely build first!");
			return Command.SINGLE_SUCCESS;
		}
		
		// Lazy stocking, as on a chest click, so a freshly loaded library can sell.
		if (library.enchantments == null || library.enchantments.size() <= 0) {
			library.restockAllLibraryEnchantments();
		}
		//Go through the enchantments in this library and see if we find a matching name
		boolean found = false;
		// After a restock, names in the stock are unique, so the first match is the only one.
		for (LibrarySaleEnchantment enchantment : library.enchantments) {
			if (enchantmentName.equals(enchantment.name)) {
				LOGGER.info("DEBUG I found a matching enchantment " + enchantment.name + " Level " + enchantment.level);
				library.buyFoundEnchantment(player,enchantment);
				found = true;
				break;
			}
		}
		
		if (!found) {
			main.send(playerEntity, "Sorry, we did not find a enchantment named " + enchantmentName);
			return Command.SINGLE_SUCCESS;
		}
		return Command.SINGLE_SUCCESS;
		}
		catch(Exception e) {
			LOGGER.info("Error in buyEnchantment: ");
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Scans the current stock one by one, comparing names case-sensitively.
	 */
	public boolean foundEnchantment(String enchantmentName) {
		for (LibrarySaleEnchantment enchantment : enchantments) {
			if (enchantmentName.equals(enchantment.name)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Checks the player's gold against the discounted cost, maps the configured name to the game's
	 * enchantment, and applies and charges only when the held item passes both checks. Every early
	 * return leaves the player's gold unchanged.
	 */
	public void buyFoundEnchantment(Player player, LibrarySaleEnchantment enchantment) {
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
		PlayerEntity playerEntity = player.getPlayerEntity();
		ItemStack itemStack = playerEntity.func_184614_ca();
		LOGGER.info(" item in hand is = " + itemStack.func_77977_a());
		if (player.getGold() < getCoinCost(enchantment)) {
			main.send(player.getPlayerEntity(),"Sorry, you need at least " + nf.format(getCoinCost(enchantment)) + " coins for this enchantment. ");
			return;
		}
		Enchantment enc = null;

		if (enchantment.name.equals("efficiency")) {
			enc = Enchantments.field_185305_q;
		}
		else if (enchantment.name.equals("fortune")) {
			enc = Enchantments.field_185308_t;
		}
		else if (enchantment.name.equals("unbreaking")) {
			enc = Enchantments.field_185307_s;
		}
		else if (enchantment.name.equals("looting")) {
			enc = Enchantments.field_185304_p;
		}
		else if (enchantment.name.equals("protection")) {
			enc = Enchantments.field_180310_c;
		}
		else if (enchantment.name.equals("power")) {
			enc = Enchantments.field_185309_u;
		}
		else if (enchantment.name.equals("sharpness")) {
			enc = Enchantments.field_185302_k;
		}
		else if (enchantment.name.equals("thorns")) {
			enc = Enchantments.field_92091_k;
		}
		else if (enchantment.name.equals("feather_falling")) {
			enc = Enchantments.field_180309_e;
		}
		else if (enchantment.name.equals("projectile_protection")) {
			enc = Enchantments.field_180308_g;
		}
		else if (enchantment.name.equals("fire_protection")) {
			enc = Enchantments.field_77329_d;
		}
		else if (enchantment.name.equals("blast_protection")) {
			enc = Enchantments.field_185297_d;
		}
		else if (enchantment.name.equals("silk_touch")) {
			enc = Enchantments.field_185306_r;
		}
		else if (enchantment.name.equals("aqua_affinity")) {
			enc = Enchantments.field_185299_g;
		}
		else if (enchantment.name.equals("respiration")) {
			enc = Enchantments.field_185298_f;
		}
		else if (enchantment.name.equals("flame")) {
			enc = Enchantments.field_185311_w;
		}
		else if (enchantment.name.equals("punch")) {
			enc = Enchantments.field_185310_v;
		}
		else if (enchantment.name.equals("piercing")) {
			enc = Enchantments.field_222194_I;
		}
		else if (enchantment.name.equals("quick_charge")) {
			enc = Enchantments.field_222193_H;
		}
		else if (enchantment.name.equals("fire_aspect")) {
			enc = Enchantments.field_77334_n;
		}
		else if (enchantment.name.equals("knockback")) {
			enc = Enchantments.field_180313_o;
		}
		else if (enchantment.name.equals("depth_strider")) {
			enc = Enchantments.field_185300_i;
		}
		else if (enchantment.name.equals("infinity")) {
			enc = Enchantments.field_185312_x;
		}
		else if (enchantment.name.equals("multishot")) {
			enc = Enchantments.field_222192_G;
		}
		else {
			main.send(player.getPlayerEntity(),"ERROR,could not find a matching enchantment called " + enchantment.name);
			LOGGER.info("ERROR,could not find a matching enchantment called " + enchantment.name + " for player " + playerEntity.func_145748_c_());
			return;
		}
		boolean canApplyItem = enc.func_92089_a(itemStack);
		boolean otherEnchants = false;
		if (EnchantmentHelper.func_201840_a(EnchantmentHelper.func_82781_a(itemStack).keySet(), enc)) {
			otherEnchants = true;
		}
			
		// When both checks on the held item pass, the enchantment is added at the configured
		// level. Gold is taken only after the enchantment has been applied.
		if (enc.func_92089_a(itemStack) && EnchantmentHelper.func_201840_a(EnchantmentHelper.func_82781_a(itemStack).keySet(), enc)) {
			itemStack.func_77966_a(enc, enchantment.level);
			main.send(playerEntity,"Applied your enchantment " + enchantment.name + " now.");
			player.subtractGold(getCoinCost(enchantment));
			return;
		}
		else {
			main.send(playerEntity,"Cannot apply that enchantment " + enchantment.name + " to the item.");
			return;
		}
	}
	
	/**
	 * Gives the city a 5 percent beaker bonus, or 6 with a road. addBonusOverwrite is keyed by
	 * this building's id, so repeated calls replace the value instead of stacking.
	 */
	@Override
	public void giveBuildingBonus() {
		int beakerPercent = 5;
		if (hasRoad()) {
			beakerPercent++;
		}
		getCity().addBonusOverwrite("building", getId(), getName(), "beakerPercent", beakerPercent);
	}
	
	/**
	 * Discounts add up: 10 percent for a road and 30 for the civ's bigbooks policy. The discount
	 * is rounded down, so the buyer pays any fraction. Example: coinCost 250 with both gives
	 * floor(250 * 40 / 100.0) = 100 off, so the cost is 150; coinCost 15 with only a road gives
	 * floor(1.5) = 1 off, so the cost is 14.
	 */
	private int getCoinCost(LibrarySaleEnchantment enchantment) {
		int cost = enchantment.coinCost;
		int discountPercent = 0;
		if (hasRoad()) {
			discountPercent = discountPercent + 10;
		}
		if (getCiv().hasPolicy("bigbooks")) {
			discountPercent = discountPercent + 30;
		}
		cost = cost - (int)Math.floor(enchantment.coinCost * discountPercent / 100.0);
		return cost;
	}
	
	/**
	 * Adds the library's level and buying hints after the base building info.
	 */
	public void getInfo(final PlayerEntity playerEntity) {
		NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
		super.getInfo(playerEntity);
		main.send(playerEntity, "Library Level: " + getLevel());
		main.send(playerEntity, "To buy an enchantment, hold item and use /library commands");
		main.send(playerEntity, "/library buy ");
		main.send(playerEntity, "10% discount with a road adjacent.");
		
	}
}
