// Stand-in of Bukkit's Horse for the host stand-in (not the real server).
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_6_R3.entity.CraftTameableAnimal;
import org.bukkit.inventory.HorseInventory;

public class Horse extends CraftTameableAnimal {
	public enum Variant { HORSE, DONKEY, MULE, UNDEAD_HORSE, SKELETON_HORSE }
	public enum Style { NONE, WHITE, WHITEFIELD, WHITE_DOTS, BLACK_DOTS }
	public enum Color { WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN }

	private double jumpStrength = 0.7D;
	private boolean carryingChest;
	private Variant variant = Variant.HORSE;
	private Style style = Style.NONE;
	private Color color = Color.WHITE;
	private final HorseInventory inventory = new HorseInventory();

	public Horse() {
		super(EntityType.HORSE);
	}

	public double getJumpStrength() { return jumpStrength; }
	/**
	 * Any value is stored here; the server rejects a negative jump strength.
	 */
	public void setJumpStrength(double strength) { jumpStrength = strength; }
	public boolean isCarryingChest() { return carryingChest; }
	public void setCarryingChest(boolean chest) { carryingChest = chest; }
	public Variant getVariant() { return variant; }
	public void setVariant(Variant variant) { this.variant = variant; }
	public Style getStyle() { return style; }
	public void setStyle(Style style) { this.style = style; }
	public Color getColor() { return color; }
	public void setColor(Color color) { this.color = color; }
	public HorseInventory getInventory() { return inventory; }
}
