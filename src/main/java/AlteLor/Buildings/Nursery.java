/*
 * Defines a nursery building that keeps its own chunk force-loaded through Forge's chunk manager
 * whenever it is built or loaded from the database.
 */
package AlteLor.Buildings;

import AlteLor.Building;
import AlteLor.main;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.world.ForgeChunkManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Nursery extends Building {
    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();


    public Nursery(ResultSet rst) throws SQLException {
        super(rst);

        // Forces this building's chunk under the mod id worldzciv, with a position 20 blocks below
        // the start as owner; both add and ticking are true, so the chunk stays loaded and ticks
        // with no players near.
        ForgeChunkManager.forceChunk((ServerWorld) main.currentOverworld, "worldzciv", this.getStartPos().func_177982_a(0,-20,0),
                this.getChunkX(), this.getChunkZ(), true, true);

    }

    public Nursery(String name, int cityId, int x, int y, int z, int buildingFacing) {
        super(name, cityId, x, y, z, buildingFacing);
        // Forces the chunk the same way as the database path, so a new nursery keeps its chunk
        // loaded from creation.
        ForgeChunkManager.forceChunk((ServerWorld) main.currentOverworld, "worldzciv", this.getStartPos().func_177982_a(0,-20,0),
                this.getChunkX(), this.getChunkZ(), true, true);

    }

    /**
     * The no-argument constructor forces no chunk.
     */
    public Nursery() {
    }

    @Override
    public void getInfo(PlayerEntity playerEntity) {
        super.getInfo(playerEntity);

    }
}
