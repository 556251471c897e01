package io.github.TalmeNo;

import io.github.elitejynx.BukkitProtect.BukkitProtect;
import io.github.elitejynx.BukkitProtect.ProtectionZone;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class BukkitExtras extends JavaPlugin implements Listener

{
	/**
	 * Default used until onEnable reads the ElevatorBlock config value.
	 */
	Material elevatorBlock = Material.LAPIS_BLOCK;

	ItemStack wandOfTrading = new ItemStack(Material.STICK);
	/**
	 * Data value 15 of INK_SACK is the bone meal item; isSimilar and containsAtLeast compare
	 * against this stack.
	 */
	ItemStack BONE_MEAL = new ItemStack(Material.INK_SACK, 1, (short) 15);

	//Creating predefined in-game items as wands
	public void createWands() {
		// The enchant plus display name mark the wand; Interact checks both before treating a
		// stick as a wand.
		ItemMeta wandMeta = wandOfTrading.getItemMeta();
		wandMeta.setDisplayName("Wand of Trading");
		wandMeta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1, false);
		wandOfTrading.setItemMeta(wandMeta);
	}

	@Override
	public void onEnable() {
		//Registers events
		getServer().getPluginManager().registerEvents(this, this);

		//Adds a crafting recipe for a nametag from string and a piece of paper
		ShapelessRecipe NameTagRecipe = new ShapelessRecipe(new ItemStack(Material.NAME_TAG, 1));
		NameTagRecipe.addIngredient(Material.STRING);
		NameTagRecipe.addIngredient(Material.PAPER);
		getServer().addRecipe(NameTagRecipe);

		//Adds a crafting recipe for book from written book
		ShapelessRecipe BookRecipe = new ShapelessRecipe(new ItemStack(Material.BOOK, 1));
		BookRecipe.addIngredient(Material.WRITTEN_BOOK);
		getServer().addRecipe(BookRecipe);

		//Adds a crafting recipe for a saddle from leather, string, iron
		ShapedRecipe SaddleRecipe = new ShapedRecipe(new ItemStack(Material.SADDLE));
		SaddleRecipe.shape(new String[] { "LLL", "S S", "I I" });
		SaddleRecipe.setIngredient('L', Material.LEATHER);
		SaddleRecipe.setIngredient('S', Material.STRING);
		SaddleRecipe.setIngredient('I', Material.IRON_INGOT);
		getServer().addRecipe(SaddleRecipe);

		//Wand creation and registering crafting recipes
		createWands();

		//Adds a crafting recipe for a wand of trading from stick, emerald, glass
		ShapedRecipe TradingWandRecipe = new ShapedRecipe(wandOfTrading);
		TradingWandRecipe.shape(new String[] { "  G", " S ", "E  " });
		TradingWandRecipe.setIngredient('G', Material.GLASS);
		TradingWandRecipe.setIngredient('S', Material.STICK);
		TradingWandRecipe.setIngredient('E', Material.EMERALD);
		getServer().addRecipe(TradingWandRecipe);

		//Load config
		saveDefaultConfig();
		// Config text such as "lapis block" becomes the enum name "LAPIS_BLOCK". Material.getMaterial
		// gives null for an unknown name, which keeps the default.
		String ElevatorBlockString = getConfig().getString("ElevatorBlock").toUpperCase().replace(" ", "_");
		if (Material.getMaterial(ElevatorBlockString) != null)
		{
			elevatorBlock = Material.getMaterial(ElevatorBlockString);
		}


		new Updater(this, 69062, getFile(), Updater.UpdateType.DEFAULT, false);
	}

	@Override
	public void onDisable() {}

	//Checking permissions
	public boolean playerCanUse(Player player, Location loc) {
		// With no BukkitProtect enabled, every player may use and build anywhere.
		if (getServer().getPluginManager().isPluginEnabled("BukkitProtect"))
		{

			ProtectionZone Prot = null;
			// Null means loc is not inside any protection zone, so access is allowed.
			Prot = BukkitProtect.Plugin.isInsideProtection(loc);
			if (Prot != null)
			{
				if (!Prot.canUseOther(player.getName()))
				{
					return false;
				}
			}
			return true;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Same as playerCanUse, but asks the zone about block changes (canUseBlock) rather than use.
	 */
	public boolean playerCanBuild(Player player, Location loc) {
		if (getServer().getPluginManager().isPluginEnabled("BukkitProtect"))
		{

			ProtectionZone Prot = null;
			Prot = BukkitProtect.Plugin.isInsideProtection(loc);
			if (Prot != null)
			{
				if (!Prot.canUseBlock(player.getName()))
				{
					return false;
				}
			}
			return true;
		}
		else
		{
			return true;
		}
	}

	//Efficent harvest
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void onBlockBreak(BlockBreakEvent Event)
	{
		// Hoe harvesting replaces the normal break only when the player holds this permission.
		if (!Event.getPlayer().hasPermission("bukkitextras.efficentharvest")) return;

		Block block = Event.getBlock();
		Player player = Event.getPlayer();

		Material blocktype = block.getType();
		ItemStack item = player.getItemInHand();

		//Handle crop breaking
		if (ItemUtil.isA(blocktype, "Crop"))
		{
			//Make sure we are holding a hoe
			if (!ItemUtil.isA(player.getItemInHand().getType(), "Hoe")) return;

			//If creative nothing happens here
			if (player.getGameMode() == GameMode.CREATIVE) return;

			//Cancel normal event
			Event.setCancelled(true);

			//Harvest all the crops nearby
			for (int i = 0; i < 9; i++)
			{
				//Get location of crop
				Location loc = block.getLocation();
				BlockUtil.addLoc(loc, i);
				Block cropblock = loc.getBlock();

				//Check if player can build here
				if (!playerCanBuild(player, cropblock.getLocation())) continue;

				//Make sure the block is a crop
				if (!ItemUtil.isA(cropblock.getType(), "Crop")) continue;

				//Only harvest if crop is mature
				if (cropblock.getData() != 7) continue;

				//Grab the type of crop being broke
				Material cropblocktype = cropblock.getType();

				//Drop crop
				cropblock.breakNaturally(item);

				//Replant
				cropblock.setType(cropblocktype);
				// Replant at stage 1, not 0.
				cropblock.setData((byte)1);

				// The hoe takes one point of wear per crop harvested, so up to 9 per break.
				PlayerUtil.damageItem(player, item, player.getInventory().getHeldItemSlot());
			}
			return;
		}
	}

	//Crouch elevators
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void PlayerSneak(PlayerToggleSneakEvent Event) {
		Player player = Event.getPlayer();
		if(Event.isSneaking()) {
			if (!Event.getPlayer().hasPermission("bukkitextras.elevators")) return;

			//Check if elevator block is below them
			Block block = player.getLocation().getBlock().getRelative(BlockFace.DOWN);

			// The protection check is on the elevator block under the player, not on the
			// destination.
			if (!playerCanUse(player, block.getLocation())) return;
			if (block.getType() == elevatorBlock)
			{
				// Searching down (-1) from the player's feet finds the next elevator block below
				// with two free blocks over it.
				Block airblock = BlockUtil.findNearest(player.getLocation(), elevatorBlock, -1);
				if (airblock != null)
				{
					float yaw = player.getLocation().getYaw();
					float pitch = player.getLocation().getPitch();

					// Centre of the block, one up, so the player stands on top of the elevator
					// block; yaw and pitch are kept so the view does not turn.
					Location location = airblock.getLocation().add(new Vector(0.5D, 1, 0.5D));
					location.setYaw(yaw);
					location.setPitch(pitch);

					player.teleport(location);
					player.getWorld().playSound(airblock.getLocation(), Sound.ENDERMAN_TELEPORT, 0.5F, 1.0F);
					player.getWorld().playEffect(airblock.getLocation().add(0, 1, 0), Effect.ENDER_SIGNAL, 1);
					player.getWorld().playEffect(block.getLocation().add(0, 1, 0), Effect.ENDER_SIGNAL, 1);
				}
			}
		}
	}

	//Jump elevators
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void PlayerJump(PlayerMoveEvent Event) {
		Player player = Event.getPlayer();

		if (!Event.getPlayer().hasPermission("bukkitextras.elevators")) return;

		// Subtract from a copy so Event.getTo() stays. Upward movement over 0.4 per move counts
		// as a jump.
		Location subloc = Event.getTo().clone().subtract(Event.getFrom());
		if (subloc.getY() > 0.4D)
		{
			//Check if elevator block is below them
			Block block = player.getLocation().getBlock().getRelative(BlockFace.DOWN);

			if (!playerCanUse(player, block.getLocation())) return;
			if (block.getType() == elevatorBlock)
			{
				Block airblock = BlockUtil.findNearest(player.getLocation(), elevatorBlock , 1);
				if (airblock != null)
				{
					float yaw = player.getLocation().getYaw();
					float pitch = player.getLocation().getPitch();
					Location location = airblock.getLocation().add(new Vector(0.5D, 1, 0.5D));
					location.setYaw(yaw);
					location.setPitch(pitch);

					player.teleport(location);
					player.getWorld().playSound(airblock.getLocation(), Sound.ENDERMAN_TELEPORT, 0.5F, 1.0F);
					player.getWorld().playEffect(airblock.getLocation().add(0, 1, 0), Effect.ENDER_SIGNAL, 1);
					player.getWorld().playEffect(block.getLocation().add(0, 1, 0), Effect.ENDER_SIGNAL, 1);
				}
			}
		}
	}

	//Block interact event
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void Interact(PlayerInteractEvent Event) {
		if (Event.getItem() == null) return;
		// Compares by reference; this works only because enum name() returns the same interned
		// constant string.
		if (Event.getAction().name() != "RIGHT_CLICK_BLOCK") return;

		Block block = Event.getClickedBlock();
		Player player = Event.getPlayer();

		Material blocktype = block.getType();
		ItemStack item = Event.getItem();

		//Handle hoe powered bonemeal and planting
		if (ItemUtil.isA(player.getItemInHand().getType(), "Hoe"))
		{
			if (!Event.getPlayer().hasPermission("bukkitextras.efficentharvest")) return;

			//Handle crop growing
			if (ItemUtil.isA(blocktype, "GrowCrop"))
			{
				//Grow all the crops nearby
				for (int i = 0; i < 9; i++)
				{
					//Get location of crop
					Location loc = block.getLocation();
					BlockUtil.addLoc(loc, i);
					Block cropblock = loc.getBlock();

					//Check if player can build here
					if (!playerCanBuild(player, cropblock.getLocation())) continue;

					//Make sure can grow blocks and has some growing to do
					if (!ItemUtil.isA(cropblock.getType(), "GrowCrop")) continue;
					// Crops already at stage 7 cost nothing and are skipped.
					if (cropblock.getData() == 7) continue;
					//Bonemealuse is determined by how much growing it needs to do
					int bonemealuse = (int)Math.round((7 - cropblock.getData()) / 5 + 0.5);

					if (player.getGameMode() == GameMode.CREATIVE)
					{
						cropblock.setData((byte)7);
					}
					else
					{
						//Make sure player has enough bonemeal to grow it this much
						if (player.getInventory().containsAtLeast(BONE_MEAL, bonemealuse))
						{
							PlayerUtil.removeItem(player, BONE_MEAL, bonemealuse);

							cropblock.setData((byte)7);
						}
					}
				}
			}

			//Handle hoe planting on soil
			else if (blocktype == Material.SOIL)
			{
				//Plant on all the soil nearby
				for (int i = 0; i < 9; i++)
				{
					//Get location of soil
					Location loc = block.getLocation();
					BlockUtil.addLoc(loc, i);
					Block cropblock = loc.getBlock();

					//Check if player can build here
					if (!playerCanBuild(player, cropblock.getLocation())) continue;

					//Make sure the block is soil
					if (cropblock.getType() != Material.SOIL) continue;

					PlayerInventory inventory = player.getInventory();
					//Seeds are taken from the slot after the held one
					int itemslot = inventory.getHeldItemSlot() + 1;
					ItemStack seeditem = inventory.getItem(itemslot);

					//Get location above
					Location airloc = BlockUtil.getAbove(loc);
					Block airblock = airloc.getBlock();

					//Only plant if space above and itemstack is seed
					if (airblock.isEmpty() && seeditem != null && ItemUtil.isA(seeditem.getType(), "Seed"))
					{
						//If player isn't in creative, remove seed item on use
						if (player.getGameMode() != GameMode.CREATIVE)
						{
							// The seed is taken before the material is checked, so an item with no
							// plant block is still used up.
							PlayerUtil.removeItem(player, seeditem, 1);
						}

						//Get the material to plant and plant it
						Material material = BlockUtil.getBlockFromItem(seeditem.getType());
						if (material != null)
						{
							airblock.setType(material);
						}
					}
				}
			}
		}

		//Check bonemeal for growing lillies
		if (item.isSimilar(BONE_MEAL))
		{
			if (!player.hasPermission("bukkitextras.growlilies")) return;

			//Check if it is a water lily
			if (block.getType() == Material.WATER_LILY && playerCanBuild(player, block.getLocation()))
			{
				//Loop 4 times
				for (int i = 0; i < 4; i++)
				{
					//Chance to grow
					if (Math.round(Math.random() * 2) == 0)
					{
						// The offset is up to 5 blocks each way in x and z at the same height; a
						// lily is placed only on an empty block over still water.
						Location loc = block.getLocation().add(Math.random() * 10 - 5, 0, Math.random() * 10 - 5);
						Location spreadloc = BlockUtil.getBelow(loc);

						//Check that has space above it and is on water
						if (loc.getBlock().isEmpty() && spreadloc.getBlock().getType() == Material.STATIONARY_WATER)
						{
							//Check permissions
							if (!playerCanBuild(player, loc)) continue;

							//Grow a lily if valid place
							loc.getBlock().setType(Material.WATER_LILY);
						}
					}
				}

				//Removing item
				PlayerUtil.removeOneOf(player);

				player.getWorld().playSound(block.getLocation(), Sound.DIG_GRASS, 0.5F, 1.0F);
			}
			return;
		}

		//If no item meta, return
		if (!item.hasItemMeta()) return;
		//If no display name on item, return
		if (!item.getItemMeta().hasDisplayName()) return;
		//If no enchants, return
		if (!item.containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL)) return;

		// matches() takes a regex; this name has no special characters, so it acts as an exact
		// match.
		if(item.getItemMeta().getDisplayName().matches("Wand of Trading") && item.getType() == Material.STICK)
		{
			if (!player.hasPermission("bukkitextras.wandoftrading")) return;

			if (player.isSneaking())
			{
				WandOfTrading.SetTrade(block, item, player);
			}
			else
			{
				WandOfTrading.DoTrade(block, item, player);
			}
		}
		if (item.getItemMeta().getDisplayName().matches("AnimalTag"))
		{
			if (!player.hasPermission("bukkitextras.nametaganimals")) return;

			AnimalTag.Release(item, Event.getClickedBlock(), player);
		}
	}


	//Entity interact events
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void InteractEntity(PlayerInteractEntityEvent Event)
	{
		//If no player, return
		if (Event.getPlayer() == null) return;

		Player player = Event.getPlayer();
		//Grab who was right clicked
		Entity entity = Event.getRightClicked();
		//Grab item in hand
		ItemStack itemInHand = player.getItemInHand();

		//If the item is an animal tag, cancel the event
		if (player.getItemInHand().hasItemMeta() && itemInHand.getItemMeta().hasDisplayName() && itemInHand.getItemMeta().getDisplayName().matches("AnimalTag"))
		{
			// A tag renamed to "AnimalTag" is cancelled so it does not rename the entity; capture
			// and release handle it.
			Event.setCancelled(true); //The tag shouldn't name animals
		}

		//If player is crouching with item in hand
		if (player.isSneaking())
		{
			if (player.getItemInHand() == null) return;

			//Check if is an animal or villager
			if (entity instanceof Animals|| entity instanceof Villager)
			{

				//If right clicked with a name tag
				if (itemInHand.equals(new ItemStack(Material.NAME_TAG)))
				{
					if (!player.hasPermission("bukkitextras.nametaganimals")) return;

					//If Wolf or pet, make sure it's tamed by player
					if (entity instanceof Tameable && ((Tameable) entity).getOwner() != player) return;
					Event.setCancelled(true);

					//Cancel event and capture animal
					AnimalTag.Capture(entity, player);
				}
				//If right clicked with a book
				else if (itemInHand.isSimilar(new ItemStack(Material.BOOK)))
				{
					if (!player.hasPermission("bukkitextras.readanimals")) return;

					Event.setCancelled(true);
					AnimalTag.Read(entity, player);
				}
			}

			//Special cases for horses, zombie and skeleton horses
			if (entity instanceof Horse)
			{
				//Only run if the horse is not a zombie or skeleton one
				if (((Horse)entity).getVariant() == Horse.Variant.UNDEAD_HORSE || ((Horse)entity).getVariant() == Horse.Variant.SKELETON_HORSE) return;
				if (!player.hasPermission("bukkitextras.specialhorses")) return;

				//If right clicked with rotten flesh or bone try and make it undead or skeletal
				if (itemInHand.isSimilar(new ItemStack(Material.ROTTEN_FLESH)) || itemInHand.isSimilar(new ItemStack(Material.BONE)))
				{
					Event.setCancelled(true);

					//Removing item
					PlayerUtil.removeOneOf(Event.getPlayer());

					//If not creative have 1 in 200 chance to become undead
					if (player.getGameMode() != GameMode.CREATIVE)
					{
						if ((int) (Math.random() * 200) == 0)
						{
							//Try to make it undead or skeletal depending on the item used
							if (itemInHand.isSimilar(new ItemStack(Material.ROTTEN_FLESH)))
							{
								((Horse)entity).setVariant(Horse.Variant.UNDEAD_HORSE);
							}
							else if(itemInHand.isSimilar(new ItemStack(Material.BONE)))
							{
								((Horse)entity).setVariant(Horse.Variant.SKELETON_HORSE);
							}
						}
					}
					else
					{
						if (itemInHand.isSimilar(new ItemStack(Material.ROTTEN_FLESH)))
						{
							((Horse)entity).setVariant(Horse.Variant.UNDEAD_HORSE);
						}
						else if(itemInHand.isSimilar(new ItemStack(Material.BONE)))
						{
							((Horse)entity).setVariant(Horse.Variant.SKELETON_HORSE);
						}
					}
				}
			}
		}
	}
}
