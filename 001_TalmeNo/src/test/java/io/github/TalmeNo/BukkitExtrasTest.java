/*
 * Runs the plugin from the build's class folder on a test server. Each test sets blocks and items,
 * fires Bukkit events through the plugin manager, then checks blocks, drops, inventory, messages
 * and entities. start writes config.yml into the plugin's data folder before loading the plugin,
 * and can enable the protection plugin first. The helpers share the fields server, pm, world and
 * the player, and start replaces all of them whenever it runs again inside a test.
 */
package io.github.TalmeNo;

import static org.junit.jupiter.api.Assertions.*;

import io.github.elitejynx.BukkitProtect.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class BukkitExtrasTest {
	/**
	 * Each test gets a fresh folder, so a config or plugin data written by one test is not seen by
	 * the next.
	 */
	@TempDir File folder;
	Server server;
	PluginManager pm;
	World world;
	Player alex;

	@BeforeEach
	void start() throws Exception {
		start("ElevatorBlock: hay block", false);
	}

	/**
	 * Can run a second time inside a test; it then builds a new server and overwrites every field,
	 * so blocks and entities from before the call belong to the old world.
	 */
	void start(String config, boolean protect) throws Exception {
		server = new Server(folder);
		pm = server.getPluginManager();
		if (protect) pm.enablePlugin(pm.addPlugin(new BukkitProtect(), Collections.singletonMap("name", "BukkitProtect"), null));
		File data = new File(folder, "plugins/BukkitExtras");
		data.mkdirs();
		// Written before the plugin is loaded and enabled, so the plugin starts with this config
		// in place.
		Files.write(new File(data, "config.yml").toPath(), config.getBytes());
		pm.enablePlugin(pm.loadPlugin(new File("target/classes")));
		world = server.getWorlds().get(0);
		// Stands at the centre of column 0,0 on top of y 64, with yaw 30 and pitch 10, so the
		// elevator test can see that a teleport keeps them.
		alex = server.addPlayer("Alex", new Location(world, 0.5, 65, 0.5, 30, 10));
		alex.setOp(true);
	}

	Block set(int x, int y, int z, Material type, int data) {
		Block block = world.getBlockAt(x, y, z);
		block.setType(type);
		block.setData((byte) data);
		return block;
	}

	/**
	 * The item goes into the hand as well as into the event, because code such as
	 * BetterHoe.breakCrop and PlayerUtil.removeOneOf reads the hand.
	 */
	void rightClick(Block block, ItemStack hand) {
		alex.setItemInHand(hand);
		pm.callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, hand, block));
	}

	List<Material> drops() {
		List<Material> types = new ArrayList<Material>();
		for (Item item : world.getEntitiesByClass(Item.class)) types.add(item.getItemStack().getType());
		return types;
	}

	@Test
	void startRegistersRecipes() {
		List<Recipe> recipes = server.getRecipes();
		// Recipes are checked by index, so this relies on registration order: string and paper
		// first, then the written book, then the LLL shape, with the wand last.
		assertEquals("[ItemStack{STRING x 1}, ItemStack{PAPER x 1}]", ((ShapelessRecipe) recipes.get(0)).getIngredientList().toString());
		assertEquals(Material.WRITTEN_BOOK, ((ShapelessRecipe) recipes.get(1)).getIngredientList().get(0).getType());
		assertArrayEquals(new String[] { "LLL", "S S", "I I" }, ((ShapedRecipe) recipes.get(2)).getShape());
		ShapedRecipe wand = (ShapedRecipe) recipes.get(3);
		assertArrayEquals(new String[] { "  G", " S ", "E  " }, wand.getShape());
		assertEquals("Wand of Trading", wand.getResult().getItemMeta().getDisplayName());
		assertTrue(wand.getResult().containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL));
	}

	@Test
	void hoeHarvestsMatureCropsAround() {
		// Three wheat at stage 7 and a carrot at stage 3 all lie in the 3x3 around the broken
		// block. The three mature crops are harvested and set back to stage 1, and the carrot
		// stays at 3. There are six drop entities, and durability 3 comes from one point of wear
		// per harvest.
		for (int x = -1; x <= 1; x++) set(x, 64, 0, Material.CROPS, 7);
		set(0, 64, 1, Material.CARROT, 3);
		alex.setItemInHand(new ItemStack(Material.IRON_HOE));
		BlockBreakEvent event = new BlockBreakEvent(world.getBlockAt(0, 64, 0), alex);
		pm.callEvent(event);
		assertTrue(event.isCancelled());
		assertEquals(Arrays.asList(1, 1, 1, 3), Arrays.asList((int) world.getBlockAt(-1, 64, 0).getData(), (int) world.getBlockAt(0, 64, 0).getData(),
				(int) world.getBlockAt(1, 64, 0).getData(), (int) world.getBlockAt(0, 64, 1).getData()));
		assertEquals(6, drops().size());
		assertEquals(3, alex.getItemInHand().getDurability());
	}

	@Test
	void elevatorBlockFromConfigTakesPlayerDownAndUp() throws Exception {
		set(0, 64, 0, Material.HAY_BLOCK, 0);
		set(0, 58, 0, Material.HAY_BLOCK, 0);
		set(0, 70, 0, Material.HAY_BLOCK, 0);
		// Sneaking on the hay at 64 drops the player to the next hay below, at 58, standing at 59.
		// Each jump goes to the next hay above: from 59 to 65, then to 71. With no hay above 70,
		// the third jump leaves the player at 71.
		pm.callEvent(new PlayerToggleSneakEvent(alex, true));
		assertEquals(59, alex.getLocation().getY());
		assertEquals(Arrays.asList(0.5, 0.5, 30f, 10f), Arrays.asList(alex.getLocation().getX(), alex.getLocation().getZ(), alex.getLocation().getYaw(), alex.getLocation().getPitch()));
		jump();
		jump();
		assertEquals(71, alex.getLocation().getY());
		jump();
		assertEquals(71, alex.getLocation().getY());

		start("ElevatorBlock: lapis blok", false);
		set(0, 64, 0, Material.LAPIS_BLOCK, 0);
		set(0, 60, 0, Material.LAPIS_BLOCK, 0);
		pm.callEvent(new PlayerToggleSneakEvent(alex, true));
		assertEquals(61, alex.getLocation().getY());
	}

	void jump() {
		PlayerMoveEvent move = new PlayerMoveEvent(alex, alex.getLocation(), alex.getLocation().add(0, 0.5, 0));
		String to = move.getTo().toString();
		pm.callEvent(move);
		// The move's destination comes back unchanged while the player's height changes, so the
		// plugin moves the player itself; locations are compared by their string form.
		assertEquals(to, move.getTo().toString());
	}

	@Test
	void hoeGrowsCropsWithBoneMeal() {
		// Bone meal is ink sack with data 15, kept in slot 5 rather than the hand. A stage 0 crop
		// needs round(7 / 5 + 0.5) = round(1.5) = 2 with integer division. So one bone meal does
		// nothing, while two grow the crop to 7 and empty the slot.
		Block crop = set(0, 64, 0, Material.CROPS, 0);
		alex.getInventory().setItem(5, new ItemStack(Material.INK_SACK, 1, (short) 15));
		rightClick(crop, new ItemStack(Material.GOLD_HOE));
		assertEquals(0, crop.getData());
		alex.getInventory().getItem(5).setAmount(2);
		rightClick(crop, new ItemStack(Material.GOLD_HOE));
		assertEquals(7, crop.getData());
		assertNull(alex.getInventory().getItem(5));
		alex.setGameMode(GameMode.CREATIVE);
		set(1, 64, 1, Material.POTATO, 4);
		rightClick(crop, new ItemStack(Material.GOLD_HOE));
		assertEquals(7, world.getBlockAt(1, 64, 1).getData());
	}

	@Test
	void hoePlantsSeedsFromNextSlot() {
		// The seeds come from slot 1, the slot after the held slot 0. The stone over the third
		// soil blocks it, so two carrots are planted and the seeds drop from five to three.
		for (int x = -1; x <= 1; x++) set(x, 64, 0, Material.SOIL, 0);
		set(1, 65, 0, Material.STONE, 0);
		alex.getInventory().setItem(1, new ItemStack(Material.CARROT_ITEM, 5));
		rightClick(world.getBlockAt(0, 64, 0), new ItemStack(Material.WOOD_HOE));
		assertEquals(Arrays.asList(Material.CARROT, Material.CARROT, Material.STONE),
				Arrays.asList(world.getBlockAt(-1, 65, 0).getType(), world.getBlockAt(0, 65, 0).getType(), world.getBlockAt(1, 65, 0).getType()));
		assertEquals(3, alex.getInventory().getItem(1).getAmount());
	}

	@Test
	void boneMealSpreadsLiliesOverWater() {
		// Water and stone alternate at y 63 by the parity of x + z, so a lily over stone would
		// show up in the final check.
		for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) set(x, 63, z, (x + z) % 2 == 0 ? Material.STATIONARY_WATER : Material.STONE, 0);
		Block lily = set(0, 64, 0, Material.WATER_LILY, 0);
		for (int i = 0; i < 20; i++) rightClick(lily, new ItemStack(Material.INK_SACK, 2, (short) 15));
		assertEquals(1, alex.getItemInHand().getAmount());
		for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++)
			if (world.getBlockAt(x, 64, z).getType() == Material.WATER_LILY) assertEquals(Material.STATIONARY_WATER, world.getBlockAt(x, 63, z).getType());
	}

	@Test
	void wandOfTradingSwapsBlocks() {
		ItemStack wand = server.getRecipes().get(3).getResult();
		alex.setSneaking(true);
		rightClick(set(5, 64, 0, Material.LOG, 2), wand);
		assertEquals(Arrays.asList("LOG", "2"), wand.getItemMeta().getLore());
		alex.setSneaking(false);
		Block stone = set(6, 64, 0, Material.STONE, 0);
		rightClick(stone, wand);
		assertEquals(Material.STONE, stone.getType());
		alex.getInventory().setItem(7, new ItemStack(Material.LOG, 1, (short) 2));
		rightClick(stone, wand);
		assertEquals(Arrays.asList(Material.LOG, (byte) 2), Arrays.asList(stone.getType(), stone.getData()));
		assertEquals(Arrays.asList(Material.COBBLESTONE), drops());
		assertNull(alex.getInventory().getItem(7));
		alex.setGameMode(GameMode.CREATIVE);
		rightClick(set(7, 64, 0, Material.GLASS, 0), wand);
		assertEquals(Material.LOG, world.getBlockAt(7, 64, 0).getType());
	}

	@Test
	void animalTagsCaptureReadAndRelease() {
		// Sneaking with a book sends the villager's stats as chat lines. The name tag takes the
		// villager but not the unowned wolf, so only the player and the wolf remain.
		alex.setSneaking(true);
		Wolf stray = world.spawn(alex.getLocation(), Wolf.class);
		Villager villager = world.spawn(alex.getLocation(), Villager.class);
		villager.setProfession(Villager.Profession.PRIEST);
		villager.setCustomName("Abe");
		clickEntity(villager, new ItemStack(Material.BOOK));
		assertTrue(alex.getMessages().containsAll(Arrays.asList("Animal: VILLAGER", "Name: Abe", "Profession: PRIEST")));
		clickEntity(stray, new ItemStack(Material.NAME_TAG));
		clickEntity(villager, new ItemStack(Material.NAME_TAG));
		assertEquals(Arrays.asList(alex, stray), world.getEntities());
		alex.setSneaking(false);
		rightClick(world.getBlockAt(3, 63, 3), alex.getItemInHand());
		Villager back = world.getEntitiesByClass(Villager.class).get(0);
		assertEquals(Arrays.asList(65.0, "Abe", Villager.Profession.PRIEST), Arrays.asList(back.getLocation().getY(), back.getCustomName(), back.getProfession()));
		assertEquals(Material.AIR, alex.getItemInHand().getType());

		// The capture drops the saddle, and the released copy keeps its jump strength and is owned
		// by the releasing player.
		Horse horse = world.spawn(alex.getLocation(), Horse.class);
		horse.setOwner(alex);
		horse.setJumpStrength(1.5);
		horse.getInventory().setItem(0, new ItemStack(Material.SADDLE));
		alex.setSneaking(true);
		clickEntity(horse, new ItemStack(Material.NAME_TAG));
		rightClick(world.getBlockAt(3, 63, 3), alex.getItemInHand());
		Horse copy = world.getEntitiesByClass(Horse.class).get(0);
		assertEquals(Arrays.asList(alex, 1.5), Arrays.asList(copy.getOwner(), copy.getJumpStrength()));
		assertEquals(Arrays.asList(Material.SADDLE), drops());
	}

	void clickEntity(Entity entity, ItemStack hand) {
		alex.setItemInHand(hand);
		pm.callEvent(new PlayerInteractEntityEvent(alex, entity));
	}

	@Test
	void fleshMakesHorseUndeadInCreative() {
		alex.setSneaking(true);
		alex.setGameMode(GameMode.CREATIVE);
		Horse horse = world.spawn(alex.getLocation(), Horse.class);
		clickEntity(horse, new ItemStack(Material.ROTTEN_FLESH));
		assertEquals(Horse.Variant.UNDEAD_HORSE, horse.getVariant());
	}

	@Test
	void protectionStopsHarvestAndElevatorUntilGiven() throws Exception {
		// The zone spans x 1 to 5, so of the three crops only the one at x 1 stays at stage 7
		// while x 0 is harvested. The elevator at x 3 lies in the zone and does nothing until the
		// player is given Access there.
		start("ElevatorBlock: lapis block", true);
		alex.setOp(false);
		alex.addPermission("bukkitextras.efficentharvest");
		alex.addPermission("bukkitextras.elevators");
		ProtectionZone zone = BukkitProtect.Plugin.addZone(new Location(world, 1, 0, -5), new Location(world, 5, 100, 5), "Owner");
		for (int x = -1; x <= 1; x++) set(x, 64, 0, Material.CROPS, 7);
		alex.setItemInHand(new ItemStack(Material.IRON_HOE));
		pm.callEvent(new BlockBreakEvent(world.getBlockAt(0, 64, 0), alex));
		assertEquals(7, world.getBlockAt(1, 64, 0).getData());
		assertEquals(1, world.getBlockAt(0, 64, 0).getData());

		alex.teleport(new Location(world, 3.5, 65, 0.5));
		set(3, 64, 0, Material.LAPIS_BLOCK, 0);
		set(3, 60, 0, Material.LAPIS_BLOCK, 0);
		pm.callEvent(new PlayerToggleSneakEvent(alex, true));
		assertEquals(65, alex.getLocation().getY());
		zone.giveUserType("Alex", Util.parseUserType("Access"));
		pm.callEvent(new PlayerToggleSneakEvent(alex, true));
		assertEquals(61, alex.getLocation().getY());
	}
}
