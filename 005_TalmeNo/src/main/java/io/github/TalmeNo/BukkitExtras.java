/*
 * Adds gameplay extras to a Bukkit server and registers itself as the listener for all of its own
 * event handlers. On enable it adds name tag, saddle and trading-wand recipes, registers custom
 * enchants, reads the elevator block from the config and, when BukkitProtect is enabled, adds
 * three extra user types. The handlers then route work to helper classes: enchanting, pig
 * breeding, block breaking with hoes or custom enchants, elevator movement, and block or entity
 * interactions with wands, tags, books and horses. Every protection check goes through
 * playerCanUse, which defers to BukkitProtect zones only when that plugin is enabled and otherwise
 * allows the action.
 */
package io.github.TalmeNo;

import io.github.elitejynx.BukkitProtect.BukkitProtect;
import io.github.elitejynx.BukkitProtect.ProtectionZone;
import io.github.elitejynx.BukkitProtect.UserType;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

// Features: Bukkit Extras, Wand Of Trading, Elevators, Custom Enchants
// Config: ElevatorBlock (the block type that is treated as an elevator)

public class BukkitExtras extends JavaPlugin implements Listener {
	
	/**
	 * Compared with the block under the player's feet in the sneak and move handlers; onEnable
	 * replaces it only when the configured name resolves to a Material.
	 */
	Material elevatorBlock = Material.LAPIS_BLOCK;
	
	/**
	 * Shared template stack: createWands gives it its name and marker enchant before it becomes
	 * the recipe result. Interact recognises a wand by display name, stick type and that enchant,
	 * not by equality with this stack.
	 */
	ItemStack wandOfTrading = new ItemStack(Material.STICK);
	
	/**
	 * Ink sack with durability 15; Interact compares with isSimilar, so the held stack's amount
	 * does not matter.
	 */
	ItemStack BONE_MEAL = new ItemStack(Material.INK_SACK, 1, (short) 15);
	
	/**
	 * Assigned in onEnable, so it stays null until the plugin has been enabled.
	 */
	public static BukkitExtras Plugin;
	

	/**
	 * Mutates the shared wandOfTrading meta, so it must run before that stack is used as a recipe
	 * result. The level-1 Protection enchant serves only as the marker checked in Interact.
	 */
	public void createWands() {
		final ItemMeta itemMeta = wandOfTrading.getItemMeta();
		
		itemMeta.setDisplayName("Wand of Trading");
		itemMeta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1, false);
		wandOfTrading.setItemMeta(itemMeta);
	}
	
	
	
	/**
	 * Order matters here: listeners are registered first, and createWands runs before the
	 * trading-wand recipe copies wandOfTrading.
	 */
	public void onEnable() {
		Plugin = this;
		getServer().getPluginManager().registerEvents(this, this);
		
		// Shapeless, so the string and paper may sit anywhere in the grid.
		ShapelessRecipe nameTag = new ShapelessRecipe(new ItemStack(Material.NAME_TAG, 1));
		nameTag.addIngredient(Material.STRING);
		nameTag.addIngredient(Material.PAPER);
		getServer().addRecipe(nameTag);
		
		ShapedRecipe saddle = new ShapedRecipe(new ItemStack(Material.SADDLE));
		// Rows run top to bottom: three leather, then string in the two side slots, then iron in
		// the two side slots; spaces are empty slots.
		saddle.shape("LLL", "S S", "I I");
		saddle.setIngredient('L', Material.LEATHER);
		saddle.setIngredient('S', Material.STRING);
		saddle.setIngredient('I', Material.IRON_INGOT);
		getServer().addRecipe(saddle);
		
		createWands();
		
		ShapedRecipe tradingWand = new ShapedRecipe(wandOfTrading);
		// Diagonal: glass top right, stick in the centre, emerald bottom left.
		tradingWand.shape("  G", " S ", "E  ");
		tradingWand.setIngredient('G', Material.GLASS);
		tradingWand.setIngredient('S', Material.STICK);
		tradingWand.setIngredient('E', Material.EMERALD);		
		getServer().addRecipe(tradingWand);
		
		CustomEnchant.registerEnchantment("Feller", "Axe", 30, 15, 4);
		CustomEnchant.registerEnchantment("Fiery", "Pickaxe", 20, 30, 1);
		// Fiery is registered once per tool kind, for pickaxes and for shovels.
		CustomEnchant.registerEnchantment("Fiery", "Shovel", 20, 30, 1);
		CustomEnchant.registerEnchantment("Magnet", "Tool", 20, 20, 1);
		
		saveDefaultConfig();
		// The name is normalised before lookup, so a value such as "lapis block" becomes
		// "LAPIS_BLOCK".
		String elevatorConfig = getConfig().getString("ElevatorBlock").toUpperCase().replace(" ", "_");
		try {
			// Material.valueOf throws IllegalArgumentException for an unknown name, and the catch
			// below then leaves the default in place.
			if (Material.valueOf(elevatorConfig) != null) { elevatorBlock = Material.valueOf(elevatorConfig); }
		} catch (IllegalArgumentException e) {
			// Unknown block name, keep the default elevator block
		}
		
		new Updater(this, 69062, getFile(), Updater.UpdateType.DEFAULT, false);
		
		// These three names are the ones playerCanFarm, playerCanBrew and playerCanTrade pass to
		// playerCanUse.
		if (getServer().getPluginManager().isPluginEnabled("BukkitProtect")) {
			BukkitProtect.Plugin.addUserType(new UserType("Farmer", "Allows the use of hoes", Material.HAY_BLOCK, 1, false));
			BukkitProtect.Plugin.addUserType(new UserType("Brewer", "Allows the use of brewing stands and adjacent chests", Material.SOUL_SAND, 1, false));
			BukkitProtect.Plugin.addUserType(new UserType("Trader", "Allows the use of villagers", Material.EMERALD_BLOCK, 1, false));
		}
	}
		
	/**
	 * Returns true whenever BukkitProtect is disabled. Otherwise it returns false for an
	 * unparsable type name and true outside every zone. Inside a zone it returns true only if the
	 * player holds that type there.
	 */
	public boolean playerCanUse(Player player, String Type, Location location) {
		//Checks if the plugin exists, if player does not have specific permission causes action to be cancelled
		if (getServer().getPluginManager().isPluginEnabled("BukkitProtect")) {
			ProtectionZone zone = BukkitProtect.Plugin.isInsideProtection(location);
			if (io.github.elitejynx.BukkitProtect.Util.parseUserType(Type) == null) { return false; } //Unparsable usertype, deny
			if (zone != null && !zone.userHasType(player.getName(), io.github.elitejynx.BukkitProtect.Util.parseUserType(Type))) { //Checks if player has that user type in the zone
				return false;
			}
			return true;
		} else {
			return true;
		}
	}
	
	public boolean playerCanBuild(Player player, Location location) {
		return playerCanUse(player, "BuildBlocks", location);
	}
	public boolean playerCanAccess(Player player, Location location) {
		return playerCanUse(player, "Access", location);
	}
	public boolean playerCanUseBlocks(Player player, Location location) {
		return playerCanUse(player, "UseBlocks", location);
	}
	
	/**
	 * Either type suffices: a player who may build in a zone may also farm there without the
	 * Farmer type.
	 */
	public boolean playerCanFarm(Player player, Location location) {
		if (!playerCanUse(player, "Farmer", location) && !playerCanUse(player, "BuildBlocks", location)) { return false; }	
		return true;
	}
	
	/**
	 * Either Brewer or UseBlocks grants brewing access.
	 */
	public boolean playerCanBrew(Player player, Location location) {
		if (!playerCanUse(player, "Brewer", location) && !playerCanUse(player, "UseBlocks", location)) { return false; }	
		return true;
	}
	
	/**
	 * Either Trader or Entities grants trading with villagers.
	 */
	public boolean playerCanTrade(Player player, Location location) {
		if (!playerCanUse(player, "Trader", location) && !playerCanUse(player, "Entities", location)) { return false; }	
		return true;
	}
	
	/*
	 * Enchanting adds the custom enchants:
	 * Feller
	 * Fiery
	 * Magnet
	 */
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void EnchantItem(EnchantItemEvent Event) {
		// The enchanting player, the item and the level cost are all handed to CustomEnchant,
		// which decides what to add.
		CustomEnchant.addCustomEnchants(Event.getEnchanter(), Event.getItem(), Event.getExpLevelCost());
	}
	
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void CreatureSpawn(CreatureSpawnEvent Event) {		
		LivingEntity creature = Event.getEntity();
		// Only breeding spawns are affected; natural and other spawn reasons pass through
		// untouched.
		if (Event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.BREEDING) {
			if (creature.getType() == EntityType.PIG) {
				// The bound is redrawn on every check. Pass i runs only if a fresh random*3
				// exceeds i-1, so the first pass always runs and a fourth pass is the last
				// possible: one to four extra pigs.
				for (int i=0;i<(Math.random()*3) + 1;i++)
				
				{				
					Pig pig = (Pig) creature;
					Pig bevy = creature.getWorld().spawn(creature.getLocation(), Pig.class);					
					// The copies take the newborn's age, so they appear at the same growth stage.
					bevy.setAge(pig.getAge());
				}
				return;
			}
		}
	}
		
	/**
	 * Not marked ignoreCancelled, so cancelled breaks arrive here too; each enchant branch tests
	 * isCancelled itself, but the crop branch does not.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void BlockBreak(BlockBreakEvent Event) {
		final Block block = Event.getBlock();
		final Player player = Event.getPlayer();
		final Material blocktype = block.getType();        
		final ItemStack item = player.getItemInHand();
		if (Util.isA(blocktype, "Crop")) {
			if (!player.hasPermission("bukkitextras.betterhoes")) { return; }
			if(!Util.isA(item.getType(), "Hoe")) { return; }			
			BetterHoe.breakCrop(block, player, blocktype);
			// Cancelled so the vanilla break does not also run after BetterHoe has handled the
			// crop.
			Event.setCancelled(true);
			return;
		} else {			
			// Only blocks with exactly one drop stack take the custom-enchant paths; blocks with
			// no drops or several drops break normally.
			if (block.getDrops().size() != 1) { return; }
			String drops = block.getDrops().toString();
			// The material name is cut out of the list's text form at fixed offsets and then
			// resolved by Material.valueOf, which throws if the cut text is not a material name.
			drops = drops.substring(11, drops.length()-6);
			final Material drop = Material.valueOf(drops);
			// Checked in order: Fiery wins over Feller, and Feller wins over Magnet. A tool with
			// both Fiery and Magnet takes this branch, which still honours Magnet when delivering
			// the items.
			if (CustomEnchant.hasCustomEnchant("Fiery", item)) {
				if (!player.hasPermission("bukkitextras.customenchants")) { return; }
				if (Event.isCancelled()) { return; }
				if (Util.getSmeltedForm(drop) == null) { return; }
				if (player.getGameMode() == GameMode.CREATIVE) { return; }
				
				// Cancelling and then clearing the block by hand stops the unsmelted vanilla drop.
				Event.setCancelled(true);
				block.setType(Material.AIR);
				
				final Material blockDrop = Util.getSmeltedForm(drop);
				
				int fortunelevel = item.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
				// Fortune multiplies only smelted results that are not blocks. A block result, or
				// a tool without Fortune, yields exactly one item.
				if (blockDrop.isBlock() || fortunelevel == 0) {
					if (CustomEnchant.hasCustomEnchant("Magnet", item)) {
						Util.giveItem(player, new ItemStack(blockDrop));
					} else {
						player.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(blockDrop));
					}
				} else {
					for(int i=0;i<(Util.multiplyByFortune(fortunelevel));i++)
					{
						if (CustomEnchant.hasCustomEnchant("Magnet", item)) {
							Util.giveItem(player, new ItemStack(blockDrop));
						} else {
							player.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(blockDrop));
						}
					}
				}
				
				// Fiery costs one use of durability per block broken.
				Util.damageItem(player, item, player.getInventory().getHeldItemSlot());
			} else if (CustomEnchant.hasCustomEnchant("Feller", item)) {
				if (!player.hasPermission("bukkitextras.customenchants")) { return; }
				if (Event.isCancelled()) { return; }
				if (blocktype != Material.LOG) { return; }
				if (player.getGameMode() == GameMode.CREATIVE) { return; }
				
				Event.setCancelled(true);
				
				// Only the vertical column above the broken block is walked, from offset 0 through
				// high inclusive. For example, high = 3 checks y+0 to y+3, four blocks; any
				// non-log block in between is skipped, but the walk goes on.
				final int high = Util.getAllOfBlock(block.getLocation(), Material.LOG, 1, CustomEnchant.getCustomEnchantLevel("Feller", item));
				for (int i=0;i<high + 1;i++) {
					final Location currLoc = Util.changeLoc(block.getLocation(), new Vector(0, i, 0));
					Block currBlock = currLoc.getBlock();
					
					if (currBlock.getType() == Material.LOG) {									
						String currDrops = currBlock.getDrops().toString();
						currDrops = currDrops.substring(11, currDrops.length()-6);
						final Material currDrop = Material.valueOf(currDrops);
						ItemStack currItem = new ItemStack(currDrop);
						// Copies the wood type (the low two bits of the block's data; the others hold
						// the log's direction) onto the item so the dropped log keeps it.
						currItem.setDurability((short) (currBlock.getData() & 3));
						
						if (CustomEnchant.hasCustomEnchant("Magnet", item)) {
							// With Magnet the wood-typed copy goes straight to the player and the
							// block is cleared. Otherwise breakNaturally drops the items using the
							// held tool.
							Util.giveItem(player, new ItemStack(currItem));
							currBlock.setType(Material.AIR);
						} else {
							currBlock.breakNaturally(item);
						}
						
						// Durability is charged once per log cut, the first log included.
						Util.damageItem(player, item, player.getInventory().getHeldItemSlot());
					}
				}
			} else if (CustomEnchant.hasCustomEnchant("Magnet", item)) {
				if (!player.hasPermission("bukkitextras.customenchants")) { return; }
				if (Event.isCancelled()) { return; }
				if (player.getGameMode() == GameMode.CREATIVE) { return; }
				
				Event.setCancelled(true);
					
				// The check earlier in this method guarantees exactly one drop stack, so the first
				// element is the whole drop.
				Util.giveItem(player, block.getDrops().iterator().next());
				block.setType(Material.AIR);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void PlayerSneak(PlayerToggleSneakEvent Event) {
		Player player = Event.getPlayer();
		// Reacts only when sneaking starts, not when it stops.
		if (Event.isSneaking()) {
			
			if (!Event.getPlayer().hasPermission("bukkitextras.elevators")) { return; }
			
			// The player's location block is the one the feet occupy, so the block below it is the
			// one stood on.
			Block block = player.getLocation().getBlock().getRelative(BlockFace.DOWN);
			if (block.getType() == elevatorBlock) {
				
				if (!playerCanAccess(player, block.getLocation())) { return; }
				Elevator.down(block, player, elevatorBlock);
				
			}
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void PlayerMove(PlayerMoveEvent Event) {
		Player player = Event.getPlayer();
		// Location.subtract changes the location it is called on, so getTo is cloned first to
		// leave the event's target untouched.
		Location movement = Event.getTo().clone().subtract(Event.getFrom());
		
		// An upward step of more than 0.4 blocks within one move event is treated as a jump onto
		// the elevator.
		if (movement.getY()>0.4) {			
			Block block = player.getLocation().getBlock().getRelative(BlockFace.DOWN);
			if (block.getType() == elevatorBlock) {				
				
				if (!Event.getPlayer().hasPermission("bukkitextras.elevators")) { return; }				
				if (!playerCanAccess(player, block.getLocation())) { return; }
				
				Elevator.up(block, player, elevatorBlock);
			}
		}
	}
	
	// Doors, brewing, hoes, lilies, wand and animal tag block interactions
	@EventHandler(priority = EventPriority.NORMAL)
	public void Interact(PlayerInteractEvent Event) {
		Block block = Event.getClickedBlock();
		if (block == null) { return; }
        final Player player = Event.getPlayer();
        Material blocktype = block.getType();
        ItemStack item = Event.getItem();
        
        // Clears any cancellation set by listeners that ran earlier, then stops handling this
        // click.
        if (Event.getAction() == Action.LEFT_CLICK_BLOCK && Util.isA(Event.getClickedBlock().getType(), "Crop")) {
        	Event.setCancelled(false);
        	return;
        }
        
        if (Event.getAction() == Action.PHYSICAL) {
        	boolean hasConnected = false;
        	// Block.getLocation returns a new Location each pass, so each index i shifts from the
        	// clicked block and not from the previous shift.
        	for (int i=0; i<4;i++)
			{
        		Location loc = block.getLocation();
        		Util.addLoc(loc, i);
        		Block adjBlock = loc.getBlock();
        		if (Util.isA(adjBlock.getType(), "Door")) {
        			hasConnected = true;
        		}
			}
        	if (hasConnected) { //Connected to a door
        		// Decided only when a door is next to the triggered block; without a door, the
        		// event's state is left as it was.
        		Event.setCancelled(!playerCanAccess(player, block.getLocation()));
        	}
        }
        
        if (Event.getAction() != Action.RIGHT_CLICK_BLOCK) { return; }
    	
        // An empty-handed click on a door that is already cancelled plays a sound at the door:
        // metal for iron doors, wood for all others.
        if (Util.isA(blocktype, "Door") && item == null && Event.isCancelled()) {
        	if (blocktype == Material.IRON_DOOR_BLOCK) {
        		player.getWorld().playSound(block.getLocation(), Sound.ZOMBIE_METAL, 0.5f, 1.0f);
        	} else {
                player.getWorld().playSound(block.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1.0f);
            }
        }
        
        // Only clicks that are already cancelled are reconsidered, and playerCanBrew can clear the
        // cancellation. A chest counts when a brewing stand sits on any of the four checked sides,
        // below it or above it.
        if (Event.isCancelled()) {
        	if (blocktype == Material.BREWING_STAND) {
        		Event.setCancelled(!playerCanBrew(player, block.getLocation()));
        	} else if (blocktype == Material.CHEST) {
        		boolean hasConnected = false;
            	for (int i=0; i<4;i++)
				{
            		Location loc = block.getLocation();
            		Util.addLoc(loc, i);
            		Block adjBlock = loc.getBlock();
            		if (adjBlock.getType() == Material.BREWING_STAND) {
            			hasConnected = true;
            		}
				}
            	if (Util.getBelow(block.getLocation()).getBlock().getType() == Material.BREWING_STAND) { hasConnected = true; }
            	if (Util.getAbove(block.getLocation()).getBlock().getType() == Material.BREWING_STAND) { hasConnected = true; }
            	if (hasConnected) { //Connected to a brewing stand
            		Event.setCancelled(!playerCanBrew(player, block.getLocation()));
            	}
        	}
        }
		
		if (Event.getItem() == null) { return; }
		
        // Hoe actions run before the cancellation check below, so they apply even to cancelled
        // clicks.
        if (Util.isA(player.getItemInHand().getType(), "Hoe")) {
        	if (!Event.getPlayer().hasPermission("bukkitextras.betterhoes")) { return; }
        	if (Util.isA(blocktype, "GrowCrop")) {
        		BetterHoe.growCrop(block, player);
        	} else if (blocktype == Material.SOIL) {
        		BetterHoe.plantCrop(block, player);
        	}
        }
		
		if (Event.isCancelled()) { return; }

        // Each of the four tries succeeds when Math.round(random*2) is 0, that is random < 0.25.
        // The target lies up to 5 blocks away in x and z and must be an empty block above
        // stationary water where the player may build. One bone meal is taken and the sound plays
        // even if no lily is placed.
        if (item.isSimilar(BONE_MEAL)) {
        	if (!player.hasPermission("bukkitextras.growlilies")) { return; }
        	if (block.getType() == Material.WATER_LILY) {
        		if(playerCanFarm(player, block.getLocation())) {
        			for (int i=0;i<4;i++) {
	        			if (Math.round(Math.random()*2) == 0) {
		        			Location loc = block.getLocation().add(Math.random()*10 - 5, 0, Math.random()*10 - 5);
		        			final Location water = Util.getBelow(loc);
		        			if (loc.getBlock().isEmpty() && water.getBlock().getType() == Material.STATIONARY_WATER) {
		        				if (playerCanBuild(player, loc)) {
		        					loc.getBlock().setType(Material.WATER_LILY);
		        				}
		        			}
	        			}
        			}
        			Util.removeOneOf(player);
        			player.getWorld().playSound(block.getLocation(), Sound.DIG_GRASS, 0.5f, 1.0f);
        			return;
        		}
        	}
        	return;
        }
		
		// A wand and an animal tag both need item meta, a display name and the Protection marker,
		// so these three checks gate both cases below.
		if (!item.hasItemMeta()) { return; }
		if (!item.getItemMeta().hasDisplayName()) { return; }
		if (!item.containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL)) { return; }
		
        // matches is a regex test, but the pattern holds no special characters, so only the exact
        // name passes. Sneaking sets up a trade; a plain click performs one.
        if (item.getItemMeta().getDisplayName().matches("Wand of Trading") && item.getType() == Material.STICK) {
        	if (!player.hasPermission("bukkitextras.wandoftrading")) { return; }

        	if (playerCanBuild(player, block.getLocation())) {
	        	if (player.isSneaking()) {
	    			WandOfTrading.SetTrade(block, item, player);
	    		} else {
	    			WandOfTrading.DoTrade(block, item, player);
	    		}
        	}
        }
        // Releasing requires sneaking; AnimalTag receives the clicked block as the release point.
        if (item.getItemMeta().getDisplayName().matches("AnimalTag") && player.isSneaking()) {
        	if (!player.hasPermission("bukkitextras.nametaganimals")) { return; }
        	
        	AnimalTag.Release(item, Event.getClickedBlock(), player);
        }
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void InteractEntity(PlayerInteractEntityEvent Event) {
		// Priority order: an AnimalTag in hand always blocks the entity click. Sneaking with a
		// plain name tag captures, a book reads, and rotten flesh or bone transforms a horse.
		if (Event.getPlayer() == null) { return; }
        Player player = Event.getPlayer();
		Entity target = Event.getRightClicked();
		ItemStack itemHand = player.getItemInHand();
		
		if (player.getItemInHand().hasItemMeta()) {
			if (itemHand.getItemMeta().hasDisplayName() && itemHand.getItemMeta().getDisplayName().matches("AnimalTag")) {
				Event.setCancelled(true);
				return;
			}
		}
		if (player.isSneaking()) {
			if (player.getItemInHand() == null) { return; }
			if (target instanceof Animals || target instanceof Villager) {
				// ItemStack.equals also compares amount and meta, so only a single unrenamed name
				// tag matches.
				if (itemHand.equals(new ItemStack(Material.NAME_TAG))) {
					if (!player.hasPermission("bukkitextras.animaltags")) { return; }
					if (Event.isCancelled()) { return; }
					if (target instanceof Tameable) {
						// An unowned tameable has a null owner, which never equals the player, so
						// it cannot be captured either.
						if (((Tameable) target).getOwner() != player) {
							return;
						}
					}
					
					Event.setCancelled(true);	
					AnimalTag.Capture(target, player);
					return;
				} else if (itemHand.isSimilar(new ItemStack(Material.BOOK))) {
					if (!player.hasPermission("bukkitextras.readanimals")) { return; }
					
					Event.setCancelled(true);	
					AnimalTag.Read(target, player);
					return;
				}
			}
			
			if (Event.isCancelled()) { return; }
			if (target instanceof Horse) {
				// Undead and skeleton horses are excluded from transformation.
				if (((Horse)target).getVariant() == Horse.Variant.UNDEAD_HORSE || ((Horse)target).getVariant() == Horse.Variant.SKELETON_HORSE) { return; }
				if (!player.hasPermission("bukkitextras.specialhorses")) { return; }
				
				if (itemHand.isSimilar(new ItemStack(Material.ROTTEN_FLESH)) || itemHand.isSimilar(new ItemStack(Material.BONE))) {
					Event.setCancelled(true);
					AnimalTag.Transform(target, player, itemHand);
					return;
				}
			}
		}
		//Cancel villager trades if player may not trade here
		if (target instanceof Villager) {
			// Reached by every click that did not return earlier, sneaking or not, and it may
			// clear an earlier cancellation when trading is allowed.
			Event.setCancelled(!playerCanTrade(player, target.getLocation()));
		}
	}
}
