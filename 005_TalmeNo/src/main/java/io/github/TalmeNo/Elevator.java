package io.github.TalmeNo;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class Elevator {

	// From the elevator block under the player to the next one below
	public static void down(Block block, Player player, Material elevatorBlock) {
		ride(block, player, elevatorBlock, -1);
	}

	// From the elevator block under the player to the next one above
	public static void up(Block block, Player player, Material elevatorBlock) {
		ride(block, player, elevatorBlock, 1);
	}

	private static void ride(Block block, Player player, Material elevatorBlock, int direction) {
		// The search starts at the player's location, not at the block; with no elevator block
		// found nothing happens.
		Block airblock = BlockUtil.findNearest(player.getLocation(), elevatorBlock, direction);
		if (airblock == null) { return; }

		// Centre of the block, one up, looking the same way
		Location location = airblock.getLocation().add(new Vector(0.5D, 1, 0.5D));
		location.setYaw(player.getLocation().getYaw());
		location.setPitch(player.getLocation().getPitch());

		player.teleport(location);
		player.getWorld().playSound(airblock.getLocation(), Sound.ENDERMAN_TELEPORT, 0.5F, 1.0F);
		player.getWorld().playEffect(airblock.getLocation().add(0, 1, 0), Effect.ENDER_SIGNAL, 1);
		// The effect shows both at the arrival block and at the block left.
		player.getWorld().playEffect(block.getLocation().add(0, 1, 0), Effect.ENDER_SIGNAL, 1);
	}
}
