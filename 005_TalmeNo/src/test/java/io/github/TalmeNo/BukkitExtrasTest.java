/*
 * Tests drive the BukkitExtras plugin by loading it from target/classes into a server rooted at a
 * temporary folder, firing Bukkit events through the plugin manager, and then checking the world,
 * the inventory or the event's cancelled state. @BeforeEach builds a fresh server without
 * protection. Tests that need BukkitProtect call start(true), which replaces server, pm, world and
 * alex with a second setup. The helpers put Alex's item in hand before firing an event, because
 * the plugin reads the held item rather than only the event's item.
 */
package io.github.TalmeNo;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.elitejynx.BukkitProtect.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.*;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class BukkitExtrasTest {
	@TempDir File folder;
	Server server;
	PluginManager pm;
	World world;
	Player alex;

	@BeforeEach
	void start() throws Exception {
		start(false);
	}

	/**
	 * The config is written before the plugin is loaded so that it is there when the plugin
	 * enables. BukkitProtect, when wanted, is enabled first so that it exists when BukkitExtras
	 * enables.
	 */
	void start(boolean protect) throws Exception {
		server = new Server(folder);
		pm = server.getPluginManager();
		if (protect) pm.enablePlugin(pm.addPlugin(new BukkitProtect(), Collections.singletonMap("name", "BukkitProtect"), null));
		File data = new File(folder, "plugins/BukkitExtras");
		data.mkdirs();
		Files.write(new File(data, "config.yml").toPath(), "ElevatorBlock: hay block".getBytes());
		pm.enablePlugin(pm.loadPlugin(new File("target/classes")));
		world = server.getWorlds().get(0);
		// Alex stands at the centre of the block above y 64, which is where the elevator and crop
		// tests build.
		alex = server.addPlayer("Alex", new Location(world, 0.5, 65, 0.5));
		alex.setOp(true);
	}

	/**
	 * Type is set before data because the data byte, such as crop stage 7, belongs to the new
	 * type.
	 */
	Block set(int x, int y, int z, Material type, int data) {
		Block block = world.getBlockAt(x, y, z);
		block.setType(type);
		block.setData((byte) data);
		return block;
	}

	/**
	 * A null hand keeps whatever Alex already holds. Passing cancelled=true lets a test see
	 * whether the plugin lifts a cancel, not only whether it sets one.
	 */
	PlayerInteractEvent interact(Action action, Block block, ItemStack hand, boolean cancelled) {
		if (hand != null) alex.setItemInHand(hand);
		PlayerInteractEvent event = new PlayerInteractEvent(alex, action, hand, block);
		event.setCancelled(cancelled);
		pm.callEvent(event);
		return event;
	}

	PlayerInteractEntityEvent clickEntity(Entity entity, ItemStack hand) {
		alex.setItemInHand(hand);
		PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(alex, entity);
		pm.callEvent(event);
		return event;
	}

	/**
	 * The type is set before the event is fired so that listeners see the block that is being
	 * broken.
	 */
	BlockBreakEvent breakBlock(Block block, Material type) {
		block.setType(type);
		BlockBreakEvent event = new BlockBreakEvent(block, alex);
		pm.callEvent(event);
		return event;
	}

	/**
	 * A single lore line such as "Fiery I" is the whole enchant. CustomEnchant finds the "Fiery "
	 * prefix and turns "I" into level 1.
	 */
	ItemStack tool(Material type, String enchant) {
		ItemStack tool = new ItemStack(type);
		ItemMeta meta = tool.getItemMeta();
		meta.setLore(Arrays.asList(enchant));
		tool.setItemMeta(meta);
		alex.setItemInHand(tool);
		return tool;
	}

	/**
	 * Lists the types of all dropped item entities in the world, in the world's order. The tests
	 * compare it as an ordered list.
	 */
	List<Material> drops() {
		List<Material> types = new ArrayList<Material>();
		for (Item item : world.getEntitiesByClass(Item.class)) types.add(item.getItemStack().getType());
		return types;
	}

	@Test
	void startRegistersRecipesAndUserTypes() throws Exception {
		start(true);
		List<Material> results = new ArrayList<Material>();
		for (Recipe recipe : server.getRecipes()) results.add(recipe.getResult().getType());
		// Recipe order matters, because index 2 is taken as the Wand of Trading here and in later
		// tests.
		assertEquals(Arrays.asList(NAME_TAG, SADDLE, STICK), results);
		assertEquals("Wand of Trading", server.getRecipes().get(2).getResult().getItemMeta().getDisplayName());
		// These names only resolve once BukkitExtras has registered them with the protection
		// plugin, so this needs start(true).
		for (String type : new String[] { "Farmer", "Brewer", "Trader" }) assertNotNull(io.github.elitejynx.BukkitProtect.Util.parseUserType(type));
	}

	/**
	 * CustomEnchant adds each enchant only with its percent chance, so this retries up to 200
	 * fresh items. It stops at the first whose lore names the enchant. An empty name matches any
	 * lore at all.
	 */
	boolean enchants(Material type, int cost, String name) {
		for (int i = 0; i < 200; i++) {
			ItemStack item = new ItemStack(type);
			pm.callEvent(new EnchantItemEvent(alex, item, cost));
			if (item.hasItemMeta() && item.getItemMeta().getLore().toString().contains(name)) return true;
		}
		return false;
	}

	@Test
	void enchantingAddsCustomEnchantsOfTheGroup() {
		assertTrue(enchants(IRON_AXE, 30, "Feller"));
		assertTrue(enchants(GOLD_PICKAXE, 30, "Fiery"));
		// A spade is accepted because Util.isA maps the "shovel" group to ItemUtil's "spade"
		// group.
		assertTrue(enchants(WOOD_SPADE, 30, "Fiery"));
		assertTrue(enchants(SHEARS, 20, "Magnet"));
		// The test expects a cost of 14 to be below Feller's minimum cost, while 30 reaches it.
		assertFalse(enchants(IRON_AXE, 14, "Feller"));
		assertFalse(enchants(IRON_SWORD, 30, ""));
	}

	@Test
	void bredPigBringsMorePigs() {
		Pig piglet = world.spawn(alex.getLocation(), Pig.class);
		// An age of -24000 marks a baby. A natural spawn must add nothing, and a breeding spawn
		// must bring 1 to 4 extra pigs, all of the same age.
		piglet.setAge(-24000);
		pm.callEvent(new CreatureSpawnEvent(piglet, CreatureSpawnEvent.SpawnReason.NATURAL));
		assertEquals(1, world.getEntitiesByClass(Pig.class).size());
		pm.callEvent(new CreatureSpawnEvent(piglet, CreatureSpawnEvent.SpawnReason.BREEDING));
		List<Pig> pigs = world.getEntitiesByClass(Pig.class);
		assertTrue(pigs.size() >= 2 && pigs.size() <= 5);
		for (Pig pig : pigs) assertEquals(-24000, pig.getAge());
	}

	@Test
	void betterHoesHarvestGrowAndPlant() {
		// Three ripe crops (stage 7) stand in a row. Breaking the middle one with a hoe is
		// cancelled and harvests all three: one wheat and one seed each, and one durability each.
		for (int x = -1; x <= 1; x++) set(x, 64, 0, CROPS, 7);
		alex.setItemInHand(new ItemStack(IRON_HOE));
		assertTrue(breakBlock(world.getBlockAt(0, 64, 0), CROPS).isCancelled());
		assertEquals(Arrays.asList(WHEAT, SEEDS, WHEAT, SEEDS, WHEAT, SEEDS), drops());
		assertEquals(3, alex.getItemInHand().getDurability());
		// Two bone meal in slot 5 must be used up, leaving the crops at stages 7, 1 and 1. Then
		// hoeing soil plants one of the four seeds in slot 1 on the block above.
		alex.getInventory().setItem(5, new ItemStack(INK_SACK, 2, (short) 15));
		interact(Action.RIGHT_CLICK_BLOCK, world.getBlockAt(0, 64, 0), new ItemStack(IRON_HOE), false);
		assertEquals(Arrays.asList(7, 1, 1), Arrays.asList((int) world.getBlockAt(-1, 64, 0).getData(), (int) world.getBlockAt(1, 64, 0).getData(),
				(int) world.getBlockAt(0, 64, 0).getData()));
		assertNull(alex.getInventory().getItem(5));
		alex.getInventory().setItem(1, new ItemStack(SEEDS, 4));
		interact(Action.RIGHT_CLICK_BLOCK, set(0, 64, 3, SOIL, 0), new ItemStack(IRON_HOE), false);
		assertEquals(CROPS, world.getBlockAt(0, 65, 3).getType());
		assertEquals(3, alex.getInventory().getItem(1).getAmount());
	}

	@Test
	void fieryFellerAndMagnetBreaks() {
		Block block = world.getBlockAt(3, 64, 3);
		// Fiery smelts cobblestone into stone through Util.getSmeltedForm, cancels the break and
		// costs one durability.
		ItemStack pick = tool(IRON_PICKAXE, "Fiery I");
		assertTrue(breakBlock(block, COBBLESTONE).isCancelled());
		assertEquals(Arrays.asList(STONE), drops());
		assertEquals(1, pick.getDurability());
		ItemMeta meta = pick.getItemMeta();
		meta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, 3, true);
		pick.setItemMeta(meta);
		// With Fortune III, each ore gives multiplyByFortune(3) = (int)(random*3 + 1) ingots, that
		// is 1 to 3. Ten breaks therefore give 10 to 30 ingots and no raw ore.
		for (int i = 0; i < 10; i++) breakBlock(block, IRON_ORE);
		int ingots = Collections.frequency(drops(), IRON_INGOT);
		assertTrue(ingots >= 10 && ingots <= 30 && !drops().contains(IRON_ORE));

		// Magnet sends drops into the inventory instead. Lapis ore must give at least four lapis
		// (ink sack, data 4).
		tool(IRON_SPADE, "Magnet I");
		breakBlock(block, SAND);
		assertTrue(alex.getInventory().containsAtLeast(new ItemStack(SAND), 1));
		tool(IRON_PICKAXE, "Magnet I");
		breakBlock(block, LAPIS_ORE);
		assertTrue(alex.getInventory().containsAtLeast(new ItemStack(INK_SACK, 1, (short) 4), 4));

		// Old drops are cleared so that drops() below counts only logs.
		world.getEntities().removeAll(world.getEntitiesByClass(Item.class));
		// Five logs stand at y 64 to 68. Feller II must clear the broken log and the two above it,
		// giving three log drops, and leave y 67 standing.
		for (int y = 64; y < 69; y++) set(3, y, 3, LOG, 1);
		tool(IRON_AXE, "Feller II");
		breakBlock(block, LOG);
		assertEquals(Arrays.asList(AIR, AIR, AIR, LOG), Arrays.asList(block.getType(), world.getBlockAt(3, 65, 3).getType(),
				world.getBlockAt(3, 66, 3).getType(), world.getBlockAt(3, 67, 3).getType()));
		assertEquals(Arrays.asList(LOG, LOG, LOG), drops());

		// Fiery must not cancel the break for a creative player or for a player without op rights.
		tool(IRON_PICKAXE, "Fiery I");
		alex.setGameMode(GameMode.CREATIVE);
		assertFalse(breakBlock(block, COBBLESTONE).isCancelled());
		alex.setGameMode(GameMode.SURVIVAL);
		alex.setOp(false);
		assertFalse(breakBlock(block, COBBLESTONE).isCancelled());
	}

	/**
	 * The target is snapshotted as text before the event because Location is mutable. The
	 * assertion shows the plugin teleports Alex rather than editing the move's destination.
	 */
	void jump() {
		PlayerMoveEvent move = new PlayerMoveEvent(alex, alex.getLocation(), alex.getLocation().add(0, 0.5, 0));
		String to = move.getTo().toString();
		pm.callEvent(move);
		assertEquals(to, move.getTo().toString());
	}

	@Test
	void elevatorsAskForAccess() throws Exception {
		// Hay is the elevator block from the config. Sneaking finds the hay at 60 and lands one
		// above it at 61, and the jump returns Alex to 65 above the hay at 64.
		start(true);
		set(0, 64, 0, HAY_BLOCK, 0);
		set(0, 60, 0, HAY_BLOCK, 0);
		pm.callEvent(new PlayerToggleSneakEvent(alex, true));
		assertEquals(61, alex.getLocation().getY());
		jump();
		assertEquals(65, alex.getLocation().getY());
		// Once the owned zone covers both blocks, sneaking must do nothing until Alex is given
		// Access.
		ProtectionZone zone = BukkitProtect.Plugin.addZone(new Location(world, 0, 60, 0), new Location(world, 0, 64, 0), "Owner");
		pm.callEvent(new PlayerToggleSneakEvent(alex, true));
		assertEquals(65, alex.getLocation().getY());
		zone.giveUserType("Alex", io.github.elitejynx.BukkitProtect.Util.parseUserType("Access"));
		pm.callEvent(new PlayerToggleSneakEvent(alex, true));
		assertEquals(61, alex.getLocation().getY());
	}

	@Test
	void userTypesAllowWhatProtectionRefuses() throws Exception {
		start(true);
		// The zone spans -10..10 on x and z and every height, so all the blocks below lie inside
		// it. User types given through give() add up over the test.
		ProtectionZone zone = BukkitProtect.Plugin.addZone(new Location(world, -10, 0, -10), new Location(world, 10, 100, 10), "Owner");
		Block plate = set(0, 64, 0, WOOD_PLATE, 0);
		set(1, 64, 0, WOODEN_DOOR, 0);
		assertTrue(interact(Action.PHYSICAL, plate, null, false).isCancelled());
		give(zone, "Access");
		assertFalse(interact(Action.PHYSICAL, plate, null, false).isCancelled());

		Block stand = set(3, 64, 0, BREWING_STAND, 0);
		Block chest = set(3, 65, 0, CHEST, 0);
		// The stand's event starts cancelled; Brewer must lift that cancel for the stand and for
		// the chest above it.
		assertTrue(interact(Action.RIGHT_CLICK_BLOCK, stand, null, true).isCancelled());
		give(zone, "Brewer");
		assertFalse(interact(Action.RIGHT_CLICK_BLOCK, stand, null, true).isCancelled());
		assertFalse(interact(Action.RIGHT_CLICK_BLOCK, chest, null, true).isCancelled());

		Villager villager = world.spawn(alex.getLocation(), Villager.class);
		assertTrue(clickEntity(villager, null).isCancelled());
		give(zone, "Trader");
		assertFalse(clickEntity(villager, null).isCancelled());

		// Sneak-clicking with the wand writes no lore without BuildBlocks, and a hoe harvest
		// leaves the crop at stage 7 without Farmer. With both, the wand records the block type
		// and data, and the crop resets to stage 1.
		ItemStack wand = server.getRecipes().get(2).getResult();
		alex.setSneaking(true);
		interact(Action.RIGHT_CLICK_BLOCK, stand, wand, false);
		assertFalse(wand.hasItemMeta() && wand.getItemMeta().hasLore());
		Block crop = set(5, 64, 5, CROPS, 7);
		alex.setItemInHand(new ItemStack(IRON_HOE));
		breakBlock(crop, CROPS);
		assertEquals(7, crop.getData());
		give(zone, "Farmer");
		breakBlock(crop, CROPS);
		assertEquals(1, crop.getData());
		give(zone, "BuildBlocks");
		interact(Action.RIGHT_CLICK_BLOCK, stand, wand, false);
		assertEquals(Arrays.asList("BREWING_STAND", "0"), wand.getItemMeta().getLore());
	}

	void give(ProtectionZone zone, String type) {
		zone.giveUserType("Alex", io.github.elitejynx.BukkitProtect.Util.parseUserType(type));
	}

	@Test
	void liliesTagsAndHorsesThroughPart001() {
		// A 13 by 13 water surface at y 63 holds the lily at y 64. Bone meal on the lily must use
		// one of the two.
		for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) set(x, 63, z, STATIONARY_WATER, 0);
		Block lily = set(0, 64, 0, WATER_LILY, 0);
		interact(Action.RIGHT_CLICK_BLOCK, lily, new ItemStack(INK_SACK, 2, (short) 15), false);
		assertEquals(1, alex.getItemInHand().getAmount());

		alex.setSneaking(true);
		Villager villager = world.spawn(alex.getLocation(), Villager.class);
		villager.setProfession(Villager.Profession.BLACKSMITH);
		// While sneaking, a book must report the villager's profession and a name tag must take
		// the villager away. Clicking the lily with that tag must bring it back as a blacksmith at
		// y 66.
		clickEntity(villager, new ItemStack(BOOK));
		assertTrue(alex.getMessages().contains("Profession: BLACKSMITH"));
		clickEntity(villager, new ItemStack(NAME_TAG));
		assertFalse(world.getEntities().contains(villager));
		interact(Action.RIGHT_CLICK_BLOCK, lily, alex.getItemInHand(), false);
		Villager back = world.getEntitiesByClass(Villager.class).get(0);
		assertEquals(Villager.Profession.BLACKSMITH, back.getProfession());
		assertEquals(66, back.getLocation().getY());

		alex.setGameMode(GameMode.CREATIVE);
		Horse horse = world.spawn(alex.getLocation(), Horse.class);
		// A bone on a horse turns it into a skeleton horse for a creative player.
		clickEntity(horse, new ItemStack(BONE));
		assertEquals(Horse.Variant.SKELETON_HORSE, horse.getVariant());
	}
}
