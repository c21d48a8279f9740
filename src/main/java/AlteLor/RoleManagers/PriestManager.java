/*
 * Implements priest spells as command handlers that all return 1. Each follows the same order:
 * resolve the caster's Player by func_195047_I_, require the spell's skill, test a per-spell
 * cooldown with PlayerAction.waitingCooldown, then build a PlayerAction ending five minutes from
 * now and flag it for saving before applying the effect. The summon spells pick their victim
 * through getNearestEnemy, and every range test goes through getDistanceToPlayer with a limit of
 * 30.
 */
package AlteLor.RoleManagers;

import AlteLor.Player;
import AlteLor.PlayerAction;
import AlteLor.main;

import java.time.LocalDateTime;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PriestManager {

	private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * Heals the named player by twice the caster's priest level, provided they are within 30 of
	 * the caster.
	 */
	public static int heal(PlayerEntity playerEntity, String name) {

		Player player = Player.getByName(playerEntity.func_195047_I_());
		Player player2 = Player.getByName(name);
		// The target is resolved before the caster's skill check, so an unknown name is reported
		// first.
		if (player2 == null) {
			main.send(playerEntity, "Cant find player " + name);
			return 1;
		}

		if (player == null || !player.hasSkill("priestHeal")) {
			main.send(playerEntity, "Cannot use priest heal spell... need priest level ");

			return 1;
		}

		if (PlayerAction.waitingCooldown(player.getId(), "priestHeal")) {
			main.send(playerEntity, "Cant cast heal for 5 minutes. ");
			// When func_184812_l_ returns true the cooldown message is still sent but the cast
			// goes on; every spell here has the same bypass.
			if (!playerEntity.func_184812_l_()) {
				return 1;
			}
		}

		LocalDateTime cooldownDone = LocalDateTime.now().plusMinutes(5);

		PlayerAction playerAction = new PlayerAction(0, player.getId(), "priestHeal", Integer.toString(player.getId()), cooldownDone);
		// The record is flagged for saving here, before the range check, so a heal refused for
		// range still leaves a flagged record.
		playerAction.setNeedsSaveFlag(true);

		int dist = getDistanceToPlayer(playerEntity, player2.getPlayerEntity());
		if (dist > 30) {
			main.send(playerEntity, "Player is out of range, about 30 blocks ");
			return 1;
		}

		// do healing now
		int healAmount = player.getPriestLevel() * 2;
		player2.getPlayerEntity().func_70691_i(healAmount);

		return 1;
	}

	public static int resist(PlayerEntity playerEntity) {

		Player player = Player.getByName(playerEntity.func_195047_I_());

		if (player == null || !player.hasSkill("priestResist")) {
			main.send(playerEntity, "Cannot use priest resist spell... need priest level ");

			return 1;
		}

		if (PlayerAction.waitingCooldown(player.getId(), "priestResist")) {
			main.send(playerEntity, "Cant cast resist for 10 minutes. ");
			if (!playerEntity.func_184812_l_()) {
				return 1;
			}
		}

		LocalDateTime cooldownDone = LocalDateTime.now().plusMinutes(5);

		PlayerAction playerAction = new PlayerAction(0, player.getId(), "priestResist", Integer.toString(player.getId()), cooldownDone);
		playerAction.setNeedsSaveFlag(true);

		// do resistance now
		int time = player.getPriestLevel() * 10 * 20;

		playerEntity.func_195064_c(new EffectInstance(Effects.field_76429_m, time, 0));

		return 1;
	}

	public static int regeneration(PlayerEntity playerEntity) {
		Player player = Player.getByName(playerEntity.func_195047_I_());

		if (player == null || !player.hasSkill("priestRegeneration")) {
			main.send(playerEntity, "Cannot use priest regeneration spell... need priest level ");

			return 1;
		}

		// A caster without a civ is refused silently, with no chat message.
		if (!(player.getCiv() != null)) {
			return 1;
		}

		if (PlayerAction.waitingCooldown(player.getId(), "priestRegeneration")) {
			main.send(playerEntity, "Cant cast regenerate for 10 minutes. ");
			if (!playerEntity.func_184812_l_()) {
				return 1;
			}
		}

		LocalDateTime cooldownDone = LocalDateTime.now().plusMinutes(5);

		PlayerAction playerAction = new PlayerAction(0, player.getId(), "priestRegeneration", Integer.toString(player.getId()), cooldownDone);
		playerAction.setNeedsSaveFlag(true);

		// Level 2 gives 2 * 5 * 20 = 200 ticks, 10 seconds of the effect for each player it
		// reaches.
		int time = player.getPriestLevel() * 5 * 20;

		// loop through players online and get who is in our civ.
		for (PlayerEntity p : main.currentServer.func_184103_al().func_181057_v()) {
			Player p2 = Player.getByName(p.func_195047_I_());
			if (p2 == null) {
				continue;
			}

			int dist = getDistanceToPlayer(playerEntity, p2.getPlayerEntity());
			if (dist > 30) {
				continue;
			}

			if (player.getCivId() != p2.getCivId()) {
				LOGGER.info("NOT in same civ for " + p2.getName() + " skipping them.");

				continue;
			}

			LOGGER.info("Adding regeneration for  " + p2.getName() + " now.");

			p.func_195064_c(new EffectInstance(Effects.field_76428_l, time, 0));

		}

		return 1;
	}

	public static int spawnZombie(PlayerEntity playerEntity) {
		Player player = Player.getByName(playerEntity.func_195047_I_());

		if (player == null || !player.hasSkill("spawnZombie")) {
			main.send(playerEntity, "Cannot use priest spawnZombie spell... need priest level ");

			return 1;
		}

		if (!(player.getCiv() != null)) {

			return 1;
		}

		// The victim is found before the cooldown check, so with nobody in range the spell ends
		// without building a cooldown record.
		PlayerEntity minPlayerEntity = getNearestEnemy(player,30);
			if (minPlayerEntity ==null) {
				LOGGER.info("No nearby players to target. ");
				return 1;
			}
			
		if (PlayerAction.waitingCooldown(player.getId(), "spawnZombie")) {
			main.send(playerEntity, "Cant Spawn Zombie for 10 minutes. ");
			if (!playerEntity.func_184812_l_()) {
				return 1;
			}
		}

		LocalDateTime cooldownDone = LocalDateTime.now().plusMinutes(5);

		PlayerAction playerAction = new PlayerAction(0, player.getId(), "spawnZombie", Integer.toString(player.getId()), cooldownDone);
		playerAction.setNeedsSaveFlag(true);

			
			Player p2 = Player.getByName(minPlayerEntity.func_195047_I_());
			

			LOGGER.info("Spawning zombie now for  " + p2.getName() + " now.");
			// The mob is always added to main.currentOverworld, whichever world the target is in.
			World world = (World) main.currentOverworld;
			ZombieEntity zombie = new ZombieEntity(world);

			// The mob is placed on the target's own position from its three coordinate getters,
			// with 1.0F and 0.0F as the last two arguments.
			zombie.func_70012_b(minPlayerEntity.func_226277_ct_(), minPlayerEntity.func_226278_cu_(), minPlayerEntity.func_226281_cx_(), 1.0F, 0.0F);
			world.func_217376_c(zombie);

		

		return 1;
	}

	public static int spawnSkeleton(PlayerEntity playerEntity) {
		
		Player player = Player.getByName(playerEntity.func_195047_I_());

		if (player == null || !player.hasSkill("spawnSkeleton")) {
			main.send(playerEntity, "Cannot use priest spawnSkeleton spell... need priest level ");

			return 1;
		}

		if (!(player.getCiv() != null)) {
			return 1;
		}

		// Same flow as spawnZombie, creating a SkeletonEntity of EntityType.field_200741_ag
		// instead of a zombie.
		PlayerEntity minPlayerEntity = getNearestEnemy(player,30);
			if (minPlayerEntity ==null) {
				LOGGER.info("No nearby players to target. ");
				return 1;
			}
			
		if (PlayerAction.waitingCooldown(player.getId(), "spawnSkeleton")) {
			main.send(playerEntity, "Cant Spawn Skeleton for 10 minutes. ");
			if (!playerEntity.func_184812_l_()) {
				return 1;
			}
		}

		LocalDateTime cooldownDone = LocalDateTime.now().plusMinutes(5);

		PlayerAction playerAction = new PlayerAction(0, player.getId(), "spawnSkeleton", Integer.toString(player.getId()), cooldownDone);
		playerAction.setNeedsSaveFlag(true);

			
			Player p2 = Player.getByName(minPlayerEntity.func_195047_I_());
			

			LOGGER.info("Spawning skeleton now for  " + p2.getName() + " now.");
			World world = (World) main.currentOverworld;
			SkeletonEntity skeleton = new SkeletonEntity(EntityType.field_200741_ag, world);

			skeleton.func_70012_b(minPlayerEntity.func_226277_ct_(), minPlayerEntity.func_226278_cu_(), minPlayerEntity.func_226281_cx_(), 1.0F, 0.0F);
			world.func_217376_c(skeleton);

		
		

		return 1;
	}

	/**
	 * Returns the closest online player within maxDist of the caster who is not in the caster's
	 * civ, or null when none qualifies.
	 */
	public static PlayerEntity getNearestEnemy(Player player, int maxDist) {
		// 99999 is a sentinel, so any accepted distance below it replaces the starting value;
		// because the test is strict, ties keep the earlier player in the list.
		int minDist = 99999;
		PlayerEntity minPlayerEntity = null;
		for (PlayerEntity p : main.currentServer.func_184103_al().func_181057_v()) {
			Player p2 = Player.getByName(p.func_195047_I_());

			if (p2 == null) {
				continue;
			}

			int dist = getDistanceToPlayer(player.getPlayerEntity(), p2.getPlayerEntity());
			if (dist > maxDist) {
				continue;
			}

			// Civs are compared by id, which also skips the caster, who always shares their own
			// civ id.
			if (player.getCivId() == p2.getCivId()) {
				LOGGER.info("  same civ for " + p2.getName() + " skipping them.");

				continue;
			}

			if (dist < minDist) {
				minDist = dist;
				minPlayerEntity = p;
			}

		}
		return minPlayerEntity;
	}

	/**
	 * The distance is func_218139_n between the two func_233580_cy_ positions, cast to int so any
	 * fraction is dropped.
	 */
	public static int getDistanceToPlayer(PlayerEntity playerEntity, PlayerEntity playerEntity2) {
		double dx = playerEntity.func_233580_cy_().func_218139_n(playerEntity2.func_233580_cy_());

		return (int) dx;
	}
}
