// Stand-in of Bukkit's Ocelot for the host stand-in (not the real server).
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_6_R3.entity.CraftTameableAnimal;

public class Ocelot extends CraftTameableAnimal {
	public enum Type { WILD_OCELOT, BLACK_CAT, RED_CAT, SIAMESE_CAT }

	private Type catType = Type.WILD_OCELOT;

	public Ocelot() {
		super(EntityType.OCELOT);
	}

	public Type getCatType() { return catType; }
	public void setCatType(Type type) { catType = type; }
}
