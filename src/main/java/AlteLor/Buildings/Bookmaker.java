/*
 * Turns a hammer-heavy city's surplus into research. A Bookmaker may be built only where the
 * city's plots yield more hammers than beakers, unless func_184812_l_ is true for the player. Each
 * hour it checks its input chests for a growing number of energy drinks and books. If both are
 * there and the building is at most 24 hours old, it takes them and sets a beakers bonus of twice
 * the hammer surplus, plus a road bonus. Otherwise it drops the bonus and demolishes itself.
 */
package AlteLor.Buildings;

import AlteLor.Bonus;
import AlteLor.Building;
import AlteLor.BuildingsManager;
import AlteLor.City;
import AlteLor.CityPlot;
import AlteLor.Player;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Bookmaker extends Building {
    private static final Logger LOGGER = LogManager.getLogger();

    public Bookmaker(ResultSet rst) throws SQLException {
        super(rst);
        super.onLoad();
    }//end constructor

    public Bookmaker(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
    }//end constructor

    public Bookmaker() {
    } //end constructor

    public static boolean checkBuildRequirements(PlayerEntity playerEntity, int chunkX, int y, int chunkZ) {
        Player player = Player.getByName(playerEntity.func_195047_I_());
        City city = player.getCity();
        if (city == null)
            return false;
        ArrayList<CityPlot> cityPlots = CityPlot.getCityPlots(city.getId());
        double biomeHammers = city.getHammersFromAllChunks(cityPlots);
        double biomeBeakers = city.getBeakersFromAllChunks(cityPlots);
        LOGGER.info("DEBUG if (" + biomeHammers + " <= " + biomeBeakers);
        // Equal totals also block the build, since a surplus of hammers is required.
        if (biomeHammers <= biomeBeakers) {
            main.send(player, "You cannot build a Bookmaker unless you are a hammer based civ.");
            // For a player with func_184812_l_ true, the refusal message is still sent but the
            // build is allowed.
            if (playerEntity.func_184812_l_()) {
                main.send(player, "You are admin, can do anyway. ");
                return true;
            } else
                return false;
        }
        return true;
    }//end check build requirements

    @Override
    public void processHourly(World world) {
        LOGGER.info("  DEBUG " + this.getCity().getName() + ":BOOKMAKER: Running our hourly task now... ");
        ArrayList<ChestTileEntity> inputChests = this.getInputChestEntities(world);
        if (inputChests == null)
            return;
        LOGGER.info(" building time completed = " + this.getTimeCompleted());
        // Whole hours since completion, truncated, so the first hour counts as 0.
        int hoursAlive = (int) this.getTimeCompleted().until(LocalDateTime.now(), ChronoUnit.HOURS);
        LOGGER.info("hoursAlive = " + hoursAlive);
        int minutesAlive = (int) this.getTimeCompleted().until(LocalDateTime.now(), ChronoUnit.MINUTES);
        LOGGER.info("minutesAlive = " + minutesAlive);
        double powtest = (int) Math.pow(1.1, hoursAlive - 1);
        LOGGER.info("powtest = " + powtest);
        double powtest2 = (int) Math.pow(1.1, hoursAlive);
        LOGGER.info("powtest2 = " + powtest2);

        // Demand is ceil(city level × 1.1^hours). At level 3 this is 3 in the first hour and
        // ceil(7.78) = 8 after 10 hours.
        int amount = (int) Math.ceil(this.getCity().getLevel() * (Math.pow(1.1, hoursAlive)));
        LOGGER.info("amount = " + amount);
        ArrayList<Building.ItemNeed> itemsNeeded = new ArrayList<>();
        itemsNeeded.add(new ItemNeed("pamhc2foodextended:energydrinkitem", "energy drink", amount));
        itemsNeeded.add(new ItemNeed("minecraft:book", "book", amount));
        // The false pass only checks that the items are there; the true pass below removes them.
        boolean areAllItemsFound = this.checkRequiredItems(inputChests, itemsNeeded, false);

        // Past 24 hours, the else branch runs even when every item is present, so the building is
        // demolished.
        if (areAllItemsFound && hoursAlive <= 24) {
            this.checkRequiredItems(inputChests, itemsNeeded, true); //collect the items now
            int beakersGained = this.getBeakersGained();
            LOGGER.info("BOOKMAKER: beakersGained: " + beakersGained);
            int bonusPercent = 0;
            if (this.hasRoad())
                bonusPercent += 10;
            // Road bonus rounded up; for example, 25 beakers becomes ceil(27.5) = 28.
            beakersGained = (int) Math.ceil(beakersGained + beakersGained * bonusPercent / 100.0);
            LOGGER.info("DEBUG BOOKMAKER: new beakersGained = " + beakersGained);
            this.getCity().addBonusOverwrite("building", this.getId(), "bookmaker", "beakers", beakersGained);
        } else {
            this.getCiv().sendCiv("  " + this.getCity().getName() + ": Bookmaker #" + this.getId() + " does not have enough items this hour.");
            // A zero-value bonus with this building's keys identifies the entry to remove.
            Bonus bonus = new Bonus("building", this.getId(), "bookmaker", "beakers", 0);
            this.getCity().removeBonus(bonus);
            BuildingsManager.demoBuilding(this);
        }

    }//end process hourly


    /**
     * Reads both totals from all city plots. The cast truncates the difference before doubling:
     * 7.6 hammers and 3.2 beakers give (int)4.4 × 2 = 8. A negative surplus gives 0.
     */
    public int getBeakersGained() {
        City city = this.getCity();
        ArrayList<CityPlot> cityPlots = CityPlot.getCityPlots(city.getId());
        double biomeHammers = city.getHammersFromAllChunks(cityPlots);
        double biomeBeakers = city.getBeakersFromAllChunks(cityPlots);
        LOGGER.info("BOOKMAKER: biomeHammers: " + biomeHammers);
        LOGGER.info("BOOKMAKER: biomeBeakers: " + biomeBeakers);
        int beakersGained = (int) (biomeHammers - biomeBeakers) * 2; //gain 2x
        if (beakersGained < 0)
            beakersGained = 0;
        return beakersGained;
    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {
        super.getInfo(playerEntity);
        int beakersGained = this.getBeakersGained();
        main.send(playerEntity, "The Bookmaker helps you with research... " + beakersGained + " beakers hourly.");
        main.send(playerEntity, "It needs an increasing amount of energy drinks, and books every hour.");
        main.send(playerEntity, "If not delivered he will demolish the building and leave (or after 24 hours).");
        main.send(playerEntity, "With a road you get a 10% bonus...");

    }//end get info


}//end class
