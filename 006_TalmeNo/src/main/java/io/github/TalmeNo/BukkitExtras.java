/*
 * Lets players capture an animal into a name tag and release it again. It also adds a crafting
 * recipe for name tags, clears potion effects when a player dies, and turns owned horses undead or
 * skeletal when fed rotten flesh or bones. InteractEntity writes the animal's state into the tag's
 * lore as "Label: value" lines and removes the entity. Interact reads those lines back by fixed
 * character offsets to spawn and configure a copy, so the line order and label lengths written by
 * one must match the offsets read by the other. The display name "AnimalTag" marks a filled tag in
 * both handlers.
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
        // Without this registration none of the handlers below would receive events.
        getServer().getPluginManager().registerEvents(this, this);

        // Create a name tag
        ShapedRecipe nameTag = new ShapedRecipe(new ItemStack(Material.NAME_TAG, 1));
        // Spaces are empty grid slots, so string must sit one slot up and to the right of the
        // paper; the letters must match the keys set on the next two lines.
        nameTag.shape(new String[]{"  S", " P "});
        nameTag.setIngredient('S', Material.STRING);
        nameTag.setIngredient('P', Material.PAPER);
        getServer().addRecipe(nameTag);
    }

    public void onDisable() {

    }

    @EventHandler
    public void PlayerDeath(PlayerDeathEvent Event) {
        // The event can end here without touching effects when there is no entity or the player
        // has no active effects.
        if (Event.getEntity() == null) {
            return;
        }
        if (!(Event.getEntity() instanceof Player)) {
            return;
        }
        if (Event.getEntity().getActivePotionEffects().isEmpty()) {
            return;
        }
        // Each active effect is removed by its type.
        for (PotionEffect potion : Event.getEntity().getActivePotionEffects()) {
            Event.getEntity().removePotionEffect(potion.getType());
        }
    }

    /**
     * Drops every non-null slot at the entity's current location, so it must run while the entity
     * still exists.
     */
    public void dropInventory(Inventory inventory, Entity target) {
        for (ItemStack item : inventory.getContents()) {
            if (item != null) {
                target.getWorld().dropItemNaturally(target.getLocation(), item);
            }
        }
    }

    // Get speed of animal
    public Double getEntitySpeed(Entity entity) {
        // Casts through the craft wrapper to the server-side handle and reads the attribute
        // instance keyed by GenericAttributes.d; a non-living entity fails here with a
        // ClassCastException.
        AttributeInstance attributes = ((EntityInsentient) ((CraftLivingEntity) entity).getHandle()).getAttributeInstance(GenericAttributes.d);
        return attributes.getValue();
    }

    // Set speed of animal
    public void setEntitySpeed(Entity entity, Double speed) {
        // Writes to the same attribute that getEntitySpeed reads, so a value stored in the lore
        // comes back unchanged on release.
        AttributeInstance attributes = ((EntityInsentient) ((CraftLivingEntity) entity).getHandle()).getAttributeInstance(GenericAttributes.d);
        attributes.setValue(speed);
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void Interact(PlayerInteractEvent Event) {
        if (Event.getItem() == null) {
            return;
        }
        if (!Event.getItem().hasItemMeta()) {
            return;
        }
        if (!Event.getItem().getItemMeta().hasDisplayName()) {
            return;
        }
        // Only right clicks on a block go past this point, which is why getClickedBlock below can
        // be used without a null check.
        if (Event.getAction().name() != "RIGHT_CLICK_BLOCK") {
            return;
        }
        // The pattern has no special characters, so matches here means the whole display name is
        // exactly AnimalTag.
        if (Event.getItem().getType() == Material.NAME_TAG && Event.getItem().getItemMeta().getDisplayName().matches("AnimalTag")) {
            ItemMeta meta = Event.getItem().getItemMeta();
            List<String> lore = meta.getLore();
            // InteractEntity always writes at least seven lines (indices 0 to 6); lines past index
            // 6 for specific animals are not checked here, and a missing one ends in the catch
            // below.
            if (lore == null || lore.size() < 7 || lore.get(0) == null || !lore.get(0).startsWith("Animal: ")) {
                return;
            }
            // 8 is the length of "Animal: ", so "Animal: MUSHROOM_COW" gives "MUSHROOM_COW", the
            // entity type name written at capture.
            String type = lore.get(0).substring(8).toUpperCase();

            // Create animals
            Location location = Event.getClickedBlock().getLocation().add(new Vector(0, 2, 0));
            // The spawn point is the clicked block's corner raised two blocks: a block at (10, 64,
            // -5) gives (10, 66, -5).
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
            // A type not listed leaves animal null, and the tag is kept unchanged.
            if (animal == null) {
                return;
            }

            // Set owner
            if (animal instanceof Tameable) {
                ((Tameable) animal).setOwner(Event.getPlayer());
            }

            // Any bad index, substring, number or enum name in the lore throws a RuntimeException
            // caught below.
            try {
                // Set name
                if (!lore.get(1).substring(6).equals("null")) {
                    // Concatenating an unset custom name writes the text "null", so that value
                    // means the animal had no name.
                    animal.setCustomName(lore.get(1).substring(6));
                }

                // Set data
                animal.setAge(Integer.parseInt(lore.get(2).substring(5)));
                // Max health is set before health because setHealth rejects a value above the
                // current maximum, e.g. restoring 30.0 health on an animal whose default max is
                // 20.0.
                animal.setMaxHealth(Double.parseDouble(lore.get(4).substring(12)));
                animal.setHealth(Double.parseDouble(lore.get(3).substring(8)));
                // Offset 7 skips "Speed: "; the parsed value goes back through the same attribute
                // it was read from.
                setEntitySpeed(animal, Double.parseDouble(lore.get(5).substring(7)));
                // Offset 11 skips "Can breed: "; parseBoolean yields false for any text other than
                // "true".
                animal.setBreed(Boolean.parseBoolean(lore.get(6).substring(11)));

                // Set specific info
                if (animal instanceof Horse) {
                    ((Horse) animal).setJumpStrength(Double.parseDouble(lore.get(7).substring(14)));
                    ((Horse) animal).setCarryingChest(Boolean.parseBoolean(lore.get(8).substring(16)));
                    ((Horse) animal).setVariant(Horse.Variant.valueOf(lore.get(9).substring(9)));
                    ((Horse) animal).setStyle(Horse.Style.valueOf(lore.get(10).substring(7)));
                    ((Horse) animal).setColor(Horse.Color.valueOf(lore.get(11).substring(7)));
                } else if (animal instanceof Wolf) {
                    ((Wolf) animal).setCollarColor(DyeColor.valueOf(lore.get(7).substring(8)));
                } else if (animal instanceof Ocelot) {
                    ((Ocelot) animal).setCatType(Ocelot.Type.valueOf(lore.get(7).substring(6)));
                } else if (animal instanceof Sheep) {
                    ((Sheep) animal).setColor(DyeColor.valueOf(lore.get(7).substring(7)));
                    ((Sheep) animal).setSheared(Boolean.parseBoolean(lore.get(8).substring(9)));
                }
            } catch (RuntimeException e) {
                // The half-configured animal is removed, and returning here skips consuming the
                // tag, so the player keeps the stored data.
                animal.remove();
                return;
            }

            // Remove item from player if not in creative mode
            if (Event.getPlayer().getGameMode() != GameMode.CREATIVE) {
                // One tag is used up: the slot is cleared when it was the last one, otherwise the
                // stack shrinks by one.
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
        // player and target are read once and reused for every check below.
        if (Event.getPlayer() == null) {
            return;
        }
        Player player = Event.getPlayer();
        Entity target = Event.getRightClicked();

        // Keep a filled tag from being used on the clicked entity
        if (player.getItemInHand().hasItemMeta() && player.getItemInHand().getItemMeta().hasDisplayName()) {
            // Cancelling stops the normal right-click use of a filled tag on any entity, whether
            // or not the player is sneaking.
            if (player.getItemInHand().getItemMeta().getDisplayName().matches("AnimalTag")) {
                Event.setCancelled(true);
            }
        }

        // Capturing and horse conversion both need the player to be sneaking.
        if (player.isSneaking()) {
            if (player.getItemInHand() == null) {
                return;
            }

            // Stores animal in name tag
            if (target instanceof Animals && player.getItemInHand().equals(new ItemStack(Material.NAME_TAG, 1))) {
                // Do not allow stealing other players' animals
                if (target instanceof Tameable && ((Tameable) target).getOwner() != player) {
                    // An untamed tameable animal has no owner, so it also fails this test and
                    // cannot be captured.
                    return;
                }
                // Cancelling keeps the plain name tag from also acting on the entity as usual.
                Event.setCancelled(true);

                ItemMeta meta = player.getItemInHand().getItemMeta();
                // The enchantment is added through the item meta, so it is stored together with
                // the lore.
                meta.addEnchant(Enchantment.DIG_SPEED, 1, false);
                List<String> lore = new ArrayList<String>();

                // Write animal information
                lore.add("Animal: " + target.getType());
                lore.add("Name: " + ((Animals) target).getCustomName());
                lore.add("Age: " + ((Animals) target).getAge());
                lore.add("Health: " + ((Animals) target).getHealth());
                lore.add("Max health: " + ((Animals) target).getMaxHealth());
                // Speed is read from the server handle because this Bukkit API has no speed
                // getter.
                lore.add("Speed: " + getEntitySpeed(target));
                lore.add("Can breed: " + ((Animals) target).canBreed());

                // Write specific animal information
                if (target instanceof Horse) {
                    // Horse-specific lines start at index 7, after the seven shared lines.
                    lore.add("Jump strength: " + ((Horse) target).getJumpStrength());
                    lore.add("Carrying chest: " + ((Horse) target).isCarryingChest());
                    lore.add("Varient: " + ((Horse) target).getVariant());
                    lore.add("Style: " + ((Horse) target).getStyle());
                    lore.add("Color: " + ((Horse) target).getColor());
                    // The lore does not record inventory contents, so saddle, armour and chest
                    // items are dropped before the horse is removed.
                    dropInventory(((Horse) target).getInventory(), target); // Drop armour, chest, gear
                } else if (target instanceof Wolf) {
                    // The collar colour is stored at index 7 for wolves.
                    lore.add("Collar: " + ((Wolf) target).getCollarColor());
                } else if (target instanceof Ocelot) {
                    lore.add("Type: " + ((Ocelot) target).getCatType());
                } else if (target instanceof Sheep) {
                    // For sheep, colour goes to index 7 and sheared state to index 8.
                    lore.add("Color: " + ((Sheep) target).getColor());
                    lore.add("Sheared: " + ((Sheep) target).isSheared());
                }

                meta.setLore(lore);
                meta.setDisplayName("AnimalTag");
                // The entity is removed so the filled tag holds the only copy of the animal.
                target.remove();
                // The updated meta only takes effect once it is set back on the held item.
                player.getItemInHand().setItemMeta(meta);
                player.getWorld().playSound(player.getLocation(), Sound.ITEM_PICKUP, 100, 1);
            }

            // Make horses undead or skeleton
            if (target instanceof Horse && ((Horse) target).getOwner() == player) {
                // A horse that is already converted returns here without cancelling the event or
                // using up the item.
                if (((Horse) target).getVariant() == Horse.Variant.UNDEAD_HORSE || ((Horse) target).getVariant() == Horse.Variant.SKELETON_HORSE) {
                    return;
                }
                // isSimilar ignores amount, so a stack of any size of rotten flesh or bone
                // qualifies.
                if (player.getItemInHand().isSimilar(new ItemStack(Material.ROTTEN_FLESH, 1)) || player.getItemInHand().isSimilar(new ItemStack(Material.BONE, 1))) {
                    Event.setCancelled(true);
                    if (player.getGameMode() != GameMode.CREATIVE) {
                        // Small random chance to convert the horse
                        if ((int) (Math.random() * 200) == 0) {
                            // Math.random() * 200 truncated gives 0 to 199, so conversion happens
                            // with a chance of 1 in 200.
                            if (player.getItemInHand().isSimilar(new ItemStack(Material.ROTTEN_FLESH, 1))) {
                                ((Horse) target).setVariant(Horse.Variant.UNDEAD_HORSE);
                            } else if (player.getItemInHand().isSimilar(new ItemStack(Material.BONE, 1))) {
                                ((Horse) target).setVariant(Horse.Variant.SKELETON_HORSE);
                            }
                        }
                        // In survival, one item is used up on every attempt, whether or not the
                        // conversion happened.
                        if (player.getItemInHand().getAmount() == 1) {
                            player.setItemInHand(null);
                        } else {
                            player.getItemInHand().setAmount(player.getItemInHand().getAmount() - 1);
                        }
                    } else {
                        // In creative mode the horse always converts and no item is used up.
                        if (player.getItemInHand().isSimilar(new ItemStack(Material.ROTTEN_FLESH, 1))) {
                            ((Horse) target).setVariant(Horse.Variant.UNDEAD_HORSE);
                        } else if (player.getItemInHand().isSimilar(new ItemStack(Material.BONE, 1))) {
                            ((Horse) target).setVariant(Horse.Variant.SKELETON_HORSE);
                        }
                    }
                }
            }
        }
    }

}
