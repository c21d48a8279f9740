// Stand-in for the game engine's ItemStack (item, count and NBT tag: display name, lore, enchantments, damage), written from the mod's callers.
package net.minecraft.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonParser;
import java.util.Objects;
import java.util.Random;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;

public final class ItemStack {
	/** EMPTY: its item is air */
	public static final ItemStack field_190927_a = new ItemStack(null, 0);
	private final Item item;
	private int count;
	private CompoundNBT tag;

	public ItemStack(IItemProvider item) { this(item, 1); }
	public ItemStack(IItemProvider item, int count) { this.item = item == null ? null : item.func_199767_j(); this.count = count; }

	/** getItem: air when empty */
	public Item func_77973_b() { return func_190926_b() ? Items.field_190931_a : item; }
	/** isEmpty */
	public boolean func_190926_b() { return this == field_190927_a || item == null || item == Items.field_190931_a || count <= 0; }
	/** getCount */
	public int func_190916_E() { return func_190926_b() ? 0 : count; }
	/** setCount (EMPTY stays empty) */
	public void func_190920_e(int count) { if (this != field_190927_a) this.count = count; }
	/** grow */
	public void func_190917_f(int n) { func_190920_e(count + n); }
	/** shrink */
	public void func_190918_g(int n) { func_190920_e(count - n); }
	/** getMaxStackSize */
	public int func_77976_d() { return func_77973_b().func_77639_j(); }
	/** getTranslationKey: "item.ns.path", or "block.ns.path" for block items ("block.minecraft.air" when empty) */
	public String func_77977_a() { return func_77973_b().func_77658_a(); }
	/** getOrCreateTag */
	public CompoundNBT func_196082_o() { if (tag == null) tag = new CompoundNBT(); return tag; }
	/** getChildTag */
	public CompoundNBT func_179543_a(String key) { return tag != null && tag.func_150297_b(key, 10) ? tag.func_74775_l(key) : null; }
	/** getOrCreateChildTag */
	public CompoundNBT func_190925_c(String key) {
		CompoundNBT child = func_179543_a(key);
		if (child == null) func_196082_o().func_218657_a(key, child = new CompoundNBT());
		return child;
	}
	/** getDisplayName: the custom name in display/Name (a JSON text), else the item's translation key */
	public ITextComponent func_200301_q() {
		CompoundNBT display = func_179543_a("display");
		if (display != null && display.func_150297_b("Name", 8))
			return new StringTextComponent(JsonParser.parseString(display.func_74779_i("Name")).getAsJsonObject().get("text").getAsString());
		return new TranslationTextComponent(func_77977_a());
	}
	/** getEnchantmentTagList */
	public ListNBT func_77986_q() { return tag == null ? new ListNBT() : tag.func_150295_c("Enchantments", 10); }
	/** addEnchantment */
	public void func_77966_a(Enchantment ench, int level) {
		ListNBT list = func_196082_o().func_150295_c("Enchantments", 10);
		CompoundNBT e = new CompoundNBT();
		e.func_74778_a("id", String.valueOf(ench.getRegistryName()));
		e.func_74768_a("lvl", level);
		list.add(e);
		tag.func_218657_a("Enchantments", list);
	}
	/** hideTooltipPart: a bit per flag in "HideFlags" */
	public void func_242395_a(TooltipDisplayFlags flag) { func_196082_o().func_74768_a("HideFlags", tag.func_74762_e("HideFlags") | 1 << flag.ordinal()); }
	/** getDamage: "Damage" in the tag */
	public int func_77952_i() { return tag == null ? 0 : tag.func_74762_e("Damage"); }
	/** setDamage */
	public void func_196085_b(int damage) { func_196082_o().func_74768_a("Damage", Math.max(0, damage)); }
	/** getMaxDamage: the item's durability, 0 when it does not wear out */
	public int func_77958_k() { return func_77973_b().func_77612_l(); }
	/** attemptDamageItem: adds the damage; true when the item is worn out */
	public boolean func_96631_a(int amount, Random rand, ServerPlayerEntity player) {
		if (func_77958_k() <= 0) return false;
		func_196085_b(func_77952_i() + amount);
		return func_77952_i() >= func_77958_k();
	}
	/** copy */
	public ItemStack func_77946_l() {
		if (func_190926_b()) return field_190927_a;
		ItemStack copy = new ItemStack(item, count);
		if (tag != null) copy.tag = tag.func_74737_b();
		return copy;
	}
	/** areItemStackTagsEqual */
	public static boolean func_77970_a(ItemStack a, ItemStack b) { return Objects.equals(a.tag, b.tag) || a.func_190926_b() && b.func_190926_b(); }
	/** areItemStacksEqual: same item, count and tag */
	public static boolean func_77989_b(ItemStack a, ItemStack b) {
		return a.func_190926_b() && b.func_190926_b() || a.func_77973_b() == b.func_77973_b() && a.func_190916_E() == b.func_190916_E() && func_77970_a(a, b);
	}
	/** Forge: this stack */
	public ItemStack getStack() { return this; }
	/** Forge getAttributeModifiers: the item's modifiers in that slot (none of its own here) as ItemAttributeModifierEvent leaves them */
	public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlotType slot) {
		ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot, HashMultimap.create());
		MinecraftForge.EVENT_BUS.post(event);
		return event.getModifiers();
	}
	public String toString() { return func_190916_E() + " " + func_77973_b(); }
	public enum TooltipDisplayFlags {
		ENCHANTMENTS, MODIFIERS, UNBREAKABLE, CAN_DESTROY, CAN_PLACE, ADDITIONAL, DYE;
	}
}
