/*
 * Checks that enabling registers only the entity-interact handler. Then one horse is driven
 * through sneak, item, permission, cancellation and game-mode cases. JUnit makes a new instance
 * per test, so each test gets its own server, player and horse.
 */
package io.github.TalmeNo;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.entity.Horse.Variant;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.junit.jupiter.api.Test;

class BukkitExtrasTest {
	Server server = new Server(new File("target"));
	PluginManager pm = server.getPluginManager();
	Player alex = server.addPlayer("Alex", new Location(server.getWorlds().get(0), 0, 64, 0));
	Horse horse = alex.getWorld().spawn(alex.getLocation(), Horse.class);

	@Test
	void startRegistersInteractEntity() throws Exception {
		Plugin plugin = pm.loadPlugin(new File("target/classes"));
		pm.enablePlugin(plugin);
		assertSame(plugin, BukkitExtras.Plugin);
		assertEquals("[InteractEntity(PlayerInteractEntityEvent) NORMAL]", pm.getHandlers(plugin).toString());
	}

	/**
	 * Hands a stack of two so a used item shows as one left, and can cancel the event before it is
	 * fired.
	 */
	Variant click(boolean sneak, Material item, boolean cancelled) {
		alex.setSneaking(sneak);
		alex.setItemInHand(new ItemStack(item, 2));
		PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(alex, horse);
		event.setCancelled(cancelled);
		pm.callEvent(event);
		return horse.getVariant();
	}

	@Test
	void specialHorses() throws Exception {
		startRegistersInteractEntity();
		alex.setGameMode(GameMode.CREATIVE);
		// The clicks before the permission, without sneaking, with a stick, or on a cancelled
		// event all leave the horse as it is. A skeleton horse also stays skeletal when given
		// flesh.
		assertEquals(Variant.HORSE, click(true, BONE, false));
		alex.addPermission("bukkitextras.specialhorses");
		assertEquals(Variant.HORSE, click(false, BONE, false));
		assertEquals(Variant.HORSE, click(true, STICK, false));
		assertEquals(Variant.HORSE, click(true, BONE, true));
		assertEquals(Variant.SKELETON_HORSE, click(true, BONE, false));
		assertEquals(Variant.SKELETON_HORSE, click(true, ROTTEN_FLESH, false));
		alex.setGameMode(GameMode.SURVIVAL);
		horse = alex.getWorld().spawn(alex.getLocation(), Horse.class);
		click(true, ROTTEN_FLESH, false);
		assertEquals(1, alex.getItemInHand().getAmount());
	}
}
