// Stand-in for Forge's LivingExperienceDropEvent (experience a dead entity drops; host API), written from the mod's callers.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;

public class LivingExperienceDropEvent extends LivingEvent {
	private final PlayerEntity attackingPlayer;
	private int droppedExperience;

	public LivingExperienceDropEvent(LivingEntity entity, PlayerEntity attackingPlayer, int droppedExperience) {
		super(entity);
		this.attackingPlayer = attackingPlayer;
		this.droppedExperience = droppedExperience;
	}

	public PlayerEntity getAttackingPlayer() { return attackingPlayer; }
	public int getDroppedExperience() { return droppedExperience; }
	public void setDroppedExperience(int droppedExperience) { this.droppedExperience = droppedExperience; }
}
