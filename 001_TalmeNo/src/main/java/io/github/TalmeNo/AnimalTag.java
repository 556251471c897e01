package io.github.TalmeNo;

import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Ageable;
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
import org.bukkit.entity.Villager;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Name tag actions on animals and villagers: capture into the tag's lore, read the stats, release
 * from the lore, and turn a horse. The lore lines are the only store, so their order is the
 * format.
 */
public class AnimalTag {

	//Stores the animal or villager in the name tag in hand
	public static void Capture(Entity entity, Player player) {
		// getItemMeta gives a copy, so the changes only reach the tag through setItemMeta below.
		ItemStack tag = player.getItemInHand();
		ItemMeta meta = tag.getItemMeta();
		meta.setLore(EntityUtil.getStats(entity));
		meta.setDisplayName("AnimalTag");
		//The enchant marks a filled tag; Interact checks it before calling Release
		meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1, false);

		//The horse's gear is not stored, so it is dropped
		if (entity instanceof Horse) EntityUtil.dropInventory(((Horse) entity).getInventory(), entity);

		// Removed only after its stats and the horse's inventory were read from it.
		entity.remove();
		tag.setItemMeta(meta);
		player.getWorld().playSound(player.getLocation(), Sound.ITEM_PICKUP, 1.0F, 1.0F);
	}

	//Sends the stats of the entity to the player
	public static void Read(Entity entity, Player player) {
		for (String line : EntityUtil.getStats(entity))
		{
			player.sendMessage(line);
		}
	}

	//Spawns the animal stored in the tag two blocks above the block, then uses up the tag
	public static void Release(ItemStack item, Block block, Player player) {
		List<String> lore = item.getItemMeta().getLore();
		//The lines are read back at the indexes and prefix lengths EntityUtil.getStats writes them with
		if (lore == null || lore.size() < 7 || !lore.get(0).startsWith("Animal: ")) return;

		// "Animal: " is 8 characters, so "Animal: HORSE" gives "HORSE".
		String type = lore.get(0).substring(8);
		// Clicking the block at y 63 spawns the animal at y 65.
		Location location = block.getLocation().add(0, 2, 0);
		Ageable animal = null;
		if (type.equals("HORSE")) animal = block.getWorld().spawn(location, Horse.class);
		else if (type.equals("WOLF")) animal = block.getWorld().spawn(location, Wolf.class);
		else if (type.equals("OCELOT")) animal = block.getWorld().spawn(location, Ocelot.class);
		else if (type.equals("SHEEP")) animal = block.getWorld().spawn(location, Sheep.class);
		else if (type.equals("PIG")) animal = block.getWorld().spawn(location, Pig.class);
		else if (type.equals("COW")) animal = block.getWorld().spawn(location, Cow.class);
		else if (type.equals("CHICKEN")) animal = block.getWorld().spawn(location, Chicken.class);
		else if (type.equals("MUSHROOM_COW")) animal = block.getWorld().spawn(location, MushroomCow.class);
		else if (type.equals("VILLAGER")) animal = block.getWorld().spawn(location, Villager.class);
		// An unknown type spawns nothing and leaves the tag as it is.
		if (animal == null) return;

		// A missing line, an unparsable number or an unknown enum name throws a RuntimeException
		// and ends up in the catch below.
		try
		{
			if (animal instanceof Tameable) ((Tameable) animal).setOwner(player);
			// A name line reading "null" leaves the animal unnamed.
			if (!lore.get(1).substring(6).equals("null")) animal.setCustomName(lore.get(1).substring(6));
			animal.setAge(Integer.parseInt(lore.get(2).substring(5)));
			// The maximum goes first, because setHealth rejects a value above the current maximum.
			animal.setMaxHealth(Double.parseDouble(lore.get(4).substring(12)));
			animal.setHealth(Double.parseDouble(lore.get(3).substring(8)));
			EntityUtil.setEntitySpeed(animal, Double.parseDouble(lore.get(5).substring(7)));
			animal.setBreed(Boolean.parseBoolean(lore.get(6).substring(11)));

			if (animal instanceof Horse)
			{
				((Horse) animal).setJumpStrength(Double.parseDouble(lore.get(7).substring(15)));
				((Horse) animal).setCarryingChest(Boolean.parseBoolean(lore.get(8).substring(16)));
				((Horse) animal).setVariant(Horse.Variant.valueOf(lore.get(9).substring(9)));
				((Horse) animal).setStyle(Horse.Style.valueOf(lore.get(10).substring(7)));
				((Horse) animal).setColor(Horse.Color.valueOf(lore.get(11).substring(7)));
			}
			else if (animal instanceof Wolf) ((Wolf) animal).setCollarColor(DyeColor.valueOf(lore.get(7).substring(8)));
			else if (animal instanceof Ocelot) ((Ocelot) animal).setCatType(Ocelot.Type.valueOf(lore.get(7).substring(6)));
			else if (animal instanceof Sheep)
			{
				((Sheep) animal).setColor(DyeColor.valueOf(lore.get(7).substring(7)));
				((Sheep) animal).setSheared(Boolean.parseBoolean(lore.get(8).substring(9)));
			}
			else if (animal instanceof Villager) ((Villager) animal).setProfession(Villager.Profession.valueOf(lore.get(7).substring(12)));
		}
		catch (RuntimeException e)
		{
			//A tag not in that form releases nothing and is kept
			animal.remove();
			return;
		}

		// Only a full release uses up the tag, and in creative removeOneOf keeps it.
		PlayerUtil.removeOneOf(player);
	}

	//Turns a horse undead with rotten flesh or skeletal with a bone
	public static void Transform(Entity target, Player player, ItemStack itemHand) {
		// The item is taken before the roll, so in survival every try costs one, even a failed
		// one.
		PlayerUtil.removeOneOf(player);

		//In creative always, otherwise a 1 in 200 chance
		if (player.getGameMode() != GameMode.CREATIVE && (int) (Math.random() * 200) != 0) return;

		//The stack keeps its type even when its last item was taken from the hand
		if (itemHand.getType() == Material.ROTTEN_FLESH)
		{
			((Horse) target).setVariant(Horse.Variant.UNDEAD_HORSE);
		}
		else if (itemHand.getType() == Material.BONE)
		{
			((Horse) target).setVariant(Horse.Variant.SKELETON_HORSE);
		}
	}

}
