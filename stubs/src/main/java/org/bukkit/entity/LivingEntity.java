// Stand-in of Bukkit's LivingEntity for the host stand-in (not the real server).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
	private double health = 20, maxHealth = 20;
	private String customName;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

	public LivingEntity(EntityType type) {
		super(type);
	}

	public double getHealth() { return health; }
	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
		this.health = health;
	}
	public double getMaxHealth() { return maxHealth; }
	public void setMaxHealth(double maxHealth) { this.maxHealth = maxHealth; health = Math.min(health, maxHealth); }
	public String getCustomName() { return customName; }
	public void setCustomName(String name) { customName = name; }

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	public boolean addPotionEffect(PotionEffect effect) {
		// This replaces any effect of the same type and returns true; CraftBukkit keeps the old
		// one and returns false unless forced.
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}
}
