// Stand-in for the food mod's ItemRegistry (two of its items, registered by the vanilla table), written from the mod's callers.
package pam.pamhc2foodcore.init;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRegistry {
	public static final Item applejuiceitem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("pamhc2foodcore:applejuiceitem"));
	public static final Item baconandeggsitem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("pamhc2foodcore:baconandeggsitem"));
}
