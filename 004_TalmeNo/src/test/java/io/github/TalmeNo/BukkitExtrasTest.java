/*
 * Starts the plugin with an optional config and checks the saved default config, what start
 * prints, chests broken with silk touch that carry their contents, pickaxes that smelt ore, and
 * animal tags and horse turns. Each test calls start itself, so it can pick a config or run with
 * none.
 */
package io.github.TalmeNo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.server.v1_6_R3.GenericAttributes;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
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
	/**
	 * Collects what the plugin prints while it enables.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * With a null config no file is written, and the test expects the plugin's default to be
	 * saved. Standard output is redirected only around enablePlugin and then restored, so out
	 * holds just that output.
	 */
	void start(String config) throws Exception {
		server = new Server(folder);
		pm = server.getPluginManager();
		File data = new File(folder, "plugins/BukkitExtras");
		data.mkdirs();
		if (config != null) Files.write(new File(data, "config.yml").toPath(), config.getBytes());
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out));
		pm.enablePlugin(pm.loadPlugin(new File("target/classes")));
		System.setOut(stdout);
		world = server.getWorlds().get(0);
		alex = server.addPlayer("Alex", new Location(world, 0, 64, 0));
	}

	/**
	 * Adds each enchantment at level 3 with level limits ignored, and puts the tool in the hand so
	 * breakBlock uses it.
	 */
	ItemStack tool(Material type, Enchantment... enchantments) {
		ItemStack tool = new ItemStack(type);
		ItemMeta meta = tool.getItemMeta();
		for (Enchantment enchantment : enchantments) meta.addEnchant(enchantment, 3, true);
		tool.setItemMeta(meta);
		alex.setItemInHand(tool);
		return tool;
	}

	BlockBreakEvent breakBlock(Block block, Material type) {
		block.setType(type);
		BlockBreakEvent event = new BlockBreakEvent(block, alex);
		pm.callEvent(event);
		return event;
	}

	@Test
	void startSavesConfigAndAsksUpdaterWhenAutoUpdate() throws Exception {
		start(null);
		assertEquals(Material.NAME_TAG, server.getRecipes().get(0).getResult().getType());
		assertTrue(new String(Files.readAllBytes(new File(folder, "plugins/BukkitExtras/config.yml").toPath())).contains("FlamePick: true"));
		// Default start prints a fixed number; with AutoUpdate false nothing is printed.
		assertTrue(out.toString().contains("69062"));
		out.reset();
		start("AutoUpdate: false");
		assertEquals("", out.toString());
	}

	@Test
	void silkChestKeepsItsContents() throws Exception {
		start(null);
		Block chest = world.getBlockAt(2, 64, 0);
		chest.setType(Material.CHEST);
		Inventory inventory = ((Chest) chest.getState()).getInventory();
		inventory.setItem(0, new ItemStack(Material.STONE, 5));
		ItemStack sword = tool(Material.DIAMOND_SWORD, Enchantment.DAMAGE_ALL, Enchantment.DURABILITY);
		ItemMeta meta = sword.getItemMeta();
		meta.setDisplayName("Edge");
		meta.setLore(Arrays.asList("sharp", "old", "red"));
		sword.setItemMeta(meta);
		inventory.setItem(2, sword);
		inventory.setItem(3, new ItemStack(Material.IRON_PICKAXE, 1, (short) 100));
		inventory.setItem(4, new ItemStack(Material.INK_SACK, 9, (short) 4));
		Block other = world.getBlockAt(3, 64, 0);
		other.setType(Material.CHEST);
		((Chest) other.getState()).getBlockInventory().setItem(0, new ItemStack(Material.EMERALD, 7));
		ItemStack pick = tool(Material.IRON_PICKAXE, Enchantment.SILK_TOUCH);
		assertTrue(breakBlock(chest, Material.CHEST).isCancelled());
		assertEquals(Material.AIR, chest.getType());
		assertEquals(1, pick.getDurability());
		ItemStack drop = world.getEntitiesByClass(Item.class).get(0).getItemStack();
		assertEquals(27, drop.getItemMeta().getLore().size());
		assertEquals("null", drop.getItemMeta().getLore().get(1));
		assertEquals(new ItemStack(Material.EMERALD, 7), ((Chest) other.getState()).getInventory().getItem(0));

		Block placed = world.getBlockAt(5, 64, 5);
		placed.setType(Material.CHEST);
		pm.callEvent(new BlockPlaceEvent(placed, drop, alex));
		Inventory back = ((Chest) placed.getState()).getInventory();
		assertEquals(new ItemStack(Material.STONE, 5), back.getItem(0));
		assertEquals(sword, back.getItem(2));
		assertEquals(new ItemStack(Material.IRON_PICKAXE, 1, (short) 100), back.getItem(3));
		assertEquals(new ItemStack(Material.INK_SACK, 9, (short) 4), back.getItem(4));
		assertNull(back.getItem(1));
	}

	@Test
	void chestBreaksAsUsualWithoutSilkChest() throws Exception {
		// With SilkChest off the break goes ahead as usual.
		start("SilkChest: false");
		tool(Material.IRON_PICKAXE, Enchantment.SILK_TOUCH);
		assertFalse(breakBlock(world.getBlockAt(2, 64, 0), Material.CHEST).isCancelled());
	}

	@Test
	void flamePickSmeltsIronAndGold() throws Exception {
		start(null);
		ItemStack pick = tool(Material.GOLD_PICKAXE, Enchantment.ARROW_FIRE);
		Block block = world.getBlockAt(2, 64, 0);
		assertTrue(breakBlock(block, Material.IRON_ORE).isCancelled());
		assertEquals(Material.AIR, block.getType());
		assertEquals(new ItemStack(Material.IRON_INGOT), world.getEntitiesByClass(Item.class).get(0).getItemStack());
		assertEquals(1, pick.getDurability());
		assertFalse(breakBlock(block, Material.STONE).isCancelled());
		tool(Material.GOLD_PICKAXE, Enchantment.ARROW_FIRE, Enchantment.LOOT_BONUS_BLOCKS);
		for (int i = 0; i < 20; i++) breakBlock(block, Material.GOLD_ORE);
		for (Item item : world.getEntitiesByClass(Item.class).subList(1, 21)) {
			assertEquals(Material.GOLD_INGOT, item.getItemStack().getType());
			assertTrue(item.getItemStack().getAmount() >= 1 && item.getItemStack().getAmount() <= 3);
		}
		tool(Material.GOLD_PICKAXE, Enchantment.ARROW_FIRE, Enchantment.SILK_TOUCH);
		assertFalse(breakBlock(block, Material.IRON_ORE).isCancelled());
	}

	void click(Entity entity, ItemStack hand) {
		alex.setSneaking(true);
		alex.setItemInHand(hand);
		pm.callEvent(new PlayerInteractEntityEvent(alex, entity));
	}

	@Test
	void animalTagKeepsSpeedAndHorsesTurn() throws Exception {
		start(null);
		Horse horse = world.spawn(alex.getLocation(), Horse.class);
		horse.setOwner(alex);
		horse.getHandle().getAttributeInstance(GenericAttributes.d).setValue(0.2);
		horse.setMaxHealth(40);
		horse.setHealth(33);
		click(horse, new ItemStack(Material.NAME_TAG));
		pm.callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, alex.getItemInHand(), world.getBlockAt(3, 63, 3)));
		Horse back = world.getEntitiesByClass(Horse.class).get(0);
		assertEquals(Arrays.asList(0.2, 33.0, 40.0), Arrays.asList(back.getHandle().getAttributeInstance(GenericAttributes.d).getValue(), back.getHealth(), back.getMaxHealth()));
		assertEquals(Material.AIR, alex.getItemInHand().getType());
		alex.setGameMode(GameMode.CREATIVE);
		// In creative one bone turns the released horse skeletal at once.
		click(back, new ItemStack(Material.BONE));
		assertEquals(Horse.Variant.SKELETON_HORSE, back.getVariant());
		alex.setGameMode(GameMode.SURVIVAL);
		Horse plain = world.spawn(alex.getLocation(), Horse.class);
		plain.setOwner(alex);
		// Same 4000-try survival loop: each click uses up its single bone, and missing every time
		// has about a 2 in a billion chance.
		for (int i = 0; i < 4000 && plain.getVariant() == Horse.Variant.HORSE; i++) {
			click(plain, new ItemStack(Material.BONE));
			assertEquals(Material.AIR, alex.getItemInHand().getType());
		}
		assertEquals(Horse.Variant.SKELETON_HORSE, plain.getVariant());
	}

	@Test
	void noCaptureWithoutNameTagAnimals() throws Exception {
		// With NameTagAnimals false, the cow stays in the world.
		start("NameTagAnimals: false");
		Cow cow = world.spawn(alex.getLocation(), Cow.class);
		click(cow, new ItemStack(Material.NAME_TAG));
		assertTrue(world.getEntities().contains(cow));
	}
}
