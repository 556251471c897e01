/*
 * Tests load BukkitExtras into a fresh server for each test, with Alex sneaking, and use release()
 * to right-click the ground at 5,63,5 with whatever Alex holds. They cover clearing potion effects
 * on death, storing a tamed animal in a name tag's lore and spawning it back, rejecting tags whose
 * lore is incomplete or unreadable, and turning horses with rotten flesh or bones.
 */
package io.github.TalmeNo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;

import net.minecraft.server.v1_6_R3.GenericAttributes;

import org.bukkit.*;
import org.bukkit.block.Block;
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
	PluginManager pm;
	World world;
	Player alex;
	Block ground;

	@BeforeEach
	void start() throws Exception {
		Server server = new Server(folder);
		pm = server.getPluginManager();
		pm.enablePlugin(pm.loadPlugin(new File("target/classes")));
		world = server.getWorlds().get(0);
		alex = server.addPlayer("Alex", new Location(world, 0, 64, 0));
		alex.setSneaking(true);
		ground = world.getBlockAt(5, 63, 5);
	}

	void click(Entity entity, ItemStack hand) {
		alex.setItemInHand(hand);
		pm.callEvent(new PlayerInteractEntityEvent(alex, entity));
	}

	void release() {
		pm.callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, alex.getItemInHand(), ground));
	}

	@Test
	void deathRemovesPotionEffects() {
		alex.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
		pm.callEvent(new PlayerDeathEvent(alex));
		assertTrue(alex.getActivePotionEffects().isEmpty());
	}

	@Test
	void animalTagKeepsSpeed() {
		Horse horse = world.spawn(alex.getLocation(), Horse.class);
		horse.setOwner(alex);
		horse.getHandle().getAttributeInstance(GenericAttributes.d).setValue(0.3);
		horse.setMaxHealth(40);
		horse.setHealth(33);
		click(horse, new ItemStack(Material.NAME_TAG));
		assertEquals("Speed: 0.3", alex.getItemInHand().getItemMeta().getLore().get(5));
		assertEquals(Arrays.asList(alex), world.getEntities());
		release();
		Horse back = world.getEntitiesByClass(Horse.class).get(0);
		// Release must restore speed, health 33 and max health 40, and use up the tag in survival.
		assertEquals(Arrays.asList(0.3, 33.0, 40.0), Arrays.asList(back.getHandle().getAttributeInstance(GenericAttributes.d).getValue(), back.getHealth(), back.getMaxHealth()));
		assertEquals(Material.AIR, alex.getItemInHand().getType());

		Wolf wolf = world.spawn(alex.getLocation(), Wolf.class);
		wolf.setOwner(alex);
		wolf.setCollarColor(DyeColor.LIME);
		click(wolf, new ItemStack(Material.NAME_TAG));
		// In creative the tag stays in hand after release, and the wolf keeps its collar colour
		// and owner.
		alex.setGameMode(GameMode.CREATIVE);
		release();
		Wolf copy = world.getEntitiesByClass(Wolf.class).get(0);
		assertEquals(Arrays.asList(DyeColor.LIME, alex), Arrays.asList(copy.getCollarColor(), copy.getOwner()));
		assertTrue(alex.getItemInHand().hasItemMeta());
	}

	@Test
	void malformedTagReleasesNothing() {
		// The first lore is too short, and the second has "Age: old", which is not a number.
		// Neither may spawn anything or change the held tag.
		for (String[] lore : new String[][] { { "Animal: PIG", "Name: null" },
				{ "Animal: PIG", "Name: null", "Age: old", "Health: 1", "Max health: 1", "Speed: 1", "Can breed: true" } }) {
			ItemStack tag = new ItemStack(Material.NAME_TAG);
			ItemMeta meta = tag.getItemMeta();
			meta.setDisplayName("AnimalTag");
			meta.setLore(Arrays.asList(lore));
			tag.setItemMeta(meta);
			alex.setItemInHand(tag);
			release();
			assertEquals(tag, alex.getItemInHand());
			assertEquals(Arrays.asList(alex), world.getEntities());
		}
	}

	@Test
	void ownerTurnsHorseWithFleshOrBone() {
		Horse horse = world.spawn(alex.getLocation(), Horse.class);
		horse.setOwner(alex);
		// In survival, one of the three rotten flesh is used.
		click(horse, new ItemStack(Material.ROTTEN_FLESH, 3));
		assertEquals(2, alex.getItemInHand().getAmount());
		horse.setVariant(Horse.Variant.HORSE); // the survival click may have turned it, 1 in 200
		alex.setGameMode(GameMode.CREATIVE);
		click(horse, new ItemStack(Material.BONE));
		assertEquals(Horse.Variant.SKELETON_HORSE, horse.getVariant());
		click(horse, new ItemStack(Material.ROTTEN_FLESH));
		assertEquals(Horse.Variant.SKELETON_HORSE, horse.getVariant());
		alex.setGameMode(GameMode.SURVIVAL);
		Horse plain = world.spawn(alex.getLocation(), Horse.class);
		plain.setOwner(alex);
		// In survival, each bone is used up, and the horse must turn within 4000 clicks.
		for (int i = 0; i < 4000 && plain.getVariant() == Horse.Variant.HORSE; i++) {
			click(plain, new ItemStack(Material.BONE));
			assertEquals(Material.AIR, alex.getItemInHand().getType());
		}
		assertEquals(Horse.Variant.SKELETON_HORSE, plain.getVariant());
	}
}
