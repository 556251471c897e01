// Stand-in of Bukkit's Wolf for the host stand-in (not the real server).
package org.bukkit.entity;

import org.bukkit.DyeColor;
import org.bukkit.craftbukkit.v1_6_R3.entity.CraftTameableAnimal;

public class Wolf extends CraftTameableAnimal {
	private DyeColor collarColor = DyeColor.RED;

	public Wolf() {
		super(EntityType.WOLF);
	}

	public DyeColor getCollarColor() { return collarColor; }
	public void setCollarColor(DyeColor color) { collarColor = color; }
}
