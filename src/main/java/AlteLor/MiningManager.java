/*
 * Forge block-break handlers apply miner skills and levels to a player. Breaking stone or dirt can
 * fail by chance, and a trencher may clear nearby stone. Coal, redstone, diamond and emerald ores,
 * and four worldzciv gem ores, may drop two extra items. Each handler looks the player up
 * independently and ignores breaks by players it cannot find; no state is shared between them.
 */
package AlteLor;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MiningManager {
    private static final Logger LOGGER = LogManager.getLogger();

    @SubscribeEvent
    public static void onBreakStone(BlockEvent.BreakEvent event) {
        PlayerEntity playerEntity = event.getPlayer();
        // Breaks by players that Player.getByName does not find are ignored.
        Player player = Player.getByName(playerEntity.func_195047_I_());
        if (player == null) {
            return;
        }

        BlockState blockState = event.getWorld().func_180495_p(event.getPos());
        // Either tag qualifies: base overworld stone or forge dirt.
        if (blockState.func_177230_c().getTags().contains(new ResourceLocation("minecraft", "base_stone_overworld")) ||
                blockState.func_177230_c().getTags().contains(new ResourceLocation("forge", "dirt"))) {

            // Success chance in percent. With moreStoneDrops it is 50 plus 4 per miner level,
            // otherwise 50 plus 2 per player level. For example, level 10 without the skill gives
            // 70; at 100 or more the break always succeeds.
            int baseSuccessRate = 50;
            if (player.hasSkill("moreStoneDrops")) {
                baseSuccessRate += (player.getRoleLevel("miner") * 4);
            } else {
                baseSuccessRate += (player.getLevel() * 2);
            }
            Random rand = new Random();
            // The roll is 0 to 99.
            int randomNum = rand.nextInt((100 - 0)) + 0;
            // When the roll reaches the rate, func_175655_b is called on the position with false
            // and the event is cancelled. The trencher attempt is skipped; with a rate of 70,
            // rolls 70 to 99 (30 in 100) land here.
            if (randomNum >= baseSuccessRate) {
                event.getWorld().func_175655_b(event.getPos(), false);
                event.setCanceled(true);
                return;
            }
            if (player.hasSkill("trencher")) {
                attemptTrenchBreak(player, event.getPos());
            }
        } // end if it's mining stone or dirt
    }

    /**
     * Uses the miner role level both for the chance of triggering and for how many extra blocks
     * are taken.
     */
    public static void attemptTrenchBreak(Player player, BlockPos blockPos) {
        int baseSuccessRate = player.getRoleLevel("miner") * 4;
        Random rand = new Random();
        int randomNum = rand.nextInt(100 - 0) + 0;
        // The trench triggers when the roll is at most 4 per miner level. At level 5 the rate is
        // 20, so rolls 0 to 20 (21 in 100) pass.
        if (randomNum > baseSuccessRate) {
            return;
        }
        // Extra blocks equal the miner level minus 3; level 5 allows 2.
        int blocksToBreak = (int) Math.ceil(player.getRoleLevel("miner") - 3);

        BlockPos atPos = new BlockPos(blockPos);
        World world = player.getPlayerEntity().field_70170_p;
        //If block is above player, only mine from the middle level down.
        if (atPos.func_177956_o() > player.getPlayerEntity().func_226278_cu_()) {
            atPos = atPos.func_177982_a(0, -1, 0);
        }
        // Scans three layers upward from atPos: first the 3x3 square around it, then the 5x5
        // square. Without the downward shift, the layers are the broken block's level and the two
        // above it; with the shift they are one below through one above.
        for (int yy = 0; yy <= 2; yy++) {
            for (int zz = -1; zz <= 1; zz++) {
                for (int xx = -1; xx <= 1; xx++) {
                    BlockPos newPos = new BlockPos(atPos).func_177982_a(xx, yy, zz);
                    BlockState blockState = world.func_180495_p(newPos);
                    // The broken block itself is skipped, and only base-stone-tagged blocks count,
                    // so dirt is never trenched.
                    if (!newPos.equals(blockPos) && blockState.func_177230_c().getTags().contains(new ResourceLocation("minecraft", "base_stone_overworld"))) {
                        // The second argument follows the x coordinate's parity: even x passes
                        // true, odd x passes false. For negative odd values such as -3, the
                        // remainder is -1, so they also pass false.
                        if (newPos.func_177958_n() % 2 == 0) {
                            world.func_175655_b(newPos, true);
                        } else {
                            world.func_175655_b(newPos, false);
                        }
                        blocksToBreak--;
                        if (blocksToBreak <= 0) {
                            return;
                        }
                    }

                }
            }
        }
        // The wider 5x5 square also covers the inner 3x3 positions, and it scans in the same
        // order.
        for (int yy = 0; yy <= 2; yy++) {
            for (int zz = -2; zz <= 2; zz++) {
                for (int xx = -2; xx <= 2; xx++) {
                    BlockPos newPos = new BlockPos(atPos).func_177982_a(xx, yy, zz);
                    BlockState blockState = world.func_180495_p(newPos);
                    if (!newPos.equals(blockPos) && blockState.func_177230_c().getTags().contains(new ResourceLocation("minecraft", "base_stone_overworld"))) {
                        if (newPos.func_177958_n() % 2 == 0) {
                            world.func_175655_b(newPos, true);
                        } else {
                            world.func_175655_b(newPos, false);
                        }
                        blocksToBreak--;
                        if (blocksToBreak <= 0) {
                            return;
                        }
                    }

                }
            }
        }
    }


    @SubscribeEvent
    public static void onBreakOres(BlockEvent.BreakEvent event) {
        PlayerEntity playerEntity = event.getPlayer();
        // Players that Player.getByName does not find are ignored.
        Player player = Player.getByName(playerEntity.func_195047_I_());
        if (player == null) {
            return;
        }

        BlockState blockState = event.getWorld().func_180495_p(event.getPos());
        // The empty branch lets only these four ore translation keys continue.
        if (blockState.func_177230_c().func_149739_a().equals("block.minecraft.emerald_ore") ||
                blockState.func_177230_c().func_149739_a().equals("block.minecraft.diamond_ore") ||
                blockState.func_177230_c().func_149739_a().equals("block.minecraft.redstone_ore") ||
                blockState.func_177230_c().func_149739_a().equals("block.minecraft.coal_ore")) {
        } else {
            return;
        }
        // The chance is 5 per miner level with moreOreDrops and 0 without it. Since the check is a
        // roll of at most the rate, a roll of 0 still passes, giving 1 in 100 without the skill.
        int baseSuccessRate = 0;
        if (player.hasSkill("moreOreDrops")) {
            baseSuccessRate += (player.getRoleLevel("miner") * 5);
        }
        Random rand = new Random();
        int randomNum = rand.nextInt((100 - 0)) + 0;
        if (randomNum <= baseSuccessRate) {
            int cnt = 2;
            // The item id is derived from the block key. For example, "block.minecraft.coal_ore"
            // becomes "coal" and is looked up as "minecraft:coal".
            String blockName = blockState.func_177230_c().func_149739_a().replaceAll("block.minecraft.", "").replaceAll("_ore", "");
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:" + blockName));
            ItemStack itemStack = new ItemStack(item, cnt);

            // A two-item ItemEntity is created at coordinates taken from the player entity and
            // passed to the player's world.
            ItemEntity itemEntity = new ItemEntity(playerEntity.field_70170_p,
                    playerEntity.func_226277_ct_(), playerEntity.func_226278_cu_(), playerEntity.func_226281_cx_(), itemStack);
            playerEntity.field_70170_p.func_217376_c(itemEntity);
            return;
        } // end random chance of extra items
    }

    @SubscribeEvent
    public static void onBreakGems(BlockEvent.BreakEvent event) {
        PlayerEntity playerEntity = event.getPlayer();
        // Players that Player.getByName does not find are ignored.
        Player player = Player.getByName(playerEntity.func_195047_I_());
        if (player == null) {
            return;
        }

        BlockState blockState = event.getWorld().func_180495_p(event.getPos());
        // Only these four worldzciv ore translation keys continue.
        if (blockState.func_177230_c().func_149739_a().equals("block.worldzciv.ruby_ore") ||
                blockState.func_177230_c().func_149739_a().equals("block.worldzciv.opal_ore") ||
                blockState.func_177230_c().func_149739_a().equals("block.worldzciv.sapphire_ore") ||
                blockState.func_177230_c().func_149739_a().equals("block.worldzciv.tanzanite_ore")) {
        } else {
            return;
        }
        // Logged for every matching gem ore break, whether or not a bonus follows.
        LOGGER.info("Testing3 here we found ores");
        // The chance is 4 per miner level with moreGemDrops, and 1 in 100 (a roll of 0) without
        // it. Miner level 5 gives rolls 0 to 20.
        int baseSuccessRate = 0;
        if (player.hasSkill("moreGemDrops")) {
            baseSuccessRate += (player.getRoleLevel("miner") * 4);
        }
        Random rand = new Random();
        int randomNum = rand.nextInt((100 - 0)) + 0;
        if (randomNum <= baseSuccessRate) {
            LOGGER.info("Getting extra gem drops...");
            int cnt = 2;
            // For example, "block.worldzciv.ruby_ore" becomes "ruby" and is looked up as
            // "worldzciv:ruby".
            String blockName = blockState.func_177230_c().func_149739_a().replaceAll("block.worldzciv.", "").replaceAll("_ore", "");
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("worldzciv:" + blockName));
            ItemStack itemStack = new ItemStack(item, cnt);

            // Two of the gem item are placed at coordinates taken from the player entity.
            ItemEntity itemEntity = new ItemEntity(playerEntity.field_70170_p,
                    playerEntity.func_226277_ct_(), playerEntity.func_226278_cu_(), playerEntity.func_226281_cx_(), itemStack);
            playerEntity.field_70170_p.func_217376_c(itemEntity);
            return;
        } // end random chance of extra items
    }
}
