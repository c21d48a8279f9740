// Stand-in for the game engine's AnimalEntity (a breedable animal: fed its food it falls in love, two in love breed), written from the mod's callers.
package net.minecraft.entity.passive;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class AnimalEntity extends net.minecraft.entity.AgeableEntity {
	private PlayerEntity loveCause;

	protected AnimalEntity(EntityType<? extends AnimalEntity> type, World world) { super(type, world); }

	/** isBreedingItem: wheat (a chicken: wheat seeds) */
	public boolean func_70877_b(ItemStack stack) { return stack.func_77973_b() == ForgeRegistries.ITEMS.getValue(new ResourceLocation(this instanceof ChickenEntity ? "wheat_seeds" : "wheat")); }

	/** mobInteract: an adult fed its food falls in love; with an in-love mate of its kind within 8 blocks it breeds (BabyEntitySpawnEvent, canceled: no child). */
	protected ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
		ItemStack stack = player.func_184586_b(hand);
		if (!func_70877_b(stack) || func_70631_g_() || loveCause != null) return ActionResultType.PASS;
		stack.func_190918_g(1);
		loveCause = player;
		for (Entity entity : field_70170_p.getEntities()) {
			if (entity == this || entity.getClass() != getClass() || ((AnimalEntity) entity).loveCause == null
					|| Math.abs(entity.func_226277_ct_() - func_226277_ct_()) > 8 || Math.abs(entity.func_226281_cx_() - func_226281_cx_()) > 8) continue;
			loveCause = ((AnimalEntity) entity).loveCause = null;
			if (MinecraftForge.EVENT_BUS.post(new BabyEntitySpawnEvent(this, player))) break;
			AnimalEntity child = (AnimalEntity) func_200600_R().func_200721_a(field_70170_p);
			child.func_70873_a(-24000);
			child.func_70107_b(func_226277_ct_(), func_226278_cu_(), func_226281_cx_());
			field_70170_p.func_217376_c(child);
			break;
		}
		return ActionResultType.SUCCESS;
	}
}
