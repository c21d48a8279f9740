/*
 * Holds one crop spot as a block position plus a crop name. The coordinate getters let Farm's
 * comparators sort blocks by Y, X and Z.
 */
package AlteLor.Buildings;

import net.minecraft.util.math.BlockPos;

class FarmBlock {
    BlockPos blockPos;
    String cropName;

    public FarmBlock(BlockPos blockPos, String cropName) {
        this.blockPos = blockPos;
        this.cropName = cropName;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public int getBlockPosY() {
        return blockPos.func_177956_o();
    }

    public int getBlockPosX() {
        return blockPos.func_177958_n();
    }

    public int getBlockPosZ() {
        return blockPos.func_177952_p();
    }

}
