// Stand-in of Bukkit's Sheep for the host stand-in (not the real server).
package org.bukkit.entity;

import org.bukkit.DyeColor;

public class Sheep extends Animals {
	private DyeColor color = DyeColor.WHITE;
	private boolean sheared;

	public Sheep() {
		super(EntityType.SHEEP);
	}

	public DyeColor getColor() { return color; }
	public void setColor(DyeColor color) { this.color = color; }
	public boolean isSheared() { return sheared; }
	public void setSheared(boolean sheared) { this.sheared = sheared; }
}
