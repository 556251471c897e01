// Stand-in of Bukkit's Block for the host stand-in (not the real server): a type and a data byte at a place in a world.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;
	private Chest chest;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Material getType() { return type; }
	public byte getData() { return data; }
	public void setData(byte data) { this.data = data; }

	/** A new type starts at data 0, without the old block's contents. */
	public void setType(Material type) {
		if (type != this.type) {
			data = 0;
			chest = null;
		}
		this.type = type;
	}

	public boolean isEmpty() {
		return type == Material.AIR;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x, y + face.getModY(), z);
	}

	public BlockState getState() {
		if (type != Material.CHEST) {
			return new BlockState();
		}
		if (chest == null) {
			chest = new Chest(this);
		}
		return chest;
	}

	public List<ItemStack> getDrops() {
		List<ItemStack> drops = new ArrayList<ItemStack>();
		switch (type) {
		case AIR:
		case WATER:
		case STATIONARY_WATER:
			break;
		case STONE:
			drops.add(new ItemStack(Material.COBBLESTONE));
			break;
		case CROPS:
			if (data == 7) {
				drops.add(new ItemStack(Material.WHEAT));
			}
			drops.add(new ItemStack(Material.SEEDS));
			break;
		case CARROT:
			drops.add(new ItemStack(Material.CARROT_ITEM));
			break;
		case POTATO:
			drops.add(new ItemStack(Material.POTATO_ITEM));
			break;
		case NETHER_WARTS:
			drops.add(new ItemStack(Material.NETHER_STALK));
			break;
		case LAPIS_ORE:
			drops.add(new ItemStack(Material.INK_SACK, 4 + (int) (Math.random() * 5), (short) 4));
			break;
		case LOG:
			drops.add(new ItemStack(Material.LOG, 1, data));
			break;
		default:
			drops.add(new ItemStack(type));
		}
		return drops;
	}

	/**
	 * The tool is ignored in this stub and drops come from getDrops alone, unlike Bukkit, where
	 * drops follow the tool as if a player dug with it.
	 */
	public boolean breakNaturally(ItemStack tool) {
		if (isEmpty()) {
			return false;
		}
		for (ItemStack drop : getDrops()) {
			world.dropItemNaturally(getLocation(), drop);
		}
		setType(Material.AIR);
		return true;
	}
}
