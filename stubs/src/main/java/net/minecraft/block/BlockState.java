// Stand-in for the game engine's BlockState (a block plus its property values; one instance per combination), written from the mod's callers.
package net.minecraft.block;

import java.util.Map;
import net.minecraft.state.Property;

public class BlockState extends AbstractBlock.AbstractBlockState {
	BlockState(Block block, Map<Property<?>, Comparable<?>> values) { super(block, values); }

	protected BlockState withValues(Map<Property<?>, Comparable<?>> values) { return owner.stateFor(values); }
}
