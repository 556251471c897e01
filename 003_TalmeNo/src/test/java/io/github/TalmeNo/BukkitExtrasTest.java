/*
 * Runs the plugin on a fresh test server for each test, with the player already sneaking. Tests
 * cover the name tag recipe, potion effects cleared on death, and the name tag that stores an
 * animal in its lore and releases it on a right-clicked block.
 */
package io.github.TalmeNo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.potion.*;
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
		server = new Server(folder);
		pm = server.getPluginManager();
		pm.enablePlugin(pm.loadPlugin(new File("target/classes")));
		world = server.getWorlds().get(0);
		alex = server.addPlayer("Alex", new Location(world, 0, 64, 0));
		// Every click in this class is made while sneaking.
		alex.setSneaking(true);
	}

	void click(Entity entity, ItemStack hand) {
		alex.setItemInHand(hand);
		pm.callEvent(new PlayerInteractEntityEvent(alex, entity));
	}

	@Test
	void startRegistersNameTagRecipe() {
		// Index 0 is the name tag recipe, with string above paper on a diagonal.
		ShapedRecipe recipe = (ShapedRecipe) server.getRecipes().get(0);
		assertArrayEquals(new String[] { "  S", " P " }, recipe.getShape());
		assertEquals("{S=ItemStack{STRING x 1}, P=ItemStack{PAPER x 1}}", recipe.getIngredientMap().toString());
		assertEquals(new ItemStack(Material.NAME_TAG), recipe.getResult());
	}

	@Test
	void deathRemovesPotionEffects() {
		alex.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
		pm.callEvent(new PlayerDeathEvent(alex));
		assertTrue(alex.getActivePotionEffects().isEmpty());
	}

	@Test
	void animalTagCapturesAndReleases() {
		Horse horse = world.spawn(alex.getLocation(), Horse.class);
		horse.setOwner(alex);
		horse.setCustomName("Bolt");
		horse.setAge(-500);
		horse.setMaxHealth(30);
		horse.setHealth(25);
		horse.setVariant(Horse.Variant.DONKEY);
		horse.getInventory().setItem(0, new ItemStack(Material.SADDLE));
		click(horse, new ItemStack(Material.NAME_TAG));
		ItemStack tag = alex.getItemInHand();
		assertEquals("AnimalTag", tag.getItemMeta().getDisplayName());
		assertEquals(1, tag.getEnchantmentLevel(Enchantment.DIG_SPEED));
		assertEquals(Material.SADDLE, world.getEntitiesByClass(Item.class).get(0).getItemStack().getType());

		Block ground = world.getBlockAt(5, 63, 5);
		pm.callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, tag, ground));
		Horse back = world.getEntitiesByClass(Horse.class).get(0);
		assertEquals(Arrays.asList(65.0, "Bolt", -500, 25.0, 30.0, Horse.Variant.DONKEY, alex), Arrays.asList(back.getLocation().getY(),
				back.getCustomName(), back.getAge(), back.getHealth(), back.getMaxHealth(), back.getVariant(), back.getOwner()));
		assertEquals(Material.AIR, alex.getItemInHand().getType());

		Sheep sheep = world.spawn(alex.getLocation(), Sheep.class);
		sheep.setColor(DyeColor.BLUE);
		sheep.setSheared(true);
		click(sheep, new ItemStack(Material.NAME_TAG));
		// In creative the release spawns the sheep but the tag stays in the hand, since
		// removeOneOf skips creative players.
		alex.setGameMode(GameMode.CREATIVE);
		pm.callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, alex.getItemInHand(), ground));
		Sheep copy = world.getEntitiesByClass(Sheep.class).get(0);
		assertEquals(Arrays.asList(DyeColor.BLUE, true), Arrays.asList(copy.getColor(), copy.isSheared()));
		assertEquals("AnimalTag", alex.getItemInHand().getItemMeta().getDisplayName());
	}

	@Test
	void tagTakesNoOtherPetNorStack() {
		Wolf wolf = world.spawn(alex.getLocation(), Wolf.class);
		click(wolf, new ItemStack(Material.NAME_TAG));
		click(world.spawn(alex.getLocation(), Pig.class), new ItemStack(Material.NAME_TAG, 2));
		assertFalse(alex.getItemInHand().hasItemMeta());
		assertEquals(3, world.getEntities().size());
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta meta = sword.getItemMeta();
		meta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
		sword.setItemMeta(meta);
		PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(alex, wolf);
		alex.setItemInHand(sword);
		pm.callEvent(event);
		assertFalse(event.isCancelled());
	}

	@Test
	void ownerTurnsHorseWithFleshOrBone() {
		Horse horse = world.spawn(alex.getLocation(), Horse.class);
		horse.setOwner(alex);
		// A survival click uses one bone of three whether or not the turn happens.
		click(horse, new ItemStack(Material.BONE, 3));
		assertEquals(2, alex.getItemInHand().getAmount());
		horse.setVariant(Horse.Variant.HORSE); // the survival click may have turned it, 1 in 200
		alex.setGameMode(GameMode.CREATIVE);
		click(horse, new ItemStack(Material.ROTTEN_FLESH));
		assertEquals(Horse.Variant.UNDEAD_HORSE, horse.getVariant());
		// A bone does not turn an undead horse skeletal.
		click(horse, new ItemStack(Material.BONE));
		assertEquals(Horse.Variant.UNDEAD_HORSE, horse.getVariant());
		alex.setGameMode(GameMode.SURVIVAL);
		Horse plain = world.spawn(alex.getLocation(), Horse.class);
		plain.setOwner(alex);
		// Up to 4000 survival tries, each using up its single bone. The chance that none hits is
		// (199/200)^4000, about 2 in a billion.
		for (int i = 0; i < 4000 && plain.getVariant() == Horse.Variant.HORSE; i++) {
			click(plain, new ItemStack(Material.BONE));
			assertEquals(Material.AIR, alex.getItemInHand().getType());
		}
		assertEquals(Horse.Variant.SKELETON_HORSE, plain.getVariant());
	}
}
