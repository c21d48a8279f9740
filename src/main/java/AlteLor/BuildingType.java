/*
 * Holds the definition of each building kind read from the buildingTypes table, and keeps every
 * constructed instance in a shared registry keyed by name. loadBuildingTypes reads rows in id
 * order and builds one object per row. The constructor does the registering, so the registry fills
 * as a side effect of construction. Lookups go by name through get or by id through getById.
 */
package AlteLor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BuildingType {
    private static final Logger LOGGER = LogManager.getLogger();

    private static main server = main.getServer();
    /**
     * Insertion-ordered, so iteration (including getById's scan) follows construction order, which
     * after loadBuildingTypes is ascending id. A later type with the same name replaces the
     * earlier entry.
     */
    private static Map<String, BuildingType> buildingTypes = new LinkedHashMap<>();

    private int id;
    private String name;
    private int sizeDeep;
    private int sizeWide;
    private int sizeHigh;
    private int maxCount;
    private int cost;
    private int hammerCost;
    private int techRequired1Id;
    private int techRequired2Id;
    private int cityLevelRequired;
    private double maxHitPoints;
    private boolean isAWonder;

    /**
     * Registers the instance under the name given here. A later setName does not move the entry,
     * so get must still use this original name.
     */
    public BuildingType(int id, String name, int sizeDeep, int sizeWide, int sizeHigh, int maxCount, int cost,
                        int hammerCost, int techRequired1Id, int techRequired2Id, int cityLevelRequired,
                        double maxHitPoints, boolean isAWonder) {
        this.id = id;
        this.name = name;
        this.sizeDeep = sizeDeep;
        this.sizeWide = sizeWide;
        this.sizeHigh = sizeHigh;
        this.maxCount = maxCount;
        this.hammerCost = hammerCost;
        this.cost = cost;
        this.techRequired1Id = techRequired1Id;
        this.techRequired2Id = techRequired2Id;
        this.cityLevelRequired = cityLevelRequired;
        this.maxHitPoints = maxHitPoints;
        this.isAWonder = isAWonder;

        buildingTypes.put(name, this);
    }

    /**
     * Exact, case-sensitive match. An unknown name is logged at info level and null is returned,
     * so callers must check the result.
     */
    public static BuildingType get(String name) {
        BuildingType buildingType = buildingTypes.get(name);
        if (buildingType == null)
            LOGGER.info("ERROR ERROR: Building type is null for name=" + name + " possibly misspelled");

        return buildingType;
    }

    /**
     * Scans every entry and returns the first whose current id matches, or null if none does. With
     * ids 1, 2 and 3 loaded, getById(3) checks all three entries.
     */
    public static BuildingType getById(int id) {
        for (String buildingName : buildingTypes.keySet()) {
            BuildingType buildingType = buildingTypes.get(buildingName);
            if (buildingType.getId() == id) {
                return buildingType;
            }
        }
        return null;
    }

    /**
     * Hands out the registry itself, so changes made through it affect get and getById.
     */
    public static Map<String, BuildingType> getBuildingTypes() {
        return buildingTypes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSizeDeep() {
        return sizeDeep;
    }

    public void setSizeDeep(int sizeDeep) {
        this.sizeDeep = sizeDeep;
    }

    public int getSizeWide() {
        return sizeWide;
    }

    public void setSizeWide(int sizeWide) {
        this.sizeWide = sizeWide;
    }

    public int getSizeHigh() {
        return sizeHigh;
    }

    public void setSizeHigh(int sizeHigh) {
        this.sizeHigh = sizeHigh;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getHammerCost() {
        return hammerCost;
    }

    public void setHammerCost(int hammerCost) {
        this.hammerCost = hammerCost;
    }

    public int getTechRequired1Id() {
        return techRequired1Id;
    }

    public void setTechRequired1Id(int techRequired1Id) {
        this.techRequired1Id = techRequired1Id;
    }

    public int getTechRequired2Id() {
        return techRequired2Id;
    }

    public void setTechRequired2Id(int techRequired2Id) {
        this.techRequired2Id = techRequired2Id;
    }

    public int getCityLevelRequired() {
        return cityLevelRequired;
    }

    public void setCityLevelRequired(int cityLevelRequired) {
        this.cityLevelRequired = cityLevelRequired;
    }

    public double getMaxHitPoints() {
        return maxHitPoints;
    }

    public void setMaxHitPoints(double maxHitPoints) {
        this.maxHitPoints = maxHitPoints;
    }

    public boolean isAWonder() {
        return isAWonder;
    }

    public void setAWonder(boolean AWonder) {
        isAWonder = AWonder;
    }

    /**
     * Does not clear the registry first, so a second call rebuilds every row and replaces entries
     * by name. On a SQLException, rows read before the failure stay registered.
     */
    public static void loadBuildingTypes() {
        String sql = "select * from buildingTypes order by id ";
        try (Statement stm = server.getDBConnection().createStatement();
             ResultSet rst = stm.executeQuery(sql)) {

            while (rst.next()) {
                // maxHitPoints is read with getInt, so the double stored is always a whole number.
                new BuildingType(rst.getInt("id"), rst.getString("name"), rst.getInt("sizeDeep"),
                        rst.getInt("sizeWide"), rst.getInt("sizeHigh"), rst.getInt("maxCount"), rst.getInt("cost"),
                        rst.getInt("hammerCost"), rst.getInt("techRequired1Id"), rst.getInt("techRequired2Id"),
                        rst.getInt("cityLevelRequired"), rst.getInt("maxHitPoints"), rst.getBoolean("isAWonder"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Counts distinct names rather than rows, so two rows sharing a name log one fewer than
        // the table holds.
        LOGGER.info("Loaded " + buildingTypes.size() + " buildingTypes from database.");
    }
}
