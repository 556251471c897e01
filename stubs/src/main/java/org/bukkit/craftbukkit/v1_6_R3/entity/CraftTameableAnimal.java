// Stand-in of CraftBukkit's CraftTameableAnimal for the host stand-in (not the real server): an animal with an owner.
package org.bukkit.craftbukkit.v1_6_R3.entity;

import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;

public class CraftTameableAnimal extends Animals implements Tameable {
	private Player owner;

	public CraftTameableAnimal(EntityType type) {
		super(type);
	}

	@Override
	public Player getOwner() {
		return owner;
	}

	@Override
	public void setOwner(Player owner) {
		this.owner = owner;
	}
}
