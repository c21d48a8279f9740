/*
 * Defines one creative tab keyed civworldmodtab whose icon is a fresh RUBY stack, so RUBY must be
 * registered before that method runs.
 */
package AlteLor.Items;

import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IItemProvider;

public class ModItemGroup {
    public static final ItemGroup ALTELOR_GROUP = new ItemGroup("civworldmodtab") {
        @Override
        public ItemStack func_78016_d() {
            return new ItemStack((IItemProvider) ModItems.RUBY.get());
        }
    };
}
