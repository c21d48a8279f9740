// Stand-in for the game engine's AbstractBlock (block material and states), written from the mod's callers.
package net.minecraft.block;

import java.util.Map;
import net.minecraft.block.material.Material;
import net.minecraft.state.Property;
import net.minecraft.state.StateHolder;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class AbstractBlock extends ForgeRegistryEntry<Block> {
	private final Material material;

	public AbstractBlock(AbstractBlock.Properties properties) { material = properties.material; }

	public static abstract class AbstractBlockState extends StateHolder<Block, BlockState> {
		protected AbstractBlockState(Block block, Map<Property<?>, Comparable<?>> values) { super(block, values); }

		/** getBlock */
		public Block func_177230_c() { return owner; }

		/** getMaterial */
		public Material func_185904_a() { return ((AbstractBlock) owner).material; }

		/** isIn(Block) */
		public boolean func_203425_a(Block block) { return owner == block; }

		/** isAir */
		public boolean func_196958_f() { return func_185904_a() == Material.field_151579_a; }

		/** Forge: this state */
		public BlockState getBlockState() { return (BlockState) this; }
	}

	/** Block settings; only the material matters here. */
	public static class Properties {
		private final Material material;

		private Properties(Material material) { this.material = material; }

		/** create */
		public static AbstractBlock.Properties func_200945_a(Material material) { return new Properties(material); }

		/** hardnessAndResistance */
		public AbstractBlock.Properties func_200943_b(float hardness) { return this; }

		/** setRequiresTool */
		public AbstractBlock.Properties func_235861_h_() { return this; }

		/**
		 * The level is ignored in this stub, unlike Forge, which stores it as the block's harvest
		 * level.
		 */
		public AbstractBlock.Properties harvestLevel(int level) { return this; }

		/**
		 * The tool is ignored in this stub, unlike Forge, which stores it as the block's harvest
		 * tool.
		 */
		public AbstractBlock.Properties harvestTool(ToolType tool) { return this; }
	}
}
