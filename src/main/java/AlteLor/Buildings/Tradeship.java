package AlteLor.Buildings;

import AlteLor.BiomeManager;
import AlteLor.Building;
import AlteLor.City;
import AlteLor.Player;
import AlteLor.TradeGood;
import AlteLor.TradeGoodType;
import AlteLor.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Ocean counterpart of Tradeoutpost. It needs a shipyard and a water trade good, and it otherwise
 * places and stores the trade good the same way.
 */
public class Tradeship extends Building {
	private static final Logger LOGGER = LogManager.getLogger();
	
	// This pos is where we have removed our trade good sign.. and we will place the item in this spot..
	BlockPos tradeGoodPos;
	int tradeGoodId;
	
    /**
     * Order matters here: the row fills the building first, and then parseExtraData restores
     * tradeGoodPos and tradeGoodId from it.
     */
    public Tradeship(ResultSet rst) throws SQLException {
    	
    	super(rst);
    	super.onLoad();
    	parseExtraData();
    	
    }
    
    public Tradeship(String name, int cityId,int x,int y,int z,int buildingFacing) {
       	// Add a new building to this city.
    	super(name,cityId,x,y,z, buildingFacing);
    	
    }
    
	public Tradeship() {
	}

	/**
	 * A player without a city is refused at once with no message. The other checks all run so
	 * every failing one is reported.
	 */
	public static boolean checkBuildRequirements(PlayerEntity playerEntity, int chunkX, int y, int chunkZ) {

    	boolean passed=true;
    	Player player = Player.getByName(playerEntity.func_195047_I_());
    	City city = player.getCity();
    	if (city==null) { return false; }
    	
    	// ocean based building.
    	
    	// - must have a shipyard
    	// - in an ocean chunk
    	// - on a chunk with a trade good.
    	
    	// - must have a shipyard
    	if (city.hasThisBuilding("shipyard")==false) {
        	main.send(playerEntity,"Your city first needs to build a shipyard sire.");
    		passed=false;
    	}

    	
    	// - in an ocean chunk
    	if (BiomeManager.isOceanChunk(chunkX, chunkZ)==false) {
        	main.send(playerEntity,"You need to build the Tradeship in the ocean to allow ships to sail sire.");
    		passed=false;
    	}

    	// - on a chunk with a trade good.
    	if (TradeGood.get(chunkX+","+chunkZ)==null) {
    		main.send(playerEntity,"You need to build the outpost near a trade good sire!");
    		passed=false;
    	}

    	// The null test stays so a missing good fails here instead of reaching isWaterGood.
    	TradeGood tradeGood = TradeGood.get(chunkX+","+chunkZ);

    	// - on a water trade good..
    	if (tradeGood==null || tradeGood.isWaterGood()==false) {
    		main.send(playerEntity,"You need to build the outpost on a water good!");
    		passed=false;
    	}
    	
    	return passed;
    }
	
	
    /**
     * The scan must come first, because moveTradeGoodOver reads the tradeGoodPos and frame it
     * leaves behind. The save comes last to store both the position and the id.
     */
    @Override
    public void onConstructionDone() {
    	super.onConstructionDone();

    	// When we finish building the tradeship.. look for the trade good...
    	checkForTradeGoodSign();
    	
    	moveTradeGoodOver();
    	
    	saveExtraDataInfo();
    }
    

 // When we load the extraData json.. then populate our class data from it.
    public void parseExtraData() {
    	
   		// blank..
   		if (getExtraData().equals("")) { return; }
   		
   		String extraData=getExtraData();
   		
   		JsonObject configJson = new JsonParser().parse(extraData).getAsJsonObject();
   		
   		if (configJson.get("tradeGoodPos")==null || configJson.get("tradeGoodPos").getAsString().equals("")) {
   			// null
   		} else {
			String tradeGoodPosStr = configJson.get("tradeGoodPos").getAsString();
       		// The stored value has the form "x,y,z", for example "120,64,-35", which gives three
       		// ints in that order.
       		String[] fields = tradeGoodPosStr.split(",");
       		tradeGoodPos = new BlockPos(Integer.parseInt(fields[0]),Integer.parseInt(fields[1]),Integer.parseInt(fields[2]));
           	
   		}
   		
   		// A missing or blank key leaves the field as it was, so tradeGoodId stays 0 and
   		// tradeGoodPos stays null.
   		if (configJson.get("tradeGoodId")==null || configJson.get("tradeGoodId").getAsString().equals("")) {
   			// null
   		} else {
			tradeGoodId = configJson.get("tradeGoodId").getAsInt();
   		}
   	
    }
    
    /**
     * This writes the shape parseExtraData reads, for example {"tradeGoodPos": "120,64,-35" ,
     * "tradeGoodId": 7}. tradeGoodPos must already be set when this runs.
     */
    public void saveExtraDataInfo() {
		String json1,json2;
		// add json for trade good position...
		json1 = " \"tradeGoodPos\": \""+tradeGoodPos.func_177958_n()+","+tradeGoodPos.func_177956_o()+","+tradeGoodPos.func_177952_p()+"\" ";
   		LOGGER.info("DEBUG Saving trade info json1 extradata = "+json1);
   		
		json2 = " \"tradeGoodId\": "+tradeGoodId;
   		LOGGER.info("DEBUG Saving trade info json2 extradata = "+json2);
   		
   		String jsonFinal = "{"+json1+", \n"+json2+"}";
		setExtraData(jsonFinal);
    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {
    	
    	super.getInfo(playerEntity);

    	main.send(playerEntity,"The trade outpost allows you can gather trade goods...");

    	if (!playerEntity.func_184812_l_()) {
    		// only work in creative...
    		return;
    	}
    	
    	// In creative this reruns the whole placement. Any exception is only printed, so getInfo
    	// still returns normally.
    	try {

    		checkForTradeGoodSign();
    		moveTradeGoodOver();
        	saveExtraDataInfo();
    		        
    	
    	} catch (Exception e) { e.printStackTrace(); }
    	
    }

    /*
    Scans the chunk for a sign that has TRADEGOOD on it... when it finds it, it:
      1. replaces it with a air block. 
      2. places an item frame there.
    */
    public void checkForTradeGoodSign() {
	        LOGGER.info("DEBUG checkForTradeGoodSign on constructionDone...");

			World world = main.currentServer.func_71218_a(World.field_234918_g_);
			// This is the chunk's corner at the building's start height. For example, chunk 7
			// starts at block x 112.
			BlockPos startAtHere = new BlockPos(getChunkX() * 16, getStartPos().func_177956_o(), getChunkZ() * 16);
			
			LOGGER.info("Checking chunk at "+startAtHere);

		
		
			//check the entire chunk..
			// a chunk is 16 blocks on a side.. so we check a 16x16 area
			// we start at the startPos.. then moved to positive x, then positive z...
			// for y.. we will just check 0 to 30 above the start...
			int y,x,z;
			
			// The scan covers 31 layers (0 to 30 inclusive) over 16x16 columns, which is 7936
			// block reads. Every matching sign is swapped, and the last one in scan order sets
			// tradeGoodPos.
			for (y=0; y<=30; y++) {
				for (x=0; x< 16; x++) {
					for (z=0; z<16; z++) {
						BlockPos blockPos = startAtHere.func_177982_a(x, y, z);
						BlockState blockState = world.func_180495_p(blockPos);

						if (blockState.func_177230_c().func_149739_a().contains("sign")) {
							LOGGER.info("Found an sign here now...! ="+blockPos);
							// It's a sign... does it have 'TRADEGOOD' on its first line...
							SignTileEntity signTileEntity = ((SignTileEntity)world.func_175625_s(blockPos));
							if (signTileEntity==null) {  continue; }
							if (signTileEntity.field_145915_a[0]==null) { continue; }
							
							String text = signTileEntity.field_145915_a[0].getString();
							// The match ignores case and only needs the word inside the first
							// line, so "My TradeGood" counts too.
							if (text.toUpperCase().contains("TRADEGOOD")) {
								// We found the trade good sign.. lets remove it (set to AIR)
									tradeGoodPos = blockPos;
								    LOGGER.info("  marking tradeGoodPos at "+tradeGoodPos);
									// The facing is read before the block turns to air, since the
									// frame is built facing the same way.
									Direction direction = blockState.func_235901_b_(BlockStateProperties.field_208157_J) ? blockState.func_177229_b(BlockStateProperties.field_208157_J) : Direction.UP;
									LOGGER.info("Direction = "+direction);
									
						        	// Build an empty block state
						            BlockState newBlockState = Blocks.field_150350_a.func_176223_P();
						        
						            // Setting to state 3 guarentees clients receive an update packet
						            main.currentOverworld.func_180501_a(blockPos, newBlockState, 3);

						            ItemFrameEntity itemFrameEntity = new ItemFrameEntity(world,blockPos,direction);
									world.func_217376_c(itemFrameEntity);

							}
												
						}
					}
				}
			}

	    }

    public void moveTradeGoodOver() {
    	
    	String chunkKey = this.getChunkKey();
    	
		TradeGood tradeGood = TradeGood.get(chunkKey);
		// tradeGoodId is taken from the building's own chunk, not from the sign.
		tradeGoodId = tradeGood.getId();
		TradeGoodType tradeGoodType = TradeGoodType.getById(tradeGood.getTradeGoodTypeId());
		String iconKey = tradeGoodType.getIconKey();
		
		
		// We assume the sign position was ALREADY detected by checkForTradeGoodSign
		
		// find that entity item frame here.
		AxisAlignedBB scanAbove = new AxisAlignedBB(tradeGoodPos);
		// The search box is the single block at tradeGoodPos, so tradeGoodPos must be set before
		// this runs.
		List<Entity> entities = main.currentOverworld.func_217357_a(ItemFrameEntity.class, scanAbove);
		LOGGER.info("Found some entities = "+entities.size());
		LOGGER.info("Found entities = "+entities);
		
		// This logs, returns when no frame is found, and otherwise the first frame found is used.
		if (entities.size()!=1) {
			LOGGER.info("Error, we didnt find the frame, odd that..");
		}
		if (entities.isEmpty()) { return; }
		
		ItemFrameEntity itemFrameEntity = (ItemFrameEntity)entities.get(0);
		
		Item item =  ForgeRegistries.ITEMS.getValue(new ResourceLocation(iconKey));
		ItemStack itemStack = new ItemStack(item,1);
		
		// lets find next sunday date..
		LocalDate nextSunday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SUNDAY));
		LOGGER.info("nextSunday is "+nextSunday);
		LOGGER.info("nextSunday is "+nextSunday.toString());
		
		// This is an ISO yyyy-MM-dd date. next() is always after today, so on a Sunday it gives
		// the Sunday seven days later.
		String expireDate = nextSunday.toString();
		
		CompoundNBT nbt = itemStack.func_190925_c("display");
		// Type 8 is the NBT string tag, so only string entries of an existing Lore list are kept.
		ListNBT loreList = nbt.func_150295_c("Lore", 8);
		
		// Lore lines are stored as JSON text, like on a sign.
		loreList.add(StringNBT.func_229705_a_("{\"text\":\"TRADEGOOD:"+tradeGoodType.getName()+"\"}"));

		// The space after the date is part of the stored lore text.
		loreList.add(StringNBT.func_229705_a_("{\"text\":\"EXPIRE:"+expireDate+" \"}"));

		// store the tradegood id in there..
		loreList.add(StringNBT.func_229705_a_(Integer.toString(tradeGoodId)));
		
		nbt.func_218657_a("Lore", loreList);

		itemFrameEntity.func_82334_a(itemStack); // set the itemstack in the frame

    }
    
}
