/*
 * Groups Bukkit Material constants into item categories held in static lists, and answers
 * membership questions by category name. The single-kind lists come first, and joinLists merges
 * them into Armor, Weapons and Tools. Static fields are set up in the order they are declared, so
 * each source list must appear above the joinLists call that reads it. If it did not, that list
 * would still be null and the call would throw. isA lowercases the category name, picks one list
 * and scans it.
 */
package io.github.TalmeNo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemAPI extends JavaPlugin{
	/**
	 * Arrays.asList gives fixed-size lists, so add or remove on them throws
	 * UnsupportedOperationException. These fields are not final, so reassigning one changes what
	 * isA checks but leaves the already-built combined lists unchanged.
	 */
	public static List<Material> Swords = Arrays.asList(Material.WOOD_SWORD, Material.STONE_SWORD, Material.IRON_SWORD, Material.GOLD_SWORD, Material.DIAMOND_SWORD);
	public static List<Material> Bows = Arrays.asList(Material.BOW);
	
	public static List<Material> LeatherArmor = Arrays.asList(Material.LEATHER_BOOTS, Material.LEATHER_LEGGINGS, Material.LEATHER_CHESTPLATE, Material.LEATHER_HELMET);
	public static List<Material> IronArmor = Arrays.asList(Material.IRON_BOOTS, Material.IRON_LEGGINGS, Material.IRON_CHESTPLATE, Material.IRON_HELMET);
	public static List<Material> GoldArmor = Arrays.asList(Material.GOLD_BOOTS, Material.GOLD_LEGGINGS, Material.GOLD_CHESTPLATE, Material.GOLD_HELMET);
	public static List<Material> DiamondArmor = Arrays.asList(Material.DIAMOND_BOOTS, Material.DIAMOND_LEGGINGS, Material.DIAMOND_CHESTPLATE, Material.DIAMOND_HELMET);
	
	/**
	 * Holds 16 entries in leather, iron, gold, diamond order.
	 */
	public static List<Material> Armor = joinLists(LeatherArmor, IronArmor, GoldArmor, DiamondArmor);
	/**
	 * Holds 6 entries: the 5 swords followed by the bow.
	 */
	public static List<Material> Weapons = joinLists(Swords, Bows);
	
	public static List<Material> Pickaxes = Arrays.asList(Material.WOOD_PICKAXE, Material.STONE_PICKAXE, Material.IRON_PICKAXE, Material.GOLD_PICKAXE, Material.DIAMOND_PICKAXE);
	public static List<Material> Spades = Arrays.asList(Material.WOOD_SPADE, Material.STONE_SPADE, Material.IRON_SPADE, Material.GOLD_SPADE, Material.DIAMOND_SPADE);
	public static List<Material> Axes = Arrays.asList(Material.WOOD_AXE, Material.STONE_AXE, Material.IRON_AXE, Material.GOLD_AXE, Material.DIAMOND_AXE);
	public static List<Material> Hoes = Arrays.asList(Material.WOOD_HOE, Material.STONE_HOE, Material.IRON_HOE, Material.GOLD_HOE, Material.DIAMOND_HOE);
	public static List<Material> MiscTools = Arrays.asList(Material.FLINT_AND_STEEL, Material.FISHING_ROD, Material.SHEARS);
	
	/**
	 * Holds 23 entries, because 5 + 5 + 5 + 5 + 3 = 23.
	 */
	public static List<Material> Tools = joinLists(Pickaxes, Spades, Axes, Hoes, MiscTools);
	
	public static List<Material> Crops = Arrays.asList(Material.CROPS, Material.CARROT, Material.POTATO);
	
	@SafeVarargs
	public static List<Material> joinLists(List<Material>... args){
		// The result is a new, resizable list. Duplicates across the inputs are kept, and with no
		// arguments the result is empty.
		List<Material> result = new ArrayList<Material>();
		for (int i =0;i<args.length;i++){
			for (int x =0;x<args[i].size();x++){
				result.add(args[i].get(x));
			}
		}
		return result;
	}
	
	// Checks whether the material belongs to the named category; unknown categories give false
	public static boolean isA(Material material, String type){
		List<Material> list = null;
		// A null type throws NullPointerException here. Lowercasing uses the default locale, so
		// "Sword" and "SWORD" both select Swords.
		if (type.toLowerCase().equals("sword")){
			list = Swords;
		}
		else if (type.toLowerCase().equals("armor")){
			list = Armor;
		}
		else if (type.toLowerCase().equals("weapon")){
			list = Weapons;
		}
		else if (type.toLowerCase().equals("pickaxe")){
			list = Pickaxes;
		}
		else if (type.toLowerCase().equals("spade")){
			list = Spades;
		}
		else if (type.toLowerCase().equals("axe")){
			list = Axes;
		}
		else if (type.toLowerCase().equals("hoe")){
			list = Hoes;
		}
		else if (type.toLowerCase().equals("misctool")){
			list = MiscTools;
		}
		else if (type.toLowerCase().equals("tool")){
			list = Tools;
		}
		else if (type.toLowerCase().equals("crop")){
			list = Crops;
		}
		
		if (list == null){
			return false;
		}
		// Identity comparison is enough because Material values are enum constants; a null material
		// never matches.
		for (int i =0;i<list.size();i++){
			if (material == list.get(i)){
				return true;
			}
		}
		return false;
	}
}
