/*
 * Implements both the sun and moon tokens in one item class. A use returns FAIL when
 * func_201670_d() is true, and only past that check does it act, picking a path by comparing the
 * used item with ModItems.SUN_TOKEN and MOON_TOKEN. Each path checks a world condition, then
 * either costs 5 health and 200f via func_71020_j (skipped when field_75098_d is set), sets the
 * time through TimeCommand and uses up one item, or warns and arms tries and warnedPlayer. Either
 * way the server result is SUCCESS.
 */
package AlteLor.Items;

import AlteLor.main;

import net.minecraft.command.impl.TimeCommand;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class DayNightSkip extends Item {
	DayNightSkip(Item.Properties props) {
		super(props);
	}
/**
 * There is one counter per registered token instance, shared by every player and stack. A warning
 * lets only the warned player's next use go ahead.
 */
int tries=0;
/**
 * Set only together with tries = 1 and compared by UUID; a successful use by any player resets
 * tries to 0, so a pending warning is dropped.
 */
private java.util.UUID warnedPlayer;
	public ActionResultType func_195939_a(ItemUseContext context) {
		PlayerEntity playerEntity = context.func_195999_j();
		Item item = context.func_195996_i().func_77973_b();
		if(context.func_195991_k().func_201670_d()) {
			return ActionResultType.FAIL;
		}

		System.out.println("Server!: ");
		System.out.println(context.func_195991_k().func_73046_m());
		//no client side logic should be here

		if (item == ModItems.SUN_TOKEN.get()) {
			sunToken(context);
		}
		if (item == ModItems.MOON_TOKEN.get()) {
			moonToken(context);
		}

		return ActionResultType.SUCCESS;
	}
	
	private void moonToken(ItemUseContext useMoonToken) {
		final World world = useMoonToken.func_195991_k();
		final PlayerEntity playerEntity = useMoonToken.func_195999_j();
		final ItemStack itemstack = useMoonToken.func_195996_i();
		final BlockPos blockpos = useMoonToken.func_195995_a();

		// When func_72935_r() is false the method returns before the health check, so no warning
		// is sent, tries keeps its value and the caller still reports SUCCESS.
		if(!world.func_72935_r()){
			return;
	}

		// Health must stay above 2 after losing 5, so it must be above 7. At 8 health the token
		// proceeds and leaves 3. At 7 it only warns, and the same player's next use goes ahead anyway.
		if (playerEntity.func_110143_aJ() - 5f > 2f || (tries==1 && playerEntity.func_110124_au().equals(warnedPlayer))) {
		playUseSound(world, blockpos);
		if (!playerEntity.field_71075_bZ.field_75098_d) {
			playerEntity.func_70606_j(playerEntity.func_110143_aJ()-5f);
			playerEntity.func_71020_j(200f);
		}
		
		TimeCommand.func_198829_a(playerEntity.func_195051_bN(), 13000);
		tries=0;
		// Shrinks the stack by one only after the time change, so a stack of 1 ends at count 0.
		itemstack.func_190920_e(itemstack.func_190916_E() - 1);
		}
		else {
			main.send(playerEntity,"You will die are you sure?");
			tries=1;
			warnedPlayer = playerEntity.func_110124_au();
		}
		
		
	}

	private void sunToken(ItemUseContext useSunToken) {
		final World world = useSunToken.func_195991_k();
		final PlayerEntity playerEntity = useSunToken.func_195999_j();
		final ItemStack itemstack = useSunToken.func_195996_i();
		final BlockPos blockpos = useSunToken.func_195995_a();

		if(!world.func_226690_K_()){
			return;
		}

		// Same rule as the moon token but with int literals; at 7.5 health, 7.5 - 5 = 2.5 > 2, so
		// it proceeds and leaves 2.5.
		if (playerEntity.func_110143_aJ() - 5 > 2 || (tries==1 && playerEntity.func_110124_au().equals(warnedPlayer))) {
		playUseSound(world, blockpos);
				if (!playerEntity.field_71075_bZ.field_75098_d) {
					playerEntity.func_70606_j(playerEntity.func_110143_aJ()-5f);
					playerEntity.func_71020_j(200f);
				}

				TimeCommand.func_198829_a(playerEntity.func_195051_bN(), 0);
				tries=0;
				itemstack.func_190920_e(itemstack.func_190916_E() - 1);
				}
				else {
					main.send(playerEntity,"You will die are you sure?");
					tries=1;
					warnedPlayer = playerEntity.func_110124_au();
				}
				}

	/**
	 * Pitch is 1 + 0.2 × (a − b) for two nextFloat draws a and b; with draws in [0, 1) it lies
	 * between 0.8 and 1.2, e.g. a = 0.9 and b = 0.4 give 1.1.
	 */
	private void playUseSound(World worldIn, BlockPos pos) {
		worldIn.func_184133_a(null, pos, SoundEvents.field_190021_aL, SoundCategory.AMBIENT, 10.0F,
				(field_77697_d.nextFloat() - field_77697_d.nextFloat()) * 0.2F + 1.0F);
	}
}
