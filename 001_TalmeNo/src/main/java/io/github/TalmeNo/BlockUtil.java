package io.github.TalmeNo;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class BlockUtil {

	//Return the nearest block from loc of material type in direction r (up or down) with space above it
	public static Block findNearest(Location loc, Material type, double r) {
		// Snap to the block's corner so the Y steps land on whole block coordinates; a fresh
		// Location is returned, so the caller's loc is not moved.
		loc = loc.getBlock().getLocation();
		//Start one block away in the search direction
		loc.setY(loc.getY() + r);

		// The Y step happens once before the loop and again at the top of each pass, so the first
		// block checked is two away and the last is 51 away. A block right next to the start is
		// never returned.
		int i = 0;
		//Loop 50 times
		while(i < 50)
		{
			i++;

			//Increment y by 1 or -1
			loc.setY(loc.getY() + r);

			//Found block and space above it
			if (loc.getBlock().getType() == type && hasSpace(loc))
			{
				//Return the block
				return loc.getBlock();
			}
		}

		// Null when no matching block with two free blocks above it lies in range.
		return null;
	}

	//Add loc in a 1 block radius x, z
	public static void addLoc(Location loc, int i) {
		// Index 0..8 walks a 3x3 grid, x from -1 to 1 and z from -1 to 1 within each x. Index 4 is
		// the centre. Any other index leaves loc unchanged. loc is changed in place.
		if (i == 0)
		{
			loc.add(-1, 0, -1);
			return;
		}
		if (i == 1)
		{
			loc.add(-1, 0, 0);
			return;
		}
		if (i == 2)
		{
			loc.add(-1, 0, 1);
			return;
		}
		if (i == 3)
		{
			loc.add(0, 0, -1);
			return;
		}
		if (i == 4)
		{
			loc.add(0, 0, 0);
			return;
		}
		if (i == 5)
		{
			loc.add(0, 0, 1);
			return;
		}
		if (i == 6)
		{
			loc.add(1, 0, -1);
			return;
		}
		if (i == 7)
		{
			loc.add(1, 0, 0);
			return;
		}
		if (i == 8)
		{
			loc.add(1, 0, 1);
			return;
		}

	}

	//Gets the block below the location
	public static Location getBelow(Location loc) {
		// Works on a snapped copy, so the argument is left as it was.
		loc = loc.getBlock().getLocation();
		loc.setY(loc.getY() - 1);
		return loc;
	}

	//Gets the block above the location
	public static Location getAbove(Location loc) {
		loc = loc.getBlock().getLocation();
		loc.setY(loc.getY() + 1);
		return loc;
	}

	//Check if block has 2 blocks of air above
	public static boolean hasSpace(Location loc) {
		// Checks the two blocks directly above the block that contains loc, so a standing player
		// has room there.
		loc = loc.getBlock().getLocation();
		loc.setY(loc.getY() + 1);

		//If block above is occupied then return false
		if (!loc.getBlock().isEmpty())
		{
			return false;
		}

		loc.setY(loc.getY() + 1);

		//If block above is occupied then return false
		if (!loc.getBlock().isEmpty())
		{
			return false;
		}

		//Both spaces free, return true
		return true;
	}

	//Gets the block to plant for a seed item
	public static Material getBlockFromItem(Material type) {
		if (type == Material.SEEDS)
		{
			return Material.CROPS;
		}
		if (type == Material.CARROT_ITEM)
		{
			return Material.CARROT;
		}
		if (type == Material.POTATO_ITEM)
		{
			return Material.POTATO;
		}
		if (type == Material.NETHER_STALK)
		{
			return Material.NETHER_WARTS;
		}
		// Null for any item that has no plantable block; callers must check.
		return null;
	}

}
