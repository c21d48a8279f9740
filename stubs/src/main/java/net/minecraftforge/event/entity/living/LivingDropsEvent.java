// Stand-in for Forge's LivingDropsEvent (the items a dead entity drops; host API), written from the mod's callers.
package net.minecraftforge.event.entity.living;

import java.util.Collection;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.util.DamageSource;

/** Handlers change {@code drops} in place; what is left there after the post is dropped. */
public class LivingDropsEvent extends LivingEvent {
	private final DamageSource source;
	private final Collection<ItemEntity> drops;

	public LivingDropsEvent(LivingEntity entity, DamageSource source, Collection<ItemEntity> drops) {
		super(entity);
		this.source = source;
		this.drops = drops;
	}

	public DamageSource getSource() { return source; }
	public Collection<ItemEntity> getDrops() { return drops; }
}
