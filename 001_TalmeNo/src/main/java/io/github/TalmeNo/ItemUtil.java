/*
 * Sorts item materials into static category lists and checks whether a material belongs to a
 * category named by a case-insensitive keyword. Base lists come from Arrays.asList. The combined
 * armor, weapon, tool and crop lists are built from them by joinLists when the class initializes.
 * isA maps the keyword to one list and scans it for the material.
 */
package io.github.TalmeNo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemUtil extends JavaPlugin {
    /**
     * Copies the lists into a new ArrayList in argument order and keeps duplicates. With no
     * arguments the result is empty, and a null argument throws when its size is read.
     */
    @SafeVarargs
    public static List<Material> joinLists(List<Material>... args){
        List<Material> result = new ArrayList<>();
        for(int i=0;i<args.length;i++) {
            for(int x=0;x<args[i].size();x++){
                result.add(args[i].get(x));
            }
        }
        return result;
    }

    /**
     * Only twelve keywords select a list, so Bows, UngrowableCrops and the separate armor tiers
     * cannot be queried on their own. A null type throws on equalsIgnoreCase.
     */
    public static boolean isA(Material material, String type) {
        List<Material> list = null;
        if (type.equalsIgnoreCase("sword")) { list = Swords; }
        else if (type.equalsIgnoreCase("armor")) { list = Armor; }
        else if (type.equalsIgnoreCase("weapon")) { list = Weapons; }
        else if (type.equalsIgnoreCase("pickaxe")) { list = Pickaxes; }
        else if (type.equalsIgnoreCase("spade")) { list = Spades; }
        else if (type.equalsIgnoreCase("axe")) { list = Axes; }
        else if (type.equalsIgnoreCase("hoe")) { list = Hoes; }
        else if (type.equalsIgnoreCase("misctool")) { list = MiscTools; }
        else if (type.equalsIgnoreCase("tool")) { list = Tools; }
        else if (type.equalsIgnoreCase("growcrop")) { list = GrowableCrops; }
        else if (type.equalsIgnoreCase("crop")) { list = Crops; }
        else if (type.equalsIgnoreCase("seed")) { list = CropSeeds; }

        // An unknown keyword such as "bow" leaves list null and gives false, not an error.
        if (list==null) { return false; }
        for (int i=0;i<list.size();i++) {
            // Material is an enum, so identity matches exactly the listed constants, and a null
            // material matches nothing.
            if (material==list.get(i)) { return true; }
        }
        return false;
    }

    /**
     * Arrays.asList lists are fixed-size, so adding or removing entries at runtime throws
     * UnsupportedOperationException.
     */
    public static List<Material> Swords = Arrays.asList(
            Material.WOOD_SWORD,
            Material.STONE_SWORD,
            Material.IRON_SWORD,
            Material.GOLD_SWORD,
            Material.DIAMOND_SWORD
    );
    public static List<Material> Bows = Arrays.asList(
            Material.BOW
    );
    public static List<Material> LeatherArmor = Arrays.asList(
            Material.LEATHER_BOOTS,
            Material.LEATHER_LEGGINGS,
            Material.LEATHER_CHESTPLATE,
            Material.LEATHER_HELMET
    );
    public static List<Material> IronArmor = Arrays.asList(
            Material.IRON_BOOTS,
            Material.IRON_LEGGINGS,
            Material.IRON_CHESTPLATE,
            Material.IRON_HELMET
    );
    public static List<Material> GoldArmor = Arrays.asList(
            Material.GOLD_BOOTS,
            Material.GOLD_LEGGINGS,
            Material.GOLD_CHESTPLATE,
            Material.GOLD_HELMET
    );
    public static List<Material> DiamondArmor = Arrays.asList(
            Material.DIAMOND_BOOTS,
            Material.DIAMOND_LEGGINGS,
            Material.DIAMOND_CHESTPLATE,
            Material.DIAMOND_HELMET
    );
    /**
     * Static fields initialize in textual order, so a combined list must be declared after every
     * list it joins, or joinLists receives null and class initialization fails. Because it is a
     * separate copy, later changes to a part list do not show up here.
     */
    public static List<Material> Armor = joinLists(
            LeatherArmor,
            IronArmor,
            GoldArmor,
            DiamondArmor
    );
    public static List<Material> Weapons = joinLists(
            Swords,
            Bows
    );
    public static List<Material> Pickaxes = Arrays.asList(
            Material.WOOD_PICKAXE,
            Material.STONE_PICKAXE,
            Material.IRON_PICKAXE,
            Material.GOLD_PICKAXE,
            Material.DIAMOND_PICKAXE
    );
    public static List<Material> Spades = Arrays.asList(
            Material.WOOD_SPADE,
            Material.STONE_SPADE,
            Material.IRON_SPADE,
            Material.GOLD_SPADE,
            Material.DIAMOND_SPADE
    );
    public static List<Material> Axes = Arrays.asList(
            Material.WOOD_AXE,
            Material.STONE_AXE,
            Material.IRON_AXE,
            Material.GOLD_AXE,
            Material.DIAMOND_AXE
    );
    public static List<Material> Hoes = Arrays.asList(
            Material.WOOD_HOE,
            Material.STONE_HOE,
            Material.IRON_HOE,
            Material.GOLD_HOE,
            Material.DIAMOND_HOE
    );
    public static List<Material> MiscTools = Arrays.asList(
            Material.FLINT_AND_STEEL,
            Material.FISHING_ROD,
            Material.SHEARS
    );
    /**
     * This holds 23 materials: five tiers each of pickaxe, spade, axe and hoe, plus three misc
     * tools.
     */
    public static List<Material> Tools = joinLists(
            Pickaxes,
            Spades,
            Axes,
            Hoes,
            MiscTools
    );
    public static List<Material> GrowableCrops = Arrays.asList(
            Material.CROPS,
            Material.CARROT,
            Material.POTATO
    );
    public static List<Material> UngrowableCrops = Arrays.asList(
            Material.NETHER_WARTS
    );
    /**
     * This adds NETHER_WARTS to the growable three, so it counts for "crop" but not for
     * "growcrop".
     */
    public static List<Material> Crops = joinLists(
            GrowableCrops,
            UngrowableCrops
    );
    /**
     * These are different constants from GrowableCrops, so isA(Material.CARROT, "seed") is false.
     */
    public static List<Material> CropSeeds = Arrays.asList(
            Material.SEEDS,
            Material.CARROT_ITEM,
            Material.POTATO_ITEM
    );
}
