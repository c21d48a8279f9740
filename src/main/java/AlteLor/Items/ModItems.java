/*
 * Queues the mod's items on a DeferredRegister under the worldzciv namespace. Nothing is
 * registered until register is called with the mod event bus, and each RegistryObject's get()
 * works only after that. All seven items take their properties from creativeTab(), placing them in
 * ModItemGroup.ALTELOR_GROUP. The two tokens are separate DayNightSkip instances that DayNightSkip
 * tells apart by comparing against MOON_TOKEN and SUN_TOKEN.
 */
package AlteLor.Items;

import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModItems {
	
	public static final DeferredRegister<Item> ITEMS = 
			DeferredRegister.create(ForgeRegistries.ITEMS, "worldzciv");
		
		public static void register(IEventBus eventBus) {
			ITEMS.register(eventBus);
		}
	
	public static final RegistryObject<Item> RUBY = ITEMS.register("ruby",
			() -> new Item(creativeTab()));
	public static final RegistryObject<Item> SAPPHIRE = ITEMS.register("sapphire",
			() -> new Item(creativeTab()));
	public static final RegistryObject<Item> OPAL = ITEMS.register("opal",
			() -> new Item(creativeTab()));
	public static final RegistryObject<Item> TANZANITE = ITEMS.register("tanzanite",
			() -> new Item(creativeTab()));
	public static final RegistryObject<Item> IMMORTAL_PEACH = ITEMS.register("immortal_peach",
		      () -> new Item(creativeTab()
		               .func_221540_a(
		                      new Food.Builder()
		                               .func_221456_a(10)
		                               .func_221454_a(1.f)
		                               .effect(() -> new EffectInstance(Effects.field_76428_l, 100, 1), 1.f)
		                               .effect(() -> new EffectInstance(Effects.field_76429_m, 100, 1), 1.f)
		                               .func_221453_d())));
	public static final RegistryObject<Item> MOON_TOKEN = ITEMS.register("moon_token",
			() -> new DayNightSkip(creativeTab()));
	public static final RegistryObject<Item> SUN_TOKEN = ITEMS.register("sun_token",
			() -> new DayNightSkip(creativeTab()));
	/**
	 * Returns a new Properties on each call, so the food settings added for IMMORTAL_PEACH don't
	 * carry over to other items.
	 */
	public static Item.Properties creativeTab() {
		return new Item.Properties().func_200916_a(ModItemGroup.ALTELOR_GROUP);
	}

}
