// Stand-in of Bukkit's Villager for the host stand-in (not the real server).
package org.bukkit.entity;

public class Villager extends Ageable {
	public enum Profession { FARMER, LIBRARIAN, PRIEST, BLACKSMITH, BUTCHER }

	private Profession profession = Profession.FARMER;

	public Villager() {
		super(EntityType.VILLAGER);
	}

	public Profession getProfession() { return profession; }
	public void setProfession(Profession profession) { this.profession = profession; }
}
