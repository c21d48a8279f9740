/*
 * Tracks placed traps, each with a type, owner id and block position, in a static map keyed by
 * chunk coordinates, so the map holds at most one trap per chunk. loadTrapBlocks fills the map
 * from the trapBlocks table. The constructor registers each instance and flags it for saving, and
 * saveTrapBlocks writes flagged traps back, or all traps on a full save, as batched
 * insert-or-update statements. Callers find traps by chunk key, or by id through a full scan, and
 * drop them with remove.
 */
package AlteLor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TrapBlock   {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();

    /**
     * Keys are "chunkX,chunkZ", made by shifting x and z right by 4; x 35 and z -20 give "2,-2"
     * because the arithmetic shift rounds negatives down. Putting a second trap in the same chunk
     * replaces the first.
     */
    private static HashMap<String, TrapBlock> trapBlocks = new HashMap<>();
    static int maxId = 0;

    private int id;
    private String type;
    private int ownerId;
    private int x;
    private int y;
    private int z;

    private boolean needsSaveFlag = false;

    public TrapBlock(int id, String type, int ownerId, int x, int y, int z) {
        if (id == 0) {
            id = ++maxId;
        }
        this.id = id;
        this.type = type;
        this.ownerId = ownerId;
        this.x = x;
        this.y = y;
        this.z = z;
        // Every new trap starts flagged, including rows read by loadTrapBlocks, so the first save
        // after a load writes those rows again.
        this.needsSaveFlag = true;
        trapBlocks.put((this.x>>4) + "," + (this.z>>4), this);
    }

    public static HashMap<String, TrapBlock> getTrapBlocks() {
        return trapBlocks;
    }

    public static TrapBlock get(String chunkKey) {
        return trapBlocks.get(chunkKey);
    }

    /**
     * Walks every entry and returns the first one with a matching id, or null; the cost grows with
     * the number of traps.
     */
    public static TrapBlock getById(int id) {
        for (String key : trapBlocks.keySet()) {
            TrapBlock trapBlock = trapBlocks.get(key);
            if (trapBlock.getId() ==  id) {
                return trapBlock;
            }
        }
        return null;
    }

    public static TrapBlock remove(String chunkKey) {
        return trapBlocks.remove(chunkKey);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
        this.setNeedsSaveFlag(true);
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
        this.setNeedsSaveFlag(true);
    }

    public int getX() {
        return x;
    }

    /**
     * Changing x or z flags the trap for saving but leaves it under the chunk key computed in the
     * constructor.
     */
    public void setX(int x) {
        this.x = x;
        this.setNeedsSaveFlag(true);
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
        this.setNeedsSaveFlag(true);
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
        this.setNeedsSaveFlag(true);
    }

    public boolean needsSaveFlag() {
        return needsSaveFlag;
    }

    public void setNeedsSaveFlag(boolean needsSaveFlag) {
        this.needsSaveFlag = needsSaveFlag;
    }

    public static void loadTrapBlocks() {
        try (Statement stm = server.getDBConnection().createStatement()) {
            String sql = "select * from trapBlocks order by id";
            ResultSet rst = stm.executeQuery(sql);
            while (rst.next()) {
                LOGGER.info("   DEBUG Loading TrapBlock id = " + rst.getString("id"));
                TrapBlock city = new TrapBlock(rst.getInt("id"), rst.getString("type"), rst.getInt("ownerId"),
                        rst.getInt("x"), rst.getInt("y"), rst.getInt("z"));
                // Nonzero ids skip the counter in the constructor, so maxId is raised here to keep
                // later id-0 traps from reusing a loaded id.
                if (city.id > maxId) {
                    maxId = city.id;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // Unlike the trade good loaders, a read failure is rethrown as an unchecked exception
            // after printing.
            throw new RuntimeException(e);
        }
        LOGGER.info("Loaded " + trapBlocks.size() + " trap blocks from database.");
    }

    public static void saveTrapBlocks() {
        saveTrapBlocks(false);
    }

    public static void saveTrapBlocks(boolean fullSave) {
        try {
            LOGGER.info("....saveTrapBlocks running now.");
            // Uses the MySQL on duplicate key update form: an existing id has its other columns
            // overwritten, and a new id is inserted.
            String sql = "insert into trapBlocks (id, type, ownerId, x, y, z) values (?, ?, ?, ?, ?, ?)on duplicate key update type=Values(type), ownerId=Values(ownerId), x=Values(x), y=Values(y), z=Values(z)";
            try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql)) {
            int i = 0;
            ArrayList<TrapBlock> sent = new ArrayList<>();
            for (String key : trapBlocks.keySet()) {
                TrapBlock trapBlock = trapBlocks.get(key);
                // An incremental save skips unflagged traps; fullSave writes every trap in the
                // map.
                if (!fullSave && !trapBlock.needsSaveFlag()) {
                    continue;
                }
                // The flag is cleared only after the batch is sent. If the batch fails, the trap
                // stays flagged for the next save.
                sent.add(trapBlock);
                LOGGER.info(i + ". Saving trapBlock id = " + trapBlock.id + " now...");
                int f = 1;
                statement.setInt(f++, trapBlock.getId());
                statement.setString(f++, trapBlock.getType());
                statement.setInt(f++, trapBlock.getOwnerId());
                statement.setInt(f++, trapBlock.getX());
                statement.setInt(f++, trapBlock.getY());
                statement.setInt(f++, trapBlock.getZ());
                statement.addBatch();
                i++;
                // Flushes every 1000 rows to bound the batch size, and the executeBatch after the
                // loop sends the rest; for example, 2500 flagged traps go out as 1000, 1000 and
                // 500.
                if (i % 1000 == 0) {
                    statement.executeBatch();
                }
            }
            statement.executeBatch();
            for (TrapBlock sentBlock : sent) {
                sentBlock.setNeedsSaveFlag(false);
            }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so callers cannot tell from this method whether
            // the save went through.
            LOGGER.info("Error in trapBlocks save sql statement inserts, please help us. ");
            e.printStackTrace();
        }
    }

}
