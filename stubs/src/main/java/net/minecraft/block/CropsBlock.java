// Stand-in for the game engine's CropsBlock (a crop with an "age" property that grows), written from the mod's callers.
package net.minecraft.block;

import java.util.List;
import java.util.Random;
import net.minecraft.state.IntegerProperty;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.LightType;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

public class CropsBlock extends BushBlock {
	private final IntegerProperty age;

	public CropsBlock(AbstractBlock.Properties properties) { this(properties, 7); }

	public CropsBlock(AbstractBlock.Properties properties, int maxAge) {
		super(properties);
		stateProperties.add(age = new IntegerProperty("age", 0, maxAge));
	}

	/** grow (bone meal): the age goes up 2 to 5, at most to the maximum */
	public void func_176487_g(World world, BlockPos pos, BlockState state) {
		world.func_180501_a(pos, state.func_206870_a(age, Math.min(state.func_177229_b(age) + 2 + world.field_73012_v.nextInt(4), maxAge())), 2);
	}

	/** randomTick: below its maximum age and in sky light 9+, the crop grows a stage unless CropGrowEvent.Pre denies it (chance of a lone crop on moist farmland, 1 in 7) */
	public void func_225542_b_(BlockState state, World world, BlockPos pos, Random random) {
		if (func_185525_y(state) || world.func_226658_a_(LightType.SKY, pos) < 9) return;
		BlockEvent.CropGrowEvent.Pre event = new BlockEvent.CropGrowEvent.Pre(world, pos, state);
		MinecraftForge.EVENT_BUS.post(event);
		if (event.getResult() == Event.Result.ALLOW || event.getResult() == Event.Result.DEFAULT && random.nextInt(7) == 0)
			world.func_180501_a(pos, state.func_206870_a(age, state.func_177229_b(age) + 1), 2);
	}

	/** isMaxAge */
	public boolean func_185525_y(BlockState state) { return state.func_177229_b(age) >= maxAge(); }

	private int maxAge() {
		List<Integer> ages = age.func_177700_c();
		return ages.get(ages.size() - 1);
	}
}
