/*
 * Lets a player store a farm animal in a name tag and release it later. Sneak-right-clicking an
 * animal with one plain name tag writes the animal's attributes into the tag's lore, renames the
 * tag "AnimalTag" and removes the animal. Right-clicking a block with that tag spawns the animal
 * again and rebuilds it by reading the lore lines at fixed indices and character offsets. So the
 * order and prefix lengths written in InteractEntity must match what Interact reads. The plugin
 * also adds a name tag recipe, clears potion effects when a player dies, and lets a horse's owner
 * turn it undead or skeletal by feeding it rotten flesh or a bone.
 */
package io.github.TalmeNo;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Horse.Color;
import org.bukkit.entity.Horse.Style;
import org.bukkit.entity.Horse.Variant;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Ocelot.Type;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class BukkitExtras extends JavaPlugin implements Listener {

    int rows = 6;

    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);

        // The recipe is two rows of three: string in the top-right slot and paper in the centre of
        // the second row, with every other slot empty.
        ShapedRecipe nametag = new ShapedRecipe(new ItemStack(Material.NAME_TAG, 1));
        nametag.shape(new String[] { "  S", " P " });
        nametag.setIngredient('S', Material.STRING);
        nametag.setIngredient('P', Material.PAPER);
        getServer().addRecipe(nametag);
    }

    public void onDisable() {

    }

    /**
     * Removes each active potion effect from the dying player, so the effects are not active when
     * the player respawns.
     */
    @EventHandler
    public void PlayerDeath(PlayerDeathEvent Event) {
        if (Event.getEntity() == null) { return; }
        if (!(Event.getEntity() instanceof Player)) { return; }
        if (Event.getEntity().getActivePotionEffects().isEmpty()) { return; }

        for (PotionEffect potion : Event.getEntity().getActivePotionEffects()) {
            Event.getEntity().removePotionEffect(potion.getType());
        }
    }

    /**
     * Drops every non-null stack at the target's location as an item in the world. It is called
     * for a horse before the horse is removed, so its saddle, armour or chest contents are not
     * lost with the entity.
     */
    public void dropInventory(Inventory inventory, Entity target) {
        for (ItemStack item : inventory.getContents()) {
            if (item != null) {
                target.getWorld().dropItemNaturally(target.getLocation(), item);
            }
        }
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void Interact(PlayerInteractEvent Event) {
        if (Event.getItem() == null) { return; }
        if (!Event.getItem().hasItemMeta()) { return; }
        if (!Event.getItem().getItemMeta().hasDisplayName()) { return; }
        // Only right-clicks on a block go on, because the clicked block gives the spawn point.
        if (Event.getAction().name() != "RIGHT_CLICK_BLOCK") { return; }

        // The pattern holds no regex metacharacters, so this is true only when the display name is
        // exactly "AnimalTag".
        if (Event.getItem().getItemMeta().getDisplayName().matches("AnimalTag")) {
            ItemMeta meta = Event.getItem().getItemMeta();
            List<String> lore = meta.getLore();
            if (lore == null) { return; } // Renamed at an anvil, not a filled tag
            String type = lore.get(0).substring(8).toUpperCase();

            // The animal spawns two blocks above the clicked block.
            Location location = Event.getClickedBlock().getLocation().add(new Vector(0, 2, 0));
            Animals animal = null;
            if (type.equals("HORSE")) {
                animal = Event.getPlayer().getWorld().spawn(location, Horse.class);
            } else if (type.equals("WOLF")) {
                animal = Event.getPlayer().getWorld().spawn(location, Wolf.class);
            } else if (type.equals("OCELOT")) {
                animal = Event.getPlayer().getWorld().spawn(location, Ocelot.class);
            } else if (type.equals("SHEEP")) {
                animal = Event.getPlayer().getWorld().spawn(location, Sheep.class);
            } else if (type.equals("PIG")) {
                animal = Event.getPlayer().getWorld().spawn(location, Pig.class);
            } else if (type.equals("COW")) {
                animal = Event.getPlayer().getWorld().spawn(location, Cow.class);
            } else if (type.equals("CHICKEN")) {
                animal = Event.getPlayer().getWorld().spawn(location, Chicken.class);
            } else if (type.equals("MUSHROOM_COW")) {
                animal = Event.getPlayer().getWorld().spawn(location, MushroomCow.class);
            }

            if (animal == null) { return; } // Invalid animal type

            if (animal instanceof Tameable) {
                ((Tameable) animal).setOwner(Event.getPlayer());
            }
            if (!lore.get(1).substring(6).equals("null")) {
                animal.setCustomName(lore.get(1).substring(6));
            }
            animal.setAge(Integer.parseInt(lore.get(2).substring(5)));
            // Max health is set before health. Otherwise a stored health above the new animal's
            // default maximum would be refused.
            animal.setMaxHealth(Double.parseDouble(lore.get(4).substring(12)));
            animal.setHealth(Double.parseDouble(lore.get(3).substring(8)));
            animal.setBreed(Boolean.parseBoolean(lore.get(5).substring(11)));
            if (animal instanceof Horse) {
                ((Horse) animal).setJumpStrength(Double.parseDouble(lore.get(6).substring(14)));
                ((Horse) animal).setCarryingChest(Boolean.parseBoolean(lore.get(7).substring(16)));
                ((Horse) animal).setVariant(Variant.valueOf(lore.get(8).substring(9)));
                ((Horse) animal).setStyle(Style.valueOf(lore.get(9).substring(7)));
                ((Horse) animal).setColor(Color.valueOf(lore.get(10).substring(7)));
            } else if (animal instanceof Wolf) {
                ((Wolf) animal).setCollarColor(DyeColor.valueOf(lore.get(6).substring(8)));
            } else if (animal instanceof Ocelot) {
                ((Ocelot) animal).setCatType(Type.valueOf(lore.get(6).substring(6)));
            } else if (animal instanceof Sheep) {
                ((Sheep) animal).setColor(DyeColor.valueOf(lore.get(6).substring(7)));
                ((Sheep) animal).setSheared(Boolean.parseBoolean(lore.get(7).substring(9)));
            }

            // Use up the tag if not creative
            if (!(Event.getPlayer().getGameMode() == GameMode.CREATIVE)) {
                // Takes one tag from the held stack, or clears the hand when this was the last
                // one.
                if (Event.getPlayer().getItemInHand().getAmount() == 1) {
                    Event.getPlayer().setItemInHand(null);
                } else {
                    Event.getPlayer().getItemInHand().setAmount(Event.getPlayer().getItemInHand().getAmount() - 1);
                }

                Event.getPlayer().getWorld().playSound(Event.getPlayer().getLocation(), Sound.ITEM_BREAK, 100, 1);
            }
        }
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void InteractEntity(PlayerInteractEntityEvent Event) {
        if (Event.getPlayer() == null) { return; }
        Player player = Event.getPlayer();
        Entity target = Event.getRightClicked();

        // Any right-click on an entity while holding a filled tag is cancelled, so the filled tag
        // is never used as a normal name tag on that entity.
        if (player.getItemInHand().hasItemMeta() && player.getItemInHand().getItemMeta().hasDisplayName()) {
            if (player.getItemInHand().getItemMeta().getDisplayName().matches("AnimalTag")) {
                Event.setCancelled(true);
            }
        }

        if (player.isSneaking()) {
            // Store information in item
            if (player.getItemInHand() == null) { return; }
            // ItemStack equality also compares amount and meta. So only a stack of exactly one
            // name tag with no name, lore or enchantment can capture an animal, and a filled tag
            // is never overwritten.
            if (target instanceof Animals && player.getItemInHand().equals(new ItemStack(Material.NAME_TAG, 1))) {
                if (target instanceof Tameable) {
                    // An untamed wolf, ocelot or horse has no owner, so it fails this check too.
                    // Only the owner can capture a tameable animal.
                    if (((Tameable)target).getOwner() != player) { return; } // Only allow owner to modify information
                }

                Event.setCancelled(true);
                ItemMeta meta = player.getItemInHand().getItemMeta();
                // The enchantment only makes a filled tag look different from a plain one.
                meta.addEnchant(Enchantment.DIG_SPEED, 1, false);
                List<String> lore = new ArrayList<String>();

                // The order of these lines sets the indices Interact reads: 0 type, 1 name, 2 age,
                // 3 health, 4 max health, 5 breed, and 6 onward type-specific values. Each prefix
                // length must match the substring offset used there.
                lore.add("Animal: " + target.getType());
                lore.add("Name: " + ((Animals)target).getCustomName());
                lore.add("Age: " + ((Animals)target).getAge());
                lore.add("Health: " + ((Animals)target).getHealth());
                lore.add("Max health: " + ((Animals)target).getMaxHealth());
                lore.add("Can breed: " + ((Animals)target).canBreed());
                if (target instanceof Horse) {
                    lore.add("Jump strength: " + ((Horse)target).getJumpStrength());
                    lore.add("Carrying chest: " + ((Horse)target).isCarryingChest());
                    lore.add("Varient: " + ((Horse)target).getVariant());
                    lore.add("Style: " + ((Horse)target).getStyle());
                    lore.add("Color: " + ((Horse)target).getColor());
                    // The horse's inventory goes on the ground here, because the tag stores none
                    // of it.
                    dropInventory(((Horse)target).getInventory(), target);
                } else if (target instanceof Wolf) {
                    lore.add("Collar: " + ((Wolf)target).getCollarColor());
                } else if (target instanceof Ocelot) {
                    lore.add("Type: " + ((Ocelot)target).getCatType());
                } else if (target instanceof Sheep) {
                    lore.add("Color: " + ((Sheep)target).getColor());
                    lore.add("Sheared: " + ((Sheep)target).isSheared());
                }

                meta.setLore(lore);
                meta.setDisplayName("AnimalTag");

                // The animal is removed before the filled meta is put on the held tag, so the
                // animal now exists only as that lore.
                target.remove();
                player.getItemInHand().setItemMeta(meta);

                player.getWorld().playSound(player.getLocation(), Sound.ITEM_PICKUP, 100, 1);
            }

            if (target instanceof Horse) {
                if (((Horse)target).getOwner() == player) {
                    // A horse that is already undead or skeletal is left alone, and the held food
                    // is not used up.
                    if (((Horse)target).getVariant() == Variant.UNDEAD_HORSE || ((Horse)target).getVariant() == Variant.SKELETON_HORSE) {
                        return;
                    }

                    // isSimilar ignores the amount, so a stack of any size of plain rotten flesh
                    // or bones matches.
                    if (player.getItemInHand().isSimilar(new ItemStack(Material.ROTTEN_FLESH, 1)) || player.getItemInHand().isSimilar(new ItemStack(Material.BONE, 1))) {
                        Event.setCancelled(true);
                        // If survival remove item and chance to turn into undead or skeleton horse
                        if (player.getGameMode() != GameMode.CREATIVE) {
                            // Math.random() gives a value from 0 up to 1; times 200 and truncated,
                            // it is 0 only for values below 0.005, so there is a 1 in 200 chance.
                            if ((int) (Math.random() * 200) == 0) {
                                if (player.getItemInHand().isSimilar(new ItemStack(Material.ROTTEN_FLESH, 1))) {
                                    ((Horse)target).setVariant(Variant.UNDEAD_HORSE);
                                } else if (player.getItemInHand().isSimilar(new ItemStack(Material.BONE, 1))) {
                                    ((Horse)target).setVariant(Variant.SKELETON_HORSE);
                                }
                            }
                            // One item is used up on every feeding, whether or not the horse
                            // changed.
                            if (player.getItemInHand().getAmount() == 1) {
                                player.setItemInHand(null);
                            } else {
                                player.getItemInHand().setAmount(player.getItemInHand().getAmount() - 1);
                            }
                        } else {
                            // Turn into respective horse
                            if (player.getItemInHand().isSimilar(new ItemStack(Material.ROTTEN_FLESH, 1))) {
                                ((Horse)target).setVariant(Variant.UNDEAD_HORSE);
                            } else if (player.getItemInHand().isSimilar(new ItemStack(Material.BONE, 1))) {
                                ((Horse)target).setVariant(Variant.SKELETON_HORSE);
                            }
                        }
                    }
                }
            }
        }
    }
}
