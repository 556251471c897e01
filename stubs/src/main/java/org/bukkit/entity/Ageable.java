// Stand-in of Bukkit's Ageable for the host stand-in (not the real server).
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_6_R3.entity.CraftLivingEntity;

public class Ageable extends CraftLivingEntity {
	private int age;
	private boolean breed = true;

	public Ageable(EntityType type) {
		super(type);
	}

	public int getAge() { return age; }
	public void setAge(int age) { this.age = age; }
	public boolean canBreed() { return breed; }
	public void setBreed(boolean breed) { this.breed = breed; }
}
