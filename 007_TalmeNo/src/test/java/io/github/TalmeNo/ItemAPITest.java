package io.github.TalmeNo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/**
 * ItemAPI.isA must match each group name in any letter case, accept one member of each group and
 * reject a stick. "bow" is not a group, even though a bow is in the weapon group. joinLists must
 * append the second list to the first, keeping order and duplicates.
 */
class ItemAPITest {
	@Test
	void isAKnowsEachGroupInAnyCase() {
		String[] groups = { "Sword", "ARMOR", "weapon", "Pickaxe", "spade", "AXE", "Hoe", "MiscTool", "tool", "Crop" };
		Material[] members = { Material.GOLD_SWORD, Material.IRON_BOOTS, Material.BOW, Material.WOOD_PICKAXE, Material.DIAMOND_SPADE,
				Material.STONE_AXE, Material.IRON_HOE, Material.SHEARS, Material.FISHING_ROD, Material.POTATO };
		for (int i = 0; i < groups.length; i++) {
			assertTrue(ItemAPI.isA(members[i], groups[i]));
			assertFalse(ItemAPI.isA(Material.STICK, groups[i]));
		}
		assertFalse(ItemAPI.isA(Material.BOW, "bow"));
	}

	@Test
	void joinListsKeepsOrderAndDuplicates() {
		assertEquals(Arrays.asList(Material.BOW, Material.STICK, Material.BOW),
				ItemAPI.joinLists(Arrays.asList(Material.BOW), Arrays.asList(Material.STICK, Material.BOW)));
	}
}
