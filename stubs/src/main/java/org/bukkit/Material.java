// Stand-in of Bukkit's Material for the host stand-in (not the real server): the blocks and items the parts name.
package org.bukkit;

public enum Material {
	AIR, STONE, COBBLESTONE, WATER, STATIONARY_WATER, SAND, GOLD_ORE, IRON_ORE, LOG, GLASS, LAPIS_BLOCK, CHEST, CROPS, SOIL,
	WOODEN_DOOR, IRON_DOOR_BLOCK, WOOD_PLATE, SOUL_SAND, TRAP_DOOR, FENCE_GATE, WATER_LILY, NETHER_WARTS, BREWING_STAND,
	EMERALD_BLOCK, CARROT, POTATO, HAY_BLOCK, LAPIS_ORE,
	IRON_SPADE(250), IRON_PICKAXE(250), IRON_AXE(250), FLINT_AND_STEEL(64), IRON_INGOT(0), GOLD_INGOT(0), BOW(384),
	IRON_SWORD(250), WOOD_SWORD(59), WOOD_SPADE(59), WOOD_PICKAXE(59), WOOD_AXE(59), STONE_SWORD(131), STONE_SPADE(131),
	STONE_PICKAXE(131), STONE_AXE(131), DIAMOND_SWORD(1561), DIAMOND_SPADE(1561), DIAMOND_PICKAXE(1561), DIAMOND_AXE(1561),
	STICK(0), STRING(0), GOLD_SWORD(32), GOLD_SPADE(32), GOLD_PICKAXE(32), GOLD_AXE(32), WOOD_HOE(59), STONE_HOE(131),
	IRON_HOE(250), DIAMOND_HOE(1561), GOLD_HOE(32), SEEDS(0), WHEAT(0), LEATHER_HELMET(55), LEATHER_CHESTPLATE(80),
	LEATHER_LEGGINGS(75), LEATHER_BOOTS(65), IRON_HELMET(165), IRON_CHESTPLATE(240), IRON_LEGGINGS(225), IRON_BOOTS(195),
	DIAMOND_HELMET(363), DIAMOND_CHESTPLATE(528), DIAMOND_LEGGINGS(495), DIAMOND_BOOTS(429), GOLD_HELMET(77),
	GOLD_CHESTPLATE(112), GOLD_LEGGINGS(105), GOLD_BOOTS(91), SADDLE(0), LEATHER(0), PAPER(0), BOOK(0), FISHING_ROD(64),
	INK_SACK(0), BONE(0), SHEARS(238), ROTTEN_FLESH(0), NETHER_STALK(0), EMERALD(0), CARROT_ITEM(0), POTATO_ITEM(0),
	WRITTEN_BOOK(0), NAME_TAG(0);

	private final boolean block;
	private final short maxDurability;

	Material() {
		block = true;
		maxDurability = 0;
	}

	Material(int maxDurability) {
		block = false;
		this.maxDurability = (short) maxDurability;
	}

	/** The constant of that name, or null when there is none. */
	public static Material getMaterial(String name) {
		try {
			// A null name makes valueOf throw NullPointerException in this stub, while Bukkit's
			// name lookup gives null.
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public boolean isBlock() {
		return block;
	}

	public short getMaxDurability() {
		return maxDurability;
	}
}
