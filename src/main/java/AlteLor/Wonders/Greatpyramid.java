/*
 * Great Pyramid wonder, made of two static Forge event handlers plus the building's city bonuses.
 * Item pickups are cancelled in any chunk whose cached building is named greatpyramid.
 * Right-clicking a sign inside a Greatpyramid chunk as a member of the owning civ marks the maze
 * done, buffs that player and teleports them to their city. giveBuildingBonus adds beaker and
 * respawn bonuses to the building's city.
 */
package AlteLor.Wonders;

import AlteLor.Building;
import AlteLor.BuildingsManager;
import AlteLor.City;
import AlteLor.Player;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Greatpyramid extends Building {
	private static final Logger LOGGER = LogManager.getLogger();
	/*
	 * 
	 * This class is used to give values to the great pyramid.
	 * 
	 * 
	 */
	public boolean mazeCompleted = false;

	public Greatpyramid(ResultSet rst) throws SQLException {
		super(rst);
		super.onLoad();
	}

	public Greatpyramid(String name, int cityId, int x, int y, int z, int buildingFacing) {
		super(name, cityId, x, y, z, buildingFacing);
	}

	public Greatpyramid() {
	}

	@SubscribeEvent
	public static void pickupWatchFakeMarketItem(EntityItemPickupEvent event) {
		if (event.getItem() == null) {
			return;
		}

		if (!(event.getEntity() instanceof PlayerEntity)) {
			return;
		}

		PlayerEntity playerEntity = (PlayerEntity) event.getEntity();
		// The chunk key floors each coordinate and shifts it by 4 (16 blocks per chunk): x = 35.2
		// gives 35 >> 4 = 2, z = -1.5 floors to -2 and gives -1, so the key is "2,-1".
		String chunkKey = ((int) Math.floor(playerEntity.func_226277_ct_()) >> 4) + "," + ((int) Math.floor(playerEntity.func_226281_cx_()) >> 4);

		// check the cache for the building in this chunk.
		Building building = BuildingsManager.get(chunkKey);

		if (building == null) {
			return;
		}

		// The match is by name, ignoring case, not by class as in checkSignClicked.
		if (building.getName().equalsIgnoreCase("greatpyramid")) {
			LOGGER.info("We are picking up an item now..... DONT allow because we are in pyramid. ");

			event.setCanceled(true);

		}

	}

	@SubscribeEvent
	public static void checkSignClicked(PlayerInteractEvent.RightClickBlock event) {

		// Forge fires this event once for each hand, so keeping only the main hand stops one click
		// from completing the maze twice.
		if (event.getHand() != Hand.MAIN_HAND) {
			return;
		}
		PlayerEntity playerEntity = event.getPlayer();
		BlockPos blockPos = event.getPos();
		BlockState blockState = main.currentOverworld.func_180495_p(blockPos);

		Set<ResourceLocation> tags = blockState.func_177230_c().getTags();
		// Only blocks tagged minecraft:signs fall into the empty branch and continue; all others
		// return.
		if (tags.contains(new ResourceLocation("minecraft", "signs"))) {

		} else {
			return;
		}

		// check the cache if we are inside a building.

		String chunkKey = (event.getPos().func_177958_n() >> 4) + "," + (event.getPos().func_177952_p() >> 4);
		Building building = BuildingsManager.get(chunkKey);

		if (!(building instanceof Greatpyramid)) {
			return;
		}
		Greatpyramid greatpyramid = (Greatpyramid) building;

		LOGGER.info("DEBUG: We are also inside a Greatpyramid now, great.");

		// load up the player
		Player player = Player.getByName(playerEntity.func_195047_I_());
		if (player == null) {
			return;
		}
		// Only members of the pyramid's civ complete the maze; anyone else gets nothing.
		if (player.getCivId() != building.getCiv().getId()) {
			LOGGER.info("You dont own the pyramid you dont ge the bonus dude!");
			return;
		}

		greatpyramid.mazeCompleted = true;
		player.getCiv().sendCiv("Congrats! The Great Pyramid maze has been completed. Your civ gets war buffs now.");

		givePlayerBonus(playerEntity);

		// change the location here now.
		City city = player.getCity();

		// An empty location string is passed here, unlike the "house" used by MageManager.
		Player.teleportToCity(city, playerEntity, "");
	}

	public static void givePlayerBonus(PlayerEntity playerEntity) {
		// 144000 ticks is two hours at 20 ticks per second; the first effect uses amplifier 2, the
		// second amplifier 0.
		playerEntity.func_195064_c(new EffectInstance(Effects.field_76420_g, 144000, 2));
		playerEntity.func_195064_c(new EffectInstance(Effects.field_76428_l, 144000, 0));
	}

	@Override
	public void giveBuildingBonus() {
		this.getCity().addBonusOverwrite("building", this.getId(), "greatpyramid", "beakerPercent", 15.00);
		// The beakerPercent of 15.00 matches the 15% that getInfo reports; respawnPercent gets 50.
		this.getCity().addBonusOverwrite("building", this.getId(), "greatpyramid", "respawnPercent", 50);
	}

	@Override
	public void getInfo(PlayerEntity playerEntity) {
		super.getInfo(playerEntity);

		main.send(playerEntity,
				"The Great Pyramid adds 15% to your beakers in addition to many other things...");

	}
}
