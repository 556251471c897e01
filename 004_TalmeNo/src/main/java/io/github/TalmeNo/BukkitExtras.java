/*
 * Adds gameplay features through Bukkit event handlers: a name-tag recipe, silk-touch chest pickup
 * that keeps the chest's contents, Flame-enchanted tools that smelt iron and gold ore, capturing
 * an animal into a name tag and releasing it later, and feeding a player's horse to turn it undead
 * or skeletal. All carried state lives in item lore. BlockBreak writes one lore line per chest
 * slot, and BlockPlace parses those lines back. InteractEntity writes labelled lines in a fixed
 * order, and Interact reads them back by index and prefix length. Feature switches are config keys
 * read on every event.
 */
package io.github.TalmeNo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_6_R3.AttributeInstance;
import net.minecraft.server.v1_6_R3.EntityInsentient;
import net.minecraft.server.v1_6_R3.GenericAttributes;

import org.bukkit.DyeColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_6_R3.entity.CraftLivingEntity;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class BukkitExtras extends JavaPlugin implements Listener {
	int rows = 6;

	@Override
	public void onEnable() {
		// Without this registration none of the @EventHandler methods below would receive events.
		getServer().getPluginManager().registerEvents(this, this);

		ShapedRecipe r = new ShapedRecipe(new ItemStack(Material.NAME_TAG, 1));
		// Each string is one grid row and spaces are empty cells, so string goes in the top-right
		// cell and paper in the middle of the row below.
		r.shape(new String[] { "  S", " P " });
		r.setIngredient('S', Material.STRING);
		r.setIngredient('P', Material.PAPER);
		getServer().addRecipe(r);

		// Writes the bundled config only when none exists yet, so the config keys read by the
		// handlers have values.
		saveDefaultConfig();
		// The Updater is started only when AutoUpdate is true, and it is given this plugin's jar
		// file.
		if (getConfig().getBoolean("AutoUpdate")) new Updater(this, 69062, this.getFile(), Updater.UpdateType.DEFAULT, false);
	}

	@Override
	public void onDisable() {
	}

	/**
	 * Each non-null slot is dropped at the entity's location. The inventory itself is not emptied
	 * here, so the caller removes the entity afterwards.
	 */
	public void dropInventory(Inventory inventory, Entity bukkitEntity) {
		for (ItemStack i : inventory.getContents()) if (i != null) bukkitEntity.getWorld().dropItemNaturally(bukkitEntity.getLocation(), i);
	}

	/**
	 * The casts require a living entity whose handle is an EntityInsentient, otherwise a
	 * ClassCastException is thrown. The value comes from the attribute keyed by
	 * GenericAttributes.d, the same key setEntitySpeed writes, so a captured speed can be
	 * restored.
	 */
	public Double getEntitySpeed(Entity entity) {
		EntityInsentient nmsEntity = (EntityInsentient) ((CraftLivingEntity) entity).getHandle();
		AttributeInstance attributes = nmsEntity.getAttributeInstance(GenericAttributes.d);
		return attributes.getValue();
	}

	public void setEntitySpeed(Entity entity, Double speed) {
		EntityInsentient nmsEntity = (EntityInsentient) ((CraftLivingEntity) entity).getHandle();
		AttributeInstance attributes = nmsEntity.getAttributeInstance(GenericAttributes.d);
		attributes.setValue(speed);
	}

	/**
	 * Counts the null slots met while iterating the player's inventory and returns true when at
	 * least one was found.
	 */
	public boolean playerHasFreeInventory(Player p) {
		int count = 0;
		for (ItemStack i : p.getInventory()) if (i == null) count++;
		if (count != 0) return true;
		else return false;
	}

	/**
	 * Chest blocks go to the silk-chest branch and every other block to the smelting branch. Any
	 * early return leaves the vanilla break untouched.
	 */
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void BlockBreak(BlockBreakEvent Event) {
		Block b = Event.getBlock();
		Player p = Event.getPlayer();
		ItemStack item = p.getItemInHand();
		if (b.getType().equals(Material.CHEST)) {
			if (!getConfig().getBoolean("SilkChest")) return;
			if (item.containsEnchantment(Enchantment.SILK_TOUCH) && playerHasFreeInventory(p)) {
				// Cancelling stops the vanilla break, so the contents are not spilled and no plain
				// chest drops. The block is removed by hand further down.
				Event.setCancelled(true);
				ItemStack ItemToGive = new ItemStack(Material.CHEST, 1);
				ItemMeta meta = ItemToGive.getItemMeta();
				List<String> lore = new ArrayList<String>();// Create the lore to code the items in chest
				Inventory inventory = ((Chest) b.getState()).getBlockInventory(); // Only this half of a double chest
				// One lore line per slot, in slot order: "null" for an empty slot,
				// "TYPE:durability;amount" for an item without meta, and three more fields (name,
				// enchantment map, lore list) when the item has meta. For example, 5 plain STONE
				// becomes "STONE:0;5".
				for (ItemStack i : inventory) {
					if (i == null) lore.add("null");
					else if (i.hasItemMeta()) {
						ItemMeta im = i.getItemMeta();
						String outputLore = "";
						if (im.hasLore()) outputLore = im.getLore().toString();
						// A missing display name concatenates as the text "null", which BlockPlace
						// skips. With no lore the line ends in ";", and split drops that trailing
						// empty field, so BlockPlace sees 4 fields.
						lore.add(i.getType() + ":" + i.getDurability() + ";" + i.getAmount() + ";" + im.getDisplayName() + ";" + i.getEnchantments().toString() + ";" + outputLore);
					} else lore.add(i.getType() + ":" + i.getDurability() + ";" + i.getAmount());
				}

				meta.setLore(lore);
				ItemToGive.setItemMeta(meta);

				// In creative no chest item drops and the tool is not worn, but the chest is still
				// emptied and removed.
				if (p.getGameMode() != GameMode.CREATIVE) {
					p.getWorld().dropItemNaturally(b.getLocation(), ItemToGive);
					// Each break adds one point of damage, and the tool is removed once damage
					// exceeds its maximum. A diamond pickaxe (max 1561) is removed at damage 1562.
					item.setDurability((short) (item.getDurability() + 1));
					if (item.getDurability() > item.getType().getMaxDurability()) p.setItemInHand(null);
				}

				// After clearing, the items exist only in the lore of the dropped chest.
				inventory.clear();
				b.setType(Material.AIR);
				return;
			}
			return;
		} else { // Only if the item isnt a silktouch
			// Smelting needs Flame (ARROW_FIRE) on the tool, no Silk Touch, and FlamePick enabled.
			if (item.containsEnchantment(Enchantment.SILK_TOUCH)) return;
			if (!item.containsEnchantment(Enchantment.ARROW_FIRE)) return;
			if (!getConfig().getBoolean("FlamePick")) return;
			if (b.getDrops().isEmpty() || b.getDrops().size() != 1) return; // Dont smelt ore that drops anything other than the one gold or iron ore
			// getDrops returns a Collection, which has no indexed access, so the single drop is
			// taken through an array.
			ItemStack drop = (ItemStack) b.getDrops().toArray()[0];
			// equals compares against stacks of exactly one ore, so a drop of any other amount or
			// type is left alone.
			if (!drop.equals(new ItemStack(Material.GOLD_ORE, 1)) && !drop.equals(new ItemStack(Material.IRON_ORE, 1))) return; // If the drop isnt gold or iron ore obviously dont smelt
			Event.setCancelled(true);
			// The cancelled event drops nothing, so clearing the block by hand leaves only the
			// ingot dropped below.
			b.setType(Material.AIR);
			Material dropType;
			if (drop.equals(new ItemStack(Material.IRON_ORE, 1))) dropType = Material.IRON_INGOT;
			else dropType = Material.GOLD_INGOT;

			if (p.getGameMode() != GameMode.CREATIVE) {
				if (item.containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
					// Multiplication binds before the +1, so this yields 1 to level. At level 3,
					// random*3 is in [0,3), plus 1 gives [1,4), which truncates to 1, 2 or 3
					// ingots.
					int num = (int) (Math.random() * item.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) + 1);
					p.getWorld().dropItemNaturally(b.getLocation(), new ItemStack(dropType, num));
				} else p.getWorld().dropItemNaturally(b.getLocation(), new ItemStack(dropType, 1));
				item.setDurability((short) (item.getDurability() + 1));
				if (item.getDurability() > item.getType().getMaxDurability()) p.setItemInHand(null);
			}
			return;
		}
	}

	/**
	 * Rebuilds a chest's contents from the lore written by BlockBreak, with lore index i filling
	 * slot i of the placed chest.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void BlockPlace(BlockPlaceEvent Event) {
		Block b = Event.getBlockPlaced();
		ItemStack item = Event.getItemInHand();
		if (!b.getType().equals(Material.CHEST) || !item.hasItemMeta()) return;// Check to make sure placing chest and has meta
		List<String> lore = item.getItemMeta().getLore();
		if (lore == null) return;
		Inventory inventory = ((Chest) b.getState()).getBlockInventory();

		for (int i = 0; i < lore.size(); i++) { // Loop through all of the slots and set items
			if (lore.get(i).equals("null")) continue;
			String[] typeData = (lore.get(i).split(";")[0] + ":0").split(":"); // A line with no ":data" (an older chest) reads as data 0
			// Field 1 after ";" is the amount. Tracing "STONE:0;5": "STONE:0" plus ":0" is
			// "STONE:0:0", which splits into STONE and data 0, giving amount 5.
			ItemStack itemStack = new ItemStack(Material.valueOf(typeData[0]), Integer.parseInt(lore.get(i).split(";")[1]), Short.parseShort(typeData[1]));
			ItemMeta meta = itemStack.getItemMeta();

			List<String> itemLore = new ArrayList<String>();
			// Field 2 is the display name, and the text "null" means the item had none.
			if (lore.get(i).split(";").length >= 3 && !lore.get(i).split(";")[2].equals("null")) meta.setDisplayName(lore.get(i).split(";")[2]); // Set Name
			if (lore.get(i).split(";").length >= 4 && !lore.get(i).split(";")[3].equals("{}")) { // Set Enchantments
				String[] enchants = lore.get(i).split(";")[3].split("Enchantment\\[");
				for (int e = 1; e < enchants.length; e++) { // {Enchantment[34, DURABILITY]=2, Enchantment[16, DAMAGE_ALL]=3}
					// Tracing the first piece "34, DURABILITY]=2, ": the part after ", " up to "]"
					// is DURABILITY. The part after "=" up to the first "," or "}" is the level,
					// 2. Piece 0 is the leading "{" and is skipped.
					String enchantName = enchants[e].split(", ")[1].split("]")[0];
					String enchantLevel = enchants[e].split("=")[1].split("[,}]")[0];
					// The final true lets levels above the enchantment's normal maximum be
					// restored.
					meta.addEnchant(Enchantment.getByName(enchantName), Integer.parseInt(enchantLevel), true);
				}
			}
			if (lore.get(i).split(";").length == 5) { // Set lore
				// Field 4 is a list string such as "[a, b]", split on ",". Every piece drops its
				// first character ("[" or the space), and the last piece also drops its closing
				// "]". So "[a, b]" gives "a" and "b", and "[a]" gives "a".
				for (int x = 0; x < lore.get(i).split(";")[4].split(",").length; x++) {
					if (x == lore.get(i).split(";")[4].split(",").length - 1) itemLore.add(lore.get(i).split(";")[4].split(",")[x].substring(1, lore.get(i).split(";")[4].split(",")[x].length() - 1));
					else itemLore.add(lore.get(i).split(";")[4].split(",")[x].substring(1));
				}
			}
			meta.setLore(itemLore);

			itemStack.setItemMeta(meta);
			// Slot i matches the order in which BlockBreak iterated the broken chest.
			inventory.setItem(i, itemStack);
		}
	}

	/**
	 * Releases the animal stored in a filled AnimalTag when the tag is used on a block.
	 */
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void Interact(PlayerInteractEvent Event) {
		if (Event.getItem() == null) return;
		if (!Event.getItem().hasItemMeta()) return;
		if (!Event.getItem().getItemMeta().hasDisplayName()) return;
		if (Event.getAction().name() != "RIGHT_CLICK_BLOCK") return;
		// With no regex metacharacters, matches is true only when the whole display name is
		// exactly AnimalTag.
		if (Event.getItem().getItemMeta().getDisplayName().matches("AnimalTag")) {
			ItemMeta meta = Event.getItem().getItemMeta();
			List<String> lore = meta.getLore();
			if (lore == null) return; // Renamed at an anvil, not a filled tag

			// Skips the 8 characters of "Animal: ", so "Animal: MUSHROOM_COW" yields MUSHROOM_COW.
			String type = lore.get(0).substring(8).toUpperCase();
			// The animal spawns two blocks above the clicked block.
			Location location = Event.getClickedBlock().getLocation().add(new Vector(0, 2, 0));
			Animals animal = null;
			if (type.equals("HORSE")) animal = Event.getPlayer().getWorld().spawn(location, Horse.class);
			else if (type.equals("WOLF")) animal = Event.getPlayer().getWorld().spawn(location, Wolf.class);
			else if (type.equals("OCELOT")) animal = Event.getPlayer().getWorld().spawn(location, Ocelot.class);
			else if (type.equals("SHEEP")) animal = Event.getPlayer().getWorld().spawn(location, Sheep.class);
			else if (type.equals("PIG")) animal = Event.getPlayer().getWorld().spawn(location, Pig.class);
			else if (type.equals("COW")) animal = Event.getPlayer().getWorld().spawn(location, Cow.class);
			else if (type.equals("CHICKEN")) animal = Event.getPlayer().getWorld().spawn(location, Chicken.class);
			else if (type.equals("MUSHROOM_COW")) animal = Event.getPlayer().getWorld().spawn(location, MushroomCow.class);
			// A type outside the list spawns nothing and returns before the tag is consumed.
			if (animal == null) return;

			if (animal instanceof Tameable) ((Tameable) animal).setOwner(Event.getPlayer());
			// Each substring offset is the length of the label InteractEntity wrote, for example 6
			// for "Name: " and 12 for "Max health: ".
			if (!lore.get(1).substring(6).equals("null")) animal.setCustomName(lore.get(1).substring(6));
			animal.setAge(Integer.parseInt(lore.get(2).substring(5)));
			// Max health is set first so that the stored health is not above the current maximum
			// when it is applied.
			animal.setMaxHealth(Double.parseDouble(lore.get(4).substring(12)));
			animal.setHealth(Double.parseDouble(lore.get(3).substring(8)));
			this.setEntitySpeed(animal, Double.parseDouble(lore.get(5).substring(7)));
			animal.setBreed(Boolean.parseBoolean(lore.get(6).substring(11)));

			// The type-specific lines start at index 7, in the order InteractEntity wrote them for
			// that type.
			if (animal instanceof Horse) {
				((Horse) animal).setJumpStrength(Double.parseDouble(lore.get(7).substring(14)));
				((Horse) animal).setCarryingChest(Boolean.parseBoolean(lore.get(8).substring(16)));
				((Horse) animal).setVariant(Horse.Variant.valueOf(lore.get(9).substring(9)));
				((Horse) animal).setStyle(Horse.Style.valueOf(lore.get(10).substring(7)));
				((Horse) animal).setColor(Horse.Color.valueOf(lore.get(11).substring(7)));
			} else if (animal instanceof Wolf) ((Wolf) animal).setCollarColor(DyeColor.valueOf(lore.get(7).substring(8)));
			else if (animal instanceof Ocelot) ((Ocelot) animal).setCatType(Ocelot.Type.valueOf(lore.get(7).substring(6)));
			else if (animal instanceof Sheep) {
				((Sheep) animal).setColor(DyeColor.valueOf(lore.get(7).substring(7)));
				((Sheep) animal).setSheared(Boolean.parseBoolean(lore.get(8).substring(9)));
			}

			// Outside creative, one tag from the held stack is consumed.
			if (Event.getPlayer().getGameMode() != GameMode.CREATIVE) {
				if (Event.getPlayer().getItemInHand().getAmount() == 1) Event.getPlayer().setItemInHand(null);
				else Event.getPlayer().getItemInHand().setAmount(Event.getPlayer().getItemInHand().getAmount() - 1);
				Event.getPlayer().getWorld().playSound(Event.getPlayer().getLocation(), Sound.ITEM_BREAK, 100, 1);
			}
		}

	}

	/**
	 * Sneak-right-clicking an animal with a blank name tag stores it in the tag. Owned horses are
	 * also fed rotten flesh or bone here.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void InteractEntity(PlayerInteractEntityEvent Event) {
		if (Event.getPlayer() == null) return;
		Player player = Event.getPlayer();
		Entity target = Event.getRightClicked();
		// Any click on an entity with a filled AnimalTag is cancelled, so the tag is not applied
		// to that entity.
		if (player.getItemInHand().hasItemMeta() && player.getItemInHand().getItemMeta().hasDisplayName()) if (player.getItemInHand().getItemMeta().getDisplayName().matches("AnimalTag")) Event.setCancelled(true);
		if (!player.isSneaking()) return;
		if (player.getItemInHand() == null) return;
		if (target instanceof Animals) {
			if (!getConfig().getBoolean("NameTagAnimals")) return;
			// equals against a fresh one-item stack matches only a single tag with no meta, which
			// excludes filled tags and larger stacks.
			if (player.getItemInHand().equals(new ItemStack(Material.NAME_TAG, 1))) {
				if (target instanceof Tameable) if (((Tameable) target).getOwner() != player) return;
				Event.setCancelled(true);
				ItemMeta meta = player.getItemInHand().getItemMeta();
				meta.addEnchant(Enchantment.DIG_SPEED, 1, false);
				List<String> lore = new ArrayList<String>();
				// The line order here fixes the indices Interact reads: animal, name, age, health,
				// max health, speed, breed, then the type-specific lines.
				lore.add("Animal: " + target.getType());
				lore.add("Name: " + ((Animals) target).getCustomName());
				lore.add("Age: " + ((Animals) target).getAge());
				lore.add("Health: " + ((Animals) target).getHealth());
				lore.add("Max health: " + ((Animals) target).getMaxHealth());
				lore.add("Speed: " + getEntitySpeed(target));
				lore.add("Can breed: " + ((Animals) target).canBreed());
				if (target instanceof Horse) {
					lore.add("Jump strength: " + ((Horse) target).getJumpStrength());
					lore.add("Carrying chest: " + ((Horse) target).isCarryingChest());
					lore.add("Varient: " + ((Horse) target).getVariant());
					lore.add("Style: " + ((Horse) target).getStyle());
					lore.add("Color: " + ((Horse) target).getColor());
					// The horse's items are dropped because the entity is removed below.
					dropInventory(((Horse) target).getInventory(), target);
				} else if (target instanceof Wolf) lore.add("Collar: " + ((Wolf) target).getCollarColor());
				else if (target instanceof Ocelot) lore.add("Type: " + ((Ocelot) target).getCatType());
				else if (target instanceof Sheep) {
					lore.add("Color: " + ((Sheep) target).getColor());
					lore.add("Sheared: " + ((Sheep) target).isSheared());
				}
				meta.setLore(lore);
				meta.setDisplayName("AnimalTag");
				// Removal comes after every value has been read into the lore.
				target.remove();
				player.getItemInHand().setItemMeta(meta);
				player.getWorld().playSound(player.getLocation(), Sound.ITEM_PICKUP, 100, 1);
			}
		}
		if (target instanceof Horse && ((Horse) target).getOwner() == player) {
			// Horses that are already undead or skeletal are left unchanged.
			if (((Horse) target).getVariant() == Horse.Variant.UNDEAD_HORSE) return;
			else if (((Horse) target).getVariant() == Horse.Variant.SKELETON_HORSE) return;
			// isSimilar ignores amount, so a stack of any size of plain rotten flesh or bone
			// qualifies.
			if (player.getItemInHand().isSimilar(new ItemStack(Material.ROTTEN_FLESH, 1)) || player.getItemInHand().isSimilar(new ItemStack(Material.BONE, 1))) {
				Event.setCancelled(true);
				if (player.getGameMode() != GameMode.CREATIVE) {
					// The cast is 0 only when random is below 1/200, a 0.5 % chance per feeding.
					// The item is consumed either way, while in creative the change below always
					// happens and nothing is consumed.
					if ((int) (Math.random() * 200) == 0) {
						if (player.getItemInHand().isSimilar(new ItemStack(Material.ROTTEN_FLESH, 1))) ((Horse) target).setVariant(Horse.Variant.UNDEAD_HORSE);
						else if (player.getItemInHand().isSimilar(new ItemStack(Material.BONE, 1))) ((Horse) target).setVariant(Horse.Variant.SKELETON_HORSE);
					}
					if (player.getItemInHand().getAmount() == 1) player.setItemInHand(null);
					else player.getItemInHand().setAmount(player.getItemInHand().getAmount() - 1);
				} else if (player.getItemInHand().isSimilar(new ItemStack(Material.ROTTEN_FLESH, 1))) ((Horse) target).setVariant(Horse.Variant.UNDEAD_HORSE);
				else if (player.getItemInHand().isSimilar(new ItemStack(Material.BONE, 1))) ((Horse) target).setVariant(Horse.Variant.SKELETON_HORSE);
			}
		}
	}
}
